/*
 * Groups GraphObjects by shared texture region and draws each group in its own begin/end pass on a
 * SpriteBatch. addObject matches a group by the TextureRegion reference of its first object and
 * drops exact position and destination duplicates while the group is small; otherwise it opens a
 * new group. draw renders an object sitting at its destination as a rotated square, and an object
 * whose destination differs as a beam stretched toward it. clear empties every group and the list,
 * and the caller decides when that happens.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;

import java.util.LinkedList;

class SpriteDrawController {
    /**
     * Each group holds objects whose texture is the same reference as its first object's.
     */
    private LinkedList<GraphObjectColorGroup> graphObjects = new LinkedList<GraphObjectColorGroup>();
    private float stateTime = 0;

    public SpriteDrawController() {
    }

    private ResourceController getResourceController() {
        return ((MicroTowerDefense)Gdx.app.getApplicationListener()).assets;
    }

    
    
    /**
     * Calls begin and end once per group, so the batch must not be drawing when this is called,
     * and ends with no shader and a white tint.
     */
    public void draw(SpriteBatch sb, float delta) {
        stateTime += delta;
		if (stateTime > 1000) {
			stateTime -= 1000;
		}

        for (int i = 0; i < graphObjects.size(); i++) {
            TextureRegion lastframetexturereg = null;
            // The first object's region is used for every square sprite in the group; beams use
            // each object's own region.
            if (graphObjects.get(i).size() > 0 && graphObjects.get(i).getObjects().get(0).getTextureRegion() != null) {
                lastframetexturereg = graphObjects.get(i).getObjects().get(0).getTextureRegion();
            }

            sb.begin();

            if (graphObjects.get(i).size() > 0) {
                sb.setShader(null);
                sb.setColor(Color.WHITE);
            }

            if (graphObjects.get(i).getObjects().get(0).getTextureRegion() != null) {
                float radius = graphObjects.get(i).getObjects().get(0).getRadius();
                // A non-positive radius falls back to 16, giving a 32x32 sprite.
                if (radius <= 0)
                    radius = 16;
                for (int j = 0; j < graphObjects.get(i).size(); j++) {

                    if (lastframetexturereg != null) {
                        // immagine.

                        if (graphObjects.get(i).getObjects().get(j).getX() == graphObjects.get(i).getObjects().get(j).getDestX()
                                && graphObjects.get(i).getObjects().get(j).getY() == graphObjects.get(i).getObjects().get(j).getDestY()) {
                            // sprite normale
                            float tx = graphObjects.get(i).getObjects().get(j).getX() - radius;
                            float ty = graphObjects.get(i).getObjects().get(j).getY() - radius;

                            // An object at (100,50) with radius 16 covers (84,34) to (116,66),
                            // turned about its centre by the negated rotation.
                            sb.draw(lastframetexturereg, tx, ty, radius, radius, radius * 2, radius * 2, 1, 1, -graphObjects.get(i).getObjects().get(j).getRotation());
                        } else {
                            // sprite speciale: beam stretched from the object to its destination

                            float imgheight = getResourceController().tower_beam_bullet1.getHeight();
                            // The beam's length is the distance minus beambulletdist, and its
                            // thickness is always the tower_beam_bullet1 height. Its start is
                            // moved beambulletdist along the path and half that height sideways,
                            // so it runs centred on the line from the object to its destination;
                            // it is rotated about that corner by angle2p plus 90.
                            float distance = MdMath.distance(graphObjects.get(i).getObjects().get(j).getX(), graphObjects.get(i).getObjects().get(j).getY(),
                                    graphObjects.get(i).getObjects().get(j).getDestX(),
                                    graphObjects.get(i).getObjects().get(j).getDestY());
                            int rotation = MdMath.angle2p(graphObjects.get(i).getObjects().get(j).getX(), graphObjects.get(i).getObjects().get(j).getY(),
                                    graphObjects.get(i).getObjects().get(j).getDestX(),
                                    graphObjects.get(i).getObjects().get(j).getDestY()) + 90;
                            sb.draw(graphObjects.get(i).getObjects().get(j).getTextureRegion(),
                                    graphObjects.get(i).getObjects().get(j).getX() + (graphObjects.get(i).getObjects().get(j).getBeambulletdist() * MdMath.sin(rotation + 90))
                                            + (imgheight / 2 * MdMath.sin(rotation)),
                                    graphObjects.get(i).getObjects().get(j).getY()
                                    - (graphObjects.get(i).getObjects().get(j).getBeambulletdist() * MdMath.cos(rotation + 90)) - (imgheight / 2 * MdMath.cos(rotation)), 0, 0,
                                    distance - graphObjects.get(i).getObjects().get(j).getBeambulletdist(), imgheight, 1f, 1f, rotation);
                        }
                    }
                }
            }

            sb.end();
        }

        // per la prossima operazione
        sb.setShader(null);
        sb.setColor(Color.WHITE);
    }

    /**
     * Empties each group's list before dropping the groups; the objects themselves are only
     * released.
     */
    public void clear() {
        for (int i = 0; i < graphObjects.size(); i++) {
            graphObjects.get(i).getObjects().clear();
        }
        graphObjects.clear();
    }

    /**
     * Matching is by reference, so two separate but identical regions form two groups. An object
     * with the same x, y, destX and destY as one already in the group is dropped, whatever its
     * rotation or radius; this check runs only while the group holds fewer than 50 objects, and
     * from 50 on every object is appended.
     */
    public void addObject(GraphObject object) {
        boolean flgFinded = false;
        for (int i = 0; i < graphObjects.size(); i++) {
            if (graphObjects.get(i).size() <= 0
                    || graphObjects.get(i).getObjects().get(0).getTextureRegion() != object.getTextureRegion()) {
                continue;
            }
            boolean flgSame = false;
            // information of this kind of sprite is already set, but the object?
            if (graphObjects.get(i).getObjects().size()<50){
                for (int e = 0; e < graphObjects.get(i).getObjects().size(); e++) {
                	if (graphObjects.get(i).getObjects().get(e).getX()==object.getX()
                    		&& graphObjects.get(i).getObjects().get(e).getY()==object.getY()	
                    		&& graphObjects.get(i).getObjects().get(e).getDestX()==object.getDestX()
                    		&& graphObjects.get(i).getObjects().get(e).getDestY()==object.getDestY()){
                    	flgSame=true; break;
                    }
                }
            }
            if (!flgSame) {
                graphObjects.get(i).getObjects().add(object);
            }
            flgFinded = true;
            break;
        }
        if (!flgFinded) {
            // A new group is created with only the texture region set and this object as its first
            // entry.
            GraphObjectColorGroup colorGroup = new GraphObjectColorGroup(null, object.getTextureRegion(), null);
            colorGroup.getObjects().add(object);
            graphObjects.add(colorGroup);
        }
    }
}
