/*
 * Static math helpers shared across the game: distance and rounding, screen-angle conversion and
 * comparison, whole-degree cosine and sine lookups, and one shared random generator. The lookup
 * tables are built lazily on the first cos or sin call. Clear drops them, and the next call
 * rebuilds them. Every caller uses the same generator, so set_random_seed and randomize affect
 * each later get_random draw anywhere in the program.
 */
package com.solvirio.microtowerdefense.math;

import com.solvirio.microtowerdefense.misc.Random;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedList;

public class MdMath {

    private static Random generator;
    private static LinkedList<Float> vCosinus;
    private static LinkedList<Float> vSinus;
    private static boolean isInitialized = false;

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.sqrt(Math.pow(x1 - x2, 2f) + Math.pow(y1 - y2, 2f));
    }

    public static float roundTo(double value, int decimalPlace) {
        if (decimalPlace < 0) throw new IllegalArgumentException();

        // new BigDecimal(double) keeps the exact binary value, so a number that looks like a tie,
        // such as 2.345, can round down.
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(decimalPlace, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    public static int angle2p(float x0, float y0, float x1, float y1) {
        // The -90 shift makes straight up (positive y) equal 0. From (0,0) to (1,0) atan2 gives 0
        // and the result is 270; to (0,1) the result is 0. The int cast truncates the degrees
        // before the shift.
        int ret = (int) Math.toDegrees(Math.atan2(y1 - y0, x1 - x0)) - 90;
        while (ret < 0) ret += 360;
        while (ret >= 360) ret -= 360;
        return ret;
    }

    private static void Initialize() {
        if (isInitialized) return;

        if (generator == null) generator = new Random();
        // The flag is set before the tables are filled. Clear resets it so the next cos or sin
        // call builds them again.
        isInitialized = true;
        vCosinus = new LinkedList<Float>();
        vSinus = new LinkedList<Float>();
        for (int i = 0; i < 360; i++) {
            vCosinus.add((float) Math.cos(Math.toRadians((double) i)));
            vSinus.add((float) Math.sin(Math.toRadians((double) i)));
        }
    }

    public static void Clear() {
        if (vCosinus != null) vCosinus.clear();
        if (vSinus != null) vSinus.clear();
        isInitialized = false;
    }

    public static float cos(int angle) {
        Initialize();
        while (angle >= 360) angle -= 360;
        while (angle < 0) angle += 360;
        return vCosinus.get(angle);
    }

    public static float sin(int angle) {
        Initialize();
        while (angle >= 360) angle -= 360;
        while (angle < 0) angle += 360;
        return vSinus.get(angle);
    }


    public static void set_random_seed(long seed) {
        if (generator == null) generator = new Random();
        generator.setSeed(seed);
        // After seeding, 30 draws are taken and discarded, so the first value a caller sees is the
        // 31st after the seed.
        for (int i = 0; i < 10; i++) {
            get_random(5);
            get_random(7);
            get_random(13);
        }
    }

    public static int get_random(int ton) {
        // A bound of zero or below becomes 1.
        if (ton <= 0) ton = 1;
        return generator.nextInt(ton);
    }

    public static double get_random() {
        return generator.nextDouble();
    }

    public static void randomize() {
        if (!isInitialized) Initialize();
        generator = new Random();
    }

    /**
     * Only the two bounds are wrapped into 0..360; pAngle is compared as passed. When destiny is
     * not above source, the arc crosses 0: with source 300 and destiny 30, the angles 350 and 10
     * are inside and 100 is not.
     */
    public static boolean angleBetween(float pAngle, float pAngleSource, float pAngleDestiny) {
        while (pAngleSource < 0) pAngleSource += 360f;
        while (pAngleSource >= 360f) pAngleSource -= 360f;
        while (pAngleDestiny < 0) pAngleDestiny += 360f;
        while (pAngleDestiny >= 360f) pAngleDestiny -= 360f;
        if (pAngleDestiny > pAngleSource) {
            if (pAngle >= pAngleSource && pAngle <= pAngleDestiny) return true;
        } else {
            if (pAngle >= pAngleSource || pAngle <= pAngleDestiny) return true;
        }
        return false;
    }

    public static float anglesDiff(float angle1, float angle2) {
        // For inputs in 0..360 this folds the signed difference into -180..180. For example,
        // anglesDiff(10, 350) is -340, plus 360 gives 20.
        float ret = angle1 - angle2;
        if (ret > 180f) ret += -360f;
        else if (ret < -180f) ret += 360f;
        else ret += 0;
        return ret;

    }

}
