/*
 * Mutable holder for three unit colors that default to red, blue and green and are read or
 * replaced through getters and setters.
 */
package com.solvirio.microtowerdefense;

import com.badlogic.gdx.graphics.Color;

public class UnitColors {

	/**
	 * Defaults are libGDX's shared static Color objects, not copies.
	 */
	private Color Color80 = Color.RED;
	private Color Color10_1 = Color.BLUE;;
	private Color Color10_2 = Color.GREEN;;
	
	public UnitColors() {
		
	}

	public Color getColor80() {
		return Color80;
	}

	public void setColor80(Color color80) {
		Color80 = color80;
	}

	public Color getColor10_1() {
		return Color10_1;
	}

	public void setColor10_1(Color color10_1) {
		Color10_1 = color10_1;
	}

	public Color getColor10_2() {
		return Color10_2;
	}

	public void setColor10_2(Color color10_2) {
		Color10_2 = color10_2;
	}

	

}
