package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.menus.StoryController;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

public class DefaultScreen implements InputProcessor, Screen {


	
	Table crscrollTable;
	ScrollPane crscrollPane;
	TextButton crsureButton;
	Label[] crLabels;
	public enum Credits {
		CREDITSTITLE("MICRO TD - DEVELOPMENT TEAM",""), 
		GAMEDEV("Programmer","Alex Doe"), 
		SOUND("Sounds","Sam Roe"),
		MUSIC("Music","Sam Roe"),
		GRAPHICS("Graphics","Pat Lane","Alex Doe"),
		TWODARITS("2D Artists","Kim Hale","Lee Moss","Jo Park","Alex Doe"),
		TESTINGLEAD("Lead Tester","Max Reed"),
		TESTING("Testers","Ray Cole","Dana Fox","Alex Doe")
		;
		/**
		 * The varargs are copied into the enum's own array. CREDITSTITLE passes a single empty
		 * name, so it still gets one blank row under its title.
		 */
		Credits(String _title, String... _persons) {
			this.title = _title;
			persons = new String[_persons.length];
			System.arraycopy(_persons, 0, persons, 0, _persons.length);
		}
		private final String title;
		private final String[] persons;
	}
	
	
	public enum FriedchickenSales {
		BIG("partypack", "Party pack", 60, 500),
		BIGGER("factorypack", "Factory pack", 500, 2000),
		BIGGEST("titanpack", "Titan pack", 2500, 5000);

		private final String idName;
		private final String DisplayName;
		private final int packoffriedchicken;
		private final int uscents;
		FriedchickenSales(String idname, String displayname, int packGold,int uscents) {
			idName = idname;
			DisplayName = displayname;
			packoffriedchicken = packGold;
			this.uscents=uscents;
		}
		int getPackoffriedchicken() {
			return packoffriedchicken;
		}
		int getUscents() {
			return uscents;
		}
		String getIdName() {
			return idName;
		}

		String getDisplayName() {
			return DisplayName;
		}
	}


	Image osbicon_reset;
	Image osbicon_ingamehelp;


	ImageButton.ImageButtonStyle oscancel_style;

	ImageButton.ImageButtonStyle ostick_style;

	public enum RESETSTATUS {NORMAL,DELETEQUESTION};
	private RESETSTATUS resetStatus;
	Label oslmusic;
	Label oslsound;
	Slider ossmusic;
	Slider osssound;
	TextButton ossetingamehelpButton;

	TextButton osresetProgressButton_l1;
	TextButton osresetProgressButton_l2;

	private Stage stage;
	private boolean initedactors = false;

