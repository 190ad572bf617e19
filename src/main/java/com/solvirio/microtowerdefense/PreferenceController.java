/*
 * Saves and restores a tower-defense battle and a set of player settings in one libGDX Preferences
 * store. The settings methods read keys with defaults, some clamped on read, and each setter
 * flushes straight away. SaveGame clears the store, then writes each kind of battle object
 * (towers, enemies, stones, drones, hero, wave elements, animations, seeds, bonuses, effects)
 * under short keys. Most lists become text with ';' between fields and '|' between records,
 * encrypted through Coder. loadSaveGame reads those keys back in a fixed order and passes each
 * record's fields as strings to BattleScreen restore methods. A record is skipped unless its field
 * count matches the count SaveGame writes.
 */
package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.battle.BonusControllerItem;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.IndexedAnimationsHolder;
import com.solvirio.microtowerdefense.misc.Coder;

import java.util.LinkedList;
import java.util.Map;

/**
 * One instance wraps one named Preferences store, and every read and write in this class goes to
 * that store, so the settings keys and the save-game keys share one namespace.
 */
class PreferenceController {
    /**
     * Store opened in the constructor. Getters read from it without flushing, and nearly every
     * setter calls flush so the change is persisted at once.
     */
    private final Preferences prefs;
    /**
     * Name the Preferences store was opened under, as passed to the constructor.
     */
    private String aprefsStr;

    /**
     * Gdx.app must already be set, as it is once the libGDX application has started, because the
     * store is opened here through Gdx.app.getPreferences.
     */
    public PreferenceController(String aprefsStr) {
        this.aprefsStr = aprefsStr;
        prefs = Gdx.app.getPreferences(aprefsStr);
    }

    /**
     * Returns the stored admin string, or an empty string when the key has never been written.
     */
    public String getAdminStr() {
        return prefs.getString("adminstr", "");
    }

    /**
     * Writes and flushes the admin string. A later SaveGame call clears the whole store, this key
     * included.
     */
    public void setAdminStr(String adminStr) {
        prefs.putString("adminstr", adminStr);
        prefs.flush();
    }

    /**
     * Boolean settings fall back to a default when their key is absent: help hand and auto cloud
     * sign-in default to off, sound and music to on.
     */
    public boolean getHelpHand() {
        return prefs.getBoolean("HELPHAND", false);
    }

    public boolean getAutoCloudSignIn() {
        return prefs.getBoolean("AUTOCLOUDSIGNIN", false);
    }

    public boolean getSound() {
        return prefs.getBoolean("SOUND", true);
    }

    public boolean getMusic() {
        return prefs.getBoolean("MUSIC", true);
    }

    /**
     * Clamps the stored music volume into 0..100 on every read, so a raw value written by
     * setMusicVolume outside that range never escapes. For example, a stored 150 reads as 100 and
     * a stored -5 reads as 0. An absent key reads as 100.
     */
    public int getMusicVolume() {
        int temp = prefs.getInteger("MUSICVOLUME", 100);
        if (temp > 100) {
            temp = 100;
        }
        if (temp < 0) {
            temp = 0;
        }
        return temp;
    }

    /**
     * Same clamp as the music volume: the stored value is forced into 0..100, with 100 when the
     * key is missing. A stored 120 comes back as 100.
     */
    public int getSoundVolume() {
        int temp = prefs.getInteger("SOUNDVOLUME", 100);
        if (temp > 100) {
            temp = 100;
        }
        if (temp < 0) {
            temp = 0;
        }
        return temp;
    }

    /**
     * Maps the stored ordinal back to a ScreenOrientation and falls back to Auto for anything
     * outside the enum.
     */
    public ResourceController.ScreenOrientation getOrientation() {
        ResourceController.ScreenOrientation retval = ResourceController.ScreenOrientation.Auto;
        int temp = prefs.getInteger("ORIENTATION", 0);
        // The check accepts 1 up to values().length - 1. Ordinal 0, negatives and too-large
        // numbers all leave retval at Auto. With three constants, a stored 2 returns the third
        // constant and a stored 5 returns Auto. Reordering the enum changes what saved ordinals
        // mean.
        if (temp > 0 && temp < ResourceController.ScreenOrientation.values().length) {
            retval = ResourceController.ScreenOrientation.values()[temp];
        }
        return retval;
    }

    /**
     * Returns "Playername" when no display name has been saved yet.
     */
    public String getSavedPlayerDisplayName() {
        return prefs.getString("SAVEDPLAYERNAME", "Playername");
    }

    public void setPlayerDisplayName(String text) {
        prefs.putString("SAVEDPLAYERNAME", text);
        prefs.flush();
    }

    /**
     * The default is 1, not 0, so setLatestControllerTime only stores values greater than 1 on a
     * fresh store.
     */
    public long getLatestControllerTime() {
        return prefs.getLong("CONTROLLERTIME", 1);
    }

    public boolean getRateAppClicked() {
        return prefs.getBoolean("RATEAPPCLICKED", false);
    }

    /**
     * Keeps the stored controller time from ever going down: a new value is written only when it
     * is strictly greater than the current one. If 50 is stored, passing 40 or 50 does nothing and
     * passing 60 stores and flushes 60.
     */
    public void setLatestControllerTime(long controllerTime) {
        long latestctrlrtime = getLatestControllerTime();
        if (latestctrlrtime < controllerTime) {
            prefs.putLong("CONTROLLERTIME", controllerTime);
            prefs.flush();
        }
    }

    public void setRateAppClicked(boolean s) {
        prefs.putBoolean("RATEAPPCLICKED", s);
        prefs.flush();
    }

    /**
     * A stored value of zero or below is replaced by 100, so this never returns a non-positive
     * volume. Unlike getMusicVolume, there is no upper clamp, so a stored 150 comes back as 150.
     */
    public int getMusicVolumeSaved() {
        int temp = prefs.getInteger("MUSICVOLUMESAVED", 100);
        if (temp <= 0) {
            temp = 100;
        }
        return temp;
    }

    /**
     * Same rule as getMusicVolumeSaved: non-positive stored values read as 100, and large values
     * are returned unchanged.
     */
    public int getSoundVolumeSaved() {
        int temp = prefs.getInteger("SOUNDVOLUMESAVED", 100);
        if (temp <= 0) {
            temp = 100;
        }
        return temp;
    }

    /**
     * Applies the same zero-or-below to 100 rule before writing, so passing 0 stores 100 and
     * passing 40 stores 40.
     */
    public void saveMusicVolumeSaved(int musicVolume) {
        int temp = musicVolume;
        if (temp <= 0) {
            temp = 100;
        }
        prefs.putInteger("MUSICVOLUMESAVED", temp);
        prefs.flush();
    }

    /**
     * Mirrors saveMusicVolumeSaved for the sound volume: non-positive input is stored as 100.
     */
    public void saveSoundVolumeSaved(int soundVolume) {
        int temp = soundVolume;
        if (temp <= 0) {
            temp = 100;
        }
        prefs.putInteger("SOUNDVOLUMESAVED", temp);
        prefs.flush();
    }

    public void setSound(boolean sound) {
        prefs.putBoolean("SOUND", sound);
        prefs.flush();
    }

    public void setMusic(boolean music) {
        prefs.putBoolean("MUSIC", music);
        prefs.flush();
    }

    /**
     * Stores the value as given without range checks. The 0..100 clamp is applied only when
     * getSoundVolume reads it back.
     */
    public void setSoundVolume(int soundVolume) {
        prefs.putInteger("SOUNDVOLUME", soundVolume);
        prefs.flush();
    }

