/*
 * Mutable holder for a current, next and previous status text and a percentage, filled through
 * setters and read through getters with no logic between them.
 */
package com.solvirio.microtowerdefense.battle.helper;

public class ResearchStatus {

    /**
     * The texts start empty and the percent at 0, so a fresh instance returns no nulls; no range
     * is enforced on the percent.
     */
    private String statusText ="";
    private String nextStatusText ="";
    private String prevStatusText="";
    private int statusPercent =0;

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatusPercent() {
        return statusPercent;
    }

    public void setStatusPercent(int statusPercent) {
        this.statusPercent = statusPercent;
    }

    public String getNextStatusText() {
        return nextStatusText;
    }

    public void setNextStatusText(String nextStatusText) {
        this.nextStatusText = nextStatusText;
    }

    public String getPrevStatusText() {
        return prevStatusText;
    }

    public void setPrevStatusText(String prevStatusText) {
        this.prevStatusText = prevStatusText;
    }
}
