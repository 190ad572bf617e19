/*
 * Groups GraphObjects that share one colour, texture region and animation, so they can be handled
 * as a batch; the three shared values are fixed at construction while the object list is filled by
 * callers.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.LinkedList;

class GraphObjectColorGroup
{
    private LinkedList<GraphObject> objects = new LinkedList<GraphObject>();
    private final Color color;
    private final TextureRegion sprite;
    private final Animation animation;

    public GraphObjectColorGroup(Color color, TextureRegion sprite, Animation animation)
    {
        this.color=color;
        this.sprite=sprite;
        this.animation=animation;
    }

    /**
     * Reports 0 instead of failing if the list is null.
     */
    public int size()
    {
        if(getObjects()==null) return 0;
        else return getObjects().size();
    }

    public Color getColor()
    {
        return color;
    }

    /**
     * Returns the live list itself, so callers add and remove members directly.
     */
    public LinkedList<GraphObject> getObjects()
    {
        return objects;
    }

    public TextureRegion getTextureRegion()
    {
        return sprite;
    }

    public Animation getAnimation()
    {
        return animation;
    }
}
