package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.menus.helper.GuiTools;
import com.solvirio.microtowerdefense.misc.Const;

import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * Draws battle overlays: new-enemy and info ribbons, the selected tower's text, its type, sell and
 * upgrade boxes, and the next-wave button.
 */
public class BattleGuiController {

  private TowerType infobox_towertype = null;         // tower type shown in the info box
  private UpgradeType infobox_towertype_upg = null;

  private Tower infobox_sell_tower = null;            // tower for selling
  private boolean infobox_createnextwave = false;         // next wave button

  private Tower infobox_upgrade_tower = null;             // selection to get upgradeinfos
  private String SelectedTower_BulletTypeDamage_minmax_str = "";    // damage value of the selected tower as string

  private SpriteBatch titleBatchGui = null;
  private GuiTools guitools = null;

  // towerproperties infobox
  private float xposInfotext_name = -500;
  private float yposInfotext_name = -500;
  private float xposInfotext_lvl = -500;
  private float yposInfotext_lvl = -500;
  private float xposInfotext_dmg = -500;
  private float yposInfotext_dmg = -500;
  private float xposInfotext_kills = -500;
  private float yposInfotext_kills = -500;
  private float xposInfotext_hp = -500;
  private float yposInfotext_hp = -500;

  // newenemy infobox
  private int newunitinfo_posx = 0;
  private boolean newunitinfo_posx_rightjustify = false;  // shift ribbon boxes by the width difference

  private float towerproperties_height = 0;
  private float towerproperties_width = 0;

  private float buildingavaiable_x = -500;
  private float buildingavaiable_y_turretprop = -500;
  private final BattleScreen battle;
  private float buildtower_dim;
  private float buildtower_x;
  private boolean upper_align_turretpprop;
  private float turretpropInfo_x;
  private float turretpropInfo_y;
  private float turretpropInfo_w;
  private float turretpropInfo_h;

