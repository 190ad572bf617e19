/*
 * Draws HUD overlays with its own SpriteBatch: a cloud status icon in the bottom-right corner,
 * speech bubbles anchored to a point or centred at the bottom, and left-, centre- or right-aligned
 * text with an optional coloured backing box. Fonts and textures come from the ResourceController
 * of the running application. The icon and bubble methods begin and end the batch themselves,
 * while the text helpers draw into a batch the caller has already begun.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

public class GuiTools {
	
	/**
	 * Each method below begins and ends this batch itself, so none of them may be called while the
	 * batch is already begun.
	 */
	private SpriteBatch titleBatch;
	private float stateTime;
	private BitmapFont afont;
	private BitmapFont abigfont;
	private BitmapFont amedfont;
	
	public BitmapFont getAfont() {
		return afont;
	}

	public BitmapFont getBigfont() {
		return abigfont;
	}
	
	public BitmapFont getMedfont() {
		return amedfont;
	}

	public GuiTools(SpriteBatch batch, BitmapFont afont, BitmapFont amedfont, BitmapFont abigfont) {
		super();
		titleBatch=batch;
		this.afont=afont;
		this.amedfont=amedfont;
		this.abigfont=abigfont;
		stateTime=0;

	}
	
	public void resetCloudOKDraw(){
		stateTime=0;
	}
	
	public void cloudOKDraw(float delta){
		stateTime+=delta;
		if (stateTime> 1000000) {
			stateTime-=1000000;
		}

		// Non-looping playback at 30 frame units per second. The icon plays once and stays on its
		// last frame until resetCloudOKDraw zeroes the clock.
		TextureRegion keyframe=getResourceController().cloudanim.getKeyFrame(stateTime*60f/2f, false);
		
		titleBatch.begin();
		titleBatch.setColor(Color.WHITE);
		// The icon side is a fifteenth, and the margin a sixtieth, of the smaller screen
		// dimension. On 1920x1080 that gives 72 and 18, placing the icon at (1830, 18).
		float wid=Gdx.graphics.getWidth()/15f;
		float margin=Gdx.graphics.getWidth()/60f;
		if (Gdx.graphics.getHeight()<Gdx.graphics.getWidth()){
			wid=Gdx.graphics.getHeight()/15f;
			margin=Gdx.graphics.getHeight()/60f;
		}
		titleBatch.draw(keyframe, Gdx.graphics.getWidth()-wid-margin, margin, wid/2f,wid/2f, wid, wid, 1, 1, 0);
		titleBatch.end();
	}


	public void cloudNOTOKDraw(){
		Sprite cloudfail=getResourceController().cloudfail;

		titleBatch.begin();
		titleBatch.setColor(Color.WHITE);
		float wid=Gdx.graphics.getWidth()/15f;
		float margin=Gdx.graphics.getWidth()/60f;
		if (Gdx.graphics.getHeight()<Gdx.graphics.getWidth()){
			wid=Gdx.graphics.getHeight()/15f;
			margin=Gdx.graphics.getHeight()/60f;
		}
		titleBatch.draw(cloudfail, Gdx.graphics.getWidth()-wid-margin, margin, wid/2f,wid/2f, wid, wid, 1, 1, 0);
		titleBatch.end();
	}

	public void bubblemessage_nodest(String msg) {
		// The width is the text width plus two font heights and 8 pixels, centred horizontally
		// near the bottom edge.
		float len=getResourceController().getWidth(getResourceController().ingamefont,msg)+2*getResourceController().getFontHeight(getResourceController().ingamefont)+8;
		float bubx=Gdx.graphics.getWidth()/2f-len/2f;
		float buby=getResourceController().getFontHeight(getResourceController().ingamefont)/6f;

		buby+=8;
		
		titleBatch.begin();
		titleBatch.setColor(Color.WHITE);

		// The box is 3.5 font heights tall and starts 16 pixels left of the centred position. The
		// text begins one font height inside it.
		titleBatch.draw(getResourceController().b5x5white, bubx-16, buby, len, getResourceController().getFontHeight(getResourceController().ingamefont)*3.5f);

		Color color=Color.BLACK;
		getResourceController().ingamefont.setColor(color);
		LeftText(bubx-16+ getResourceController().getFontHeight(getResourceController().ingamefont),buby+ getResourceController().getFontHeight(getResourceController().ingamefont)*2.2f,msg,getResourceController().ingamefont,titleBatch,null);
		
		titleBatch.end();


	}

	public void bubblemessage(int aktbase, int showbase, String msg, Vector3 position, boolean canup, Camera camera, int lines) {

		if (aktbase!=showbase) return;

		// This is x < 0 or x > viewport width, measured in camera viewport units.
		if ((position.x-16<-16)||(position.x-16>camera.viewportWidth-16)) {
			// off screen horizontally: draw an edge marker instead of the bubble
			boolean right=false;
			float hwpos=0;
			if (position.x>camera.viewportWidth-16){
				hwpos=camera.viewportWidth-48;
				right=true;
			}
			titleBatch.begin();
			titleBatch.setColor(Color.WHITE);
			// These clamps write into the caller's position vector, keeping the marker 48 units
			// from the top and bottom.
			if (position.y>camera.viewportHeight-48) position.y=camera.viewportHeight-48;
			if (position.y<48) position.y=48;
			if (right) {
				// A negative width mirrors the marker so it points right, ending at the viewport's
				// right edge.
				titleBatch.draw(getResourceController().outer_event, hwpos + 48, position.y - 32, -48, 48);
			} else {
				titleBatch.draw(getResourceController().outer_event, hwpos, position.y - 32, 48, 48);
			}
			titleBatch.end();
			return;
		}else if ((position.y<0)||(position.y>camera.viewportHeight)){
			// off screen vertically: draw an edge marker instead of the bubble
			boolean up=false;
			float hhpos=0;
			if (position.y>camera.viewportHeight){
				hhpos=camera.viewportHeight-48;
				up=true;
			}
			titleBatch.begin();
			titleBatch.setColor(Color.WHITE);
			if (position.x>camera.viewportWidth-48) position.x=camera.viewportWidth-48;
			if (position.x<48) position.x=48;
			if (up) {
				titleBatch.draw(getResourceController().outer_event_vert, position.x - 8, hhpos + 48, 48, -48);
			} else {
				titleBatch.draw(getResourceController().outer_event_vert, position.x - 8, hhpos, 48, 48);
			}
			titleBatch.end();
			return;
		}
		
		float len=getResourceController().getWidth(getResourceController().ingamefont,msg)+2*getResourceController().getFontHeight(getResourceController().ingamefont)+8;
		float bubx=position.x;
		float buby=position.y;
		float hh=0;
		boolean up=true;
		// The bubble sits above the point unless canup is false or the point is in the top quarter
		// of the screen. In that case hh moves the bubble below the point by its height plus 32.
		if (!canup || position.y>Gdx.graphics.getHeight()*3f/4f){
			hh=-getResourceController().getFontHeight(getResourceController().ingamefont)*3.5f-16-16;
			up=false;
		}
		
		boolean left;
		if (bubx<Gdx.graphics.getWidth()/2f) left=true;
		else left=false;
		
		// On the left half of the screen the box starts 8 units left of the point and extends
		// right. Otherwise it ends 8 units right of the point and extends left, so it leans toward
		// the centre.
		if (!left) bubx=bubx-len+32;
		else bubx=bubx+16;
		
		titleBatch.begin();
		titleBatch.setColor(Color.WHITE);

		int mod=-1;
		// The pointer triangle flips horizontally with the side and vertically with up: its height
		// is +16 above the point and -16 below it.
		if (left) titleBatch.draw(getResourceController().bubble_triangle, position.x, position.y, 16, (up?-mod:mod)*16);
		else titleBatch.draw(getResourceController().bubble_triangle, position.x, position.y, -16, (up?-mod:mod)*16);

		// Each line after the first adds 1.5 font heights. For example, a font height of 20 and 3
		// lines add 60, making the box 130 tall. Below the point the extra height extends the box
		// downward; above it, the text baseline moves up instead.
		float hhcsuszt=(lines-1)*getResourceController().getFontHeight(getResourceController().ingamefont)*1.5f;
		if (!up) hhcsuszt=-hhcsuszt;
		
		if (left){
			titleBatch.draw(getResourceController().b5x5white, bubx-24, buby+hh+16+(up?0:hhcsuszt), len, getResourceController().getFontHeight(getResourceController().ingamefont)*3.5f+Math.abs(hhcsuszt));
		}else{
			titleBatch.draw(getResourceController().b5x5white, bubx-24, buby+hh+16+(up?0:hhcsuszt), len, getResourceController().getFontHeight(getResourceController().ingamefont)*3.5f+Math.abs(hhcsuszt));
		}

		Color color=Color.BLACK;
		getResourceController().ingamefont.setColor(color);
		LeftText(bubx+ getResourceController().getFontHeight(getResourceController().ingamefont)-24,buby+ getResourceController().getFontHeight(getResourceController().ingamefont)*2.2f+hh+16+(up?hhcsuszt:0),msg,getResourceController().ingamefont,titleBatch,null);
		
		titleBatch.end();
		
	}





	
	/**
	 * BitmapFont treats y as the top of the text. A non-null colour paints a box one font height
	 * tall behind it, padded by a sixth of the font height on each side, and then resets the batch
	 * colour to white. The batch must already be begun.
	 */
	public void LeftText(float x, float y, String msg, BitmapFont afont, SpriteBatch batch, Color color){
		float height=getResourceController().getFontHeight(afont);
		float width=getResourceController().getWidth(afont,msg);
		float hossz=width+height/3f;
		
		if (color!=null){
			batch.setColor(color);
			batch.draw(getResourceController().b5x5white, x+width/2f-hossz/2f, y-height, hossz, height);
			batch.setColor(Color.WHITE);
		}
		
		afont.draw(batch, msg, x, y);
	}

	/**
	 * Centres the text on x. The padded box spans the text width plus a third of the font height,
	 * and the text starts a sixth of the font height inside its left edge.
	 */
	public void CenterText(float x, float y, String msg, BitmapFont afont, SpriteBatch batch, Color color){
		float height=getResourceController().getFontHeight(afont);
		float hossz=getResourceController().getWidth(afont,msg);
		hossz=hossz+height/3f;
		
		if (color!=null){
			batch.setColor(color);
			batch.draw(getResourceController().b5x5white, x-hossz/2f, y-height, hossz, height);
			batch.setColor(Color.WHITE);
		}
		
		afont.draw(batch, msg, x-hossz/2f+height/6f, y);
	}
	
	/**
	 * The text ends at x, and the padded box reaches a sixth of the font height past it.
	 */
	public void RightText(float x, float y, String msg, BitmapFont afont, SpriteBatch batch, Color color){
		float height=getResourceController().getFontHeight(afont);
		float width=getResourceController().getWidth(afont,msg);
		float hossz=width+height/3f;
		
		if (color!=null){
			batch.setColor(color);
			batch.draw(getResourceController().b5x5white, x-hossz+height/6f, y-height, hossz, height);
			batch.setColor(Color.WHITE);
		}
		
		afont.draw(batch, msg, x-width, y);
	}

	/**
	 * Looks up the running MicroTowerDefense listener on every call, so the application listener
	 * must be of that type.
	 */
	private ResourceController getResourceController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
	}
	
	
	
	
}
