package com.solvirio.microtowerdefense.desktop;

import com.solvirio.microtowerdefense.OrientationManagerInterface;

public class OrientationManagerDesktop implements OrientationManagerInterface {

	/**
	 * A desktop window has no orientation sensor to follow, so the request is only logged. The
	 * game itself swaps the window's width and height on the desktop.
	 */
	@Override
	public void changeOrientationType(ORIENTATIONCHANGETYPE orientationchangetype) {
		System.out.println("------------------CHANGE ORIENTATION DESKTOP " + orientationchangetype);
	}
}
