/*
 * Pairs a drone weapon's bullet type with its display name and UI sprite; all three are set in the
 * constructor and are only read afterwards.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class DroneWeaponType {
    private BulletType.TTBulletType bullettype;
    private Sprite sprite;
    private String Name;


    public DroneWeaponType(BulletType.TTBulletType type_, String name_, Sprite sprite_) {
        this.Name = name_;
        this.bullettype = type_;
        this.sprite = sprite_;
    }

    public Sprite getSprite() {
        return sprite;
    }

    public BulletType.TTBulletType getBullettype() {
        return bullettype;
    }

    public String getName() {
        return Name;
    }
}
