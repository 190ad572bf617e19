package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Lays out and draws the status bar (wave, enemy counts, lives, money) in screen pixels, and
 * decides which side the new-creature info box goes on.
 */
public class BattleGuiController {

    private Actor targetActor;
    private SpriteBatch titleBatchGui = null;
    private int newunitinfo_posx = 0;
    private boolean newunitinfo_posx_rightjustify = false;
    private GridPoint2 fps_pos = null;
    public GridPoint2 wave_pos = null;
    private GridPoint2 enemynum_pos = null;
    private GridPoint2 enemynumbrutal_pos = null;
    private GridPoint2 lives_pos = null;
    private GridPoint2 money_pos = null;
    public GridPoint2 livespic_pos = null;
    public GridPoint2 enemynumpic_pos = null;
    public GridPoint2 enemynumbrutalpic_pos = null;
    public GridPoint2 moneypic_pos = null;
    // background of the wave / enemies / lives / money bar
    private float x_liv_mon_bg = -500;
    private float y_liv_mon_bg = -500;
    private float w_liv_mon_bg = -500;
    private float h_liv_mon_bg = -500;
    private float lives_money_height = 0;
    private final BattleScreen battle;

    /**
     * Positions come from the text widths at the time of this call, and draw_money_lives_enemynum
     * only reads them. Call this again when the screen size or the shown values change.
     */
    public void resizeCalcPos() {
        int enemy_count = 0;
        String text_enemy_count = "";
        String text_brutal_enemy_count = "";
        String text_money = "";
        String text_lives = "";
        String text_wave = "";
        int info_to_left = 1;

        x_liv_mon_bg = -500;
        y_liv_mon_bg = -500;
        w_liv_mon_bg = -500;
        h_liv_mon_bg = -500;

        if (targetActor != null) {
            targetActor.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        }

        // Brutal enemies are included in getEnemies(), so they are subtracted here. The result is
        // clamped to zero if the brutal count is larger than the list.
        enemy_count = battle.getEnemies().size()-battle.getBrutalEnemyCount();
        if (enemy_count<0) {
            enemy_count = 0;
        }
        text_enemy_count = ""+enemy_count;
        text_brutal_enemy_count = ""+battle.getBrutalEnemyCount();
        // info_to_left is the number of symbol gaps: 4 when brutal enemies are shown, 3 otherwise.
        // The x formulas below scale by it, so the bar shifts by one gap when that entry appears.
        info_to_left = 4;
        if (battle.getBrutalEnemyCount()==0) {
            text_brutal_enemy_count = "";
            info_to_left=3;
        }
        text_money = ""+battle.getMoney();
        text_lives = ""+battle.getLife();
        text_wave = battle.getNextWavecontroller().getWave()+"/"+battle.getNextWavecontroller().getMaxWave();
        float zero_width = getResourceController().getWidth(getGuitools().getAfont(), "0");
        // info symbols position
        lives_money_height = getResourceController().getFontHeight(getGuitools().getAfont());
        float gap_liv_mon = lives_money_height/3;
        float gap_sym_liv_mon = lives_money_height;
        // info position
        float text_lives_width = getResourceController().getWidth(getGuitools().getAfont(), text_lives);
        float text_enemy_count_width = getResourceController().getWidth(getGuitools().getAfont(), text_enemy_count);
        float text_brutal_enemy_count_width = getResourceController().getWidth(getGuitools().getAfont(), text_brutal_enemy_count);
        if (text_brutal_enemy_count.isEmpty()) {
            text_brutal_enemy_count_width = 0;
        }
        float text_wave_width = getResourceController().getWidth(getGuitools().getAfont(), text_wave);

        float lives_money_width = 0;
        // Money width is reserved in blocks of three "0" widths, so the bar only grows every third
        // digit. For example, money 1250 has 4 characters, ceil(4/3)=2, so 6 zero widths are
        // reserved.
        lives_money_width+=(float)(Math.ceil(text_money.length()/3f)*3f*zero_width);
        lives_money_width+=text_lives_width;
        lives_money_width+=text_enemy_count_width;
        lives_money_width+=text_brutal_enemy_count_width;
        // One font-height square per slot, plus one more when the brutal entry is shown.
        lives_money_width+=lives_money_height*(5+(text_brutal_enemy_count.isEmpty()?0:1));

        lives_money_width+=gap_liv_mon*5;
        lives_money_width+=gap_sym_liv_mon*(info_to_left);

        int safe_y_cam = Gdx.graphics.getHeight();
        int safe_x_cam = Gdx.graphics.getWidth();
        // left edge of the free area, used for the fps counter
        int safe_x_start = 0;

        // The info panel shrinks the top edge in portrait, or the right or left edge in landscape.
        // Which side it takes depends on both the orientation and getInfopanel_pos().
        switch (battle.getMap().getOrientation()) {
            case PORTRAIT: {
                if (battle.getMap().getInfopanel_pos()==0) { safe_y_cam = Gdx.graphics.getHeight()-battle.getMap().getInfopanel_height(); }
                break;
            }
            case PORTRAIT_INVERSE: {
                if (battle.getMap().getInfopanel_pos()!=0) { safe_y_cam = Gdx.graphics.getHeight()-battle.getMap().getInfopanel_height(); }
                break;
            }
            case LANDSCAPE: {
                if (battle.getMap().getInfopanel_pos()==0) { safe_x_cam = Gdx.graphics.getWidth()-battle.getMap().getInfopanel_height(); }
                else { safe_x_start = battle.getMap().getInfopanel_height(); }
                break;
            }
            case LANDSCAPE_INVERSE: {
                if (battle.getMap().getInfopanel_pos()==0) { safe_x_start = battle.getMap().getInfopanel_height(); }
                else { safe_x_cam = Gdx.graphics.getWidth()-battle.getMap().getInfopanel_height(); }
                break;
            }
        }

        // The cast happens after the multiply. For example, font height 20.3 rounds up to 21,
        // times 1.4 is 29.4, giving 29.
        int boxsize = (int)(Math.ceil(getResourceController().getFontHeight(getGuitools().getAfont()))*1.4f);

        if (fps_pos==null) { fps_pos = new GridPoint2(); }
        if (money_pos==null) { money_pos = new GridPoint2(); }
        if (lives_pos==null) { lives_pos = new GridPoint2(); }
        if (enemynum_pos==null) { enemynum_pos = new GridPoint2(); }
        if (enemynumbrutal_pos==null) { enemynumbrutal_pos = new GridPoint2(); }

        if (moneypic_pos==null) { moneypic_pos = new GridPoint2(); }
        if (livespic_pos==null) { livespic_pos = new GridPoint2(); }
        if (enemynumpic_pos==null) { enemynumpic_pos = new GridPoint2(); }
        if (enemynumbrutalpic_pos==null) { enemynumbrutalpic_pos = new GridPoint2(); }

        if (wave_pos==null) { wave_pos = new GridPoint2(); }

        fps_pos.set(safe_x_start+boxsize, safe_y_cam);

        // The wave text ends half a font height left of the bar. With brutal enemies shown it
        // moves one extra symbol gap left.
        wave_pos.set(
                (int)(
                    (
                        (safe_x_cam-lives_money_width)
                        -text_wave_width
                        -lives_money_height/2f
                    )
                        -(info_to_left-3)*gap_sym_liv_mon
                ),
                (int)safe_y_cam
        );

        // Icons sit one font height below safe_y_cam. Their text is drawn at safe_y_cam because
        // BitmapFont's y is the top of the text, so icon and text share a row.
        livespic_pos.set(
                (int)(
                    (
                        ((safe_x_cam-lives_money_width)+text_brutal_enemy_count_width+text_enemy_count_width)
                        +lives_money_height*(info_to_left-2)
                        +gap_liv_mon*(5-1)
                        +gap_sym_liv_mon*(info_to_left-1)
                    )
                ),
                (int)(safe_y_cam-lives_money_height));
        lives_pos.set(
                (int)(
                    (
                        ((safe_x_cam-lives_money_width)+text_brutal_enemy_count_width+text_enemy_count_width)
                        +lives_money_height*(info_to_left-1)
                        +gap_liv_mon*5
                        +gap_sym_liv_mon*(info_to_left-1)
                    )
                ),
                (int)safe_y_cam);
        // The brutal icon and count sit between the enemy count and lives. When there are none
        // they are moved to -500 and skipped when drawing.
        if (!text_brutal_enemy_count.isEmpty()) { // brutalenemypic dynammic pos
            enemynumbrutalpic_pos.set(
                    (int)(
                        (
                            ((safe_x_cam-lives_money_width)+text_enemy_count_width)
                            +lives_money_height
                            +gap_liv_mon*2
                            +gap_sym_liv_mon*(info_to_left-2)
                        )
                    ),
                    (int)(safe_y_cam-lives_money_height));
            enemynumbrutal_pos.set(
                    (int)(
                            ((safe_x_cam-lives_money_width)+text_enemy_count_width)
                            +lives_money_height*2
                            +gap_liv_mon*(1+2)
                            +gap_sym_liv_mon*(info_to_left-2)
                    ),
                    (int)(safe_y_cam));
        } else {
            enemynumbrutalpic_pos.set(-500, -500);
            enemynumbrutal_pos.set(-500, -500);
        }
        enemynumpic_pos.set(
                (int)(
                    (
                        ((safe_x_cam-lives_money_width))
                        +gap_sym_liv_mon
                    )
                ),
                (int)(safe_y_cam-lives_money_height));
        enemynum_pos.set(
                (int)(
                        (
                                ((safe_x_cam-lives_money_width)+gap_sym_liv_mon)
                                +lives_money_height
                                +gap_liv_mon
                        )
                ),
                (int)safe_y_cam
        );

        // Money comes last: its text starts after every earlier entry, so it ends near safe_x_cam.
        moneypic_pos.set((int)(lives_money_height*(3+(text_brutal_enemy_count.isEmpty()?0:1))+((safe_x_cam-lives_money_width)+gap_liv_mon*5+gap_sym_liv_mon*(info_to_left))+text_lives_width+text_brutal_enemy_count_width+text_enemy_count_width-gap_liv_mon), (int)(safe_y_cam-lives_money_height));
        money_pos.set((int)(((safe_x_cam-lives_money_width)+gap_liv_mon*5+gap_sym_liv_mon*(info_to_left))+lives_money_height*(4+(text_brutal_enemy_count.isEmpty()?0:1))+text_lives_width+text_brutal_enemy_count_width+text_enemy_count_width), (int)safe_y_cam);

        // The background reaches 1.5 wave-text widths plus one font height left of the bar, so it
        // also covers the wave text.
        x_liv_mon_bg = (int) ((safe_x_cam-lives_money_width)-text_wave_width*1.5f-lives_money_height);
        y_liv_mon_bg = (safe_y_cam-lives_money_height);
        w_liv_mon_bg = lives_money_width+(text_wave_width*1.5f)+lives_money_height;
        h_liv_mon_bg = lives_money_height;


        // advanced creatures
        newunitinfo_posx = (int)((Gdx.graphics.getWidth()/80f));
        newunitinfo_posx_rightjustify = false;
        int newunitinfo_height = (int)Math.ceil(boxsize*4.6f);
        float text_newunitinfo_width = 1.04f*getResourceController().getWidth(getGuitools().getAfont(), "NEW CREATURE ENEMY");
        float initial_pos = text_newunitinfo_width+newunitinfo_height;
        int total_newunit_box_width_landscape = (int)(initial_pos);
        // Integer division happens first. For example, a height of 133 gives 133/5=26, times 9 is
        // 234.
        int total_newunit_box_width_portrait = newunitinfo_height/5*9;
        int total_newunit_box_width = total_newunit_box_width_portrait;
        // The wider of the two layouts is used, so the box fits either one.
        if (total_newunit_box_width_landscape>=total_newunit_box_width_portrait) {
            total_newunit_box_width = total_newunit_box_width_landscape;
        }

        // A map with no route keeps the box on the left.
        if (battle!=null && battle.getMap()!=null && battle.getMap().getRoute()!=null && battle.getMap().getRoute().size()>0 && battle.getMap().getRoute().get(0)!=null) {
            // centre of the first route tile (tiles are 32 units wide)
            float init_cols = battle.getMap().getRoute().get(0).x*32-16f;
            float init_rows = battle.getMap().getRoute().get(0).y*32-16f;
            Vector3 tmp = new Vector3(init_cols, init_rows,0);
            Vector3 tmpgui = ConvertGameCoordToGuiCoord(tmp);
            if (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE || battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE) {
                // In landscape the panel can be on the left, so its height widens the x test. The
                // y test covers 2.5 box heights below the top edge.
                if (tmpgui.x < (newunitinfo_posx + total_newunit_box_width+battle.getMap().getInfopanel_height()) && tmpgui.y > (Gdx.graphics.getHeight()-newunitinfo_height*2.5f)) {
                    // The box becomes right-aligned with the same 1/80 margin. The panel height is
                    // subtracted in both landscape orientations.
                    newunitinfo_posx = Gdx.graphics.getWidth() - total_newunit_box_width - (int) (Gdx.graphics.getWidth() / 80f);
                    if (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE) {
                        newunitinfo_posx -= battle.getMap().getInfopanel_height();
                    } else if (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE) {
                        newunitinfo_posx -= battle.getMap().getInfopanel_height();
                    }
                    newunitinfo_posx_rightjustify = true;
                }
            } else {
                if ((battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE || battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT))
                if (tmpgui.x < (newunitinfo_posx + total_newunit_box_width) && tmpgui.y > (Gdx.graphics.getHeight()-newunitinfo_height*2.5f-battle.getMap().getInfopanel_height())) {
                    newunitinfo_posx = Gdx.graphics.getWidth() - total_newunit_box_width - (int) (Gdx.graphics.getWidth() / 80f);
                    newunitinfo_posx_rightjustify = true;
                }
            }
        }
    }

