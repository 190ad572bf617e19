/*
 * Provides three parameterless static mapping methods, each of which returns null as written.
 */
package com.solvirio.microtowerdefense;

public class GpgsMappers {

    public static String mapToGpgsAchievement() {
        return null;
    }


    public static String mapToGpgsLeaderboard() {
        return null;
    }

    public static String mapToGpgsEvent() {
        return null;
    }

}
