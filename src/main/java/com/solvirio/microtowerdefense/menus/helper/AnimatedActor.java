/*
 * Wraps an AnimationDrawable in a scene2d Image, so stage updates advance the animation clock and
 * drawing renders the current frame at the actor's position, size and rotation.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class AnimatedActor extends Image {

	private final AnimationDrawable drawable;
	private final float Animrotation=0;

	public AnimatedActor(AnimationDrawable drawable) {
		super(drawable);
		this.drawable = drawable;
	}

	@Override
	public void act(float delta) {
		// Advances the drawable's clock before the actor's own actions run.
		drawable.act(delta);
		super.act(delta);
	}


	@Override
	public void draw(Batch batch, float parentAlpha) {

		if (Animrotation==0)
			drawable.draw(batch, getX(), getY(), getWidth(), getHeight(), getRotation());
		else
			drawable.draw(batch, getX(), getY(), getWidth(), getHeight(), Animrotation);

		super.draw(batch, parentAlpha);
	}

}
