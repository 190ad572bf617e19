package com.solvirio.microtowerdefense.desktop;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

import com.solvirio.microtowerdefense.ConnectionManagerInterface;

public class ConnectionManagerDesktop implements ConnectionManagerInterface {

	/**
	 * Reports true whenever the machine has an active network interface other than loopback, the
	 * desktop counterpart of Android's active network. It does not check that the network reaches
	 * the internet.
	 */
	@Override
	public boolean hasInternetConnection() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (ni.isUp() && !ni.isLoopback()) return true;
			}
		} catch (SocketException e) {
			return false;
		}
		return false;
	}
}
