/*
 * Builds the fixed catalogue of eight drone weapon options in the constructor, in insertion order.
 * Each option pairs a bullet type with a name and a UI sprite taken from the running application's
 * ResourceController. Those sprites are read at construction, so the application's assets must
 * already be available.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

import java.util.LinkedList;

public class DroneWeaponTypeController {


    private LinkedList<DroneWeaponType> DroneWeaponTypes;


    public DroneWeaponTypeController() {
        DroneWeaponTypes = new LinkedList<>();

        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.MELEE, "Melee", getResourceController().droneweapon_meleeui));
        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.SHOTGUN, "Shotgun", getResourceController().droneweapon_cannonui));
        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.LASER, "Laser", getResourceController().droneweapon_laserui));
        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.EBOMB, "E-bomb", getResourceController().droneweapon_ebombui));
        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.GATLINGGUN, "Galting gun", getResourceController().droneweapon_gatlingui));
        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.YZAPPER, "Y-zapper", getResourceController().droneweapon_zapperui));
        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.BEAM, "Beam", getResourceController().droneweapon_beamui));
        DroneWeaponTypes.add(new DroneWeaponType(BulletType.TTBulletType.NANO, "Nano", getResourceController().droneweapon_nanoui));

    }

    private ResourceController getResourceController() {
        // Reads the assets from the current application listener; the cast throws
        // ClassCastException if that listener is not a MicroTowerDefense.
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter the catalogue.
     */
    public LinkedList<DroneWeaponType> getDroneWeaponTypes() {
        return DroneWeaponTypes;
    }


}
