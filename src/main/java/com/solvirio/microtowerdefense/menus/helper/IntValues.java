/*
 * Holds a fixed-length list of ints, all zero after init; values stays null until init runs, so
 * setValue and getValues need it first and accept positions 0 to listsize-1.
 */
package com.solvirio.microtowerdefense.menus.helper;

import java.util.LinkedList;

class IntValues {
    private LinkedList<Integer> values = null;

    public IntValues() {

    }

    public void init(int listsize) {
        values = new LinkedList<>();
        for (int i = 0; i < listsize; i++) {
            values.add(0);
        }
    }

    public void setValue(int position, int value) {
        values.set(position, value);
    }

    public int getValues(int position) {
        return values.get(position);
    }

}
