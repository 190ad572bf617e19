/*
 * Builds and owns the nine heroes, each keyed by a THeroeType constant, and looks them up either
 * by that key or by a numeric index. The roster and each hero's starting stats are set by
 * initialize, which the constructor calls. Every hero starts at level 1, not bought and with 0 xp.
 * Out-of-range numbers fall back to a default hero instead of failing, and that fallback differs
 * between the two lookup methods. getHeroe reads the controller held by the DataController's admin
 * data, not this instance's map.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.BulletType;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class HeroeController {

	/**
	 * The insertion order of initialize, heroe_1 first, is kept when the map is iterated.
	 */
	private LinkedHashMap<THeroeType, Heroe> Heroes = new LinkedHashMap<THeroeType, Heroe>();

	public enum THeroeType {
		heroe_1, heroe_2, heroe_3, heroe_4,heroe_5,heroe_6,heroe_7,heroe_8,heroe_9
	}

	public HeroeController(){
		initialize();
	}
	
	/**
	 * After clear this returns null until initialize runs again.
	 */
	public Heroe get(THeroeType index) {
		return Heroes.get(index);
	}
	
	/**
	 * Indexes 0 to 7 map to heroe_1 to heroe_8. Any other value, including 8, -1 or 99, falls to
	 * the default and gives heroe_9.
	 */
	public Heroe get(int index) {
		Heroe res;
		switch(index){
		case 0:
			res = Heroes.get(THeroeType.heroe_1);
			break;
		case 1:
			res = Heroes.get(THeroeType.heroe_2);
			break;
		case 2:
			res = Heroes.get(THeroeType.heroe_3);
			break;
		case 3:
			res = Heroes.get(THeroeType.heroe_4);
			break;
		case 4:
			res = Heroes.get(THeroeType.heroe_5);
			break;
		case 5:
			res = Heroes.get(THeroeType.heroe_6);
			break;
		case 6:
			res = Heroes.get(THeroeType.heroe_7);
			break;
		case 7:
			res = Heroes.get(THeroeType.heroe_8);
			break;
		default:
			res = Heroes.get(THeroeType.heroe_9);
			break;
		}
		return res;
	}

	/**
	 * Indexes 1 to 8 map to heroe_2 to heroe_9, and everything else, including 0, gives heroe_1.
	 * For 0 to 8 this matches get(int), but for -1 it gives heroe_1 where get(int) gives heroe_9.
	 */
	public Heroe getHeroe(int index_heroelevels)
	 {
		
		Heroe localheroe;
		switch (index_heroelevels)
		{
			case 1:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_2);
				break;
			case 2:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_3);
				break;
			case 3:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_4);
				break;
			case 4:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_5);
				break;
			case 5:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_6);
				break;
			case 6:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_7);
				break;
			case 7:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_8);
				break;
			case 8:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_9);
				break;
			default:
				localheroe = this.getDataController().getLocalAdminDatas().getHeroeController().get(THeroeType.heroe_1);
				break;
		 }
		return localheroe;
	}


	
	/**
	 * Calling this again replaces every entry with a fresh hero, which resets all progress. The
	 * arguments after the description are: bullet type, level, buyed, xp, fried-chicken cost, hp,
	 * damage, splash, heal, study tempo, speed, two flags, strengthen, repair and graph index.
	 */
	public void initialize() {

		Heroes.put(THeroeType.heroe_1, new Heroe("Dcer Rat","Fist fight first",BulletType.TTBulletType.MELEE,1,0,0,10,320,50,0f,0f,3,1f,false,false,0f,0f,0));

		Heroes.put(THeroeType.heroe_2, new Heroe("Night Imrpog","From the core of hell",BulletType.TTBulletType.SHOTGUN,1,0,0,50,300,50,0f,0,4,0.8f,false,false,0,0,1));

		Heroes.put(THeroeType.heroe_3, new Heroe("Wazodit","Vaporize them to death",BulletType.TTBulletType.BEAM,1,0,0,100,300,60,0,0,4,0.7f,false,false,0,0,2));
		
		Heroes.put(THeroeType.heroe_4, new Heroe("Colderrio","Freezy death",BulletType.TTBulletType.FREEZE,1,0,0,150,350,60,0,0,5,0.6f,false,false,0,0,3));
		
		Heroes.put(THeroeType.heroe_5, new Heroe("Sceero","Bloody mind over muscle",BulletType.TTBulletType.NANO,1,0,0,200,400,60,0,0,5,1f,false,false,0,0,4));
		
		Heroes.put(THeroeType.heroe_6, new Heroe("Thotlee","Heavy stuff to their face",BulletType.TTBulletType.GATLINGGUN,1,0,0,250,500,70,0,0,5,0.9f,false,false,0,0,5));
		
		Heroes.put(THeroeType.heroe_7, new Heroe("Zemork","God of destruction",BulletType.TTBulletType.EBOMB,1,0,0,300,550,70,0,0,6,0.8f,false,false,0,0,6));
		
		Heroes.put(THeroeType.heroe_8, new Heroe("Dbmallor","High tech warmachine",BulletType.TTBulletType.LASER,1,0,0,400,650,70,0,0,6,0.9f,false,false,0,0,7));

		Heroes.put(THeroeType.heroe_9, new Heroe("Anatiar","Master of zapper power",BulletType.TTBulletType.YZAPPER,1,0,0,500,700,80,0,0,7,1.2f,false,false,0,0,8));
		
	}

	public void clear() {
		Heroes.clear();
	}
	
	/**
	 * Returns the live map typed as HashMap, so any change a caller makes alters this controller's
	 * roster.
	 */
	public HashMap<THeroeType, Heroe> getHash() {
		return Heroes;
	}

	/**
	 * Reaches the shared DataController through the running application listener, which must be a
	 * MicroTowerDefense or the cast throws.
	 */
	private DataController getDataController() {
		return ((MicroTowerDefense)Gdx.app.getApplicationListener()).datacontroller;
	}

}
