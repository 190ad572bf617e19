/*
 * Holds the game's shared session and settings state: audio, orientation, help-hand and
 * cloud-login options, the player profile (AdminDatas), the story, demo and new-enemy mode flags,
 * end-of-battle statistics, the enemy type list, a screen return stack and a music-title banner.
 * Settings are written through to an admin PreferenceController and read back, and initAudio loads
 * them from storage at startup. Savegames live in a separate preference store named after the
 * player display name, so getPlayerDisplayName decides which savegame each call touches. The
 * profile is built lazily from the stored admin string on first access. setReturnScreen records
 * navigation history and setToLastScreen walks back through it.
 */
package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.battle.DroneWeaponTypeController;
import com.solvirio.microtowerdefense.battle.EnemyType;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.GuiTools;
import com.solvirio.microtowerdefense.misc.Const;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;
import com.solvirio.microtowerdefense.misc.TxtConsts;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

import java.util.LinkedList;

public class DataController {

    private boolean ismusicon;
    private boolean issoundon;
    private int musicvolume;
    private ResourceController.ScreenOrientation orientation;
    private int soundvolume;
    /**
     * Kept equal to soundvolume / 100 by initAudio and setSoundvolume, so a volume of 75 gives
     * 0.75f.
     */
    private float soundvolumefloat;
    /**
     * Name read from the admin preferences by initAudio; an empty string or DEFAULT_PLAYERNAME
     * counts as no saved name.
     */
    private String local_saved_playername;
    private boolean ishelphand;
    private boolean isAutoCloudLogin;
    /**
     * Text shown by drawMusicText; set through setCurrentMusic.
     */
    private String currentmusictext;
    private boolean debug;
    /**
     * Set by needAQuestion and cleared by resetNeedAQuestion; this class only stores it.
     */
    private boolean aneedAQuestion;
    private boolean Currentmusictext_visible;
    private boolean Currentmusictext_moving;
    /**
     * Horizontal pixel position of the banner text; it drops each frame while the banner scrolls.
     */
    private float currentmusictext_pos;
    /**
     * Banner height and text width are cached after the first draw; a width of 0 makes
     * drawMusicText measure both again.
     */
    private float currentmusictext_height;
    private float currentmusictext_width;
    /**
     * Countdown for the non-scrolling banner. drawMusicText lowers it by 100 per second, so the
     * value 120 set by temporarymusicDisplay lasts 1.2 seconds.
     */
    private float Currentmusictext_timed;
    /**
     * The four mode fields are set together by startDemo, setToBeginStoryMode, setToEndStoryMode
     * and setToNewEnemyMode; each of these resets DemoStoryIndex to -1.
     */
    private boolean NewEnemyMode;
    private boolean BeginStory;
    private boolean DemoMode;
    private int DemoStoryIndex;
    /**
     * The endgame_* fields, heroe_drone_starting_xp and Endgame_BestChainKillCount are filled in
     * one call by setEndGameParameters and only read back through getters.
     */
    private boolean endgame_isvictory;
    private int endgame_killCount;
    private int endgame_friedchickensEarned;
    private int endgame_life;
    private long endgame_moneyAward;
    private long endgame_startingmoney;
    private long endgame_moneyGenerated;
    private long endgame_moneySpent;
    private double endgame_totalXpEarned;
    private double endgame_heroexp;
    private int endgame_heroelevelnew;
    private int endgame_heroelevelorig;
    private int endgame_originalheroeindex;
    private double heroe_drone_starting_xp;
    private int Endgame_BestChainKillCount;
    private int endgame_lostlifecount;
    private int endgame_towersbuilt;
    private int endgame_losttowercount;
    /**
     * Level form used by the story modes; it stays null until a mode switch sets it or
     * getStoryLevelNormalForm fills in its default.
     */
    private LevelNormalForm StoryLevelNormalForm;
    private ButtonGroup<ImageButton> aupgradeButtonGroup;
    private DroneWeaponTypeController aDroneWeaponTypeController;
    private ButtonGroup<ImageButton> droneWeaponButtonGroup;
    /**
     * Built by initEnemyType; the getters rebuild it when it is null or empty.
     */
    private LinkedList<EnemyType> EnemyTypes;


	/**
	 * Cycles through 0, 1 and 2 via nextGameSpeed.
	 */
	private int gameSpeed;

    public float icon_y;

    /**
     * Static, so every DataController shares it; the constructor resets it to an empty string.
     */
    private static String PlayerDisplayName = "";

    public static final String DEFAULT_PLAYERNAME = "Playername";

    /**
     * Prefix of the savegame preference store name; the player display name is appended to it.
     */
    private static final String SAVEGAME_STR = "com.solvirio.microtowerdefense.SAVEGAME";

    public static final int SYNCSTATUS_DONE = 0;
	public static final int SYNCSTATUS_UPLOADING = 1;
	/**
	 * Meant to hold SYNCSTATUS_DONE or SYNCSTATUS_UPLOADING; static, so it is shared across
	 * instances.
	 */
	private static int syncstatus;

