package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.helper.HelpHandXY;
import com.solvirio.microtowerdefense.battle.helper.IngameInfo;
import com.solvirio.microtowerdefense.battle.helper.IngamePause;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.misc.Functions;
import com.solvirio.microtowerdefense.soundmanager.SoundController;
import java.util.LinkedList;

/**
 * Battle screen. It takes gestures and keyboard shortcuts and holds the map, units, selection, the
 * armed power and the dialog state.
 */
public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen{

    private MdMap amap;
    private LinkedList<Enemy> enemies;
    private LinkedList<Drone> drones;
    private Drone heroe_drone=null;
    private LinkedList<BulletType> BulletTypes;

    private BonusController bonuscontroller;

    private boolean pankeyboard=false;
    private boolean global_clamp=true;

    public enum TState{UNITPROPERTIES,TOWERPROPERTIES,BUILDINGAVAIABLE,NEUTRAL,BUILDING_ANIMATION_AVAIABLE};

    public enum TAction{NONE,BOMB,BLACKHOLE,TELEPORT,HEALREPAIR,STONE,DRONES,GRAVITYBOMB};
    private TAction action=TAction.NONE;

    private Tower selectedTower=null;
    private BattleGuiController battleGuiController=null;
    private MovingObject selectedobject=null;
    private IngamePause ingamepause=null;
    private IngameInfo ingameinfo=null;

    public enum TBattleState{RUNNING,PAUSEDIALOG,VICTORY,DEFEAT,INFODIALOG};
    private TBattleState battlestate=TBattleState.RUNNING;

    /**
     * The last enemy animation index handed out. -1 means none yet.
     */
    private int allanimationsindex=-1;

    public void actionStone(){
        // Selection, state and builder buttons are reset before the power is toggled, so no panel
        // stays open while a power is armed.
        clearSelectedObject();
        getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        setState(TState.NEUTRAL);
        battleGuiController.resetBuilderButtonPos();

        // Pressing the same power again cancels it. It is only armed when its bonus is ready;
        // otherwise the action stays as it was.
        if (action==TAction.STONE){
            action=TAction.NONE;
        }else{
            if (bonuscontroller.isReady(BonusControllerItem.PowerType.STONECLOUD)){
                action=TAction.STONE;
            }
        }
        getBattleGuiController().updatePos();
    }

    public void actionGravityBomb(){
        clearSelectedObject();
        getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        setState(TState.NEUTRAL);
        battleGuiController.resetBuilderButtonPos();

        if (action==TAction.GRAVITYBOMB){
            action=TAction.NONE;
        }else{
            if (bonuscontroller.isReady(BonusControllerItem.PowerType.GRAVITYBOMB)){
                action=TAction.GRAVITYBOMB;
            }
        }
        getBattleGuiController().updatePos();
    }

    public void actionBlackhole(){
        clearSelectedObject();
        getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        setState(TState.NEUTRAL);
        battleGuiController.resetBuilderButtonPos();

        if (action==TAction.BLACKHOLE){
            action=TAction.NONE;
        }else{
            if (bonuscontroller.isReady(BonusControllerItem.PowerType.BLACKHOLE)){
                action=TAction.BLACKHOLE;
            }
        }
        getBattleGuiController().updatePos();
    }

    public void nextWaveClick(){
        // Starting a wave from here counts as having seen the tap-start-twice help.
        if (!getDataController().getLocalAdminDatas().getInteractive_help_tapstarttwice()){
            getDataController().getLocalAdminDatas().setInteractive_help_tapstarttwice(true);
        }

        // An unchecked button starts the next wave. A checked button only shows the next-wave info
        // box.
        if (!battleGuiController.getButtonNextwave().isChecked()){
            battleGuiController.setDisableBonuses(false);
            battleGuiController.infoBoxClear();
            getResourceController().playSoundQueue(SoundController.Sounds.menu_button);

            /* generate money if nextwave pushed*/
            getNextWavecontroller().start();
            // Read the progress before the wave is created, so the forced-start money is based on
            // the value from before the call.
            float time=getNextWavecontroller().getNextwaveProgress();
            // Money, XP and the wave banner are only given when a wave was actually created.
            if (getNextWavecontroller().createNextWaveIfAvaiable(enemies.size(),getBrutalEnemyCount(),this)){
                setFirstwavestarted(true);
                forcedNextwaveMoney(time);
                nextWaveXpAndText();
            }
        }else{
            battleGuiController.infoBox_nextwave();
            getResourceController().playSoundQueue(SoundController.Sounds.menu_button);
        }
        getBattleGuiController().updatePos();
    }

    public void nextWaveXpAndText(){
        // The speed line is empty when there is no bonus, and the brutal line is empty when the
        // factor is 1. Both numbers are cut off, not rounded: 0.25 shows "25%" and 2.5 shows "2x".
        battleGuiController.timedCenterText("Wave "+getNextWavecontroller().getWave(),
                "Enemy num: "+getNextWavecontroller().getTotalenemyNum(),
                getNextWavecontroller().getSpeed_bonus_round()>0.0f?"WARNING! Speed bonus "+(int)(getNextWavecontroller().getSpeed_bonus_round()*100.0f)+"%":"",
                getNextWavecontroller().getBrutal_round()!=1.0f?"BRUTAL ROUND: "+(int)getNextWavecontroller().getBrutal_round()+"x times more HP":"",
                240,false);
    }

    public TowerType getTowerType(TowerType.TTowerType towertype) {
        TowerType result=null;
        for (int i=0;i<getTowerTypes().size();i++){
            if (getTowerTypes().get(i).getID()==towertype){
                result=getTowerTypes().get(i);
                break;
            }
        }
        // If no tower type matches, the first one is used. The result is null only when the list
        // is empty.
        if (result==null){//default
            if (getTowerTypes().size()>0){
                result=getTowerTypes().get(0);
            }
        }
        return result;
    }

    private BulletType getBulletType(BulletType.TTBulletType btype) {
        BulletType result=null;
        for (int i=0;i<BulletTypes.size();i++){
            if (BulletTypes.get(i).gettBulletType()==btype){
                result=BulletTypes.get(i);
                break;
            }
        }
        // If no bullet type matches, the first one is used. The result is null only when the list
        // is empty.
        if (result==null){//default
            if (BulletTypes.size()>0){
                result=BulletTypes.get(0);
            }
        }
        return result;
    }


    private void checkPanMove(){
        int deltax=getSelection().getDeltaX(amap);
        // Clamping is turned off before this pan so the view can follow the cursor. The delta is
        // negated and applied only on the horizontal axis.
        global_clamp=false;
        pan(0,0,-deltax,0);
    }


    private void moveCursor(int deg){
        // Marks that the cursor is moving from the keyboard, not from touch.
        pankeyboard=true;

        // Key direction is turned by the map orientation and brought into 0..359. For example,
        // orientation 270 plus key 180 gives 450, which becomes 90 and moves the cursor up. Only
        // the four right angles move the cursor.
        int keyrot=Functions.convertOrientationtoDegree(getMap().getOrientation())+deg;
        while(keyrot<0) keyrot+=360;
        while(keyrot>=360) keyrot-=360;
        if (keyrot!=0){
            if (keyrot==90){
                getSelection().moveCursorUp();
            }else if (keyrot==180){
                getSelection().moveCursorLeft();
            }else if (keyrot==270){
                getSelection().moveCursorDown();
            }
        }else{
            getSelection().moveCursorRight();
        }
    }


    /* keyboard shortcuts */
    public void keydown_ext(int keycode) {
        switch (keycode) {
            case Input.Keys.BACK:
            case Input.Keys.ESCAPE:
                // Escape goes one step back at a time: first it cancels a pending power, then it
                // clears any selection, and only then does it pause.
                if (action!=TAction.NONE){
                    action=TAction.NONE;//CANCEL
                }else if (this.selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                    clearSelectedTowerAndObject(true);
                } else {
                    this.pauseGameDialog();
                    pan(0, 0, 0, 0);
                }
                break;
            // P always pauses, clearing any selection first.
            case Input.Keys.P: {
                if (this.selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                    clearSelectedTowerAndObject(true);
                }
                this.pauseGameDialog();
                pan(0, 0, 0, 0);
                break;
            }
            case Input.Keys.S: {
                if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.selltowerTouchup(true);
                }else{
                    selectNextUnit();
                }
                break;
            }
            case Input.Keys.Q: {
                getMap().setInfopanel_pos(1 - this.amap.getInfopanel_pos());
                battleGuiController.menupos_refresh();
                break;
            }
            case Input.Keys.H:
                selectHero();
                break;
            case Input.Keys.C:{
                if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.changeallcoingentowerTouchup(true);
                }else{
                    if (action!=TAction.NONE){
                        action=TAction.NONE;//CANCEL
                    }
                }
                break;
            }

            case Input.Keys.G:
            case Input.Keys.M:
                moveSelectedObject();
                break;

            case Input.Keys.DOWN: {
                moveCursor(270);
                checkPanMove();
                break;
            }
            case Input.Keys.LEFT: {
                moveCursor(180);
                checkPanMove();
                break;
            }
            case Input.Keys.UP: {
                moveCursor(90);
                checkPanMove();
                break;
            }
            case Input.Keys.RIGHT: {
                moveCursor(0);
                checkPanMove();
                break;
            }
            // Powers 5 to 7 can only be armed when no tower or unit panel is open.
            case Input.Keys.NUM_5: {
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    this.actionStone();
                }
                break;
            }
            case Input.Keys.NUM_6: {
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    this.actionGravityBomb();
                }
                break;
            }
            case Input.Keys.NUM_7: {
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    this.actionBlackhole();
                }
                break;
            }

            case Input.Keys.ENTER:
            case Input.Keys.A:{
                // With a power armed, this key places it at the cursor; otherwise it moves the
                // selected unit there.
                if (action!=TAction.NONE){
                    this.createAction(this.getCursorX(),this.getCursorY());//Builds tower using the cursor, or selects tower/unit
                }else{
                    moveSelectedObject();
                }
                break;
            }

            case Input.Keys.B:
                updateState(2, false, false);
                break;
            case Input.Keys.W:
            case Input.Keys.N:
                nextWaveClick();
                break;
            case Input.Keys.U:{
                if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.helpchecklvlupg();
                    battleGuiController.upgradetowerLevelTouchUp(true);
                }else{
                    selectNextUnit();
                }
                break;
            }
            case Input.Keys.D:{
                // The first simulated turn starts from the device rotation. After that the stored
                // angle changes by 90 each time. Width and height of the window are swapped to
                // match the new orientation.
                if (!amap.isSimulatedrotation()){
                    amap.setSimulatedrotation(true);
                    amap.setSimulatedangle(Gdx.input.getRotation()-90);
                }else{
                    amap.setSimulatedangle(amap.getSimulatedangle()-90);
                }
                // Keeps the angle from going below 0: -90 becomes 270.
                if (amap.getSimulatedangle()<0) amap.setSimulatedangle(amap.getSimulatedangle()+360);
                Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());

                pan(0, 0, 0, 0);
                break;
            }
            case Input.Keys.F:{
                if (!amap.isSimulatedrotation()){
                    amap.setSimulatedrotation(true);
                    amap.setSimulatedangle(Gdx.input.getRotation()+90);
                }else{
                    amap.setSimulatedangle(amap.getSimulatedangle()+90);
                }
                // Wraps only above 360, so an angle of exactly 360 is kept as it is.
                if (amap.getSimulatedangle()>360) amap.setSimulatedangle(amap.getSimulatedangle()-360);
                Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
                pan(0, 0, 0, 0);
                break;
            }
            case Input.Keys.E:
            case Input.Keys.L:{
                break;
            }
            case Input.Keys.X:{
                getDataController().nextGameSpeed();
                break;
            }
            case Input.Keys.NUM_1:{
                if (getState()==TState.NEUTRAL){//no units, towers selected
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionDrones();
                }
                // The state is read again after the action call above, so the build or upgrade
                // branch sees the state as that call left it.
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.topleftTouchup(true);
                }else if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.public_helpcheckupg(1);
                    battleGuiController.upgradetower1Touchup(true);
                }
                break;
            }
            case Input.Keys.NUM_2:{
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionBomb();
                }
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.toprightTouchup(true);
                }else if (getState()==TState.TOWERPROPERTIES){
                    // For XP and coin generators, key 2 switches all generators of that kind
                    // instead of taking upgrade path 2.
                    boolean xpgendone=false;
                    if (getSelectedTower()!=null){
                        if (getSelectedTower().getTowerType().getID()==TowerType.TTowerType.XPGENERATOR){
                            xpgendone=true;
                            battleGuiController.changeallxpgentowerTouchup(true);
                        }else if (getSelectedTower().getTowerType().getID()==TowerType.TTowerType.COINGENERATOR){
                            xpgendone=true;
                            battleGuiController.changeallcoingentowerTouchup(true);
                        }
                    }

                    if (xpgendone==false){
                        battleGuiController.public_helpcheckupg(2);
                        battleGuiController.upgradetower2Touchup(true);
                    }
                }
                break;
            }
            case Input.Keys.NUM_3:{
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionHealRepair();
                }
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.bottomleftTouchup(true);
                }else if (getState()==TState.TOWERPROPERTIES){
                    battleGuiController.public_helpcheckupg(3);
                    battleGuiController.upgradetower3Touchup(true);
                }
                break;
            }

            case Input.Keys.NUM_4:{
                if (getState()==TState.NEUTRAL){
                    if (selectedTower != null || selectedobject != null || (getMultipleselectedobject() != null && getMultipleselectedobject().size() > 0)) {
                        clearSelectedTowerAndObject(true);
                    }
                    actionTeleport();
                }
                if (getState()==TState.BUILDINGAVAIABLE || this.getState()==TState.BUILDING_ANIMATION_AVAIABLE){
                    battleGuiController.bottomrightTouchup(true);
                }
                break;
            }
        }
    }

    public TAction getAction(){return action;}

    private void selectNextUnit(){
        action=TAction.NONE;
        clearSelectedTower();

        if (getSelectedObject()==null){
            if (drones.size()>0){
                setSelectedObject(drones.getFirst());
            }else if(heroe_drone!=null){
                setSelectedObject(heroe_drone);
            }
        }else{
            // The cycle runs through the drones in list order, then the hero, then back to the
            // first drone. A selection that is not a drone, such as the hero, starts again at the
            // first drone. With no drones and no hero the selection stays as it is.
            int id=drones.indexOf(getSelectedObject());

            if (id<0){
                if (drones.size()>0){
                    setSelectedObject(drones.getFirst());
                }else if(heroe_drone!=null){
                    setSelectedObject(heroe_drone);
                }
            }else{
                id++;
                if (id>=drones.size()){
                    //go to hero
                    if(heroe_drone!=null){
                        setSelectedObject(heroe_drone);
                    }else if (drones.size()>0){
                        setSelectedObject(drones.getFirst());
                    }
                }else{
                    setSelectedObject(drones.get(id));
                }
            }
        }
    }
    public void selectHero(){
        action=TAction.NONE;
        // The action is always cancelled. The selection only changes when a hero exists.
        if (heroe_drone!=null){
            clearSelectedTowerAndObject(true);
            setSelectedObject(heroe_drone);
        }
    }

    private int getCursorX(){
        // Turns a field index into a pixel position on 32-pixel tiles, half a tile back. Field 3
        // gives (3-0.5)*32 = 80.
        return (int) ((getSelection().getSelectedfield_x()-0.5f)*32.0f);
    }

    private int getCursorY(){
        return (int) ((getSelection().getSelectedfield_y()-0.5f)*32.0f);
    }

    /**
     * Sends the selected object to the field under the keyboard cursor.
     */
    private void moveSelectedObject(){
        gotoXY(getCursorX(), getCursorY(),false);
    }

    public int getNextEnemyResourceIndex(ResourceController.UnitType type,int standing_angle,int width,int height,boolean use_oneanimation_only, WaveElement.UnitSizeType sizeType){
        // Indices start at 0 because the field starts at -1. Each call registers a new entry, and
        // no index is handed out twice.
        allanimationsindex++;
        putAllanim(allanimationsindex,type,standing_angle,width,height, use_oneanimation_only, sizeType);
        return allanimationsindex;
    }


    public void pauseGameDialog(){
        battlestate=TBattleState.PAUSEDIALOG;
        // The game is saved before the dialog opens.
        getDataController().saveGameData(this);
        getResourceController().stopAllPauseMusic();
        ingamepause.reset();
        ingamepause.start();

        // Continuous rendering stops while paused. The single render request makes sure the pause
        // dialog is still drawn once.
        Gdx.graphics.setContinuousRendering(false);
        Gdx.graphics.requestRendering();
    }

    private void infoGameDialog(String message,int icon,HelpHandXY.FROMDIRECTION fromdir){
        // The game is saved, then the data is set before reset and start, so the dialog opens with
        // the new message.
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,icon, fromdir, IngameInfo.INGAMEINFOTYPE.OK_BUTTON);
        ingameinfo.reset();
        ingameinfo.start();
    }

    private void infoGameDialog(String message,MovingObject mo,HelpHandXY.FROMDIRECTION fromdir){
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,mo, fromdir, IngameInfo.INGAMEINFOTYPE.OK_BUTTON);
        ingameinfo.reset();
        ingameinfo.start();
    }

    private void infoGameDialogNoButtons(String message,int icon,HelpHandXY.FROMDIRECTION fromdir){
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,icon, fromdir, IngameInfo.INGAMEINFOTYPE.NO_BUTTONS);
        ingameinfo.reset();
        ingameinfo.start();
    }

    private void infoGameDialogNoButtons(String message,Actor mo,HelpHandXY.FROMDIRECTION fromdir){
        getDataController().saveGameData(this);
        battlestate=TBattleState.INFODIALOG;
        ingameinfo.setDatas(message,mo, fromdir, IngameInfo.INGAMEINFOTYPE.NO_BUTTONS);
        ingameinfo.reset();
        ingameinfo.start();
    }

    public MdMap getMap(){
        return amap;
    }

}