  private void draw_newenemy() {
    if (battle.getNewUnitInfo() != null) {
      if (battle.getNewUnitInfo().size() > 0) {

        // The font height is rounded up before scaling, and the result is truncated. For example,
        // 15.2 becomes 16, then 22.4, then 22.
        int fontheight_pixel = (int) (Math.ceil(getResourceController().getFontHeight(getGuitools().getAfont())) * 1.4f);

        // This local copy shadows the field, so the minimum margin and the infopanel shift below
        // apply to this frame only and never pile up in the field.
        int newunitinfo_posx = this.newunitinfo_posx;
        // This keeps a left margin of at least screen width / 80, using integer division. For
        // example, a width of 1080 gives 13.
        if (newunitinfo_posx < Gdx.graphics.getWidth() / 80) {
          newunitinfo_posx = Gdx.graphics.getWidth() / 80;
        }

        int newunitinfo_posy_add = 0;
        if ((battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT && battle.getMap().getInfopanel_pos() == 0) || (battle.getMap().getOrientation() == MdMap.Orientation.PORTRAIT_INVERSE && battle.getMap().getInfopanel_pos() == 1)) {
          newunitinfo_posy_add = 0 - battle.getMap().getInfopanel_height();
        }
        if ((battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE && battle.getMap().getInfopanel_pos() == 1) || (battle.getMap().getOrientation() == MdMap.Orientation.LANDSCAPE_INVERSE && battle.getMap().getInfopanel_pos() == 0)) {
          newunitinfo_posx += battle.getMap().getInfopanel_height();   // keep clear of the infopanel
        }

        int guiBorderAdd_Height = (int) Math.ceil(fontheight_pixel * 4.6f);
        // The width comes from the longest fixed title with 4% slack, plus one box height for the
        // square image at the left.
        int guiBorderAdd_Width = (int) (getResourceController().getWidth(getGuitools().getAfont(), "NEW CREATURE ENEMY") * 1.04f + guiBorderAdd_Height);
        // Integer division runs before the multiply, so the ribbon is about 9/5 of the box height,
        // rounded down. For example, a height of 46 gives 46 / 5 = 9, then 9 * 9 = 81, not 82.8.
        int guiBorderAdd_RIBBON_Width = guiBorderAdd_Height / 5 * 9;

        // Backgrounds, images and text are drawn in three separate begin/end passes in this order.
        // Each layer lands on top of the one before, so merging or reordering the loops changes
        // what covers what.
        titleBatchGui.begin();

        titleBatchGui.setColor(0.2f, 0.2f, 0.2f, 0.95f);

        for (int i = 0; i < battle.getNewUnitInfo().size(); i++) {

          // Rows stack down from the top, with a gap of screen height / 80 above each row. ypos is
          // a row's bottom edge. For example, with a screen height of 800 and a row height of 46,
          // row 0 is at 800 - (10 + 56) = 734 and row 1 is at 678.
          float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));

          if (battle.getNewUnitInfo().get(i).getNewUnitInfoType() == NewUnitInfo.NewUnitInfoType.NewUnit) {
            titleBatchGui.draw(getResourceController().b5x5white, newunitinfo_posx, ypos, guiBorderAdd_Width / 2, guiBorderAdd_Height / 2, guiBorderAdd_Width, guiBorderAdd_Height, 1, 1, 0);   // origin, size, scaling, rotation
          } else {
            // This is the same value as guiBorderAdd_RIBBON_Width. It goes into the width slot of
            // draw(), so ribbon rows are 9/5 of a height wide and one height tall.
            int newheight = guiBorderAdd_Height / 5 * 9;
            int newunitinfo_posx_add = 0;
            // The shift is the absolute width difference, so it is never negative. For example, a
            // box width of 200 and a ribbon width of 81 give 119. The same shift is recomputed in
            // the image pass and the text pass, so all three must stay in step.
            if (newunitinfo_posx_rightjustify) {
              if (guiBorderAdd_Width > guiBorderAdd_RIBBON_Width) {
                newunitinfo_posx_add = guiBorderAdd_Width - guiBorderAdd_RIBBON_Width;
              } else {
                newunitinfo_posx_add = guiBorderAdd_RIBBON_Width - guiBorderAdd_Width;
              }
            }
            titleBatchGui.draw(getResourceController().b5x5white, newunitinfo_posx_add + newunitinfo_posx, ypos, guiBorderAdd_Width / 2, guiBorderAdd_Height / 2, newheight, guiBorderAdd_Height, 1, 1, 0);   // origin, size, scaling, rotation
          }
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        getGuitools().getAfont().setColor(Color.WHITE);

        // This shows at most one decimal and drops a trailing zero. For example, 2.0 prints as "2"
        // and 1.5 stays "1.5".
        DecimalFormat decimalformat_onedecimal = new DecimalFormat("##.#");

        // draw image
        titleBatchGui.begin();
        titleBatchGui.setColor(Color.WHITE);
        for (int i = 0; i < battle.getNewUnitInfo().size(); i++) {

          if (battle.getNewUnitInfo().get(i) != null) {
            if (battle.getNewUnitInfo().get(i).getNewUnitInfoType() == NewUnitInfo.NewUnitInfoType.NewUnit) {
              if (battle.getEnemyGraphIndexed(battle.getNewUnitInfo().get(i).getResidx(), WaveElement.UnitSizeType.SMALL) != null) {
                float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));
                if (battle.getEnemyGraphIndexed(battle.getNewUnitInfo().get(i).getResidx(), WaveElement.UnitSizeType.SMALL).getEnemy() != null) {
                  // The image side is height * 4 / 5, forced down to an even number by /2*2. For
                  // example, a height of 46 gives 184 / 5 = 36. The image is inset by height / 10
                  // and raised by screen height / 160.
                  titleBatchGui.draw((TextureRegion) battle.getEnemyGraphIndexed(battle.getNewUnitInfo().get(i).getResidx(), WaveElement.UnitSizeType.SMALL).getEnemy().getKeyFrame(0), newunitinfo_posx + guiBorderAdd_Height / 10, ypos + Gdx.graphics.getHeight() / 160.0f, guiBorderAdd_Height * 4 / 5 / 2 * 2, guiBorderAdd_Height * 4 / 5 / 2 * 2);
                }
              }
            } else {
              if (battle.getNewUnitInfo().get(i).getEmoticon1() != null) {
                float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));
                int newunitinfo_posx_add = 0;
                if (newunitinfo_posx_rightjustify) {
                  if (guiBorderAdd_Width > guiBorderAdd_RIBBON_Width) {
                    newunitinfo_posx_add = guiBorderAdd_Width - guiBorderAdd_RIBBON_Width;
                  } else {
                    newunitinfo_posx_add = guiBorderAdd_RIBBON_Width - guiBorderAdd_Width;
                  }
                }
                titleBatchGui.draw(battle.getNewUnitInfo().get(i).getEmoticon1(), newunitinfo_posx_add + newunitinfo_posx + guiBorderAdd_Height / 10, ypos + Gdx.graphics.getHeight() / 160.0f, guiBorderAdd_Height * 4 / 5 / 2 * 2, guiBorderAdd_Height * 4 / 5 / 2 * 2);
              }
            }
          }
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        titleBatchGui.begin();
        for (int i = 0; i < battle.getNewUnitInfo().size(); i++) {

          if (battle.getNewUnitInfo().get(i).getNewUnitInfoType() == NewUnitInfo.NewUnitInfoType.NewUnit) {
            // text
            float ypos = newunitinfo_posy_add + guiBorderAdd_Height + Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));

            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 0.45F * fontheight_pixel, "NEW " + battle.getNewUnitInfo().get(i).getTypeName() + " ENEMY", getGuitools().getAfont(), titleBatchGui, null);
            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 1.45F * fontheight_pixel, "Damage: " + decimalformat_onedecimal.format(battle.getNewUnitInfo().get(i).getDamagemodifier()), getGuitools().getAfont(), titleBatchGui, null);
            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 2.45F * fontheight_pixel, "HP: " + decimalformat_onedecimal.format(battle.getNewUnitInfo().get(i).getHpmodifier()), getGuitools().getAfont(), titleBatchGui, null);
            getGuitools().LeftText(newunitinfo_posx + guiBorderAdd_Height, ypos - 3.45F * fontheight_pixel, "Speed: " + decimalformat_onedecimal.format(battle.getNewUnitInfo().get(i).getSpeedmodifier_obj()), getGuitools().getAfont(), titleBatchGui, null);

          } else {
            if (battle.getNewUnitInfo().get(i).getEmoticon2() != null) {
              float ypos = Gdx.graphics.getHeight() + newunitinfo_posy_add - (Gdx.graphics.getHeight() / 80.0F + (i + 1) * (guiBorderAdd_Height + Gdx.graphics.getHeight() / 80.0F));

              int newunitinfo_posx_add = 0;
              if (newunitinfo_posx_rightjustify) {
                if (guiBorderAdd_Width > guiBorderAdd_RIBBON_Width) {
                  newunitinfo_posx_add = guiBorderAdd_Width - guiBorderAdd_RIBBON_Width;
                } else {
                  newunitinfo_posx_add = guiBorderAdd_RIBBON_Width - guiBorderAdd_Width;
                }
              }

              // The second emoticon sits right of the image square. It is 2/5 of the row height on
              // each side and is raised by 1/5 of the row height.
              titleBatchGui.draw(battle.getNewUnitInfo().get(i).getEmoticon2(), newunitinfo_posx_add + newunitinfo_posx + guiBorderAdd_Height + guiBorderAdd_Height / 10, ypos + Gdx.graphics.getHeight() / 160.0f + guiBorderAdd_Height * 1 / 5, guiBorderAdd_Height * 2 / 5, guiBorderAdd_Height * 2 / 5);
            }
          }
        }
        titleBatchGui.end();
      }
    }
  }

  /**
   * Only the tower's type is read here. The number comes from
   * SelectedTower_BulletTypeDamage_minmax_str, so that string must already describe this tower.
   * Generator and multiplier types get an empty string.
   */
  private String getDamageText(Tower tower) {
    String damageinfo = "";
    switch (tower.getTowerType().getID()) {
      case SHIELD: {
        damageinfo += "shield: " + SelectedTower_BulletTypeDamage_minmax_str + "%";
        break;
      }
      case DEFLECTOR: {
        damageinfo += "deflection: " + SelectedTower_BulletTypeDamage_minmax_str + "%";
        break;
      }
      case COINGENERATOR:
      case XPGENERATOR:
      case DAMAGEMULTIPLIER: {
        damageinfo += "";
        break;
      }
      case FREEZER: {
        damageinfo += "fr.time(dmg): " + SelectedTower_BulletTypeDamage_minmax_str;
        break;
      }
      default: {
        damageinfo += "dmg: " + SelectedTower_BulletTypeDamage_minmax_str;
      }
    }
    return damageinfo;
  }

  private void draw_towerproperties() {
    if (battle.getState() == BattleScreen.TState.TOWERPROPERTIES) {

      // The rectangle stays zero-sized when none of the three boxes below is drawn this frame. If
      // several are drawn, the last one overwrites it.
      turretpropInfo_x = 0;
      turretpropInfo_y = 0;
      turretpropInfo_w = 0;
      turretpropInfo_h = 0;

      if (battle.getSelectedTower() != null) {

        // infotext
        titleBatchGui.begin();

        getGuitools().getAfont().setColor(Color.WHITE);

        String damageinfo = getDamageText(battle.getSelectedTower());

        getGuitools().getAfont().setColor(Color.YELLOW);
        getGuitools().LeftText(xposInfotext_name, yposInfotext_name, battle.getSelectedTower().getTowerType().getName(), getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().getAfont().setColor(Color.WHITE);

        getGuitools().LeftText(xposInfotext_lvl, yposInfotext_lvl, "lvl: " + battle.getSelectedTower().getUpgradelevel(), getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().LeftText(xposInfotext_dmg, yposInfotext_dmg, damageinfo, getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().LeftText(xposInfotext_kills, yposInfotext_kills, "kills: " + battle.getSelectedTower().getKillnum(), getGuitools().getAfont(), titleBatchGui, null);
        getGuitools().LeftText(xposInfotext_hp, yposInfotext_hp, "hp: " + (long) battle.getSelectedTower().getHP(), getGuitools().getAfont(), titleBatchGui, null);

        titleBatchGui.end();
      }

      // tower type info box
      if (infobox_towertype != null && infobox_towertype_upg != null) {
        LinkedList<String> slist = infobox_towertype.getTowerTypeText(infobox_towertype_upg.getCosttype(), battle.getSelectedTower(), battle);

        float upgradebox_width = getResourceController().getMaxWidth(getGuitools().getAfont(), slist) + 0.5f * getBuildtower_dim();
        if (upgradebox_width < 5.0f * getBuildtower_dim()) {
          upgradebox_width = 5.0f * getBuildtower_dim();
        }
        float upgradebox_height = 2.0f * getResourceController().getFontHeight(getGuitools().getAfont());
        // Each line takes two font heights, plus half a build dimension of padding. For example, 3
        // lines, a font height of 10 and a dimension of 40 give 60 + 20 = 80.
        upgradebox_height = slist.size() * upgradebox_height + 0.5f * getBuildtower_dim();

        float xpos = buildingavaiable_x;

        float shift_left = 0;
        // The box is never narrower than the properties panel. When it is wider, it grows leftward
        // by the excess. Only the left edge is clamped to 0, not the right.
        if (upgradebox_width > towerproperties_width) {
          shift_left = upgradebox_width - towerproperties_width;
        } else {
          upgradebox_width = towerproperties_width;
        }
        xpos -= shift_left;
        if (xpos < 0) {
          xpos = 0;
        }
        // By default the box sits on top of the properties panel. With upper alignment, its top
        // edge is placed at the panel's y instead.
        float ypos = buildingavaiable_y_turretprop + towerproperties_height;

        this.turretpropInfo_h = upgradebox_height;
        if (upper_align_turretpprop) {
          ypos = buildingavaiable_y_turretprop - turretpropInfo_h;
        }

        titleBatchGui.begin();
        titleBatchGui.setColor(Const.GUI2BGCOLOR2);

        this.turretpropInfo_x = xpos;
        this.turretpropInfo_y = ypos;
        this.turretpropInfo_w = upgradebox_width;

        titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, upgradebox_width, upgradebox_height);

        for (int i = 0; i < slist.size(); i++) {
          float add_margin = 0;
          if (i == 0) {
            getGuitools().getAfont().setColor(Color.YELLOW);
            add_margin = -getBuildtower_dim() * 0.2f;
          } else {
            getGuitools().getAfont().setColor(Color.WHITE);
            add_margin = -getBuildtower_dim() * 0.3f;
          }
          getGuitools().LeftText(xpos + getBuildtower_dim() * 0.25f, ypos + add_margin + upgradebox_height - i * (getResourceController().getFontHeight(getGuitools().getAfont()) * 2) - getResourceController().getFontHeight(getGuitools().getAfont()) * 2 * 0.2F, slist.get(i), getGuitools().getAfont(), titleBatchGui, null);
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        getGuitools().getAfont().setColor(Color.WHITE);
      }

      // sell info box
      if (infobox_sell_tower != null) {

        // buildtower_dim is refreshed here. The tower type box above therefore used whatever value
        // was set before this point.
        buildtower_dim = getUibutton_size();

        String str = "Sell for " + infobox_sell_tower.getSellValue() + " coins.";
        float upgradebox_width = getResourceController().getWidth(getGuitools().getAfont(), str);
        if (upgradebox_width < 5.0f * getBuildtower_dim()) {
          upgradebox_width = 5.0f * getBuildtower_dim();
        }
        float upgradebox_height = getResourceController().getFontHeight(getGuitools().getAfont());
        upgradebox_height = 1.0f * upgradebox_height + 0.4F * getBuildtower_dim();

        float xpos = buildtower_x;
        float ypos = buildingavaiable_y_turretprop + towerproperties_height;
        // The background is 1.5 times the computed height. The text baseline goes 1.2 heights up
        // from the bottom, less 0.2 of a build dimension.
        turretpropInfo_h = 1.5F * upgradebox_height;
        if (upper_align_turretpprop) {
          ypos = buildingavaiable_y_turretprop - turretpropInfo_h;
        }
        titleBatchGui.begin();
        titleBatchGui.setColor(Const.GUI2BGCOLOR2);

        this.turretpropInfo_x = xpos;
        this.turretpropInfo_y = ypos;
        this.turretpropInfo_w = upgradebox_width;

        titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, upgradebox_width, turretpropInfo_h);

        titleBatchGui.setColor(Color.YELLOW);
        getGuitools().LeftText(buildtower_x + getBuildtower_dim() * 0.5f, -getBuildtower_dim() * 0.2F + ypos + upgradebox_height * 1.2F, str, getGuitools().getAfont(), titleBatchGui, null);
        titleBatchGui.end();
        titleBatchGui.setColor(Color.WHITE);

        getGuitools().getAfont().setColor(Color.WHITE);
      }

      // upgrade info box
      if (infobox_upgrade_tower != null) {
        LinkedList<String> slist = infobox_upgrade_tower.getUpgradeText();

        float upgradebox_width = getResourceController().getMaxWidth(getGuitools().getAfont(), slist);

        buildtower_dim = getUibutton_size();

        upgradebox_width += 0.5f * getBuildtower_dim();
        if (upgradebox_width < 5.0f * getBuildtower_dim()) {
          upgradebox_width = 5.0f * getBuildtower_dim();
        }
        float upgradebox_height = 2.0f * getResourceController().getFontHeight(getGuitools().getAfont());
        upgradebox_height = slist.size() * upgradebox_height + 0.5f * getBuildtower_dim();

        float xpos = buildtower_x;
        float ypos = buildingavaiable_y_turretprop + towerproperties_height;

        this.turretpropInfo_h = upgradebox_height;
        if (upper_align_turretpprop) {
          ypos = buildingavaiable_y_turretprop - turretpropInfo_h;
        }

        titleBatchGui.begin();
        titleBatchGui.setColor(Const.GUI2BGCOLOR2);

        this.turretpropInfo_x = xpos;
        this.turretpropInfo_y = ypos;
        this.turretpropInfo_w = upgradebox_width;

        titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, upgradebox_width, upgradebox_height);

        for (int i = 0; i < slist.size(); i++) {
          float add_margin = 0;
          if (i == 0) {
            getGuitools().getAfont().setColor(Color.YELLOW);
            add_margin = -getBuildtower_dim() * 0.2f;
          } else {
            getGuitools().getAfont().setColor(Color.WHITE);
            add_margin = -getBuildtower_dim() * 0.3f;
          }
          getGuitools().LeftText(buildtower_x + getBuildtower_dim() * 0.5f, ypos + add_margin + upgradebox_height - i * (getResourceController().getFontHeight(getGuitools().getAfont()) * 2) - getResourceController().getFontHeight(getGuitools().getAfont()) * 2 * 0.2F, slist.get(i), getGuitools().getAfont(), titleBatchGui, null);
        }
        titleBatchGui.setColor(Color.WHITE);
        titleBatchGui.end();

        getGuitools().getAfont().setColor(Color.WHITE);
      }

    }
  }

  private void draw_infobox_nextwave() {
    if (infobox_createnextwave == true) {

      float wavebutton_width = getResourceController().getWidth(getGuitools().getAfont(), "CALL NEXT WAVE");
      float wavebutton_height = getResourceController().getFontHeight(getGuitools().getAfont());

      // The button is the text width plus one font height of padding on each side, centred on the
      // screen. For example, a screen 1000 wide with text 200 and font height 20 gives a width of
      // 240 and x = 380.
      float xpos = wavebutton_width + wavebutton_height * 2;
      xpos = Gdx.graphics.getWidth() / 2.0F - xpos / 2;
      float ypos;
      // With infopanel_pos 1, the button's bottom sits 32 px above the panel height. Otherwise it
      // sits the panel height plus 32 px below the top edge.
      if (battle.getMap().getInfopanel_pos() == 1) {
        ypos = battle.getMap().getInfopanel_height() + (1 * 32);  // space for infopanel
      } else {
        ypos = Gdx.graphics.getHeight() - (battle.getMap().getInfopanel_height() + (1 * 32));  // space for infopanel
      }
      if (xpos < 0) {
        xpos = 0;
      }
      float buttonafterxpos = xpos + (wavebutton_width + 2 * wavebutton_height);
      // This right-edge clamp runs after the left one. If the button is wider than the screen, it
      // wins and x goes negative.
      if (buttonafterxpos > Gdx.graphics.getWidth()) {
        xpos = Gdx.graphics.getWidth() - (wavebutton_width + 2 * wavebutton_height);
      }

      titleBatchGui.begin();
      titleBatchGui.setColor(Color.DARK_GRAY);

      titleBatchGui.draw(getResourceController().b5x5white, xpos, ypos, (wavebutton_width + 2 * wavebutton_height), wavebutton_height * 1.5F);
      titleBatchGui.setColor(Color.YELLOW);
      // The text baseline is 1.2 font heights above the bottom of a box that is 1.5 font heights
      // tall.
      getGuitools().LeftText(xpos + wavebutton_height, ypos + 1.2F * wavebutton_height, "CALL NEXT WAVE", getGuitools().getAfont(), titleBatchGui, null);
      titleBatchGui.end();

      titleBatchGui.setColor(Color.WHITE);
      getGuitools().getAfont().setColor(Color.WHITE);
    }
  }

}
