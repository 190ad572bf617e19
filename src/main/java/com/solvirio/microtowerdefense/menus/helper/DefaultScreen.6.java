package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.MicroTowerDefense;

/**
 * This screen shows help pages, a Brutal Round notice and game info buttons. Which content is
 * shown depends on screentype.
 */
public class DefaultScreen implements InputProcessor, Screen {

	// ### GameInfo ###
	Image gibicon_SpecialTowers;
	Image gibicon_TowersMedal;
	Image gibicon_BrutalRound;
	Image gibicon_FriedchickenSystem;
	Image gibicon_UiElements;
	Image gibicon_Credits;
	Image gibicon_BuildingHelp;
	TextButton gibuttonSpecialTowers;
	TextButton gibuttonTowersMedal;
	TextButton gibuttonBrutalRound;
	TextButton gibuttonFriedchickenSystem;
	TextButton gibuttonUiElements;
	TextButton gibuttonCredits;
	TextButton gibuttonBuildingHelp;
	
	// ### GameInfo_All ###
	Image giahelpImage;
	Label gialabelPages;
	Label gialabelDesc;
	Container<Label> gialabelDescContanier;
	Container<Label> gialabelPagesContanier;
	private int ginfo_all_index = 0;
	private int ginfo_all_maxindex = 0;

	// ### GBrutalRoundStart ###
	Image brhelpimage;
	Container<Label> brlabelDescContanier;
	TextButton brContinueButton;
	
	private MicroTowerDefense.TScreenType screentype;

