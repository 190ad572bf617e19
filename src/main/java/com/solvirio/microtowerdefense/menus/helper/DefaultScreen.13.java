package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.menus.HelpHand;

import java.util.LinkedList;

/**
 * Holds the widget references shared by all menu screens and acts as both the screen and its input
 * processor. ResetAllPos hides every widget by moving it off screen.
 */
public class DefaultScreen implements InputProcessor, Screen {
	HelpHand helphand;

	ImageButton.ImageButtonStyle defmorefriedchicken_style, defcancel_style;
	Image defimsound;
	ImageButton defimback_back;
	Image defimfriedchicken;
	Label deflaremainingfriedchicken;
	ImageButton defbuttonMoreFriedchicken;
	Image defimmusic, defimforbidden_music;
	Image defimforbidden_sound ;

	ImageTextButtonDouble hsBuyButton,hsLevelupgradeButton;
	Label hslabeltitle;
	Table hsscrollTable;
	ScrollPane hsscrollPane;

	TextButton dbgbgalaxyplus,dbgbgalaxyminus;
	Label dbglgalaxyNum;	Slider dbggalaxyNum;
	Label dbglsectorNum;	Slider dbgsectorNum;
	Label dbglepisodeNum;	Slider dbgepisodeNum;
	Label dbgllevelNum;		Slider dbglevelNum;
	Label dbglearnedfriedchickenNum;	Slider dbgearnedfriedchickenNum;
	Label dbglbuyedFriedchickenNum;		Slider dbgbuyedFriedchickenNum;
	Label dbglheroelevelNum;			Slider dbgheroelevelNum;
	Label dbglcurrentlevelNum;			TextButton dbgSaveButton;

	Container<Label> gialabelPagesContanier, gialabelDescContanier;
	Image giahelpImage;
	Label gialabelDesc, gialabelPages;
	Container<Label> brlabelDescContanier;
	Image brhelpimage;
	TextButton brContinueButton;

	TextButton gibuttonBuildingHelp, gibuttonSpecialTowers, gibuttonTowersMedal, gibuttonCredits, gibuttonBrutalRound, gibuttonFriedchickenSystem, gibuttonUiElements;
	Image gibicon_BuildingHelp, gibicon_SpecialTowers, gibicon_TowersMedal, gibicon_BrutalRound, gibicon_FriedchickenSystem, gibicon_UiElements, gibicon_Credits;

	Image rlbicon_upgrade, rlbicon_heroes, rlbicon_research;
	Label rlallupg;

	Label bsallupg;
	ImageTextButtonVertical bsbuttonStart, bsbuttonResearch, bsbuttonUpgrades, bsbuttonHeroes;
	Image bsimgalaxy;
	Label bsbriefText, bsgalaxyText, bssectorText;
	Label bsheroeLabel;
	Image bsheroeImage;
	LinkedList<Label> bsnegativeTexts,bsraceTexts;
	LinkedList<Image> bsnegativeTextIcons,bsraceTextIcons;

	Label rslabel_curr;

	Image nrtitleLogo, nrdescImage;
	Label nrtitleDesc, nrdescLabel;
	Container<Label> nrLabelContainerTitle;
	ScrollPane nrscrollPane;
	TextButton nrokButton;

	TextButton bfcbuttons_reclaim;
	IapButton[] bfcbuttons;
	Image bfcimlogo;

	TextButton brbuttonContinue;
	Image brtitle_image;
	Label brlabel_title;
	Container<Label> brLabelContainerTitle;

	Image osbicon_ingamehelp,osbicon_reset;
	Label oslmusic,oslsound;
	Slider ossmusic,osssound;
	TextButton ossetingamehelpButton;
	ImageButton.ImageButtonStyle ostick_style;
	ImageButton.ImageButtonStyle oscancel_style;
	TextButton osresetProgressButton_l1,osresetProgressButton_l2;
	ImageButton osbuttonPatreon, osbuttonInstagram;

	Label estitleText, estitleDesc, estext1,estext2,estext3,estext4;
	TextButton esbuttonStart;
	Image esicon_research_low,esicon_research_med,esicon_research_high,esicon_research_done;

	TextButton gsbuttonCampaign,gsbuttonCampaignContinue,gsbuttonGameInfo,gsbuttonOptions,gsbuttonResearchLab;
	Image gsimlogo,gsbicon_gameinfo,gsbicon_Options,gsbicon_playcontinue,gsbicon_play,gsbicon_researchlab;
	Label gsallupg;
	ImageButton gsbuttonRateApp;

