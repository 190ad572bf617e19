package com.solvirio.microtowerdefense.battle;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.UnitColors;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.menus.helper.IndexedAnimationsHolder;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Battle screen that restores saved animations, seeds, enemies, stones and drones from string
 * fields. It also keeps the tower lists and the tower selection.
 */
public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen {
	private MdMap amap;
	private LinkedList<Drone> drones;
	private int selledValue;
	private int dronegroup = -1;
	private LinkedList<Integer> new_seeds = null;
	private DrawController tower_DrawController = null;
	private Pool<Enemy> EnemyPool = null;
	private Pool<Stone> StoneObjectsPool = null;
	private Pool<Drone> dronePool = null;
	private LinkedList<Tower> towers = null;
	private LinkedList<Tower> zappertowers = null;
	private LinkedList<Tower> yzappertowers = null;
	private Tower selectedTower = null;
	private BattleGuiController battleGuiController = null;
	private HashMap<Integer, IndexedAnimationsHolder> allanimations = null;
	private int allanimationsindex = -1;

	/**
	 * Restores one cached unit animation from saved strings. Each field that fails to parse keeps
	 * its default value.
	 */
	public void restoreAnim(String index, String color80s, String type, String colorB, String colorC, String isMini, String size){
		// Defaults to 0, so a missing or unparsable value counts as not mini. Only exactly 1 means
		// mini.
		int ii_isMini=0;
		int ii_color80=-1;
		int ii_colorB=-1;
		int ii_colorC=-1;
		int ii_size=-1;
		int ii_add=-1;
		int ii_type=-1;
		try {
			ii_isMini=Integer.parseInt(isMini);
		} catch (Exception e) {
		}
		try {
			ii_color80=Integer.parseInt(color80s);
		} catch (Exception e) {}

		try {
			ii_colorB=Integer.parseInt(colorB);
		} catch (Exception e) {}

		try {
			ii_colorC=Integer.parseInt(colorC);
		} catch (Exception e) {}

		try {
			ii_size=Integer.parseInt(size);
		} catch (Exception e) {}
		WaveElement.UnitSizeType unitsize = null;
		// An out-of-range size id leaves unitsize null instead of throwing.
		if((ii_size>=0)&&(ii_size<WaveElement.UnitSizeType.values().length)){
			unitsize = WaveElement.UnitSizeType.values()[ii_size];
		}

		try {
			ii_add=Integer.parseInt(index);
		} catch (Exception e) {}


		try {
			ii_type=Integer.parseInt(type);
		} catch (Exception e) {}
		ResourceController.UnitType unittype = null;
		if((ii_type>=0)&&(ii_type<ResourceController.UnitType.values().length)){
			unittype = ResourceController.UnitType.values()[ii_type];
		}

		// Requires index, main color and a known unit type. Secondary colors and size may stay -1
		// or null and are passed on as they are.
		if((ii_add>=0)&&(ii_color80>=0)&&(ii_type>=0)&&(ii_isMini>=0)&&(unittype!=null)) {
			putAllanim(ii_add, unittype, ii_color80, ii_colorB, ii_colorC, ii_isMini==1, unitsize);
		}
	}


	public void restoreSeed(String seed){
		int ii_seed=-1;
		try {
			ii_seed=Integer.parseInt(seed);
		} catch (Exception e) {
		}
		// Negative and unparsable seeds are dropped. new_seeds starts as null, so it must be
		// created before this is called.
		if(ii_seed>=0) {
			new_seeds.add(ii_seed);
		}
	}
	private void putAllanim(int index, ResourceController.UnitType unittype, int color80, int colorC, int colorD, boolean isMini, WaveElement.UnitSizeType unitsize) {
		if(allanimations==null) allanimations = new HashMap<Integer, IndexedAnimationsHolder>();
		UnitColors unitcolors = getDataController().getUnitColors(color80, colorC, colorD);
		// Tracks the highest index seen so far, whatever order the entries are restored in.
		if(allanimationsindex<index) allanimationsindex=index;
		// The animation is built only the first time an index appears. Later calls for the same
		// index only update its size type, and their colors and type are ignored.
		if(allanimations.get(index)==null) {
			AnimationArray unitskeleton = getResourceController().getUnitSkeleton(unittype, unitcolors.getColor80(), unitcolors.getColor10_1(), unitcolors.getColor10_2(), colorC);
			IndexedAnimationsHolder newidanim = new IndexedAnimationsHolder(unitsize, index, 
					getResourceController().getUnitAnimation(isMini, false, getDataController().getLocalAdminDatas().getGalaxyCurrentLnf(), unitskeleton, false), 
					getResourceController().getStoneAnimation(unitskeleton), unitcolors.getColor80(), unitcolors.getColor10_1(), unitcolors.getColor10_2(),
					color80, unittype, colorC, colorD, isMini
			);
			allanimations.put(index, newidanim);
		} else {
			allanimations.get(index).updateSizeType(unitsize);
		}

	}


	public void restoreEnemy(int enemy_id,
			String Shand, String Shand0, 
			String seviye, String Sxpoint, 
			String stype, 
			String SonRoute, 
			String sizeid, 
			String sspeed, String sx, String sy,
			String scount, 
			String sscale, 
			String smainindex,
			String sf_radiacion_damage,
			String sf_radiacion_frame,
			String sf_force_angle,
			String sf_force_power,
			String sf_freezeCounter,
			String sf_geri_damage,
			String sf_geri_frame,
			String sf_nano_damage, 
			String sf_nano_frame,
			String sf_escape_x,
			String sf_escape_y,
			String sf_escapeSeq,
			String sf_sight,
			String sf_range,
			String smaxhpupgradelevel,
			String sbarrier,
			String slevelup,
			String sinvisible,
			String f_bossenemyindex) {
		
		// Each field starts at a default and keeps it if parsing fails, so one bad field never
		// aborts the restore.
		long if_radiacion_damage=-1;
		try {if_radiacion_damage=Long.parseLong(sf_radiacion_damage);} catch (Exception e) {}
		long if_geri_damage=-1;
		try {if_geri_damage=Long.parseLong(sf_geri_damage);} catch (Exception e) {}
		long if_nano_damage=-1;
		try {if_nano_damage=Long.parseLong(sf_nano_damage);} catch (Exception e) {}
		float if_sight=-1;
		try {if_sight=Float.parseFloat(sf_sight);} catch (Exception e) {}
		float if_range=-1;
		try {if_range=Float.parseFloat(sf_range);} catch (Exception e) {}
		boolean b_barrier=false;
		try {b_barrier=(Integer.parseInt(sbarrier)==1);} catch (Exception e) {}
		boolean b_invisible=false;
		try {b_invisible=(Integer.parseInt(sinvisible)==1);} catch (Exception e) {}
		int i_levelup=0;
		try {i_levelup=Integer.parseInt(slevelup);} catch (Exception e) {}
		long if_radiacion_frame=-1;
		try {if_radiacion_frame=Long.parseLong(sf_radiacion_frame);} catch (Exception e) {}
		long if_geri_frame=-1;
		try {if_geri_frame=Long.parseLong(sf_geri_frame);} catch (Exception e) {}
		long if_nano_frame=-1;
		try {if_nano_frame=Long.parseLong(sf_nano_frame);} catch (Exception e) {}
		long if_force_power=-1;
		try {if_force_power=Long.parseLong(sf_force_power);} catch (Exception e) {}
		float if_force_angle=-1;
		try {if_force_angle=Float.parseFloat(sf_force_angle);} catch (Exception e) {}
		long i_freezeCounter=-1;
		try {i_freezeCounter=Long.parseLong(sf_freezeCounter);} catch (Exception e) {}
		float if_escape_x=-1;
		try {if_escape_x=Float.parseFloat(sf_escape_x);} catch (Exception e) {}
		float if_escape_y=-1;
		try {if_escape_y=Float.parseFloat(sf_escape_y);} catch (Exception e) {}
		int iescapeSeq=0;
		try {iescapeSeq=Integer.parseInt(sf_escapeSeq);} catch (Exception e) {}
		int imainenemy=0;
		try {imainenemy=Integer.parseInt(smainindex);} catch (Exception e) {}
		int ibossenemyindex=0;
		try {ibossenemyindex=Integer.parseInt(f_bossenemyindex);} catch (Exception e) {}
		long ihand=-1;
		try {ihand=Long.parseLong(Shand);} catch (Exception e) {}
		long ihand0=0;
		try {ihand0=Long.parseLong(Shand0);} catch (Exception e) {}
		double ixpoint=0;
		try {ixpoint=Double.parseDouble(Sxpoint);} catch (Exception e) {}
		float isc=0;
		try {isc=Float.parseFloat(sscale);} catch (Exception e) {}
		float iSpeed=-1;
		try {iSpeed=Float.parseFloat(sspeed);} catch (Exception e) {}
		int icn=-1;
		int iseviye=-1;
		try {iseviye=Integer.parseInt(seviye);} catch (Exception e) {}
		int iid=-1;

		try {iid=Integer.parseInt(stype);} catch (Exception e) {}
		EnemyType et = null;
		if((iid>=0)&&(iid<getDataController().getEnemyTypes().size())) {
			et=getDataController().getEnemyTypes().get(iid);
		}

		int isul=-1;

		try {isul=Integer.parseInt(sizeid);} catch (Exception e) {}
		WaveElement.UnitSizeType sut = null;
		if((isul>=0)&&(isul<WaveElement.UnitSizeType.values().length)) {
			sut=WaveElement.UnitSizeType.values()[isul];
		}

		int ionroute=-1;

		try {ionroute=Integer.parseInt(SonRoute);} catch (Exception e) {}
		int ix=-1;
		int iy=-1;

		try {ix=Integer.parseInt(sx);} catch (Exception e) {}
		try {iy=Integer.parseInt(sy);} catch (Exception e) {}
		try {icn=Integer.parseInt(scount);} catch (Exception e) {}

		// An enemy is created only when level, hp, xp, type id, count, enemy type and size are
		// valid and speed parsed. A speed saved as exactly -1 cannot be told apart from a parse
		// failure and is rejected.
		if((iseviye>=0)&&(ihand>=0)&&(ixpoint>=0)&&(iid>=0)&&(icn>=0)&&(et!=null)&&(sut!=null)&&(iSpeed!=-1)) {
			Enemy enemy = EnemyPool.obtain();

			enemy.init(enemy_id, this, et, amap, sut, iSpeed, isc, if_sight, if_range, (b_barrier), i_levelup, (b_invisible));

			enemy.setOnRoute(ionroute);

			enemy.setMainEnemy(imainenemy==1);
			enemy.setBossIndex(ibossenemyindex);

			enemy.setX(ix);
			enemy.setY(iy);
			enemy.setUpgradeLevel(iseviye);
			// The current hp is set before the max hp. A missing max hp falls back to 0.
			enemy.setHp(ihand);
			enemy.setMaxHp(ihand0, true);
			enemy.setXp(ixpoint);
			
			enemy.setFreezeCounter(i_freezeCounter);
			enemy.setGeri_frame(if_geri_frame);
			enemy.setGeri_damage(if_geri_damage);
			enemy.setNano_frame(if_nano_frame);
			enemy.setNano_damage(if_nano_damage);
			enemy.setAcid_frame(if_radiacion_frame);
			enemy.setAcid_damage(if_radiacion_damage);
			enemy.setForceAngle(if_force_angle);
			enemy.setForcePower(if_force_power);
			enemy.setEscapeSeq(iescapeSeq==1);
			enemy.setEscape_x(if_escape_x);
			enemy.setEscape_y(if_escape_y);
			
			enemyAdd(enemy);
		}
		// Runs even when no enemy was added, so any restore call drops the tower selection and
		// recomputes shield and damage towers.
		selectedTower=null;
		updateShieldAndDmgMulttowers();
	}
	public void restoreStone(int stone_id, String sg_hp, String sg_hp0,
			 String sg_size_id, String sx, String sy,
			 String s_force_angle, String s_force_power,
			 String s_rotation_constant_speed,
			 String s_forced_rotation,
			 String g_index) {
		long gluker_hp=-1;
		long gluker_hp0=0;
		float g_rotation=0;
		int i_gindex=0;
		try {i_gindex=Integer.parseInt(g_index);} catch (Exception e) {}
		float i_force_angle=-1;
		float i_force_power=-1;
		float i_rc_speed=0;
		try {i_force_power=Float.parseFloat(s_force_power);} catch (Exception e) {}
		try {i_rc_speed=Float.parseFloat(s_rotation_constant_speed);} catch (Exception e) {}
		try {i_force_angle=Float.parseFloat(s_force_angle);} catch (Exception e) {}
		
		try {gluker_hp=Long.parseLong(sg_hp);} catch (Exception e) {}
		try {gluker_hp0=Long.parseLong(sg_hp0);} catch (Exception e) {}
		try {g_rotation=Float.parseFloat(s_forced_rotation);} catch (Exception e) {}
		int gwid=-1;try {gwid=Integer.parseInt(sg_size_id);} catch (Exception e) {}
		WaveElement.UnitSizeType fdust = null;
		if((gwid>=0)&&(gwid<WaveElement.UnitSizeType.values().length)) {
			fdust=WaveElement.UnitSizeType.values()[gwid];
		}

		int fx=-1;try {fx=Integer.parseInt(sx);} catch (Exception e) {}
		int fy=-1;try {fy=Integer.parseInt(sy);} catch (Exception e) {}
		// Only hp and size are required. Unparsable coordinates stay -1 and the stone is still
		// created at that position.
		if((gluker_hp>=0)&&(fdust!=null)) {
			Stone newstone = StoneObjectsPool.obtain();
			newstone.init(this, fx, fy, fdust, g_rotation, stone_id, gluker_hp, i_gindex, 0, 0);
			newstone.setX(fx);
			newstone.setY(fy);
			newstone.setRotationForced(g_rotation);
			newstone.setHp(gluker_hp);
			newstone.setMaxHp(gluker_hp0, true);
			newstone.setForceAngle(i_force_angle);
			newstone.setForcePower(i_force_power);
			newstone.setRotationConstSpeed(i_rc_speed);
			getStoneobjects().add(newstone);
		}
	}
	private BulletType.TTBulletType dronebullettype;
	/**
	 * restoredrone reads dronebullettype, so this must run before drones are restored. Until then
	 * the field holds null.
	 */
	public void restoreDWI(int i_dwi) {
		dronebullettype=null;
		DroneWeaponTypeController dwt_con = new DroneWeaponTypeController();
		if((dwt_con.getDroneWeaponTypes()!=null)&&(i_dwi>=0)&&(i_dwi<dwt_con.getDroneWeaponTypes().size())&&(dwt_con.getDroneWeaponTypes().get(i_dwi)!=null)){
			dronebullettype = dwt_con.getDroneWeaponTypes().get(i_dwi).getBullettype();
		}
		// An out-of-range index, a null list or a null entry all fall back to MELEE, so restored
		// drones always get a bullet type.
		if(dronebullettype==null) dronebullettype=BulletType.TTBulletType.MELEE;
	}
	public void restoredrone(String sg_hand,
			String sg_h0,
			String sg_seviye,
			String sxpoint,
			String sx,
			String sy,
			String sspeed,
			String smstyle, String dronegroup1, String distance, String angle0) {
		float f_distance = 1;try {f_distance = Integer.parseInt(sspeed);} catch (Exception e) {}
		float f_angle=0;try {f_angle = Float.parseFloat(distance);} catch (Exception e) {}
		float f_rotation=0;try {f_rotation = Float.parseFloat(angle0);} catch (Exception e) {}
		int fdrone_group=-1;try{fdrone_group = Integer.parseInt(dronegroup1);}catch(Exception e){}
		// Keeps dronegroup one above the highest restored group, so later groups do not reuse a
		// restored number; restoring groups 0 and 3 leaves it at 4.
		if(dronegroup<=fdrone_group) dronegroup=fdrone_group+1;
		int i_mstyle=0;
		try {i_mstyle=Integer.parseInt(smstyle);} catch (Exception e) {}
		long i_hand0=-1;
		long i_hand=-1;
		// Hit points are parsed as int. A value outside the int range fails, stays -1, and the
		// drone is skipped.
		try {i_hand = Integer.parseInt(sg_hand);} catch (Exception e) {}
		try {i_hand0 = Integer.parseInt(sg_h0);} catch (Exception e) {}
		double i_xp=0;
		try {i_xp=Double.parseDouble(sxpoint);} catch (Exception e) {}
		int i_lev=-1;
		try {i_lev=Integer.parseInt(sg_seviye);} catch (Exception e) {}
		int fx=-1;try {fx=Integer.parseInt(sx);} catch (Exception e) {}
		int fy=-1;try {fy=Integer.parseInt(sy);} catch (Exception e) {}
		if((i_lev>=0)&&(i_hand>=0)&&(i_xp>=0)) {
			Drone drone = dronePool.obtain();
			DroneType dt = getDroneTypes().get(0);
			// The drone level is the stored battle drones upgrade level plus one. The saved
			// upgrade level is applied after init.
			drone.init(this, dt, dronebullettype, f_distance, fx, fy, WaveElement.UnitSizeType.SMALL, false, 1, getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DronesLevel).getLevel()+1,i_mstyle,fdrone_group,f_angle,f_rotation);
			
			drones.add(drone);
			drone.setGraph_index(i_mstyle);
			drone.setX(fx);
			drone.setY(fy);
			drone.setUpgradeLevel(i_lev);
			
			drone.setHp(i_hand);
			drone.setMaxHp(i_hand0, true);
			drone.setXp(i_xp);
		}
	}
	public void sellSelectedTower() {
		if(selectedTower!=null) {
			increaseMoney(selectedTower.getSellValue(), false);
			// The sell value is paid out and also added to the running total of sold value.
			setSelledValue(selledValue+selectedTower.getSellValue());
			// Detaches every zapper bullet from this tower before the list is cleared, so no
			// bullet keeps a link to a removed tower.
			for(int i=0; i<selectedTower.getZapperBullets().size(); i++) selectedTower.getZapperBullets().get(i).setParentTower(null);
			selectedTower.getZapperBullets().clear();
			towers.remove(selectedTower);
			if(selectedTower.getTowerType().getID()==TowerType.TTowerType.ZAPPER) {
				zappertowers.remove(selectedTower);
			}
			if(selectedTower.getTowerType().getID()==TowerType.TTowerType.YZAPPER) {
				yzappertowers.remove(selectedTower);
			}
			tower_DrawController.deleteObject(selectedTower);
			// Cleared only after the last use above, because every removal step reads
			// selectedTower.
			selectedTower=null;
			battleGuiController.upgradeButtonsChecked(null,true,false);
			updateState(1,false,false);
			updateShieldAndDmgMulttowers();
		}
	}
	
}
