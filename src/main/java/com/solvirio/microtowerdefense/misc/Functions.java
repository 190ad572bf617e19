/*
 * Gathers stateless static helpers for a tower-defense game, with no fields and no required call
 * order. Most of them map game enums to display text, rate-of-fire constants, size factors, radii
 * or damage multipliers. The rest handle strings (stripping characters, counting, transliterating,
 * capitalizing, padding), convert between screen orientations and degree angles, and answer small
 * level-progress questions.
 */
package com.solvirio.microtowerdefense.misc;

import com.badlogic.gdx.graphics.Color;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.BattleScreen;
import com.solvirio.microtowerdefense.battle.BulletType;
import com.solvirio.microtowerdefense.battle.MdMap;
import com.solvirio.microtowerdefense.battle.MovingObject;
import com.solvirio.microtowerdefense.battle.TowerType;
import com.solvirio.microtowerdefense.battle.helper.WaveElement;
import com.solvirio.microtowerdefense.menus.BriefPerson;

public class Functions {

    public static String convertspecchars(String string) {
        // Strips each of the characters ' " < > \ & that cause trouble in user-entered names
        return string.replaceAll("['\"<>\\\\&]", "");

    }

    /*
     * Returns 1 when no size damage multiplier applies.
     */
    public static int getSizeDamageMultiplier(WaveElement.UnitSizeType t) {
        // Switching on a null enum throws a NullPointerException. For example, GARGANTUAN gives
        // 100, while an enum constant not listed here falls to the default of 1.
        switch (t) {
            case BIG:
                return 2;
            case COLOSSAL:
                return 8;
            case GIGANTIC:
                return 30;
            case GARGANTUAN:
                return 100;

            default:
                return 1;
        }
    }

    /**
     * Human units ignore t completely. They get the hero's name (or "HEROE" when none is set) if
     * isHeroe is true, and otherwise "DRONE". Other units take a name from t, and bosses get a
     * prefix: nr == 1 picks the second boss name, and any other nr picks the first. For example, a
     * boss STONE with nr 0 gives "<bossName> (STONE)". s is read only on the hero and boss paths.
     */
    public static String getUniTypeName(ResourceController.UnitType t, boolean isBoss, int nr, MovingObject.Team team, boolean isHeroe, BattleScreen s) {
        if (team == MovingObject.Team.HUMAN) {
            if (isHeroe) {
                if (s.getHeroe() != null) {
                    return s.getHeroe().getName();
                } else {
                    return "HEROE";
                }
            } else {
                return "DRONE";
            }
        }
        // Unit types without a case leave name empty, so a boss of such a type comes out as
        // "<bossName> ()".
        String name;
        switch (t) {
            case SHIP:
                name = "SHIP";
                break;
            case STONE:
                name = "STONE";
                break;
            case KWARG:
                name = "KWARG";
                break;
            case CREATURE:
                name = "CREATURE";
                break;
            default:
                name = "";
                break;
        }
        if (isBoss) {
            if (nr == 1) {
                return s.getBossName2() + " (" + name + ")";
            } else {
                return s.getBossName() + " (" + name + ")";
            }
        }
        return name;
    }

    public static Color getOrientationColor() {
        return Color.WHITE;
    }

    /**
     * Bullet types without a case return 0 as their rate of fire.
     */
    public static int getWeaponRof(BulletType.TTBulletType s) {
        switch (s) {
            case NANO:
                return TxtConsts.ROF_NANO;
            case LASER:
                return TxtConsts.ROF_LASER;
            case ACID:
                return TxtConsts.ROF_ACID;
            case CANNON:
                return TxtConsts.ROF_CANNON;
            case CANNON2:
                return TxtConsts.ROF_CANNON2;
            case OCTO:
                return TxtConsts.ROF_OCTO;
            case SHOTGUN:
                return TxtConsts.ROF_SHOTGUN;
            case BOMB:
                return TxtConsts.ROF_BOMB;
            case EBOMB:
                return TxtConsts.ROF_EBOMB;
            case FREEZE:
                return TxtConsts.ROF_FREEZE;
            case GERIBULLETS:
                return TxtConsts.ROF_GERIBULLETS;
            case GERIBULLETS_SUB:
                return TxtConsts.ROF_GERIBULLETS_SUB;
            case ENEMYBULLET:
                return TxtConsts.ROF_ENEMYBULLET;
            case GATLINGGUN:
                return TxtConsts.ROF_GATLINGGUN;
            case TWINGATLINGGUN:
                return TxtConsts.ROF_TWINGATLINGGUN;
            case YZAPPER:
                return TxtConsts.ROF_YZAPPER;
            case ZAPPER:
                return TxtConsts.ROF_ZAPPER;
            case BEAM:
                return TxtConsts.ROF_BEAM;
            case ENEMYBULLETBEAM:
                return TxtConsts.ROF_ENEMYBULLETBEAM;
            case MELEE:
                return TxtConsts.ROF_MELEE;

            default:
                return 0;

        }
    }

