/*
 * Routes raw input to a game stage, a GUI stage and the gesture detection of the GestureDetector
 * superclass, with an optional battle screen receiving key-down and touch-up events directly.
 * Touch-down and touch-up go to the game stage first, then to the GUI stage only if the game stage
 * did not handle them, and reach gesture detection only if neither did. Drags, mouse moves,
 * scrolls, key-ups and typed keys go to every non-null stage and then to the superclass. Each
 * override returns false, so an enclosing input multiplexer still passes the event on.
 */
package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solvirio.microtowerdefense.battle.BattleScreen;

public class MyGestureDetector extends GestureDetector{

    /**
     * Either stage and the battle screen may be null; each use is guarded, and a null target is
     * skipped.
     */
    private final Stage stage_gui;
    private Stage stage_game;
    private final BattleScreen battleScreen;

    public MyGestureDetector(GestureListener listener, BattleScreen battleScreen, Stage stage_gui, Stage stage_game) {
        super(listener);
        this.battleScreen=battleScreen;
        this.stage_gui=stage_gui;
        this.stage_game=stage_game;

    }

    @Override
    public boolean keyDown(int keycode) {
        // Key-down reaches gesture detection and the battle screen but neither stage.
        super.keyDown(keycode);
        if (battleScreen!=null) battleScreen.keydown_ext(keycode);
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (stage_gui!=null) stage_gui.keyUp(keycode);
        if (stage_game!=null) stage_game.keyUp(keycode);
        super.keyUp(keycode);
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        if (stage_gui!=null) stage_gui.keyTyped(character);
        if (stage_game!=null) stage_game.keyTyped(character);
        super.keyTyped(character);
        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        boolean result=false;

        if (stage_game!=null) {
            // Stages take screen coordinates and convert them through their own viewports, so
            // unprojectMartian's unchanged coordinates are what they expect.
            Vector3 t = unprojectMartian(new Vector3(x, y, 0));
            result = stage_game.touchDown((int) t.x, (int) t.y, pointer, button);
        }

        if (!result){
            if (stage_gui!=null){
                Vector3 t = unprojectMartian(new Vector3(x, y, 0));
                result=stage_gui.touchDown((int) t.x, (int) t.y, pointer, button);
            }
        }

        // Gesture detection is given pointer 0 here whatever the incoming pointer was, while
        // touchUp passes the incoming pointer on.
        if (!result) super.touchDown(x,y,0,button);


        return false;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        // The battle screen sees every touch-up first, before and regardless of whether a stage
        // handles it.
        if (battleScreen!=null) battleScreen.touchUp(x,y,pointer,button);

        boolean result=false;
        if (stage_game!=null){
            Vector3 t = unprojectMartian(new Vector3(x, y, 0));
            result=stage_game.touchUp((int) t.x,(int) t.y,pointer,button);
        }
        if (!result) {
            if (stage_gui!=null){
                Vector3 t = unprojectMartian(new Vector3(x, y, 0));
                result=stage_gui.touchUp((int) t.x,(int) t.y,pointer,button);
            }
        }
        if (!result) super.touchUp(x,y,pointer,button);


        return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        // Unlike touch-down and touch-up, a stage that handles a drag does not stop it: the GUI
        // stage, then the game stage, then gesture detection all receive it.
        if (stage_gui!=null) {
            Vector3 t = unprojectMartian(new Vector3(x, y, 0));
            stage_gui.touchDragged((int) t.x, (int) t.y, pointer);
        }

        if (stage_game!=null) {
            Vector3 t = unprojectMartian(new Vector3(x, y, 0));
            stage_game.touchDragged((int) t.x, (int) t.y, pointer);
        }
        super.touchDragged(x,y,pointer);


        return false;
    }

    @Override
    public boolean mouseMoved(int x, int y) {
        // Mouse moves and scroll amounts are passed on without going through unprojectMartian.
        if (stage_gui!=null) stage_gui.mouseMoved(x, y);
        if (stage_game!=null) stage_game.mouseMoved(x, y);
        super.mouseMoved(x,y);

        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        if (stage_gui!=null) stage_gui.scrolled(amountX,amountY);
        if (stage_game!=null) stage_game.scrolled(amountX, amountY);
        super.scrolled(amountX,amountY);

        return false;
    }

    /*
    Returns the coordinates unchanged.
     */
    private Vector3 unprojectMartian(Vector3 t){
        return t;
    }
}
