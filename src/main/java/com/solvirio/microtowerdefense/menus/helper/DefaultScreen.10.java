package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.battle.RankController;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.menus.StoryController;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.LinkedList;

public class DefaultScreen implements InputProcessor, Screen {
	private final MicroTowerDefense agame;
	private Stage stage_front;

	private boolean initedactors = false;

	Image defimmusic;
	HelpHand helphand;

	TextButton nrokButton;
	ScrollPane nrscrollPane;
	Image nrdescImage;
	Container<Label> nrLabelContainerTitle;
	Image nrtitleLogo;

	/**
	 * Lays out the new-research screen for the current orientation. It returns early while the OK
	 * button has not been created yet, so it is a no-op before the actors exist.
	 */
	private void reinitPos_newresearch() {
		if (nrokButton == null)
			return;

		nrdescImage.setDrawable(new SpriteDrawable(getResourceController().getResearchSprite(getDataController().getLocalAdminDatas().getResearchController().getResearchItem())));
		if (nrdescImage == null)
			return;

		if (nrtitleLogo == null)
			return;

		if (nrscrollPane == null)
			return;

		// Wrap is enabled before pack, and the label is then sized to 90% of the screen width, so
		// the description wraps inside the scroll pane instead of growing sideways.
		if (nrscrollPane.getActor() != null) {
			Label alabel = (Label) nrscrollPane.getActor();
			alabel.setText(getDataController().getLocalAdminDatas().getResearchController().getResearchItem().getResearchDescriptionText());

			alabel.setWrap(true);

			alabel.pack();

			alabel.setBounds(0.0f,0.0f,Gdx.graphics.getWidth()*0.9f,Gdx.graphics.getHeight());
			nrscrollPane.pack();
		}

		if (nrLabelContainerTitle == null)
			return;

		nrLabelContainerTitle.getActor().setText(getDataController().getLocalAdminDatas().getResearchController().getResearchItem().getResearchText());
		nrLabelContainerTitle.getActor().pack();

		// The container width is set to the measured menufont width of the title, so the centering
		// below uses the real text width.
		nrLabelContainerTitle.setWidth(getResourceController().getWidth(getResourceController().menufont,nrLabelContainerTitle.getActor().getText().toString()));

		// The description pane is always five menufont lines tall, in both orientations.
		float lmaxheight = getResourceController().getFontHeight(getResourceController().menufont)*5.0f;

		// Only a strictly taller screen counts as portrait; a square screen takes the landscape
		// layout.
		if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			//portrait

			float aratio = nrtitleLogo.getWidth() / (float) nrtitleLogo.getHeight();
			nrtitleLogo.setHeight(Gdx.graphics.getHeight() / 17); //size default
			nrtitleLogo.setWidth(nrtitleLogo.getHeight() * aratio);
			if (nrtitleLogo.getWidth() > Gdx.graphics.getWidth() * 0.8f) {
				nrtitleLogo.setWidth(Gdx.graphics.getWidth()*0.8f);
				nrtitleLogo.setHeight(nrtitleLogo.getWidth() / aratio);
			}
			nrtitleLogo.setPosition((Gdx.graphics.getWidth() / 2) - (nrtitleLogo.getWidth() / 2.0f), getImfriedchickengetY() - nrtitleLogo.getHeight() - (Gdx.graphics.getHeight() / 20));

			// Integer division happens first: 1080/5*3 gives 648.
			nrokButton.setWidth((Gdx.graphics.getWidth() / 5 * 3));
			nrokButton.setHeight(Gdx.graphics.getHeight() / 17);
			float laux = nrokButton.getWidth() / (float) 2;
			nrokButton.setPosition((Gdx.graphics.getWidth() / (float) 2) - laux, Gdx.graphics.getHeight() / 20);

			// 36/40 of the width plus the x of width/20 below leaves a 5% margin on each side.
			nrscrollPane.setWidth((Gdx.graphics.getWidth() * 36) / 40);
			int autoscrollwidth = (Gdx.graphics.getWidth()  * 36) / 40;
			float auxr1 = ((float)autoscrollwidth) / nrdescImage.getWidth();
			nrscrollPane.setHeight(lmaxheight);
			// This is the free height for the image: below the reference Y and above the OK
			// button, less width/10 and the description pane.
			int aheighttot = (int) (getImfriedchickengetY() - nrokButton.getHeight() - nrokButton.getY() - (Gdx.graphics.getWidth() / 10) - nrscrollPane.getHeight());
			// The image is fitted either to the free height or to the full pane width, whichever
			// is smaller, keeping its ratio. For example, with a width of 972 and a 400x200 image,
			// the full-width height is 486. If only 400 is free, the width becomes 800.
			int wideImgwidth = (int) ((float) (aheighttot) / nrdescImage.getHeight() * nrdescImage.getWidth());
			int heightImgheight = (int) (auxr1 * nrdescImage.getHeight());
			// keep the image ratio, limited by the free height or the available width
			if (aheighttot < (int)heightImgheight) {
				autoscrollwidth = wideImgwidth;
			} else {
				aheighttot = heightImgheight;
			}

			float aheightbottomToCalculateSpace = (nrtitleLogo.getY() - nrokButton.getHeight() - nrokButton.getY() - nrscrollPane.getHeight());
			int lnumSpacesInTotal = 4;
			// The vertical space left over is split into four equal gaps. A gap goes to zero or
			// below when the content does not fit.
			int justforspacebetweenimgAndTxt = (int) (((aheightbottomToCalculateSpace - aheighttot - nrLabelContainerTitle.getHeight())) / (float)(lnumSpacesInTotal));

			// The image is centred horizontally in whatever width the fit chose.
			nrdescImage.setBounds((Gdx.graphics.getWidth() - autoscrollwidth)/2, nrokButton.getY() + nrokButton.getHeight() + justforspacebetweenimgAndTxt, autoscrollwidth, aheighttot);

			nrscrollPane.setPosition((Gdx.graphics.getWidth() / 20), nrdescImage.getY() + justforspacebetweenimgAndTxt + nrdescImage.getHeight());

			nrLabelContainerTitle.setPosition((Gdx.graphics.getWidth()/2)-(nrLabelContainerTitle.getWidth() / 2.0f),nrtitleLogo.getY() - nrLabelContainerTitle.getHeight() - justforspacebetweenimgAndTxt);
			} else {

			//landscape
			float aratio = nrtitleLogo.getWidth() / (float) nrtitleLogo.getHeight();
			nrtitleLogo.setHeight(Gdx.graphics.getHeight() / 17); //size default
			nrtitleLogo.setWidth(nrtitleLogo.getHeight() * aratio);
			if (nrtitleLogo.getWidth() > Gdx.graphics.getWidth() * 0.8f) {
				nrtitleLogo.setWidth(Gdx.graphics.getWidth() * 0.8f);
				nrtitleLogo.setHeight(nrtitleLogo.getWidth() / aratio);
			}
			nrtitleLogo.setPosition((Gdx.graphics.getWidth() / 2) - (nrtitleLogo.getWidth() / 2.0f), getImfriedchickengetY() - nrtitleLogo.getHeight() - (Gdx.graphics.getHeight() / 20));

			// In landscape, the left third holds the image and the right two thirds hold the
			// title, the description and the button.
			int widthstandard = Gdx.graphics.getWidth()/3;
			int widthtowork = Gdx.graphics.getWidth()-widthstandard;

			nrokButton.setWidth(widthtowork/5*3);
			nrokButton.setHeight(Gdx.graphics.getHeight() / 17);
			float laux = nrokButton.getWidth() / (float) 2;
			nrokButton.setPosition(widthstandard+(widthtowork/(float)2) - laux, Gdx.graphics.getHeight() / 20);

			nrscrollPane.setWidth(widthtowork * 36 / 40);
			nrscrollPane.setHeight(lmaxheight);

			int imgspace = (widthtowork/20);
			int heightImg = (int)(getImfriedchickengetY()-(Gdx.graphics.getHeight()/10));
			int widthImg = (int) ((float)heightImg / nrdescImage.getHeight() * nrdescImage.getWidth());
			int autoscrollwidth = widthstandard-imgspace;

			// This is the same fit as in portrait, limited by the free height or by the left third
			// less its margin.
			if (heightImg < (int)((float)(autoscrollwidth) / nrdescImage.getWidth() * nrdescImage.getHeight())) {
				autoscrollwidth = widthImg;
			} else {
				heightImg = (int) ((float) (autoscrollwidth) / nrdescImage.getWidth() * nrdescImage.getHeight());
			}

			// Here the leftover height in the right column is split into three gaps.
			int justforspacebetweenimgAndTxt = (int) ((float)(nrtitleLogo.getY() - nrokButton.getHeight() - nrokButton.getY() - nrscrollPane.getHeight() - nrLabelContainerTitle.getHeight()) / (float) (3));


			// The image is centred vertically in the space below the logo.
			nrdescImage.setBounds(imgspace,(nrtitleLogo.getY()-heightImg)/2.0f,autoscrollwidth,heightImg);
			nrscrollPane.setPosition(widthstandard + imgspace, nrokButton.getY() + nrokButton.getHeight() + justforspacebetweenimgAndTxt);
			nrLabelContainerTitle.setPosition(widthstandard+(widthtowork / 2) - (nrLabelContainerTitle.getWidth() / 2.0f), nrtitleLogo.getY() - nrLabelContainerTitle.getHeight() - justforspacebetweenimgAndTxt);

		}

	}

	TextButton esbuttonStart;
	Label estitleText;
	Label estitleDesc;
	Label estext1;
	Label estext2;
	Label estext3;
	Label estext4;
	Image esicon_research_done;
	Image esicon_research_high;
	Image esicon_research_med;
	Image esicon_research_low;
	private boolean isRankShowed_endgame = false;
	/**
	 * Builds the end-of-game summary. estext1 holds the captions, estext2 the right-aligned
	 * values, and estext3/estext4 the research status; all four share the same bounds.
	 */
	private void createActors_create_endgame() {

		refreshImfriedchickenText(true);


		esicon_research_done = new Image(getResourceController().research_done);
		esicon_research_high = new Image(getResourceController().research_high);
		esicon_research_med = new Image(getResourceController().research_med);
		esicon_research_low = new Image(getResourceController().research_low);

		 estitleText = new Label(getDataController().isEndgame_isvictory() ? "VICTORY" : "DEFEAT", getSkin(), "bigfont", getDataController().isEndgame_isvictory() ? Color.GREEN : Color.RED);
		estitleText.pack();
		estitleText.setWrap(false);
		 estitleDesc = new Label(getDataController().isEndgame_isvictory() ? "Excellent work commander!" : "Try again commander!", getSkin(), "menufont", Color.WHITE);
		estitleDesc.pack();
		estitleDesc.setWrap(false);

		// On defeat, this stands in for the fried-chicken value so estext2 keeps the same number
		// of lines as estext1 and the rows stay aligned.
		String astast = " " + '\n' + '\n';
		// Every line and blank line here must match one in estext2, or the captions and values
		// drift apart.
		estext1 = new Label("Kill count: " + '\n' +
				"Best chain kill:" + '\n' +
		 "Total money: "  + '\n' +
				 "Total spent: "  + '\n'+ '\n' +
		 "Total XP earned: "  + '\n' +
		 "Lives left: "  + '\n' +
		 "Towers built: "  + '\n' +
		 "Towers lost: "  + '\n'+ '\n' +

				"Heroe level increased: "  + '\n' +
				'\n' +

				(getDataController().isEndgame_isvictory() ? ( "Fried Chicken earned: "  + '\n' ) : (" \n" )) +
				 '\n',getSkin(),"menufont",Color.WHITE);

		if (getDataController().isEndgame_isvictory())
			estext3 = new Label("     Researh "  + '\n' + "     " + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusText(),getSkin(),"menufont",Color.WHITE);
		else
			estext3 = new Label("     "  + '\n' + "     ",getSkin(),"menufont",Color.WHITE);

		// Total money is the generated money plus the award plus the starting money.
		estext2 = new Label(getDataController().getEndgame_killCount() + "\n" +
				getDataController().getEndgame_BestChainKillCount() + "\n" +
				 (getDataController().getEndgame_moneyGenerated() + getDataController().getEndgame_moneyAward() + getDataController().getEndgame_startingmoney()) + "\n" +
				 getDataController().getEndgame_moneySpent()  + "\n\n" +
				Math.round(getDataController().getEndgame_totalXpEarned()) + "\n" +
				 getDataController().getEndgame_life() + "\n" +
				getDataController().getEndgame_towersbuilt()   + "\n" +
				 getDataController().getEndgame_losttowercount() + "\n\n" +
				(getDataController().getEndgame_heroelevelnew() - getDataController().getEndgame_heroelevelorig()) + " new level: " + getDataController().getEndgame_heroelevelnew() + "\n\n" +
				 (getDataController().isEndgame_isvictory() ? (getDataController().getEndgame_friedchickensEarned() + "\n\n" ) : (astast )), getSkin(), "menufont", Color.WHITE);
		// At 100% the research shows as UNLOCKED in green; otherwise it shows the percentage in
		// white.
		estext4 = new Label("  " + '\n' + (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100 ? "UNLOCKED" : (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() + "%")) ,getSkin(),"menufont",(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100 ? (Color.GREEN) : (Color.WHITE)));

		// Wrap is off and pack is called so each width is the longest line; xstart depends on
		// these widths.
		estext1.setWrap(false);
		estext1.pack();
		estext2.setWrap(false);
		estext2.pack();
		estext3.setWrap(false);
		estext3.pack();
		estext4.setWrap(false);
		estext4.pack();

		//rank
		LinkedList<RankController.RankType> beforeSalary = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned());
		LinkedList<RankController.RankType> AfterSalary = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned()-getDataController().getEndgame_friedchickensEarned());
		isRankShowed_endgame = false;
		if (beforeSalary.size() != AfterSalary.size()) {
			isRankShowed_endgame = true;
		} else {
			//compare every rank entry
			for (int i=0; i < beforeSalary.size(); i++) {
				if (beforeSalary.get(i).getRankColor()!=AfterSalary.get(i).getRankColor()
				|| beforeSalary.get(i).getRankShape()!=AfterSalary.get(i).getRankShape()) {
					isRankShowed_endgame = true;
					break;
				}
			}
		}
		// This local copy is what decides the rank panel further down.
		boolean isRankShowed_endgame = this.isRankShowed_endgame;

		esbuttonStart = new TextButton("Continue", getResourceController().textButtonStyle);

		esbuttonStart.setWidth((Gdx.graphics.getWidth() / 5*3));
		esbuttonStart.setHeight(Gdx.graphics.getHeight() / 17);
		// The research icon side is 60% of the button height.
		float lwidthButton = (esbuttonStart.getHeight()/10.0f)*6.0f;
		// This y is replaced below once the stats block has been placed.
		esbuttonStart.setPosition((Gdx.graphics.getWidth()/2.0f)-(esbuttonStart.getWidth()/2.0f),Gdx.graphics.getWidth()/20);

		estitleText.pack();
		estitleDesc.pack();
		estext2.setAlignment(Align.right,Align.right);
		// xstart is a third of the spare width beside the two columns, clamped between 0 and the
		// left edge of a centred 80% band. For example, at a width of 1080 with columns 300+200,
		// 193 clamps to 108.
		float xstart = (int) ((Gdx.graphics.getWidth() - estext2.getWidth() - estext1.getWidth()) / 3.0f);
		if (xstart < 0.0f) xstart = 0.0f;
		if (xstart > (Gdx.graphics.getWidth()/(float)2)-(((Gdx.graphics.getWidth()/5.0f)*4)/(float)2))
			xstart = (Gdx.graphics.getWidth()/2)-(((Gdx.graphics.getWidth()/5)*4)/2);
		estext1.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,estext1.getWidth(),estext1.getHeight());
		// Spanning width - 2*xstart makes the right-aligned values end xstart from the right edge.
		estext2.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,Gdx.graphics.getWidth() - (2*xstart),estext1.getHeight());
		estext3.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,estext1.getWidth(),estext1.getHeight());
		estext4.setBounds(xstart,(Gdx.graphics.getHeight() - estext1.getHeight())/2.0f,Gdx.graphics.getWidth() - (2*xstart),estext1.getHeight());
		// The title is centred in the space above the stats block.
		estitleText.setPosition((Gdx.graphics.getWidth()/2.0f) - (estitleText.getWidth()/2.0f),estext1.getY() + estext1.getHeight() + ((Gdx.graphics.getHeight()-estext1.getY() - estext1.getHeight())/(float)2) - (estitleText.getHeight()/(float)2));
		estitleDesc.setPosition((Gdx.graphics.getWidth()/2.0f) - (estitleText.getWidth()/2.0f),estext1.getY() + ((Gdx.graphics.getHeight()-estext1.getY() - estext1.getHeight())/(float)2) - (estitleText.getHeight()/(float)2));
		// The button sits around the middle of the space below the stats block.
		esbuttonStart.setPosition((Gdx.graphics.getWidth()/2.0f)-(esbuttonStart.getWidth()/2.0f),estext1.getY()/(float)2.0f - (esbuttonStart.getHeight()/4.0f));
		esicon_research_done.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);
		esicon_research_high.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);
		esicon_research_low.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);
		esicon_research_med.setBounds((Gdx.graphics.getWidth()/60.0f)+esbuttonStart.getX(),esbuttonStart.getY()+(esbuttonStart.getHeight()/5.0f),lwidthButton,lwidthButton);

		getStage().addActor(esbuttonStart);
		getStage().addActor(estext1);
		getStage().addActor(estext2);
		getStage().addActor(estext3);
		getStage().addActor(estext4);
		getStage().addActor(estitleText);
		getStage().addActor(estitleDesc);
		getStage().addActor(esicon_research_done);
		getStage().addActor(esicon_research_high);
		getStage().addActor(esicon_research_low);
		getStage().addActor(esicon_research_med);


		helphand.setDest(esbuttonStart,stage_front);
		esbuttonStart.addListener( new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				continueClick_endgame();
			}
		});

		//rank controller
		if (isRankShowed_endgame)
			getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(),(estext1.getY() + estext1.getHeight())+((estitleText.getY() - (estitleText.getHeight()/2.0f)-(estext1.getY() + estext1.getHeight()))/2.0f),getImfriedchickengetWidth(),0,defimmusic);
	}
	/**
	 * Check order matters, and each screen change returns. The research-completed screen comes
	 * first, then the new-enemy story, then the opening story, then the bonus or brief screen.
	 */
	private void continueClick_endgame() {

		// Sound and music change only once the actors have been set up.
		if (initedactors) {
			getResourceController().playSoundNow(SoundController.Sounds.menu_button);

			if (!getDataController().isEndgame_isvictory()) {
				//lose...
				getResourceController().stopMusic();
				getResourceController().startMusic(SoundController.tmusictype.menu, false);
			}
		}

		// The research-completed screen needs a victory, 100% progress and a non-null research
		// item.
		if (getDataController().isEndgame_isvictory()
				&& (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)
				&& getDataController().getLocalAdminDatas().getResearchController().getResearchItem() != null) {
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.NewresearchCompleted);
			return;
		}

		if (new StoryController().isStoryScreenNewEnemy(getDataController().getLocalAdminDatas().getCurrentLevel())) {
			getDataController().setToNewEnemyMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
			return;
		}

		if (Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())) {
			getDataController().setToBeginStoryMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		} else {
			if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel())
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);
			else
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);
		}
	}

}
