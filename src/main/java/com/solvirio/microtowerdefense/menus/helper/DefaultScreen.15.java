package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.battle.DroneWeaponType;
import com.solvirio.microtowerdefense.battle.DroneWeaponTypeController;
import com.solvirio.microtowerdefense.menus.HelpHand;

public class DefaultScreen implements InputProcessor, Screen{

	TextButton upgDoneButton;

	Table upgscrollTable;
	TextButton upgBuyButton;
	TextButton upgBuyAllButton;

	TextButton upgSellButton;
	TextButton upgSellAllButton;

	ImageButton[] upgdroneWeaponButtons;
	private int[] droneWeaponHelpStatus_Upgrade;

	Label upglabeldroneweapon;
	private int selectedUpgradeIndex_upgrade = 0;
	ScrollPane upgscrollPane;

	Image gsimlogo;
	HelpHand helphand;

	Label rlallupg;
	Image rlbicon_heroes;
	Image rlbicon_research;
	Image rlbicon_upgrade;
	TextButton rlbuttonHeroes;
	TextButton rlbuttonResearch;
	TextButton rlbuttonUpgrades;

	Image gibicon_BrutalRound;
	Image gibicon_BuildingHelp;
	Image gibicon_Credits;
	Image gibicon_FriedchickenSystem;
	Image gibicon_SpecialTowers;
	Image gibicon_TowersMedal;
	Image gibicon_UiElements;
	TextButton gibuttonBrutalRound;
	TextButton gibuttonBuildingHelp;
	TextButton gibuttonCredits;
	TextButton gibuttonFriedchickenSystem;
	TextButton gibuttonSpecialTowers;
	TextButton gibuttonTowersMedal;
	TextButton gibuttonUiElements;