    /**
     * Starting from an empty string, the method appends exactly one name constant or nothing. An
     * unlisted tower type therefore yields "". DOUBLECANNON maps to the CANNON2 name.
     */
    public static String getTTowerText(TowerType.TTowerType t) {
        String s = "";
        switch (t) {
            case ACID:
                s = s + TxtConsts.ACID_NAME;
                break;
            case BEAM:
                s = s + TxtConsts.BEAM_NAME;
                break;
            case BOMBER:
                s = s + TxtConsts.BOMB_NAME;
                break;
            case CANNON:
                s = s + TxtConsts.CANNON_NAME;
                break;
            case COINGENERATOR:
                s = s + TxtConsts.COINGENERATOR_NAME;
                break;
            case DAMAGEMULTIPLIER:
                s = s + TxtConsts.DAMAGEMULTIPLIER_NAME;
                break;
            case DEFLECTOR:
                s = s + TxtConsts.DEFLECTOR_NAME;
                break;
            case DOUBLECANNON:
                s = s + TxtConsts.CANNON2_NAME;
                break;
            case EBOMBER:
                s = s + TxtConsts.EBOMB_NAME;
                break;
            case FREEZER:
                s = s + TxtConsts.FREEZER_NAME;
                break;
            case GATLINGGUN:
                s = s + TxtConsts.GATLINGGUN_NAME;
                break;
            case GERICANNON:
                s = s + TxtConsts.GERICANNON_NAME;
                break;
            case LASER:
                s = s + TxtConsts.LASER_NAME;
                break;
            case NANO:
                s = s + TxtConsts.NANO_NAME;
                break;
            case OCTOGUN:
                s = s + TxtConsts.OCTO_NAME;
                break;
            case SHIELD:
                s = s + TxtConsts.SHIELD_NAME;
                break;
            case SHOTGUNTOWER:
                s = s + TxtConsts.SHOTGUN_NAME;
                break;
            case TWINGATLINGGUN:
                s = s + TxtConsts.TWINGATLINGGUN_NAME;
                break;
            case XPGENERATOR:
                s = s + TxtConsts.XPGENERATOR_NAME;
                break;
            case YZAPPER:
                s = s + TxtConsts.YZAPPER_NAME;
                break;
            case ZAPPER:
                s = s + TxtConsts.ZAPPER_NAME;
                break;

            default:
                break;

        }
        return s;
    }

    /**
     * CANNON and CANNON2 share the label "CANNON". Constants with no case, OCTO among them, leave
     * the switch and return "".
     */
    public static String getBulletName(BulletType.TTBulletType t) {
        switch (t) {
            case NANO:
                return "NANO";
            case LASER:
                return "LASER";
            case ACID:
                return "ACID";
            case CANNON:
                return "CANNON";
            case CANNON2:
                return "CANNON";
            case SHOTGUN:
                return "SHOTGUN";
            case BOMB:
                return "BOMB";
            case EBOMB:
                return "EBOMB";
            case FREEZE:
                return "FREEZER";
            case GERIBULLETS:
                return "GERIBULLETS";
            case GERIBULLETS_SUB:
                return "GERIACID";
            case ENEMYBULLET:
                return "ALIENBOMB";
            case GATLINGGUN:
                return "GATLING";
            case TWINGATLINGGUN:
                return "TWINGATLING";
            case YZAPPER:
                return "Y-ZAPPER";
            case ZAPPER:
                return "ZAPPER";
            case BEAM:
                return "BEAM";
            case ENEMYBULLETBEAM:
                return "ALIENBEAM";
            case MELEE:
                return "MELEE";
        }
        return "";
    }

    public static String getRankName(BriefPerson.RANKS s) {
        switch (s) {
            case MARSHAL:
                return "UEA Marshal";
            case GENERAL:
                return "UEA General";
            case BRIGADIER:
                return "UEA Brigadier";
            case COLONEL:
                return "UEA Colonel";
            case MAJOR:
                return "UEA Major";
            case CAPTAIN:
                return "UEA Captain";
            case LIEUTENANT:
                return "UEA Lieutenant";
        }
        // Ranks not listed above fall back to this generic title.
        return "UEA Officer";
    }

    // Counts the non-overlapping occurrences of sub in str.
    public static int Occurs(String sub, String str) {
        int count = 0;
        int index = 0;
        while (index != -1) {
            // The search resumes just past the previous match, so matches cannot overlap. For
            // example, Occurs("aa", "aaaa") finds index 0, jumps to 2, finds 2, jumps to 4, gets
            // -1, and returns 2.
            index = str.indexOf(sub, index);
            if (index != -1) {
                count++;
                index += sub.length();
            }
        }
        return count;
    }

