/*
 * Base listener that reacts only to scene2d change events by calling changedTagged, and never
 * marks them handled. Subclasses supply the reaction.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

abstract class CustomChangeListener implements EventListener {

    @Override
    public boolean handle(Event event) {
    	if (!(event instanceof ChangeListener.ChangeEvent)) return false;
		changedTagged();
		return false;
	}

    protected abstract void changedTagged();
}