	/**
	 * Lays out the upgrade screen. It returns early if any upgrade widget or the drone weapon
	 * controller is missing. If a drone weapon button is missing, button states and the label are
	 * still updated, but positioning is skipped.
	 */
	private void reinitPos_Upgrade() {
		if(upgDoneButton == null || upglabeldroneweapon == null || upgSellAllButton == null ||
				upgSellButton == null || upgBuyAllButton == null || upgBuyButton == null ||
				upglabeldroneweapon == null)
			return;
		DroneWeaponTypeController dwtc = getDataController().getDroneWeaponTypeController();
		if(dwtc == null)
			return;
		// set when a drone weapon button is not created yet; the layout is skipped then
		boolean hasNullButton = false;
		updateUpgradeButtonStatuses_Upgrade();
		// The drone weapon type list must have at least as many entries as this array, because
		// index i reads both. The loop stops at the first missing button, so later entries keep
		// their old state.
		for(int i = 0 ; i < upgdroneWeaponButtons.length;i++) {
			if(upgdroneWeaponButtons[i] == null) {
				hasNullButton = true;
				break;
			}
			droneWeaponHelpStatus_Upgrade[i] = 0;
			upgdroneWeaponButtons[i].setDisabled (getDataController().
					getLocalAdminDatas().isDroneWeaponDisabled(((DroneWeaponType) dwtc.getDroneWeaponTypes().get(i)).getBullettype()));
			if(upgdroneWeaponButtons[i].isDisabled())
				upgdroneWeaponButtons[i].setColor(Color.GRAY);
			else
				upgdroneWeaponButtons[i].setColor(Color.WHITE);
			// Only the button matching the stored drone weapon index ends up checked.
			upgdroneWeaponButtons[i].setChecked(i == getDataController().
					getLocalAdminDatas().getDroneWeaponIndex());
		}
		droneweaponLabelUpdate_Upgrade();

		if(hasNullButton)
			return;
		// Every other index is refreshed first, so the selected index is always refreshed last.
		for(int i = 0; i < 9; i++){
			if(i != selectedUpgradeIndex_upgrade)
				RefreshDatas_upgrade(i);

		}
		RefreshDatas_upgrade(selectedUpgradeIndex_upgrade);
		float h = (int)(getResourceController().
				getFontHeight(getResourceController().menufont)*3);
		// The button width is h/0.29787233, about 3.36 times its height; h = 30 gives 100. It sits
		// width/20 from the right edge and height/40 from the bottom.
		upgDoneButton.setBounds(Gdx.graphics.getWidth() - Gdx.graphics.getWidth()/20.0f-(int)(h/0.29787233f),
				Gdx.graphics.getHeight()/40.0f, (int)(h/0.29787233f),h);
		if(upgscrollPane == null)
			return;
		// Integer division comes first: width 1001 gives 200*4 = 800.
		upgscrollPane.setWidth(Gdx.graphics.getWidth()/5*4);

		upgscrollPane.setHeight(upgscrollTable.getPrefHeight());
		float margin = (int)(Gdx.graphics.getHeight()/160.0f);

		int buttonSize = getDroneButtonSize_Upgrade(upgdroneWeaponButtons.length);

		float buttonHeight = (int)(getResourceController().
				getFontHeight(getResourceController().menufont)*3);
		// This is the vertical space between the done button and getImfriedchickengetY(), minus
		// the fixed elements, split into four equal gaps.
		float buttonHMargin = (getImfriedchickengetY() - upgDoneButton.getTop() - margin*2 -
				buttonSize - upglabeldroneweapon.getHeight() -
				upgscrollPane.getHeight() - buttonHeight)/4.0f;

		// Four buttons fit across with width/20 outer margins and three width/40 gaps. Width 800
		// gives (800-80-60)/4 = 165.
		float buttonWidth = (Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/10.0f-
				Gdx.graphics.getWidth()/40.0f*3.0f)/4.0f;

		float headerSpacer = Gdx.graphics.getWidth()/20f;

		// In portrait, Sell All, Sell, Buy and Buy All form one row, in that order from the left.
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			upgSellAllButton.setBounds(Gdx.graphics.getWidth() / 20.0f,
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgSellButton.setBounds(Gdx.graphics.getWidth() / 20.0f +
							(Gdx.graphics.getWidth() / 40.0f + buttonWidth),
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgBuyButton.setBounds(Gdx.graphics.getWidth() / 20.0f +
							(Gdx.graphics.getWidth() / 40.0f + buttonWidth) * 2,
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgBuyAllButton.setBounds(Gdx.graphics.getWidth() / 20.0f +
							(Gdx.graphics.getWidth() / 40.0f + buttonWidth) * 3,
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
		}
		else {
			// In landscape they form a 2x2 grid between the help hand and the done button. The
			// bottom row shares the done button's y, and offS splits the horizontal slack.
			float leftOverFlow = headerSpacer + helphand.getDim();
			float offS = (upgDoneButton.getX() - leftOverFlow - buttonWidth * 2)/2f;
			upgSellButton.setBounds( leftOverFlow, upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgSellAllButton.setBounds(leftOverFlow,
					upgDoneButton.getY(),
					buttonWidth, buttonHeight);

			upgBuyButton.setBounds(leftOverFlow+(offS + buttonWidth),
					upgDoneButton.getTop() + buttonHMargin,
					buttonWidth, buttonHeight);
			upgBuyAllButton.setBounds(leftOverFlow+ (offS + buttonWidth),
					upgDoneButton.getY(),
					buttonWidth, buttonHeight);

		}

		
		upglabeldroneweapon.setPosition(upgSellAllButton.getX(), getImfriedchickengetY()-upglabeldroneweapon.getHeight()*1.2f -
				buttonHMargin);
		

		labeldroneweaponPosRefresh_Upgrade();
		// The labels get shorter while the Buy All text is wider than its button in menufont. The
		// Sell All label follows the Buy All measurement, and the last fallback is not measured.
		upgBuyAllButton.setText("++Buy All");
		upgSellAllButton.setText("--Sell All");
		if(upgBuyAllButton.getWidth() < getResourceController().getWidth(
				getResourceController().menufont, upgBuyAllButton.getText().toString() ))
		{
			upgBuyAllButton.setText("Buy All");
			upgSellAllButton.setText("Sell All");
		}
		if(upgBuyAllButton.getWidth() < getResourceController().getWidth(
				getResourceController().menufont, upgBuyAllButton.getText().toString() ))
		{
			upgBuyAllButton.setText("B All");
			upgSellAllButton.setText("S All");
		}
		

		// In landscape the label drops by one button size, and its position refresh runs again so
		// it sees the new y.
		if(Gdx.graphics.getWidth() >= Gdx.graphics.getHeight()) {
			upglabeldroneweapon.setPosition(upglabeldroneweapon.getX(),
					upglabeldroneweapon.getY() - buttonSize);
		}



		if(Gdx.graphics.getWidth() >= Gdx.graphics.getHeight()) {
			labeldroneweaponPosRefresh_Upgrade();
		}
		
		// ind counts only placed buttons, so they pack left to right at a pitch of buttonSize plus
		// margin, below the label.
		int ind = 0;
		for(int i = 0; i < upgdroneWeaponButtons.length; i++) {
			if(upgdroneWeaponButtons[i] == null)
				continue;
			upgdroneWeaponButtons[i].setWidth(buttonSize);
			upgdroneWeaponButtons[i].setHeight(buttonSize);
			upgdroneWeaponButtons[i].setX(upglabeldroneweapon.getX() + ind * margin + ind * buttonSize);
			upgdroneWeaponButtons[i].setY(upglabeldroneweapon.getY()-buttonSize-margin*2.0f);
			ind ++;

		}
		

		upgscrollPane.setX(Gdx.graphics.getWidth()/2 - upgscrollPane.getWidth()/2.0f);
		

		upgscrollPane.setY(Gdx.graphics.getWidth()/2 - upgscrollPane.getWidth()/2.0f);
		
		// The scroll pane sits one gap above the Buy button row.
		upgscrollPane.setY(upgBuyButton.getTop() + buttonHMargin);
		
		upgscrollPane.layout();
		upgscrollPane.getHeight();
		



		// The help hand's x margin is width/20 in portrait and width/40 in landscape. changeToPos
		// reapplies its current position with the new margins.
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			helphand.setMargin_x( Gdx.graphics.getWidth()/20, stage_front);
		}
		else {
			helphand.setMargin_x( Gdx.graphics.getWidth()/40, stage_front);

		}
		helphand.setMargin_y( Gdx.graphics.getHeight()/(float)(40.0f), stage_front);

		helphand.changeToPos (helphand.getPos(), stage_front);

	}


	/**
	 * Centres the logo and three equal-sized buttons in a column. It returns if any widget is
	 * missing.
	 */
	private void reinitPos_ResearchLab() {
		if (rlbuttonUpgrades == null ||
				rlallupg == null ||
				gsimlogo == null ||
				rlbuttonHeroes == null ||
				rlbuttonResearch == null||
				rlbicon_upgrade == null||
				helphand == null ||
				rlbicon_heroes == null ||
				rlbicon_research == null) {

			return;
		}

		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			helphand.setMargin_x(Gdx.graphics.getWidth()/(int)(40), stage_front);
			helphand.setMargin_y( Gdx.graphics.getHeight()/(float)(40.0f), stage_front);
		}
		else {
			helphand.setMargin_x(Gdx.graphics.getHeight() / (int)40.0f, stage_front);
			helphand.setMargin_y( Gdx.graphics.getHeight()/(float)(40.0f), stage_front);
		}
		rlbuttonUpgrades.pack();
		// The buttons take three fifths of the screen width, using integer division.
		rlbuttonUpgrades.setWidth( Gdx.graphics.getWidth()/5*3);
		float buttonHeight = getResourceController()
				.getFontHeight(getResourceController().menufont)
				*3;
		// The gap equals one button height in portrait and 0.75 of it in landscape.
		float buttonHMargin = buttonHeight*1.f;
		if(Gdx.graphics.getHeight() < Gdx.graphics.getWidth()){
			buttonHMargin  = buttonHeight*0.75f;

		}
		rlbuttonUpgrades.setHeight( buttonHeight);
		rlbuttonHeroes.setWidth(rlbuttonUpgrades.getWidth());
		rlbuttonResearch.setWidth(rlbuttonUpgrades.getWidth());
		rlbuttonHeroes.setHeight(rlbuttonUpgrades.getHeight());
		rlbuttonResearch.setHeight(rlbuttonUpgrades.getHeight());
		float BUTTONOFFSET = (rlbuttonUpgrades.getWidth()/(float)(2));
		float effIMHeight = getLogo_height();
		float effIMWidth = getLogo_width();
		// This is half the space left below the logo after three buttons and two gaps, so the
		// column is centred. With logo y 1000, height 100 and gap 100, it gives (1000-500)/2 =
		// 250.
		float effHMID = (getLogogetY() - (buttonHeight* 3 + buttonHMargin*2.0f))/2.0f;
		gsimlogo.setBounds(Gdx.graphics.getWidth()/(float)(2) - effIMWidth/2.0f,
				getLogogetY(),
				effIMWidth,
				effIMHeight);
		
		rlbuttonUpgrades.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY()-rlbuttonUpgrades.getHeight() - effHMID
				);
		rlbuttonHeroes.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				rlbuttonUpgrades.getY()- buttonHeight - buttonHMargin
				);
		rlbuttonResearch.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				rlbuttonUpgrades.getY() -
						buttonHeight*2-
						buttonHMargin*2);





