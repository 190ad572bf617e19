package com.solvirio.microtowerdefense;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.solvirio.microtowerdefense.battle.TowerType;
import com.solvirio.microtowerdefense.battle.helper.ResearchItem;
import com.solvirio.microtowerdefense.battle.helper.TowerImageButton;

/**
 * Holds the sprites and animations used by the battle and briefing screens and maps game ids and
 * enums to them. Lookups hand back the stored field as it is, so whatever a field holds, null
 * included, reaches the caller.
 */
public class ResourceController
{

    public enum THeroeGraphType { STAND, ATTACK, MOVE };
    public enum UnitType {CREATURE, SHIP, KWARG, STONE, OTHER};
    public enum ScreenOrientation {Auto, Fixed};

    //persons
    private Sprite    briefperson1,briefperson2, briefperson3, briefperson4;
    private Sprite    briefperson5,briefperson6,briefperson7, briefperson8;
    private Sprite    briefperson9,briefperson10,briefperson11, briefperson12;
    private Sprite    briefperson13,briefperson14,briefperson15, briefperson16,briefperson17;
    private Sprite    briefperson18,briefperson19,briefperson20, briefperson21,briefperson22;


    //hero attack
    private Animation<TextureRegion> heroe_1_attack, heroe_6_attack,heroe_8_attack;

    //researches
    public Sprite researchdone_doublecannon, researchdone_gericannon, researchdone_dronenano;
    public Sprite researchdone_gatlinggun, researchdone_shotgun ,researchdone_bomber;
    public Sprite researchdone_ebomber,researchdone_octogun , researchdone_twingatling;
    public Sprite researchdone_laser ,researchdone_nano, researchdone_acid;
    public Sprite researchdone_beam, researchdone_zapper,researchdone_yzapper;
    public Sprite researchdone_coingenerator,researchdone_xpgenerator ,researchdone_freezer;

    public Sprite researchdone_shield ,researchdone_deflector, researchdone_damagemultiplier;

    public Sprite    researchdone_blackhole,researchdone_gravitybomb,researchdone_stonecloud,researchdone_teleport;

    public Sprite researchdone_droneshotgun, researchdone_dronelaser, researchdone_droneebomb;
    public Sprite researchdone_dronegatlinggun, researchdone_dronezapper, researchdone_dronebeam;

          // UI gameui
    private Sprite    gameui_buildall,gameui_changeall_coingen,gameui_changeall_xpgen , gameui_sell, gameui_upgrade;
          // weapons
    public Sprite    tower_deflector_ui,tower_cannon2_ui, tower_cannon1_ui, tower_laser_ui ,tower_zapper_ui;
    public Sprite    tower_beam_ui,tower_acid_ui,tower_gatlinggun_ui, tower_shotgun_ui;
    public Sprite    tower_twingatlinggun_ui,tower_ebomber_ui,tower_bomber_ui;
    public Sprite    tower_gericannon_ui,tower_nano_ui,tower_octo_ui,tower_gravityzapper_ui,tower_freezer_ui;
    /**
     * These are private, so they are reached only through getTowerUISprite, unlike the public
     * tower icons above.
     */
    private Sprite    tower_shield_ui,tower_xpgenerator_ui,tower_coingeneratorui,tower_damagemultiplier_ui;



    /**
     * Ids are zero-based while the field names are one-based, so id 0 gives heroe_1_attack, 5
     * gives heroe_6_attack and 7 gives heroe_8_attack. Every other id returns null, so callers
     * must handle a missing attack animation.
     */
    public Animation<TextureRegion> getHeroeAttack(int id)
    {
        switch (id)
        {
        case 0:
            return heroe_1_attack;
        case 5:
            return heroe_6_attack;
        case 7:
            return heroe_8_attack;
        default:
            return  null;
        }
    }

