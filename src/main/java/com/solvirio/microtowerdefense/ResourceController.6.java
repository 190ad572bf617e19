package com.solvirio.microtowerdefense;
import com.badlogic.gdx.graphics.Color;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.misc.Const;

/**
 * Builds procedural creature sprites on a 16 by 16 grid, drawing each creature in two frames
 * (SelectedKep 1 and 2).
 */
public class ResourceController
{

    /**
     * Draws a random body, spikes, face, torso marks and legs, in that order. Later steps read the
     * bounds of what earlier steps drew, so the order cannot be changed freely.
     */
    private AnimationArray getCreatureArray(Color color, Color colorHead, Color color_bullet, boolean isBoss)
    {
        AnimationArray animArray = new AnimationArray(isBoss);
        Color color2 = Color.WHITE;

        // Everything up to copyKepToKep2 is drawn into frame 1.
        animArray.SelectedKep=1;
        animArray.clear();

        // Values 0 to 2 give an ellipse and 3 to 8 a triangle. The value mod 3 also picks the trim
        // below: 1 trims columns, 2 trims rows, 0 leaves the shape uncut.
        int r = MdMath.get_random(9);

        if(r<3) /// Круг или овал
        {
            double r1 = (16.0 / (2+ 2*MdMath.get_random()));
            double r2 = (16.0 / (2+ 2*MdMath.get_random()));
            // 16/2 is integer division, so the ceil has no effect and both centres are 8.
            int x0 = (int) java.lang.Math.ceil(16/2);
            int y0 = (int) java.lang.Math.ceil(16/2);

            for (int x=0;x<16;x++)
                for (int y=0;y<16;y++)
                {
                    // Cells are tested at 1-based positions (x+1, y+1) against the centre 8, so
                    // the ellipse sits one cell up and left of the grid middle.
                    double a = java.lang.Math.pow(((x0 - (x+1)) / r2), 2);
                    double b = java.lang.Math.pow(((y0 - (y+1)) / r1), 2);
                    if (a + b <= 1)
                    {
                        animArray.setKepValue(x, y, color);
                    }
                }

        }

        if(r>=3 && r<=8) /// треугольник
        {
            int tm = 10 + MdMath.get_random(5);
            // Triangle height is half the width, rounded half up. For example, tm=13 gives tm_2=7,
            // with a base from column 2 to 14.
            int tm_2 = (int) Math.round(tm*1.0/2.0);

            int x;

            switch (MdMath.get_random(3))
            {
                case 0: x=0; break;
                case 1: x=(16-tm_2)/2; break;
                default: x=16-tm_2+1; break;
            }

            int r_up;
            int r_down;
            int tops = (int) java.lang.Math.ceil(16/2);
            int bottom_left = tops - Math.round((float) tm)/2;
            int bottom_right = Math.round((float) tm)/2 + tops;

            // For r up to 5 the apex row is above the base row; otherwise the triangle is flipped.
            if(r<=5)
            {
                r_up=x;
                r_down=x+tm_2;
            }
            else
            {
                r_up=x+tm_2;
                r_down=x;
            }


            for (x=0;x<16;x++)
            {
                for (int y=0;y<16;y++)
                    if(pntInTriangle(x+1,y+1,  tops,r_up,  bottom_left,r_down, bottom_right,r_down ))
                    {
                        animArray.setKepValue(x, y, color);
                    }
            }

        }

        // These hold max and min x/y of painted cells. The sentinels 32 and -1 stay in place if
        // nothing was painted.
        int max_cr_x = -1;
        int max_r_x = 32;
        int max_cr_y = -1;
        int max_r_y = 32;


        for (int x=0;x<16;x++)
            for (int y=0;y<16;y++)
            {
                if(animArray.getKepValue(x, y) != Const.TRANSPARENT)
                {
                    if(x>max_cr_x) max_cr_x=x;
                    if(x<max_r_x) max_r_x=x;
                    if(y>max_cr_y) max_cr_y=y;
                    if(y<max_r_y) max_r_y=y;
                }
            }

        if (r == 1 || r == 4 || r == 7)
        {
            int h = max_cr_x - max_r_x + 1;
            int m_set = MdMath.get_random(3);
            // Shrinks the cut until at least 3 cells remain between the trimmed edges. For
            // example, h=6 with m_set=2 ends at m_set=0, which cuts one column per side. A
            // negative m_set makes both loops below empty, so nothing is cut.
            while ((h - (1+m_set) * 2) < 3)
            {
                m_set -= 1;
            }

            for (int y = 0;y<16;y++)
            {
                for(int i=0;i<1+m_set;i++)
                {
                    animArray.setKepValue(max_r_x + i, y, Const.TRANSPARENT) ;
                }

                for (int i = max_cr_x - m_set; i < max_cr_x + 1; i++)
                {
                    animArray.setKepValue(i, y, Const.TRANSPARENT) ;
                }
            }
        }

        if (r == 2 || r == 5 || r == 8)
        {
            int h = max_cr_y - max_r_y;
            int m_set = MdMath.get_random(3);
            while ((h - (1+m_set) * 2) < 3)
            {
                m_set -= 1;
            }

            for (int x = 0;x<16;x++)
            {
                for(int i=0;i<1+m_set;i++)
                {
                    animArray.setKepValue(x, max_r_y + i, Const.TRANSPARENT) ;
                }

                for (int i = max_cr_y - m_set; i < max_cr_y + 1; i++)
                {
                    animArray.setKepValue(x, i, Const.TRANSPARENT) ;
                }
            }
        }

        // Bounds are measured again because the trim may have removed edge columns or rows.
        max_cr_x = -1;
        max_r_x = 32;
        max_cr_y = -1 ;
        max_r_y = 32;

        for (int x=0;x<16;x++)
        {
            for (int y=0;y<16;y++)
                if(animArray.getKepValue(x, y) != Const.TRANSPARENT)
                {
                    if(x>max_cr_x) max_cr_x=x;
                    if(x<max_r_x) max_r_x=x;
                    if(y>max_cr_y) max_cr_y=y;
                    if(y<max_r_y) max_r_y=y;
                }
        }

        // for creatures
        int t=max_cr_x-max_r_x+1;
        int ti=MdMath.get_random(6);
        int con=MdMath.get_random(5);
        // Odd ti selects the crosswise fan. With con 0 or 1 it falls back to the matching even
        // (lengthwise) type, so the crosswise branch always gets con of 2 or more.
        if(con<=1 && (ti==1||ti==3||ti==5)) {ti-=1;}
        int w = max_cr_y-max_r_y;
        int tt=w/2;
        // Spikes start at the body's middle row, and their length ee is half the height plus 2 or
        // 3, so they reach past the body edge.
        int ee=tt+2+MdMath.get_random(2);

        int aee=max_r_y+tt;
        int wee=max_r_x+(max_cr_x-max_r_x)/2;
        int con2=16-max_cr_y;
        // yee is 1 when there is less room above the body than below. Spikes then go upward
        // (negative y) and legs go downward into the larger space.
        int yee=(max_r_y<con2) ? 1 : 0;

        // set when the spikes already got a coloured tip, then no face is drawn
        boolean skipFace = false;

        if(ti==0||ti==2||ti==4)  ////// Вдоль
        {
            // Drops spikes until t >= 2*con-1, so each spike has at least one gap column.
            while (t<con*2-1) {con--;}
            if(con<0) {con=0;}
            int spase=t/(con+1);

            if (spase < 2) {spase = 2;}
            int po1=t-con*spase;
            int po2=(po1-(spase-1))/2;

            // If the side margins come out unequal, spacing one larger is tried, then one smaller.
            // The current spacing is kept if neither balances.
            if (po1+po2 != (spase-1)-po2)
            {

                int spase_p1 =spase+1;
                int po3=(t-con*spase_p1-(spase_p1-1))/2;
                if (t-(spase_p1-1)*con+po3 == (spase_p1-1)+po3) {spase+=1;} else
                {
                    int spase_m1 =spase-1;
                    po3=(t-con*spase_m1-(spase_m1-1))/2;
                    if (t-(spase_m1-1)*con+po3 == (spase_m1-1)+po3) {spase-=1;}
                }
            }


            if (spase < 2) {spase = 2;}
            if (spase < 3 && ti==2) {ti=0;}
            // A 2 by 2 tip needs spacing of at least 3 so neighbouring tips don't touch. Below
            // that, ti 4 paints a single-cell tip and ti 2 loses its tip.
            boolean proVQ = !(spase < 3 && ti==4);

            int sets=(t-con*spase-(spase-1))/2;
            for (int i=0;i<con;i++)
            {
                int xs=(i+1)*spase;
                int x=max_r_x+xs+sets-1;
                for (int h=0;h<ee;h++)
                {
                    int hy = (yee==1) ? -h : h;
                    animArray.setKepValue(x, aee+hy, color);
                    if(h==ee-1 && (ti==2||ti==4))
                    {
                        if (proVQ)
                        {
                            // The tip leans toward the nearer side edge: left half goes left,
                            // right half goes right.
                            int smx = (xs+sets-1 <= t/2) ? -1 : 1;
                            int dm;
                            if (yee == 1) {dm = (aee-h+1 < max_r_y) ? 0 : 1;}
                            else {dm = (aee+h-1 > max_cr_y) ? 0 : 1;}

                            int psm = (yee == 1) ? -(h+dm) : h+dm;
                            int psm2 = (yee == 1) ? -(h+dm)-1 : h+dm+1;

                            // The tip is painted only if isValidValue accepts all four cells, so
                            // it is drawn whole or not at all.
                            if (animArray.isValidValue(x, aee + psm)
                                    && animArray.isValidValue(x + smx, aee + psm)
                                    && animArray.isValidValue(x, aee + psm2)
                                    && animArray.isValidValue(x + smx, aee + psm2))
                            {
                                animArray.setKepValue(x, aee+psm, (ti==4)? color_bullet : color);
                                animArray.setKepValue(x + smx, aee+psm, (ti==4)? color_bullet : color);
                                // Whichever way the tip leans, color2 lands on the right-hand cell
                                // of the outer row.
                                animArray.setKepValue(x, aee+psm2, ((ti == 4 ) ? (smx == -1) ? color2 : color_bullet : color));
                                animArray.setKepValue(x + smx, aee+psm2, ((ti == 4 ) ? (smx == 1) ? color2 : color_bullet : color));

                                // A tip in color_bullet takes the place of the face.
                                if (ti == 4)
                                {skipFace = true;}
                            }
                        }
                        else
                        {
                            if(animArray.isValidValue(x, aee+hy))
                            {
                                animArray.setKepValue(x, aee+hy, (ti==4)? color_bullet : color);
                                if (ti == 4)
                                {skipFace = true;}
                            }
                        }
                    }
                }
            }
        }

        else  /// ПОперек
        {
            int start;
            int step;
            if (con == 2)
            {
                step = 60;
                start = 60;
            }
            else if (con == 3)
            {
                step = 40;
                start = 50;
            }
            else
            {
                // Spreads the spikes 30 degrees apart, centred on 90. For example, con=4 gives 45,
                // 75, 105 and 135.
                start = Math.round(90 - (con - 1) * 30 / 2);
                step = 30;
            }

            boolean singleTip = ti == 5 && MdMath.get_random(2) == 0;
            // Adding the turn sends angle 90 straight up (270) or straight down (90), matching the
            // lengthwise branch.
            int turn = (yee == 1) ? 270 : 90;

            for (int i = 0; i < con; i++)
            {
                int angle = start + step * i;
                for (int h = 1; h < ee + 1; h++)
                {
                    int px = (int) Math.round(Math.sin(Math.toRadians(angle + turn)) * h + wee);
                    int py = (int) Math.round(aee - h * Math.cos(Math.toRadians(angle + turn)));
                    animArray.setKepValue(px, py, color);

                    if (h == ee && (ti == 3 || ti == 5))
                    {
                        if (singleTip)
                        {
                            if (animArray.isValidValue(px, py))
                            {
                                animArray.setKepValue(px, py, (ti == 5) ? color_bullet : color);
                                if (ti == 5) {skipFace = true;}
                            }
                        }
                        else
                        {
                            // Leans outward from the body's horizontal centre.
                            int smx = (px <= t / 2 + max_r_x) ? -1 : 1;

                            // the tip touches the body, move it one step further out
                            if ((yee == 1 && py + 1 >= max_r_y) || (yee != 1 && py - 1 <= max_cr_y))
                            {
                                px = (int) Math.round(wee + Math.sin(Math.toRadians(angle + turn)) * (h + 1));
                                py = (int) Math.round(aee - (h + 1) * Math.cos(Math.toRadians(angle + turn)));
                            }

                            int dy = (yee == 1) ? -1 : 1;
                            if (animArray.isValidValue(px, py)
                                    && animArray.isValidValue(px + smx, py)
                                    && animArray.isValidValue(px, py + dy)
                                    && animArray.isValidValue(px + smx, py + dy))
                            {
                                animArray.setKepValue(px, py, (ti == 5) ? color_bullet : color);
                                animArray.setKepValue(px + smx, py, (ti == 5) ? color_bullet : color);
                                animArray.setKepValue(px, py + dy, (ti == 5) ? (smx == -1) ? color2 : color_bullet : color);
                                animArray.setKepValue(px + smx, py + dy, (ti == 5) ? (smx == 1) ? color2 : color_bullet : color);
                                if (ti == 5) {skipFace = true;}
                            }
                        }
                    }
                }
            }
        }

        // body_x is a row index, a third of the way down the body. It stays 0 when the face is
        // skipped.
        int body_x = 0;

        int max_cr_kx1 = 0;
        int max_r_kx1 = 0;

        if(!skipFace)  /// основное тело
        {
            body_x = max_r_y + w/3;
            max_cr_kx1 = -1;
            max_r_kx1 = 32;
            for (int x=0;x<16;x++)
                if(animArray.getKepValue(x, body_x) != Const.TRANSPARENT)
                {
                    if(x>max_cr_kx1) max_cr_kx1=x;
                    if(x<max_r_kx1) max_r_kx1=x;
                }
        }

        // This row, a third of the way up from the bottom, is where the torso marks go.
        int body2_x = max_cr_y - w/3;


        if(!skipFace)
        {
            int centre=1+MdMath.get_random(4);
            int h=max_cr_kx1-max_r_kx1+1;

            // Eyes plus gaps must fit the row width h. For example, h=7 with 4 eyes reduces to 3.
            while (centre*2+1>h)
            {
                centre-=1;
            }


            if (centre < 0) {centre = 0;}
            int eyes = MdMath.get_random(6);
            if (eyes == 5) {centre = (centre > 3) ? 3 : centre;}
            // These eye styles are two cells wide, so each needs 3 columns.
            if (eyes == 1||eyes==3||eyes==4)
            {
                while (centre*3+1>h)
                {
                    centre-=1;
                }
                if (centre < 0) {centre = 0;}
            }

            // With no room counted, a row at least 3 wide still gets one plain eye unless eyes was
            // already 2. Otherwise no face is drawn.
            if (centre == 0){if (eyes!=2){if (h<3) {eyes=2;}else {centre = 1; eyes = 2;}}}

            if (centre>0)
            {

                int pix;
                if (eyes == 5)
                {
                    // h/centre is integer division, so the ceil has no effect. Big eyes are then
                    // spaced at least 3 apart.
                    int p1 = (int) java.lang.Math.ceil(h / centre);
                    pix = (p1 < 3) ? 3 : p1;
                }
                else
                {
                    pix = h / centre;
                }

                int sets = 0;

                if (centre == 1)
                {
                    sets = h / 2;
                }
                else
                {
                    // Centres the eye group. For example, h=9 with 3 eyes gives pix=3 and sets=1,
                    // putting eyes at offsets 1, 4 and 7.
                    sets = (h - (centre - 1) * pix) / 2;
                }


                for (int i=0;i<centre;i++)
                {
                    int x = max_r_kx1 + sets + (pix * i);
                    // With three or more eyes, the inner eyes sit one row higher than the outer
                    // two.
                    int y = ((centre < 3) ? 0 : ((i == 0 || i == centre - 1) ? 0 : -1)) + body_x;

                    animArray.setKepValue(x, y, (eyes == 5) ? color2 : color_bullet);

                    if (eyes == 1 || eyes == 3 || eyes == 4)
                    {
                        animArray.setKepValue(x - 1, y, color_bullet);
                    }

                    if (eyes == 0 || eyes == 4)
                    {
                        animArray.setKepValue(x, y + 1, color_bullet);
                    }

                    if (eyes == 3)
                    {
                        animArray.setKepValue(x - 1, y + 1, color_bullet);
                    }

                    if (eyes == 5)
                    {
                        // A 2 by 2 eye with one color2 cell, outlined in the body colour.
                        int l1 = x - 1;
                        animArray.setKepValue(l1, y, color_bullet);
                        int l4 = y + 1;
                        animArray.setKepValue(x, l4, color_bullet);
                        animArray.setKepValue(l1, l4, color_bullet);
                        int l2 = y + 2;
                        animArray.setKepValue(l1, l2, color);
                        animArray.setKepValue(x, l2, color);
                        int l3 = y - 1;
                        animArray.setKepValue(l1, l3, color);
                        animArray.setKepValue(x, l3, color);
                        int l5 = x - 2;
                        animArray.setKepValue(l5, y, color);
                        animArray.setKepValue(l5, l4, color);
                        animArray.setKepValue(x + 1, y, color);
                        animArray.setKepValue(x + 1, l4, color);
                    }

                }
            }

        }

        int centersKep = animArray.centersKep();
        // Torso and leg rows are offset by centersKep.
        int torso_y = body2_x + centersKep;

        // Body, spikes and face are copied at this point, so both frames share them. Only the
        // marks and legs drawn after this differ between frames.
        animArray.copyKepToKep2();

        // for legs
        int t2 = MdMath.get_random(8);
        int t4;

        // Types 6 and 7 are kept for frame 2 too, and type 6 has its own frame 2 shape. Otherwise
        // frame 2 gets an independently chosen mark.
        if(t2==6||t2==7) {t4=t2;}
        else
        {
            t4 = MdMath.get_random(6);
        }

        int torso_max = -1;
        int torso_min = 32;

        for (int x=0;x<16;x++)
        {
            if(animArray.getKepValue(x, torso_y) != Const.TRANSPARENT)
            {
                if(x>torso_max) torso_max=x;
                if(x<torso_min) torso_min=x;
            }
        }



        int t3=torso_max-torso_min+1;

        int w2=MdMath.get_random(4); // leg tips
        int leg_type=MdMath.get_random(2); // 0 - straight legs; 1 - legs fanned out by angle
        // The leg count is always even.
        int x2 = MdMath.get_random(3) * 2 + 2; /// количество ног
        int x3=MdMath.get_random(2);


        int w_leg; int q;
        int ssd= max_r_x+t/2;
        // Legs use the space on the opposite side from the spikes.
        int room = (yee==1) ? con2 : max_r_y;

        if(x3==0)
        {
            int yt = (w+1)/2;
            w_leg=max_r_y+yt;
            q = yt+MdMath.get_random(room);
        }
        else
        {
            w_leg=(yee==1) ? max_cr_y : max_r_y;
            q = MdMath.get_random(room);
        }

        int xc_kep_leg_y=w_leg+centersKep;

        // Leg length is clamped to 2..7, then shortened further so the legs stay inside the grid.
        // That step can take it below 2.
        q=(q<2) ? 2:q;
        q=(q>7) ? 7:q;

        // keep the legs inside the grid
        if(yee==1)
        {
            while(!(xc_kep_leg_y+q<=16)) {q-=1;}
        }
        else
        {
            while(!(xc_kep_leg_y-q+1>=0)) {q-=1;}
        }

        int y_leg_co = 2+MdMath.get_random(3);
        // Leg spacing is reduced until all legs span at most 16 columns. For example, 6 legs at
        // spacing 3 need 18, so spacing becomes 2 and the span is 12.
        while (y_leg_co*x2 > 16)
        {
            y_leg_co -= 1;
        }
        int legs_w = y_leg_co*x2;
        // Leftover width minus one spacing step, halved, shifts the legs toward the middle. For
        // example, a span of 12 gives y=3 and line=1.
        int y = 16-legs_w-(y_leg_co-1);
        // Wide tips (w2 1 or 2) on a near-full span make the frame 2 bend 1 instead of 2.
        int y4 =(w2==1 || w2==2) ? ( (legs_w+6 > 16) ? 1 : 2) : 2;

        int line=0;
        if(y<0) {line=(int)Math.floor(y/2);}
        else {line=y/2; }

        // Draws marks and legs once per frame. The differences between frames produce the walk
        // animation.
        for (int k=1; k<3;k++)
        {
            animArray.SelectedKep=k;

            int rrss = (k==1) ? t2 : t4;
            if(rrss==0)
            {
                int w3=t3-2;
                // Caps the mark near the centre at 4 or 5 cells. For example, t3=10 gives w3=8,
                // d=2 and 4 cells.
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d;x4<torso_max-1-d+1; x4++)
                {
                    animArray.setKepValue(x4, torso_y, color_bullet);
                }
            }
            else if(rrss==1)
            {
                animArray.setKepValue(t3/2+torso_min, torso_y, color_bullet);///   .
            }
            else if(rrss==2)
            {
                int w3=t3-2;
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d;x4<torso_max-1-d+1; x4++)
                {
                    animArray.setKepValue(x4, torso_y, color_bullet);
                }
                animArray.setKepValue(torso_min+1+d, torso_y+1, color_bullet);
                animArray.setKepValue(torso_max-1-d, torso_y+1, color_bullet);
            }
            else if(rrss==3)
            {
                int cx=t3/2+torso_min;
                animArray.setKepValue(cx,torso_y, color_bullet);
                animArray.setKepValue(cx,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y, color_bullet);
                animArray.setKepValue(cx+1,torso_y+1, color_bullet);
            }
            else if(rrss==4)
            {
                int cx=t3/2+torso_min;
                animArray.setKepValue(cx,torso_y, color_bullet);
                animArray.setKepValue(cx,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y, color_bullet);
                animArray.setKepValue(cx+1,torso_y+1, color_bullet);
                animArray.setKepValue(cx-1,torso_y, color_bullet);
                animArray.setKepValue(cx-1,torso_y+1, color_bullet);
            }
            else if(rrss==5)
            {
                int cx=t3/2+torso_min;
                animArray.setKepValue(cx,torso_y, color_bullet);
                animArray.setKepValue(cx,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y, color_bullet);
                animArray.setKepValue(cx+1,torso_y+1, color_bullet);
                animArray.setKepValue(cx-1,torso_y, color_bullet);
                animArray.setKepValue(cx-1,torso_y+1, color_bullet);
                animArray.setKepValue(cx+1,torso_y+2, color_bullet);
                animArray.setKepValue(cx-1,torso_y+2, color_bullet);
            }
            else if(rrss==6 && animArray.SelectedKep==1 || rrss==7)
            {
                int w3=t3-2;
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d; x4<torso_max-1-d+1;x4++)
                {
                    animArray.setKepValue(x4,(x4%2)+torso_y, color_bullet);
                }
            }
            else if(rrss==6 && animArray.SelectedKep==2)
            {
                int w3=t3-2;
                int d=(w3>4) ? (w3-4)/2:0;

                for (int x4=torso_min+1+d; x4<torso_max-1-d+1;x4++)
                {
                    // In frame 2, type 6 alternates between rows 0 and 2 over a filled middle row,
                    // while frame 1 shows a zigzag.
                    animArray.setKepValue(x4,((x4%2)==1 ? 2 : 0)+torso_y, color_bullet);
                    animArray.setKepValue(x4,torso_y+1, color_bullet);
                }
            }

            if(leg_type==0)
            {
                if(animArray.SelectedKep==2)
                {
                    // This is the bar joining the leg roots. In frame 2 it runs one column
                    // further, up to the last leg's column.
                    for (int x1=y_leg_co+line-1; x1<(legs_w+line-1-1+1+1); x1++)
                    {
                        animArray.setKepValueLegs(x1, xc_kep_leg_y, color);
                    }
                }
                else
                {
                    for (int x1=y_leg_co+line-1; x1<(legs_w+line-1-1+1); x1++)
                    {
                        animArray.setKepValueLegs(x1, xc_kep_leg_y, color);
                    }
                }

                int xx1 = 0, yy1 = 0;
                for (int x1=0; x1<x2; x1++)
                {
                    for (int i=0; i<q; i++)
                    {
                        int xc;
                        int qq;
                        if(animArray.SelectedKep==2)
                        {
                            // the second frame bends the legs outwards
                            int xw=(i<y4) ? i : y4;
                            int base=(x1+1)*y_leg_co+line-1;
                            // Legs left of column 8 bend left and the others bend right. The
                            // result is clamped to 0..15.
                            if(base<8) {xw=-xw;}
                            xc=base+xw;
                            if(xc<0) {xc=0;}
                            if(xc>=16) {xc=15;}
                            qq=((yee==1) ? i : -i)+xc_kep_leg_y;
                            animArray.setKepValueLegs(xc, qq, color);
                        }
                        else
                        {
                            xc=(x1+1)*y_leg_co+line-1;
                            qq=((yee==1) ? i : -i)+xc_kep_leg_y;
                            animArray.setKepValueLegs(xc, qq, color);
                        }

                        if(i==q-1 && w2!=0)
                        {
                            int xtt =(xc<8) ? -1 : 1;

                            if(w2==1)
                            {
                                animArray.setKepValueLegs(xc+xtt, qq, Color.RED);
                            }
                            else if(w2==2)
                            {
                                animArray.setKepValueLegs(xc+xtt, qq,colorHead);
                                animArray.setKepValueLegs(xc-xtt, qq,colorHead);
                                animArray.setKepValueLegs(xc, qq,colorHead);
                                // The previous cell of the leg is also painted colorHead.
                                animArray.setKepValueLegs(xx1, yy1,colorHead);
                            }
                            else if(w2==3)
                            {
                                animArray.setKepValueLegs(xc-xtt, qq,color);
                            }
                        }
                        xx1=xc; yy1=qq;
                    }
                }

            }
            else
            {
                // The fan spread is 20 degrees in frame 1 and 30 in frame 2, so the legs swing
                // between frames.
                int QQ = (animArray.SelectedKep - 1) * 10 + 20;
                // Centres the fan on 90. For example, 4 legs at 20 degrees give 60, 80, 100 and
                // 120.
                int b=Math.round(90-(x2-1)*QQ/2);
                // This turn is opposite to the spikes' turn, so legs point away from them.
                int turn = (yee==1) ? 90 : 270;
                int xx1 = 0, yy1 = 0;
                for (int x1 = 0; x1 < x2; x1++)
                {
                    int d = QQ * x1 + b;
                    for (int i = 1; i < q + 1; i++)
                    {
                        int q1 = (int) Math.round(ssd + Math.sin(Math.toRadians(d + turn)) * i);
                        int q2 = (int) Math.round(xc_kep_leg_y - i * Math.cos(Math.toRadians(turn + d)));
                        animArray.setKepValueLegs(q1, q2, color);
                        if (i == q && w2!=0)
                        {
                            int xc=q1;
                            int xtt =(xc<8) ? -1 : 1;
                            if(w2==1)
                            {
                                animArray.setKepValueLegs(q1+xtt,q2,color);
                            }
                            else if(w2==2)
                            {
                                animArray.setKepValueLegs(xc+xtt, q2,colorHead);
                                animArray.setKepValueLegs(xc-xtt, q2,colorHead);
                                animArray.setKepValueLegs(xc, q2,colorHead);
                                animArray.setKepValueLegs(xx1, yy1,colorHead);
                            }
                            else if (w2==3)
                            {
                                animArray.setKepValueLegs(q1 - xtt, q2, color);
                            }
                        }
                        xx1 = q1;
                        yy1 = q2;
                    }
                }
            }

        }

        animArray.copyLegs();

        if(isBoss)
        {
            animArray.changeKepColor(color);
            // The copy runs between the two changeKepColor calls. Moving it changes which
            // colouring the copy carries.
            animArray.copyKepToKep2();
            animArray.changeKepColor(Color.WHITE);
        }

        return animArray;
    }
}
