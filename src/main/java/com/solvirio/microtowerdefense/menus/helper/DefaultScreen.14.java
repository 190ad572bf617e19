package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvirio.microtowerdefense.menus.HelpHand;

/**
 * Screen and input handler that lays out the options, research and hero screens from the current
 * screen size and menu font height.
 */
public class DefaultScreen implements Screen, InputProcessor {

	private float getPadding_load_delete() {
		// Works out to 0.8 font heights, e.g. 16 for a 20 px font.
		return 8f * getResourceController().getFontHeight(getResourceController().menufont) * 0.6f / 6f;
	}

	Image gsimlogo, //
			osbicon_reset, // The reset progress button icon in the options screen
			osbicon_ingamehelp, rsresearchImage, rsprogress1, rsprogress2;
	ImageButton osbuttonPatreon, // Patreon button
			osbuttonInstagram; // Instagram button
	TextButton osresetProgressButton_l2, // The deletion question button
			osresetProgressButton_l1, //
			ossetingamehelpButton; // In game help button (enable/disable)
	Slider ossmusic, osssound;
	Label oslmusic, oslsound, hslabeltitle, rslabel_prev, rslabel_next, rslabel_curr;
	ImageTextButtonDouble hsBuyButton, hsLevelupgradeButton;

	private int secretindicator_index = 0, //
			selectedHeroeIndex_heroe, // LOCAL SELECTED HEROE
			help_notenoughmoney_buy_heroe, //
			help_notenoughmoney_upgrade_heroe, //
			bigestdim = 0, // The max extension of the screen in one direction (used to move hidden buttons off screen)
			selectedAdminHeroeIndex_heroe; // EXTERNAL SELECTED HEROE

	ScrollPane hsscrollPane;

	HelpHand helphand;

	private Stage stage_front;

	public static enum RESETSTATUS {
		NORMAL, DELETEQUESTION
	};

	private RESETSTATUS resetStatus;

	private float getHeroeSubtableFriedChickenSize() {
		return (1.5f * getResourceController().getFontHeight(getResourceController().menufont));
	}

	private float getupgradeSubtableFriedChickenSize() {
		return 1.5f * getResourceController().getFontHeight(getResourceController().menufont);
	}

	private float getUpgradeSubtablePadSize() {
		// A 48th of the shorter screen side in integer division, e.g. 22 for a 1080x1920 screen.
		return Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? Gdx.graphics.getWidth() / 48 : Gdx.graphics.getHeight() / 48;
	}

	private float getHeroeSubtablePadSize() {
		return Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? Gdx.graphics.getWidth() / 48 : Gdx.graphics.getHeight() / 48;
	}

	private float getHeroePicSize() {
		return getImfriedchickengetY() / 15f;
	}

	private float getHeroeSubTableWidth() {
		// The wider of the longest sample line and the hero picture.
		float widest_word = getResourceController().getWidth(getResourceController().mainskin.getFont("menufont"), "Weapon: GATLINGGUN");

		if (getHeroePicSize() > widest_word) {
			widest_word = getHeroePicSize();
		}

		return widest_word;
	}

	private float getUpgradePicSize() {
		// Portrait uses 2/15 of the reference height, landscape 1/10.
		float size = Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? getImfriedchickengetY() / 15f * 2f
				: getImfriedchickengetY() / 15f * 1.5f;
		return size;
	}

	private float getUpgradeSubTableWidth() {
		float widest_word = getResourceController().getWidth(getResourceController().mainskin.getFont("menufont"),
				"Decrease towers price");

		if (getUpgradePicSize() > widest_word) {
			widest_word = getUpgradePicSize();
		}

		return widest_word;
	}