    /**
     * ri must not be null, and neither must its research type, since switching on a null enum
     * throws. Any research type without a case here falls through to the double cannon sprite.
     */
    public Sprite getResearchSprite(ResearchItem ri)
     {
     switch(ri.getResearchType())
     {
     case RESEARCH_DRONEWEAPON_NANO:
         return  researchdone_dronenano;
     case RESEARCH_TOWER_GATLINGGUN:
         return  researchdone_gatlinggun;
     case RESEARCH_TOWER_SHOTGUNTOWER:
         return  researchdone_shotgun;
     case RESEARCH_TOWER_BOMBER:
         return  researchdone_bomber;
     case RESEARCH_TOWER_EBOMBER:
         return  researchdone_ebomber;
     case RESEARCH_TOWER_OCTOGUN:
         return  researchdone_octogun;
     case RESEARCH_TOWER_TWINGATLINGGUN:
         return  researchdone_twingatling;
     case RESEARCH_TOWER_LASER:
         return  researchdone_laser;
     case RESEARCH_TOWER_NANO:
         return  researchdone_nano;
     case RESEARCH_TOWER_ACID:
         return  researchdone_acid;
     case RESEARCH_TOWER_GERICANNON:
         return  researchdone_gericannon;
     case RESEARCH_TOWER_BEAM:
         return  researchdone_beam;
     case RESEARCH_TOWER_ZAPPER:
         return  researchdone_zapper;
     case RESEARCH_TOWER_YZAPPER:
         return  researchdone_yzapper;
     case RESEARCH_TOWER_COINGENERATOR:
         return  researchdone_coingenerator;
     case RESEARCH_TOWER_XPGENERATOR:
         return  researchdone_xpgenerator;
     case RESEARCH_TOWER_FREEZER:
         return  researchdone_freezer;
     case RESEARCH_TOWER_SHIELD:
         return  researchdone_shield;
     case RESEARCH_TOWER_DEFLECTOR:
         return  researchdone_deflector;
     case RESEARCH_TOWER_DAMAGEMULTIPLIER:
         return researchdone_damagemultiplier;
     case RESEARCH_POWER_BLACKHOLE:
         return  researchdone_blackhole;
     case RESEARCH_POWER_GRAVITYBOMB:
         return  researchdone_gravitybomb;
     case RESEARCH_POWER_STONECLOUD:
         return  researchdone_stonecloud;
     case RESEARCH_POWER_TELEPORT:
         return  researchdone_teleport;
     case RESEARCH_DRONEWEAPON_SHOTGUN:
         return  researchdone_droneshotgun;
     case RESEARCH_DRONEWEAPON_LASER:
         return researchdone_dronelaser;
     case RESEARCH_DRONEWEAPON_EBOMB:
         return  researchdone_droneebomb;
     case RESEARCH_DRONEWEAPON_GATLINGGUN:
         return  researchdone_dronegatlinggun;
     case RESEARCH_DRONEWEAPON_YZAPPER:
         return  researchdone_dronezapper;
     case RESEARCH_DRONEWEAPON_BEAM:
         return  researchdone_dronebeam;
     }
     return  researchdone_doublecannon;
     }

    /**
     * Ids run 1 to 22 to match the field names. Id 1 and every id outside 2..22 (0, negative,
     * above 22) keep the briefperson1 default, so a bad id shows the first person rather than
     * failing.
     */
    public Sprite getBriefPersonSprite(int id)
    {
        Sprite pt = briefperson1;
        switch (id) {
        case 2:
            pt = briefperson2;
            break;
        case 3:
            pt = briefperson3;
            break;
        case 4:
            pt = briefperson4;
            break;
        case 5:
            pt = briefperson5;
            break;
        case 6:
            pt = briefperson6;
            break;
        case 7:
            pt = briefperson7;
            break;
        case 8:
            pt = briefperson8;
            break;
        case 9:
            pt = briefperson9;
            break;
        case 10:
            pt = briefperson10;
            break;
        case 11:
            pt = briefperson11;
            break;
        case 12:
            pt = briefperson12;
            break;
        case 13:
            pt = briefperson13;
            break;
        case 14:
            pt = briefperson14;
            break;
        case 15:
            pt = briefperson15;
            break;
        case 16:
            pt = briefperson16;
            break;
        case 17:
            pt = briefperson17;
            break;
        case 18:
            pt = briefperson18;
            break;
        case 19:
            pt = briefperson19;
            break;
        case 20:
            pt = briefperson20;
            break;
        case 21:
            pt = briefperson21;
            break;
        case 22:
            pt = briefperson22;
            break;
        }
        return  pt;
    }

