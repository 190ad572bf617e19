package com.solvirio.microtowerdefense.battle;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.RCUpgrade;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen{
	private int brutalenemycount=0; //brutal enemy counter
	private Drone heroe_drone=null; //Heroe drone
	private int dronegroup=-1; //Group ID of the last added drones
	private int speedbonusroundcounter=0; //Speed bonus round counter
	
	private double totalXpEarned=0; //Total XP earned
	
	private Color DARKGREEN=null; //Color
	private Color DARKCYAN=null; //Color
	
	private boolean doubleselection=false;  //Set when the same object was selected twice
	
	private float multiplier_BONUSDAMAGE_POWER_BOMB=1;
	
	public enum TAction{
		NONE,
		BOMB,BLACKHOLE,TELEPORT,
		HEALREPAIR, STONE, DRONES, GRAVITYBOMB
	};
	
	//Speed Bonus Round Counter
	public int getSpeedBonusRoundCounter() {
		return speedbonusroundcounter;
	}

	//Speed Bonus Round Counter Increaser
	public void increaseSpeedBonusRound() {
		speedbonusroundcounter++;
	}
	
	//Bonus soldier counts:
	private int num_BONUSSOLIDERS_TEXO_PIRATE_CLAN=0;
	private int num_BONUSSOLIDERS_TRADERS_ALLIANCE=0;
	private int num_BONUSSOLIDERS_FREELANCERS_ALLIENCE=0;
	private int num_BONUSSOLIDERS_AW42_MINING_INC=0;
	private int num_BONUSSOLIDERS_MARUBXAN=0;
	
	private DrawController enemy_small_DrawController=null;
	private DrawController enemy_big_DrawController=null;
	private DrawController enemy_colossal_DrawController=null;
	private DrawController enemy_gigantic_DrawController=null;
	private DrawController enemy_gargantuan_DrawController=null;
	
	private DrawController deadkwarg_small_DrawController=null;
	private DrawController deadkwarg_big_DrawController=null;
	private DrawController deadkwarg_colossal_DrawController=null;
	private DrawController deadkwarg_gigantic_DrawController=null;
	private DrawController deadkwarg_gargantuan_DrawController=null;
	
	private TAction action=TAction.NONE;
	
	private BonusController bonuscontroller;
	
	private Pool<SquareParticle> SquareParticlePool=null;
	
	private Pool<Drone> dronePool=null;
	
	private LinkedList<Tower> towers=null;
	
	private LinkedList<Tower> shieldtowers=null;
	private LinkedList<Tower> deflectortowers=null;
	private LinkedList<Tower> dmgmulttowers=null;
	
	private Tower selectedTower=null;
	private MovingObject selectedobject=null;
	private LinkedList<MovingObject> multipleselectedobject=null;
	
	private BulletType.TTBulletType dronebullettype;
	private LinkedList<TowerType> TowerTypes;

	private ShaderProgram shader;
	
	
	//Shares the generated XP among drones and towers
	public void addGeneratedXp(float finalxp) {
		// Each drone and tower gets an equal share. For example, 30 XP with 2 drones and 4 towers
		// adds 5.
		generatedXP+=(finalxp)/(getDrones().size()+getTowers().size());
	}

	
	private LinkedList<Enemy> enemies=null;
	private LinkedList<Enemy> enemies_small=null;
	private LinkedList<Enemy> enemies_big=null;
	private LinkedList<Enemy> enemies_colossal=null;
	private LinkedList<Enemy> enemies_gigantic=null;
	private LinkedList<Enemy> enemies_gargantuan=null;
	
	
	private LinkedList<Enemy> deadkwarg_small=null;
	private LinkedList<Enemy> deadkwarg_big=null;
	private LinkedList<Enemy> deadkwarg_colossal=null;
	private LinkedList<Enemy> deadkwarg_gigantic=null;
	private LinkedList<Enemy> deadkwarg_gargantuan=null;
	
	private LinkedList<Drone> drones=null;
	
	private LinkedList<Bullet> bullets;
	private LinkedList<EnemyBullet> enemybullets;
	private float generatedXP;

	//Adds an enemy to the enemy lists and to the draw controller of its size
	private void enemyAdd(Enemy kung) {
		if(kung==null) return;
		if(kung.isInBrutalWave()) brutalenemycount++;
		if(kung.isMainEnemy()) {
			//A main enemy gets at least the max HP of a melee heroe drone
			if(heroe_drone!=null && heroe_drone.getBullettype()==BulletType.TTBulletType.MELEE && heroe_drone.getMax_hp() > kung.getMax_hp()  ) {
				kung.setMaxHp(heroe_drone.getMax_hp(), true);
			}
		}
		
		
		//Add the enemy to the enemy arrays...
		enemies.add(kung);
		// Every enemy goes into enemies and into exactly one size list with the matching draw
		// controller. SMALL and any other size fall through to the small group.
		if(kung.getUnitSizeType()==WaveElement.UnitSizeType.BIG) {
			enemies_big.add(kung);
			enemy_big_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL) {
			enemies_colossal.add(kung);
			enemy_colossal_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC) {
			enemies_gigantic.add(kung);
			enemy_gigantic_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) {
			enemies_gargantuan.add(kung);
			enemy_gargantuan_DrawController.addObject(kung);
		}else {
			enemies_small.add(kung);
			enemy_small_DrawController.addObject(kung);
		}
	}
	
	//Adding to the dead enemy arrays
	private void deadkwargAdd(Enemy kung) {
		// Mirrors enemyAdd for dead enemies, with the same size grouping.
		getDeadkwarg().add(kung);
		if(kung.getUnitSizeType()==WaveElement.UnitSizeType.BIG) {
			deadkwarg_big.add(kung);
			deadkwarg_big_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.COLOSSAL) {
			deadkwarg_colossal.add(kung);
			deadkwarg_colossal_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GIGANTIC) {
			deadkwarg_gigantic.add(kung);
			deadkwarg_gigantic_DrawController.addObject(kung);
		}else if(kung.getUnitSizeType()==WaveElement.UnitSizeType.GARGANTUAN) {
			deadkwarg_gargantuan.add(kung);
			deadkwarg_gargantuan_DrawController.addObject(kung);
		}else {
			deadkwarg_small.add(kung);
			deadkwarg_small_DrawController.addObject(kung);
		}
	}
	
	private int selledValue;
	private int life;
	
	
	public void increaseXp(float totalEnemyXP) {
		totalXpEarned+=totalEnemyXP;		
	}
	
	/**
	 * Rebuilt from scratch on each call. Only towers alive at that moment get updateStatus() and
	 * land in the shield, deflector or multiplier lists.
	 */
	private void updateShieldAndDmgMulttowers() {
		if(shieldtowers==null) shieldtowers=new LinkedList<>();
		if(deflectortowers==null) deflectortowers=new LinkedList<>();
		if(dmgmulttowers==null) dmgmulttowers=new LinkedList<>();
		
		shieldtowers.clear();
		deflectortowers.clear();
		dmgmulttowers.clear();
		
		for(int i=0;i<towers.size();i++) {
			if(towers.get(i).isAlive()) {				
				towers.get(i).updateStatus();
			
				if(towers.get(i).getTowerType().getID()==TowerType.TTowerType.SHIELD) {
					shieldtowers.add(towers.get(i));
				}
				
				if(towers.get(i).getTowerType().getID()==TowerType.TTowerType.DEFLECTOR) {
					deflectortowers.add(towers.get(i));
				}
				
				if(towers.get(i).getTowerType().getID()==TowerType.TTowerType.DAMAGEMULTIPLIER) {
					dmgmulttowers.add(towers.get(i));
				}
			}
		}	
	}

	
	public LinkedList<Tower> getShieldTowers(){
		if(shieldtowers==null) shieldtowers=new LinkedList<>();
		return shieldtowers;
	}
	
	public LinkedList<Tower> getDeflectorTowers(){
		if(deflectortowers==null) deflectortowers=new LinkedList<>();
		return deflectortowers;
	}
	
	public LinkedList<Tower> getdmgmulttowers(){
		if(dmgmulttowers==null) dmgmulttowers=new LinkedList<>();
		return dmgmulttowers;
	}
	
	private void addExplodeParticle(float x,float y,int size, LinkedList<Color> colors) {		
		Color color=colors.get(MdMath.get_random(colors.size()));
		// A null entry in the list falls back to red.
		addExplodeParticle(x, y, color==null ? Color.RED : color, size);
	}
	
	private void addExplodeParticle(float x,float y, Color color,int size) {
		float bound=16f;
		float rot=MdMath.get_random(360);			
		// The particle starts 16 px from the centre on angle rot and is pushed the same way. Rot 0
		// starts it at (x, y-16).
		float particlex=x+(float)Math.sin(Math.toRadians(rot))*bound;
		float particley=y-(float)Math.cos(Math.toRadians(rot))*bound;		
		SquareParticle sp=SquareParticlePool.obtain();
		
		
		sp.init(particlex, particley, 
				false, 
				false, 
				color, size, null, false);
		sp.addForce(rot, 32f+(float)Math.random()*16f);
		
		squareparticles_fgadd(sp);
		   
	}

	private void addExplodeParticleAngled(float x,float y,float startangle,float speed, Color color1, Color color2, Color color3,double freeze_counter, double acid_counter, int size,boolean always_use_dark_green) {
		// Created lazily on first use and reused for every later particle.
		if(DARKCYAN==null || DARKGREEN==null) {
			DARKCYAN=new Color(Color.rgba8888(0f, 139f/256f, 139f/256f, 1f));
			DARKGREEN=new Color(Color.rgba8888(0f, 64f/256f, 0f, 1f));
		}
		
		if(speed>3f) speed=3f;
		
		float bound=16f;
		float rot;
		// Faster objects spray into a narrower cone. At speed 3 the width is 5, clamped up to 20
		// degrees. At speed 1 it is 55. At speed 0.2 it is 75, clamped down to 60.
		float max_diffangle=(3.2f-speed)*25f;
		if(max_diffangle>60f) max_diffangle=60f;
		if(max_diffangle<20f) max_diffangle=20f;
		// Chance of aiming inside the cone is (10+2*speed)/20: 60% at speed 1 and 80% at speed 3.
		// At speed 0.2 or less the direction is always random.
		if(Math.random()*20 < (10 +speed*2f) && speed>0.2d) {
			rot=startangle+(-max_diffangle/2)+((float)Math.random()*max_diffangle);
		}else {
			rot=MdMath.get_random(360);
		}
		
		float particlex=x+(float)Math.sin(Math.toRadians(rot))*bound;
		float particley=y-(float)Math.cos(Math.toRadians(rot))*bound;		
		SquareParticle sp=SquareParticlePool.obtain();
		
		Color use_color=color1;
		// color1 is used 80% of the time, color2 and color3 10% each.
		int colorIndex=(int)(Math.random()*10);
		if(colorIndex==0) use_color=color2;
		if(colorIndex==1) use_color=color3;	
		
		//Use colors if FROZEN or ACID
		if(freeze_counter>0 || acid_counter>0) {
			// Frozen or acid status overrides the chosen color 65% of the time. When both are
			// active, the cyan and green shades are split evenly.
			if(Math.random()*100<65) {
				//Set FROZEN or ACID or FROZEN and ACID colors
				if(freeze_counter>0 && acid_counter>0) {
					use_color=Math.random()*100<50 ? (  Math.random()*100<50 ? Color.CYAN : DARKCYAN   ) : (  Math.random()*100<50 ? DARKGREEN : Color.GREEN  );
				}else if(freeze_counter>0){
					use_color=Math.random()*100<50 ? Color.CYAN : DARKCYAN;
				}else {
					use_color=Math.random()*100<50 ? DARKGREEN : Color.GREEN;
				}
					
			}
		}
		
		
		//Corpse particles
		if(always_use_dark_green && Math.random()*100<50) {
			use_color=DARKGREEN;
		}
		
		sp.init(particlex, particley, 
				false, 
				false, 
				use_color, 
				size, null, false);
		sp.addForce(rot,32f+(float)Math.random()*16f);
		squareparticles_fgadd(sp);
	}

	private void removeDrone(int i) {
		Drone Dr=drones.get(i);
		
		Dr.resetHP();
		
		//Remove destenemies
		for(int t=0;t<Dr.getDestenemiesCount();t++){
			if(Dr.getDestenemy(t)!=null){	
				Dr.getDestenemy(t).removeDestenemy(Dr);
			}
		}
		Dr.clearAllDestenemies();
		
		// Only a dead drone leaves the list. After drones.remove(i) the next drone moves to index
		// i, so a caller looping by index must not advance past it.
		if(!Dr.isAlive()){
			
			getResourceController().playSoundQueue(Dr.getDroneType().getDeathsound());
			// Stoned and finished drones leave no explosion particles.
			if(Dr.getDeathreason()!=MovingObject.DeathReason.STONED && Dr.getDeathreason()!=MovingObject.DeathReason.FINISHED){
				for(int s=0;s<10;s++) {
					addExplodeParticleAngled(Dr.getX(), 
							Dr.getY(), 
							-Dr.getRotation(), 
							Dr.getVelocity(), 
							Color.GRAY, 
							Color.RED, 
							Color.WHITE, 
							Dr.getFreezeCounter(), 
							Dr.getAcid_frame(), 
							(int)Math.ceil(Dr.getRadiusGraph()/3f), 
							false);
				}
			}
			
			// The dead drone is dropped from both the group selection and the single selection, so
			// neither keeps a drone that has gone back to the pool.
			if(getMultipleselectedobject()!=null && getMultipleselectedobject().size()>0 && getMultipleselectedobject().contains(Dr)) {
				getMultipleselectedobject().remove(Dr);
			}

			freebody(Dr.getX(), 
					Dr.getY(),
					Dr.getDeathreason(), 
					Dr.getUnitSizeType(), 
					Dr.getRotation(),
					Dr.getAnimationindex(), 
					false, 
					(long)Dr.getMax_hp(), 
					Dr.getGraph_index(), 
					Dr.getMovingDirection(), 
					Dr.getMovingSpeed() );

			if(getSelectedObject()==Dr) {
				clearSelectedTowerAndObject(true);
			}
			
			drones.remove(i);
			// Reset before freeing, so the next obtain() gets a clean drone.
			Dr.reset();
			dronePool.free(Dr);
			
		}
	}
	
	public ShaderProgram getShader(){
		return shader;
	}
	
	public LinkedList<Tower> getTowers() {
		return towers;
	}

	public void setSelectedTower(Tower selectedTower) {
		doubleselection=false;
		// Picking the selected tower again clears the selection and sets doubleselection.
		if(this.selectedTower == selectedTower) {
			clearSelectedTowerAndObject(true);
			doubleselection=true;
		}else {
			clearSelectedObject();
			this.selectedTower = selectedTower;
			getResourceController().playSoundNow(SoundController.Sounds.tower_select);
		}
	}
	public void SelectedMultipleObject(MovingObject selectedobject) {
		if(selectedobject.getTeam()==MovingObject.Team.HUMAN) {
			getResourceController().playSoundNow(((Drone)selectedobject).getDroneType().getSelectedsound());
			// Tapping a drone of the current group narrows the selection to that drone alone.
			if(getMultipleselectedobject()!=null && getMultipleselectedobject().contains(selectedobject)) {
				clearSelectedTowerAndObject(true);
				setSelectedObject(selectedobject);
				return;
			}
			
			clearSelectedTowerAndObject(true);
			// The hero drone is always selected on its own, never with a group.
			if(heroe_drone==selectedobject) {
				setSelectedObject(selectedobject);
			}else {
				if(getMultipleselectedobject()==null) multipleselectedobject=new LinkedList<>();
				getMultipleselectedobject().clear();
				for(int i=0;i<getDrones().size();i++) {
					if(getDrones().get(i).getGroup() == selectedobject.getGroup() ) {
						getMultipleselectedobject().add(getDrones().get(i));
					}
				}
			}
			this.updateState(1,false, false);
		}else {
			setSelectedObject(selectedobject);
		}
	}
	
	public void setSelectedObject(MovingObject selectedobject) {
		if(selectedobject.getTeam()==MovingObject.Team.HUMAN) {
			getResourceController().playSoundNow(((Drone)selectedobject).getDroneType().getSelectedsound());
		}
		
		doubleselection=false;
		// Picking the selected object again clears the selection and sets doubleselection.
		if(this.selectedobject==selectedobject) {
			clearSelectedTowerAndObject(true);
			doubleselection=true;
			this.updateState(1,false, false);
		}else {
			this.selectedobject = selectedobject;
			this.updateState(1,false, false);
		}
	}
	
	public void clearSelectedTower() {
		this.selectedTower = null;
		doubleselection=false;
		this.updateState(1,false, false);
	}
	
	public void clearSelectedTowerAndObject(boolean update_state) {
		this.selectedTower = null;
		this.selectedobject = null;
		doubleselection=false;
		getMultipleselectedobject().clear();
		if(update_state)
		this.updateState(1,false, false);
	}
	
	public void clearSelectedObject() {
		this.selectedobject = null;
		doubleselection=false;
		getMultipleselectedobject().clear();
		this.updateState(1,false, false);
	}

	
	private LinkedList<TowerType> getTowerTypes() {
		return TowerTypes;
	}

	public long getMoney() {
		return money;
	}
	
	public void setMoney(long  money) {
		this.money = money;
	}
	
	public LinkedList<Enemy>  getEnemies() {
		return enemies;
	}
	
	private LinkedList<Bullet> getBullets() {
		return bullets;
	}
	
	private LinkedList<EnemyBullet> getEnemyBullets() {
		return enemybullets;
	}
	
	private long money;
	public int getLife() {
		return life;
	}


	

	private void setSelledValue(int selledValue) {
		this.selledValue = selledValue;
	}

	//Bomb Power Up
	private void createBomb(float x,float y){
		int xcol=(int)(Math.ceil(x/32));
		int rowcol=(int)(Math.ceil(y/32));
		int range=getActionRangeBomb();

		// Example with multiplier 1, level 4, 10 chickens and wave 6: (1+0.5+3)*700 = 3150 damage.
		int damage=(int)(multiplier_BONUSDAMAGE_POWER_BOMB*700f*
				( 0.25f*getDataController().getLocalAdminDatas().getCurrentLevel() +
				getDataController().getLocalAdminDatas().getTotalFriedChickensEarned()*0.05f	+ 
				0.5f*getNextWavecontroller().getWave()
				
				));				

		// ceil(x/32) lies in 1..16 only for 0<x<=512, so a tap on the left or top border (x or y
		// of 0) is rejected. The action is cleared either way.
		if(xcol>=1 && xcol<=16 && rowcol>=1 && rowcol<=16) {

			getResourceController().playSoundNow(SoundController.Sounds.bonus_bomb_start);

			bonuscontroller.reset(BonusControllerItem.PowerType.BOMB, getNextWavecontroller().getWave());
		
			//Random value is drawn but not used
			MdMath.get_random(6);

			addBlastWaves(x, y, range, damage, 1.5f, BlastWave.BlastTiming.DELAYEDBOMB, BlastWave.BlastSpeed.SLOW, BlastWave.BlastNum.THREE, Color.YELLOW,null,null, BlastWave.BlastDamageType.ALL, 
					SoundController.Sounds.bonus_bomb_hit
			,BlastWave.BlastForce.ForceEffective);
		}

		action=TAction.NONE;
	}
	
	//Drones
	private void addDronesTyped(float x, float y, int numm, int dronestarthp, int soldierindex) {
		if(numm<=0) return;
		int xcol=(int)(Math.ceil(x/32f));
		int rowcol=(int)(Math.ceil(y/32f));
		if(xcol<1 || xcol>16 || rowcol<1 || rowcol>16)return;
		
		for(int l=0;l<numm;l++) {
			DroneType dot=getDroneTypes().get(0);
			Drone dro=dronePool.obtain();
			
			
			// Drone n = l+soldierindex sits in row n/3 and column n%3 of a three-wide grid: x
			// offsets are -21, 0 and +21, and each row is 27 px lower. For n=4 that gives xx=x and
			// yy=y+18.
			float xx=(float)(x-21f-Math.floor((double)((l+soldierindex)/3))*21*3+((l+soldierindex)*21f));
			float yy=(float)(y-9f+Math.floor((double)((l+soldierindex)/3))*18*1.5);
			
			
			// Keeps drones 15 px inside the 512 px field. The fallback grows with l, so drones
			// clamped at the same edge do not stack on one point.
			if(xx-15<=0) xx=(3+l)*15;
			if(yy-15<=0) yy=(3+l)*15;
			if(xx+15>=512) xx=512-(3+l)*15;
			if(yy+15>=512) yy=512-(3+l)*15;
			
			// Speed rises linearly from 1 at wave 0 to 8 at the last wave. For wave 5 of 10 it is
			// 1+0.5*7=4.5. The float cast keeps the division from truncating.
			float dronespeed=1f+((float)getNextWavecontroller().getWave()/getNextWavecontroller().getMaxWave())*7f;
			dro.init(BattleScreen.this,
					dot, 
					dronebullettype, 
					dronespeed,
					xx, yy, 
					WaveElement.UnitSizeType.SMALL, 
					false,
					1d,
					getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DronesLevel).getLevel()+1,
					dronestarthp,
					dronegroup,
					xx-x,
					yy-y);
			drones.add(dro);
		}
		action=TAction.NONE;
	}
	private void addDrones(float x,float y) {
		int xcol=(int)(Math.ceil(x/32f));
		int rowcol=(int)(Math.ceil(y/32f));
		if(xcol>=1 && xcol<=16 && rowcol>=1 && rowcol<=16) {
		
			getResourceController().playSoundNow(SoundController.Sounds.bonus_drones);
			
			bonuscontroller.reset(BonusControllerItem.PowerType.DRONES, getNextWavecontroller().getWave());
			// Upgrade level 0 already gives two drones.
			int numm=getDataController().getLocalAdminDatas().getRCUPGRADEController().get(RCUpgrade.TRCUpgradeType.rcut_Battle_DroneNum).getLevel()+2;
			
			// All drones from one call share this group id. SelectedMultipleObject selects drones
			// by group, so one tap selects the whole batch.
			dronegroup++;
			// lastindex carries on the layout index across batches, so each alliance's drones
			// continue the same grid instead of overlapping the first batch.
			int lastindex=0;
			addDronesTyped(x, y, numm, 0,lastindex);
			lastindex+=numm;
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_FREELANCERS_ALLIENCE, -1,lastindex);
			lastindex+=num_BONUSSOLIDERS_FREELANCERS_ALLIENCE;	
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_AW42_MINING_INC, -2,lastindex);
			lastindex+=num_BONUSSOLIDERS_AW42_MINING_INC;	
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_MARUBXAN, -3,lastindex);
			lastindex+=num_BONUSSOLIDERS_MARUBXAN;
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_TRADERS_ALLIANCE, -4,lastindex);
			lastindex+=num_BONUSSOLIDERS_TRADERS_ALLIANCE;
			
			addDronesTyped(x, y, this.num_BONUSSOLIDERS_TEXO_PIRATE_CLAN, -5,lastindex);
		}
		
		action=TAction.NONE;
	}
	
	//After-Explosion Black Hole Range
	private int getActionRangeAfterBlackholeExplosion(){
		// The area after the explosion is twice the black hole's action range.
		return 2*getActionRangeBlackhole();
	}
	
	//After-Explosion GravityBomb range
	private int getActionRangeAfterGravitybombExplosion(){
		// The area after the explosion is twice the gravity bomb's action range.
		return 2*getActionRangeGravitybomb();
	}
	

}
