/*
 * Builds and draws one procedurally generated 16 by 16 tower-defense map for a level, and derives
 * screen-dependent button, line and layout sizes and the current orientation. The constructor
 * sizes the UI from the screen, then createRoute picks a seeded list of corner points running from
 * a border entry towards a target corner. createMap turns those points into road-piece codes in
 * mapCELLS and scatters a few obstacles, and initGraph paints a 512 by 512 texture with one
 * 32-pixel square per cell. The steps share the route, the grid and the first and last route
 * blocks through fields, so they must run in that order. Queries such as isAvaiable, isObstacle
 * and getCellName take 1-based cell coordinates, while mapCELLS is indexed from 0.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Functions;

import java.util.LinkedList;

/**
 * Owns the texture created in initGraph and releases it in dispose; grid and route live as long as
 * the instance.
 */
public class MdMap implements Disposable {

    /**
     * When true, resize takes simulatedangle instead of the device rotation, so the orientation
     * can be set without turning the device.
     */
    private boolean simulatedrotation = false;
    private int simulatedangle = 0;
    private Orientation orientation = Orientation.PORTRAIT;
    /**
     * Static and reassigned by every constructor from the shorter screen side, so every reader
     * sees the values of the most recently built map.
     */
    public static int LINEWIDTH_THICK = 8;
    public static int LINEWIDTH_THIN = 2;
    /**
     * Sum of the Manhattan lengths of the accepted route's legs, in cells; createRoute keeps
     * regenerating until this is below 180.
     */
    private float fullroutelength = 0;

    private final int maplevel;

    /**
     * Picked by resize from the screen shape and the rotation.
     */
    public enum Orientation {
        LANDSCAPE, PORTRAIT, LANDSCAPE_INVERSE, PORTRAIT_INVERSE
    }

    // --------------------------------------------------------------------------------------------
    private int firstblock_x, firstblock_y, lastblock_x, lastblock_y;
    /**
     * Number of the end-route case createRoute took, 0..32; written only when the route does not
     * stop inside the target corner's zone.
     */
    public int stat_last;

    /**
     * Pixel position of the route's first cell centre, set in createMap_backup.
     */
    public int startx, starty;
    /**
     * endx/endy are the last cell's centre in pixels; startangle and endangle give the direction
     * of the first and last leg in degrees: 0 toward larger x, 90 toward larger y, 180 toward
     * smaller x, 270 toward smaller y.
     */
    int endx, endy, startangle, endangle;

    /**
     * Pixel centre of the empty cell nearest grid point (4, 12), set by calcCenterEmpty.
     */
    public int centeremptyx, centeremptyy;

    /**
     * Wraps the 512 by 512 texture built by initGraph; draw reads it and dispose frees it.
     */
    private TextureRegion mapTexture;
    private float stateTime = 0;

    /**
     * Cell types: 0 = empty, 1..15 = road pieces, 99 = obstacle
     */
    private int[][] mapCELLS;


    // -------------------------------------------------------------------------------------------
    public int getnearestobstacle_x, getnearestobstacle_y;


    /**
     * Route corner points (x, y) in grid coordinates 1..16.
     */
    private LinkedList<Point> route;

    /**
     * Order matters here: createRoute fills route and the first and last block fields, createMap
     * reads both to build mapCELLS, and initGraph paints the texture from mapCELLS. Before that it
     * hands a button size to the BattleGuiController and fixes the orientation from the real
     * device rotation.
     */
    public MdMap(final int maplevel, final BattleScreen screen) {

        // ===============================================
        int standardfontscale = 10;
        // ===============================================

        int ui_button_size = Gdx.graphics.getWidth() / 8;
        // Line widths follow the shorter screen side: a 1080 by 1920 portrait screen gives thick
        // 1080 / 60 = 18 and thin 1080 / 240 = 4.
        LINEWIDTH_THICK = Gdx.graphics.getWidth() / 60;
        LINEWIDTH_THIN = Gdx.graphics.getWidth() / 240;

        if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) // Landscape
        {
            ui_button_size = Gdx.graphics.getHeight() / 8;
            LINEWIDTH_THICK = Gdx.graphics.getHeight() / 60;
            LINEWIDTH_THIN = Gdx.graphics.getHeight() / 240;
        }

        // Floors keep lines visible on tiny screens, where a 90-pixel side would otherwise give 1
        // and 0.
        if (LINEWIDTH_THICK < 2) LINEWIDTH_THICK = 2;
        if (LINEWIDTH_THIN < 1) LINEWIDTH_THIN = 1;

