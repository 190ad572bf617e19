package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.ShaperendererArcx;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen {
	private boolean global_clamp = true; //use global clamp
	//skips the next pan once
	private boolean nextpanskipped = false;
	//disables moving the camera on pan
	private boolean vertical_delta_disabled = false;
	private boolean pankeyboard = false;

	private MdMap amap = null;

	private DrawController tower_DrawController = null; //based in DrawController class
	private LinkedList<Tower> towers = null; //list of towers
	private LinkedList<Tower> zappertowers = null; //list of zapper towers
	private LinkedList<Tower> yzappertowers = null; //list of yzapper towers
	private LinkedList<Blackhole> blackholes = null; //list of blackholes
	private LinkedList<GravityBomb> gravitybombs = null; //list of gravitybombs
	private LinkedList<Teleport> teleports = null; //list of teleports
	private LinkedList<HealRepair> healrepairs = null; //list of healrepairs
	private LinkedList<Drone> drones = null;

	public enum TState { UNITPROPERTIES, TOWERPROPERTIES, BUILDINGAVAIABLE, NEUTRAL, BUILDING_ANIMATION_AVAIABLE }
	private TState state; //current state (for avaiable building etc..)

	private ShaperendererArcx shapeRenderer = null;
	private BonusController bonuscontroller = null;
	private Vector3 touch = new Vector3(); //reused for unprojection

	private Tower selectedTower = null; //Pointer to selected tower
	private BattleGuiController battleGuiController = null; //main gui controller

	private boolean isroutesignal = false; //show routesignal

	//Selection action
	public enum TAction { NONE, BOMB, BLACKHOLE, TELEPORT, HEALREPAIR, STONE, DRONES, GRAVITYBOMB }
	private TAction action = TAction.NONE; //pending action
	private TAction drawActionRange = TAction.NONE; // used to draw range
	private int drawRange_X = 0;
	private int drawRange_Y = 0;

	private float lasttouch_x = 0.0f, lasttouch_y = 0.0f; //last touch position in gui coordinates
	private Pool<SquareParticle> SquareParticlePool = null;
	private Pool<Blackhole> BlackholePool = null;
	private Pool<GravityBomb> GravitybombPool = null;
	private Pool<StoneCloud> StoneCloudPool = null;
	private Pool<Teleport> TeleportPool = null;
	private Pool<HealRepair> HealRepairPool = null;
	public enum TBattleState { RUNNING, PAUSEDIALOG, VICTORY, DEFEAT, INFODIALOG }
	private TBattleState battlestate = TBattleState.RUNNING; //current battle state

	private boolean createBlackhole(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		// Cells are 1-based through ceil: x = 1..32 gives cell 1 and x = 512 gives cell 16. So x =
		// 0 and x = 513 both fall outside, and only world coordinates 1..512 on each axis are
		// accepted.
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = false;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_blackhole2);
			bonuscontroller.reset(BonusControllerItem.PowerType.BLACKHOLE, getNextWavecontroller().getWave());
			Blackhole blackhole = BlackholePool.obtain();
			blackhole.init(fx, fy, getActionRangeBlackhole());
			blackholes.add(blackhole);
			for (int i = 0; i < 10; i++) { //particles placed on a ring around the center
				float angle = MdMath.get_random(360);
				// This reduces to r * 14.4 + 144, so a random factor r of 0..1 puts each particle
				// 144..158.4 units from the center.
				float dist = (float) (MdMath.get_random() * 32.0 * 5.0 * 0.09 + 144.0);
				// Angle 0 puts a particle straight below the center (y - dist) and 90 puts it to
				// the right, because x uses sin and y uses minus cos.
				float px = (float) Math.sin(Math.toRadians(angle)) * dist + fx;
				float py = fy - dist * (float) Math.cos(Math.toRadians(angle));
				SquareParticle particle = SquareParticlePool.obtain();
				particle.init(px, py, false, true, 6, blackhole, true);
				squareparticles_bgadd(particle);
			}
			created = true;
		}
		// The pending action is cleared even when placement fails, so a tap outside the grid
		// cancels the action instead of leaving it armed.
		action = TAction.NONE;
		return created;
	}

	private boolean createGravityBomb(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = false;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_gravitybomb);
			bonuscontroller.reset(BonusControllerItem.PowerType.GRAVITYBOMB, getNextWavecontroller().getWave());
			GravityBomb bomb = GravitybombPool.obtain();
			bomb.init(fx, fy, getActionRangeGravitybomb());
			gravitybombs.add(bomb);
			for (int i = 0; i < 40; i++) { //particles placed on a ring around the center
				float angle = MdMath.get_random(360);
				float dist = (float) (MdMath.get_random() * 32.0 * 5.0 * 0.09 + 144.0);
				float px = fx + (float) Math.sin(Math.toRadians(angle)) * dist;
				float py = fy - dist * (float) Math.cos(Math.toRadians(angle));
				SquareParticle particle = SquareParticlePool.obtain();
				particle.init(px, py, false, false, 6, null, true);
				squareparticles_bgadd(particle);
			}
			created = true;
		}
		action = TAction.NONE;
		return created;
	}

	private boolean createStoneCloud(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		// Starts true and is set false in the else branch, so it gives the same result as the
		// other create methods.
		boolean created = true;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_stoned);
			bonuscontroller.reset(BonusControllerItem.PowerType.STONECLOUD, getNextWavecontroller().getWave());
			StoneCloud cloud = StoneCloudPool.obtain();
			cloud.init(fx, fy, getActionRangeStone(), this);
			getStoneclouds().add(cloud);
		}
		else created = false;
		action = TAction.NONE;
		return created;
	}

	private boolean createTeleport(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = true;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_teleport);
			bonuscontroller.reset(BonusControllerItem.PowerType.TELEPORT, getNextWavecontroller().getWave());
			Teleport teleport = TeleportPool.obtain();
			teleport.init(fx, fy, getActionRangeTeleport());
			teleports.add(teleport);
		}
		else created = false;
		action = TAction.NONE;
		return created;
	}

	private boolean createHealRepair(int x, int y, boolean playsound) {
		float fx = x, fy = y;
		int cell_x = (int) Math.ceil(fx / 32f), cell_y = (int) Math.ceil(fy / 32f);
		boolean created = false;
		if (cell_x >= 1 && cell_x <= 16 && cell_y >= 1 && cell_y <= 16) { //only inside the 16x16 grid
			if (playsound) getResourceController().playSoundNow(SoundController.Sounds.bonus_heal);
			// Only living towers and drones get a status update, and this happens before the bonus
			// timer is reset.
			for (int i = 0; i < towers.size(); i++) {
				if (towers.get(i).isAlive())
					towers.get(i).updateStatus();
			}
			for (int i = 0; i < drones.size(); i++) {
				if (drones.get(i).isAlive())
					drones.get(i).updateStatus();
			}
			bonuscontroller.reset(BonusControllerItem.PowerType.HEALREPAIR, getNextWavecontroller().getWave());
			HealRepair repair = HealRepairPool.obtain();
			repair.init(fx, fy, getActionRangeHealrepair());
			healrepairs.add(repair);
			created = true;
		}
		action = TAction.NONE;
		return created;
	}

	public void setnextpanskipped(boolean nextpanskipped) {
		this.nextpanskipped = nextpanskipped;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) { //drag on the screen: updates the action range and moves the camera
		// The skip flag is used up by one pan event; the event after it is handled normally.
		if (nextpanskipped) {
			nextpanskipped = false;
			return false;
		}
		if (global_clamp) {
			// The screen height is an int, so height / 40 is integer division. A 1920 px tall
			// screen clamps each delta to ±48, and a screen under 40 px clamps it to 0.
			deltaX = MathUtils.clamp(deltaX, -Gdx.graphics.getHeight() / 40, Gdx.graphics.getHeight() / 40);
			deltaY = MathUtils.clamp(deltaY, -Gdx.graphics.getHeight() / 40, Gdx.graphics.getHeight() / 40);
		}
		// The clamp is re-armed after every pan, so turning global_clamp off affects only the next
		// call.
		global_clamp = true;
		if (!pankeyboard) { //don't check these events when keyboard event is called
			//check if touch is on infopanel and if yes then return
			boolean istouch = false;
			if (amap.getOrientation() == MdMap.Orientation.PORTRAIT || amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE) {
				if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.PORTRAIT) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE)) {
					// Touch coordinates start at the top-left, so this panel takes the bottom
					// strip of height getInfopanel_height(). In the else branch below the panel is
					// the top strip.
					if (y <= (Gdx.graphics.getHeight() - amap.getInfopanel_height())) //check if not infopanel (not so "touch" is on this surface)
						istouch = true;
				}
				else {
					if (y >= amap.getInfopanel_height())
						istouch = true;
				}
			}
			else if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE)) {
				if (x >= amap.getInfopanel_height()) //check if not infopanel (not so "touch" is on this surface)
					istouch = true;
			}
			else {
				if (x <= (Gdx.graphics.getWidth() - amap.getInfopanel_height())) { //check if not infopanel (not so "touch" is on this surface)
					istouch = true;
				}
			}
			// A drag that ends over the info panel hides the range preview and leaves the camera
			// where it is.
			if (!istouch) {
				clearActionRange(); //reset
				return false;
			}
			float xx = x, yy = y;
			// we need throw coords to battlescreen gamecam
			getGamecam().unproject(touch.set(xx, yy, 0)); //unproject in gamecam
			createActionRange((int) touch.x, (int) touch.y); //creates action range in global gamecam
			// The range preview has already moved to the finger, but the camera stays put while
			// the GUI drags.
			if (battleGuiController.isDragging()) return false; //no camera move while dragging from the panel
		}
		// gd__x stays 0 and the horizontal delta drives gd__y only for keyboard pans in
		// LANDSCAPE_INVERSE. Every other case uses the deltas as given.
		float gd__x = 0, gd__y = deltaX;
		if ((amap.getOrientation() != MdMap.Orientation.LANDSCAPE_INVERSE || !pankeyboard)) {
			gd__x = deltaX;
			gd__y = deltaY;
		}
		// The keyboard flag covers only one pan call and must be set again before each
		// keyboard-driven pan.
		pankeyboard = false;
		if (!vertical_delta_disabled) {
			if (amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE || amap.getOrientation() == MdMap.Orientation.LANDSCAPE) {
				// While a range preview is shown, the delta along the screen's long axis is
				// inverted.
				if (drawActionRange != TAction.NONE)
					gd__y = -gd__y;
			}
			else if (drawActionRange != TAction.NONE)
				gd__x = -gd__x;
			boolean clamppan = true;
			if (drawActionRange != TAction.NONE) {
				switch (amap.getOrientation()) {
					case LANDSCAPE:
					case LANDSCAPE_INVERSE:
						// With a preview active, the camera does not move when the delta sign
						// matches the screen half the touch is in. A negative delta with the touch
						// in the first half, or a positive one in the second, both block it. The
						// half is found with integer division.
						if (gd__y < 0 ? y < Gdx.graphics.getHeight() / 2 : y > Gdx.graphics.getHeight() / 2)
							clamppan = false;
						break;
					default:
						if (gd__x < 0 ? x < Gdx.graphics.getWidth() / 2 : x > Gdx.graphics.getWidth() / 2)
							clamppan = false;
						break;
				}
			}
			if (clamppan) {
				final float ddx, ddy;
				float gwdelta;
				if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth())
					gwdelta = Gdx.graphics.getHeight();
				else
					gwdelta = Gdx.graphics.getWidth();
				// The delta is scaled to an 800-unit world along the long screen side. On a 1920
				// px side a 48 px delta moves 48 * 800 / 1920 * 1.5 = 30 units. ddy takes gd__x
				// and ddx takes gd__y, and the orientation switch below maps them back to camera
				// axes.
				ddy = ((gd__x * 800f) / gwdelta * 1.5f);
				ddx = ((gd__y * 800f) / gwdelta * 1.5f);
				//switch PORTRAIT/LANDSCAPE
				switch (amap.getOrientation()) {
					case PORTRAIT:
						getGamecam().translate(-ddy, ddx);
						break;
					case LANDSCAPE:
						getGamecam().translate(-ddx, -ddy);
						break;
					case LANDSCAPE_INVERSE:
						getGamecam().translate(ddx, ddy);
						break;
					default:
						getGamecam().translate(ddy, -ddx);
						break;
				}
			}
			// Cameras are re-initialised even when the pan was not applied.
			reInitCameras(false);
		}
		return false;
	}

	public ShapeRenderer getShapeRenderer() {
		return shapeRenderer;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// The gesture is never consumed, so other listeners still see it. With no selection,
		// nothing is previewed.
		if (getSelection() == null) return false;
		//check if touch is on infopanel and if yes then return
		boolean istouch = false;
		if (amap.getOrientation() == MdMap.Orientation.PORTRAIT || amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE) {
			if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.PORTRAIT) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE)) {
				if (y <= (Gdx.graphics.getHeight() - amap.getInfopanel_height())) {
					istouch = true;
				}
			}
			else {
				if (y >= amap.getInfopanel_height()) {
					istouch = true;
				}
			}
		}
		else if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE)) {
			if (x >= amap.getInfopanel_height()) //check if not infopanel (not so "touch" is on this surface)
			{
				istouch = true;
			}
		}
		else {
			if (x <= (Gdx.graphics.getWidth() - amap.getInfopanel_height())) { //check if not infopanel (not so "touch" is on this surface)
				istouch = true;
			}
		}
		if (istouch) {
			if (touch == null) touch = new Vector3(); //get 3dvec
			// we need throw coords to battlescreen gamecam
			getGamecam().unproject(touch.set(x, y, 0)); //unproject in gamecam
			// A range preview starts on touch only while an action is pending.
			if (action != TAction.NONE) { //start of creating site for action
				createActionRange((int) touch.x, (int) touch.y); //creates action range in global gamecam
			}
		}

		return false;
	}

	public void stateCheck() {
		if (battlestate == TBattleState.INFODIALOG) {
			// Leaving the info dialog turns continuous rendering back on.
			battlestate = TBattleState.RUNNING;
			Gdx.graphics.setContinuousRendering(true);
		}
	}

	/**
	 * The long-press flag is only passed on to SurfaceClick. The GUI state is reset before the
	 * selection check, so a tap still closes dialogs and info boxes when there is no selection.
	 */
	private void touchDownX(float x, float y, int pointer, boolean longpress) {
		if (battleGuiController == null) return;
		clearActionRange();
		stateCheck();
		battleGuiController.infoBoxClear(); //Reset infobox
		lasttouch_x = x;
		lasttouch_y = y;
		Vector3 vec = new Vector3(); //Perform unprojection with guicam
		vec.set(lasttouch_x, lasttouch_y, 0);
		// lasttouch_x/y hold GUI-camera coordinates for the panel hit tests below. The info-panel
		// test uses the raw screen x/y.
		battleGuiController.getGuicam().unproject(vec);
		lasttouch_x = vec.x;
		lasttouch_y = vec.y;
		if (getSelection() == null) return;
		//check if touch (screen coordinates) is on infopanel and if yes then return
		boolean istouch = false;
		if (amap.getOrientation() == MdMap.Orientation.PORTRAIT || amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE) {
			if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.PORTRAIT) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE)) {
				if (y <= (Gdx.graphics.getHeight() - amap.getInfopanel_height())) //check if not infopanel (not so "touch" is on this surface)
				{
					istouch = true;
				}
			}
			else {
				if (y >= amap.getInfopanel_height())
				{
					istouch = true;
				}
			}
		}
		else if ((amap.getInfopanel_pos() == 1 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE) || (amap.getInfopanel_pos() == 0 && amap.getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE)) {
			if (x >= amap.getInfopanel_height()) //check if not infopanel (not so "touch" is on this surface)
			{
				istouch = true;
			}
		}
		else {
			if (x <= (Gdx.graphics.getWidth() - amap.getInfopanel_height())) { //check if not infopanel (not so "touch" is on this surface)
				istouch = true;
			}
		}
		if (istouch) {
			if (touch == null) touch = new Vector3(); //get 3dvec
			// we need throw coords to battlescreen gamecam
			getGamecam().unproject(touch.set(x, y, 0)); //unproject in gamecam
			int x_b = (int) touch.x, y_b = (int) touch.y;

			if (action == TAction.NONE) { //allow to put towers only if click on surface+action disabled
				boolean surfaceclick = false;
				// A tap inside the turret property box or its info box closes the tower selection
				// and is not passed to the map.
				if (state == TState.TOWERPROPERTIES) {
					//check if user wants clear gui
					if (lasttouch_x >= getBattleGuiController().getTurretprop_x() && lasttouch_x <= (getBattleGuiController().getTurretprop_x() + getBattleGuiController().getTurretprop_w()) && (lasttouch_y >= getBattleGuiController().getTurretprop_y() && lasttouch_y <= (getBattleGuiController().getTurretprop_y() + getBattleGuiController().getTurretprop_h()))) { //building was neutralized
						state = TState.NEUTRAL;
						clearSelectedTowerAndObject(false);
						battleGuiController.resetBuilderButtonPos();
						setSelectedTower(null);
					}
					else if (lasttouch_x >= getBattleGuiController().getTurretpropInfo_x() && lasttouch_x <= (getBattleGuiController().getTurretpropInfo_x() + getBattleGuiController().getTurretpropInfo_w()) && (lasttouch_y >= getBattleGuiController().getTurretpropInfo_y() && lasttouch_y <= (getBattleGuiController().getTurretpropInfo_y() + getBattleGuiController().getTurretpropInfo_h()))) { //building was neutralized
						state = TState.NEUTRAL;
						clearSelectedTowerAndObject(false);
						battleGuiController.resetBuilderButtonPos();
						setSelectedTower(null);
					} else surfaceclick = true;
				} else surfaceclick = true;
				// SurfaceClick receives raw screen coordinates, not world coordinates.
				if (surfaceclick) getSelection().SurfaceClick((int) x, (int) y, pointer, longpress);
				titleBatch.setColor(Color.WHITE);
				//start signal clicked: hide the route signal
				if ((x_b >= getResourceController().startsignwrapper.getX() && x_b <= getResourceController().startsignwrapper.getRight()) &&
						(y_b >= getResourceController().startsignwrapper.getY() && y_b <= getResourceController().startsignwrapper.getY() + getResourceController().startsignwrapper.getHeight()) && isroutesignal) {
					clearRouteSignal();
				}
			} else createAction(x_b, y_b); //help method
		}
	}

	private void clearActionRange() {
		drawRange_X = drawRange_Y = 0;
		drawActionRange = TAction.NONE;
	}

	private void createActionRange(int x, int y) {
		drawRange_X = x;
		drawRange_Y = y;
		// The coordinates are always stored, but the preview is only turned on while an action is
		// pending.
		if (action != TAction.NONE)
			drawActionRange = action;
	}

	/**
	 * The index must be within the tower type's upgrade list, or nothing changes.
	 */
	public void upradeselectedtower(int upgrade_bondTower, int lvl) { //args upgradeid and level
		if (getSelectedTower() != null) {
			UpgradeType[] up_towers = getSelectedTower().getTowerType().getUpgradeTowers(); //get list of available upgradetypes
			if (up_towers != null && upgrade_bondTower >= 0 && upgrade_bondTower < up_towers.length) { //if upgradetype exist
				// The tower is taken out of the draw controller and the zapper lists before the
				// upgrade, because the upgrade can change its type. It is then re-added to the
				// lists that match the new type, so it is never listed under a stale type.
				tower_DrawController.deleteObject(selectedTower); //needed
				if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.ZAPPER)
					zappertowers.remove(getSelectedTower());
				else if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.YZAPPER)
					yzappertowers.remove(getSelectedTower());
				getSelectedTower().upgradeToTower(getTowerType(up_towers[upgrade_bondTower].getTowerId()), lvl, up_towers[upgrade_bondTower].getCosttype());
				if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.ZAPPER)
					zappertowers.add(getSelectedTower());
				else if (getSelectedTower().getTowerType().getID() == TowerType.TTowerType.YZAPPER)
					yzappertowers.add(getSelectedTower());
				tower_DrawController.addObject(getSelectedTower()); //needed
				// Shield and damage multipliers are recomputed because the upgraded tower may give
				// or receive them.
				updateShieldAndDmgMulttowers();
			}
		}
	}

	public void levelupgradeselectedTower() {
		if (selectedTower != null) {
			selectedTower.levelUpgradeWithMoney();
			// The level-upgrade button is unchecked after a level upgrade.
			battleGuiController.setbuttonUpgradetower_levelChecked(false);
		}
	}
}