    /**
     * Stored unclamped, and getMusicVolume limits it to 0..100 on read.
     */
    public void setMusicVolume(int musicVolume) {
        prefs.putInteger("MUSICVOLUME", musicVolume);
        prefs.flush();
    }

    /**
     * Persists the enum ordinal, which getOrientation turns back into a constant. A null
     * orientation fails on the ordinal() call before anything is written.
     */
    public void setOrientation(ResourceController.ScreenOrientation orientation) {
        prefs.putInteger("ORIENTATION", orientation.ordinal());
        prefs.flush();
    }

    public void setHelphand(boolean helphand) {
        prefs.putBoolean("HELPHAND", helphand);
        prefs.flush();
    }

    public void setAutoCloudSignIn(boolean cloudSignIn) {
        prefs.putBoolean("AUTOCLOUDSIGNIN", cloudSignIn);
        prefs.flush();
    }

    /**
     * Removes every key in this store, settings and saved battle alike, and flushes so the empty
     * state is persisted.
     */
    public void DeleteAll() {
        prefs.clear();
        prefs.flush();
    }

    /**
     * A saved game counts as valid for mapLevel only if L0 holds that same level and the saved
     * life L3 is above zero. With L0 = 4 and L3 = 0, isValidSaveGame(4) is false. With L0 = 4 and
     * L3 = 3 it is true. A missing L0 reads as -1 and makes the result false.
     */
    public boolean isValidSaveGame(int mapLevel) {
        boolean retval = true;
        if (prefs.getInteger("L0", -1) == mapLevel) {
            int life_remained = prefs.getInteger("L3", -1);
            if (life_remained <= 0) {
                retval = false;
            }
        } else {
            retval = false;
        }
        return retval;
    }

    /**
     * Encrypts with Coder, using the player display name from the DataController as the second
     * argument. The same value must be in place when loading, because decrypt passes it too.
     */
    private String encrypt(String P) {
        return Coder.encrypt(P, getDataController().getPlayerDisplayName());
    }

    /**
     * Counterpart of encrypt, with the same DataController display name as the second Coder
     * argument. Every encrypted key in loadSaveGame goes through here.
     */
    private String decrypt(String E) {
        return Coder.decrypt(E, getDataController().getPlayerDisplayName());
    }

    /**
     * Writes a full snapshot of the battle. Each record list is built as ';'-separated fields and
     * '|'-separated records, the final '|' is cut off, and the text is encrypted. Plain counters
     * and totals go in as typed int, long and float keys. The order of fields in every record must
     * match the array indices loadSaveGame passes to the BattleScreen restore methods.
     */
    public void SaveGame(BattleScreen battlescreen) {
        // Clearing first removes stale keys from an earlier save, such as E3 when this battle
        // yields fewer animation groups, so loadSaveGame's E0, E1 and ST0, ST1 scans stop at the
        // right place. It also removes the settings keys held in this store.
        prefs.clear();
        String newstr = "";
        // Each tower becomes 11 fields in this order: hp, max hp, upgrade level, upgrade value,
        // xp, tower type ordinal, map tile x, tile y, kill count, change-down counter, and
        // previous tower type ordinal.
        for (int i = 0; i < battlescreen.getTowers().size(); i++) {
            long totalXp = battlescreen.getTowers().get(i).getXp();
            // Hit points are rounded up to whole numbers, so a tower at 37.2 hp is saved as 38.
            long hp = (long) Math.ceil(battlescreen.getTowers().get(i).getHP());
            long max_hp = (long) Math.ceil(battlescreen.getTowers().get(i).getMax_hp());

            int upgradelevel = battlescreen.getTowers().get(i).getUpgradelevel();
            int upgradevalue = battlescreen.getTowers().get(i).getUpgradeValue();
            int towerindex = battlescreen.getTowers().get(i).getTowerType().getID().ordinal();
            int maptilex = battlescreen.getTowers().get(i).getMapX();
            int maptiley = battlescreen.getTowers().get(i).getMapY();
            int killnum = battlescreen.getTowers().get(i).getKillnum();
            float changedowncounter = battlescreen.getTowers().get(i).getChangedowncounter();
            int prevtowerindex = battlescreen.getTowers().get(i).getPrevTowerType().getID().ordinal();
            // Example record: "38;50;2;120;900;3;4;7;12;0.0;3|". The last field ends with '|'
            // rather than ';', so split(";") on load yields exactly the 11 fields the length check
            // expects.
            newstr += String.valueOf(hp) + ";";
            newstr += String.valueOf(max_hp) + ";";
            newstr += String.valueOf(upgradelevel) + ";";
            newstr += String.valueOf(upgradevalue) + ";";
            newstr += String.valueOf(totalXp) + ";";
            newstr += String.valueOf(towerindex) + ";";
            newstr += String.valueOf(maptilex) + ";";
            newstr += String.valueOf(maptiley) + ";";
            newstr += String.valueOf(killnum) + ";";
            newstr += String.valueOf(changedowncounter) + ";";
            newstr += String.valueOf(prevtowerindex) + "|";
        }
        // Cuts the trailing '|' of the last record. T5 is written only when at least one tower
        // exists, and with no towers the key stays absent after the clear.
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("T5", encrypt(newstr));
        }

        // Collects the distinct animation main indices of all enemies, then all stone objects, in
        // first-seen order. Position h in this list becomes the numeric suffix of the E and ST
        // keys.
        LinkedList<Integer> baseindexedanimations = new LinkedList<Integer>();

        for (int i = 0; i < battlescreen.getEnemies().size(); i++) {
            if (!baseindexedanimations.contains(battlescreen.getEnemies().get(i).getaAnimIndexed().getMainindex())) {
                baseindexedanimations.add(battlescreen.getEnemies().get(i).getaAnimIndexed().getMainindex());
            }
        }

        for (int i = 0; i < battlescreen.getStoneobjects().size(); i++) {
            if (!baseindexedanimations.contains(battlescreen.getStoneobjects().get(i).getAnimationindex())) {
                baseindexedanimations.add(battlescreen.getStoneobjects().get(i).getAnimationindex());
            }
        }

