/*
 * Reports network availability to the game by asking the Android connectivity service for an
 * active network. It prints a log line at the start and before each result.
 */
package com.solvirio.microtowerdefense.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.solvirio.microtowerdefense.ConnectionManagerInterface;

public class ConnectionManagerAndroid implements ConnectionManagerInterface {

	AndroidApplication app = null;

	public ConnectionManagerAndroid(AndroidApplication app) {
		this.app = app;
	}

	@Override
	public boolean hasInternetConnection() {
		System.out
				.println("-----------------------------------hasInternetConnection-Android: start");
		// Without an application there is no context to query, so the check reports no connection.
		if (app == null) {
			System.out
					.println("-----------------------------------hasInternetConnection-Android: false");
			return false;
		}

		ConnectivityManager cMgr = (ConnectivityManager) app.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means no connection. Any other value gives true without further
		// checks on the network's state.
		NetworkInfo nInfo = cMgr.getActiveNetworkInfo();
		if (nInfo == null) {
			System.out
					.println("-----------------------------------hasInternetConnection-Android: false");
			return false;
		}
		System.out
				.println("-----------------------------------hasInternetConnection-Android: true");
		return true;
	}

}