	Label[] crLabels;
	Table crscrollTable;
	ScrollPane crscrollPane;
	TextButton crsureButton;


	/** Moves every widget far off screen, once all of them have been created. */
	private void  ResetAllPos() {
		// Without a help hand nothing is reset at all. When it exists it is moved back first, even
		// if the widget checks below end the method early.
		if(helphand==null) return;
		helphand.ResetPos();
		// Any null widget here means the screens are not fully built yet, so the method returns
		// quietly and nothing else is moved. A field moved below without its own null guard
		// belongs in this check or the one after the array loop; otherwise a partly built screen
		// throws before the remaining widgets are moved.
		if(	defimsound == null ||
			defimback_back == null ||
			defimfriedchicken == null ||
			deflaremainingfriedchicken == null ||
			skin == null ||
			defbuttonMoreFriedchicken == null ||
			defcancel_style == null ||
			defmorefriedchicken_style == null ||
			defimmusic == null ||
			defimforbidden_music == null ||
			defimforbidden_sound == null ||

			hsBuyButton == null ||
			hsLevelupgradeButton == null ||
			hslabeltitle == null ||
			hsscrollTable == null ||
			hsscrollPane == null ||

			upgdroneWeaponButtons == null ||
			upgdroneWeaponButtonGroup == null ||
			upgDoneButton == null ||
			upgBuyButton == null ||
			upgBuyAllButton == null ||
			upgSellButton == null ||
			upgSellAllButton == null ||
			upglabeldroneweapon == null ||
			upgscrollPane == null ||
			upgscrollTable == null ||

			giahelpImage == null ||
			gialabelPages == null ||
			gialabelDesc == null ||
			gialabelPagesContanier == null ||
			gialabelDescContanier == null ||

			brhelpimage == null ||
			brlabelDescContanier == null ||
			brContinueButton == null ||

			gibuttonBuildingHelp == null ||
			gibuttonSpecialTowers == null ||
			gibuttonTowersMedal == null ||
			gibuttonCredits == null ||
			gibuttonBrutalRound == null ||
			gibuttonFriedchickenSystem == null ||
			gibuttonUiElements == null ||
			gibicon_BuildingHelp == null ||
			gibicon_SpecialTowers == null ||
			gibicon_TowersMedal == null ||
			gibicon_BrutalRound == null ||
			gibicon_FriedchickenSystem == null ||
			gibicon_UiElements == null ||
			gibicon_Credits == null ||

			rlbuttonUpgrades == null ||
			rlbuttonHeroes == null ||
			rlbuttonResearch == null ||
			rlbicon_upgrade == null ||
			rlbicon_heroes == null ||
			rlbicon_research == null ||
			rlallupg == null ||

			bsallupg == null ||
			bsbuttonUpgrades == null ||
			bsbuttonResearch == null ||
			bsbuttonHeroes == null ||
			bsbuttonStart == null ||
			bsimgalaxy == null ||
			bsbriefText == null ||
			bsgalaxyText == null ||
			bssectorText == null ||
			bsheroeLabel == null ||
			bsnegativeTexts == null ||
			bsnegativeTextIcons == null ||
			bsraceTexts == null ||
			bsraceTextIcons == null ||

			rsresearchImage == null ||
			rsprogress1 == null ||
			rsprogress2 == null ||
			rslabel_prev == null ||
			rslabel_curr == null ||
			rslabel_next == null ||

			ssbuttonContinue == null ||
			ssbriefimage == null ||
			ssbriefimage_2 == null ||
			ssbriefpersonsprite == null ||
			sslabel_desc == null ||
			sslabel_title == null ||
			ssscrollPane == null ||
			ssLabelContainerTitle == null ||

			nrscrollPane == null ||
			nrLabelContainerTitle == null ||
			nrtitleLogo == null ||
			nrdescImage == null ||
			nrtitleDesc == null ||
			nrdescLabel == null ||
			nrokButton == null ||

			bfcbuttons == null ||
			bfcimlogo == null ||
			bfcbuttons_reclaim == null){
				return;
		}
		else{

			// The array itself can be non-null while some of its slots are still empty. A single
			// empty slot stops the whole reset in the same way as a null field.
			boolean er=false;

			for(int i=0;i<bfcbuttons.length;i++)
				if(bfcbuttons[i] == null){er=true;break;}

			if(er) return;

			// This second group is checked only after the purchase buttons are known to be
			// complete, so the method still returns before any widget moves.
			if(		brbuttonContinue == null ||
					brtitle_image == null ||
					brlabel_title == null ||
					brLabelContainerTitle == null ||
					brimages_desc_l1 == null ||
					brimages_desc_l2 == null ||
					brLabelContainerDesc == null ||

					osbicon_ingamehelp == null ||
					osbicon_reset == null ||
					oslmusic == null ||
					ossmusic == null ||
					oslsound == null ||
					osssound == null ||
					ossetingamehelpButton == null ||
					ostick_style == null ||
					oscancel_style == null ||
					osresetProgressButton_l1 == null ||
					osresetProgressButton_l2 == null ||

					estitleText == null ||
					estitleDesc == null ||
					estext1 == null ||
					estext2 == null ||
					estext3 == null ||
					estext4 == null ||
					esbuttonStart == null ||
					esicon_research_low == null ||
					esicon_research_med == null ||
					esicon_research_high == null ||
					esicon_research_done == null ||

					gsbuttonCampaign == null ||
					gsbuttonGameInfo == null ||
					gsbuttonRateApp == null ||
					osbuttonPatreon == null ||
					osbuttonInstagram == null ||
					gsbuttonOptions == null ||
					gsbuttonResearchLab == null ||
					gsbicon_Options == null ||
					gsbicon_play == null ||
					gsbicon_researchlab == null ||
					gsallupg == null ||
					gsbicon_gameinfo == null ||
					gsimlogo == null ||

					crLabels == null ||
					crscrollTable == null ||
					crscrollPane == null ||
					crsureButton == null
			){
				return;
			}
		}
		if(helphand==null) return;


		getDataController().getLocalAdminDatas().getRankcontroller().getLrank();
		// Ranks are reset on the stage only once every widget exists, and before any of them is
		// moved.
		getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(stage);

		// Take the larger screen side and double it, so a 1920x1080 display gives pos = 3840 and
		// widgets land at (-3840, -3840). Any widget up to pos wide or high then still ends left
		// of and below the origin, whatever the orientation.
		float pos = Gdx.graphics.getWidth() > Gdx.graphics.getHeight() ? Gdx.graphics.getWidth() : Gdx.graphics.getHeight();
		pos *= 2;

		defimfriedchicken.setPosition(-pos,-pos);
		deflaremainingfriedchicken.setPosition(-pos,-pos);
		defbuttonMoreFriedchicken.setPosition(-pos,-pos);

		hsBuyButton.setPosition(-pos,-pos);
		hsLevelupgradeButton.setPosition(-pos,-pos);
		hslabeltitle.setPosition(-pos,-pos);
		hsscrollTable.setPosition(-pos,-pos);
		hsscrollPane.setPosition(-pos,-pos);

		// Empty slots in the weapon button array are skipped rather than treated as incomplete,
		// since the checks above test only the array reference.
		for(int i=0;i<upgdroneWeaponButtons.length;i++){if(upgdroneWeaponButtons[i]==null) continue;upgdroneWeaponButtons[i].setPosition(-pos,-pos);}
		// The button group can hold null entries as well; those are skipped and the rest are still
		// moved.
		for(int i=0;i<upgdroneWeaponButtonGroup.getButtons().size;i++){if(upgdroneWeaponButtonGroup.getButtons().get(i)==null) continue;upgdroneWeaponButtonGroup.getButtons().get(i).setPosition(-pos,-pos);}
		upgDoneButton.setPosition(-pos,-pos);
		upgBuyButton.setPosition(-pos,-pos);
		upgBuyAllButton.setPosition(-pos,-pos);
		upgSellButton.setPosition(-pos,-pos);
		upgSellAllButton.setPosition(-pos,-pos);
		upglabeldroneweapon.setPosition(-pos,-pos);
		upgscrollPane.setPosition(-pos,-pos);
		upgscrollTable.setPosition(-pos,-pos);

		dbgbgalaxyplus.setPosition(-pos,-pos);
		dbgbgalaxyminus.setPosition(-pos,-pos);
		dbglgalaxyNum.setPosition(-pos,-pos);
		dbggalaxyNum.setPosition(-pos,-pos);
		dbglsectorNum.setPosition(-pos,-pos);
		dbgsectorNum.setPosition(-pos,-pos);
		dbglepisodeNum.setPosition(-pos,-pos);
		dbgepisodeNum.setPosition(-pos,-pos);
		dbgllevelNum.setPosition(-pos,-pos);
		dbglevelNum.setPosition(-pos,-pos);
		dbglearnedfriedchickenNum.setPosition(-pos,-pos);
		dbgearnedfriedchickenNum.setPosition(-pos,-pos);
		dbglbuyedFriedchickenNum.setPosition(-pos,-pos);
		dbgbuyedFriedchickenNum.setPosition(-pos,-pos);
		dbglheroelevelNum.setPosition(-pos,-pos);
		dbgheroelevelNum.setPosition(-pos,-pos);
		dbglcurrentlevelNum.setPosition(-pos,-pos);
		dbgSaveButton.setPosition(-pos,-pos);

		giahelpImage.setPosition(-pos,-pos);
		gialabelPages.setPosition(-pos,-pos);
		gialabelDesc.setPosition(-pos,-pos);
		gialabelPagesContanier.setPosition(-pos,-pos);
		gialabelDescContanier.setPosition(-pos,-pos);

		brhelpimage.setPosition(-pos,-pos);
		brlabelDescContanier.setPosition(-pos,-pos);
		brContinueButton.setPosition(-pos,-pos);

		gibuttonBuildingHelp.setPosition(-pos,-pos);
		gibuttonSpecialTowers.setPosition(-pos,-pos);
		gibuttonTowersMedal.setPosition(-pos,-pos);
		gibuttonCredits.setPosition(-pos,-pos);
		gibuttonBrutalRound.setPosition(-pos,-pos);
		gibuttonFriedchickenSystem.setPosition(-pos,-pos);
		gibuttonUiElements.setPosition(-pos,-pos);
		gibicon_BuildingHelp.setPosition(-pos,-pos);
		gibicon_SpecialTowers.setPosition(-pos,-pos);
		gibicon_TowersMedal.setPosition(-pos,-pos);
		gibicon_BrutalRound.setPosition(-pos,-pos);
		gibicon_FriedchickenSystem.setPosition(-pos,-pos);
		gibicon_UiElements.setPosition(-pos,-pos);
		gibicon_Credits.setPosition(-pos,-pos);

		rlbuttonUpgrades.setPosition(-pos,-pos);
		rlbuttonHeroes.setPosition(-pos,-pos);
		rlbuttonResearch.setPosition(-pos,-pos);
		rlbicon_upgrade.setPosition(-pos,-pos);
		rlbicon_heroes.setPosition(-pos,-pos);
		rlbicon_research.setPosition(-pos,-pos);
		rlallupg.setPosition(-pos,-pos);

		bsallupg.setPosition(-pos,-pos);
		bsbuttonUpgrades.setPosition(-pos,-pos);
		bsbuttonResearch.setPosition(-pos,-pos);
		bsbuttonHeroes.setPosition(-pos,-pos);
		bsbuttonStart.setPosition(-pos,-pos);
		bsimgalaxy.setPosition(-pos,-pos);
		bsbriefText.setPosition(-pos,-pos);
		bsgalaxyText.setPosition(-pos,-pos);
		bssectorText.setPosition(-pos,-pos);
		// This image is optional: it is missing from the checks above and is moved only when it
		// exists.
		if(bsheroeImage!=null) bsheroeImage.setPosition(-pos,-pos);
		bsheroeLabel.setPosition(-pos,-pos);
		// These lists may be empty, which moves nothing. Every element they hold has to be
		// non-null, because each one is dereferenced without a check.
		for(int i=0;i<bsnegativeTexts.size();i++) bsnegativeTexts.get(i).setPosition(-pos,-pos);
		for(int i=0;i<bsnegativeTextIcons.size();i++) bsnegativeTextIcons.get(i).setPosition(-pos,-pos);
		for(int i=0;i<bsraceTexts.size();i++) bsraceTexts.get(i).setPosition(-pos,-pos);
		for(int i=0;i<bsraceTextIcons.size();i++) bsraceTextIcons.get(i).setPosition(-pos,-pos);

		rsresearchImage.setPosition(-pos,-pos);
		rsprogress1.setPosition(-pos,-pos);
		rsprogress2.setPosition(-pos,-pos);
		rslabel_prev.setPosition(-pos,-pos);
		rslabel_curr.setPosition(-pos,-pos);
		rslabel_next.setPosition(-pos,-pos);

		ssbuttonContinue.setPosition(-pos,-pos);
		ssbriefimage.setPosition(-pos,-pos);
		ssbriefimage_2.setPosition(-pos,-pos);
		ssbriefpersonsprite.setPosition(-pos,-pos);
		sslabel_desc.setPosition(-pos,-pos);
		sslabel_title.setPosition(-pos,-pos);
		ssscrollPane.setPosition(-pos,-pos);
		ssLabelContainerTitle.setPosition(-pos,-pos);

		nrscrollPane.setPosition(-pos,-pos);
		nrLabelContainerTitle.setPosition(-pos,-pos);
		nrtitleLogo.setPosition(-pos,-pos);
		nrdescImage.setPosition(-pos,-pos);
		nrtitleDesc.setPosition(-pos,-pos);
		nrdescLabel.setPosition(-pos,-pos);
		nrokButton.setPosition(-pos,-pos);

		if(bfcbuttons!=null) for(int i=0;i<bfcbuttons.length;i++) if (bfcbuttons[i] != null) bfcbuttons[i].setPosition(-pos, -pos);
		bfcimlogo.setPosition(-pos,-pos);
		bfcbuttons_reclaim.setPosition(-pos,-pos);

		brbuttonContinue.setPosition(-pos,-pos);
		brtitle_image.setPosition(-pos,-pos);
		brlabel_title.setPosition(-pos,-pos);
		brLabelContainerTitle.setPosition(-pos,-pos);

		// These lists follow the same rule: empty is fine, a null element is not.
		for(int i=0;i<brimages_desc_l1.size();i++) brimages_desc_l1.get(i).setPosition(-pos,-pos);
		for(int i=0;i<brimages_desc_l2.size();i++) brimages_desc_l2.get(i).setPosition(-pos,-pos);
		for(int i=0;i<brLabelContainerDesc.size();i++) brLabelContainerDesc.get(i).setPosition(-pos,-pos);

		osbicon_ingamehelp.setPosition(-pos,-pos);
		osbicon_reset.setPosition(-pos,-pos);
		oslmusic.setPosition(-pos,-pos);
		ossmusic.setPosition(-pos,-pos);
		oslsound.setPosition(-pos,-pos);
		osssound.setPosition(-pos,-pos);
		ossetingamehelpButton.setPosition(-pos,-pos);
		osresetProgressButton_l2.setPosition(-pos,-pos);
		osresetProgressButton_l1.setPosition(-pos,-pos);

		estitleText.setPosition(-pos,-pos);
		estitleDesc.setPosition(-pos,-pos);
		estext1.setPosition(-pos,-pos);
		estext2.setPosition(-pos,-pos);
		estext3.setPosition(-pos,-pos);
		estext4.setPosition(-pos,-pos);
		esbuttonStart.setPosition(-pos,-pos);
		esicon_research_low.setPosition(-pos,-pos);
		esicon_research_med.setPosition(-pos,-pos);
		esicon_research_high.setPosition(-pos,-pos);
		esicon_research_done.setPosition(-pos,-pos);

		gsbuttonCampaign.setPosition(-pos,-pos);
		// The continue button and its icon below are optional; the checks above leave them out, so
		// each is guarded here.
		if(gsbuttonCampaignContinue!=null) gsbuttonCampaignContinue.setPosition(-pos,-pos);
		gsbuttonGameInfo.setPosition(-pos,-pos);
		gsbuttonRateApp.setPosition(-pos,-pos);
		osbuttonPatreon.setPosition(-pos,-pos);
		osbuttonInstagram.setPosition(-pos,-pos);
		gsbuttonOptions.setPosition(-pos,-pos);
		gsbuttonResearchLab.setPosition(-pos,-pos);

		gsbicon_Options.setPosition(-pos,-pos);
		gsbicon_play.setPosition(-pos,-pos);
		if(gsbicon_playcontinue!=null) gsbicon_playcontinue.setPosition(-pos,-pos);
		gsbicon_researchlab.setPosition(-pos,-pos);
		gsallupg.setPosition(-pos,-pos);
		gsbicon_gameinfo.setPosition(-pos,-pos);
		gsimlogo.setPosition(-pos,-pos);

		// Every slot of the label array has to be filled, since the checks above cover only the
		// array reference.
		for(int i=0;i<crLabels.length;i++) crLabels[i].setPosition(-pos,-pos);
		crscrollTable.setPosition(-pos,-pos);
		crscrollPane.setPosition(-pos,-pos);
		crsureButton.setPosition(-pos,-pos);
	}

}