        // One E entry is written for each collected index, and each starts with the index itself
        // followed by '|'. An index that only stones use still gets an E entry holding just that
        // number, which loadSaveGame reads as having no enemy records.
        for (int h = 0; h < baseindexedanimations.size(); h++) {
            newstr = String.valueOf(baseindexedanimations.get(h)) + "|";
            for (int i = 0; i < battlescreen.getEnemies().size(); i++) {
                if (battlescreen.getEnemies().get(i).getaAnimIndexed().getMainindex() == baseindexedanimations.get(h)) {
                    long hp = (long) Math.ceil(battlescreen.getEnemies().get(i).getHp());
                    long max_hp = (long) Math.ceil(battlescreen.getEnemies().get(i).getMax_hp());
                    int upgradelevel = battlescreen.getEnemies().get(i).getUpgradelevel();
                    double totalXp = battlescreen.getEnemies().get(i).getXp();
                    // The enemy type is saved as an index looked up in the DataController from its
                    // unit type, not as an ordinal of this object.
                    int enemyindex = getDataController().getEnemyTypeIndex(battlescreen.getEnemies().get(i).getEnemyType().getUnitType());
                    int routeindex = battlescreen.getEnemies().get(i).getOnRoute();
                    int sizetypeindex = battlescreen.getEnemies().get(i).getSizeType().ordinal();
                    float deflection = battlescreen.getEnemies().get(i).getDeflection();
                    // Positions are truncated to int, so 12.9 is saved as 12.
                    int current_x = (int) battlescreen.getEnemies().get(i).getX();
                    int current_y = (int) battlescreen.getEnemies().get(i).getY();
                    int killnum = battlescreen.getEnemies().get(i).getKillnum();
                    float hpmod = battlescreen.getEnemies().get(i).getHpmod();
                    boolean mainenemy = battlescreen.getEnemies().get(i).isMainEnemy();
                    long acid_damage = (long) Math.ceil(battlescreen.getEnemies().get(i).getAcid_damage());
                    long acid_frame = (long) Math.ceil(battlescreen.getEnemies().get(i).getAcid_frame());
                    float forceAngle = battlescreen.getEnemies().get(i).getForceAngle();
                    long forcePower = (long) Math.ceil(battlescreen.getEnemies().get(i).getForcePower());
                    long freezeCounter = (long) Math.ceil(battlescreen.getEnemies().get(i).getFreezeCounter());
                    long geri_damage = (long) Math.ceil(battlescreen.getEnemies().get(i).getGeri_damage());
                    long geri_frame = (long) Math.ceil(battlescreen.getEnemies().get(i).getGeri_frame());
                    long nano_damage = (long) Math.ceil(battlescreen.getEnemies().get(i).getNano_damage());
                    long nano_frame = (long) Math.ceil(battlescreen.getEnemies().get(i).getNano_frame());
                    int escape_x = (int) battlescreen.getEnemies().get(i).getEscape_x();
                    int escape_y = (int) battlescreen.getEnemies().get(i).getEscape_y();
                    boolean escapeseq = battlescreen.getEnemies().get(i).isEscapeseq();
                    float damagemodifier = battlescreen.getEnemies().get(i).getDamagemodifier();
                    float speedmodifier_obj = battlescreen.getEnemies().get(i).getSpeedmodifier_obj();
                    float speedmodifier_freeze = battlescreen.getEnemies().get(i).getSpeedmodifier_freeze();
                    boolean firstapperance = battlescreen.getEnemies().get(i).isFirstappearance();
                    int seednum = battlescreen.getEnemies().get(i).getSeed();
                    boolean brutal = battlescreen.getEnemies().get(i).isInBrutalWave();
                    int bossIndex = battlescreen.getEnemies().get(i).getBossIndex();

                    newstr += String.valueOf(hp) + ";";
                    newstr += String.valueOf(max_hp) + ";";
                    newstr += String.valueOf(upgradelevel) + ";";
                    newstr += String.valueOf(totalXp) + ";";
                    newstr += String.valueOf(enemyindex) + ";";
                    newstr += String.valueOf(routeindex) + ";";
                    newstr += String.valueOf(sizetypeindex) + ";";
                    // Deflection goes through MdMath.roundTo with 2 and hpmod with 4 before being
                    // written. The other floats in this record are written with String.valueOf as
                    // they are.
                    newstr += String.valueOf(MdMath.roundTo(deflection, 2)) + ";";
                    newstr += String.valueOf(current_x) + ";";
                    newstr += String.valueOf(current_y) + ";";
                    newstr += String.valueOf(killnum) + ";";
                    newstr += String.valueOf(MdMath.roundTo(hpmod, 4)) + ";";
                    // Booleans are written as "1" or "0", and the restore side receives those
                    // strings.
                    newstr += String.valueOf(mainenemy ? "1" : "0") + ";";
                    newstr += String.valueOf(acid_damage) + ";";
                    newstr += String.valueOf(acid_frame) + ";";
                    newstr += String.valueOf(forceAngle) + ";";
                    newstr += String.valueOf(forcePower) + ";";
                    newstr += String.valueOf(freezeCounter) + ";";
                    newstr += String.valueOf(geri_damage) + ";";
                    newstr += String.valueOf(geri_frame) + ";";
                    newstr += String.valueOf(nano_damage) + ";";
                    newstr += String.valueOf(nano_frame) + ";";
                    newstr += String.valueOf(escape_x) + ";";
                    newstr += String.valueOf(escape_y) + ";";
                    newstr += String.valueOf(escapeseq ? "1" : "0") + ";";
                    newstr += String.valueOf(damagemodifier) + ";";
                    newstr += String.valueOf(speedmodifier_obj) + ";";
                    newstr += String.valueOf(speedmodifier_freeze) + ";";
                    newstr += String.valueOf(firstapperance ? 1 : 0) + ";";
                    newstr += String.valueOf(seednum) + ";";
                    newstr += String.valueOf(brutal ? 1 : 0) + ";";
                    newstr += String.valueOf(bossIndex) + ";";
                    // Every enemy field, the last one included, is followed by ';', and then '|'
                    // closes the record. A record looks like "...;7;|", and split(";") drops the
                    // trailing empty piece, leaving exactly 32 fields.
                    newstr += "|";
                }
            }
            // newstr always starts with the index and '|', so this test always passes, and the
            // substring removes the final '|' of the last enemy record or the one after the index.
            if (!newstr.equals("")) {
                newstr = newstr.substring(0, newstr.length() - 1);
                // The key is "E" plus the list position h, not the animation index, so the keys
                // run E0, E1, … with no gaps, which loadSaveGame relies on to find the end.
                prefs.putString("E" + String.valueOf(h), encrypt(newstr));
            }
        }

        // Stones are grouped the same way as enemies, over the same index list, so ST keys also
        // run ST0, ST1, … one per collected index. Each stone record has 10 ';'-terminated fields.
        for (int h = 0; h < baseindexedanimations.size(); h++) {
            newstr = String.valueOf(baseindexedanimations.get(h)) + "|";
            for (int i = 0; i < battlescreen.getStoneobjects().size(); i++) {
                if (battlescreen.getStoneobjects().get(i).getAnimationindex() == baseindexedanimations.get(h)) {
                    long hp = (long) Math.ceil(battlescreen.getStoneobjects().get(i).getHp());
                    long max_hp = (long) Math.ceil(battlescreen.getStoneobjects().get(i).getMax_hp());
                    int unitsizeindex = battlescreen.getStoneobjects().get(i).getUnitSizeType().ordinal();
                    int x = (int) battlescreen.getStoneobjects().get(i).getX();
                    int y = (int) battlescreen.getStoneobjects().get(i).getY();
                    float forceangle = battlescreen.getStoneobjects().get(i).getForceAngle();
                    // Force power is written as a double here, while the enemy records round it up
                    // to a whole number.
                    double forcepower = battlescreen.getStoneobjects().get(i).getForcePower();
                    float rotatingspeed = battlescreen.getStoneobjects().get(i).getRotationConstSpeed();
                    float destination_angle = battlescreen.getStoneobjects().get(i).getAngle();
                    int graph_index = battlescreen.getStoneobjects().get(i).getDrone_graph_index();

                    newstr += String.valueOf(hp) + ";";
                    newstr += String.valueOf(max_hp) + ";";
                    newstr += String.valueOf(unitsizeindex) + ";";
                    newstr += String.valueOf(x) + ";";
                    newstr += String.valueOf(y) + ";";
                    newstr += String.valueOf(forceangle) + ";";
                    newstr += String.valueOf(forcepower) + ";";
                    newstr += String.valueOf(rotatingspeed) + ";";
                    newstr += String.valueOf(destination_angle) + ";";
                    newstr += String.valueOf(graph_index) + ";";
                    newstr += "|";
                }
            }
            if (!newstr.equals("")) {
                newstr = newstr.substring(0, newstr.length() - 1);
                prefs.putString("ST" + String.valueOf(h), encrypt(newstr));
            }
        }

