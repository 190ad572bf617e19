/*
 * Sorts the battle's graph objects into groups that share one animation, one texture region and
 * one color, and draws them group by group through a SpriteBatch. addObject and deleteObject
 * maintain that grouping and drop groups that become empty. Each frame, draw walks the groups,
 * sets shader and tint once from each group's first member, and renders every member from the
 * group's texture region or from its animation's current frame. It also collects members whose
 * graph or color flags were raised, and after all groups are drawn it moves them into the group
 * that matches their new state. A single stateTime, advanced by draw and offset by each member's
 * start time, drives every animation.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

import java.util.LinkedList;

class DrawController {

	/**
	 * Each group is matched by reference on animation, texture region and color, so one shader and
	 * tint setup serves all its members.
	 */
	private LinkedList<GraphObjectColorGroup> graphObjects = new LinkedList();
	
	/**
	 * Seconds of accumulated frame time, wrapped at 1000. It is shared by all animations drawn
	 * here.
	 */
	private float stateTime = 0;
	
	public DrawController() {
		
	}
	
	/**
	 * Counts groups, not individual graph objects.
	 */
	public int size() {
		return graphObjects.size();
	}
	
	/**
	 * Must be called outside an active batch, since each group opens and closes the batch itself.
	 * The paused flag freezes animations on their first frame and switches tinting to a per-object
	 * fade.
	 */
	public void draw(SpriteBatch batch, float deltaTime, BattleScreen battleScreen, boolean paused, int rotation) {
		
		// global statetime increase
        this.stateTime += deltaTime;
        if (this.stateTime > 1000)
        {
            // Subtracting rather than zeroing keeps the fractional overshoot. For example 1000.02
            // becomes 0.02.
            this.stateTime = this.stateTime - 1000;            
        }
		
        // Objects flagged during drawing are collected here and regrouped only after the loop.
        // Changing the group list while it is being indexed would shift or skip groups.
        LinkedList<GraphObject> changecolorelements = new LinkedList<GraphObject>();
        LinkedList<GraphObject> changegraphelements = new LinkedList<GraphObject>();

        // draw every group
        for (int a = 0; a < graphObjects.size(); a++) // every group
        {
            // only groups with fixed rotation take the given rotation, the others use 0
            int newrotation = rotation;
            // The check reads only the first member, so every member of a group follows that
            // member's fixed-rotation setting.
            if ((rotation != 0) && (!graphObjects.get(a).getObjects().get(0).isFixedrotation()))
            {
                newrotation = 0;
            }

            int mindex;
            TextureRegion mtr = null;
            if ((graphObjects.get(a).size() > 0) && (graphObjects.get(a).getObjects().get(0).getTextureRegion() != null))
            {
                mtr = graphObjects.get(a).getObjects().get(0).getTextureRegion();
            }

            // call rotated for every in group
            batch.begin();

            // Radii come from the first member and size every member of the group. This is why
            // members sharing a group are expected to share dimensions.
            float radius = 0f;
            float radiusY = 0f;
            // set only once per group
            if (graphObjects.get(a).size() > 0)
            {
                radius = graphObjects.get(a).getObjects().get(0).getRadius();
                radiusY = graphObjects.get(a).getObjects().get(0).getRadiusY();

                // Color.WHITE is compared by reference. A separate Color instance holding white
                // values still takes the shader path.
                if ((graphObjects.get(a).getObjects().get(0).getColor() == Color.WHITE) || (graphObjects.get(a).getObjects().get(0).getColor() == null))
                {
                	batch.setShader(null);
                	batch.setColor(Color.WHITE);                    
                }
                else
                {
                    if (graphObjects.get(a).getObjects().get(0).getColor() != null)
                    {                        
                    	batch.setShader(battleScreen.getShader());
                    	batch.setColor(graphObjects.get(a).getObjects().get(0).getColor());                        
                    }

                }
            }

            // draw only base texture if there is one
            if (graphObjects.get(a).getObjects().get(0).getTextureRegion() != null)
            {
                // has base texture

                for (mindex = 0; mindex < graphObjects.get(a).size(); mindex++)
                {
                    // Flags are cleared as soon as the object is recorded, so each change is
                    // regrouped once.
                    if (graphObjects.get(a).getObjects().get(mindex).isChangegraph())
                    {
                        // the graph of this single element has changed
                        changegraphelements.add(graphObjects.get(a).getObjects().get(mindex));
                        graphObjects.get(a).getObjects().get(mindex).clearChangegraph();
                    }
                    if (graphObjects.get(a).getObjects().get(mindex).isChangecolor())
                    {
                        // the color of this single element has changed
                        changecolorelements.add(graphObjects.get(a).getObjects().get(mindex));
                        graphObjects.get(a).getObjects().get(mindex).clearChangecolor();
                    }

                    if ((graphObjects.get(a).getObjects().get(0).getTextureRegion() == null) && (graphObjects.get(a).getObjects().get(mindex).getAnimation() != null))
                    {
                        if (mindex == 0)
                        {
                        	graphObjects.get(a).getObjects().get(mindex).getAnimation().setPlayMode(Animation.PlayMode.LOOP);
                        }

                        if (paused)
                        {
                            mtr = (TextureRegion) graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrame(0f, false);
                        }
                        else
                        {
                            mtr = (TextureRegion) graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrame((this.stateTime + graphObjects.get(a).getObjects().get(mindex).getStateTimeStart()) * 60f, true);
                        }
                    }

                    // When paused, shader and tint are replaced with plain white whose alpha is
                    // the object's counter divided by 100. For example 40 gives alpha 0.4.
                    if (paused)
                    {
                    	batch.setShader(null);                        
                    	batch.setColor(1f, 1f, 1f, (this.graphObjects.get(a).getObjects().get(mindex).getDeadkwargdowncounter() / 100f));
                    }

                    // draw sub graphic, or if no subgraphic available, draw default graphic
                    if (mtr == null)
                    {
                        if ((graphObjects.get(a).getObjects().get(mindex).isoctogun))
                        {
                            mtr = this.getResourceController().tower_octo_b;
                        }
                    }

                    if (mtr != null)
                    {

                        // x and y name the lower-left corner, so subtracting the radii centers the
                        // image on the object. The origin at the radii rotates it about that
                        // center. Example: radius 16, radiusY 8 at (100, 50) draws a 32 by 16
                        // image from (84, 42). Rotation is the group rotation minus the object's
                        // rotation and its correction.
                        if ((radiusY > 0f) && (radiusY != radius))
                        {
                        	batch.draw(mtr, graphObjects.get(a).getObjects().get(mindex).getX() - radius, graphObjects.get(a).getObjects().get(mindex).getY() - radiusY, radius, radiusY, radius * 2f, radiusY * 2f, 1f, 1f,  
                            		(newrotation - graphObjects.get(a).getObjects().get(mindex).getRotation() - graphObjects.get(a).getObjects().get(mindex).getRotationCorrection()));
                        }
                        else
                        {
                        	batch.draw(mtr, graphObjects.get(a).getObjects().get(mindex).getX() - radius, graphObjects.get(a).getObjects().get(mindex).getY() - radius, radius, radius, radius * 2f, radius * 2f, 1f, 1f,  
                            		(newrotation - graphObjects.get(a).getObjects().get(mindex).getRotation() - graphObjects.get(a).getObjects().get(mindex).getRotationCorrection()));

                        }
                    }
                }
            }
            else
            {
                // has no base texture
                LinkedList<Integer> lmintarg = new LinkedList();
                // Frame indexes are never negative, so this value matches none of them. If the
                // first member has no animation, every animated member takes the mismatch path and
                // is drawn in the second pass.
                int targindex = -9999;

                // get first animation
                for (mindex = 0; mindex < graphObjects.get(a).size(); mindex++)
                {
                    if (graphObjects.get(a).getObjects().get(mindex).getAnimation() != null)
                    {
                        if (graphObjects.get(a).getObjects().get(mindex).isChangegraph())
                        {
                            // the graph of this single element has changed
                            changegraphelements.add(graphObjects.get(a).getObjects().get(mindex));
                            graphObjects.get(a).getObjects().get(mindex).clearChangegraph();
                        }
                        if (graphObjects.get(a).getObjects().get(mindex).isChangecolor())
                        {
                            // the color of this single element has changed
                            changecolorelements.add(graphObjects.get(a).getObjects().get(mindex));
                            graphObjects.get(a).getObjects().get(mindex).clearChangecolor();
                        }

                        // Setting LOOP on the first member's animation covers the whole group,
                        // because members are grouped by the same Animation reference.
                        if (mindex == 0)
                        {
                        	graphObjects.get(a).getObjects().get(mindex).getAnimation().setPlayMode(Animation.PlayMode.LOOP);
                        }

                        // Animation time is stateTime in seconds times 60, shifted by the member's
                        // own start time so members can be out of phase. Example: stateTime 0.5
                        // and start 0.25 give 45.
                        float fframe = (this.stateTime + graphObjects.get(a).getObjects().get(mindex).getStateTimeStart()) * 60f;

                        // get for first element
                        if (mindex == 0)
                        {
                            if (paused)
                            {
                                // While paused, the first member shows frame 0, and its index
                                // becomes the target for the others.
                                targindex = graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrameIndex(0);
                                mtr = (TextureRegion) graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrame(0f, false);
                            }
                            else
                            {
                                targindex = graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrameIndex(fframe);
                                mtr = (TextureRegion) graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrame(fframe, true);
                            }
                        }
                        else
                        {
                            // other elements are drawn here only if they show the same frame index as the first one
                            Integer mintindex = null;
                            if (paused)
                            {
                                mintindex = graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrameIndex(0);
                            }
                            else
                            {
                                mintindex = graphObjects.get(a).getObjects().get(mindex).getAnimation().getKeyFrameIndex(fframe);
                            }

                            // mintindex is unboxed here, so this compares the numbers rather than
                            // object identity.
                            if (targindex != mintindex)
                            {
                                // index is different than from the first animation object found
                                if (!lmintarg.contains(mintindex))
                                {
                                    lmintarg.add(mintindex);
                                }
                                // Members showing a different frame are skipped for now. Each
                                // distinct index is stored once and drawn in the second pass
                                // below.
                                continue;
                            }
                        }

                        // draw sub graphic, or if no subgraphic available, draw default graphic
                        if (mtr == null)
                        {
                            if ((graphObjects.get(a).getObjects().get(mindex).isoctogun))
                            {
                                mtr = this.getResourceController().tower_octo_b;
                            }
                        }

                        // mtr still holds the first member's frame. A member with the same index
                        // and the same Animation resolves to the same region, so it is reused
                        // without a lookup.
                        if (mtr != null)
                        {
                            if (paused)
                            {
                            	batch.setShader(null);
                            	
                            	batch.setColor(1f, 1f, 1f, (this.graphObjects.get(a).getObjects().get(mindex).getDeadkwargdowncounter() / 100f));
                            }

                            // draw
                            if ((radiusY > 0f) && (radiusY != radius))
                            {
                                batch.draw(mtr, graphObjects.get(a).getObjects().get(mindex).getX() - radius, graphObjects.get(a).getObjects().get(mindex).getY() - radiusY, radius, radiusY, radius * 2f, radiusY * 2f, 1f, 1f,  
                                		(newrotation - graphObjects.get(a).getObjects().get(mindex).getRotation() - graphObjects.get(a).getObjects().get(mindex).getRotationCorrection()));
                            }
                            else
                            {
                            	batch.draw(mtr, graphObjects.get(a).getObjects().get(mindex).getX() - radius, graphObjects.get(a).getObjects().get(mindex).getY() - radius, radius, radius, radius * 2f, radius * 2f, 1f, 1f,  
                                		(newrotation - graphObjects.get(a).getObjects().get(mindex).getRotation() - graphObjects.get(a).getObjects().get(mindex).getRotationCorrection()));

                            }
                        }
                    }
                }

                // try the other animation indexes

                for (mindex = 0; mindex < lmintarg.size(); mindex++)
                {
                    // get animation with index lmintarg[mindex]
                    mtr = null;

                    // For each leftover frame index, the first matching member supplies the
                    // region. Later members with that index reuse it, because mtr is only fetched
                    // while null.
                    for (int b = 0; b < graphObjects.get(a).size(); b++)
                    {
                        if (graphObjects.get(a).getObjects().get(b).getAnimation() != null)
                        {

                            float fframe = (this.stateTime + graphObjects.get(a).getObjects().get(b).getStateTimeStart()) * 60f;

                            Integer intex2 = null;
                            if (paused)
                            {
                                intex2 = graphObjects.get(a).getObjects().get(b).getAnimation().getKeyFrameIndex(0);
                            }
                            else
                            {
                                intex2 = graphObjects.get(a).getObjects().get(b).getAnimation().getKeyFrameIndex(fframe);
                            }

                            if ((lmintarg.get(mindex) != null))
                            {
                                if (lmintarg.get(mindex).equals(intex2))
                                {
                                    // this is the correct animation to draw
                                    if (mtr == null)
                                    {
                                        if (paused)
                                        {
                                            // Paused members use the frame at time zero, matching
                                            // the index computed from 0 above.
                                            mtr = (TextureRegion) graphObjects.get(a).getObjects().get(b).getAnimation().getKeyFrame(0f, true);
                                        }
                                        else
                                        {
                                            mtr = (TextureRegion) graphObjects.get(a).getObjects().get(b).getAnimation().getKeyFrame(fframe, true);
                                        }
                                    }
                                    if ((mtr == null) && (graphObjects.get(a).getObjects().get(b).isoctogun))
                                    {
                                        mtr = this.getResourceController().tower_octo_b;
                                    }

                                    if (mtr != null)
                                    {
                                        if (paused)
                                        {
                                        	batch.setShader(null);
                                            
                                        	batch.setColor(1f, 1f, 1f, (this.graphObjects.get(a).getObjects().get(b).getDeadkwargdowncounter() / 100f));
                                        }

                                        // draw
                                        if ((radiusY > 0f) && (radiusY != radius))
                                        {
                                            batch.draw(mtr, graphObjects.get(a).getObjects().get(b).getX() - radius, graphObjects.get(a).getObjects().get(b).getY() - radiusY, radius, radiusY, radius * 2f, radiusY * 2f, 1f, 1f,  
                                            		(newrotation - graphObjects.get(a).getObjects().get(b).getRotation() - graphObjects.get(a).getObjects().get(b).getRotationCorrection()));
                                        }
                                        else
                                        {
                                        	batch.draw(mtr, graphObjects.get(a).getObjects().get(b).getX() - radius, graphObjects.get(a).getObjects().get(b).getY() - radius, radius, radius, radius * 2f, radius * 2f, 1f, 1f,  
                                            		(newrotation - graphObjects.get(a).getObjects().get(b).getRotation() - graphObjects.get(a).getObjects().get(b).getRotationCorrection()));

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // end animation indexes
            }
            // Ending the batch per group flushes its draws with this group's shader and tint
            // before the next group changes them.
            batch.end();

        }
        // insert element to correct color group
        for (int i =0; i<changecolorelements.size(); i++)
        {
            // Color is compared by reference against the group's stored color. Only an object that
            // really changed groups is deleted and re-added.
            if (this.getGroupColor(changecolorelements.get(i)) != changecolorelements.get(i).getColor())
            {
                // the current color group has changed, then delete the entry  and add to the new one
            	this.deleteObject(changecolorelements.get(i));
            	this.addObject(changecolorelements.get(i));
            }
        }
        for (int i = 0; i < changegraphelements.size(); i++)
        {
            // A new texture region or a new animation both make the object's current group wrong,
            // so either one triggers regrouping.
            if ((this.getGroupTextureRegion(changegraphelements.get(i)) != changegraphelements.get(i).getTextureRegion()) ||
                (this.getGroupAnim(changegraphelements.get(i)) != changegraphelements.get(i).getAnimation()))
            {
                this.deleteObject(changegraphelements.get(i));
                this.addObject(changegraphelements.get(i));
            }
        }
        
    	// Resets the batch so later drawing with it starts unshaded and untinted.
    	batch.setShader(null);
        
    	batch.setColor(Color.WHITE);
	    
        
	}
	
	/**
	 * Removes the object from the first group that holds it, then drops every group left empty.
	 */
	public void deleteObject(GraphObject object) {
		
		for (int i=0; i<this.graphObjects.size(); i++) {
            if ((this.graphObjects.get(i).size() > 0) && (this.graphObjects.get(i).getObjects().contains(object))) {
            	this.graphObjects.get(i).getObjects().remove(object);
                break;
            }
        }

        // cleanup empty groups
        for (int i = this.graphObjects.size()-1; i >= 0; i--) {
            if (this.graphObjects.get(i).size() <= 0) {
                this.graphObjects.remove(i);
            }
        }
	}
	
	/**
	 * Empties each group's member list before dropping the groups themselves.
	 */
	public void clear() {
		for (int i=0; i<graphObjects.size(); i++) {
			graphObjects.get(i).getObjects().clear();
		}
		this.graphObjects.clear();		
	}

	
	/**
	 * Returns the color of the group holding the object, or Color.WHITE if no group holds it.
	 */
	private Color getGroupColor(GraphObject object)
    {
		
		Color returnval =  Color.WHITE;
	
        for (int i = 0; i < this.graphObjects.size(); i++)
        {
            if ((this.graphObjects.get(i).size() > 0) && (this.graphObjects.get(i).getObjects().contains(object)))
            {
                returnval = this.graphObjects.get(i).getColor();
                break;                
            }
        }
        
        return returnval;
    }
    /**
     * Returns the texture region of the group holding the object, or null if none does.
     */
    private TextureRegion getGroupTextureRegion(GraphObject object)
    {
    	TextureRegion returnval = null;
	
        for (int i = 0; i < this.graphObjects.size(); i++)
        {
            if ((this.graphObjects.get(i).size() > 0) && (this.graphObjects.get(i).getObjects().contains(object)))
            {
                returnval = this.graphObjects.get(i).getTextureRegion();
                break;
            }        
        }
        
        return returnval;
    }
    
    /**
     * Returns the animation of the group holding the object, or null if none does.
     */
    private Animation getGroupAnim(GraphObject object)
    {
    	Animation returnval = null;
	
        for (int i = 0; i < this.graphObjects.size(); i++)
        {
            if ((this.graphObjects.get(i).size() > 0) && (this.graphObjects.get(i).getObjects().contains(object)))
            {
                returnval = this.graphObjects.get(i).getAnimation();
                break;
            }
        }
        
        return returnval;
    	
    }

    /**
     * Reaches the shared resource controller through the running application listener. This relies
     * on that listener being a MicroTowerDefense whose assets field is a ResourceController,
     * otherwise the casts throw.
     */
    ResourceController getResourceController()
    {
        // returns a centralized version from resource controller
        Application app = Gdx.app;
        ApplicationListener appl = app.getApplicationListener();
        MicroTowerDefense td = (MicroTowerDefense)appl;
        return (ResourceController)td.assets;        
    }
    

    /**
     * Joins the first non-empty group whose first member has the same animation and texture
     * region, and whose group color is the same, all compared by reference.
     */
    public void addObject(GraphObject toEntry)
    {
        boolean wasentered = false;

        // find in groups
        for (int i=0; i< this.graphObjects.size(); i++)
        {
            if ((this.graphObjects.get(i).size() > 0) && 
            		(this.graphObjects.get(i).getObjects().get(0).getAnimation() == toEntry.getAnimation()) && 
            		(this.graphObjects.get(i).getObjects().get(0).getTextureRegion() == toEntry.getTextureRegion()) &&
                    (this.graphObjects.get(i).getColor() == toEntry.getColor()))
            {
                // objects are equal, add going entry to list
            	this.graphObjects.get(i).getObjects().add(toEntry);                	
                wasentered = true;
                break;
            }
        }

        // No group matched, so a new group is built from the object's own color, region and
        // animation, and this object becomes its first member.
        if (wasentered == false)
        {
            // create a new group
            GraphObjectColorGroup cgroup = new GraphObjectColorGroup(toEntry.getColor(), toEntry.getTextureRegion(), toEntry.getAnimation());
            cgroup.getObjects().add(toEntry);
            this.graphObjects.add(cgroup);
        }
        
    }
	
	
}
