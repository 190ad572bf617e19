/*
 * Android activity that configures the libGDX backend and builds the game with the Android
 * orientation and connectivity helpers, the platform tag and the app version. It then attaches a
 * Google Play Games client whose IDs all pass through GpgsMappers, and starts the game. Subclasses
 * hook in through initFlavor, which runs after the game-services client is attached and before
 * initialize. Anything a subclass sets on the game is therefore in place when the game starts.
 * Activity results go to the same client.
 */
package com.solvirio.microtowerdefense.android;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.GpgsMappers;
import com.solvirio.microtowerdefense.MicroTowerDefense;

import de.golfgl.gdxgamesvcs.GpgsClient;
import de.golfgl.gdxgamesvcs.IGameServiceIdMapper;

public class GenericAndroidLauncher extends AndroidApplication {
	private GpgsClient gpgsClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		config.useAccelerometer = false;
		config.useGyroscope = false;
		config.useRotationVectorSensor = false;
		config.useImmersiveMode = false;
		config.useCompass = false;
		// Keeps the screen awake while the game runs.
		config.useWakelock = true;

		config.maxSimultaneousSounds = 64;

		// Stays empty if the package lookup throws, so the game then receives an empty version
		// string.
		String fullVersionInfo = "";
		try {
			fullVersionInfo = "v"
					+ this.getPackageManager().getPackageInfo(
							this.getPackageName(), 0).versionName;
		} catch (Exception e) {

		}

		MicroTowerDefense mtd = new MicroTowerDefense(
				new OrientationManagerAndroid(this),
				new ConnectionManagerAndroid(this), DataController.Platform.Android,
				fullVersionInfo);

		// Every event, achievement and leaderboard ID is replaced by the mapper's result. The ID
		// passed in by the game is not handed to the mappers.
		gpgsClient = new GpgsClient() {
			@Override
			public boolean submitEvent(String gameServiceEventId, int increment) {
				return super.submitEvent(GpgsMappers.mapToGpgsEvent(),
						increment);
			}
		}
				.setGpgsAchievementIdMapper(new IGameServiceIdMapper<String>() {
					@Override
					public String mapToGsId(String gameServiceAchievementId) {
						return GpgsMappers.mapToGpgsAchievement();
					}
				})
				.setGpgsLeaderboardIdMapper(new IGameServiceIdMapper<String>() {
					@Override
					public String mapToGsId(String gameServiceLeaderboardId) {
						return GpgsMappers.mapToGpgsLeaderboard();
					}
				}).initialize(this, true);

		mtd.gsClient = gpgsClient;
		initFlavor(mtd);

		initialize(mtd, config);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Relies on onCreate having already created gpgsClient.
		gpgsClient.onActivityResult(requestCode, resultCode, data);
	};

	protected void initFlavor(MicroTowerDefense mtd) {
		// to be overridden in flavour classes
	}

}
