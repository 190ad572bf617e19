package com.solvirio.microtowerdefense.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;

/**
 * Desktop start: builds the game with the desktop services, as GenericAndroidLauncher does on
 * Android, and runs it in an LWJGL3 window.
 */
public class DesktopLauncher {
	static final String VERSION = "v1.0";

	public static MicroTowerDefense createGame() {
		return new MicroTowerDefense(new OrientationManagerDesktop(), new ConnectionManagerDesktop(),
				DataController.Platform.Desktop, VERSION);
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Micro TD " + VERSION);
		config.setWindowedMode(480, 800);
		new Lwjgl3Application(createGame(), config);
	}
}
