/*
 * Holds the values for one point of a galaxy map layout: its shape type, a last flag, an angle, a
 * ring width, a float and an int radius, four X and four Y rectangle values, and an x and y
 * position. It has no logic; each field has a getter and setter that store or return the value
 * unchanged, with no range checks. Until set, the shape is SPIRAL, the flag is false and every
 * number is zero.
 */
package com.solvirio.microtowerdefense.menus.helper;

class SPPoint {
    private GalaxyMapcontroller.TGalaxyType shape = GalaxyMapcontroller.TGalaxyType.SPIRAL;
    private boolean last = false;
    private float angle = 0f;
    private float ringwidth = 0f;
    /**
     * radius is a float while radius_b is an int; each has its own setter and neither is derived
     * from the other.
     */
    private float radius = 0f;
    private int radius_b = 0;

    /**
     * The four X and four Y values are independent ints; nothing here ties them to x, y or radius.
     */
    private int rectX1 = 0;
    private int rectX2 = 0;
    private int rectX3 = 0;
    private int rectX4 = 0;

    private int rectY1 = 0;
    private int rectY2 = 0;
    private int rectY3 = 0;
    private int rectY4 = 0;

    private int x = 0;
    private int y = 0;

    public GalaxyMapcontroller.TGalaxyType getShape() {
        return shape;
    }

    public void setShape(GalaxyMapcontroller.TGalaxyType shape) {
        this.shape = shape;
    }

    /**
     * Unlike the other accessors, isLast and setLast are package-private, so only code in this
     * package can read or set the flag.
     */
    boolean isLast() {
        return last;
    }

    void setLast(boolean last) {
        this.last = last;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public int getRectX1() {
        return rectX1;
    }

    public void setRectX1(int rectX1) {
        this.rectX1 = rectX1;
    }

    public int getRectX2() {
        return rectX2;
    }

    public void setRectX2(int rectX2) {
        this.rectX2 = rectX2;
    }

    public int getRectX3() {
        return rectX3;
    }

    public void setRectX3(int rectX3) {
        this.rectX3 = rectX3;
    }

    public int getRectX4() {
        return rectX4;
    }

    public void setRectX4(int rectX4) {
        this.rectX4 = rectX4;
    }

    public int getRectY1() {
        return rectY1;
    }

    public void setRectY1(int rectY1) {
        this.rectY1 = rectY1;
    }

    public int getRectY2() {
        return rectY2;
    }

    public void setRectY2(int rectY2) {
        this.rectY2 = rectY2;
    }

    public int getRectY3() {
        return rectY3;
    }

    public void setRectY3(int rectY3) {
        this.rectY3 = rectY3;
    }

    public int getRectY4() {
        return rectY4;
    }

    public void setRectY4(int rectY4) {
        this.rectY4 = rectY4;
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getRingwidth() {
        return ringwidth;
    }

    public void setRingwidth(float ringwidth) {
        this.ringwidth = ringwidth;
    }

    public int getRadius_b() {
        return radius_b;
    }

    public void setRadius_b(int radius_b) {
        this.radius_b = radius_b;
    }
}
