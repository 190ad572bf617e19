/*
 * Declares a single platform hook that reports whether an internet connection is available.
 */
package com.solvirio.microtowerdefense;

public interface ConnectionManagerInterface {
	
	public boolean hasInternetConnection();

}
