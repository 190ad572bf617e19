/*
 * Lets callers switch screen orientation handling between a fixed mode and a sensor-driven mode.
 */
package com.solvirio.microtowerdefense;

public interface OrientationManagerInterface {
	
	public enum ORIENTATIONCHANGETYPE {
		FIXED,
		SENSOR
	}
	
	
	void changeOrientationType(ORIENTATIONCHANGETYPE orientationtype);

}