		// The badge shows the upgrade count and is hidden when the count is zero or less.
		rlallupg.setVisible(true);
		rlallupg.setText(""+(getDataController()
				.getLocalAdminDatas().getUpgradesNum()));
		if( getDataController()
				.getLocalAdminDatas().getUpgradesNum() <= 0)
			rlallupg.setVisible(false);
		rlallupg.getStyle().background = getSkin().newDrawable("white", Color.YELLOW);

		// Icons are 60% of the button height. Offsetting them by a fifth centres them vertically,
		// since (1-0.6)/2 = 0.2.
		float weaponButtonSize = ((float)(rlbuttonUpgrades.getHeight()/10.f)*6);
		rlbicon_heroes.setBounds(Gdx.graphics.getWidth() / 60.0f + rlbuttonHeroes.getX(),
				rlbuttonHeroes.getY() + rlbuttonHeroes.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		rlbicon_research.setBounds(Gdx.graphics.getWidth() / 60.0f + rlbuttonResearch.getX(),
				rlbuttonResearch.getY() + rlbuttonResearch.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		rlbicon_upgrade.setBounds(Gdx.graphics.getWidth() / 60.0f + rlbuttonUpgrades.getX(),
				rlbuttonUpgrades.getY()
						+ rlbuttonUpgrades.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);

		// The badge is bottom-aligned inside the right end of the Upgrades button, inset by
		// width/60.
		rlallupg.setBounds(rlbuttonUpgrades.getRight() - rlallupg.getWidth() -
						Gdx.graphics.getWidth() / 60.0f,
						rlbuttonUpgrades.getY(),
				rlallupg.getWidth(), rlallupg.getHeight());







		// A hero recommendation takes priority over an upgrade recommendation.
		if(getDataController().getLocalAdminDatas().
				isHeroBuyRecommended()) {
			helphand.setDest (rlbuttonHeroes, stage_front);
		} else if(getDataController().getLocalAdminDatas().
				isUpgradeRecommended()) {
			helphand.setDest (rlbuttonUpgrades, stage_front);
		} else {
			helphand.changePosFalse ( stage_front);
		}
		helphand.changeToPos (helphand.getPos(), stage_front);
	}

	private Stage stage_front;


	/**
	 * Stacks seven buttons under the logo. From the top they are UI elements, building help, fried
	 * chicken system, towers medal, special towers, brutal round and credits.
	 */
	private void reinitPos_GameInfo() {
		if(gsimlogo == null ||
				gibuttonFriedchickenSystem == null ||
				gibuttonBrutalRound == null ||
				gibuttonBuildingHelp == null ||
				gibuttonSpecialTowers == null ||
				gibuttonTowersMedal == null ||
				gibuttonUiElements == null ||
				gibuttonCredits == null ||
				gibicon_FriedchickenSystem == null ||
				gibicon_BrutalRound == null ||
				gibicon_BuildingHelp == null ||
				gibicon_SpecialTowers == null ||
				gibicon_TowersMedal == null ||
				gibicon_UiElements == null ||
				gibicon_Credits == null)
			return;

		float buttonHeight =  getResourceController()
				.getFontHeight(getResourceController().menufont)
				*3;

		// pack() runs first, then the size is overridden. All other buttons copy this width and
		// height.
		gibuttonFriedchickenSystem.pack();
		gibuttonFriedchickenSystem.setWidth( Gdx.graphics.getWidth()/5*3);
		gibuttonFriedchickenSystem.setHeight( buttonHeight);
		gibuttonCredits.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonCredits.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonBrutalRound.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonBrutalRound.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonBuildingHelp.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonBuildingHelp.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonSpecialTowers.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonSpecialTowers.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonTowersMedal.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonTowersMedal.setHeight(gibuttonFriedchickenSystem.getHeight());
		gibuttonUiElements.setWidth(gibuttonFriedchickenSystem.getWidth());
		gibuttonUiElements.setHeight(gibuttonFriedchickenSystem.getHeight());

		float BUTTONOFFSET = (gibuttonFriedchickenSystem.getWidth()/(float)(2));

		float effIMHeight = getLogo_height();
		float effIMWidth = getLogo_width();
		// gap between buttons as a fraction of the button height
		float buttonHMargin = 0.1f;
		float buttonCount = 7;
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
			buttonHMargin = 0.4f;
		}
		// The gap is cut to a third when the stack would leave less than height/40 below it. With
		// height 60 and gap 0.4, the stack is 60*1.4*7 - 0.4*60 = 564.
		if(getLogogetY() -
				(buttonHeight*(1.f+buttonHMargin)*buttonCount -buttonHMargin*(buttonHeight))
				< Gdx.graphics.getHeight()/40.0f ) {
			buttonHMargin /= 3.0f;
		}
		float rowHeight = (1.f+buttonHMargin)*buttonHeight;
		// Subtracting one gap removes the trailing gap below the last button; the result is halved
		// to centre the stack.
		float effHMID = (getLogogetY() -
				(buttonCount*rowHeight -buttonHMargin*(buttonHeight))
				)/2.0f;
		gsimlogo.setBounds(Gdx.graphics.getWidth()/(float)(2) - effIMWidth/2.0f,
				getLogogetY(),
				effIMWidth,
				effIMHeight);
		
		gibuttonUiElements.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY()
						-	gibuttonFriedchickenSystem.getHeight() -effHMID );
		gibuttonBuildingHelp.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - 1.f*rowHeight
				);
		gibuttonFriedchickenSystem.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - rowHeight*2.f
				);
		gibuttonTowersMedal.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - 3.f*rowHeight
				);
		gibuttonSpecialTowers.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - 4.f*rowHeight
				);
		gibuttonBrutalRound.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - rowHeight*5.f
				);
		gibuttonCredits.setPosition(Gdx.graphics.getWidth()/(float)(2) - BUTTONOFFSET,
				gsimlogo.getY() - gibuttonFriedchickenSystem.getHeight() -effHMID - rowHeight*6.f
				);

		float weaponButtonSize = ((float)(gibuttonFriedchickenSystem.getHeight()/10.f)*6);
		gibicon_Credits.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonCredits.getX(),
				gibuttonCredits.getY() + gibuttonCredits.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_FriedchickenSystem.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonFriedchickenSystem.getX(),
				gibuttonFriedchickenSystem.getY() + gibuttonFriedchickenSystem.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_BrutalRound.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonBrutalRound.getX(),
				gibuttonBrutalRound.getY() + gibuttonBrutalRound.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_BuildingHelp.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonBuildingHelp.getX(),
				gibuttonBuildingHelp.getY() + gibuttonBuildingHelp.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_SpecialTowers.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonSpecialTowers.getX(),
				gibuttonSpecialTowers.getY() + gibuttonSpecialTowers.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_TowersMedal.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonTowersMedal.getX(),
				gibuttonTowersMedal.getY() + gibuttonTowersMedal.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
		gibicon_UiElements.setBounds(Gdx.graphics.getWidth() / 60.0f + gibuttonUiElements.getX(),
				gibuttonUiElements.getY() + gibuttonUiElements.getHeight()/5.0f,
				weaponButtonSize, weaponButtonSize);
	}


}
