package com.solvirio.microtowerdefense.battle.helper;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/**
 * An {@link ActorGestureListener} that also reports the end of a pan, at the point where the
 * touch was released, to {@link #panStop(float, float, int, int)}.
 */
public class MyActorGestureListener extends ActorGestureListener {
    private boolean panning = false;

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        panning = false;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        panning = true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (panning) {
            panning = false;
            panStop(x, y, pointer, button);
        }
    }

    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }
}
