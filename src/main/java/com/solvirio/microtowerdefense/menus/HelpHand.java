/*
 * Manages a help pointer on a stage that has two states. Pos 0 shows a small icon button at the
 * margin corner. Pos 1 shows a larger hand button placed over a destination actor, with a short
 * bounce. Callers set the destination with setDest, and taps on either button go through
 * changePos. changePos toggles the state and saves it in the DataController, so later setDest
 * calls reopen in the same state. changeToPos lays out the buttons for the current state, and the
 * margin setters and changePosFalse rerun it; without a destination only the icon state is
 * reachable.
 */
package com.solvirio.microtowerdefense.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class HelpHand {
	/**
	 * buttonHand is the Pos 1 pointer and buttonHandhelp the Pos 0 icon; changeToPos shows one and
	 * hides the other.
	 */
	private ImageButton buttonHand, buttonHandhelp;
	private float margin_x, margin_y;
	private Actor Dest;

	private Stage helpstage;

	private int Pos = 0;
	private float dim = 0f;

	public HelpHand(ResourceController pAssets, Stage helpstage) {
		this.helpstage = helpstage;
		this.Dest = null;

		ImageButton.ImageButtonStyle styleButton = new ImageButton.ImageButtonStyle();
		Sprite spriteAux = new Sprite(pAssets.hand);
		spriteAux.setColor(Color.WHITE);
		styleButton.up = new SpriteDrawable(spriteAux);
		Sprite spriteAux2 = new Sprite(pAssets.hand);
		spriteAux2.setColor(Color.ORANGE);
		styleButton.down = new SpriteDrawable(spriteAux2);
		this.buttonHand = new ImageButton(styleButton);
		float buttonDim = 0f;
		// Sizes come from the shorter screen side using integer division. On a 1080x1920 screen
		// the hand is 216, margin_y is 27 and the icon from getSquareDim is 108.
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight())
			buttonDim = Gdx.graphics.getWidth() / 5;
		else
			buttonDim = Gdx.graphics.getHeight() / 5;
		this.buttonHand.setHeight(buttonDim);
		this.buttonHand.setWidth(buttonDim);
		this.buttonHand.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				getResourceController().playSoundNow(SoundController.Sounds.menu_button);
				changePos(HelpHand.this.helpstage);
			}
		});

		ImageButton.ImageButtonStyle styleButton2 = new ImageButton.ImageButtonStyle();
		Sprite spriteAux3 = new Sprite(pAssets.handhelp);
		spriteAux3.setColor(Color.WHITE);
		styleButton2.up = new SpriteDrawable(spriteAux3);
		Sprite spriteAux4 = new Sprite(pAssets.handhelp);
		spriteAux4.setColor(Color.ORANGE);
		styleButton2.down = new SpriteDrawable(spriteAux4);
		this.buttonHandhelp = new ImageButton(styleButton2);

		// Initial visibility follows the saved flag, but neither button is positioned here;
		// changeToPos does that.
		if (getDataController().isHelphand()) {
			this.buttonHandhelp.setVisible(false);
			this.buttonHand.setVisible(true);
		} else {
			this.buttonHandhelp.setVisible(true);
			this.buttonHand.setVisible(false);
		}
		this.buttonHandhelp.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				getResourceController().playSoundNow(SoundController.Sounds.menu_button);
				changePos(HelpHand.this.helpstage);
			}
		});
		// contains with identity set to true checks for this exact instance, so the same button is
		// not added to the stage twice.
		if (!helpstage.getActors().contains(this.buttonHand, true))
			helpstage.addActor(this.buttonHand);
		if (!helpstage.getActors().contains(this.buttonHandhelp, true))
			helpstage.addActor(this.buttonHandhelp);

		this.margin_x = 0;
		this.margin_y = 0;

		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight())
			this.margin_y = Gdx.graphics.getWidth() / 40;
		else
			this.margin_y = Gdx.graphics.getHeight() / 40;
	}

	private DataController getDataController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
	}

	private ResourceController getResourceController() {
		return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
	}

	/**
	 * Scans the stage's actors in order and returns the first whose name equals Name, or null when
	 * none matches.
	 */
	private Actor getActorByName(String Name, Stage S) {
		Actor A = null;
		for (int i = 0; i < S.getActors().size; i++) {
			A = S.getActors().get(i);
			if (A != null)
				if (A.getName() != null)
					if (A.getName().equals(Name))
						return A;
		}
		A = null;
		return A;
	}

	private ImageButton getImageButtonByName(String Name, Stage S) {
		Actor a = getActorByName(Name, S);
		// The cast throws ClassCastException if the named actor is not an ImageButton.
		if (a != null)
			return (ImageButton) a;
		return null;
	}

	/**
	 * Applies the state held in this.Pos. At the end both buttons are brought to the front, icon
	 * last, so they sit above the stage's other actors.
	 */
	public void changeToPos(int Pos, Stage S) {
		// Without a Dest this forces Pos 0 whatever is passed. Only changePos, the player's
		// choice, saves the flag.
		this.Pos = getDest() == null ? 0 : Pos;
		// This null check only guards the layout; this.Pos has already been updated.
		if (buttonHand == null || buttonHandhelp == null)
			return;
		if (this.Pos == 0) {
			dim = getSquareDim();
			this.buttonHandhelp.setHeight(dim);
			this.buttonHandhelp.setWidth(dim);
			this.buttonHandhelp.setVisible(true);
			this.buttonHand.setVisible(false);
			this.buttonHandhelp.setX(getMargin_x());
			this.buttonHandhelp.setY(margin_y);
			this.buttonHandhelp.clearActions();
		} else {
			this.buttonHandhelp.setVisible(false);
			this.buttonHand.setVisible(true);
			if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight())
				dim = Gdx.graphics.getWidth() / 5;
			else
				dim = Gdx.graphics.getHeight() / 5;

			this.buttonHand.setHeight(dim);
			this.buttonHand.setWidth(dim);
			// Centres the hand horizontally on Dest and raises it to 5/6 of Dest's height. Dest at
			// x 100, width 200, y 50, height 120 with a 216 hand gives x 92 and y 150.
			this.buttonHand.setX(getDest().getX() + (getDest().getWidth() / 2f) - (this.buttonHand.getWidth() / 2f));
			this.buttonHand.setY(getDest().getY() + (getDest().getHeight() / 6f) * 5f);
			this.buttonHand.clearActions();
			// Each upward move is paired with an equal downward move (h/40, h/60, h/80, 0.1 s
			// each). Integer division truncates both signs the same way, so the pairs cancel
			// exactly and after 0.6 s the hand is back where it was placed.
			this.buttonHand.addAction(Actions.sequence(
					Actions.moveBy(0, Gdx.graphics.getHeight() / 40, 0.1f),
					Actions.moveBy(0, -Gdx.graphics.getHeight() / 40, 0.1f),
					Actions.moveBy(0, Gdx.graphics.getHeight() / 60, 0.1f),
					Actions.moveBy(0, -Gdx.graphics.getHeight() / 60, 0.1f),
					Actions.moveBy(0, Gdx.graphics.getHeight() / 80, 0.1f),
					Actions.moveBy(0, -Gdx.graphics.getHeight() / 80, 0.1f)
					));
		}
		this.buttonHand.toFront();
		this.buttonHandhelp.toFront();
	}

	public float getDim() {
		return dim;
	}

	public float getSquareDim() {
		return Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getWidth() / 10 : Gdx.graphics.getHeight() / 10;
	}

	public void setMargin_x(float margin_x, Stage S) {
		// Changing a margin redoes the layout at once in the current state.
		this.margin_x = margin_x;
		this.changeToPos(this.Pos, S);
	}

	public void setMargin_y(float margin_y, Stage S) {
		this.margin_y = margin_y;
		this.changeToPos(this.Pos, S);
	}

	public int getPos() {
		return Pos;
	}

	public void changePosFalse(Stage S) {
		// Clears the destination without touching the saved flag, unlike changePos.
		this.Dest = null;
		this.Pos = 0;
		this.changeToPos(this.Pos, S);
	}

	/**
	 * Toggles between hand and icon only when a Dest is set, and saves that choice; otherwise
	 * stays at Pos 0.
	 */
	public void changePos(Stage S) {
		if (getDest() == null) {

			this.Pos = 0;
		} else {
			// 1 - Pos flips between 0 and 1, and the result is saved before the layout runs.
			this.Pos = 1 - this.Pos;
			getDataController().changeHelphand(this.Pos == 1 ? true : false);
		}
		this.changeToPos(this.Pos, S);
	}

	public void setDest(Actor pAct, Stage S) {
		if (pAct == null) {
			Dest = null;
			this.Pos = 0;
		} else {
			// Pos 1 here only chooses the branch below; the saved flag then decides whether the
			// hand or the icon is shown.
			this.Pos = 1;
			Dest = pAct;
		}			
		if (this.Pos == 1)
			this.changeToPos(getDataController().isHelphand()? 1 : 0, S);
		else
			this.changeToPos(0, S);
	}

	public void ResetPos(){
		this.buttonHandhelp.setVisible(false);
		this.buttonHand.setVisible(false);
		// Moves both buttons off screen and hides them but keeps Pos and Dest, so the next
		// changeToPos restores the previous layout.
		this.buttonHandhelp.setX(-500f);
		this.buttonHandhelp.setY(-500f);
		this.buttonHand.setX(-500f);
		this.buttonHand.setY(-500f);

	}

	public Actor getActor1(Stage S) {
		// Returns the Pos 0 icon; the stage argument is not read.
		Actor first = this.buttonHandhelp;
		return first;
	}

	public Actor getActor2(Stage S) {
		Actor second = this.buttonHand;
		return second;
	}

	private Actor getDest() {
		return Dest;
	}

	public float getMargin_x() {
		return margin_x;
	}

	public float getMargin_y() {
		return margin_y;
	}
}