        // Smaller buttons on screens with an aspect ratio below 1.5
        if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth()) // Landscape
        {
            // Squarer landscape screens get smaller buttons: at 2048 by 1536 the ratio is 1.33, so
            // the size drops from 1536 / 8 = 192 to 1536 / 12 = 128.
            if ((float) Gdx.graphics.getWidth() / (float) Gdx.graphics.getHeight() < 1.5f) {
                ui_button_size = Gdx.graphics.getHeight() / 12;
            }
        } else // Portrait
        {
            // In portrait the /12 applies to the height, the longer side: 1536 by 2048 gives 2048
            // / 12 = 170 instead of 1536 / 8 = 192.
            if ((float) Gdx.graphics.getHeight() / (float) Gdx.graphics.getWidth() < 1.5f) {
                ui_button_size = Gdx.graphics.getHeight() / 12;
            }
        }
        screen.getBattleGuiController().setUibutton_size(ui_button_size);

        // With simulated rotation switched off just before, this first resize reads the real
        // device rotation.
        this.setSimulatedrotation(false);
        this.resize();

        // The info panel takes an eighth of the shorter side, e.g. 135 px on a 1080-wide portrait
        // screen.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) // Portrait
        {
            infopanel_height = (Gdx.graphics.getWidth() / 8);
        } else {
            infopanel_height = (Gdx.graphics.getHeight() / 8);
        }

        this.maplevel = maplevel;

        // Fixed layout sizes derived from a minimum font scale of 20
        // ========================================================
        calc_normaltextsize = 10;
        calc_gamespeed_width = 45;

        // The scale is raised to 20, so the results below do not vary: gamespeed = ceil(20 *
        // 2.133) = 43 and calc_gamespeed_width = 43 - 5 = 38.
        if (standardfontscale < 20) standardfontscale = 20;

        int gamespeed = (int) Math.ceil(standardfontscale * 2.133f);
        calc_gamespeed_width = gamespeed - 5;
        calc_statusbar_height = (int) Math.ceil(gamespeed / 2.50f);
        int h = gamespeed + 1 + calc_statusbar_height;
        if (h < 71) h = 71;
        if (calc_statusbar_height < 20) calc_statusbar_height = 20;

        // The status bar height ends up equal to the game-speed width, 38, and the normal text
        // size becomes ceil(38 / 2) = 19.
        calc_statusbar_height = calc_gamespeed_width;

        calc_normaltextsize = (int) Math.ceil(calc_statusbar_height / 2f);

        if (calc_normaltextsize < 10) calc_normaltextsize = 10;

        int simpleCy = 512 - h;
        int simpleSize = 32;
        for (int i = 32; simpleCy % i != 0; i++) {
        }

        for (; simpleCy % simpleSize != 0; simpleSize--) {
        }

        // =======================================================

        createRoute(this.maplevel); // Create possible route
        // Must follow createRoute, since it reads route, firstblock and lastblock.
        createMap(); // Build the cell grid from the route

        // Must follow createMap, since the texture is painted from mapCELLS.
        initGraph();

    }

    /**
     * Layout sizes computed once in the constructor and only read through the getters below.
     */
    private int calc_statusbar_height;
    private int calc_gamespeed_width;
    private int calc_normaltextsize;

    int getCalc_statusbar_height() {
        return calc_statusbar_height;
    }

    int getCalc_gamespeed_width() {
        return calc_gamespeed_width;
    }

    int getCalc_normaltextsize() {
        return calc_normaltextsize;
    }

    /**
     * Maps the device or simulated rotation to an Orientation, taking into account whether the
     * screen is currently wider than tall. The angle is first truncated toward zero to a multiple
     * of 90 and wrapped into 0..270; for example 135 becomes 90, and -100 becomes -90 and then
     * 270.
     */
    public void resize() {
        int orientation_tmp = 0;
        int orientation_rotation = 0;

        if (this.isSimulatedrotation()) {
            orientation_rotation = this.getSimulatedangle();
        } else {
            orientation_rotation = Gdx.input.getRotation(); // 0,90,180,270
        }
        // Truncate to a multiple of 90
        orientation_rotation = ((int) (orientation_rotation / 90f)) * 90;
        while (orientation_rotation >= 360) orientation_rotation -= 360;
        while (orientation_rotation < 0) orientation_rotation += 360;

        // A portrait-shaped screen reported at 90 or 270, or a landscape one at 0 or 180, gets 270
        // added: a landscape screen at 0 becomes 270 and maps to LANDSCAPE, while at 90 it stays
        // 90 and maps to LANDSCAPE_INVERSE.
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) // Portrait
        {
            if (orientation_rotation == 90 || orientation_rotation == 270) {
                orientation_tmp = 270;
            }

        } else { // Landscape
            if (orientation_rotation == 0 || orientation_rotation == 180) {
                orientation_tmp = 270;
            }

        }

        orientation_rotation += orientation_tmp;
        while (orientation_rotation >= 360) orientation_rotation -= 360;
        while (orientation_rotation < 0) orientation_rotation += 360;

        // After the wrap only 0, 90, 180 and 270 reach the switch; a portrait screen at rotation 0
        // stays at 0 and maps to PORTRAIT.
        switch (orientation_rotation) {
            case 0:
                setOrientation(Orientation.PORTRAIT);
                break;
            case 90:
                setOrientation(Orientation.LANDSCAPE_INVERSE);
                break;
            case 180:
                setOrientation(Orientation.PORTRAIT_INVERSE);
                break;
            case 270:
                setOrientation(Orientation.LANDSCAPE);
                break;
            default:
                setOrientation(Orientation.LANDSCAPE);
                break;
        }

    }

    /**
     * Paints the map into a new 512 by 512 texture, 32 pixels per cell, from road strips in a
     * level colour, 1000 coloured 2 by 2 dots and obstacle sprites. Needs mapCELLS, firstblock and
     * lastblock from createMap. The temporary pixmaps are disposed at the end, while the texture
     * is kept in mapTexture.
     */
    void initGraph() {

        Color color = getResourceController().getRandomColor(maplevel);

        // Create texture elements
        Pixmap roadV = new Pixmap(10, 32, Format.RGBA8888);
        roadV.setColor(color);
        roadV.fill();
        Pixmap roadH = new Pixmap(32, 10, Format.RGBA8888);
        roadH.setColor(color);
        roadH.fill();
        Pixmap bridge = new Pixmap(20, 10, Format.RGBA8888);
        bridge.setColor(color);
        bridge.fill();
        Pixmap bridge2 = new Pixmap(22, 10, Format.RGBA8888);
        bridge2.setColor(color);
        bridge2.fill();

        // 512 = 16 cells times 32 pixels; every draw below writes pixmap pixels straight into this
        // texture.
        Texture mapTexture_tmp = new Texture(512, 512, Pixmap.Format.RGBA8888);

        Pixmap roadH2 = new Pixmap(10, 20, Format.RGBA8888);
        roadH2.setColor(color);
        roadH2.fill();

        int numberOfPoints = 1000;
        Pixmap p = new Pixmap(2, 2, Pixmap.Format.RGBA8888);
        Color colgrowl = Color.WHITE;
        // Seeds the dot colours from the level; the dot positions come from Math.random.
        MdMath.set_random_seed(maplevel + 533728);
        for (int j = 0; j < numberOfPoints; j++) {

            int wx = (int) (Math.random() * mapTexture_tmp.getWidth());
            int wy = (int) (Math.random() * mapTexture_tmp.getHeight());

            // Colour weights for rnd in 0..99: 80 values give white, and cyan, blue, yellow and
            // red get 5 each.
            int rnd = MdMath.get_random(100);
            if (Functions.isBetween(rnd, 0, 79)) colgrowl = Color.WHITE;
            if (Functions.isBetween(rnd, 80, 84)) colgrowl = Color.CYAN;
            if (Functions.isBetween(rnd, 85, 89)) colgrowl = Color.BLUE;
            if (Functions.isBetween(rnd, 90, 94)) colgrowl = Color.YELLOW;
            if (Functions.isBetween(rnd, 95, 99)) colgrowl = Color.RED;

            p.setColor(colgrowl);
            p.fill();
            mapTexture_tmp.draw(p, wx, wy);
        }
        p.dispose();

        Pixmap obstaclePixmap = null;
        // Reads the pixels of the first obstacle sprite's texture. The copy loop below reads every
        // obstacle sprite from this one pixmap by its region coordinates, so all obstacle sprites
        // must be regions of that same texture.
        if (getResourceController().obstacle.length > 0) {
            TextureData texture1Data = getResourceController().obstacle[0].getTexture().getTextureData();
            // consumePixmap needs prepared texture data, so the data is prepared first when it is
            // not yet.
            if (!texture1Data.isPrepared()) {
                texture1Data.prepare();
            }
            obstaclePixmap = texture1Data.consumePixmap();
        }

        // Combine texture elements
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++) {
                // Cell row y covers texture rows 512 - 32 * (y + 1) up to 512 - 32 * y, so rows
                // run from the opposite edge to grid y. For y = 0 the horizontal strip lands at
                // row 512 - 0 - 21 = 491, 11 rows into the band 480..511, which centres the 10-row
                // strip.
                switch (mapCELLS[x][y]) {
                    case 1:
                        mapTexture_tmp.draw(roadH, x * 32, (mapTexture_tmp.getHeight() - (y * 32) - 10 - 11));
                        break;
                    case 2:
                        mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11)));
                        // firstblock and lastblock are 1-based, hence the -1. On the route's first
                        // and last cells a second copy one row earlier also covers the first row
                        // of the cell's band, where the road meets the map border.
                        if ((lastblock_y - 1 == y && lastblock_x - 1 == x)
                                || (firstblock_y - 1 == y && firstblock_x - 1 == x)) {
                            mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11) - 1));
                        }
                        break;
                    case 3:
                        // Codes 3 to 10 join one short or full strip per connected side, each
                        // offset toward the sides that getbooleans decodes for that code.
                        mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11)));
                        mapTexture_tmp.draw(bridge, x * 32, (mapTexture_tmp.getHeight() - (y * 32 + 10 + 11)));
                        if ((lastblock_y - 1 == y && lastblock_x - 1 == x)
                                || (firstblock_y - 1 == y && firstblock_x - 1 == x)) {
                            mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11) - 1));
                        }
                        break;
                    case 4:
                        mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11)));
                        mapTexture_tmp.draw(bridge, x * 32 + 20, (mapTexture_tmp.getHeight() - (y * 32 + 10 + 11)));
                        if ((lastblock_y - 1 == y && lastblock_x - 1 == x)
                                || (firstblock_y - 1 == y && firstblock_x - 1 == x)) {
                            mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11) - 1));
                        }
                        break;
                    case 5:
                        mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 11)));
                        mapTexture_tmp.draw(bridge, x * 32, (mapTexture_tmp.getHeight() - (y * 32 + 10 + 11)));
                        break;
                    case 6:
                        mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 11)));
                        mapTexture_tmp.draw(bridge2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 10 + 11)));
                        break;
                    case 7:
                        mapTexture_tmp.draw(roadH, x * 32, (mapTexture_tmp.getHeight() - (y * 32) - 10 - 11));
                        mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 11)));
                        break;
                    case 8:
                        mapTexture_tmp.draw(roadH, x * 32, (mapTexture_tmp.getHeight() - (y * 32) - 10 - 11));
                        mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11)));
                        if ((lastblock_y - 1 == y && lastblock_x - 1 == x)
                                || (firstblock_y - 1 == y && firstblock_x - 1 == x)) {
                            mapTexture_tmp.draw(roadH2, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11) - 1));
                        }
                        break;
                    case 9:
                        mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11)));
                        mapTexture_tmp.draw(bridge, x * 32 + 20, (mapTexture_tmp.getHeight() - (y * 32 + 10 + 11)));
                        if ((lastblock_y - 1 == y && lastblock_x - 1 == x)
                                || (firstblock_y - 1 == y && firstblock_x - 1 == x)) {
                            mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11) - 1));
                        }
                        break;
                    case 10:
                        mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11)));
                        mapTexture_tmp.draw(bridge, x * 32, (mapTexture_tmp.getHeight() - (y * 32 + 10 + 11)));
                        if ((lastblock_y - 1 == y && lastblock_x - 1 == x)
                                || (firstblock_y - 1 == y && firstblock_x - 1 == x)) {
                            mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11) - 1));
                        }
                        break;
                    case 11:
                        mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11)));
                        mapTexture_tmp.draw(roadH, x * 32, (mapTexture_tmp.getHeight() - (y * 32) - 10 - 11));
                        if ((lastblock_y - 1 == y && lastblock_x - 1 == x)
                                || (firstblock_y - 1 == y && firstblock_x - 1 == x)) {
                            mapTexture_tmp.draw(roadV, x * 32 + 10, (mapTexture_tmp.getHeight() - (y * 32 + 20 + 11) - 1));
                        }
                        break;
                    // Seeded from level and cell, so the same cell of the same level always picks
                    // the same obstacle sprite.
                    case 99: // Obstacle
                        if (obstaclePixmap != null) {
                            MdMath.set_random_seed(maplevel * 10000 + x * 1000 + y);
                            int objId = MdMath.get_random(getResourceController().obstacle.length);
                            // The sprite region is copied pixel by pixel into a 32 by 32 frame,
                            // because Texture.draw takes a whole pixmap rather than a region.
                            Pixmap obstacleframe = new Pixmap(32, 32, Format.RGBA8888);
                            Sprite s = getResourceController().obstacle[objId];
                            for (int xx = 0; xx < s.getRegionWidth(); xx++) {
                                for (int yy = 0; yy < s.getRegionHeight(); yy++) {
                                    obstacleframe.drawPixel(xx, yy,
                                            obstaclePixmap.getPixel(s.getRegionX() + xx, s.getRegionY() + yy));
                                }
                            }

                            // Obstacles fill the whole cell band, starting at row 512 - 32 * (y +
                            // 1).
                            mapTexture_tmp.draw(obstacleframe, x * 32, (mapTexture_tmp.getHeight() - (y * 32 + 32)));
                            obstacleframe.dispose();

                        }
                        break;
                    default:
                        break;
                }

            }

        // Region over the whole texture; draw and dispose reach the texture through it.
        mapTexture = new TextureRegion(mapTexture_tmp);

        // Dispose pixmaps
        if (obstaclePixmap != null && getResourceController().obstacle[0].getTexture().getTextureData().disposePixmap()) obstaclePixmap.dispose();
        // The consumed obstacle pixmap is released just above only when disposePixmap reports that
        // the caller owns it; the strip pixmaps are always freed, because only the texture is
        // kept.
        bridge.dispose();
        bridge2.dispose();
        roadV.dispose();
        roadH.dispose();
        roadH2.dispose();


    }

    /**
     * Opens and closes the batch itself, so the caller must not have the batch already drawing.
     * Draws the full 512 by 512 texture at the origin, unscaled and unrotated, and draws nothing
     * once dispose has cleared mapTexture.
     */
    public void draw(final float delta, final SpriteBatch sp) {
        stateTime += delta;
        // Wraps back by 1000 instead of growing without bound.
        if (stateTime > 1000) stateTime -= 1000;

        sp.begin();
        if (mapTexture != null) {
            if (mapTexture.getTexture() != null)
                sp.draw(mapTexture.getTexture(), 0, 0, 0, 0, 512, 512, 1, 1, 0, 0, 0, 512, 512, false, false);
        }
        sp.end();
    }

    // Returns the directions that neither repeat nor reverse the current one and stay on the grid
    private LinkedList<Integer> getAvaiableDirections(final int direction, final int x, final int y) {
        // Directions - 0: y+, 1: x+, 2: y-, 3: x-
        LinkedList<Integer> list = new LinkedList<Integer>();
        // Excludes the current direction and its opposite (direction plus or minus 2), and any
        // direction with no room: y+ needs y < 16, x+ needs x < 16, y- needs y > 1, x- needs x >
        // 1. The result is never empty, because both perpendicular directions cannot be blocked at
        // once; din 0 at (16, 5) yields only 3.
        for (int i = 0; i < 4; i++) {
            if (i != direction && i != direction - 2 && i != direction + 2 && (i == 0 ? y < 16 : true)
                    && (i == 1 ? x < 16 : true) && (i == 2 ? y > 1 : true) && (i == 3 ? x > 1 : true)) {
                list.add(i);
            }
        }
        return list;
    }

    /**
     * Angle from the first leg: 180 when it runs toward larger y, 0 toward smaller y, 270 toward
     * larger x and 90 toward smaller x. Returns 0 when the route is null or has fewer than two
     * points. This scale differs from startangle, which is 90 for larger y.
     */
    int getStartRotation() {
        int start = 0;
        if (getRoute() != null) {
            if (getRoute().size() > 1) {
                if (getRoute().get(0).x == getRoute().get(1).x) {
                    if (getRoute().get(0).y < getRoute().get(1).y) {
                        start = 180;
                    } else {
                        start = 0;
                    }
                } else {
                    if (getRoute().get(0).x < getRoute().get(1).x) {
                        start = 270;
                    } else {
                        start = 90;
                    }
                }
            }
        }
        return start;
    }

    /**
     * Takes 1-based coordinates; returns OBSTACLE for code 99, ROAD for codes 1..15, and an empty
     * string for empty cells, any other code or a position off the grid.
     */
    public String getCellName(final int x, final int y) {
        String cellname = "";
        if (x >= 1 && y >= 1 && x <= mapCELLS.length && y <= mapCELLS[0].length) {
            int i = mapCELLS[x - 1][y - 1];
            if (i == 99) {
                cellname = "OBSTACLE";
            } else {
                switch (i) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                        cellname = "ROAD";
                        break;
                    default:
                        cellname = "";
                }

            }

        }

        return cellname;

    }

    /**
     * Builds the route as corner points in 1..16 grid coordinates. Each attempt picks one of eight
     * border entries and a target corner, then walks 30 to 34 random straight legs that turn 90
     * degrees each time. It then runs to the border, adding extra legs toward the target corner
     * unless some leg ended inside that corner's zone. Attempts whose total length reaches 180
     * cells are thrown away and retried with a new seed offset.
     */
    private void createRoute(final int maplevel) {
        MdMath.randomize();
        route = new LinkedList<Point>();

        boolean routeReady = false;
        int goodRandomIndex = 0;

        while (routeReady == false) {

            // 1. Entry point
            MdMath.set_random_seed(maplevel + 1221 + goodRandomIndex);
            // Entries lie within three cells of a corner and head inward: 0 and 2 on row 1 heading
            // y+, 4 and 6 on row 16 heading y-, 1 and 5 on column 1 heading x+, 3 and 7 on column
            // 16 heading x-. For the target corner, entries 0..3 give (4..7) / 2 = 2 or 3, a
            // corner on row 16, and entries 4..7 give (0..3) / 2 = 0 or 1, a corner on row 1. For
            // example, entry 2 with a draw of 3 gives (3 + 4) / 2 = 3, corner (16, 16).
            final int randomEntryPoint = MdMath.get_random(8);
            // Target corner: 0 = (1,1), 1 = (16,1), 2 = (1,16), 3 = (16,16)
            final int direction = (MdMath.get_random(4) + (randomEntryPoint < 4 ? 4 : 0)) / 2;
            // Number of random legs, 30..34.
            final int midroutelen = 30 + MdMath.get_random(5);

            final int cornerSafezoneSquare = 3; // length of the side

            // Start block and start direction depending on the entry point
            int x;
            int y;
            int din;
            switch (randomEntryPoint) {
                case 0:
                    x = 1 + MdMath.get_random(3);
                    y = 1;
                    din = 0;
                    break;
                case 1:
                    y = 1 + MdMath.get_random(3);
                    x = 1;
                    din = 1;
                    break;
                case 2:
                    x = 16 - MdMath.get_random(3);
                    y = 1;
                    din = 0;
                    break;
                case 3:
                    y = 1 + MdMath.get_random(3);
                    x = 16;
                    din = 3;
                    break;
                case 4:
                    x = 1 + MdMath.get_random(3);
                    y = 16;
                    din = 2;
                    break;
                case 5:
                    y = 16 - MdMath.get_random(3);
                    x = 1;
                    din = 1;
                    break;
                case 6:
                    x = 16 - MdMath.get_random(3);
                    y = 16;
                    din = 2;
                    break;
                default:
                    y = 16 - MdMath.get_random(3);
                    x = 16;
                    din = 3;
                    break;
            }
            // firstblock keeps the entry cell for createMap_backup and initGraph; it is reset on
            // every attempt.
            firstblock_x = x;
            firstblock_y = y;
            route.add(newCheckedPoint(x, y));

            boolean gotosafezone = false;

            for (int i = 0; i < midroutelen; i++) {
                // 2. Basic route
                int scope;
                switch (din) {
                    case 0:
                        // Moves 1..scope cells with scope = 15 - y, so a leg stops at row 15 at
                        // most; only from row 15, where scope is 0, does it step onto row 16. From
                        // y = 1 the leg ends at 2..15.
                        scope = 16 - y - 1;
                        y += scope > 0 ? MdMath.get_random(scope) + 1 : 1;
                        break;
                    case 1:
                        scope = 16 - x - 1;
                        x += scope > 0 ? MdMath.get_random(scope) + 1 : 1;
                        break;
                    case 2:
                        scope = y - 1;
                        y -= scope > 0 ? MdMath.get_random(scope) + 1 : 1;
                        break;
                    default:
                        scope = x - 1;
                        x -= scope > 0 ? MdMath.get_random(scope) + 1 : 1;
                        break;
                }
                // newCheckedPoint clamps to 1..16 and updates lastblock, so lastblock always
                // tracks the newest point.
                route.add(newCheckedPoint(x, y));

                // 3. Crossings
                LinkedList<Integer> crosslist = getAvaiableDirections(din, x, y);
                // Picks a perpendicular direction with room, so consecutive legs always turn; legs
                // may still cross or overlap earlier ones, which createMap_backup merges into
                // crossings.
                din = crosslist.get(MdMath.get_random(crosslist.size()));
                crosslist.clear();

                // Corner 0's zone needs x and y at most 3, corner 1's needs x at least 13 and y at
                // most 3, and so on. Once set, gotosafezone stays true for the remaining legs, and
                // the loop still runs all midroutelen legs.
                switch (direction) {
                    case 0:
                        if (x <= cornerSafezoneSquare && y <= cornerSafezoneSquare) {
                            gotosafezone = true;
                        }
                        break;
                    case 1:
                        if (x >= 16 - cornerSafezoneSquare && y <= cornerSafezoneSquare) {
                            gotosafezone = true;
                        }
                        break;
                    case 2:
                        if (x <= cornerSafezoneSquare && y >= 16 - cornerSafezoneSquare) {
                            gotosafezone = true;
                        }
                        break;
                    default:
                        if (x >= 16 - cornerSafezoneSquare && y >= 16 - cornerSafezoneSquare) {
                            gotosafezone = true;
                        }
                        break;
                }
            }

            // In the zone case the route runs straight to the border only if the current direction
            // still has room; otherwise it ends where the last leg stopped.
            if (gotosafezone == true) {
                boolean sidetocrossed = false;
                switch (din) {
                    case 0:
                        if (y < 16) {
                            sidetocrossed = true;
                        }
                        break;
                    case 1:
                        if (x < 16) {
                            sidetocrossed = true;
                        }
                        break;
                    case 2:
                        if (y > 1) {
                            sidetocrossed = true;
                        }
                        break;
                    case 3:
                        if (x > 1) {
                            sidetocrossed = true;
                        }
                        break;
                    default:
                        break;
                }

                // Run straight on to the border
                if (sidetocrossed == true) {

                    switch (din) {
                        case 0:
                            y = 16;
                            break;
                        case 1:
                            x = 16;
                            break;
                        case 2:
                            y = 1;
                            break;
                        case 3:
                            x = 1;
                            break;
                        default:
                            break;
                    }
                    route.add(newCheckedPoint(x, y));

                    if (din == 0 && y != 16) {
                        route.add(newCheckedPoint(16, y));
                    }
                }
            } else {

                // Outside the zone the route first runs straight to the border; the switch below
                // then adds up to five points along the borders toward the target corner, chosen
                // by which border was hit and how close the point is to the corner.
                switch (din) {
                    case 0:
                        y = 16;
                        break;
                    case 1:
                        x = 16;
                        break;
                    case 2:
                        y = 1;
                        break;
                    case 3:
                        x = 1;
                        break;
                    default:
                        break;
                }
                route.add(newCheckedPoint(x, y));

                // 4. End route towards the target corner
                stat_last = -1;

                // Each case records its own stat_last value, 0..32.
                switch (direction) {
                    case 0:
                        // Target (1, 1): from column 1 far from the corner, the route runs along
                        // column 1 to row 1; from row 1 it runs along row 1 to column 1; within
                        // three cells of the corner nothing is added.
                        if (x == 1) {
                            if (y > 3) {
                                route.add(newCheckedPoint(x, 1));
                                stat_last = 0;
                            } else {
                                stat_last = 1;
                            }
                        } else if (x == 16) {
                            // newCheckedPoint clamps rnd - 1 into 1..16, so with rnd in 0..2 this
                            // leg runs to row 1 and then along row 1 to column 1.
                            if (y > 3) {
                                int rnd = MdMath.get_random(3);
                                route.add(newCheckedPoint(x, rnd - 1));
                                route.add(newCheckedPoint(1, rnd - 1));
                                stat_last = 2;
                            } else {
                                y++;
                                route.add(newCheckedPoint(x, y));
                                route.add(newCheckedPoint(1, y));
                                stat_last = 3;
                            }
                        } else if (y == 1) {
                            if (x > 3) {
                                route.add(newCheckedPoint(1, y));
                                stat_last = 4;
                            } else {
                                stat_last = 5;
                            }
                        } else if (x > 3) {
                            int rndx = x - MdMath.get_random(2);
                            if (rndx < 1) {
                                rndx = 1;
                            }
                            route.add(newCheckedPoint(rndx - 1, y));
                            route.add(newCheckedPoint(rndx - 1, 1));
                            stat_last = 6;
                        } else {
                            x++;
                            route.add(newCheckedPoint(x, y));
                            route.add(newCheckedPoint(x, 1));
                            stat_last = 7;
                        }

                        break;
                    case 1:
                        // Target (16, 1): the same scheme with column 16 as the goal side; 13 = 16
                        // - 3 marks the corner zone on the x axis.
                        if (x == 16) {
                            if (y > 3) {
                                route.add(newCheckedPoint(x, 1));
                                stat_last = 8;
                            } else {
                                stat_last = 9;
                            }
                        } else if (x == 1) {
                            if (y > 3) {
                                y = MdMath.get_random(3) + 1;
                                stat_last = 10;
                            } else {
                                y++;
                                stat_last = 11;
                            }
                            route.add(newCheckedPoint(x, y));
                            x++;
                            route.add(newCheckedPoint(x, y));
                            route.add(newCheckedPoint(x, 16));
                        } else if (y == 1) {
                            if (x < 13) {
                                route.add(newCheckedPoint(16, y));
                                stat_last = 12;
                            } else {
                                stat_last = 13;
                            }
                        } else if (x < 13) {
                            int rndx = 16 - MdMath.get_random(3);
                            route.add(newCheckedPoint(rndx + 1, y));
                            route.add(newCheckedPoint(rndx + 1, 1));
                            stat_last = 14;
                        } else {
                            x--;
                            route.add(newCheckedPoint(x, y));
                            route.add(newCheckedPoint(x, 1));
                            stat_last = 15;
                        }

                        break;
                    case 2:
                        if (x == 1) {
                            if (y < 13) {
                                if (y == 1) {
                                    route.add(newCheckedPoint(2, 1));
                                    route.add(newCheckedPoint(2, 16));
                                    route.add(newCheckedPoint(16, 16));
                                    stat_last = 16;
                                } else {
                                    route.add(newCheckedPoint(1, 16));
                                    route.add(newCheckedPoint(16, 16));
                                    stat_last = 17;
                                }
                            } else {
                                route.add(newCheckedPoint(16, y));
                                stat_last = 18;
                            }
                        } else if (x == 16) {
                            int rndy;
                            if (y < 13) {
                                rndy = 16 - MdMath.get_random(3);
                                stat_last = 19;
                            } else {
                                rndy = y - 1;
                                stat_last = 20;
                            }
                            route.add(newCheckedPoint(x, rndy));
                            route.add(newCheckedPoint(1, rndy));
                        } else if (y == 16) {
                            if (x > 3) {
                                route.add(newCheckedPoint(1, y));
                                stat_last = 21;
                            } else {
                                route.add(newCheckedPoint(16, y));
                                stat_last = 22;
                            }
                        } else {
                            int rndx;
                            if (x > 3) {
                                rndx = MdMath.get_random(3);
                                stat_last = 23;
                            } else {
                                rndx = x + 1;
                                stat_last = 24;
                            }
                            route.add(newCheckedPoint(rndx, y));
                            y++;
                            route.add(newCheckedPoint(rndx, y));
                            route.add(newCheckedPoint(rndx + 1, y));
                            route.add(newCheckedPoint(rndx + 1, 1));
                        }

                        break;
                    default:
                        if (x == 1) {
                            if (y == 1) {
                                route.add(newCheckedPoint(2, y));
                                route.add(newCheckedPoint(2, 2));
                                route.add(newCheckedPoint(3, 2));
                                route.add(newCheckedPoint(3, 1));
                                stat_last = 25;
                            } else {
                                route.add(newCheckedPoint(x, 2));
                                x++;
                                route.add(newCheckedPoint(x, 2));
                                route.add(newCheckedPoint(x, 1));
                                stat_last = 26;
                            }
                        } else if (x == 16) {
                            if (y > 3) {
                                route.add(newCheckedPoint(x, 0));
                                stat_last = 27;
                            } else {
                                y++;
                                route.add(newCheckedPoint(x, y));
                                route.add(newCheckedPoint(1, y));
                                stat_last = 28;
                            }
                        } else if (y == 1) {
                            if (x > 3) {
                                route.add(newCheckedPoint(1, y));
                                stat_last = 29;
                            } else {
                                stat_last = 30;
                            }
                        } else if (x > 3) {
                            int rndx = MdMath.get_random(3);
                            route.add(newCheckedPoint(rndx, 16));
                            route.add(newCheckedPoint(rndx, 15));
                            route.add(newCheckedPoint(rndx + 2, 15));
                            route.add(newCheckedPoint(rndx + 2, 14));
                            route.add(newCheckedPoint(1, 14));
                            stat_last = 31;
                        } else {
                            route.add(newCheckedPoint(x, 1));
                            route.add(newCheckedPoint(16, 1));
                            stat_last = 32;
                        }

                        break;
                }

            }

            fullroutelength = 0;
            // Manhattan length of each leg: (3, 1) to (3, 15) adds 14. The sum also covers the
            // final border and corner legs.
            for (int i = 1; i < route.size(); i++) {
                fullroutelength += (int) (Math.abs(route.get(i).x - route.get(i - 1).x)
                        + Math.abs(route.get(i).y - route.get(i - 1).y));
            }
            // Routes of 180 cells or more are rejected; a shorter route ends the loop.
            if (fullroutelength < 180) {
                routeReady = true;

            } else {
                routeReady = false; // Route needs to be recalculated
            }

            if (!routeReady) {
                // Clears the partial route and moves the seed offset by 4000..7999, so the next
                // attempt draws a different layout.
                route.clear();
                MdMath.set_random_seed(maplevel);
                goodRandomIndex += MdMath.get_random(4000) + 4000;

            }

        }
        MdMath.randomize();

    }

    /**
     * Finds the obstacle cell nearest the selected field by MdMath.distance and stores its 0-based
     * indices, or -1 for both when the grid holds no obstacle. The start distance, 1000 times the
     * screen height, exceeds any grid distance, and ties keep the cell met first in x-major order.
     */
    public void calcNearestObstacle(final BattleScreen screen) {

        getnearestobstacle_x = -1;
        getnearestobstacle_y = -1;
        float dist = (float) Gdx.graphics.getHeight() * 1000f;
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                if (mapCELLS[x][y] == 99) {
                    float newdist = MdMath.distance(x, y, screen.getSelection().getSelectedfield_x(),
                            screen.getSelection().getSelectedfield_y());
                    if (dist > newdist) {
                        getnearestobstacle_x = x;
                        getnearestobstacle_y = y;

                        dist = newdist;
                    }

                }
            }
        }

    }

    /**
     * 1-based coordinates; true only for an in-range cell with code 0, so road, obstacle and
     * off-grid positions all give false.
     */
    boolean isAvaiable(final int x, final int y) {
        if (x >= 1 && y >= 1 && x <= mapCELLS.length && y <= mapCELLS[0].length) {
            if (mapCELLS[x - 1][y - 1] == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Same bounds as isAvaiable; true only for code 99.
     */
    boolean isObstacle(final int x, final int y) {
        if (x >= 1 && y >= 1 && x <= mapCELLS.length && y <= mapCELLS[0].length) {
            if (mapCELLS[x - 1][y - 1] == 99) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Every route point passes through here, so lastblock ends up as the final route point, which
     * createMap_backup and initGraph use as the route's end cell. For example, (16, 0) becomes
     * (16, 1).
     */
    private Point newCheckedPoint(int x, int y) {
        // Clamps the point to the 1..16 grid
        if (y > 16) y = 16;
        if (x > 16) x = 16;
        if (y < 1) y = 1;
        if (x < 1) x = 1;
        lastblock_x = x;
        lastblock_y = y;
        return new Point(x, y);
    }

    // =======================================
    private class mapbooleans {
        /**
         * Connection flags for one cell: l and r join to x - 1 and x + 1, t and b join to y - 1
         * and y + 1, as the leg walk in createMap_backup sets them.
         */
        boolean r = false;
        boolean t = false;
        boolean l = false;
        boolean b = false;

        mapbooleans() {
        }
    }

    // Which sides (left, right, top, bottom) a cell type connects to
    private void getbooleans(mapbooleans mb, final int element) {
        // Decodes a cell code into sides: codes 1..15 map to 15 distinct flag sets, and any other
        // code, 0 and 99 included, to none. Code 3 gives l and b, and 11 gives all four.
        mb.l = element == 1 || element == 13 || element == 3 || element == 5 || element == 11 || element == 7 || element == 10 || element == 8;
        mb.r = element == 1 || element == 15 || element == 4 || element == 6 || element == 11 || element == 7 || element == 9 || element == 8;
        mb.t = element == 2 || element == 12 || element == 6 || element == 5 || element == 11 || element == 7 || element == 9 || element == 10;
        mb.b = element == 2 || element == 14 || element == 3 || element == 4 || element == 11 || element == 8 || element == 9 || element == 10;
    }

    /**
     * Inverse of getbooleans: encoding the flags decoded from any code 1..15 returns that code,
     * and no flags give 0. Codes 12..15 are the one-sided dead ends.
     */
    private int getmapelement(mapbooleans mb) {
        if (!mb.t && mb.b && mb.l && !mb.r) return 3;
        if (!mb.t && mb.b && !mb.l && mb.r) return 4;
        if (mb.t && !mb.b && mb.l && !mb.r) return 5;
        if (mb.t && !mb.b && !mb.l && mb.r) return 6;
        if (mb.t && mb.b && mb.l && !mb.r) return 10;
        if (mb.t && mb.b && !mb.l && mb.r) return 9;
        if (mb.t && !mb.b && mb.l && mb.r) return 7;
        if (!mb.t && mb.b && mb.l && mb.r) return 8;
        if (mb.t && mb.b && mb.l && mb.r) return 11;
        if (!mb.t && !mb.b && mb.l && mb.r) return 1;
        if (mb.t && mb.b && !mb.l && !mb.r) return 2;
        if (!mb.t && !mb.b && mb.l && !mb.r) return 13;
        if (!mb.t && !mb.b && !mb.l && mb.r) return 15;
        if (mb.t && !mb.b && !mb.l && !mb.r) return 12;
        if (!mb.t && mb.b && !mb.l && !mb.r) return 14;

        return 0;

    }

    /**
     * Rebuilds mapCELLS from the route. Each leg between consecutive points is walked cell by
     * cell: the cell's current code is decoded, the sides toward the leg's previous and next cells
     * are added, and the result is encoded again. Because flags accumulate, a leg that crosses or
     * touches an earlier one turns the shared cell into a corner, T-piece or crossing. Afterwards
     * it sets start and end pixels and angles, opens the end cells toward the border and runs
     * calcCenterEmpty.
     */
    private void createMap_backup() {

        mapbooleans mb = null;

        getnearestobstacle_x = -1;
        getnearestobstacle_y = -1;

        mapCELLS = new int[16][16];
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                mapCELLS[x][y] = 0;

        // Example: leg (2, 5) to (4, 5) gives cell 2 code 15 (r), cell 3 code 1 (l and r) and cell
        // 4 code 13 (l); a following leg (4, 5) to (4, 8) adds b to cell 4, making it code 3.
        for (int i = 0; i < route.size() - 1; i++) {
            if (route.get(i).y == route.get(i + 1).y) {

                if (route.get(i + 1).x > route.get(i).x) {

                    // Both ends are included; the start cell gets only the side toward the rest of
                    // the leg, and the end cell only the side it was entered from.
                    for (int x = route.get(i).x; x < route.get(i + 1).x + 1; x++) {
                        final boolean isEnd = x == route.get(i + 1).x;
                        final boolean isStart = x == route.get(i).x;

                        mb = new mapbooleans();
                        getbooleans(mb, mapCELLS[x - 1][route.get(i).y - 1]);
                        if (!isStart) {
                            mb.l = true;
                        }
                        if (!isEnd) {
                            mb.r = true;
                        }

                        mapCELLS[x - 1][route.get(i).y - 1] = getmapelement(mb);

                    }
                } else {

                    // Leftward walk: x runs down to the end point inclusive, and the roles of l
                    // and r swap.
                    for (int x = route.get(i).x; x > route.get(i + 1).x - 1; x--) {

                        final boolean isEnd = x == route.get(i + 1).x;
                        final boolean isStart = x == route.get(i).x;

                        mb = new mapbooleans();
                        getbooleans(mb, mapCELLS[x - 1][route.get(i).y - 1]);
                        if (!isStart) {
                            mb.r = true;
                        }
                        if (!isEnd) {
                            mb.l = true;
                        }

                        mapCELLS[x - 1][route.get(i).y - 1] = getmapelement(mb);

                    }

                }
            }

            // Legs with equal x are vertical. A leg whose two points are identical passes both
            // tests and leaves its single cell unchanged, since that cell is both start and end.
            if (route.get(i).x == route.get(i + 1).x) {
                if (route.get(i + 1).y > route.get(i).y) {

                    for (int y = route.get(i).y; y < route.get(i + 1).y + 1; y++) {
                        final boolean isEnd = y == route.get(i + 1).y;
                        final boolean isStart = y == route.get(i).y;

                        mb = new mapbooleans();
                        getbooleans(mb, mapCELLS[route.get(i).x - 1][y - 1]);

                        if (!isStart) {
                            mb.t = true;
                        }
                        if (!isEnd) {
                            mb.b = true;
                        }

                        mapCELLS[route.get(i).x - 1][y - 1] = getmapelement(mb);

                    }
                } else {

                    for (int y = route.get(i).y; y >= route.get(i + 1).y; y--) {
                        final boolean isEnd = y == route.get(i + 1).y;
                        final boolean isStart = y == route.get(i).y;

                        mb = new mapbooleans();
                        getbooleans(mb, mapCELLS[route.get(i).x - 1][y - 1]);

                        if (!isStart) {
                            mb.b = true;
                        }
                        if (!isEnd) {
                            mb.t = true;
                        }

                        mapCELLS[route.get(i).x - 1][y - 1] = getmapelement(mb);

                    }
                }
            }

        }

        // replace dead ends with straight pieces
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++) {
                // Codes 13 and 15 (one horizontal side) become 1, and 12 and 14 become 2, so a
                // one-sided cell shows a full strip instead of a stub.
                if (mapCELLS[x][y] == 13 || mapCELLS[x][y] == 15) {
                    mapCELLS[x][y] = 1;
                }

                if (mapCELLS[x][y] == 12 || mapCELLS[x][y] == 14) {
                    mapCELLS[x][y] = 2;
                }
            }

        if (route.size() > 1) {
            // Start and end are cell centres in pixels. Column 3 gives (3 - 0.5) * 32 = 80 for
            // startx, and endx gives the same value, 3 * 32 - 16 = 80. Only starty lies 48 px above
            // its centre: the start sign and the money label in BattleScreen subtract that again.
            startx = (int) ((route.get(0).x - 0.5f) * 32f);
            starty = (int) ((route.get(0).y - 0.5f) * 32f + 48);
            endx = route.get(route.size() - 1).x * 32 - 16;

            if (route.get(route.size() - 1).y == 0) {
                endy = 16;
            } else {
                endy = route.get(route.size() - 1).y * 32 - 16;
            }

            // startangle follows the first leg: 90 toward larger y, 270 toward smaller y, 0 toward
            // larger x, 180 toward smaller x.
            if (route.get(0).x == route.get(1).x) {
                if (route.get(0).y < route.get(1).y) {
                    startangle = 90;
                } else {
                    startangle = 270;
                }
            }

            if (route.get(0).y == route.get(1).y) {
                if (route.get(0).x < route.get(1).x) {
                    startangle = 0;
                } else {
                    startangle = 180;
                }
            }

            // endangle follows the last leg the same way; when both checks match, the horizontal
            // test runs second and wins.
            if (route.get(route.size() - 1).x == route.get(route.size() - 2).x) {
                if (route.get(route.size() - 1).y < route.get(route.size() - 2).y) {
                    endangle = 270;
                } else {
                    endangle = 90;
                }
            }

            if (route.get(route.size() - 1).y == route.get(route.size() - 2).y) {
                if (route.get(route.size() - 1).x < route.get(route.size() - 2).x) {
                    endangle = 180;
                } else {
                    endangle = 0;
                }
            }

        }

        // Repair ending: open the last block towards the map border

        mb = new mapbooleans();
        // Adds the side facing the direction of travel to the end cell, so endangle 0 adds r; the
        // road then leaves the grid even when the end cell already carries other connections.
        getbooleans(mb, mapCELLS[lastblock_x - 1][lastblock_y - 1]);
        switch (endangle) {
            case 0:
                mb.r = true;
                break;
            case 90:
                mb.b = true;
                break;
            case 180:
                mb.l = true;
                break;
            case 270:
                mb.t = true;
                break;
            default:
                break;
        }
        mapCELLS[lastblock_x - 1][lastblock_y - 1] = getmapelement(mb);

        // Repair start: open the first block towards the map border
        mb = new mapbooleans();
        // The start cell gets the side behind the first leg: startangle 90, moving toward larger
        // y, opens t, the side toward y - 1.
        getbooleans(mb, mapCELLS[firstblock_x - 1][firstblock_y - 1]);
        switch (startangle) {
            case 0:
                mb.l = true;
                break;
            case 90:
                mb.t = true;
                break;
            case 180:
                mb.r = true;
                break;
            case 270:
                mb.b = true;
                break;
            default:
                break;
        }
        mapCELLS[firstblock_x - 1][firstblock_y - 1] = getmapelement(mb);

        // Runs before createMap places obstacles, so the search sees only road cells as taken.
        calcCenterEmpty();

    }

    /**
     * Builds the road grid, then adds 2..4 obstacles when more than 50 of the 256 cells are empty,
     * and none otherwise.
     */
    private void createMap() {
        createMap_backup();

        // ===== OBSTACLE ======================================================================
        int ii = 0;
        int blocks = 0;
        for (int ax = 0; ax < 16; ax++) {
            for (int ay = 0; ay < 16; ay++) {

                if (mapCELLS[ax][ay] == 0) {
                    blocks++;
                }
            }
        }

        if (blocks > 50) {
            MdMath.set_random_seed(maplevel * 10000 + 564381);
            ii = 2 + MdMath.get_random(3);
        } else {
            ii = 0;
        }

        while (ii > 0) {

            int rx = 0;
            int ry = 0;
            boolean found = false;
            int count = 0;
            // Up to 61 draws per obstacle. The seeds depend only on the level and count, and count
            // restarts for every obstacle. An obstacle that finds no empty cell is dropped but
            // still counted down.
            while (found == false) {
                count++;

                // Separate seeds, offset by 45, give rx and ry, each used as an index 0..15 into
                // mapCELLS.
                MdMath.set_random_seed(maplevel * 10000 + count);
                rx = MdMath.get_random(16);
                MdMath.set_random_seed(maplevel * 10000 + count + 45);
                ry = MdMath.get_random(16);

                if (mapCELLS[rx][ry] == 0) {
                    found = true;
                } else {
                    found = false;
                }
                if (count > 60) {
                    break;
                }
            }
            if (found) {

                mapCELLS[rx][ry] = 99;

            }

            ii--;
        }

    }

    /**
     * Works on 0-based cell indices with a strict comparison, so ties keep the first cell in
     * x-major order; 1000 exceeds any distance on the grid. If no cell is empty, the result falls
     * back to cell (0, 0).
     */
    private void calcCenterEmpty() {
        // Empty cell closest to (4, 12), in pixels
        centeremptyx = -1;
        centeremptyy = -1;
        float dist = 1000f;
        float px = 4f, py = 12f;
        int ax = 0;
        int ay = 0;
        do {
            do {

                if (mapCELLS[ax][ay] == 0) {
                    if (MdMath.distance((float) ax, (float) ay, px, py) < dist) {
                        dist = MdMath.distance((float) ax, (float) ay, px, py);
                        centeremptyx = ax;
                        centeremptyy = ay;
                    }
                }
                ay = ay + 1;

            } while (!(ay == 16));
            ay = 0;
            ax = ax + 1;
        } while (!(ax == 16));

        if (centeremptyx < 0) {
            centeremptyx = 0;
        }

        if (centeremptyy < 0) {
            centeremptyy = 0;
        }

        // Converts to the cell centre in pixels: cell (4, 12) gives (4 * 32 + 16, 12 * 32 + 16) =
        // (144, 400).
        centeremptyx *= 32;
        centeremptyx += 16;
        centeremptyy *= 32;
        centeremptyy += 16;

    }

    /**
     * @return the route
     */
    public LinkedList<Point> getRoute() {
        return route;
    }

    /**
     * Zeroes the grid, clears the route and frees the texture; mapTexture becomes null, so a
     * second call frees nothing more and a later draw draws nothing.
     */
    @Override
    public void dispose() {

        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                mapCELLS[x][y] = 0;

        if (route != null) route.clear();

        if (mapTexture != null && mapTexture.getTexture() != null) {
            mapTexture.getTexture().dispose();
            mapTexture = null;
        }
    }

    private int infopanel_pos = 0;
    /**
     * Set once in the constructor to an eighth of the shorter screen side.
     */
    private int infopanel_height;

    /**
     * @return the infopanel_pos
     */
    public int getInfopanel_pos() {
        return infopanel_pos;
    }

    /**
     * @param infopanel_pos the infopanel_pos to set
     */
    public void setInfopanel_pos(final int infopanel_pos) {
        this.infopanel_pos = infopanel_pos;
    }

    /**
     * @return the infopanel_height
     */
    public int getInfopanel_height() {
        return infopanel_height;
    }

    /**
     * @return the orientation
     */
    public Orientation getOrientation() {
        return orientation;
    }

    /**
     * @param o the orientation to set
     */
    private void setOrientation(final Orientation o) {
        this.orientation = o;
    }

    /**
     * @return the simulatedrotation
     */
    public boolean isSimulatedrotation() {
        // Read by resize to choose between simulatedangle and the device rotation.
        return simulatedrotation;
    }

    /**
     * @param simulatedrotation the simulatedrotation to set
     */
    public void setSimulatedrotation(final boolean simulatedrotation) {
        // The constructor switches this off before its own resize call; a change takes effect on
        // the next resize.
        this.simulatedrotation = simulatedrotation;
    }

    /**
     * @return the simulatedangle
     */
    public int getSimulatedangle() {
        return simulatedangle;
    }

    /**
     * @param simulatedangle the simulatedangle to set
     */
    public void setSimulatedangle(final int simulatedangle) {
        // Takes effect only on the next resize and only while simulatedrotation is true; any angle
        // is accepted, since resize truncates and wraps it.
        this.simulatedangle = simulatedangle;

    }

    /**
     * Casts the running application listener to MicroTowerDefense, so this map works only inside
     * that application; its assets supply the level colour and the obstacle sprites.
     */
    private ResourceController getResourceController() {
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }
}
