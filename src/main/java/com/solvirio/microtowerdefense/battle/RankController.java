/*
 * Turns the player's total fried-chicken count into a row of coloured rank icons placed after a
 * rank label. getRankFromFriedChicken writes the count divided by 18 as digits: the lowest digit
 * picks a shape tinted COLOR1, and each higher digit picks a colour for the RANK10 shape.
 * createActors_create must run first to build the label and the ten shape images. initPos then
 * places the label for the screen orientation, and drawRank draws the icons beside it, reusing one
 * Image per shape. localRankType caches the digit list between these calls.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;

import java.util.LinkedList;

public class RankController {

    /**
     * One Image per RankShape, built in createActors_create; drawRank moves and tints the matching
     * one for each icon, so a shape that occurs twice reuses the same Image.
     */
    Image rank_1, rank_2, rank_3, rank_4;
    Image rank_5, rank_6, rank_7, rank_8;
    Image rank_9, rank_10;
    /**
     * Lookup for the lowest digit: index i holds shape RANK(i+1) in COLOR1.
     */
    private LinkedList<RankType> rankTypes = null;
    /**
     * Lookup for every higher digit: index i holds RANK10 in COLOR(i+1).
     */
    private LinkedList<RankType> rankTypes10 = null;
    private Label lrank;
    /**
     * Icon list last computed from the saved chicken total; initPos and createActors_create
     * rebuild it, and drawRank fills it lazily when it is null.
     */
    private LinkedList<RankType> localRankType = null;

    public Label getLrank() {
        return lrank;
    }

    public RankController() {
        initialize();
    }

    /**
     * Aufgabe: Reihenfolge der Ränge setzten
     */
    public void initialize() {
        // Clearing instead of reallocating lets initialize run again without growing the tables;
        // each table ends with one entry per enum value, ten each.
        if (rankTypes == null) {
            rankTypes = new LinkedList<>();
        } else rankTypes.clear();
        if (rankTypes10 == null) {
            rankTypes10 = new LinkedList<>();
        } else rankTypes10.clear();

        for (int i = 0; i < RankShape.values().length; i++) {
            rankTypes.add(new RankType(RankColor.values()[0], RankShape.values()[i]));
        }

        for (int i = 0; i < RankColor.values().length; i++) {
            // Index 9 is RANK10, so this table needs RankShape to keep at least ten values.
            rankTypes10.add(new RankType(RankColor.values()[i], RankShape.values()[9]));
        }
    }

    public class RankType {

        private RankShape rankShape;
        private RankColor rankColor;

        RankType(RankColor rankcolor, RankShape rankshape) {
            rankColor = rankcolor;
            rankShape = rankshape;
        }

        public RankColor getRankColor() {
            return rankColor;
        }

        /**
         * Maps the colour enum to a libGDX tint; WHITE is only a fallback, since all ten values
         * have a case.
         */
        Color getRankTColor() {
            Color rtColor = Color.WHITE;

            switch (rankColor) {
                case COLOR1:
                    rtColor = Color.YELLOW;
                    break;
                case COLOR2:
                    rtColor = Color.PINK;
                    break;
                case COLOR3:
                    rtColor = Color.PURPLE;
                    break;
                case COLOR4:
                    rtColor = Color.GRAY;
                    break;
                case COLOR5:
                    rtColor = Color.ORANGE;
                    break;
                case COLOR6:
                    rtColor = Color.BLUE;
                    break;
                case COLOR7:
                    rtColor = Color.GREEN;
                    break;
                case COLOR8:
                    rtColor = Color.RED;
                    break;
                case COLOR9:
                    rtColor = Color.MAGENTA;
                    break;
                case COLOR10:
                    rtColor = Color.CYAN;
                    break;
            }
            return rtColor;
        }

        public RankShape getRankShape() {
            return rankShape;
        }
    }

    /**
     * Aufgabe: Rank anhand von den gesammelten Friedhithendl zurückgeben
     */
    public LinkedList<RankType> getRankFromFriedChicken(long aFC) {
        LinkedList<RankType> toReturn = new LinkedList<>();

        // Rebuilds the lookup tables if they were never made.
        if (rankTypes == null) initialize();
        // Only whole multiples of 18 count: 35 chickens give 1 and 17 give 0. A negative total
        // floors below zero, so the loop is skipped and the list comes back empty.
        long FCLeft = (long) Math.floor(aFC / 18d);
        int ShapeValids = RankShape.values().length;

        int ColorValids = RankColor.values().length;
        boolean stopprozess = false;
        // Each pass takes the lowest remaining digit and adds it at the front, so the list reads
        // most significant first. Example with 2214 chickens: FCLeft 123 gives digit 3 (COLOR1
        // RANK4), then 2 (COLOR3 RANK10), then 1 (COLOR2 RANK10), which yields [COLOR2 RANK10,
        // COLOR3 RANK10, COLOR1 RANK4].
        while (!stopprozess && FCLeft >= 0) {
            if (toReturn.size() == 0) {
                // The first digit uses the shape count as its base and reads the shape table.
                int FCCalc = (int) (FCLeft % ShapeValids);
                // Subtracting the digit first makes the division exact.
                FCLeft = (long) Math.floor((FCLeft - FCCalc) / ShapeValids);
                toReturn.addFirst(new RankType(
                        rankTypes.get(FCCalc).getRankColor(),
                        rankTypes.get(FCCalc).getRankShape()));
            } else {
                // Higher digits use the colour count as their base and read the colour table.
                int FCCalc = (int) (FCLeft % ColorValids);
                FCLeft = (long) Math.floor((FCLeft - FCCalc) / ColorValids);
                toReturn.addFirst(new RankType(
                        rankTypes10.get(FCCalc).getRankColor(),
                        rankTypes10.get(FCCalc).getRankShape()));
            }

            // Checked after the digit is added, so a starting value of 0 still yields one icon,
            // RANK1 in COLOR1.
            if (FCLeft == 0) {
                stopprozess = true;
            }
        }

        return toReturn;
    }

    /**
     * Aufgabe: Label "Rank" bekommt die InitialPosition nach der vorher
     * festgelegten Varibelen
     */
    public int initPos(Stage battle, float ranky, float rankd, float rankx, Image lchickencount) {
        // Returns 0 until createActors_create has built the label.
        if (getLrank() == null) return 0;
        if (localRankType != null) localRankType.clear();
        // Recomputes the icon list from the rank controller held in the saved admin data, so the
        // row width below matches the current total.
        localRankType = getDataController()
                .getLocalAdminDatas().getRankcontroller()
                .getRankFromFriedChicken(getDataController()
                        .getLocalAdminDatas().getTotalFriedChickensEarned());
        // Number of icons; the row width is the label width plus rankd per icon.
        int dxforranks = 0;
        if (localRankType != null) dxforranks = localRankType.size();

        /**
         * -- Slotposition wird gesetzt --
         */
        if (Gdx.graphics.getWidth() < Gdx.graphics.getHeight()) {
            // Portrait screen: the label and icons are centred as one row. Example: screen width
            // 720, label width 100, rankd 40 and three icons give a row of 220, so x = 360 - 110 =
            // 250.
            getLrank().setX(Gdx.graphics.getWidth() / 2f - (getLrank().getWidth() + rankd * dxforranks) / 2f);
            getLrank().setY(ranky);
        } else {
            // Landscape screen: with rankx 0 the label starts one counter width to the right of
            // the chicken counter's right edge; otherwise rankx is used as given.
            if (rankx == 0) {
                getLrank().setX(lchickencount.getX() + lchickencount.getWidth() * 2);
            } else {
                getLrank().setX(rankx);
            }
            getLrank().setY(ranky);
        }

        // Returns the right edge of the row, truncated to int; in the portrait example that is 250
        // + 220 = 470.
        return (int) (getLrank().getX() + (getLrank().getWidth() + rankd * dxforranks));
    }

    private DataController getDataController() {
        MicroTowerDefense mg = (MicroTowerDefense) Gdx.app.getApplicationListener();
        return mg.datacontroller;
    }

    /**
     * Linear scan for the first actor whose name equals s; setting i to the size ends the loop.
     * Returns null when no actor matches.
     */
    private Actor getActorByName(String s, Stage stage) {
        Actor toReturn = null;
        for (int i = 0; i < stage.getActors().size; i++) {
            Actor a = stage.getActors().get(i);
            if (a != null) {
                if (a.getName() != null) {
                    if (a.getName().equals(s)) {
                        toReturn = a;
                        i = stage.getActors().size;
                    }
                }
            }
        }
        return toReturn;
    }

    private Image getImageByName(String s, Stage stage) {
        Actor a = getActorByName(s, stage);
        if (a != null) {
            // The cast throws ClassCastException if the named actor is not an Image.
            return (Image) a;
        }
        return null;
    }

    private Label getLabelByName(String s, Stage stage) {
        Actor a = getActorByName(s, stage);
        if (a != null) {
            // The cast throws ClassCastException if the named actor is not a Label.
            return (Label) a;
        }
        return null;
    }

    /**
     * Aufgabe: Alle Actors für rank und Label wird festgelegt
     */
    public void createActors_create(Stage stage, String rank) {

        // Caches the icon list so drawRank does not have to compute it.
        localRankType = getDataController()
                .getLocalAdminDatas().getRankcontroller()
                .getRankFromFriedChicken(getDataController()
                        .getLocalAdminDatas().getTotalFriedChickensEarned());
        // Uses the skin's menufont style in white; pack sizes the label to its text, and that
        // width decides where the icons go.
        lrank = new Label(rank, getResourceController().mainskin, "menufont", Color.WHITE);
        getLrank().pack();
        stage.addActor(getLrank());

        rank_1 = new Image(getResourceController().rank_1);
        rank_2 = new Image(getResourceController().rank_2);
        rank_3 = new Image(getResourceController().rank_3);
        rank_4 = new Image(getResourceController().rank_4);

        rank_5 = new Image(getResourceController().rank_5);
        rank_6 = new Image(getResourceController().rank_6);
        rank_7 = new Image(getResourceController().rank_7);
        rank_8 = new Image(getResourceController().rank_8);

        rank_9 = new Image(getResourceController().rank_9);
        rank_10 = new Image(getResourceController().rank_10);

        // All ten images join the stage; drawRank and resetRanks act on the images only once every
        // one of them exists.
        stage.addActor(rank_1);
        stage.addActor(rank_2);
        stage.addActor(rank_3);
        stage.addActor(rank_4);

        stage.addActor(rank_5);
        stage.addActor(rank_6);
        stage.addActor(rank_7);
        stage.addActor(rank_8);

        stage.addActor(rank_9);
        stage.addActor(rank_10);

    }

    private ResourceController getResourceController() {
        MicroTowerDefense mg = (MicroTowerDefense) Gdx.app.getApplicationListener();
        return mg.assets;
    }

    /**
     * Zweck: Um den Rank zu verändern
     */
    public void changeLabel(String text, Stage stage) {
        if (getLrank() != null) {
            // Packing after the text change keeps the label width in step with the new text, since
            // initPos and drawRank use that width to place the icons.
            getLrank().setText(text);
            getLrank().pack();
        }
    }

    /**
     * Ersetzt alle Ränge auf die Position außerhalb vom Spielfeld
     */
    public void resetRanks(Stage battle) {
        if (getLrank() != null) {
            // The label moves to -500,-500 alone; the images also shrink to 10 by 10, and only
            // when all ten exist.
            getLrank().setPosition(-500, -500);
        }
        if (rank_1 != null && rank_2 != null && rank_3 != null && rank_4 != null && rank_5 != null && rank_6 != null && rank_7 != null && rank_8 != null && rank_9 != null && rank_10 != null) {
            rank_1.setBounds(-500, -500, 10, 10);
            rank_2.setBounds(-500, -500, 10, 10);
            rank_3.setBounds(-500, -500, 10, 10);
            rank_4.setBounds(-500, -500, 10, 10);
            rank_5.setBounds(-500, -500, 10, 10);
            rank_6.setBounds(-500, -500, 10, 10);
            rank_7.setBounds(-500, -500, 10, 10);
            rank_8.setBounds(-500, -500, 10, 10);
            rank_9.setBounds(-500, -500, 10, 10);
            rank_10.setBounds(-500, -500, 10, 10);
        }
    }

    /**
     * Gibt den y-Wert des Ranks bzw die icons der Rakns zurück
     */
    public float rankgetY(Stage battle) {
        // Falls back to 0 when the label does not exist.
        float rr = 0;
        if (getLrank() != null) {
            rr = getLrank().getY();
        }
        return rr;
    }

    /**
     *
     * Zweck: Rank Actors werden nun auf das Spielfeld gezeichnet
     */
    public void drawRank(SpriteBatch batch, float dthumbnails, Stage battle) {

        // Computes the icon list once if neither createActors_create nor initPos has done so.
        if (localRankType == null) {
            localRankType = getDataController()
                    .getLocalAdminDatas().getRankcontroller()
                    .getRankFromFriedChicken(getDataController()
                            .getLocalAdminDatas().getTotalFriedChickensEarned());
        }

        // Nothing is drawn until the label and all ten images exist. The method calls begin and
        // end on the batch itself, so it must be called while the batch is not already drawing.
        if (localRankType != null && getLrank() != null && rank_1 != null && rank_2 != null && rank_3 != null && rank_4 != null && rank_5 != null && rank_6 != null && rank_7 != null && rank_8 != null && rank_9 != null && rank_10 != null) {
            batch.begin();
            for (int i = 0; i < localRankType.size(); i++) {
                // Each icon is 80 percent of the slot width dthumbnails, which leaves a gap
                // between icons.
                float sx = dthumbnails * .8f;
                float sy = dthumbnails * .8f;
                // Icon i starts a quarter slot after the label's right edge plus i slots, level
                // with the label; with label x 250, width 100 and dthumbnails 40, icon 0 sits at
                // 360 and icon 1 at 400, each 32 square. Each Image is moved, tinted and drawn at
                // once, so repeated RANK10 icons can share it.
                switch (localRankType.get(i).getRankShape()) {
                    case RANK1:
                        rank_1.setColor(localRankType.get(i).getRankTColor());
                        rank_1.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_1.draw(batch, 1f);
                        break;
                    case RANK2:
                        rank_2.setColor(localRankType.get(i).getRankTColor());
                        rank_2.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_2.draw(batch, 1f);
                        break;
                    case RANK3:
                        rank_3.setColor(localRankType.get(i).getRankTColor());
                        rank_3.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_3.draw(batch, 1f);
                        break;
                    case RANK4:
                        rank_4.setColor(localRankType.get(i).getRankTColor());
                        rank_4.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_4.draw(batch, 1f);
                        break;
                    case RANK5:
                        rank_5.setColor(localRankType.get(i).getRankTColor());
                        rank_5.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_5.draw(batch, 1f);
                        break;
                    case RANK6:
                        rank_6.setColor(localRankType.get(i).getRankTColor());
                        rank_6.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_6.draw(batch, 1f);
                        break;
                    case RANK7:
                        rank_7.setColor(localRankType.get(i).getRankTColor());
                        rank_7.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_7.draw(batch, 1f);
                        break;
                    case RANK8:
                        rank_8.setColor(localRankType.get(i).getRankTColor());
                        rank_8.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_8.draw(batch, 1f);
                        break;
                    case RANK9:
                        rank_9.setColor(localRankType.get(i).getRankTColor());
                        rank_9.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_9.draw(batch, 1f);
                        break;
                    case RANK10:
                        rank_10.setColor(localRankType.get(i).getRankTColor());
                        rank_10.setBounds(getLrank().getX() + (dthumbnails / 4f) + getLrank().getWidth() + (i * dthumbnails), getLrank().getY(), sx, sy);
                        rank_10.draw(batch, 1f);
                        break;
                }
            }
            batch.end();
        }
    }


    /**
     * Order matters: a shape's index is the lowest digit it stands for, and the number of values
     * sets that digit's base.
     */
    public enum RankShape {
        RANK1, RANK2, RANK3, RANK4,
        RANK5, RANK6, RANK7, RANK8,
        RANK9, RANK10
    }

    /**
     * Order matters: a colour's index is the higher digit it stands for, and the number of values
     * sets the base of those digits.
     */
    public enum RankColor {
        COLOR1, COLOR2, COLOR3, COLOR4,
        COLOR5, COLOR6, COLOR7, COLOR8,
        COLOR9, COLOR10
    }
}