	/**
	 * The help image starts with the b5x5white drawable, and reInitPos_ginfo_all replaces it with
	 * the sprite for the current page.
	 */
	private void createActors_create_ginfo_all() {

		giahelpImage = new Image(getResourceController().b5x5white);

		gialabelPages = new Label("< X/X >", getSkin(),
				"menufont", Color.WHITE);
		gialabelPagesContanier = new Container<Label>(gialabelPages);

		gialabelDesc = new Label("description", getSkin(),
				"menufont", Color.WHITE);
		gialabelDescContanier = new Container<Label>(gialabelDesc);

		getStage().addActor(giahelpImage);
		getStage().addActor(gialabelPagesContanier);
		getStage().addActor(gialabelDescContanier);

		// Page navigation is driven only by gestures on the image, so the label containers do not
		// react to taps or flings.
		giahelpImage.addListener(new ActorGestureListener() {
			@Override
			public void fling(InputEvent event, float velocityX,
					float velocityY, int button) {
				helpImageFling(velocityX);
			}

			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				helpImageTap();
			}
		});
	}

	private void helpImageFling(float velocityX) {
		// A positive velocityX (swipe to the right) goes back one page, and any other fling goes
		// forward.
		if (velocityX > 0)
			reInitPos_ginfo_all(-1); // balra
		else
			reInitPos_ginfo_all(1); // jobbra
	}

	/**
	 * A tap always advances one page and wraps to the first page after the last one.
	 */
	private void helpImageTap() {
		reInitPos_ginfo_all(1);
	}

	private void reInitPos_ginfo_all(int addvalue) {
		// This returns without effect until createActors_create_ginfo_all has built the
		// containers.
		if (gialabelPagesContanier == null)
			return;
		if (gialabelDescContanier == null)
			return;
		// A zero step resets to the first page and sets the last page index for the current
		// screentype: 8 pages for Towers, 6 for TechTree, 1 for BrutalRounds and
		// FriedChickenSystem, and 3 otherwise.
		if (addvalue == 0) {
			ginfo_all_index = 0;
			ginfo_all_maxindex = 0;

			// screentype must be set before this runs, because switching on a null enum throws a
			// NullPointerException.
			switch (screentype) {
			case GameInfo_Towers:
				ginfo_all_maxindex = 7;
				break;
			case GameInfo_TechTree:
				ginfo_all_maxindex = 5;
				break;
			case GameInfo_BrutalRounds:
			case GameInfo_FriedChickenSystem:
				ginfo_all_maxindex = 0;
				break;
			default:
				ginfo_all_maxindex = 2;
			}
		} else {
			// page step with wrap-around
			ginfo_all_index += addvalue;
			// Stepping before page 0 wraps to the last page and stepping past the last wraps to
			// page 0. With maxindex 0, every step stays on page 0.
			if (ginfo_all_index < 0)
				ginfo_all_index = ginfo_all_maxindex;
			if (ginfo_all_index > ginfo_all_maxindex)
				ginfo_all_index = 0;
		}

		// Each case has its own break, so the default branch sitting among the cases does not fall
		// through. The default covers UI elements and every screentype not listed.
		Label labelDescription = gialabelDescContanier.getActor();
		switch (screentype) {
		case GameInfo_BuildingHelp:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().buildinghelp_2));
				labelDescription.setText("Now double click on any tower icon.");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().buildinghelp_3));
				labelDescription
						.setText("You are done, from now you can upgrade your tower further, with the upgrade button");
				break;
			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().buildinghelp_1));
				labelDescription
						.setText("First click on a free space to build your tower.");
			}
			break;
		default:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().ui_help2));
				labelDescription
						.setText("On the top right corner you can see the wave number, enemy number, lives left and the money you have.");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().ui_help3));
				labelDescription
						.setText("In-game bonuses bar, when it's full, it's turns to green, and it's ready for use. Pause button opens the game menu, where you can change the game settings and speed.");
				break;

			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(getResourceController().ui_help1));
				labelDescription
						.setText("Main menu top section, on the left you can turn the sounds and music on/off, on the middle, you can see your unused Fried Chicken quantity, on the right you can see the back button, this button is active almost everywhere!");
			}
			break;
		case GameInfo_FriedChickenSystem:
			giahelpImage
					.setDrawable(new SpriteDrawable(
							getResourceController().friedchickenhelp_friedchickensystem));
			labelDescription
					.setText("You can earn 3 Fried Chicken per level:\n"
							+ "\t\t - 1 Fried Chicken for winning the level\n"
							+ "\t\t - 1 Fried Chicken if you don't loose any tower\n"
							+ "\t\t - 1 Fried Chicken if your remaining life is greater than or equals with 20.\n"
							+ "\t\tIf you loose, you'll don't earn any Fried Chicken.\n"
							+ "\t\tYou can buy more Fried Chicken at any time by clicking the plus button next to the Fried Chicken number in the menu, where available:");
			break;
		case GameInfo_BrutalRounds:
			giahelpImage
					.setDrawable(new SpriteDrawable(
							getResourceController().brutalroundhelp));
			labelDescription
					.setText("From level 20, and over wave 10, if you gain advantage over your opponent (low enemy number, and you have quite a few towers) then in the next wave, you will get a Brutal Round, which means your opponent will have 3x as many hp in this wave as usual,the Brutal Rounds will add up over time, so in the second Brutal Round they will have 6x as many hp as usual, in the third BR wave 9x more than in their normal state, and so on...");
			break;
		case GameInfo_TechTree:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree2));
				labelDescription.setText("Towers' technology tree");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree3));
				labelDescription.setText("Towers' technology tree");
				break;
			case 3:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree4));
				labelDescription.setText("Towers' technology tree");
				break;
			case 4:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree5));
				labelDescription.setText("Towers' technology tree");
				break;
			case 5:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree6));
				labelDescription.setText("Towers' technology tree");
				break;
			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().techtree1));
				labelDescription.setText("Towers' technology tree");
			}
			break;
		case GameInfo_Towers:
			switch (ginfo_all_index) {
			case 1:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_xp));
				labelDescription
						.setText("XP it's a value to describe a tower progress. Under all the towers, there is a purple line, that shows the progression in percentage. The towers level is increased when they reach certain amounts of XP.");
				break;
			case 2:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_xpgenerator));
				labelDescription
						.setText("Special tower: Xp generator\nIt's automatically upgrades all your towers. It can be created by upgrading Coin generators.");
				break;
			case 3:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_freezer));
				labelDescription
						.setText("Special tower: Freezer tower\nSlows down enemies, also causes small damage, it's really important for win.");
				break;
			case 4:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_coingenerator));
				labelDescription
						.setText("Special tower: Coin generator\nIt's necessary to establish your economy, this is the main source of money.");
				break;
			case 5:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_deflector));
				labelDescription
						.setText("Special tower: Deflector tower\nDeflects enemy bullets, the effect of the towers is cumulative, so with multiple towers a stronger defense can be formed");
				break;
			case 6:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_shield));
				labelDescription
						.setText("Special tower: Shield\nIt's decreases the damage that your units and towers suffer. Only one can be built at a time.");
				break;
			case 7:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_damagemultiplier));
				labelDescription
						.setText("Special tower: Damage multiplier\nDoubles your units and towers attacking power, its not cumulative with other damage multipliers.");
				break;

			default:
				giahelpImage
						.setDrawable(new SpriteDrawable(
								getResourceController().towerhelp_medals));
				labelDescription
						.setText("Towers awarded with gold, silver, bronze medals shows the three most successful towers on the level, i.e. the top 3 towers with most kill count.");
			}
			break;
		}
		// Must run after setDrawable, so the width and height used for the aspect ratio below
		// belong to the new sprite rather than the old one.
		giahelpImage.pack();

		// The page counter is 1-based, for example index 0 of maxindex 7 shows "1 / 8".
		gialabelPagesContanier.getActor().setText(
				(ginfo_all_index + 1) + " / " + (ginfo_all_maxindex + 1));
		gialabelPagesContanier.fill();
		gialabelPagesContanier.align(Align.top);
		gialabelPagesContanier.pack();

		gialabelDescContanier.getActor().setWrap(true);
		gialabelDescContanier.getActor().pack();
		gialabelDescContanier.getActor().setBounds(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		gialabelDescContanier.fill();
		gialabelDescContanier.align(Align.top);
		gialabelDescContanier.pack();
		// The description is narrowed to 95% of the screen (1080 -> 1026) and laid out here,
		// before its preferred height is read for the space budget below.
		gialabelDescContanier.setWidth(Gdx.graphics.getWidth()
				- (Gdx.graphics.getWidth() / 20));
		gialabelDescContanier.layout();

		gialabelPagesContanier.layout();

		// calculate normal position/size
		float allaviabletop = getImfriedchickengetY()
				- gialabelPagesContanier.getPrefHeight()
				- gialabelDescContanier.getPrefHeight();
		// Integer division truncates before scaling: a width of 1080 gives 27 * 36 = 972 (exactly
		// 90%), but 1010 gives 25 * 36 = 900, slightly under 90%.
		float wimage = (Gdx.graphics.getWidth() / 40) * 36; // 90%

		// Keeps the sprite's aspect ratio, which relies on pack() above having sized the image to
		// the new drawable. A 400x300 sprite at wimage 972 gives himage 729.
		float himage = (giahelpImage.getHeight() / giahelpImage.getWidth())
				* wimage;

		float imagetoppadding = Gdx.graphics.getHeight() / 80.0F;
		float minallavilblespaceforimagetopandboxestobottom = imagetoppadding
				+ himage + (Gdx.graphics.getHeight() / 30 * 3);

		// If the image at 90% width does not fit under the fried chicken icon, its height shrinks
		// to the space left and its width follows from the same aspect ratio.
		if (allaviabletop < minallavilblespaceforimagetopandboxestobottom) {
			// recalc lesser image size
			himage = allaviabletop - imagetoppadding
					- (Gdx.graphics.getHeight() / 30 * 3);

			wimage = (giahelpImage.getWidth() / giahelpImage.getHeight())
					* himage;
		}

		// The remaining free space is split into three equal gaps, but the subtraction still uses
		// the old height / 80 padding. For example, allaviabletop 1500, himage 1000 and padding 24
		// give (1500 - 1024) / 3 ≈ 158.7.
		imagetoppadding = (allaviabletop - (himage + imagetoppadding)) / 3; // free space / 3
		Gdx.graphics.getHeight();
		gialabelPagesContanier.getPrefHeight();
		gialabelDescContanier.getPrefHeight();
		// The vertical stack is built from the bottom up: page label at height / 80, then the
		// image one gap above it, then the description one gap above the image.
		gialabelPagesContanier.setPosition(Gdx.graphics.getWidth() / 2.0F
				- (gialabelPagesContanier.getWidth() / 2.0F), Gdx.graphics.getHeight() / 80.0F);
		giahelpImage.setBounds(Gdx.graphics.getWidth() / 2.0F - (wimage / 2.0F),
				gialabelPagesContanier.getTop() + imagetoppadding, wimage,
				himage);
		// Adding prefHeight - height places the container's top edge prefHeight above the gap over
		// the image, whatever height the container actually has.
		gialabelDescContanier.setPosition(Gdx.graphics.getWidth() / 40.0F,
				giahelpImage.getTop() + imagetoppadding
						+ gialabelDescContanier.getPrefHeight()
						- gialabelDescContanier.getHeight());
	}

	/**
	 * This uses the same layout as the help pages, except that the Continue button takes the place
	 * of the page counter at the bottom. It returns without effect until all three actors exist.
	 */
	private void reInitPos_BrutalRoundStart() {
		if (brContinueButton == null)
			return;
		if (brhelpimage == null)
			return;
		if (brlabelDescContanier == null)
			return;
		Label labelDescription = brlabelDescContanier.getActor();

		brhelpimage
				.setDrawable(new SpriteDrawable(getResourceController().brutalroundhelp));
		labelDescription
				.setText("Brutal Round is enabled from this level! Over wave 10 if you gain advantage over your opponent (low enemy number, and you have quite a few towers) then in the next wave, you will get a Brutal Round, which means your opponent will have 3x as many hp in this wave as usual,the Brutal Rounds will add up over time, so in the second Brutal Round they will have 6x as many hp as usual, in the third BR wave 9x more than in their normal state, and so on...");

		// The button is three menufont lines tall. Its width is 4/5 of the screen using integer
		// division, for example 1080 / 5 * 4 = 864.
		float buttonheight = getResourceController().getFontHeight(getResourceController().menufont) * 3;
		float buttonwidth = (Gdx.graphics.getWidth() / 5) * 4;

		brContinueButton.setWidth(buttonwidth);
		brContinueButton.setHeight(buttonheight);

		brhelpimage.pack();

		brlabelDescContanier.getActor().setWrap(true);
		brlabelDescContanier.getActor().pack();
		brlabelDescContanier.getActor().setBounds(0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		brlabelDescContanier.fill();
		brlabelDescContanier.align(Align.top);
		brlabelDescContanier.pack();
		brlabelDescContanier.setWidth(Gdx.graphics.getWidth()
				- (Gdx.graphics.getWidth() / 20));
		brlabelDescContanier.layout();

		// calculate normal position/size
		float allaviabletop = getImfriedchickengetY()
				- brContinueButton.getHeight()
				- brlabelDescContanier.getPrefHeight();
		float wimage = (Gdx.graphics.getWidth() / 40) * 36; // 90%

		float himage = (brhelpimage.getHeight() / brhelpimage.getWidth())
				* wimage;

		float imagetoppadding = Gdx.graphics.getHeight() / 80.0F;
		float minallavilblespaceforimagetopandboxestobottom = imagetoppadding
				+ himage + (Gdx.graphics.getHeight() / 30 * 3);

		// When space is short, the image height shrinks to fit and the width keeps the sprite's
		// aspect ratio, as in reInitPos_ginfo_all.
		if (allaviabletop < minallavilblespaceforimagetopandboxestobottom) {
			// recalc lesser image size
			himage = allaviabletop - imagetoppadding
					- (Gdx.graphics.getHeight() / 30 * 3);

			wimage = (brhelpimage.getWidth() / brhelpimage.getHeight())
					* himage;
		}

		imagetoppadding = (allaviabletop - (himage + imagetoppadding)) / 3; // free space / 3
		brContinueButton.setPosition(Gdx.graphics.getWidth() / 2.0F
				- (brContinueButton.getWidth() / 2.0F), Gdx.graphics.getHeight() / 80.0F);
		brhelpimage.setBounds(Gdx.graphics.getWidth() / 2.0F - (wimage / 2.0F),
				brContinueButton.getTop() + imagetoppadding, wimage, himage);
		brlabelDescContanier.setPosition(Gdx.graphics.getWidth() / 40.0F,
				brhelpimage.getTop() + imagetoppadding
						+ brlabelDescContanier.getPrefHeight()
						- brlabelDescContanier.getHeight());
	}

	private void createActors_create_brutalroundstart() {

		brhelpimage = new Image(getResourceController().b5x5white);

		brContinueButton = new TextButton("Continue",
				getResourceController().textButtonStyle);
		brContinueButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				continueClick_BrutalRoundStart();
			}
		});

		// The button is added before the image and the description, so those two are drawn over it
		// if they overlap.
		getStage().addActor(brContinueButton);

		Label labelDescription = new Label("description", getSkin(),
				"menufont", Color.WHITE);

		brlabelDescContanier = new Container<Label>(labelDescription);

		getStage().addActor(brhelpimage);
		getStage().addActor(brlabelDescContanier);
	}

	private void createActors_create_gameinfo() {

		gibuttonBuildingHelp = new TextButton("Building help", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonBuildingHelp);
		
		gibuttonSpecialTowers = new TextButton("Towers", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonSpecialTowers);
		
		// This button is labelled "Technology tree" and opens the tech tree page, whatever its
		// field name suggests.
		gibuttonTowersMedal = new TextButton("Technology tree", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonTowersMedal);
		
		gibuttonUiElements = new TextButton("UI elements", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonUiElements);
		
		gibuttonCredits = new TextButton("Credits", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonCredits);

		gibuttonBrutalRound = new TextButton("Brutal Rounds", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonBrutalRound);

		gibuttonFriedchickenSystem = new TextButton("Fried Chicken System", getResourceController().textButtonStyle);
		getStage().addActor(gibuttonFriedchickenSystem);

		gibicon_SpecialTowers  = new Image(getResourceController().bicon_specialtowers);
		getStage().addActor(gibicon_SpecialTowers);
		
		// The icon shows bicon_techtree and belongs with the "Technology tree" button.
		gibicon_TowersMedal = new Image(getResourceController().bicon_techtree);
		getStage().addActor(gibicon_TowersMedal);
		
		gibicon_BrutalRound = new Image(getResourceController().bicon_brutalround);
		getStage().addActor(gibicon_BrutalRound);
		
		gibicon_FriedchickenSystem = new Image(getResourceController().bicon_friedchicken);
		getStage().addActor(gibicon_FriedchickenSystem);
		
		gibicon_UiElements = new Image(getResourceController().bicon_uielements);
		getStage().addActor(gibicon_UiElements);
		
		gibicon_Credits = new Image(getResourceController().bicon_credits);
		getStage().addActor(gibicon_Credits);
		
		gibicon_BuildingHelp = new Image(getResourceController().bicon_buildinghelp);
		getStage().addActor(gibicon_BuildingHelp);

		gibuttonSpecialTowers.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonTowersClick_gameinfo();
			}
		});
		
		gibuttonFriedchickenSystem.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonFriedchickenSystemClick_gameinfo();
			}
		});
		
		gibuttonTowersMedal.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonTechTreeClick_gameinfo();
			}
		});

		gibuttonBrutalRound.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonBrutalRoundClick_gameinfo();
			}
		});
		
		gibuttonUiElements.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonUiElementsClick_gameinfo();
			}
		});
		
		gibuttonCredits.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonCreditsClick_gameinfo();
			}
		});
		
		gibuttonBuildingHelp.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				buttonBuildingHelpClick_gameinfo();
			}
		});
	}

}