	private void reinitPos_Research() {
		// Layout may run before the research widgets exist; it does nothing until all six are set.
		if (rsresearchImage == null || rsprogress1 == null || rsprogress2 == null || rslabel_prev == null || rslabel_curr == null
				|| rslabel_next == null) {
			return;
		}
		// Below 35% low, below 70% medium, exactly 100 done, and 70 to 99 high.
		if (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 35) {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_low)));
		} else if (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 70) {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_med)));
		} else if (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100) {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_done)));
		} else {
			rsresearchImage.setDrawable(new TextureRegionDrawable(new TextureRegion(getResourceController().research_high)));
		}

		rsresearchImage.pack();
		final float imheightscale = 5f;
		float imscaledheight = imheightscale * getResourceController().getFontHeight(getResourceController().menufont); // Scale image:
																																// imheightscale
																																// lines
																																// in size
		float imscaledwidth = imscaledheight * (rsresearchImage.getWidth() / rsresearchImage.getHeight());

		// Bar length is 90% of the screen width minus the image, e.g. 1000 px wide with a 100 px
		// image gives 800.
		float maxtextwidth = (float) ((float) Gdx.graphics.getWidth() / 10f * 9f - imscaledwidth);

		rslabel_prev.setText(
				"Previous research: \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getPrevStatusText() + " (100%)");
		rslabel_prev.setWrap(true);
		rslabel_prev.pack();
		rslabel_prev.setPosition(imscaledwidth + Gdx.graphics.getWidth() / 40f,
				(float) ((float) (getImfriedchickengetY()) / 4) * 3);

		rslabel_next.setText("Next research: \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getNextStatusText()
				+ " (0%)");
		rslabel_prev.setWrap(true);
		rslabel_next.pack();
		rslabel_next.setPosition(imscaledwidth + Gdx.graphics.getWidth() / 40f, (float) ((float) (getImfriedchickengetY()) / 4));

		rslabel_curr.setText("Current research: \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusText()
				+ " (" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() + "%)");
		rslabel_prev.setWrap(true);
		rslabel_curr.pack();
		rslabel_curr.setPosition(imscaledwidth + Gdx.graphics.getWidth() / 40f, (float) ((float) (getImfriedchickengetY()) / 2));

		rsresearchImage.setBounds(Gdx.graphics.getWidth() / 80f, rslabel_curr.getY()
				- (float) (1.7f) * ((float) getResourceController().getFontHeight(getResourceController().menufont)), imscaledwidth, imscaledheight);

		rsprogress1.setColor(Color.GREEN);
		float progression_value = ((float) getDataController().getLocalAdminDatas().getResearchController().getResearchStatus()
				.getStatusPercent()) / 100f;
		// Green bar width is maxtextwidth times the progress fraction and the gray bar starts
		// where it ends, so together they always span maxtextwidth. For example at 40% over 800
		// px: 320 green, 480 gray.
		rsprogress1.setBounds(imscaledwidth + Gdx.graphics.getWidth() / 40f, rslabel_curr.getY() - ((float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont))),
				maxtextwidth * progression_value, (float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont)));

		rsprogress2.setColor(Color.GRAY);
		rsprogress2.setBounds(imscaledwidth + Gdx.graphics.getWidth() / 40f + maxtextwidth * progression_value,
				rslabel_curr.getY() - ((float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont))),
				maxtextwidth * (1f - progression_value), (float) (1) * ((float) getResourceController().getFontHeight(getResourceController().menufont)));
	}

	private void reinitPos_Options() {
		// Cleared on each options layout pass.
		secretindicator_index = 0;

		// Icon size is 1.8 font heights.
		float imsize = 3f * ((float) getResourceController().getFontHeight(getResourceController().menufont)) / (float) 10 * 6f;
		// Returns without layout until every options widget exists; the slider sync below also
		// waits for them.
		if (ossetingamehelpButton == null || ossmusic == null || gsimlogo == null || oslmusic == null || oslsound == null || osssound == null
				|| osbuttonPatreon == null || osbuttonInstagram == null || osresetProgressButton_l1 == null || osresetProgressButton_l2 == null
				|| osbicon_ingamehelp == null || osbicon_reset == null) {
			return;
		}
		if (osssound.getValue() != getDataController().getSoundvolume()) {
			osssound.setValue(getDataController().getSoundvolume());
		}
		if (ossmusic.getValue() != getDataController().getMusicvolume()) {
			ossmusic.setValue(getDataController().getMusicvolume());
		}
		float maxdiff = (3f * ((float) getResourceController().getFontHeight(getResourceController().menufont)));
		// Portrait spaces rows by 0.75 of a row height, landscape by 0.25 to fit the shorter
		// screen.
		float diff = 0.75f * maxdiff;
		if (Gdx.graphics.getWidth() > Gdx.graphics.getHeight()) {
			diff = 0.25f * maxdiff;
		}

		// A 40th of the shorter side, truncated by integer division.
		float margin = Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getWidth() / 40 : Gdx.graphics.getHeight() / 40;

		float available_width = Gdx.graphics.getWidth() - 2 * margin;
		available_width = (int) available_width;
		// Buttons are sized from a 1944-unit-wide layout; for example a 1080x1920 screen gives
		// margin 27, available width 1026, scale about 0.528, a 298-wide Patreon button and a
		// height of 88 after truncation.
		float wscale = available_width / 1944f;

		float osbtn_h, osbtn_i_w, osbtn_p_w;

		osbtn_i_w = wscale * 168f;
		osbtn_p_w = wscale * 564f;
		// Button height keeps the 168:564 aspect ratio
		osbtn_h = osbtn_p_w * 0.29787233f;
		int osbtn_h2 = (int) osbtn_h;

		// Clamp the button height to the help hand square and rederive both widths so the 564:168
		// proportions hold.
		if (osbtn_h2 > helphand.getSquareDim()) {
			osbtn_h2 = (int) helphand.getSquareDim();
			osbtn_p_w = (int) (osbtn_h2 / 0.29787233f);
			osbtn_i_w = osbtn_p_w / 564f * 168f;
		}

		int osbtn_i_p_x = (int) (Gdx.graphics.getWidth() - margin - osbtn_i_w);

		osbuttonPatreon.setWidth(osbtn_p_w);
		osbuttonPatreon.setHeight(osbtn_h2);
		osbuttonInstagram.setWidth(osbtn_i_w);
		osbuttonInstagram.setHeight(osbtn_h2);
		osbuttonPatreon.setPosition((int) margin, (int) margin);
		osbuttonInstagram.setPosition(osbtn_i_p_x, (int) margin);

		float _logo_height = getLogo_height();
		float _logo_width = getLogo_width();

		// Half of the vertical slack between the logo and the stacked sliders, buttons and bottom
		// row, used above the sound slider.
		float gap = (getLogogetY() - (4 * maxdiff + 3 * diff - oslsound.getHeight() + (int) margin + osbtn_h2)) / 2f;
		gsimlogo.setBounds(Gdx.graphics.getWidth() / 2f - _logo_width / 2f, (float) (getLogogetY()), _logo_width, _logo_height);

		if (getDataController().getLocalAdminDatas().getInteractive_help_isenabled()) {
			ossetingamehelpButton.setText("Disable in-game help");
		} else {
			ossetingamehelpButton.setText("Enable in-game help");
		}

		float maxsliderwidth = 3 * (Gdx.graphics.getWidth() / 5);

		osssound.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
				gsimlogo.getY() - maxdiff - gap, maxsliderwidth, (float) maxdiff);

		oslsound.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2), (float) (gsimlogo.getY() - maxdiff - gap - (osssound.getHeight())),
				maxsliderwidth, (float) maxdiff);

		ossmusic.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2), osssound.getY() - maxdiff - diff,
				maxsliderwidth, (float) maxdiff);

		oslmusic.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2), osssound.getY() - maxdiff - diff - (ossmusic.getHeight()),
				maxsliderwidth, (float) maxdiff);

		updateSoundMusicLabels();

		ossetingamehelpButton.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
				(float) (osssound.getY() - maxdiff * 2 - diff * 2), maxsliderwidth, (float) (maxdiff));

		if (resetStatus == RESETSTATUS.NORMAL) {
			// The hidden button is moved beyond the largest screen extent in both axes, hidden,
			// disabled and made untouchable so it cannot catch taps meant for the button shown in
			// its place.
			osresetProgressButton_l2.setPosition(-500 - bigestdim, -500 - bigestdim);
			osresetProgressButton_l2.setVisible(false);
			osresetProgressButton_l2.setDisabled(true);
			osresetProgressButton_l2.setTouchable(Touchable.disabled);

			osresetProgressButton_l1.setDisabled(false);
			osresetProgressButton_l1.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
					(float) (osssound.getY() - maxdiff * 3 - diff * 3), maxsliderwidth, (float) (maxdiff));
			osresetProgressButton_l1.setVisible(true);

		} else {

			// In DELETEQUESTION the confirmation button takes the first button's slot, so
			// resetting progress always needs two taps.
			osresetProgressButton_l2.setBounds((float) ((float) ((float) (((float) (getStage().getWidth()))) / 2) - maxsliderwidth / 2),
					(float) (osssound.getY() - maxdiff * 3 - diff * 3), maxsliderwidth, (float) (maxdiff));
			osresetProgressButton_l2.setVisible(true);
			osresetProgressButton_l2.setDisabled(false);
			osresetProgressButton_l2.setTouchable(Touchable.childrenOnly);

			osresetProgressButton_l1.setPosition(-500 - bigestdim, -500 - bigestdim);
			osresetProgressButton_l1.setVisible(false);
			osresetProgressButton_l1.setDisabled(true);
		}

		osbicon_ingamehelp.setColor(Color.WHITE);
		osbicon_ingamehelp.setBounds(
				Gdx.graphics.getWidth() / 60f + (ossetingamehelpButton.getX()), ossetingamehelpButton.getY()
						+ (ossetingamehelpButton.getHeight() - imsize) / 2, imsize, imsize);
		// This icon follows osresetProgressButton_l1, so in DELETEQUESTION it is placed off screen
		// with that button.
		osbicon_reset.setBounds(Gdx.graphics.getWidth() / 60f + (osresetProgressButton_l1.getX()), osresetProgressButton_l1.getY()
				+ (osresetProgressButton_l1.getHeight() - imsize) / 2, imsize, imsize);
	}

	private void reinitPos_Heroe() {
		if (hsBuyButton == null || this.helphand == null || hsscrollPane == null || hslabeltitle == null || hsLevelupgradeButton == null)
			return;

		Table heroescrollheroestable = null;

		if (hsscrollPane.getActor() instanceof Table) {
			heroescrollheroestable = (Table) hsscrollPane.getActor();
		}

		if (heroescrollheroestable == null)
			return;

		// Cleared on every layout pass before the per-hero refresh calls below.
		help_notenoughmoney_buy_heroe = 0;
		help_notenoughmoney_upgrade_heroe = 0;

		// Set title position
		hslabeltitle.setX(Gdx.graphics.getWidth() / 2 - hslabeltitle.getWidth() / 2);
		float help_textline_height = getResourceController().getFontHeight(getResourceController().menufont) * 3f;
		getHeroePicSize();

		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		selectedAdminHeroeIndex_heroe = getDataController().getLocalAdminDatas().getSelectedHeroeIndex();
		int nextselectedIndex = selectedHeroeIndex_heroe = selectedAdminHeroeIndex_heroe;

		changeHeroeGroupChecked(hsscrollPane, nextselectedIndex); // checkbox tables

		// Margins are set before they are read for the button widths and before the hand is
		// repositioned below.
		helphand.setMargin_x(Gdx.graphics.getWidth() / 40f, stage_front);
		helphand.setMargin_y(Gdx.graphics.getHeight() / 40f, stage_front);

		// Two equal buttons sit right of the help hand square; the width subtracts three gaps of a
		// fortieth of the width, the square and the hand margin.
		float hsbswidth = (Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 40f * 3 - helphand.getSquareDim() - helphand.getMargin_x()) / 2f;

		// Placed one button width plus a fortieth-width gap right of the upgrade button.
		hsBuyButton.setBounds(helphand.getMargin_x() + helphand.getSquareDim() + Gdx.graphics.getWidth() / 20 + hsbswidth, Gdx.graphics.getHeight() / 40,
				hsbswidth, (float) (help_textline_height));
		hsLevelupgradeButton.setBounds(helphand.getMargin_x() + helphand.getSquareDim() + Gdx.graphics.getWidth() / 40f,
				Gdx.graphics.getHeight() / 40, hsbswidth, (float) (help_textline_height));

		hsscrollPane.setWidth(Gdx.graphics.getWidth() / 5 * 4);
		hsscrollPane.setHeight(heroescrollheroestable.getPrefHeight());
		hsscrollPane.setX(Gdx.graphics.getWidth() / 2 - hsscrollPane.getWidth() / 2);

		// Height must be applied before play_height is read.
		hsscrollPane.layout(); // Lay out first, otherwise hsscrollPane.getHeight() may still be 0
		float play_height = hsscrollPane.getHeight();
		// Three equal gaps: below the pane, between pane and title, and above the title.
		float gap = ((getImfriedchickengetY() - (hsLevelupgradeButton.getTop()) - play_height) - hslabeltitle.getHeight()) / 3f;
		hsscrollPane.setY(hsLevelupgradeButton.getTop() + gap);
		hslabeltitle.setY((getImfriedchickengetY() - (hsscrollPane.getTop()) - hslabeltitle.getHeight()) / 2 + (hsscrollPane.getTop()));
		helphand.changeToPos(helphand.getPos(), stage_front);

		setHeroeTableBackground(heroescrollheroestable);

		// The selected index is skipped here so that hero is refreshed exactly once, after all
		// others.
		for (int curindex = 0; curindex < getDataController().getLocalAdminDatas().getHeroesNum(); ++curindex) {
			if (curindex != selectedHeroeIndex_heroe) {
				RefreshDatas_heroe(curindex);
			}
		}

		RefreshDatas_heroe(selectedHeroeIndex_heroe);
		// Set padding and cell size of the image of hsLevelupgradeButton dynamically
		float buttonwidth = hsLevelupgradeButton.getWidth();
		float contella2 = buttonwidth * 0.9f;

		hsLevelupgradeButton.getImage2Cell().width(getResourceController().menufont.getCapHeight());
		hsLevelupgradeButton.getImage2Cell().height(getResourceController().menufont.getCapHeight());
		// Space left in 90% of the button after both texts and two icons of cap-height width; half
		// of it pads the right of the image and half the right of the second label.
		float free_space = (float) (contella2 - (getResourceController().getWidth(getResourceController().menufont, hsLevelupgradeButton.getText())
				+ getResourceController().getWidth(getResourceController().menufont, hsLevelupgradeButton.getText2()) + (2 * getResourceController().menufont.getCapHeight())));

		float allpad = (free_space) / (float) 2;
		// The negated test also turns NaN into 0, and a negative free space means the texts and
		// icons already fill more than 90% of the button, so no padding is added.
		if (!(allpad > 0)) {
			allpad = 0;
		}

		hsLevelupgradeButton.getImageCell().width(getResourceController().menufont.getCapHeight());
		hsLevelupgradeButton.getImageCell().height(getResourceController().menufont.getCapHeight());
		hsLevelupgradeButton.getImageCell().padRight(allpad);
		hsLevelupgradeButton.getLabel2Cell().padRight(allpad);
	}
}