    /**
     * Admin preference store that every settings setter writes through to.
     */
    private final PreferenceController pcAdminLocal;

    /**
     * Navigation history; the last element is the most recently recorded screen.
     */
    private LinkedList<MicroTowerDefense.TScreenType> returnScreens;

    private final Platform platform;

    private int answer = 0;

    /**
     * Created on first use by checkAdmindatas, or replaced by setLocalAdminDatas. The remote copy
     * below is only stored and returned here.
     */
    private AdminDatas localAdminDatas = null;
    private AdminDatas tempRemoteAdminDatas = null;

    /**
     * Sets defaults only; the audio, orientation, help-hand, cloud-login and saved-name values are
     * replaced from storage when initAudio runs.
     */
    public DataController(Platform platform) {

        this.debug = false;
        this.issoundon = false;
        this.ismusicon = false;
        this.orientation = ResourceController.ScreenOrientation.Auto;

        this.soundvolume = 100;
        this.soundvolumefloat = 1.0f;
        this.musicvolume = 100;
        this.local_saved_playername = DEFAULT_PLAYERNAME;
        this.ishelphand = false;
        this.isAutoCloudLogin = false;

        this.NewEnemyMode = false;
        this.BeginStory = false;
        this.DemoMode = false;
        this.DemoStoryIndex = -1;

        StoryLevelNormalForm = null;

        this.aupgradeButtonGroup = null;
        this.droneWeaponButtonGroup = null;
        aDroneWeaponTypeController = null;

        this.platform = platform;

        resetAnswer();
        resetNeedAQuestion();

        currentmusictext = "";
        currentmusictext_width = 0;
        currentmusictext_height = 0;
        currentmusictext_pos = 0;
        Currentmusictext_timed = 0;
        Currentmusictext_visible = false;

        // The enemy list is filled at once, so getEnemyTypes returns three entries from the start.
        initEnemyType();

		clearGameSpeed();

		// A new controller drops any display name left in the static field by an earlier instance.
		PlayerDisplayName = "";

        pcAdminLocal = new PreferenceController("com.solvirio.microtowerdefense.ADMIN");

        returnScreens = new LinkedList<MicroTowerDefense.TScreenType>();
    }

    public int getGameSpeed() {
        return gameSpeed;
    }

    public float getCurrentmusictext_width() {
        return currentmusictext_width;
    }

    public boolean isCurrentmusictext_visible() {
        return Currentmusictext_visible;
    }

    public boolean isCurrentmusictext_moving() {
        return Currentmusictext_moving;
    }

    /**
     * Draws one frame of the music banner. It opens and closes the batch itself, so it must be
     * called outside the caller's own begin/end pair; libGDX SpriteBatch.begin throws while the
     * batch is already drawing.
     */
    public void drawMusicText(float delta, SpriteBatch b, GuiTools gt) {
        // A width of 0 is the signal to measure again; startmusicDisplay and the reset paths below
        // zero it so a new text gets measured.
        if (currentmusictext_width <= 0) {
            currentmusictext_width = getResourceController().getWidth(getResourceController().ingamefont, currentmusictext);
            // The banner is 1.4 times the font height, which leaves room around the text.
            currentmusictext_height = 1.4f * getResourceController().getFontHeight(getResourceController().ingamefont);
        }
        // Speed is scaled by the longer screen side, so it does not depend on orientation. At 60
        // fps on a 1600 pixel side: 1/60 * 60 * 1.3 * 1600 / 800 = 2.6 pixels per frame.
        float w = Gdx.graphics.getHeight() > Gdx.graphics.getWidth() ? Gdx.graphics.getHeight() : Gdx.graphics.getWidth();
        if (Currentmusictext_moving)
            currentmusictext_pos -= delta * 60 * 1.3f * w / 800;
        else {
            // In the static mode the banner stays at x 0 until the countdown runs out, then all
            // banner state is cleared and the banner is hidden.
            Currentmusictext_timed -= delta * 100;
            if (Currentmusictext_timed <= 0) {
                Currentmusictext_timed = 0;
                currentmusictext_width = 0;
                currentmusictext_height = 0;
                currentmusictext_pos = 0;
                Currentmusictext_visible = false;
            }
        }
        // The scrolling banner ends once its right edge has passed the left screen edge, that is
        // once pos is below minus the text width.
        if (currentmusictext_pos < -currentmusictext_width) {
            Currentmusictext_timed = 0;
            currentmusictext_width = 0;
            currentmusictext_height = 0;
            currentmusictext_pos = 0;
            Currentmusictext_visible = false;
        } else {
            b.begin();
            getResourceController().ingamefont.setColor(Color.WHITE);
            b.setColor(Const.GUI2BGCOLOR);
            // The background is a full-width strip from the bottom of the screen, tinted with
            // GUI2BGCOLOR, and the text is drawn over it.
            b.draw(getResourceController().b5x5white, 0, 0, Gdx.graphics.getWidth(), currentmusictext_height);
            gt.LeftText(currentmusictext_pos, currentmusictext_height, currentmusictext, getResourceController().ingamefont, b, null);
            b.end();
        }
    }