    private TextureRegion[] sprite1Animation(Sprite g)
    {
        return new TextureRegion[] { new TextureRegion(g.getTexture(),g.getRegionX(), g.getRegionY(), g.getRegionWidth(),g.getRegionHeight()) };
    }



      /**
       * itype picks between tower icons and the game UI action icons. tt is only read when itype
       * is TOWER.
       */
      public Sprite getTowerUISprite(TowerType.TTowerType tt,TowerImageButton.ImageButtonResource itype)
      {
             if (itype == TowerImageButton.ImageButtonResource.TOWER)
             {
              // A null tower type is checked before the switch because switching on a null enum
              // would throw. It gets the same cannon1 icon as the default case.
              if (tt == null) return tower_cannon1_ui;
              switch (tt)
              {
                  case ACID:
                      return tower_acid_ui;
                  case OCTOGUN:
                      return tower_octo_ui;
                  case BEAM:
                      return tower_beam_ui;
                  case BOMBER:
                      return tower_bomber_ui;
                  case COINGENERATOR:
                      return tower_coingeneratorui;
                  case GERICANNON:
                      return tower_gericannon_ui;
                  case DOUBLECANNON:
                      return tower_cannon2_ui;
                  case EBOMBER:
                      return tower_ebomber_ui;
                  case FREEZER:
                      return tower_freezer_ui;
                  case YZAPPER:
                      return tower_gravityzapper_ui;
                  case LASER:
                      return tower_laser_ui;
                  case GATLINGGUN:
                      return tower_gatlinggun_ui;
                  case TWINGATLINGGUN:
                      return tower_twingatlinggun_ui;
                  case NANO:
                      return tower_nano_ui;
                  case SHIELD:
                      return tower_shield_ui;
                  case DEFLECTOR:
                      return tower_deflector_ui;
                  case SHOTGUNTOWER:
                      return tower_shotgun_ui;
                  case XPGENERATOR:
                      return tower_xpgenerator_ui;
                  case ZAPPER:
                      return tower_zapper_ui;
                  case DAMAGEMULTIPLIER:
                      return tower_damagemultiplier_ui;
                  // Tower types without their own icon share the single-cannon sprite, so a new
                  // tower type shows cannon1 until a case is added here.
                  default:
                      return tower_cannon1_ui;
              }
            }
             else
               {
                 // Any non-TOWER value not matched below, null included, falls through to the
                 // upgrade sprite, so this branch never returns null for an unknown button kind.
                 if (itype == TowerImageButton.ImageButtonResource.BUILDALL) return gameui_buildall;
                 else if (itype == TowerImageButton.ImageButtonResource.CHANGEALLCOINGEN) return gameui_changeall_xpgen;
                 else if (itype == TowerImageButton.ImageButtonResource.CHANGEALLXPGEN) return gameui_changeall_coingen;
                 else if (itype == TowerImageButton.ImageButtonResource.SELL) return gameui_sell;
           else  return  gameui_upgrade;
          }
    }

    private int Orientation(int x1, int y1, int x2, int y2, int px, int py) {
        double orientation = ((x2 - x1) * (py - y1) - (px - x1) * (y2 - y1));
        if (orientation > 0)
            return 1;
        else if (orientation < 0)
            return -1;
        return 0;
    }

}