        // Reset is needed because newstr still holds the last ST string.
        newstr = "";
        for (int i = 0; i < battlescreen.getDrones().size(); i++) {
            // Hero drones are skipped here because the hero is saved on its own under H1. D0 holds
            // only ordinary drones.
            if (!battlescreen.getDrones().get(i).isHeroe()) {
                long hp = (long) Math.ceil(battlescreen.getDrones().get(i).getHp());
                long max_hp = (long) Math.ceil(battlescreen.getDrones().get(i).getMax_hp());
                int upgradelevel = battlescreen.getDrones().get(i).getUpgradelevel();
                double totalXp = battlescreen.getDrones().get(i).getXp();
                int droneX = (int) battlescreen.getDrones().get(i).getX();
                int droneY = (int) battlescreen.getDrones().get(i).getY();
                int droneRotation = (int) battlescreen.getDrones().get(i).getRotation();
                int droneGraphIndex = battlescreen.getDrones().get(i).getGraph_index();
                int droneGroup = battlescreen.getDrones().get(i).getGroup();
                float droneXdiff = battlescreen.getDrones().get(i).getXdiff();
                float droneYdiff = battlescreen.getDrones().get(i).getYdiff();

                newstr += String.valueOf(hp) + ";";
                newstr += String.valueOf(max_hp) + ";";
                newstr += String.valueOf(upgradelevel) + ";";
                newstr += String.valueOf(totalXp) + ";";
                newstr += String.valueOf(droneX) + ";";
                newstr += String.valueOf(droneY) + ";";
                newstr += String.valueOf(droneRotation) + ";";
                newstr += String.valueOf(droneGraphIndex) + ";";
                newstr += String.valueOf(droneGroup) + ";";
                newstr += String.valueOf(droneXdiff) + ";";
                // The last drone field has no ';', so each record splits into exactly 11 fields on
                // load.
                newstr += String.valueOf(droneYdiff);
                newstr += "|";
            }
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("D0", encrypt(newstr));
        }

        // The remaining battle counters are stored as separate typed keys, unencrypted. FWS and N0
        // hold booleans as 1 or 0.
        prefs.putInteger("FWS", battlescreen.isFirstwavestarted() ? 1 : 0);//int
        // L0 is the map level that loadSaveGame and isValidSaveGame compare against before
        // anything else is used.
        prefs.putInteger("L0", battlescreen.getMapLevel());//int
        prefs.putInteger("W0", battlescreen.getNextWavecontroller().getWave());//int
        prefs.putLong("M0", battlescreen.getMoney());//long
        prefs.putInteger("K0", battlescreen.getKillCount());//int
        prefs.putInteger("C0", battlescreen.getBestChainKillCount());//int
        prefs.putInteger("B0", battlescreen.getNextWavecontroller().getBrutal_round_counter());//int

        prefs.putInteger("L1", battlescreen.getLostlivescount());//int
        prefs.putInteger("L2", battlescreen.getLosttowerscount());//int
        prefs.putInteger("T0", battlescreen.getTowersbuilt());//int
        prefs.putInteger("N0", battlescreen.getNextWavecontroller().isStarted() ? 1 : 0);//int
        // DWI comes from the DataController's local admin data rather than from the battle screen,
        // and loadSaveGame hands it back through restoreDWI.
        prefs.putInteger("DWI", getDataController().getLocalAdminDatas().getDroneWeaponIndex());//int
        prefs.putLong("M1", battlescreen.getMoneyAward());//long
        prefs.putLong("M2", battlescreen.getStartingmoney());//long
        prefs.putLong("M3", battlescreen.getMoneyGenerated());//long
        prefs.putLong("M4", battlescreen.getMoneySpent());//long
        // L3 is the remaining life. isValidSaveGame treats a save with L3 of zero or less as not
        // valid.
        prefs.putInteger("L3", battlescreen.getLife());//int

        // The help string from the local admin data is stored encrypted, and loadSaveGame feeds it
        // back through decodeHelpstring.
        newstr = getDataController().getLocalAdminDatas().getHelpString();
        prefs.putString("H0", encrypt(newstr));

        // These totals are cast to long, which drops any fraction: 1234.9 total damage is saved as
        // 1234.
        prefs.putLong("T1", (long) battlescreen.getTotalXpEarned());//long
        prefs.putLong("T2", (long) battlescreen.getTotaldamage());//long
        prefs.putLong("T3", (long) battlescreen.getTotaldamage_enemy());//long

