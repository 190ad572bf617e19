package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.menus.MenuAnimation;
import com.solvirio.microtowerdefense.menus.StoryController;

public class DefaultScreen implements Screen, InputProcessor {

    private int saved_width = 0;
    private int saved_height = 0;

    private int saved_rotation = 0;
    private Input.Orientation saved_orientation;

    private final OrthographicCamera cam;

    private Stage stage_front;

    Image defimfriedchicken;

    ImageButton defimback_back;

    ImageButton defimback_quit;
    Image defimsound;
    Image defimmusic;
    Image defimforbidden_sound;

    Image defimforbidden_music;
    private Stage stage;
    private boolean canclose = false;
    private boolean canquit = false;

    private boolean isinitposcallable;
    HelpHand helphand;
    private MicroTowerDefense.TScreenType screentype;
    private boolean inited_reinitpos;

    public enum GroupType {gtAllMoreFriedchickenCenter, gtAllMoreFriedchickenCenterRank, gtAllMoreFriedchickenLeft,gtNoMoreFriedchickenCloseNotTopFriedchicken,gtNoMoreFriedchickenBackTopFriedchicken,gtNoMoreFriedchickenBackNoTopFriedchicken,gtNoMoreFriedchickenBackTopFriedchickenNoBack};

    /**************************************************************************
     * Chamada para inicializar todos os objetos visiveis da tela de acordo com
     * o tipo de tela.
     *************************************************************************/
    private void reinitPos() {

        // Cleared for the whole rebuild and set again only at the very end, so any early return
        // below leaves it false.
        inited_reinitpos = false;

        if (getMenuanimation() == null) {
            // Caso seja null, reinicialize o menuanimation.
        	((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation = new MenuAnimation();
        } else {
            ((MicroTowerDefense) Gdx.app.getApplicationListener()).menuAnimation.checkSize();
        }

        // The size, rotation and orientation are recorded before the null checks, so they are
        // stored even when the layout is skipped.
        isinitposcallable = true;
        saved_orientation = Gdx.input.getNativeOrientation();
        saved_width = Gdx.graphics.getWidth();
        saved_height = Gdx.graphics.getHeight();

        saved_rotation = Gdx.input.getRotation();
        // If any icon image is missing, everything below is skipped, including the per-screen
        // layout and raising the helpers.
        if (defimsound == null || defimmusic == null || defimforbidden_music == null || defimforbidden_sound == null) {
            return;
        }

        if (defimback_back == null) {
            return;
        }

        if (defimback_quit == null) {
            return;
        }

        {
            // Ajuste a projeção do batch de título à câmera.
            getTitleBatch().getProjectionMatrix().set(cam.combined);

            // Tamanho dos ícones e margem, conforme a orientação da tela
            int offs = Gdx.graphics.getWidth() / 40;
            // In both orientations the icon size comes from the longer side and the margin from
            // the shorter one, using integer division. For example, 1920x1080 gives iconsize 71
            // and offs 27.
            int iconsize = Gdx.graphics.getHeight() / 27;

            if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) {
                iconsize = Gdx.graphics.getWidth() / 27;
                offs = Gdx.graphics.getHeight() / 40;
            }

            // Icons are never smaller than the friedchicken image's height.
            if (getImfriedchickengetHeight() > iconsize) {
                iconsize = (int) getImfriedchickengetHeight();
            }

            // Posição y dos ícones no topo da tela
            getDataController().icon_y = Gdx.graphics.getHeight() - iconsize - offs;

            // Both flags are cleared on every relayout.
            canclose = false;
            canquit = false;

            if (defimfriedchicken != null) {

                // e is taken from the image's height before it is changed. With a font height of
                // 40 and an image height of 80, e is 0.5, so the width is halved whatever the new
                // height is.
                defimfriedchicken.setColor(Color.WHITE);

                // A largura do friedchicken é escalada pela altura da fonte grande
                float e = getResourceController().getFontNumHeight(getResourceController().bigfont)
                        / defimfriedchicken.getHeight();
                defimfriedchicken.setHeight(getImfriedchickengetHeight());
                defimfriedchicken.setWidth(defimfriedchicken.getWidth() * e);

            }
            
            // Defina o btn back para o lado superior direito
            if (getAgroupType() == GroupType.gtNoMoreFriedchickenBackTopFriedchickenNoBack) {
                // Tire os botões back e quit
               	defimback_back.setBounds(-500, -500, 10, 10);
               	// Buttons are hidden by moving them off screen to (-500, -500) at 10x10, not by
               	// turning off their visibility.
               	defimback_quit.setBounds(-500, -500, 10, 10);
            }else if (getAgroupType() == GroupType.gtNoMoreFriedchickenCloseNotTopFriedchicken) {

                // Oculte o botão back
                defimback_back.setBounds(-500, -500, 10, 10);

                // Coloque o botão quit no canto superior direito
                defimback_quit.setBounds(Gdx.graphics.getWidth() - (Gdx.graphics.getWidth() / 40f) - iconsize,
                        getDataController().icon_y, iconsize, iconsize);

            } else {

                defimback_quit.setBounds(-500, -500, 10, 10);

                // The gap here is width/40f rather than offs. For 1920 wide and a 71 icon, x =
                // 1920 - 48 - 71 = 1801.
                defimback_back.setBounds(Gdx.graphics.getWidth() - (Gdx.graphics.getWidth() / 40f) - iconsize,
                        getDataController().icon_y, iconsize, iconsize);
            }

            defimsound.setBounds(offs, getDataController().icon_y, iconsize, iconsize);

            // The forbidden overlay shares the sound icon's bounds and is tinted red. It shows
            // only while sound is off.
            defimforbidden_sound.setBounds(offs, getDataController().icon_y, iconsize, iconsize);

            // This relies on defimsound's bounds being set first, since music sits one width/40
            // gap to the right of it.
            defimmusic.setBounds(defimsound.getRight() + Gdx.graphics.getWidth() / 40f,
                    getDataController().icon_y, iconsize, iconsize);

            defimforbidden_music.setBounds(defimsound.getRight() + Gdx.graphics.getWidth() / 40f,
                    getDataController().icon_y, iconsize, iconsize);

            defimforbidden_music.setColor(Color.RED);

            defimforbidden_sound.setColor(Color.RED);

            defimforbidden_sound.setVisible(!getDataController().isSoundOn());
            defimforbidden_music.setVisible(!getDataController().isMusicOn());

            // Reinicie os ranks no stage
            getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(stage);

            // reset de todas as posições
            ResetAllPos();

            // Atualize a nuvem em algumas ocasiões, outras não
            if (getAgroupType() != GroupType.gtNoMoreFriedchickenCloseNotTopFriedchicken
                    && getAgroupType() != GroupType.gtNoMoreFriedchickenBackNoTopFriedchicken) {
                // The friedchicken text is not refreshed for the two group types without a top
                // friedchicken.
                refreshImfriedchickenText(true);
            }
        }

        // Conforme o tipo de tela, coloque nos lugares corretos todos os
        // objetos dessa tela
        switch (screentype) {
            case Endgame:
                reinitPos_endgame();
                break;

            case Brief:
                reinitPos_brief();
                break;

            case BuyFriedChicken:
                reinitPos_buyfriedchicken();
                break;

            case NewresearchCompleted:
                reinitPos_newresearch();
                break;

            // All GameInfo subpages share one layout routine.
            case GameInfo_TechTree:
            case GameInfo_FriedChickenSystem:
                
            case GameInfo_BuildingHelp:                
            case GameInfo_BrutalRounds:                
            case GameInfo_Towers:                
            case GameInfo_UIElements:
                
            	reInitPos_ginfo_all(0);
                break;
            case Research:
                reinitPos_Research();
            	break;
            case ResearchLab:
                reinitPos_ResearchLab();
                break;

            case BrutalRoundStart:
                reInitPos_BrutalRoundStart();
                break;

            case Story:
                // The story is initialised at the current step before it is laid out.
                init_story(StoryController.STORYFORWARDDIRECTION.CURRENT);
                reinitPos_story();
                break;

            case BonusReinforments:
                reinitPos_BonusReinforments();
                break;

            case GameMenu:
                reinitPos_gamemenu();
                break;

            case Debug:
                reinitPos_debug();
                break;

            case Upgrades:
                reinitPos_Upgrade();
                break;

            case Heroe:
                reinitPos_Heroe();
                break;

            case GameInfo:
                reinitPos_GameInfo();
                break;

            case GameInfo_Credits:
                reinitPos_credits();
                break;

            case Options:
                reinitPos_Options();
                break;

            // Other screen types get only the common icon layout.
            default:
                break;
        }

        // Ok, agora vamos colocar os dois helpers em cima de tudo, para exibição
        if (helphand.getActor1(stage_front) != null) {
            // This runs after every per-screen layout, so the helper actors end up above
            // everything placed there.
            helphand.getActor1(stage_front).toFront();
        }

        if (helphand.getActor2(stage_front) != null) {
            helphand.getActor2(stage_front).toFront();
        }

        // Reached only when the full layout completed.
        inited_reinitpos = true;
    }

}