	/**
	 * The order of the checks sets the priority: a new-enemy story first, then a story shown
	 * before the level, then the bonus reinforcement screen, and otherwise the briefing.
	 */
	private void continueClick_newresearch(){

		if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
		StoryController storyController = new StoryController();
		if (storyController.isStoryScreenNewEnemy(getDataController().getLocalAdminDatas().getCurrentLevel())){
			getDataController().setToNewEnemyMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		}
		else if(Functions.isStoryScreenBefore(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf())){
			getDataController().setToBeginStoryMode();
			agame.ChangeToScreen(MicroTowerDefense.TScreenType.Story);
		}
		else{
			if (getDataController().getLocalAdminDatas().isBonusReinformentsLevel())
			{
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.BonusReinforments);	
			}
			else
			{
				agame.ChangeToScreen(MicroTowerDefense.TScreenType.Brief);					
			}

		}
	}


	private boolean restorePressed;
	Image bfcimlogo;

	private void createActors_create_buyfriedchicken(){
		canclose=false;
		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		bfcimlogo = new Image(getResourceController().logo);
		// This is exactly one button per pack; the reclaim button is kept in a separate field.
		bfcbuttons = new IapButton[FriedchickenSales.values().length + 1 - 1];
		int c = 0;

		for (final FriedchickenSales curr : FriedchickenSales.values()) {

			bfcbuttons[c] = new IapButton(curr.idName,curr.getDisplayName() + " (" + curr.getPackoffriedchicken() + " Fried Chicken)",curr.getUscents());
			bfcbuttons[c].addListener(new ChangeListener() {
				public void changed(ChangeEvent event, Actor actor){
					if (initedactors) {
						getResourceController().playSoundNow(SoundController.Sounds.menu_button);
					}

				}
			});
			getStage().addActor(bfcbuttons[c]);
			c++;
		}
		bfcbuttons_reclaim = new TextButton("Syncronize with server",getResourceController().textButtonStyle);
		bfcbuttons_reclaim.setDisabled(true);

		bfcbuttons_reclaim.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor){
				// Disabling the button here means repeated taps cannot start a second restore
				// while one is pending.
				restorePressed = true;
				if (bfcbuttons_reclaim!=null)
				{
					bfcbuttons_reclaim.setDisabled(true);
				}
				getPurchaseManager().purchaseRestore();
			}
		});




		getStage().addActor(bfcbuttons_reclaim);
		getStage().addActor(bfcimlogo);
		// The purchase manager is installed only after all purchase actors are on the stage.
		initPurchaseManager();
	}


	/**
	 * Every pack is registered as a consumable offer under its idName. The IAP buttons use the
	 * same id, so the two must match. If there is no purchase manager, nothing is installed, but
	 * the buttons stay on stage.
	 */
	private void initPurchaseManager() {
		System.out.println("-----------------------IAP------------------initPurchaseManager()");
		PurchaseManagerConfig pmc = new PurchaseManagerConfig();
		for (FriedchickenSales curr: FriedchickenSales.values())		{
			System.out.println("-----------------------IAP------------------addOffer()::curr.getIdName()");
			pmc.addOffer(new Offer().setType(OfferType.CONSUMABLE).setIdentifier(curr.getIdName()));
		}
	    System.out.println("-----------------------IAP-----------getPurchaseManager() "+ getPurchaseManager());
		if (getPurchaseManager()!= null) {
			System.out.println("-----------------------IAP------------------getPurchaseManager().install");
			// Passing true asks the manager to fetch offer information as part of installing.
			getPurchaseManager().install(new MdPurchaseObserver(), pmc, true);
			System.out.println("-----------------------IAP------------------getPurchaseManager().install-ok");
		}
	}

	TextButton bfcbuttons_reclaim;
	IapButton[] bfcbuttons;

	private void createActors_create_credits (){

		canclose=false;

		// The label count is one per group title plus one per person. The current list gives 8
		// titles plus 14 persons, so 22 labels.
		int ccc=0;
		int dummy=Credits.values().length;
		for (int c=0;c<Credits.values().length;c++){
			dummy+=Credits.values()[c].persons.length;
		}
		crLabels=new Label[dummy];
		crscrollTable=new Table();

		
		ccc=0;
		for (int c1=0;c1<Credits.values().length;c1++){

			// Only the first title is magenta; the other titles are cyan, and names are white.
			crLabels[ccc] = new Label(Credits.values()[c1].title, getResourceController().mainskin, "menufont", c1 == 0 ? Color.MAGENTA : Color.CYAN);
			crscrollTable.add(crLabels[ccc]);
			crscrollTable.row();
			ccc++;
			for (int c2=0;c2<Credits.values()[c1].persons.length;c2++){
				crLabels[ccc] = new Label(Credits.values()[c1].persons[c2], getResourceController().mainskin, "menufont", Color.WHITE);
				crscrollTable.add(crLabels[ccc]);
				crscrollTable.row();
				ccc++;
				
			}
		}
		
		crscrollPane = new ScrollPane(crscrollTable);
		getStage().addActor(crscrollPane);

		crsureButton = new TextButton("Ok", getResourceController().textButtonStyle);
		crsureButton.addListener(new ChangeListener() {

		@Override
		public void changed(ChangeEvent event, Actor actor) {

			if (initedactors) {
				getResourceController().playSoundNow(SoundController.Sounds.menu_button);
			}
			backClick();
		}
		});
		getStage().addActor(crsureButton);
		
		
		
		
	}
	private void createActors_create_options (){
		canclose=false;
		resetStatus=RESETSTATUS.NORMAL;
		// Both sliders run from 0 to 100 in steps of 10.
		ossmusic = new Slider(0f, 100f, 10f, false, getSkin());
		oslmusic = new Label("Music", getSkin(), "menufont", Color.WHITE);
		osssound = new Slider(0f, 100f, 10f, false, getSkin());
		oslsound = new Label("Sound", getSkin(), "menufont", Color.WHITE);
		ossetingamehelpButton=new TextButton("in-game help",getResourceController().textButtonStyle);

		ossmusic.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {

				musicChange_options(true);

			}
		});
		osssound.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				soundChange_options(true);

			}
		});
		ossetingamehelpButton.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor) {
				if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
				secretindicator(3);
				// The flag is toggled first, so the button text shows the new state.
				getDataController().getLocalAdminDatas().setInteractive_help_isenabled(!getDataController().getLocalAdminDatas().getInteractive_help_isenabled());
				if (ossetingamehelpButton!=null){
					if (getDataController().getLocalAdminDatas().getInteractive_help_isenabled()) {
						ossetingamehelpButton.setText("Disable in-game help");
					}
					else
					{
						ossetingamehelpButton.setText("Enable in-game help");
					}
				}
			}
		});

		osresetProgressButton_l1=new TextButton("Reset game progress",getResourceController().textButtonStyle);
		osresetProgressButton_l2=new TextButton("",getResourceController().textButtonStyle);
		osresetProgressButton_l1.addListener(new ChangeListener() {
			public void changed(ChangeEvent event, Actor actor){
				secretindicator(4);
				// With force false and the point at (0,0), the toggle still happens, because a
				// rectangle anchored at the origin contains its own corner.
				HandleButton(0,1,0,0,false);
			}
		});
		// With childrenOnly, only the tick and cancel buttons inside take touches; the surrounding
		// text button itself does not react.
		osresetProgressButton_l2.setTouchable(Touchable.childrenOnly);
		{
			oscancel_style = new ImageButton.ImageButtonStyle();

			Sprite sprup = new Sprite(getResourceController().cancel);
			sprup.setColor(Color.RED);
			oscancel_style.up = new SpriteDrawable(sprup);

			Sprite sprdown = new Sprite(getResourceController().cancel);
			sprdown.setColor(Color.WHITE);
			oscancel_style.down = new SpriteDrawable(sprdown);


		}
		{
			ostick_style = new ImageButton.ImageButtonStyle();

			Sprite sprup = new Sprite(getResourceController().tick);
			sprup.setColor(Color.GREEN);
			ostick_style.up = new SpriteDrawable(sprup);

			Sprite sprdown = new Sprite(getResourceController().tick);
			sprdown.setColor(Color.WHITE);
			ostick_style.down = new SpriteDrawable(sprdown);


		}
		
		final ImageButton resetProgressButton_l2_stick = new ImageButton(ostick_style);
		final ImageButton resetProgressButton_l2_cancel = new ImageButton(oscancel_style);
		// Confirming wipes progress and then returns the question row to its normal state. Cancel
		// only returns it.
		resetProgressButton_l2_stick.addListener(new CustomChangeListener() {

			@Override
			public void changedTagged() {
				getDataController().resetGameProgress(true);

				resetStatus=RESETSTATUS.NORMAL;
				reinitPos_Options();
			}
		});
		resetProgressButton_l2_cancel.addListener(new CustomChangeListener() {

			@Override
			public void changedTagged() {

				resetStatus=RESETSTATUS.NORMAL;
				reinitPos_Options();
			}
		});
		// The row height is three menufont line heights, and the tick and cancel buttons are
		// height / 2.7. A font height of 20 gives a 60 high row with buttons about 22.2 square.
		float width_localvariable=getStage().getWidth()/4*3;
		float height_localvariable=(float)getResourceController().getFontHeight(getResourceController().menufont)*3f;
		osresetProgressButton_l2.setSkin(getResourceController().mainskin);
		getPadding_load_delete();
		osresetProgressButton_l2.setWidth(width_localvariable);
		osresetProgressButton_l2.setHeight(height_localvariable);
		// The colspan of 6 lets the question text span the six cells of the row below.
		osresetProgressButton_l2.add("DELETE ALL PROGRESS?","smallfont",Color.WHITE).colspan(6);
		osresetProgressButton_l2.row().expandX().fillX();
		
		osresetProgressButton_l2.setTouchable(Touchable.childrenOnly);
		osresetProgressButton_l2.add("").expandX().fillX();
		osresetProgressButton_l2.add("").expandX().fillX();
		osresetProgressButton_l2.add(resetProgressButton_l2_stick).width(height_localvariable/2.7f).height(height_localvariable/2.7f);
		osresetProgressButton_l2.add("").expandX().fillX();
		osresetProgressButton_l2.add(resetProgressButton_l2_cancel).width(height_localvariable/2.7f).height(height_localvariable/2.7f);
		osresetProgressButton_l2.add("").expandX().fillX();
		// pack() resizes the table to fit its contents, so the fixed width and height are applied
		// again afterwards.
		osresetProgressButton_l2.pack();
		osresetProgressButton_l2.setWidth(width_localvariable);
		osresetProgressButton_l2.setHeight(height_localvariable);
		// small screens get the padding on top only
		if ((Gdx.graphics.getHeight()<Gdx.graphics.getWidth()?Gdx.graphics.getHeight():Gdx.graphics.getWidth())<300){
			osresetProgressButton_l2.padTop(height_localvariable/3);
			osresetProgressButton_l2.padBottom(0f);
		}
		else{
			osresetProgressButton_l2.padTop(height_localvariable/8);
			osresetProgressButton_l2.padBottom(height_localvariable/8);
		}
		
		getStage().addActor(ossmusic);
		getStage().addActor(oslmusic);
		getStage().addActor(osssound);
		getStage().addActor(oslsound);
		getStage().addActor(ossetingamehelpButton);
		getStage().addActor(osresetProgressButton_l1);
		getStage().addActor(osresetProgressButton_l2);
		
		osbicon_reset=new Image(getResourceController().bicon_resetgame);
		getStage().addActor(osbicon_reset);

		osbicon_ingamehelp=new Image(getResourceController().ingamehelp);
		getStage().addActor(osbicon_ingamehelp);

		
	}
	private void HandleButton(int modifier, int initType, float x, float y ,boolean force){
		TextButton resetProgressButtonGeneric=null;
		Rectangle rect=null;

		if (initType==0){
			resetProgressButtonGeneric=osresetProgressButton_l1;
			if (resetProgressButtonGeneric!=null && force==false){
				rect=new Rectangle(0,0,resetProgressButtonGeneric.getWidth(),resetProgressButtonGeneric.getHeight());
				rect.contains(x, y);
			}
		}

		if (initType==1){
			if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);

			if (resetStatus==RESETSTATUS.NORMAL)
				resetProgressButtonGeneric=osresetProgressButton_l1;
			else
				resetProgressButtonGeneric=osresetProgressButton_l2;

			
			if (resetProgressButtonGeneric!=null){
				// The rectangle is anchored at the origin, so x and y are in the button's local
				// coordinates, not stage coordinates.
				if (force==true || (rect=new Rectangle(0,0,resetProgressButtonGeneric.getWidth(),resetProgressButtonGeneric.getHeight())).contains(x, y)){
					//clicked.
					if (initedactors) getResourceController().playSoundNow(SoundController.Sounds.menu_button);
					if (resetStatus==RESETSTATUS.NORMAL) {
						resetStatus=RESETSTATUS.DELETEQUESTION;
					}
					else {
						resetStatus=RESETSTATUS.NORMAL;				
					}
					reinitPos_Options();
				}
			}
		}

	}

	/**
	 * The named actor is cast without a check, so a non-ImageButton with this name throws a
	 * ClassCastException.
	 */
	private ImageButton getImageButtonByName(String name) {
		Actor a =getActorByName(name );
		if (a != null) {
			return ((ImageButton)a);
		}
		return null ;
	}

	/**
	 * Only top-level stage actors are searched, and only the first match is removed.
	 */
	private void removeActorByName(String name) {
		for (int c = 0; c < stage.getActors().size; c++) {
			Actor a = stage.getActors().get(c);
			if ( (a != null) && (a.getName() != null) && (a.getName().equals(name))) {
				stage.getActors().removeIndex(c);
				break;
			}
		}
	}

	/**
	 * Only top-level stage actors are searched; when names repeat, the first match is returned.
	 */
	private Actor getActorByName(String name) {
		int size = stage.getActors().size;
		for (int c = 0; c < size; c++) {
			Actor a = stage.getActors().get(c);
			if ( (a != null) && (a.getName() != null) && (a.getName().equals(name))) {
				return a;
			}
		}
		return null;
	}

	private final MicroTowerDefense agame;
	private boolean canclose=false;
	/**
	 * Layout is skipped until the credits actors have been created.
	 */
	private void reinitPos_credits(){
		if (crsureButton==null)return;
		if (crscrollPane==null)return;
		
		float usedpadbetweenelementsY_continueorloadbutton=(float)getResourceController().getFontHeight(getResourceController().menufont)*3;
		float crscrollPane_height=getImfriedchickengetY()-usedpadbetweenelementsY_continueorloadbutton*4;
		// The quit gap always works out to one unit: (Y - unit - (Y - 4 units)) / 3 = unit. With a
		// font height of 20 and Y of 600, the unit is 60, the pane is 360 high, the button sits at
		// y 60 and the pane spans y 180 to 540.
		float usedpadbetweenelementsY_quit=(getImfriedchickengetY()-usedpadbetweenelementsY_continueorloadbutton-crscrollPane_height)/3.0f;
		// Integer division happens before the float conversion, so the width is rounded down to a
		// multiple of 4: both 1080 and 1081 pixels give 864.
		float width_localvariable=Gdx.graphics.getWidth()/5*4;
		crsureButton.setBounds((float)Gdx.graphics.getWidth()/2 - width_localvariable / 2, usedpadbetweenelementsY_quit, width_localvariable, usedpadbetweenelementsY_continueorloadbutton);

		crscrollPane.setWidth(width_localvariable);
		crscrollPane.setHeight(crscrollPane_height);

		crscrollPane.setPosition((float)Gdx.graphics.getWidth()/2-width_localvariable/2, crsureButton.getY() + crsureButton.getHeight()+usedpadbetweenelementsY_quit);
		crscrollPane.setSmoothScrolling(true);
	}
}