    //chrt like translate function in perl
    public static String chrt(String s, String from, String to) {
        // Each character of s is looked up in from and replaced by the character at the same
        // position in to. A character whose position in from is past the end of to is deleted, and
        // a character not in from is copied unchanged. For example, chrt("abc", "ab", "x") gives
        // "xc". If from repeats a character, indexOf uses its first position.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            int index = from.indexOf(ch);

            if (index >= 0) {
                if (index < to.length()) {
                    sb.append(to.charAt(index));
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    public static String capitalize(String word) {
        if (word.length() == 0) {
            return word;
        }
        // Splitting on a single space keeps empty pieces between consecutive spaces, so inner
        // spacing survives. "hELLO  wORLD" becomes "Hello  World". String.split does drop trailing
        // empty pieces, so trailing spaces are lost.
        String words[] = word.split(" ");

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < words.length; i++) {
            if (words[i].length() > 0) {
                words[i] = words[i].substring(0, 1).toUpperCase() + words[i].substring(1).toLowerCase();
            }
            sb.append(words[i]);
            if (i < words.length - 1) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public static int getSize(WaveElement.UnitSizeType t) {
        // The starting value 4 never survives, because every branch, the default included, assigns
        // size. Unlisted sizes give 1 and GIGANTIC gives 8.
        int size = 4;
        switch (t) {
            case BIG:
                size = 2;
                break;
            case COLOSSAL:
                size = 4;
                break;
            case GIGANTIC:
                size = 8;
                break;
            case GARGANTUAN:
                size = 16;
                break;
            default:
                size = 1;
                break;
        }
        return size;
    }

    public static boolean isStoryScreenBefore(LevelNormalForm e) {
        // A story screen comes before the first level and before the last. When getMaxLevel() is
        // 1, both checks are true for level 1.
        if (e.getLevel() == 1) {
            return true;
        } else if (e.getLevel() == e.getMaxLevel()) {
            return true;
        }
        return false;

    }

    public static boolean isStoryScreenAfter(LevelNormalForm e) {
        // Only the last level has a story screen afterwards, so for a single-level run
        // isStoryScreenBefore and isStoryScreenAfter both return true.
        if (e.getLevel() == e.getMaxLevel()) {
            return true;
        }
        return false;

    }

    /**
     * Right-aligns the given String in a field of i characters by padding it with spaces on the left.
     */
    public static String padLeft(String text, int i) {
        if (i > 0) {
            // The number in the format string is a minimum width, so text already i or more
            // characters long is returned unpadded. For example, padLeft("7", 3) gives "  7". A
            // width of zero or less returns "" instead of reaching String.format.
            return String.format("%1$" + i + "s", text);

        } else {
            return "";
        }
    }

    public static MdMap.Orientation convertDegreeToOrientation(int deg) {

        // The int cast truncates toward zero, not down. So 135 becomes 1.5, then 1, then 90
        // (LANDSCAPE), and -45 becomes -0.5, then 0 (PORTRAIT).
        int trundeg = (int) (deg / 90.0f);
        int v = trundeg * 90;
        // The two loops bring v into the range 0 to 359. For example, -100 truncates to -1, giving
        // -90, which the first loop raises to 270 (LANDSCAPE_INVERSE).
        while (v < 0) {
            v += 360;
        }

        while (v >= 360) {
            v -= 360;
        }

        switch (v) {
            case 0:
                return MdMap.Orientation.PORTRAIT;
            case 90:
                return MdMap.Orientation.LANDSCAPE;

            case 180:
                return MdMap.Orientation.PORTRAIT_INVERSE;

            // After normalizing, v is always a multiple of 90 between 0 and 270, so the default
            // catches only 270.
            default:
                return MdMap.Orientation.LANDSCAPE_INVERSE;
        }

    }

    public static int convertOrientationtoDegree(MdMap.Orientation o) {
        switch (o) {
            case PORTRAIT:
                return 0;
            case LANDSCAPE:
                return 90;

            case PORTRAIT_INVERSE:
                return 180;

            // LANDSCAPE_INVERSE, and any orientation without a case, maps to 270. This mirrors the
            // default in convertDegreeToOrientation.
            default:
                return 270;
        }

    }

    public static int getAngleDiff(MdMap.Orientation o, MdMap.Orientation b) {
        int a = convertOrientationtoDegree(o);
        int c = convertOrientationtoDegree(b);
        // The difference is not wrapped, so it ranges from -270 to 270. For example, LANDSCAPE
        // against PORTRAIT_INVERSE gives 90 - 180 = -90.
        return a - c;
    }

    public static int getRadius(WaveElement.UnitSizeType type) {
        // Sizes without a case, the normal one among them, get the smallest radius of 15.
        switch (type) {
            case BIG:
                return 38;
            case COLOSSAL:
                return 64;
            case GIGANTIC:
                return 112;
            case GARGANTUAN:
                return 160;
            default:
                return 15;
        }
    }

    public static int getMaxEarnedfriedchickens(int lev) {
        // Three per level after the first. Level 1 gives 0, level 5 gives 12, and level 0 gives
        // -3.
        return (lev - 1) * 3;
    }

    public static boolean isBetween(int size, int j, int k) {
        // Both bounds are inclusive, so isBetween(3, 3, 5) is true. When j is greater than k, no
        // value passes.
        return (j <= size && size <= k);
    }
}
