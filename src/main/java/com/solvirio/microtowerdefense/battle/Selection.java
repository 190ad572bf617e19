/*
 * Keeps a cursor on a 16 by 16 grid of battle-map cells and turns screen touches or cursor-key
 * moves into a selected cell, a selected tower, a selected moving object, or a move order for
 * selected HUMAN units. SurfaceClick unprojects screen coordinates through the battle's game
 * camera into world pixels, divides by 32 to get the cell, and hands both to mapClick. The
 * cursor-move methods also go through mapClick, with moveCursor set so that only tower selection
 * and the state update run. draw paints a selector sprite over the current cell every frame.
 * Unless a click became a move order, mapClick calls battle.updateState and reports whether the
 * cell repeats the last one reported; resetPrevPos clears that memory.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

import java.util.LinkedList;

public class Selection {
    /**
     * Scratch vector for camera project/unproject, created on first use by getDeltaX or
     * SurfaceClick and reused afterwards.
     */
    private Vector3 touch;
    private boolean holded = false;
    /**
     * Sum of frame deltas, pulled back by 1000 each time it passes 1000 so the float stays small.
     */
    private float stateTime=0;

    private final BattleScreen battle;
    private MdMap map;

    private boolean started;
    // map selected field position
    private int selectedfield_x;
    /**
     * Cells run from 1 to 16; -1 means no cell, both at start and after noSelection.
     */
    private int selectedfield_y;
    
    /**
     * Last cell passed to battle.updateState; mapClick compares against it to flag a repeated cell
     * as blocked.
     */
    private int prev_selectedfield_x;
    private int prev_selectedfield_y;
    /**
     * Cleared by noSelection when a moving object takes over the selection; isMapSelection reads
     * it.
     */
    private boolean selection;
    
    /**
     * Starts with no cell and with prev equal to it, so an update before any cell is picked is
     * reported as a repeat.
     */
    private Selection(final BattleScreen battle, MdMap map) {
        this.battle = battle;
        this.map=map;
        started = false;
        selectedfield_x = -1;
        selectedfield_y = -1;
        
        prev_selectedfield_x = selectedfield_x;
        prev_selectedfield_y = selectedfield_y;
        
        selection = true;
    }


    /**
     * The map is read once here; the stored reference is not refreshed later.
     */
    public Selection(final BattleScreen battleScreen) {
        this (battleScreen, battleScreen.getMap());
    }
    
    /**
     * Uses the map passed in, not the stored one, and passes the current cell even when it is -1.
     */
    public String getMapSelectionName(MdMap map){
    	return map.getCellName(selectedfield_x, selectedfield_y);
    }
    
    /**
     * Picks selector1 when the battle action is NONE, otherwise the attack selector, and draws it
     * 32x32 at ((x-1)*32, (y-1)*32): cell (3,2) lands at (64,32), while no selection (-1,-1) lands
     * at (-64,-64), outside the grid. The batch is never begun here, so the caller must already
     * have called begin.
     */
    public void draw(float delta, SpriteBatch sb) {
        stateTime+=delta;
		if (stateTime > 1000) {
			stateTime -= 1000;
		}

        if (!started) {
            started = true;
        }
        if (holded) {
            holded = false;
        }
        Sprite selectedsprite = battle.getAction() == BattleScreen.TAction.NONE ? getResourceController().selector1 : getResourceController().selector_attack;

        // Resets the tint so a colour left by earlier drawing does not tint the selector.
        sb.setColor(Color.WHITE);
        if (selectedsprite != null)
            sb.draw(selectedsprite, (selectedfield_x - 1) * 32, (selectedfield_y - 1) * 32, 0, 0, 32, 32, 1, 1, 0);
    }

    /**
     * Assets come from the running application listener, which must be a MicroTowerDefense.
     */
    private ResourceController getResourceController() {
        return ((MicroTowerDefense)Gdx.app.getApplicationListener()).assets;
    }
    
    /**
     * Moves up while y is below 16; mapClick with moveCursor true re-selects a tower on the new
     * cell and updates state, but never selects objects or gives orders, so the pixel arguments
     * 0,0 are unused.
     */
    public void moveCursorUp(){
    	if (selectedfield_y<16){
    		selectedfield_y++;
    		mapClick(selectedfield_x, selectedfield_y, 0, 0, 1, false, true);
    	}
    }
    /**
     * Projects the cell's corner (x*32, y*32) to screen space and compares it with the camera to
     * return a horizontal shift of 96, -96 or 0. Portrait example with camera x 240 and viewport
     * width 480: 96 when 720 < touch.x+160 (touch.x above 560), -96 when 0 > touch.x.
     */
    public int getDeltaX(MdMap map) {
    	if (touch==null){
    		 touch = new Vector3();
    	}
    	battle.getGamecam().project(touch.set((selectedfield_x)*32,(selectedfield_y)*32,0));
        if (map.getOrientation()==MdMap.Orientation.PORTRAIT){
            if (battle.getGamecam().position.x + battle.getGamecam().viewportWidth<(touch.x+160f)) return 96;
            else if (battle.getGamecam().position.x - battle.getGamecam().viewportWidth/2>touch.x) return -96;
        } else if (map.getOrientation()==MdMap.Orientation.PORTRAIT_INVERSE){
            // Inverse portrait shifts both thresholds by 160 compared with portrait.
            if (battle.getGamecam().position.x + battle.getGamecam().viewportWidth<(touch.x+320f)) return 96;
            else if (battle.getGamecam().position.x - battle.getGamecam().viewportWidth/2>touch.x-160f) return -96;
        } else if (map.getOrientation()==MdMap.Orientation.LANDSCAPE){
            // Landscape compares the projected y with the camera x: -96 when touch.y+160 passes x
            // plus half the width, 96 when it falls below x.
            if (battle.getGamecam().position.x + battle.getGamecam().viewportWidth/2 <(touch.y+160f)) return -96;
            else if (battle.getGamecam().position.x > (touch.y+160f)) return 96;
        } else {
            if (battle.getGamecam().position.x + battle.getGamecam().viewportWidth/2 <(touch.y+160f)) return -96;
            else if (battle.getGamecam().position.x > (touch.y+160f)) return 96;
        }
    	return 0;
    }
    
    /**
     * Same as moveCursorUp, with a lower bound of 1.
     */
    public void moveCursorDown(){
    	if (selectedfield_y>1){
    		selectedfield_y--;
    		mapClick(selectedfield_x, selectedfield_y, 0, 0, 1, false, true);
    	}
    }
    
    public void moveCursorLeft(){
    	if (selectedfield_x>1){
    		selectedfield_x--;
    		mapClick(selectedfield_x, selectedfield_y, 0, 0, 1, false, true);
    	}
    }

    public void moveCursorRight(){
    	if (selectedfield_x<16){
    		selectedfield_x++;
    		mapClick(selectedfield_x, selectedfield_y, 0, 0, 1, false, true);
    	}
    }
    
    /**
     * Hides the cell cursor when a moving object becomes the selection: draw then places the
     * selector off-grid, and isMapSelection returns false.
     */
    private void noSelection() {
        selectedfield_x = -1;
        selectedfield_y = -1;
        selection=false;
    }

    /**
     * _x,_y are cell indices and x,y are world pixels. updateMode and clear are passed on to
     * battle.updateState; moveCursor limits the work to tower selection.
     */
    private void mapClick(int _x, int _y, int x, int y, int updateMode, boolean clear, boolean moveCursor) {
        // Drops any selected tower before the new cell can re-select one.
        if (moveCursor) battle.clearSelectedTower();
        
        // false when the click was consumed as a move order
        boolean doUpdate = true;
        boolean buildingSelection = false;

        // A cell off the grid changes nothing here but still reaches updateState below.
        if (_x < 1 || _x > 16 || _y < 1 || _y > 16) {
            // se clicco fuori esci
        } else {
            if (battle!=null) battle.getBattleGuiController().clearHelpCache();

            selection = true;
            selectedfield_x = _x;
            selectedfield_y = _y;
            
            if (map != null) {
                boolean freeCell;
                // On an unavailable cell the current selection is cleared, unless the selected
                // object is HUMAN or STONE or a group is selected, so those survive a click that
                // targets the cell.
                if (!map.isAvaiable(selectedfield_x, selectedfield_y)) {
                	if (battle!=null){
	                    if (battle.getSelectedObject() == null || (battle.getSelectedObject().getTeam() != MovingObject.Team.HUMAN && battle.getSelectedObject().getTeam() != MovingObject.Team.STONE)) {
	                        if (battle.getMultipleselectedobject() == null || battle.getMultipleselectedobject().size() <= 0) {
	                            battle.clearSelectedTowerAndObject(true);
	                        }
	                    }
                	}
                    freeCell = false;
                } else {
                    // On an available cell the first tower at that cell becomes selected, and
                    // buildingSelection skips object handling.
                    if (battle!=null && battle.getTowers()!=null){
	                    for (int t=0;t<battle.getTowers().size();t++){
	                    	Tower tower = battle.getTowers().get(t);
	                        if (tower.getMapX() == selectedfield_x && tower.getMapY() == selectedfield_y) {
	                        	battle.setSelectedTower (tower);
	                            buildingSelection = true;
	                            break;
	                        }
	                    }
                    }
                    freeCell = true;
                }

                // selezione oggetto

                if (!buildingSelection && !moveCursor) {
                	if (battle==null) return;
                	
                    // fai spostare la persona o l'aircraft, oppure selezionalo
                    if (battle.getSelectedObject() != null && battle.getSelectedObject().getTeam() == MovingObject.Team.HUMAN) {
                        // persona o aircraft
                    	battle.gotoXY(x, y, true);
                        battle.addBlastWaves(x, y, 64f, 0d, 0, BlastWave.BlastTiming.INSTANTBOMB, BlastWave.BlastSpeed.INVERSEFAST, BlastWave.BlastNum.ONE, Color.CYAN, null, null, BlastWave.BlastDamageType.NONE, BlastWave.BlastForce.ForceIneffective);
                        doUpdate = false;
                    } else {
                        // Only the first group member's team is checked to decide that the group
                        // gets a move order.
                        if (battle.getMultipleselectedobject() != null && battle.getMultipleselectedobject().size() > 0 && battle.getMultipleselectedobject().get(0).getTeam() == MovingObject.Team.HUMAN) {

                            doUpdate = false;

                            // ok nuovo punto di destinazione
                            boolean tocookielement = true;

                            LinkedList<MovingObject> movingobjects;
                            // Free cells search a 32 radius for HUMAN objects only; blocked cells
                            // search 64 for every team.
                            if (freeCell) {
                                movingobjects = battle.getGridCache().getMovingObjects(x, y, 32f, null, MovingObject.Team.HUMAN);
                            } else {
                                movingobjects = battle.getGridCache().getMovingObjects(x, y, 64f, null, MovingObject.Team.EVERYTHING);
                            }
                            // Keeps the object with the smallest getTmpRange below 3200; ties keep
                            // the earlier one and an empty list leaves minobj at -1.
                            float mindistance = 3200;
                            int minobj = -1;
                            for (int i = 0; i < movingobjects.size(); i++) {
                                if (mindistance > movingobjects.get(i).getTmpRange()) {
                                    mindistance = movingobjects.get(i).getTmpRange();
                                    minobj = i;
                                }
                            }
                            // Clicking a member of the current group selects that unit alone
                            // instead of moving the group.
                            if (minobj >= 0 && movingobjects != null && battle.getMultipleselectedobject().contains(movingobjects.get(minobj))) {
                                tocookielement = false;
                                noSelection();
                                battle.SelectedMultipleObject(movingobjects.get(minobj));
                            }

                            if (tocookielement) {
                                battle.gotoXY(x, y, true);
                                battle.addBlastWaves(x, y, 64f, 0d, 0, BlastWave.BlastTiming.INSTANTBOMB, BlastWave.BlastSpeed.INVERSEFAST, BlastWave.BlastNum.ONE, Color.CYAN, null, null, BlastWave.BlastDamageType.NONE, BlastWave.BlastForce.ForceIneffective);
                            }

                        } else {
                            // With no HUMAN selection, the click clears everything and selects the
                            // nearest object found, if any.
                            LinkedList<MovingObject> movingobjects = null;

                            if (freeCell) {
                                battle.clearSelectedTowerAndObject(true);
                                movingobjects = battle.getGridCache().getMovingObjects(x, y, 32f, null, MovingObject.Team.HUMAN);
                                float mindistance = 3200;
                                int minobj = -1;
                                for (int i = 0; i < movingobjects.size(); i++) {
                                    if (mindistance > movingobjects.get(i).getTmpRange()) {
                                        mindistance = movingobjects.get(i).getTmpRange();
                                        minobj = i;
                                    }
                                }
                                if (minobj >= 0 && movingobjects != null) {
                                    noSelection();
                                    battle.SelectedMultipleObject(movingobjects.get(minobj));
                                }
                            } else {
                                battle.clearSelectedTowerAndObject(true);
                                movingobjects = battle.getGridCache().getMovingObjects(x, y, 64f, null, MovingObject.Team.EVERYTHING);
                                float mindistance = 3200;
                                int minobj = -1;
                                for (int i = 0; i < movingobjects.size(); i++) {
                                    if (mindistance > movingobjects.get(i).getTmpRange()) {
                                        mindistance = movingobjects.get(i).getTmpRange();
                                        minobj = i;
                                    }
                                }
                                if (minobj >= 0 && movingobjects != null) {
                                    noSelection();
                                    battle.SelectedMultipleObject(movingobjects.get(minobj));
                                }
                            }
                        }
                    }
                }
            }
        }

        // isBlocked is true when the cell equals the last one reported: clicking (5,7) twice in a
        // row gives false, then true. Off-grid clicks leave the cell unchanged, so they also
        // report true after any earlier update.
        if (doUpdate && battle!=null){
        
            boolean isBlocked = false;
            if (selectedfield_x==prev_selectedfield_x && selectedfield_y==prev_selectedfield_y) isBlocked = true;
            prev_selectedfield_x=selectedfield_x;
            prev_selectedfield_y=selectedfield_y;
            
            battle.updateState(updateMode, clear, isBlocked);
          }
    }

    /**
     * Makes the next update report any in-grid cell as not blocked.
     */
    public void resetPrevPos(){
        prev_selectedfield_x=-1;
        prev_selectedfield_y=-1;
    }
    
    /**
     * Without a camera, the raw screen coordinates are used as world pixels.
     */
    public void SurfaceClick(int xck, int yck, int updateMode, boolean clear) {
    	if (touch==null){
    		 touch = new Vector3();
    	}
        if (battle.getGamecam()!=null) {
            battle.getGamecam().unproject(touch.set(xck, yck, 0));
            // The int cast truncates toward zero before the cell division.
            xck = (int)touch.x;
            yck = (int)touch.y;
        }
    	// ceil(x/32) maps pixels 1..32 to cell 1: world (70,33) gives cell (3,2), while 0 or
    	// negative pixels give cell 0, which is off the grid.
    	mapClick((int)Math.ceil(xck/32f),(int)Math.ceil(yck/32f), xck, yck, updateMode, clear, false);
    }

    public int getSelectedfield_x() {
        return selectedfield_x;
    }

    public int getSelectedfield_y() {
        return selectedfield_y;
    }

    /**
     * True only while the selection flag is set and the stored map reports the cell available.
     */
    public boolean isMapSelection(){
    	if (selection)
    		return map.isAvaiable(selectedfield_x, selectedfield_y); 
    	else return false;
    }
}