        newstr = "";
        // The hero is saved only when the hero id is zero or more and a hero drone object exists.
        // Otherwise newstr stays empty and H1 is not written.
        if (battlescreen.getHeroeId() >= 0) {
            if (battlescreen.getHeroeDrone() != null) {
                newstr += String.valueOf(battlescreen.getHeroeId()) + ";";//int
                newstr += String.valueOf(battlescreen.getHeroeLevelOrig()) + ";";//int
                newstr += String.valueOf(battlescreen.getHeroeDrone().getUpgradelevel()) + ";";//int
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getAcid_damage())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getAcid_frame())) + ";";
                newstr += String.valueOf(battlescreen.getHeroeDrone().getAngle()) + ";";//int
                // Field 6 is the animation index. It is written so that the later fields keep
                // their positions, and loadSaveGame does not pass it on.
                newstr += String.valueOf(battlescreen.getHeroeDrone().getAnimationindex()) + ";";//int
                newstr += String.valueOf(battlescreen.getHeroeDrone().getForceAngle()) + ";";//int
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getForcePower())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getFreezeCounter())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getGeri_damage())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getGeri_frame())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getNano_damage())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getNano_frame())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getHp())) + ";";
                newstr += String.valueOf((long) Math.ceil(battlescreen.getHeroeDrone().getMax_hp())) + ";";
                newstr += String.valueOf(battlescreen.getHeroeDrone().getKillnum()) + ";";//int
                newstr += String.valueOf((int) battlescreen.getHeroeDrone().getX()) + ";";//int
                newstr += String.valueOf((int) battlescreen.getHeroeDrone().getY()) + ";";//int
                newstr += String.valueOf(battlescreen.getHeroeDrone().getXp()) + ";";
                newstr += String.valueOf((int) battlescreen.getHeroeDrone().getHome_x()) + ";";//int
                newstr += String.valueOf((int) battlescreen.getHeroeDrone().getHome_y()) + ";";//int
                newstr += String.valueOf((int) battlescreen.getHeroeDrone().getHp_reanimation()) + ";";//int
                // This is the 24th field. Its trailing ';' is the character removed below, so the
                // record splits into exactly 24 parts.
                newstr += String.valueOf(battlescreen.getHeroe_drone_starting_xp()) + ";";
            }
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("H1", encrypt(newstr));
        }
        // Wave controller timing (can-release flag, next-wave and release down counters) is stored
        // as plain int and float keys next to the element list.
        prefs.putInteger("CRE", battlescreen.getNextWavecontroller().isCanreleaseenemy() ? 1 : 0);//int
        prefs.putFloat("NWDC", battlescreen.getNextWavecontroller().getNextwaveDowncounter());//float
        prefs.putFloat("REDC", battlescreen.getNextWavecontroller().getReleaseenemydowncounter());//float

        newstr = "";
        // Each pending wave element becomes 17 fields. The last one, the brutal-wave flag, has no
        // ';', so the count after split is exactly 17.
        for (int i = 0; i < battlescreen.getNextWavecontroller().getNextwaveelements().size(); i++) {
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getCurrentReleasednum()) + ";";//int
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getReleasednum()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getEnemynum()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getEnemystrength()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getResourceindex()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getTotalhp()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getEnemysizetype().ordinal()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getEnemytype().getUnitType().ordinal()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getFormation().ordinal()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getMainEnemy() ? 1 : 0) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getDamagemodifier()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getSpeedmodifier_obj()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getSeed()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).isFirstappearance() ? 1 : 0) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getRace()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).getHpmodifier()) + ";";
            newstr += String.valueOf(battlescreen.getNextWavecontroller().getNextwaveelements().get(i).isIsinbrutalwave() ? 1 : 0);//int
            newstr += "|";
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("NWE", encrypt(newstr));
        }

        newstr = "";
        // One record per entry of the animation map, with 7 fields. Record order follows the map's
        // iteration order, and a null map leaves A1 unwritten.
        if (battlescreen.getAllanimations() != null) {
            for (Map.Entry<?, IndexedAnimationsHolder> entry : battlescreen.getAllanimations().entrySet()) {
                newstr += String.valueOf(entry.getValue().getMainindex()) + ";";//int
                newstr += String.valueOf(entry.getValue().getWave()) + ";";//int
                newstr += String.valueOf(entry.getValue().getUnitType().ordinal()) + ";";
                newstr += String.valueOf(entry.getValue().getSeed()) + ";";
                newstr += String.valueOf(entry.getValue().getRaceId()) + ";";
                newstr += String.valueOf(entry.getValue().IsMainboss() ? "1" : "0") + ";";//bool
                newstr += String.valueOf(entry.getValue().getSizeType().ordinal());//int
                newstr += "|";
            }
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("A1", encrypt(newstr));
        }

        // Seeds are joined with '|' only, one value per record, and N1 is written only when the
        // list is non-null and non-empty.
        LinkedList<Integer> new_seeds = battlescreen.getNew_seeds();
        newstr = "";
        if (new_seeds != null) {
            for (int i = 0; i < battlescreen.getNew_seeds().size(); i++) {
                newstr += String.valueOf(battlescreen.getNew_seeds().get(i));//int
                newstr += "|";
            }
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("N1", encrypt(newstr));
        }

        // Bonus state is one record of 14 values: down counter and max down counter for BLACKHOLE,
        // BOMB, GRAVITYBOMB, DRONES, STONECLOUD, TELEPORT and HEALREPAIR, in that order.
        // restoreBonuses receives them at indices 0..13 in the same order.
        newstr = String.valueOf(battlescreen.getBonuscontroller().getDownCounter(BonusControllerItem.PowerType.BLACKHOLE)) + ";";
        newstr += String.valueOf(battlescreen.getBonuscontroller().getMaxDownCounter(BonusControllerItem.PowerType.BLACKHOLE)) + ";";

        newstr += String.valueOf(battlescreen.getBonuscontroller().getDownCounter(BonusControllerItem.PowerType.BOMB)) + ";";
        newstr += String.valueOf(battlescreen.getBonuscontroller().getMaxDownCounter(BonusControllerItem.PowerType.BOMB)) + ";";

        newstr += String.valueOf(battlescreen.getBonuscontroller().getDownCounter(BonusControllerItem.PowerType.GRAVITYBOMB)) + ";";
        newstr += String.valueOf(battlescreen.getBonuscontroller().getMaxDownCounter(BonusControllerItem.PowerType.GRAVITYBOMB)) + ";";

        newstr += String.valueOf(battlescreen.getBonuscontroller().getDownCounter(BonusControllerItem.PowerType.DRONES)) + ";";
        newstr += String.valueOf(battlescreen.getBonuscontroller().getMaxDownCounter(BonusControllerItem.PowerType.DRONES)) + ";";

        newstr += String.valueOf(battlescreen.getBonuscontroller().getDownCounter(BonusControllerItem.PowerType.STONECLOUD)) + ";";
        newstr += String.valueOf(battlescreen.getBonuscontroller().getMaxDownCounter(BonusControllerItem.PowerType.STONECLOUD)) + ";";

        newstr += String.valueOf(battlescreen.getBonuscontroller().getDownCounter(BonusControllerItem.PowerType.TELEPORT)) + ";";
        newstr += String.valueOf(battlescreen.getBonuscontroller().getMaxDownCounter(BonusControllerItem.PowerType.TELEPORT)) + ";";

        newstr += String.valueOf(battlescreen.getBonuscontroller().getDownCounter(BonusControllerItem.PowerType.HEALREPAIR)) + ";";
        newstr += String.valueOf(battlescreen.getBonuscontroller().getMaxDownCounter(BonusControllerItem.PowerType.HEALREPAIR)) + ";";

        // After the appended '|' is stripped, the string still ends with ';'. B3 is always
        // written, and on load split(";") gives 14 values.
        newstr += "|";
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("B3", encrypt(newstr));
        }

        newstr = "";
        // Teleport, heal-repair, stone-cloud, black-hole and gravity-bomb effects each save 4
        // fields (x, y, range, state time), each ending with ';', so each record splits to length
        // 4.
        for (int i = 0; i < battlescreen.getTeleports().size(); i++) {
            newstr += String.valueOf(battlescreen.getTeleports().get(i).getX()) + ";";
            newstr += String.valueOf(battlescreen.getTeleports().get(i).getY()) + ";";
            newstr += String.valueOf(battlescreen.getTeleports().get(i).getRange()) + ";";
            newstr += String.valueOf(battlescreen.getTeleports().get(i).getstateTime()) + ";";
            newstr += "|";
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("T4", encrypt(newstr));
        }

        newstr = "";
        for (int i = 0; i < battlescreen.getHealRepairs().size(); i++) {
            newstr += String.valueOf(battlescreen.getHealRepairs().get(i).getX()) + ";";
            newstr += String.valueOf(battlescreen.getHealRepairs().get(i).getY()) + ";";
            newstr += String.valueOf(battlescreen.getHealRepairs().get(i).getRange()) + ";";
            newstr += String.valueOf(battlescreen.getHealRepairs().get(i).getstateTime()) + ";";
            newstr += "|";
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("H2", encrypt(newstr));
        }

        newstr = "";
        // Blast waves save 14 fields, with the enum-valued properties stored as ordinals.
        for (int i = 0; i < battlescreen.getBlastwaves().size(); i++) {
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getX()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getY()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getRange()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getPower()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getDamage()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getDelayTime()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getStateTime()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getBlastwavetype().ordinal()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getBlastspeedtype().ordinal()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getBlastnumtype().ordinal()) + ";";
            // The blast colour is packed into a single int with Color.argb8888 so it fits in one
            // field.
            newstr += String.valueOf(Color.argb8888(battlescreen.getBlastwaves().get(i).getBlastColorytype())) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getNowBombing() ? 1 : 0) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getBlastdamagetype().ordinal()) + ";";
            newstr += String.valueOf(battlescreen.getBlastwaves().get(i).getBlastForce().ordinal()) + ";";
            newstr += "|";
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("B1", encrypt(newstr));
        }

        newstr = "";
        for (int i = 0; i < battlescreen.getStoneclouds().size(); i++) {
            newstr += String.valueOf(battlescreen.getStoneclouds().get(i).getX()) + ";";
            newstr += String.valueOf(battlescreen.getStoneclouds().get(i).getY()) + ";";
            newstr += String.valueOf(battlescreen.getStoneclouds().get(i).getRange()) + ";";
            newstr += String.valueOf(battlescreen.getStoneclouds().get(i).getstateTime()) + ";";
            newstr += "|";
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("S1", encrypt(newstr));
        }

        newstr = "";
        for (int i = 0; i < battlescreen.getBlackholes().size(); i++) {
            newstr += String.valueOf(battlescreen.getBlackholes().get(i).getX()) + ";";
            newstr += String.valueOf(battlescreen.getBlackholes().get(i).getY()) + ";";
            newstr += String.valueOf(battlescreen.getBlackholes().get(i).getRange()) + ";";
            newstr += String.valueOf(battlescreen.getBlackholes().get(i).getstateTime()) + ";";
            newstr += "|";
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("B2", encrypt(newstr));
        }

        newstr = "";
        for (int i = 0; i < battlescreen.getGravityBombs().size(); i++) {
            newstr += String.valueOf(battlescreen.getGravityBombs().get(i).getX()) + ";";
            newstr += String.valueOf(battlescreen.getGravityBombs().get(i).getY()) + ";";
            newstr += String.valueOf(battlescreen.getGravityBombs().get(i).getRange()) + ";";
            newstr += String.valueOf(battlescreen.getGravityBombs().get(i).getstateTime()) + ";";
            newstr += "|";
        }
        if (!newstr.equals("")) {
            newstr = newstr.substring(0, newstr.length() - 1);
            prefs.putString("G0", encrypt(newstr));
        }

        // Only this flush persists the snapshot. Until it runs, the cleared store and the new keys
        // exist only in memory.
        prefs.flush();
    }

    /**
     * Rebuilds a battle from the keys SaveGame wrote, in a fixed order: towers, wave parameters,
     * counters, help string, totals, hero, animations, seeds, enemies, stones, drones, wave
     * elements, a possible wave restart, bonuses and effects. Missing keys leave that part
     * untouched, and records with the wrong field count are skipped. The fields are passed to the
     * BattleScreen restore methods as strings.
     */
    public void loadSaveGame(BattleScreen battlescreen) {
        // Nothing is restored unless the saved map level equals the current one. A missing L0
        // reads as -1 and also returns here.
        if (prefs.getInteger("L0", -1) != battlescreen.getMapLevel()) {
            return;
        }
        // A missing key is read as "" and still goes through decrypt, and only a non-empty result
        // is parsed.
        String newstr = decrypt(prefs.getString("T5", ""));
        if (!newstr.equals("")) {
            String[] towerlines = null;
            towerlines = newstr.split("\\|");
            if (towerlines != null) {
                for (int i = 0; i < towerlines.length; i++) {
                    String[] towerdatas = towerlines[i].split(";");
                    // A tower record must split into exactly the 11 fields SaveGame writes.
                    // Records of any other length are ignored instead of being passed to
                    // restoreTower.
                    if (towerdatas.length == 11) {
                        battlescreen.restoreTower(
                                towerdatas[0], towerdatas[1], towerdatas[2], towerdatas[3], towerdatas[4]
                                , towerdatas[5], towerdatas[6], towerdatas[7], towerdatas[8], towerdatas[9], towerdatas[10]
                        );
                    }
                }
            }
        }

        // Wave number, release flag and both down counters are applied together, and only when W0
        // is present, meaning not negative.
        int nextwavenum = prefs.getInteger("W0", -1);//int
        boolean canreleaseenemyIn = prefs.getInteger("CRE", 0) == 1;//int
        float nwdc = prefs.getFloat("NWDC", 0);//float
        float redc = prefs.getFloat("REDC", 0);//float

        if (nextwavenum >= 0) {
            battlescreen.getNextWavecontroller().setWaveParams(nextwavenum, nwdc, redc, canreleaseenemyIn);
            // From wave 1 on, the route signal is cleared and bonuses are enabled. A save taken at
            // wave 0 leaves both as they are.
            if (nextwavenum > 0) {
                battlescreen.clearRouteSignal();
                battlescreen.getBattleGuiController().setDisableBonuses(false);
            }
        }

        // M0 defaults to 0, so a save without M0 sets the money to 0 rather than leaving it
        // unchanged.
        long money = prefs.getLong("M0", 0);//long
        if (money >= 0) {
            battlescreen.setMoney(money);
        }

        // The long variable is reused for these int keys and cast back to int. A default of -1
        // marks a missing key, and the >= 0 test skips the setter.
        money = prefs.getInteger("L1", -1);//int //livesloss count
        if (money >= 0) {
            battlescreen.setLostlivescount((int) money);
        }
        money = prefs.getInteger("B0", -1);//int
        if (money >= 0) {
            battlescreen.getNextWavecontroller().setBrutal_round_counter((int) money);
        }
        money = prefs.getInteger("L2", -1);//int
        if (money >= 0) {
            battlescreen.setLosttowerscount((int) money);
        }
        money = prefs.getInteger("T0", -1);//int
        if (money >= 0) {
            battlescreen.setTowersbuilt((int) money);
        }
        money = prefs.getInteger("FWS", -1);//int
        if (money >= 0) {
            battlescreen.setFirstwavestarted(money == 1);
        }
        money = prefs.getInteger("K0", -1);//int
        if (money >= 0) {
            battlescreen.setKillCount((int) money);
        }
        // C0 defaults to 0, not -1, so the best chain kill count is always set, to 0 when the key
        // is missing.
        money = prefs.getInteger("C0", 0);//int
        if (money >= 0) {
            battlescreen.setBestChainKillCount((int) money);
        }

        // Read here but acted on only after the wave elements are restored, so the controller
        // starts with its elements in place.
        boolean shouldrestartwave = prefs.getInteger("N0", 0) == 1;//int

        money = prefs.getInteger("DWI", -1);//int
        if (money >= 0) {
            battlescreen.restoreDWI((int) money);
        }

        money = prefs.getLong("M1", 0);//long
        if (money >= 0) {
            battlescreen.setMoneyAward(money);
        }
        money = prefs.getLong("M3", -1);//long
        if (money >= 0) {
            battlescreen.setMoneyGenerated(money);
        }
        money = prefs.getLong("M4", -1);//long
        if (money >= 0) {
            battlescreen.setMoneySpent(money);
        }
        money = prefs.getLong("M2", -1);//long
        if (money >= 0) {
            battlescreen.setStartingmoney(money);
        }
        // Life is restored from L3 only when it is zero or more.
        money = prefs.getInteger("L3", -1);//int
        if (money >= 0) {
            battlescreen.setLife((int) money);
        }

        // The help string is handed to the local admin data only when it decrypts to a non-empty
        // string.
        newstr = decrypt(prefs.getString("H0", ""));
        if (!newstr.equals("")) {
            getDataController().getLocalAdminDatas().decodeHelpstring(newstr);
        }

        money = prefs.getLong("T1", -1);//long
        if (money >= 0) {
            battlescreen.setTotalXpEarned(money);
        }
        money = prefs.getLong("T2", -1);//long
        if (money >= 0) {
            battlescreen.setTotaldamage(money);
        }
        money = prefs.getLong("T3", -1);//long
        if (money >= 0) {
            battlescreen.setTotaldamage_enemy(money);
        }

        // Writes back whatever the battle screen now reports for the two damage totals and
        // flushes, so the store holds the values as set above.
        prefs.putLong("T2", (long) battlescreen.getTotaldamage());//long
        prefs.putLong("T3", (long) battlescreen.getTotaldamage_enemy());//long
        prefs.flush();

        // Any current hero is removed before H1 is read, so the battle ends up with either no hero
        // or exactly the restored one.
        battlescreen.deleteHeroe();
        newstr = decrypt(prefs.getString("H1", ""));
        if (!newstr.equals("")) {
            String[] drones = null;
            drones = newstr.split("\\|");
            if (drones != null) {
                for (int i = 0; i < drones.length; i++) {
                    String[] drone_params = drones[i].split(";");
                    // The hero record must have the 24 fields SaveGame writes for the hero.
                    if (drone_params.length == 24) {
                        // the animation index (6) is not passed on
                        battlescreen.restoreHeroe(
                                drone_params[0],//heroe id
                                drone_params[1],//heroeLevelOrig
                                drone_params[2],//upgradelevel
                                drone_params[3],//acid_damage
                                drone_params[4],//acid_frame
                                drone_params[5],//angle
                                drone_params[7],//forceangle
                                drone_params[8],//forcepower
                                drone_params[9],//freezecounter
                                drone_params[10],//geridamage
                                drone_params[11],//geriframe
                                drone_params[12],//nanodamage
                                drone_params[13],//nanoframe
                                drone_params[14],//hp
                                drone_params[15],//max hp
                                drone_params[16],//kill num
                                drone_params[17],//x
                                drone_params[18],//y
                                drone_params[19],//xp
                                drone_params[20],//home_x
                                drone_params[21],//home_y
                                drone_params[22],//hp_reanimation
                                drone_params[23]//starting xp
                        );
                    }
                }
            }
        }

        // Animation records need exactly 7 fields. They are restored before the enemy and stone
        // records, which carry an animation index.
        newstr = decrypt(prefs.getString("A1", ""));
        if (!newstr.equals("")) {
            String[] animations = null;
            animations = newstr.split("\\|");
            if (animations != null) {
                for (int i = 0; i < animations.length; i++) {
                    String[] animation_params = animations[i].split(";");
                    if (animation_params.length == 7) {
                        battlescreen.restoreAnim(
                                animation_params[0],
                                animation_params[1],
                                animation_params[2],
                                animation_params[3],
                                animation_params[4],
                                animation_params[5],
                                animation_params[6]
                        );
                    }
                }
            }
        }

        // Each '|'-separated piece is passed to restoreSeed as it is, with no field count check.
        newstr = decrypt(prefs.getString("N1", ""));
        if (!newstr.equals("")) {
            String[] seeds = null;
            seeds = newstr.split("\\|");
            if (seeds != null) {
                for (int i = 0; i < seeds.length; i++) {
                    battlescreen.restoreSeed(
                            seeds[i]
                    );
                }
            }
        }

        // Any non-empty starting value makes the loop run at least once. It then reads E0, E1, …
        // and stops at the first key whose decrypted value is empty, which includes a key that is
        // absent.
        String retStr = "asd";
        int h = -1;
        while (!retStr.equals("")) {
            h++;
            retStr = decrypt(prefs.getString("E" + String.valueOf(h), ""));

            if (!retStr.equals("")) {
                String[] lines = retStr.split("\\|");
                int animationindex = -1;
                if (lines.length > 0) {
                    // The first '|' piece is the animation index that SaveGame put in front of the
                    // group. Integer.parseInt throws NumberFormatException if it is not a number.
                    animationindex = Integer.parseInt(lines[0]);
                }
                if (animationindex >= 0) {
                    // Enemy records start at position 1, after the index. A group with only the
                    // index, as written for stone-only animations, restores nothing here.
                    for (int i = 1; i < lines.length; i++) {
                        String[] enemy_datas = lines[i].split(";");
                        // An enemy record needs all 32 fields. With the trailing ';' written after
                        // the last field, split(";") drops the empty tail and the count matches.
                        if (enemy_datas.length == 32) {
                            battlescreen.restoreEnemy(
                                    animationindex,
                                    enemy_datas[0],//hp
                                    enemy_datas[1],//maxhp
                                    enemy_datas[2],//upgradelevel
                                    enemy_datas[3],//xp
                                    enemy_datas[4],//enemytypeindex
                                    enemy_datas[5],//routeindex
                                    enemy_datas[6],//sizetypeindex
                                    enemy_datas[7],//deflection
                                    enemy_datas[8],//current x
                                    enemy_datas[9],//current y
                                    enemy_datas[10],//killnum
                                    enemy_datas[11],//hpmod
                                    enemy_datas[12],//mainenemy
                                    enemy_datas[13],//acid_damage
                                    enemy_datas[14],//acid_frame
                                    enemy_datas[15],//forceangle
                                    enemy_datas[16],//forcepower
                                    enemy_datas[17],//freezecounter
                                    enemy_datas[18],//geridamage
                                    enemy_datas[19],//geriframe
                                    enemy_datas[20],//nanodamage
                                    enemy_datas[21],//nanoframe
                                    enemy_datas[22],//escapeX
                                    enemy_datas[23],//escapeY
                                    enemy_datas[24],//escapeSeq
                                    enemy_datas[25],//damagemodifier
                                    enemy_datas[26],//speedmodifier_obj
                                    enemy_datas[27],//speedmodifier_freeze
                                    enemy_datas[28],//firstapperance
                                    enemy_datas[29],//seednum
                                    enemy_datas[30],//isinbrutalwave
                                    enemy_datas[31]//bossIndex
                            );
                        }
                    }
                }
            }
        }

        // Stone groups use the same scan as enemies, reading ST0, ST1, … until a key decrypts to
        // an empty string.
        retStr = "asd";
        h = -1;
        while (!retStr.equals("")) {
            h++;
            retStr = decrypt(prefs.getString("ST" + String.valueOf(h), ""));
            if (!retStr.equals("")) {
                String[] lines = retStr.split("\\|");
                int animationindex = -1;
                if (lines.length > 0) {
                    animationindex = Integer.parseInt(lines[0]);
                }
                // Unlike the enemy loop, stone records are passed on whatever index was parsed,
                // including -1 when lines is empty.
                for (int i = 1; i < lines.length; i++) {
                    String[] stones_datas = lines[i].split(";");
                    if (stones_datas.length == 10) {
                        battlescreen.restoreStone(
                                animationindex,
                                stones_datas[0],//hp
                                stones_datas[1],//maxhp
                                stones_datas[2],//unitsizetypeindex
                                stones_datas[3],//x
                                stones_datas[4],//y
                                stones_datas[5],//forceangle
                                stones_datas[6],//forcepower
                                stones_datas[7],//rotationspeed
                                stones_datas[8],//movement angle
                                stones_datas[9]//graph index
                        );
                    }
                }
            }
        }

        // Ordinary drones need 11 fields each. The hero was handled earlier from H1.
        newstr = decrypt(prefs.getString("D0", ""));
        if (!newstr.equals("")) {
            String[] lines = newstr.split("\\|");
            if (lines.length > 0) {
                for (int i = 0; i < lines.length; i++) {
                    String[] drone_datas = lines[i].split(";");
                    if (drone_datas.length == 11) {
                        battlescreen.restoredrone(
                                drone_datas[0],//hp
                                drone_datas[1],//maxhp
                                drone_datas[2],//upgrade level
                                drone_datas[3],//xp
                                drone_datas[4],//x
                                drone_datas[5],//y
                                drone_datas[6],//rotation
                                drone_datas[7],//graph index
                                drone_datas[8],//group
                                drone_datas[9],//xdiff
                                drone_datas[10]//ydiff
                        );
                    }
                }
            }
        }

        // Each wave element needs all 17 fields, passed in the order SaveGame wrote them.
        newstr = decrypt(prefs.getString("NWE", ""));
        if (!newstr.equals("")) {
            String[] nextwaves = null;
            nextwaves = newstr.split("\\|");
            if (nextwaves != null) {
                for (int i = 0; i < nextwaves.length; i++) {
                    String[] nextwavedatas = nextwaves[i].split(";");
                    if (nextwavedatas.length == 17) {
                        battlescreen.restoreNWE(
                                nextwavedatas[0],//nextwaveelements.get(i).getCurrentReleasednum()
                                nextwavedatas[1],//nextwaveelements.get(i).getReleasednum()
                                nextwavedatas[2],//nextwaveelements.get(i).getEnemynum()
                                nextwavedatas[3],//nextwaveelements.get(i).getEnemystrength()
                                nextwavedatas[4],//nextwaveelements.get(i).getResourceindex()
                                nextwavedatas[5],//nextwaveelements.get(i).getTotalhp()
                                nextwavedatas[6],//nextwaveelements.get(i).getEnemysizetype().ordinal()
                                nextwavedatas[7],//nextwaveelements.get(i).getEnemytype().getUnitType().ordinal()
                                nextwavedatas[8],//nextwaveelements.get(i).getFormation().ordinal()
                                nextwavedatas[9],//nextwaveelements.get(i).getMainEnemy()
                                nextwavedatas[10],//nextwaveelements.get(i).getDamagemodifier()
                                nextwavedatas[11],//nextwaveelements.get(i).getSpeedmodifier_obj()
                                nextwavedatas[12],//nextwaveelements.get(i).getSeed()
                                nextwavedatas[13],//nextwaveelements.get(i).isFirstappearance()
                                nextwavedatas[14],//nextwaveelements.get(i).getRace()
                                nextwavedatas[15],//nextwaveelements.get(i).getHpmodifier()
                                nextwavedatas[16]//nextwaveelements.get(i).isIsinbrutalwave()
                        );
                    }
                }
            }
        }

        // Restarts the wave controller when the saved N0 flag was 1, after wave parameters and
        // elements are in place.
        if (shouldrestartwave) {
            battlescreen.getNextWavecontroller().start();
        }

        // The bonus record is split on ';' only, because SaveGame strips the single trailing '|'.
        newstr = decrypt(prefs.getString("B3", ""));
        if (!newstr.equals("")) {
            String[] bonuses = null;
            bonuses = newstr.split(";");
            if (bonuses != null) {
                // Exactly the 14 values for the seven power types are required, or no bonus state
                // is restored.
                if (bonuses.length == 14) {
                    battlescreen.restoreBonuses(
                            bonuses[0],
                            bonuses[1],
                            bonuses[2],
                            bonuses[3],
                            bonuses[4],
                            bonuses[5],
                            bonuses[6],
                            bonuses[7],
                            bonuses[8],
                            bonuses[9],
                            bonuses[10],
                            bonuses[11],
                            bonuses[12],
                            bonuses[13]
                    );
                }
            }
        }
        // Black holes are restored from B2, 4 fields per record: x, y, range, state time.
        newstr = decrypt(prefs.getString("B2", ""));
        if (!newstr.equals("")) {
            String[] blackholes = null;
            blackholes = newstr.split("\\|");
            if (blackholes != null) {
                if (blackholes.length > 0) {
                    for (int i = 0; i < blackholes.length; i++) {
                        String[] blackholedatas = blackholes[i].split(";");
                        if (blackholedatas.length == 4) {
                            battlescreen.restoreBlackhole(
                                    blackholedatas[0],
                                    blackholedatas[1],
                                    blackholedatas[2],
                                    blackholedatas[3]
                            );
                        }
                    }
                }
            }
        }
        // Gravity bombs are restored from G0 with the same 4-field layout.
        newstr = decrypt(prefs.getString("G0", ""));
        if (!newstr.equals("")) {
            String[] gravitybombs = null;
            gravitybombs = newstr.split("\\|");
            if (gravitybombs != null) {
                if (gravitybombs.length > 0) {
                    for (int i = 0; i < gravitybombs.length; i++) {
                        String[] gravitybombdatas = gravitybombs[i].split(";");
                        if (gravitybombdatas.length == 4) {
                            battlescreen.restoreGravitybomb(
                                    gravitybombdatas[0],
                                    gravitybombdatas[1],
                                    gravitybombdatas[2],
                                    gravitybombdatas[3]
                            );
                        }
                    }
                }
            }
        }
        // Teleports are restored from T4, 4 fields per record, into restoreTeleport.
        newstr = decrypt(prefs.getString("T4", ""));
        if (!newstr.equals("")) {
            String[] gravitybombs = null;
            gravitybombs = newstr.split("\\|");
            if (gravitybombs != null) {
                if (gravitybombs.length > 0) {
                    for (int i = 0; i < gravitybombs.length; i++) {
                        String[] gravitybombdatas = gravitybombs[i].split(";");
                        if (gravitybombdatas.length == 4) {
                            battlescreen.restoreTeleport(
                                    gravitybombdatas[0],
                                    gravitybombdatas[1],
                                    gravitybombdatas[2],
                                    gravitybombdatas[3]
                            );
                        }
                    }
                }
            }
        }
        // Heal-repair effects are restored from H2, 4 fields per record.
        newstr = decrypt(prefs.getString("H2", ""));
        if (!newstr.equals("")) {
            String[] healrepairs = null;
            healrepairs = newstr.split("\\|");
            if (healrepairs != null) {
                if (healrepairs.length > 0) {
                    for (int i = 0; i < healrepairs.length; i++) {
                        String[] healrepairsdatas = healrepairs[i].split(";");
                        if (healrepairsdatas.length == 4) {
                            battlescreen.restoreHealRepair(
                                    healrepairsdatas[0],
                                    healrepairsdatas[1],
                                    healrepairsdatas[2],
                                    healrepairsdatas[3]
                            );
                        }
                    }
                }
            }
        }
        // Blast waves are restored from B1 and need all 14 fields, the colour arriving as its
        // packed int text.
        newstr = decrypt(prefs.getString("B1", ""));
        if (!newstr.equals("")) {
            String[] gravitybombs = null;
            gravitybombs = newstr.split("\\|");
            if (gravitybombs != null) {
                if (gravitybombs.length > 0) {
                    for (int i = 0; i < gravitybombs.length; i++) {
                        String[] gravitybombdatas = gravitybombs[i].split(";");
                        if (gravitybombdatas.length == 14) {
                            battlescreen.restoreBlastwave(
                                    gravitybombdatas[0],
                                    gravitybombdatas[1],
                                    gravitybombdatas[2],
                                    gravitybombdatas[3],
                                    gravitybombdatas[4],
                                    gravitybombdatas[5],
                                    gravitybombdatas[6],
                                    gravitybombdatas[7],
                                    gravitybombdatas[8],
                                    gravitybombdatas[9],
                                    gravitybombdatas[10],
                                    gravitybombdatas[11],
                                    gravitybombdatas[12],
                                    gravitybombdatas[13]
                            );
                        }
                    }
                }
            }
        }
        // Stone clouds are restored from S1, 4 fields per record, and this is the last step of the
        // load.
        newstr = decrypt(prefs.getString("S1", ""));
        if (!newstr.equals("")) {
            String[] stoneclouds = null;
            stoneclouds = newstr.split("\\|");
            if (stoneclouds != null) {
                if (stoneclouds.length > 0) {
                    for (int i = 0; i < stoneclouds.length; i++) {
                        String[] stoneclouddatas = stoneclouds[i].split(";");
                        if (stoneclouddatas.length == 4) {
                            battlescreen.restoreStonecloud(
                                    stoneclouddatas[0],
                                    stoneclouddatas[1],
                                    stoneclouddatas[2],
                                    stoneclouddatas[3]
                            );
                        }
                    }
                }
            }
        }
    }

    /**
     * Reaches the DataController through the running application listener. It assumes that
     * listener is a MicroTowerDefense, and any other type would throw ClassCastException. encrypt,
     * decrypt and both save and load depend on it.
     */
    private DataController getDataController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
}
