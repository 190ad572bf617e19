/*
 * Adapts a libGDX Animation to a scene2d Drawable. It keeps its own elapsed-time clock, which act
 * advances, and picks the looping key frame from that clock when drawing with an explicit
 * rotation.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

public class AnimationDrawable extends BaseDrawable{

	private float stateTime=0f;
	private Animation<TextureRegion> anim;

	public AnimationDrawable(Animation<TextureRegion> anim) {
		this.anim=anim;
		changeAnim(anim);
	}

	private void changeAnim(Animation<TextureRegion> a) {
		anim= a;
		if (a != null) {
			// The minimum size comes from the first frame, so layouts size the actor to one
			// frame's pixels.
			setMinWidth(a.getKeyFrame(0f).getRegionWidth());
			setMinHeight(a.getKeyFrame(0f).getRegionHeight());
		}
	}

	public void act(float delta) {
		stateTime+=delta;
		if (stateTime>1000) {
			stateTime-=1000;
		}
	}

	public void draw(Batch batch, float x, float y, float width, float height, float rotation) {
		TextureRegion keyframe=null;
		if (anim!=null){
			if (anim.getKeyFrames().length>0) {
				// Time is scaled by 60, so frame durations count in 60ths of a second, and
				// playback loops past the last frame.
				keyframe=anim.getKeyFrame(stateTime * 60f, true);
			}
			batch.draw(keyframe, x, y, width/2f, height/2f, width, height, 1, 1, rotation+180f);
		}
	}

}
