/*
 * Holds a small pixel image as 16 by 16 grids of colour cells for two frames, each with a body
 * layer and a separate legs layer. Per-cell getters and setters act on the frame chosen by
 * SelectedKep. Whole-grid methods recolour, convert to grey, merge legs into the body, copy frame
 * one to frame two and re-centre frame one. A cell counts as empty only when it holds the very
 * Const.TRANSPARENT object, because every test compares references.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.graphics.Color;
import com.solvirio.microtowerdefense.misc.Const;

public class AnimationArray {

	public class TMColor{
		public Color color;
	}

	/**
	 * Chooses the frame used by the per-cell methods, either 1 or 2. Any other value makes
	 * getKepValue return TRANSPARENT and makes the setters do nothing.
	 */
	public int SelectedKep=1;
	public final TMColor kep[][];
	public final TMColor kep2[][];
	private final TMColor keplegs[][];
	private final TMColor keplegs2[][];
	public final int keplength=16;
	private final boolean iskwarg;

	public boolean isKwarg() {
		return iskwarg;
	}

	public AnimationArray(boolean iskwarg){

		this.iskwarg=iskwarg;

		kep=new TMColor[keplength][keplength];
		kep2=new TMColor[keplength][keplength];
		keplegs=new TMColor[keplength][keplength];
		keplegs2=new TMColor[keplength][keplength];

		// Fills every cell, so no grid slot is null when the other methods read it.
		clear();
	}

	public void converttograyscale(){
		for (int i=0;i<kep.length;i++) {
			for (int j=0;j<kep[0].length;j++) {
				if (kep[i][j].color!=Const.TRANSPARENT) {
					float r = kep[i][j].color.r;
					float g = kep[i][j].color.g;
					float b = kep[i][j].color.b;
					float gray = (r + g + b) / 3f;
					// Packing to an RGBA8888 int rounds the grey to 8 bits per channel and forces
					// alpha to 1. For example, (1, 0.5, 0) gives a grey of 0.5.
					kep[i][j].color= new Color(Color.rgba8888(gray, gray, gray, 1f));
				}
				if (kep2[i][j].color!=Const.TRANSPARENT) {
					float r = kep2[i][j].color.r;
					float g = kep2[i][j].color.g;
					float b = kep2[i][j].color.b;
					float gray = (r + g + b) / 3f;
					kep2[i][j].color= new Color(Color.rgba8888(gray, gray, gray, 1f));
				}
				if (keplegs[i][j].color!=Const.TRANSPARENT) {
					float r = keplegs[i][j].color.r;
					float g = keplegs[i][j].color.g;
					float b = keplegs[i][j].color.b;
					float gray = (r + g + b) / 3f;
					keplegs[i][j].color= new Color(Color.rgba8888(gray, gray, gray, 1f));
				}
				if (keplegs2[i][j].color!=Const.TRANSPARENT) {
					float r = keplegs2[i][j].color.r;
					float g = keplegs2[i][j].color.g;
					float b = keplegs2[i][j].color.b;
					float gray = (r + g + b) / 3f;
					keplegs2[i][j].color= new Color(Color.rgba8888(gray, gray, gray, 1f));
				}
			}
		}
	}

	public Color getKepValue(int x, int y){
		Color result=Const.TRANSPARENT;
		if (isValidValue(x,y)) {
			if (SelectedKep==1)
				result=kep[x][y].color;
			if (SelectedKep==2)
				result=kep2[x][y].color;
		}
		return result;
	}

	public void setKepValue(int x, int y, Color value){
		if (isValidValue(x,y)) {
			if (SelectedKep==1)
				kep[x][y].color=value;
			if (SelectedKep==2)
				kep2[x][y].color=value;
		}
	}

	public void setKepValueGrayscale(int x, int y, Color value){
		if (isValidValue(x,y)) {
			float gray=(value.r+value.g+value.b)/3f;
			if (SelectedKep==1)
				kep[x][y].color=new Color(gray,gray,gray,1f);
			if (SelectedKep==2)
				kep2[x][y].color=new Color(gray,gray,gray,1f);
		}
	}

	public void setKepValueLegs(int x, int y, Color value){
		if (isValidValue(x,y)) {
			if (SelectedKep==1)
				keplegs[x][y].color=value;
			if (SelectedKep==2)
				keplegs2[x][y].color=value;
		}
	}

	public void clear(){
		for (int i=0;i<kep.length;i++) {
			for (int j=0;j<kep[0].length;j++) {
				kep[i][j]=new TMColor();
				kep2[i][j]=new TMColor();
				keplegs[i][j]=new TMColor();
				keplegs2[i][j]=new TMColor();


				kep[i][j].color=Const.TRANSPARENT;
				kep2[i][j].color=Const.TRANSPARENT;

				keplegs[i][j].color=Const.TRANSPARENT;
				keplegs2[i][j].color=Const.TRANSPARENT;
			}
		}
	}

	public void copyLegs(){
		for (int i=0;i<kep.length;i++) {
			for (int j=0;j<kep[0].length;j++) {
				// First overlays the body's filled cells onto the legs layer, then copies that
				// merged layer back into the body. The body ends up as legs plus body, with the
				// body on top.
				if (kep[i][j].color!=Const.TRANSPARENT)
					keplegs[i][j].color=kep[i][j].color;
				if (kep2[i][j].color!=Const.TRANSPARENT)
					keplegs2[i][j].color=kep2[i][j].color;
			}
		}
		for (int i=0;i<kep.length;i++) {
			for (int j=0;j<kep[0].length;j++) {
				kep[i][j].color=keplegs[i][j].color;
				kep2[i][j].color=keplegs2[i][j].color;
			}
		}

	}

	public void copyKepToKep2(){
		for (int i=0;i<kep.length;i++) {
			for (int j=0;j<kep[0].length;j++) {
				// Only Color references are copied, so both frames share the same Color objects
				// afterwards.
				kep2[i][j].color=kep[i][j].color;
				keplegs2[i][j].color=keplegs[i][j].color;
			}
		}
	}



	public void changeKepColor(Color color){
		for (int i=0;i<kep.length;i++) {
			for (int j=0;j<kep[0].length;j++) {
				if (kep[i][j].color!=Const.TRANSPARENT)
					kep[i][j].color=color;
			}
		}
	}

	/**
	 * Counts the fully empty columns (the second index) on each side of frame one and shifts its
	 * content by half the difference. A difference of one or less is left alone. The return value
	 * is the shift, where a negative value means toward index 0.
	 */
	public int centersKep(){
		boolean bol = false;
		int left = 0;
		//baloldal
		for (int j=0;j<kep[0].length;j++) {
			bol = true;
			for (int i=0;i<kep.length;i++) {
				if (kep[i][j].color!=Const.TRANSPARENT) bol = false;
			}
			if (bol) left++;
			else break;
		}


		boolean bol2 = false;
		int right = 0;
		//jobboldal
		for (int j=0;j<kep[0].length;j++) {
			bol2 = true;
			for (int i=0;i<kep.length;i++) {
				if (kep[i][kep[0].length-1-j].color!=Const.TRANSPARENT) bol2 = false;
			}
			if (bol2) right++;
			else break;
		}

		// A frame with no filled cells gives left and right of 16 each, so nothing shifts.
		int neta=0;

		//középre igazítás-balról
		if (left-1>right){
			// Example: left 6 and right 2 give a shift of -2, after which both margins are 4.
			// Ascending j reads cells ahead of the write position, so each source is read before
			// it is overwritten.
			neta = (left-right)/2;
			neta=-neta;
			for (int i=0;i<kep.length;i++) {
				for (int j=0;j<kep[0].length;j++) {
					if (j-neta>=kep[0].length) kep[i][j].color=Const.TRANSPARENT;
					else kep[i][j].color=kep[i][j-neta].color;
				}
			}
		}

		//középre igazítás-jobbról
		if (left+1<right){
			// Example: left 1 and right 5 give a shift of 2, after which both margins are 3.
			// Walking from the last column downward reads each source before it is overwritten.
			neta = (right-left)/2;
			for (int i=0;i<kep.length;i++) {
				for (int j=0;j<kep[0].length;j++) {
					if (kep[0].length-1-j-neta<0) kep[i][kep[0].length-1-j].color=Const.TRANSPARENT;
					else kep[i][kep[0].length-1-j].color=kep[i][kep[0].length-1-j-neta].color;
				}
			}
		}


		return neta;
	}

	public boolean isValidValue(int x,int y){
		if (x<0) return false;
		if (x>=keplength) return false;
		if (y<0) return false;
		if (y>=keplength) return false;
		return true;
	}

}