    /**
     * Draws with the positions from the last resizeCalcPos. Entries parked at -500 stay out of
     * view.
     */
    private void draw_money_lives_enemynum() {
        int enemy_count = 0;
        String text_enemy_count = "";
        String text_brutal_enemy_count = "";
        String text_money = "";
        String text_lives = "";
        String text_wave = "";

        // update values
        enemy_count = battle.getEnemies().size()-battle.getBrutalEnemyCount();
        if (enemy_count<0) {
            enemy_count = 0;
        }
        text_enemy_count = ""+enemy_count;
        text_brutal_enemy_count = ""+battle.getBrutalEnemyCount();
        if (battle.getBrutalEnemyCount()==0) {
            text_brutal_enemy_count = "";
        }
        text_money = ""+battle.getMoney();
        text_lives = ""+battle.getLife();
        text_wave = battle.getNextWavecontroller().getWave()+"/"+battle.getNextWavecontroller().getMaxWave();

        // draw info background
        titleBatchGui.begin();
        // A black tint on the white 5x5 texture gives a black bar. Sprites and the font draw with
        // their own colours, so this tint does not reach them.
        titleBatchGui.setColor(Color.BLACK);
        titleBatchGui.draw(getResourceController().b5x5white, x_liv_mon_bg, y_liv_mon_bg, w_liv_mon_bg, h_liv_mon_bg);
        getGuitools().getAfont().setColor(Color.WHITE);
        titleBatchGui.end();
        // wave text
        getGuitools().getAfont().setColor(Color.WHITE);
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_wave, wave_pos.x, wave_pos.y);
        titleBatchGui.end();
        // enemy num pic
        titleBatchGui.begin();
        Sprite enemynum = getResourceController().enemynum;
        // Each icon is a square sized to the font height, set every frame before drawing.
        enemynum.setBounds(enemynumpic_pos.x, enemynumpic_pos.y, lives_money_height, lives_money_height);
        getResourceController().enemynum.draw(titleBatchGui);
        titleBatchGui.end();
        // enemy num text
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_enemy_count, enemynum_pos.x, enemynum_pos.y);
        titleBatchGui.end();
        // brutal enemy num pic
        if (!text_brutal_enemy_count.isEmpty()) {
            titleBatchGui.begin();
            getResourceController().enemynumbrutal.setBounds(enemynumbrutalpic_pos.x, enemynumbrutalpic_pos.y, lives_money_height, lives_money_height);
            getResourceController().enemynumbrutal.draw(titleBatchGui);
            titleBatchGui.end();
            // brutal enemy num text
            titleBatchGui.begin();
            getGuitools().getAfont().draw(titleBatchGui, text_brutal_enemy_count, enemynumbrutal_pos.x, enemynumbrutal_pos.y);
            titleBatchGui.end();
        }
        // lives picture
        titleBatchGui.begin();
        getResourceController().lives.setBounds(livespic_pos.x, livespic_pos.y, lives_money_height, lives_money_height);
        getResourceController().lives.draw(titleBatchGui);
        titleBatchGui.end();
        // lives text
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_lives, lives_pos.x, lives_pos.y);
        titleBatchGui.end();
        // money picture
        titleBatchGui.begin();
        getResourceController().money.setBounds(moneypic_pos.x, moneypic_pos.y, lives_money_height, lives_money_height);
        getResourceController().money.draw(titleBatchGui);
        titleBatchGui.end();
        // money text
        getGuitools().getAfont().setColor(Color.YELLOW);
        titleBatchGui.begin();
        getGuitools().getAfont().draw(titleBatchGui, text_money, money_pos.x, money_pos.y);
        titleBatchGui.end();

        // The shared font is reset to white so later text does not come out yellow.
        getGuitools().getAfont().setColor(Color.WHITE);
    }
}
