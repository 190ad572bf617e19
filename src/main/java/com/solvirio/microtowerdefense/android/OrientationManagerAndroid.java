/*
 * Handles orientation requests on Android by asking the activity to follow the user's rotation
 * preference. It logs the requested change type and the orientation currently requested.
 */
package com.solvirio.microtowerdefense.android;

import android.content.pm.ActivityInfo;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.solvirio.microtowerdefense.OrientationManagerInterface;

public class OrientationManagerAndroid implements OrientationManagerInterface {

	AndroidApplication app=null;
	
	@Override
	public void changeOrientationType(ORIENTATIONCHANGETYPE orientationchangetype) {
		System.out.println("------------------CHANGE ORIENTATION ANDROID " + orientationchangetype);
		System.out.println("------------------CHANGE: " + app.getRequestedOrientation());
		// The change type is only logged; every call requests the same user-driven orientation.
		app.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
	}

    public OrientationManagerAndroid(AndroidApplication us){
    	this.app=us;
    }
}