    public int getMusicvolume() {
        return musicvolume;
    }

    public int getSoundvolume() {
        return soundvolume;
    }
    public float getSoundvolumeFloat() {
        return soundvolumefloat;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public void resetAnswer() {
        answer = 0;
    }

    public void needAQuestion() {
        aneedAQuestion = true;
    }

    public void resetNeedAQuestion() {
        aneedAQuestion = false;
    }

    public boolean isNeedAQuestion() {
        return aneedAQuestion;
    }

    public AdminDatas getTempRemoteAdminDatas() {
        return tempRemoteAdminDatas;
    }

    public void setTempRemoteAdminDatas(AdminDatas remoteAdminDatas) {
        this.tempRemoteAdminDatas = remoteAdminDatas;
    }

    /**
     * Never returns null: checkAdmindatas builds the profile from stored admin data on first call.
     */
    public AdminDatas getLocalAdminDatas() {
        checkAdmindatas();
        return localAdminDatas;
    }

    public LinkedList<EnemyType> getEnemyTypes() {
        if (EnemyTypes == null || EnemyTypes.size() == 0) {
            initEnemyType();
        }
        return EnemyTypes;
    }

    /**
     * Linear search that returns the first type with a matching unit type, or null when none
     * matches.
     */
    public EnemyType getEnemyType(ResourceController.UnitType _unittype) {
        if (EnemyTypes == null || EnemyTypes.size() == 0) {
            initEnemyType();
        }
        for (int i = 0; i < EnemyTypes.size(); i++) {
            if (EnemyTypes.get(i).getUnitType() == _unittype) return EnemyTypes.get(i);
        }
        return null;
    }

    public void activateSecretBonus() {
        getLocalAdminDatas().activateSecretBonus();
    }

    /**
     * Returns the position in the list built by initEnemyType, or -1. Because getEnemyTypes is
     * called on each step, an emptied list is rebuilt during the search.
     */
    public int getEnemyTypeIndex(ResourceController.UnitType _unittype) {
        for (int i = 0; i < getEnemyTypes().size(); i++) {
            if (getEnemyTypes().get(i).getUnitType() == _unittype) return i;
        }
        return -1;
    }
    public UnitColors getUnitColors(int GameModeCurrentLevel, int GameModeMaxLevels, int Enemygroupindex) {
        UnitColors c = new UnitColors();
        // The seed depends only on the three arguments, so the same group, level count and level
        // always give the same colors. For example group 2, 10 levels, level 3 gives 2000 + 12340
        // + 3 = 14343.
        MdMath.set_random_seed(Enemygroupindex * 1000 + GameModeMaxLevels * 1234 + GameModeCurrentLevel);
        // The main color comes from the profile's current enemy race when one is set; otherwise it
        // is drawn from the seeded random sequence.
        if (getLocalAdminDatas().getCurretnEnemyRace() != null)
            c.setColor80(getLocalAdminDatas().getCurretnEnemyRace().getColor());
        else c.setColor80(getResourceController().getRandomColor(MdMath.get_random(1000)));
        boolean once = false;
        while (!once) {
            if (getResourceController().getRandomColor(MdMath.get_random(1000)) != c.getColor80()) once = true;
        }
        once = false;
        boolean e1, e2;
        while (!once) {
            Color temp = getResourceController().getRandomColor(MdMath.get_random(1000));
            e1 = (temp != c.getColor80());
            e2 = (temp != c.getColor10_1());
            if (e1 && e2) once = true;
        }

        return c;
    }

    /**
     * True once the profile was built by getLocalAdminDatas or set by setLocalAdminDatas.
     */
    public boolean isLocalAdminDatasInitialized() {
        return (localAdminDatas != null);
    }

    /**
     * Uses the profile field directly, without lazy creation, so the profile must already exist
     * (see isLocalAdminDatasInitialized). It also deletes the savegame of the current display
     * name.
     */
    public void resetGameProgress(boolean resetDonwload) {
        localAdminDatas.resetGameProgress(resetDonwload);
        DeleteSavedGame();
    }

    public ButtonGroup<ImageButton> getUpgradeButtonGroup() {
        return aupgradeButtonGroup;
    }

    public void setUpgradeButtonGroup(ButtonGroup<ImageButton> aupgradetuttongroup) {
        this.aupgradeButtonGroup = aupgradetuttongroup;
    }

    public void setDroneWeaponTypeController(DroneWeaponTypeController aDroneWeaponTypeController) {
        this.aDroneWeaponTypeController = aDroneWeaponTypeController;
    }

    public DroneWeaponTypeController getDroneWeaponTypeController() {
        return aDroneWeaponTypeController;
    }

    public void setDroneWeaponButtonGroup(ButtonGroup<ImageButton> aupgradetuttongroup) {
        this.droneWeaponButtonGroup = aupgradetuttongroup;
    }

    public ButtonGroup<ImageButton> getDroneWeaponButtonGroup() {
        return droneWeaponButtonGroup;
    }

    /**
     * Builds a fresh list in the fixed order KWARG, CREATURE, SHIP; indices from getEnemyTypeIndex
     * refer to this order. The money award is rounded up with Math.ceil before the int cast, so
     * 2.2 becomes 3.
     */
    private void initEnemyType() {
        EnemyTypes = new LinkedList<EnemyType>();
        EnemyTypes.add(new EnemyType(ResourceController.UnitType.KWARG, TxtConsts.ENEMYUNIT_KWARG_NAME, TxtConsts.ENEMYUNIT_KWARG_BASEHP, TxtConsts.ENEMYUNIT_KWARG_BASESPEED, (int) Math.ceil(TxtConsts.ENEMYUNIT_KWARG_BASEMONEYAWARD), SoundController.Sounds.enemy_shoot, SoundController.Sounds.enemy_kwarg_death, SoundController.Sounds.enemy_kwarg_death, SoundController.Sounds.enemy_kwarg_death));
        EnemyTypes.add(new EnemyType(ResourceController.UnitType.CREATURE, TxtConsts.ENEMYUNIT_CREATURE_NAME, TxtConsts.ENEMYUNIT_CREATURE_BASEHP, TxtConsts.ENEMYUNIT_CREATURE_BASESPEED, (int) Math.ceil(TxtConsts.ENEMYUNIT_CREATURE_BASEMONEYAWARD), SoundController.Sounds.enemy_shoot, SoundController.Sounds.enemy_creature_death1, SoundController.Sounds.enemy_creature_death2, SoundController.Sounds.enemy_creature_death3));
        EnemyTypes.add(new EnemyType(ResourceController.UnitType.SHIP, TxtConsts.ENEMYUNIT_SHIP_NAME, TxtConsts.ENEMYUNIT_SHIP_BASEHP, TxtConsts.ENEMYUNIT_SHIP_BASESPEED, (int) Math.ceil(TxtConsts.ENEMYUNIT_SHIP_BASEMONEYAWARD), SoundController.Sounds.enemy_shoot, SoundController.Sounds.enemy_ship_death, SoundController.Sounds.enemy_ship_death, SoundController.Sounds.enemy_ship_death));
    }

    public Platform getPlatform() {
        return platform;
    }

    public String getPlayerDisplayName() {
		// A real name already held is returned as is. Otherwise the saved name is used when it is
		// real, else DEFAULT_PLAYERNAME, so the result is never the empty string. Because the
		// saved name is checked again on each call, the result changes once initAudio has loaded
		// it.
		if (PlayerDisplayName.equals("") || PlayerDisplayName.equals(DEFAULT_PLAYERNAME)) {
			PlayerDisplayName = DEFAULT_PLAYERNAME;
            if (local_saved_playername.equals("") || local_saved_playername.equals(DEFAULT_PLAYERNAME)) {}
			else PlayerDisplayName = local_saved_playername;
        }
        return PlayerDisplayName;
    }

	/**
	 * Starts again from the saved name or the default, then adopts the given name only if it is
	 * real. For example saved "Alpha" with name "" gives "Alpha", and name "Beta" gives "Beta",
	 * which is also persisted and becomes the saved name.
	 */
	public void syncPlayerDisplayName(String name) {

		PlayerDisplayName = DEFAULT_PLAYERNAME;
		if (local_saved_playername.equals("") || local_saved_playername.equals(DEFAULT_PLAYERNAME)) {}
		else PlayerDisplayName = local_saved_playername;

		if (name.equals("") || name.equals(DEFAULT_PLAYERNAME)) {}
		else {
			PlayerDisplayName = name;
            pcAdminLocal.setPlayerDisplayName(PlayerDisplayName);
            local_saved_playername = PlayerDisplayName;
        }
	}

	// SYNC STATUS

	public static int getSyncstatus() {
		return syncstatus;
	}

	/**
	 * Stores any int without checking it against the SYNCSTATUS_ constants.
	 */
	public static void setSyncstatus(int syncstatus) {
		DataController.syncstatus = syncstatus;
	}

    // AdminDatas

    public void setLocalAdminDatas(AdminDatas adm) {
        // The menus built their rank actors on the current controller; the new profile keeps it.
        if (localAdminDatas != null) adm.setRankcontroller(localAdminDatas.getRankcontroller());
        // From here on getLocalAdminDatas returns this object, and no lazy rebuild happens while
        // the field is non-null.
        this.localAdminDatas = adm;
    }

    // EndgameParameters

    public void setEndGameParameters(boolean victory, int enemies_killed, int castle_life, long moneyaward, long startingmoneyaward, long moneygenerated, long moneysepent, double totalexpgained, double heroexpgained, int heroelevelnew, int heroelevelorig, int lostlifecount, int towersbuilt, int losttowercount, int originalhereoindex, double hero_drone_levelstart, int friedchickens, int bestchain) {
        // The streak is updated on the profile first, which creates the profile if needed. Many
        // parameters share a type, so callers must keep the exact order: the original hero index
        // comes before the drone starting value, and the fried chickens before the best chain.
        getLocalAdminDatas().setStreak(victory);
		setEndgame_isvictory(victory);
		setEndgame_killCount(enemies_killed);
		setEndgame_friedchickensEarned(friedchickens);
		setEndgame_life(castle_life);
        setEndgame_moneyAward(moneyaward);
        setEndgame_startingmoney(startingmoneyaward);
        setEndgame_moneyGenerated(moneygenerated);
        setEndgame_moneySpent(moneysepent);
        setEndgame_totalXpEarned(totalexpgained);
        setEndgame_heroexp(heroexpgained);
        setEndgame_heroelevelnew(heroelevelnew);
        setEndgame_heroelevelorig(heroelevelorig);
        setEndgame_lostlifecount(lostlifecount);
        setEndgame_towersbuilt(towersbuilt);
        setEndgame_losttowercount(losttowercount);
        setEndgame_originalheroeindex(originalhereoindex);
        setEndgame_heroe_drone_starting_xp(hero_drone_levelstart);
        setEndgame_BestChainKillCount(bestchain);
	}

	// MODE ACTIVATION

	public void startDemo() {
        // Demo mode clears the story flags; the story index stays -1 until setDemoStoryIndex is
        // called.
        DemoMode = true;
        setBeginStory(false);
        NewEnemyMode = false;
        setDemoStoryIndex(-1);
    }

    public void setToBeginStoryMode() {
        // Takes the current galaxy level form from the profile and builds the story data for the
        // start of a story (flag true). It differs from setToNewEnemyMode only in the NewEnemyMode
        // flag.
        StoryLevelNormalForm = getLocalAdminDatas().getGalaxyCurrentLnf();
        setBeginStory(true);
        NewEnemyMode = false;
        DemoMode = false;
        setDemoStoryIndex(-1);
        getLocalAdminDatas().generateStoryData(true, StoryLevelNormalForm);
    }

    public LevelNormalForm getStoryLevelNormalForm() {
        // Without a form set, a form with all nine values 1 is created once and cached.
        if (StoryLevelNormalForm == null)
            StoryLevelNormalForm = new LevelNormalForm(1,  1, 1, 1, 1, 1, 1, 1, 1);
        return StoryLevelNormalForm;
    }

    public void setToEndStoryMode(LevelNormalForm _lnf) {
        // Uses the caller's form and builds the story data for the end of a story (flag false).
        StoryLevelNormalForm = _lnf;
        setBeginStory(false);
        NewEnemyMode = false;
        DemoMode = false;
        setDemoStoryIndex(-1);
        getLocalAdminDatas().generateStoryData(false, StoryLevelNormalForm);
    }

    public void setToNewEnemyMode() {
        // Same steps as setToBeginStoryMode, but with NewEnemyMode set.
        StoryLevelNormalForm = getLocalAdminDatas().getGalaxyCurrentLnf();
        setBeginStory(true);
        NewEnemyMode = true;
        DemoMode = false;
        setDemoStoryIndex(-1);
        getLocalAdminDatas().generateStoryData(true, StoryLevelNormalForm);
    }

    // SAVEGAME

    public boolean hasSaveGame(int SAVED_GAME_ID) {
		// Savegames are stored per display name. The preference key is SAVEGAME_STR followed by
		// the name, for example "com.solvirio.microtowerdefense.SAVEGAMEPlayername". Changing the
		// name switches which savegame is seen.
		String playername = getPlayerDisplayName();
        PreferenceController pcTemp = new PreferenceController(SAVEGAME_STR + playername);
        // Checks for the given savegame id only in the store that belongs to the current display
        // name.
        return pcTemp.isValidSaveGame(SAVED_GAME_ID);
    }

    /**
     * Clears every entry in the current player's savegame store, not just one savegame id.
     */
    public void DeleteSavedGame() {
		String playername = getPlayerDisplayName();
        PreferenceController pcTemp = new PreferenceController(SAVEGAME_STR + playername);
        pcTemp.DeleteAll();
    }

    public void saveGameData(BattleScreen bs) {
		// Before initAudio has loaded the saved name, the display name is DEFAULT_PLAYERNAME, so
		// the game would be saved under the default-name store.
		String playername = getPlayerDisplayName();
        PreferenceController pcTemp = new PreferenceController(SAVEGAME_STR + playername);
        pcTemp.SaveGame(bs);
    }

    public void loadSaveGame(BattleScreen bs) {
		String playername = getPlayerDisplayName();
        PreferenceController pcTemp = new PreferenceController(SAVEGAME_STR + playername);
        pcTemp.loadSaveGame(bs);
        // After loading, calcGalaxy is run on the profile, which creates the profile if it does
        // not exist yet.
        getLocalAdminDatas().calcGalaxy();
    }

    /**
     * Loads all persisted settings, not only audio, and applies the stored orientation to the app
     * at once. Until it runs, the defaults set in the constructor are in effect.
     */
    public void initAudio(MicroTowerDefense app) {
        this.ismusicon = pcAdminLocal.getMusic();
        this.issoundon = pcAdminLocal.getSound();
        musicvolume = pcAdminLocal.getMusicVolume();
        soundvolume = pcAdminLocal.getSoundVolume();
        soundvolumefloat = soundvolume / 100f;
        this.ishelphand = pcAdminLocal.getHelpHand();
        this.isAutoCloudLogin = pcAdminLocal.getAutoCloudSignIn();
        this.orientation = pcAdminLocal.getOrientation();
        this.local_saved_playername = pcAdminLocal.getSavedPlayerDisplayName();
        setToOrientation(app);
    }

    public void setMusicvolume(int musicvolume) {
        // Writes first, then reads back, so the field holds whatever the store returns for the
        // value just written.
        pcAdminLocal.setMusicVolume(musicvolume);
        this.musicvolume = pcAdminLocal.getMusicVolume();
    }

    public void setSoundvolume(int soundvolume) {
        pcAdminLocal.setSoundVolume(soundvolume);
        this.soundvolume = pcAdminLocal.getSoundVolume();
        // The float is derived from the value read back, not from the argument.
        soundvolumefloat = this.soundvolume / 100f;
    }

    public boolean getRateAppClicked() {
        return pcAdminLocal.getRateAppClicked();
    }

    public void setRateAppClicked(boolean rateAppClicked) {
        pcAdminLocal.setRateAppClicked(rateAppClicked);
    }

    public long getLatestControllerTime() {
        return pcAdminLocal.getLatestControllerTime();
    }

    public void setLatestControllerTime(long latestControllerTime) {
        pcAdminLocal.setLatestControllerTime(latestControllerTime);
    }

    /**
     * Returns the volume stored by changeMusic when music was last switched off;
     * getSoundVolumeSaved does the same for changeSound.
     */
    public int getMusicVolumeSaved() {
        return pcAdminLocal.getMusicVolumeSaved();
    }

    public int getSoundVolumeSaved() {
        return pcAdminLocal.getSoundVolumeSaved();
    }

    public void changeSound() {
        // Only switching sound off records the current volume as the saved one; switching it on
        // leaves the saved volume unchanged.
        if (issoundon)
            pcAdminLocal.saveSoundVolumeSaved(soundvolume);
        issoundon = !issoundon;
        pcAdminLocal.setSound(issoundon);
    }

    public void changeMusic() {

        // Same rule as changeSound: the music volume is recorded only when music is switched off,
        // and the new flag is persisted.
        if (ismusicon)
            pcAdminLocal.saveMusicVolumeSaved(musicvolume);

        ismusicon = !ismusicon;
        pcAdminLocal.setMusic(ismusicon);
    }

    public void changeHelphand(boolean ishelphand) {
        // Keeps the field and the stored setting in step; setAutoCloudLogin below does the same
        // for cloud sign-in.
        this.ishelphand = ishelphand;
        pcAdminLocal.setHelphand(this.ishelphand);
    }

    public void setAutoCloudLogin(boolean AutoLCloudLogin) {
        this.isAutoCloudLogin = AutoLCloudLogin;
        pcAdminLocal.setAutoCloudSignIn(this.isAutoCloudLogin);
    }

    // INTERNAL

    private void checkAdmindatas() {
        // Builds the profile from the admin string stored in preferences on first use; later calls
        // keep the same object.
        if (localAdminDatas == null) {
            localAdminDatas = new AdminDatas(pcAdminLocal.getAdminStr());
        }
    }

    private ResourceController getResourceController() {
        // Reads the asset controller from the running libGDX application listener, which must be a
        // MicroTowerDefense.
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }

    public void setCurrentMusic(String string) {
        // The cached width is not reset here; the new text is measured only when the width is 0,
        // which startmusicDisplay ensures.
        currentmusictext = string;
    }

    public void temporarymusicDisplay() {
        // Shows the banner without scrolling at x 0 for 120 countdown units, which is 1.2 seconds
        // in drawMusicText.
        Currentmusictext_visible = true;
        Currentmusictext_moving = false;
        Currentmusictext_timed = 120;
        currentmusictext_pos = 0;
    }

    public void startmusicDisplay() {
        // Starts the banner at the right screen edge and scrolls it left; zeroing the size forces
        // a new measurement on the next draw.
        Currentmusictext_visible = true;
        Currentmusictext_moving = true;
        Currentmusictext_timed = 0;
        currentmusictext_pos = Gdx.graphics.getWidth();
        currentmusictext_height = 0;
        currentmusictext_width = 0;
    }

    public boolean isMusicOn() {
        return ismusicon;
    }

    public boolean isHelphand() {
        return ishelphand;
    }

    public boolean isAutoCloudLogin() {
        return isAutoCloudLogin;
    }

    public boolean isSoundOn() {
        return issoundon;
    }

    public boolean isNewEnemyMode() {
        return NewEnemyMode;
    }

    public boolean isBeginStory() {
        return BeginStory;
    }

    public boolean isDemoMode() {
        return DemoMode;
    }

    public int getDemoStoryIndex() {
        return DemoStoryIndex;
    }

    private void setBeginStory(boolean _BeginStory) {
        this.BeginStory = _BeginStory;
    }

    public void setDemoStoryIndex(int demostoryindex) {
        this.DemoStoryIndex = demostoryindex;
    }

    public void setToLastScreen(MicroTowerDefense app, MicroTowerDefense.TScreenType currenttype) {

        // The default target is GameMenu, or MainMenu when the current screen is GameMenu itself.
        MicroTowerDefense.TScreenType last = MicroTowerDefense.TScreenType.GameMenu;
        if (currenttype == MicroTowerDefense.TScreenType.GameMenu) last = MicroTowerDefense.TScreenType.MainMenu;
        if (returnScreens != null && returnScreens.size() > 0) {
            for (int i = 0; i < returnScreens.size(); i++) {
            }
            boolean once = false;
            MicroTowerDefense.TScreenType found = null;
            while (!once) {
                // Entries are taken from the end of the stack. Transient screens and the current
                // screen are removed, and the first other screen becomes the target and stays on
                // the stack. For example [MainMenu, GameMenu, Options] with current Options
                // removes Options and returns to GameMenu.
                MicroTowerDefense.TScreenType candidate = returnScreens.getLast();
                // transient screens and the current one are dropped from the return stack
                if (candidate == MicroTowerDefense.TScreenType.BattleScreenRestart
                        || candidate == MicroTowerDefense.TScreenType.BattleScreenContinue
                        || candidate == MicroTowerDefense.TScreenType.BonusReinforments
                        || candidate == MicroTowerDefense.TScreenType.CloudLocalQuestion
                        || candidate == MicroTowerDefense.TScreenType.NewresearchCompleted
                        || candidate == MicroTowerDefense.TScreenType.Debug
                        || candidate == MicroTowerDefense.TScreenType.Endgame
                        || candidate == MicroTowerDefense.TScreenType.Story
                        || candidate == currenttype)
                    returnScreens.removeLast();
                else {
                    found = candidate;
                    once = true;
                }
                // Stops once the stack is empty, since getLast on an empty LinkedList throws
                // NoSuchElementException; in that case the default target is used.
                if (returnScreens.size() <= 0)
                    once = true;
            }
            if (found != null) last = found;
        }

        if (last != null) app.ChangeToScreen(last);
    }

    public void setReturnScreen(MicroTowerDefense.TScreenType type) {

        // Pushing the same type twice in a row leaves only one entry.
        if (returnScreens.size() > 0 && returnScreens.getLast() == type)
			returnScreens.removeLast();

		returnScreens.add(type);

        // A null type is stored as is and skips the switch. Battle screens and GameMenu reset the
        // stack to MainMenu then GameMenu, so going back from a battle leads to GameMenu.
        if (type != null) switch (type) {
            case BattleScreenContinue:
				returnScreens.clear();
                returnScreens.add(MicroTowerDefense.TScreenType.MainMenu);
                returnScreens.add(MicroTowerDefense.TScreenType.GameMenu);
                break;
            case BattleScreenRestart:
				returnScreens.clear();
                returnScreens.add(MicroTowerDefense.TScreenType.MainMenu);
                returnScreens.add(MicroTowerDefense.TScreenType.GameMenu);
                break;
            case GameMenu:
				returnScreens.clear();
                returnScreens.add(MicroTowerDefense.TScreenType.MainMenu);
                returnScreens.add(MicroTowerDefense.TScreenType.GameMenu);
                break;
            case MainMenu:
				// MainMenu empties the stack, so the next back step falls to the default target.
				returnScreens.clear();
                break;
            case BonusReinforments:
                break;
            case CloudLocalQuestion:
                break;
            case GameInfo_Credits:
                break;
            case Debug:
                break;
            case Endgame:
                break;
            case Options:
                break;
            case Story:
                break;
            default:
                break;
        }

        for (int i = 0; i < returnScreens.size(); i++) {
        }

    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
		this.debug = false;
    }

    public boolean isEndgame_isvictory() {
        return endgame_isvictory;
    }

    private void setEndgame_isvictory(boolean endgame_isvictory) {
        this.endgame_isvictory = endgame_isvictory;
    }

    public int getEndgame_killCount() {
        return endgame_killCount;
    }

    private void setEndgame_killCount(int endgame_killCount) {
        this.endgame_killCount = endgame_killCount;
    }

    public int getEndgame_friedchickensEarned() {
        return endgame_friedchickensEarned;
    }

    private void setEndgame_friedchickensEarned(int endgame_friedchickensEarned) {
        this.endgame_friedchickensEarned = endgame_friedchickensEarned;
    }

    public int getEndgame_life() {
        return endgame_life;
    }

	/**
	 * Also called by the constructor, so every session starts at speed 0.
	 */
	public void clearGameSpeed() {
		this.gameSpeed = 0;
	}

	public void nextGameSpeed() {
        // Cycles 0, 1, 2, then back to 0.
        this.gameSpeed = getGameSpeed() + 1;
        if (getGameSpeed() > 2)
			this.gameSpeed = 0;
    }

    private void setEndgame_life(int endgame_life) {
        this.endgame_life = endgame_life;
    }

    public long getEndgame_moneyAward() {
        return endgame_moneyAward;
    }

    private void setEndgame_moneyAward(long endgame_moneyAward) {
        this.endgame_moneyAward = endgame_moneyAward;
    }

    public long getEndgame_startingmoney() {
        return endgame_startingmoney;
    }

    private void setEndgame_startingmoney(long endgame_startingmoney) {
        this.endgame_startingmoney = endgame_startingmoney;
    }

    public long getEndgame_moneyGenerated() {
        return endgame_moneyGenerated;
    }

    private void setEndgame_moneyGenerated(long endgame_moneyGenerated) {
        this.endgame_moneyGenerated = endgame_moneyGenerated;
    }

    public long getEndgame_moneySpent() {
        return endgame_moneySpent;
    }

    private void setEndgame_moneySpent(long endgame_moneySpent) {
        this.endgame_moneySpent = endgame_moneySpent;
    }

    public double getEndgame_totalXpEarned() {
        return endgame_totalXpEarned;
    }

    private void setEndgame_totalXpEarned(double endgame_totalXpEarned) {
        this.endgame_totalXpEarned = endgame_totalXpEarned;
    }

    public double getEndgame_heroexp() {
        return endgame_heroexp;
    }

    /**
     * Returns the value passed as hero_drone_levelstart to setEndGameParameters.
     */
    public double getEndgame_heroe_drone_starting_xp() {
        return heroe_drone_starting_xp;
    }

    public int getEndgame_BestChainKillCount() {
        return Endgame_BestChainKillCount;
    }

    private void setEndgame_heroexp(double endgame_heroexp) {
        this.endgame_heroexp = endgame_heroexp;
    }

    public int getEndgame_heroelevelnew() {
        return endgame_heroelevelnew;
    }

    private void setEndgame_heroelevelnew(int endgame_heroelevel) {
        this.endgame_heroelevelnew = endgame_heroelevel;
    }

    public int getEndgame_heroelevelorig() {
        return endgame_heroelevelorig;
    }

    private void setEndgame_heroelevelorig(int endgame_heroelevelorig) {
        this.endgame_heroelevelorig = endgame_heroelevelorig;
    }

    public int getEndgame_lostlifecount() {
        return endgame_lostlifecount;
    }

    private void setEndgame_lostlifecount(int endgame_lostlifecount) {
        this.endgame_lostlifecount = endgame_lostlifecount;
    }

    public int getEndgame_losttowercount() {
        return endgame_losttowercount;
    }

    public int getEndgame_towersbuilt() {
        return endgame_towersbuilt;
    }

    private void setEndgame_losttowercount(int endgame_losttowercount) {
        this.endgame_losttowercount = endgame_losttowercount;
    }

    private void setEndgame_towersbuilt(int endgame_towersbuilt) {
        this.endgame_towersbuilt = endgame_towersbuilt;
    }

    public int getEndgame_originalheroeindex() {
        return endgame_originalheroeindex;
    }

    private void setEndgame_heroe_drone_starting_xp(double heroe_drone_starting_xp) {
        this.heroe_drone_starting_xp = heroe_drone_starting_xp;
    }

    private void setEndgame_BestChainKillCount(int bestchain) {
        this.Endgame_BestChainKillCount = bestchain;
    }

    private void setEndgame_originalheroeindex(int originalhereimagename) {
        this.endgame_originalheroeindex = originalhereimagename;
    }

    public void changeOrientation(MicroTowerDefense app) {
        // Toggles between Auto and Fixed, and any other value becomes Auto. The result is
        // persisted and then applied to the app.
        switch (orientation) {
            case Auto:
                orientation = ResourceController.ScreenOrientation.Fixed;
                break;
            default:
                orientation = ResourceController.ScreenOrientation.Auto;
                break;
        }
        pcAdminLocal.setOrientation(orientation);
        setToOrientation(app);
    }

    private void setToOrientation(MicroTowerDefense app) {
        // Fixed maps to a fixed orientation; Auto and any other value map to sensor-driven
        // orientation.
        switch (orientation) {
            case Fixed:
                app.changeOrientationType(OrientationManagerInterface.ORIENTATIONCHANGETYPE.FIXED);
                break;
            default:
                app.changeOrientationType(OrientationManagerInterface.ORIENTATIONCHANGETYPE.SENSOR);
                break;
        }
    }

    /**
     * Given to the constructor and returned unchanged by getPlatform.
     */
    public enum Platform {Desktop, Android}

    public enum TUpgradeStatus {AVAIABLE, NOT_AVAIABLE, FINISHED}
}
