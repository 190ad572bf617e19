package com.solvirio.microtowerdefense;

import com.badlogic.gdx.graphics.Color;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.misc.Const;

public class ResourceController {

    // Builds a random 16x16 ship sprite: two hull layers, engines and decorations
    private AnimationArray getShipArray(Color c1, Color c2, Color c3) {
        AnimationArray shipArray;
        shipArray = new AnimationArray(false);
        shipArray.SelectedKep = 1;
        shipArray.clear();
        int circucle = 4;
        int number = MdMath.get_random(20);

        int number2 = MdMath.get_random(20);
        for (int k = 1; k < 3; k++) {
            int ran;

            if(k == 1){
                ran = number;
            }else{
                ran = number2;
            }
            int gun = MdMath.get_random(3);
            // Hull kinds by ran: 0 to 3 circles, 4 to 7 triangles, 8 to 10 and 11 to 13 ellipses,
            // 14 to 16 and 17 to 19 crescents. The count comes from the value's place within its
            // range.
            if (ran < circucle) {
                // row of circles
                int count = ran + 1;

                // The radius shrinks with the count and is clamped to 1..5; d = 2r + 1 is the
                // diameter. For example, count 2 and r 3 give d = 7, a width of 2 * 7 + 1 = 15,
                // and xOffset (16 - 15) / 2 = 0. gap drops to 0 when the circles only fit
                // touching.
                int r = MdMath.get_random( (8/count) );
                if(r < 1) r = 1;
                if(r > 5) r = 5;
                int d = 2*r + 1;
                while(d*count > 16) {
                    r--;
                    d = 2*r + 1;
                }
                int gap = 1;
                while( d*count + gap*(count-1) > 16 ){
                    gap--;
                }
                int xOffset = (16 - (count*d + gap*(count-1))) / 2;
                int space = d + gap;

                for(int i = 0; i < count; i++) {
                    // Centers are 1-based, compared against (y + 1, x + 1), so center 8 is grid
                    // index 7. That is why the connector lines below sit on row 7.
                    int yS = 8;
                    int xS = xOffset + r + 1 + space*i;

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            if (Math.pow((yS - (y + 1)) / (double)r, 2) + Math.pow((xS - (x + 1)) / (double)r, 2) <= 1) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }

                if(gun == 0){
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;
                        // Runs from the column just past this circle's edge up to, but not
                        // including, the first column of the next circle, so only the gap is
                        // filled.
                        for (int x = xS + r + space*j; x < xS + space*(j+1) - 2 - r + 1; x++) {
                            shipArray.setKepValue(7, x, c1);
                        }
                    }
                }else if(gun == 1 || gun == 2) {
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;

                        if(gun == 2){
                            for (int x = xS + r + space*j; x < xS + space*(j+1) - 2 - r + 1; x++) {
                                shipArray.setKepValue(7, x, c1);
                            }
                        }
                        // Lines on rows 7 - r and 7 + r follow the outer edges of the circles from
                        // one center to the next; gun 2 adds the middle line too.
                        for (int x = xS + space*j; x < xS + space*(j+1) - 2 + 1; x++) {
                            shipArray.setKepValue(7 - r, x, c1);
                            shipArray.setKepValue(7 + r, x, c1);
                        }
                    }
                }
            } else if (ran >= circucle && ran <= circucle + 3) {
                // one or two triangles
                int count = 1;
                if(ran == circucle + 1 || ran == circucle + 3){
                    count = 2;
                }

                // d is the base length along the first axis; h = d / 2 is the depth along the
                // second, cut until count triangles fit in 16.
                int d = 10 + MdMath.get_random(5);

                int h = Math.round(d/2);
                while( count*h > 16) h--;
                // pad is the step between the two triangles and can be smaller than h, so they may
                // overlap.
                int pad = 1 + h - MdMath.get_random(5);
                while( h + (count-1)*pad > 17) pad--;
                // Centers the group on 8; for example h 6, pad 5 and count 2 give a width of 11
                // and xOffset 8 - 5 = 3.
                int xOffset = 8 - (h + (count-1) * pad) / 2;

                for(int i = 0; i < count; i++) {
                    int xBase = xOffset + pad * i;
                    int yS = 8;
                    int y1 = yS - (Math.round(d) / 2);
                    int y2 = yS + (Math.round(d) / 2);

                    int x1;
                    int x2;
                    if(ran <= circucle + 1) {
                        x1 = xBase + h;
                        x2 = xBase;
                    }else {
                        x1 = xBase;
                        x2 = xBase + h;
                    }

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            // The vertices, as (first, second) index, are an apex at (8, x2) and a
                            // base edge at second index x1 from y1 to y2. For ran 4 and 5 the apex
                            // is at xBase with the base h further along; ran 6 and 7 swap them.
                            if (pntInTriangle(y + 1, x + 1, yS, x2, y1, x1, y2, x1)) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }
                if(count > 1){
                    // The c3 line on row 7 runs from xOffset + h - 1 to xOffset + pad - 1. When
                    // pad < h the range is empty and nothing is drawn.
                    for(int x = xOffset + h - 1; x < xOffset + pad - 1 + 1; x++){
                        shipArray.setKepValue(7, x, c3);
                    }
                }

            }else if(ran >= circucle + 4 && ran <= circucle + 6){
                // row of ellipses stretched along the second axis
                int count = 1;
                if(ran == circucle + 5){
                    count = 2;
                }else if(ran == circucle + 6){
                    count = 3;
                }
                int r = MdMath.get_random(3) + 1;
                int d = 7 - MdMath.get_random(5);
                int gap = 1;
                while( count*(2*r+1) + (count-1)*gap > 16 ){
                    gap--;
                }
                int xOffset  = (16 - (count*(r + r + 1) + (count-1)*gap)) / 2;
                if(k == 2){
                    xOffset  = (16 - (count*(r + r + 1) + (count-1)*gap)) / 2;
                }
                int even =  ( (2*r)+1 )*gap + gap*(count-1);
                // gap starts at 1 and only decreases, so an even gap here is 0 or negative. It is
                // raised by one and then refitted.
                if(even%2 == 0 && gap%2 == 0){
                    if(gap > 1){
                        gap = gap - 1;
                    }else{
                        gap = gap + 1;
                        while( count*(2*r+1) + (count-1)*gap > 16 ){
                            gap--;
                        }

                    }
                }
                int space = (2*r + 1) + gap;
                for(int i = 0; i < count; i++) {
                    int xS = xOffset + r + 1 + space*i;
                    int yS = 8;

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            // Centers step along the first index around second index 8, with
                            // radius r along the first axis and d along the second: the transpose
                            // of the 11 to 13 branch.
                            if (Math.pow((xS - (y + 1)) / (double)r, 2) + Math.pow((yS - (x + 1)) / (double)d, 2) <= 1) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }

                if(gun == 0){
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;

                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            // Connectors run along the first index at column 7, because the
                            // ellipses are lined up on that axis.
                            shipArray.setKepValue(x, 7, c1);
                        }
                    }
                }else {
                    int extraW = MdMath.get_random(2);
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;

                        if(gun == 2){
                            for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                                shipArray.setKepValue(x, 7, c1);
                            }
                        }
                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            // extraW of 0 or 1 pulls the outer connectors one step inside the
                            // ellipse edge at 7 ± d.
                            shipArray.setKepValue(x, 7 - d + extraW, c1);
                            shipArray.setKepValue(x, 7 + d - extraW, c1);
                        }
                    }
                }
            }else if(ran >= circucle + 7 && ran <= circucle + 9){
                // row of ellipses stretched along the first axis
                int count = 1;
                if(ran == circucle + 8){
                    count = 2;
                }else if(ran == circucle + 9){
                    count = 3;
                }

                int d = 7 - MdMath.get_random(5);
                int r = MdMath.get_random(3) + 1;
                int gap = 1;
                while( count*(2*r+1) + (count-1)*gap > 16 ){
                    gap--;
                }
                int xOffset = (16 - (count*(2*r+1) + (count-1)*gap)) / 2;
                int space = (2*r + 1) + gap;

                for(int i = 0; i < count; i++) {
                    int yS = 8;
                    int xS = xOffset + r + 1 + space*i;
                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            if (Math.pow((yS - (y + 1)) / (double)d, 2) + Math.pow((xS - (x + 1)) / (double)r, 2) <= 1) {
                                shipArray.setKepValue(y, x, c1);
                            }
                        }
                    }
                }

                if(gun == 0){
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;
                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            shipArray.setKepValue(7, x, c1);
                        }
                    }
                }else {
                    int extraW = MdMath.get_random(2);
                    for(int j = 0; j < count - 1; j++) {
                        int xS = xOffset + r + 1;
                        if(gun == 2){
                            for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                                shipArray.setKepValue(7, x, c1);
                            }
                        }
                        for (int x = xS + space*j; x < xS + space*(j+1); x++) {
                            shipArray.setKepValue(7 - d + extraW, x, c1);
                            shipArray.setKepValue(7 + d - extraW, x, c1);
                        }
                    }
                }
            }else if(ran >= circucle + 10 && ran <= circucle + 12){
                // row of crescents
                int count = 1;
                if(ran == circucle + 11){
                    count = 2;
                }else if(ran == circucle + 12){
                    count = 3;
                }

                int d = 7 - MdMath.get_random(5);
                int r = 1;
                int h = 2;
                if(d > 3){
                    r = 1;
                    h = 3;
                }
                // The fit only lowers r, which sets the spacing r + h; afterwards r is held at 1
                // at least.
                while( (count-1)*(r + h + 1) + d > 16 ){
                    r--;
                }
                if(r < 1){
                    r = 1;
                }
                int space = r + h;
                for(int i = 0; i < count; i++) {
                    int x = d + 1 + space*i;
                    int y = 8;
                    for (int iy = 0; iy < 16; iy++) {
                        for (int ix = 0; ix < 16; ix++) {
                            // A disc of radius d at (8, x), minus the same disc moved h further
                            // along the second axis, leaves a crescent open on that side. x = d +
                            // 1 puts the first disc against column 0.
                            if (Math.pow((y - (iy + 1)) / (double)d, 2) + Math.pow((x - (ix + 1)) / (double)d, 2) <= 1) {
                                if(Math.pow((y - (iy + 1)) / (double)d, 2) + Math.pow((x + h - (ix + 1)) / (double)d, 2) > 1) {
                                    shipArray.setKepValue(iy, ix, c1);
                                }
                            }
                        }
                    }
                }
                if(count > 1){
                    // bridge the gaps between the crescents; state 1 = inside a crescent, 2 = in a gap after one
                    if(gun != 1) {
                        int y = 0;
                        int state = 0;
                        int countP = 0;
                        while(y < 16){

                            Color pixelCheck = shipArray.getKepValue(7, y);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                // countP < count fills only the first count - 1 gaps, so the run
                                // after the last crescent stays empty. Empty pixels before the
                                // first crescent are skipped because state is still 0.
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7, y, c1);
                                }
                            }else{
                                state = 1;
                            }
                            y++;
                        }
                    }
                    if(gun > 0) {
                        int extraW = MdMath.get_random(2);
                        int y = 0;
                        int state = 0;
                        int countP = 0;
                        while(y < 16) {
                            // Only the upper edge row is scanned; the lower row 7 + d - extraW is
                            // filled at the same positions.
                            Color pixelCheck = shipArray.getKepValue(7 - d + extraW, y);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7 - d + extraW, y, c1);
                                    shipArray.setKepValue(7 + d - extraW, y, c1);
                                }
                            }else{
                                state = 1;
                            }
                            y++;
                        }
                    }
                }
            }else if(ran >= circucle + 13 && ran <= circucle + 15){
                // row of crescents facing the other way
                int count = 1;
                if(ran == circucle + 14){
                    count = 2;
                }else if(ran == circucle + 15){
                    count = 3;
                }

                int d = 7 - MdMath.get_random(5);
                int r = 1;
                int h = 2;
                if(d > 3){
                    r = 1;
                    h = 3;
                }

                while( (count-1)*(r + h + 1) + d - 1 > 16 ){
                    r--;
                }
                if(r < 1){
                    r = 1;
                }

                int space = r + h;
                for(int i = 0; i < count; i++) {
                    int xS = 1 + space*i;

                    int yS = 8;

                    for (int y = 0; y < 16; y++) {
                        for (int x = 0; x < 16; x++) {
                            // This mirrors the 14 to 16 branch: the cut-out disc sits h lower on
                            // the second axis, and a first centre at column 1 puts half of that
                            // disc off the grid.
                            if (Math.pow((yS - (y + 1)) / (double)d, 2) + Math.pow((xS - (x + 1)) / (double)d, 2) <= 1) {
                                if(Math.pow((yS - (y + 1)) / (double)d, 2) + Math.pow((xS - h - (x + 1)) / (double)d, 2) > 1) {
                                    shipArray.setKepValue(y, x, c1);
                                }
                            }
                        }
                    }
                }
                if(count > 1){
                    if(gun != 1) {
                        int x = 0;
                        int state = 0;
                        int countP = 0;
                        while(x < 16){

                            Color pixelCheck = shipArray.getKepValue(7, x);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7, x, c1);
                                }
                            }else{
                                state = 1;
                            }
                            x++;
                        }
                    }
                    if(gun > 0) {
                        int extraW = MdMath.get_random(2);
                        int x = 0;
                        int state = 0;
                        int countP = 0;
                        while(x < 16) {
                            Color pixelCheck = shipArray.getKepValue(7 - d + extraW, x);
                            if (pixelCheck == Const.TRANSPARENT) {
                                if(state == 1) {
                                    countP++;
                                    state = 2;
                                }
                                if(state == 2 && countP < count) {
                                    shipArray.setKepValue(7 - d + extraW, x, c1);
                                    shipArray.setKepValue(7 + d - extraW, x, c1);
                                }
                            }else{
                                state = 1;
                            }
                            x++;
                        }
                    }
                }
            }
        }

        // bounding box of the drawn hull
        int minX = 0;
        // These names do not follow the axes: maxX and minY end up as the largest and smallest
        // first index of a hull pixel, and minY2 and maxY as the smallest and largest second
        // index. minX starts at 0 and is later reused for the second index of the first free path
        // start. On a grid with no hull pixel the sentinels stay, and origX becomes -1 - 32 + 1 =
        // -32.
        int maxX = -1;
        int minY = 32;
        int minY2 = 32;
        int maxY = -1;


        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                Color pixelCheck = shipArray.getKepValue(y, x);
                if (pixelCheck != Const.TRANSPARENT) {
                    if(y > maxX){
                        maxX = y;
                    }
                    if(y < minY){
                        minY = y;
                    }

                    if(x < minY2){
                        minY2 = x;
                    }
                    if(x > maxY){
                        maxY = x;
                    }
                }
            }
        }

        // origX is the hull's extent along the first index; for example, first indices 3 to 12
        // give 10. The path and engine widths below are matched to its parity.
        int origX = (maxX - minY + 1);
        int seed = MdMath.get_random(1000000);
        int count = MdMath.get_random(4) + 1;
        // gap is the path width and is always odd; the branches below handle 3 and single-pixel
        // paths.
        int gap = MdMath.get_random(2)*2 + 1;

        Color pathColor = getRandomColor(453772 + MdMath.get_random(455));


        int shape = MdMath.get_random(2);

        int xOffset;
        int xSize = origX+2;
        if(xSize > 16){
            xSize = 16;
        }
        // Columns are dropped until they fit xSize with at least one pixel between them. xSize is
        // the hull extent plus one on each side, at most 16.
        while( count*gap + 1*(count-1) > xSize ){
            count--;
        }

        int shift = MdMath.get_random(6);
        while( count*gap + shift*(count-1) > xSize ){
            shift--;
        }

        // This gives the total path width the same parity as origX. For example, count 2, gap 3
        // and shift 4 give 10; with origX 11, shift becomes 3 and the width 9. The second check
        // restores parity if the clamp to 1 changed shift.
        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift--;
        }
        if(shift < 1){
            shift = 1;
        }
        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift++;
        }
        xOffset  = (16 - (count*gap + shift*(count-1))) / 2;
        int space = gap + shift;

        boolean lock = false;
        for(int i = 0; i < count; i++) {
            int y;

            if(shape != 0){
                // lowest row where the hull is under this path column
                y = 0;
                for (int yy = 15; yy >= 0; yy--) {
                    int xBase = xOffset + i*space;
                    // Checks the path's first-index span plus one on each side, xBase - 1 to xBase
                    // + 1, moved by one for width 3.
                    for (int x = xBase - 1 + (gap==3 ? 1 : 0); x < xBase + 1 + (gap==3 ? 1 : 0) + 1; x++) {

                        if(shipArray.getKepValue(x, yy) == c1) {
                            y = yy;
                            break;
                        }

                    }
                    // y == 0 also means "not found", so a hull hit only at second index 0 is
                    // treated like no hit.
                    if(y != 0) {
                        break;
                    }

                }

                // Caps the start so the five rows y to y + 4 end at 15 at most: 11 + 4 = 15.
                if(y > 11){
                    y = 11;
                }

            }else{
                // Shape 0 starts just past the middle of the second-index extent; for example,
                // minY2 2 and maxY 13 give 2 + 5 + 1 = 8.
                y = minY2 + (maxY - minY2) / 2 + 1;
            }

            // Every path column reseeds with the same seed before its five rows. The gap-3 branch
            // also reseeds with seed + j for each row, so all columns start their draws from the
            // same value.
            MdMath.set_random_seed(seed);
            boolean lock1 = false;
            boolean lock2 = false;
            for(int j = 0; j < 5; j++) {
                int posShape;
                if(gap == 3) {
                    MdMath.set_random_seed(seed + j);
                    posShape = MdMath.get_random(5);
                    // The first row never uses the two-outer-pixel shapes 1 and 4.
                    if (j == 0) {
                        if(posShape == 1) posShape = 0;
                        if(posShape == 4) posShape = 3;
                    }
                    // lock1 stops two full rows in a row; lock2 stops a full last row right after
                    // a two-pixel row.
                    while (lock1 && posShape == 2) {
                        posShape = MdMath.get_random(5);
                    }
                    while (lock2 && posShape == 2 && j == 4) {
                        posShape = MdMath.get_random(5);
                    }

                    if(posShape == 0){
                        shipArray.setKepValue(xOffset + 1 + i*space, y + j , pathColor);
                        lock1 = false;
                        lock2 = false;
                    }else if(posShape == 1) {
                        shipArray.setKepValue(xOffset + 0 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 2 + i*space, y + j , pathColor);
                        lock1 = false;
                        lock2 = true;
                    }else if(posShape == 2) {
                        shipArray.setKepValue(xOffset + 0 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 1 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 2 + i*space, y + j , pathColor);
                        lock1 = true;
                        lock2 = false;
                    }else if(posShape == 3){
                        shipArray.setKepValue(xOffset + 1 + i*space, y + j, pathColor);
                        lock1 = false;
                        lock2 = false;
                    }else{
                        shipArray.setKepValue(xOffset + 0 + i*space, y + j , pathColor);
                        shipArray.setKepValue(xOffset + 2 + i*space, y + j , pathColor);
                        lock1 = false;
                        lock2 = true;
                    }

                    if(j == 0 && !lock) {
                        // the path start needs free space above it to get a connecting line later
                        int x0 = xOffset + i * space;
                        boolean free;
                        // When both outer pixels of the start row are already set, clearance is
                        // checked one step further out: x0 - 1 to x0 + 3 in the previous row, plus
                        // x0 - 1 and x0 + 3 beside the start. Otherwise x0 and x0 + 2 themselves
                        // must be empty.
                        if(shipArray.getKepValue(x0, y + j) != Const.TRANSPARENT &&
                                shipArray.getKepValue(x0 + 2, y + j) != Const.TRANSPARENT){
                            free = shipArray.getKepValue(x0 - 1, y + j) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 - 1, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 1, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 2, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 3, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 3, y + j) == Const.TRANSPARENT;
                        }else{
                            free = shipArray.getKepValue(x0, y + j) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 1, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 2, y + j - 1) == Const.TRANSPARENT
                                    && shipArray.getKepValue(x0 + 2, y + j) == Const.TRANSPARENT;
                        }
                        // Only the first free start is kept; lock stays set and minX holds its
                        // second index.
                        if(free){
                            lock = true;
                            minX = y;
                        }

                    }
                }else {
                    posShape = MdMath.get_random(2);
                    if (j == 0) {
                        posShape = 0;
                    }
                    if(j == 0){
                        if(!lock) {
                            // A single-pixel start needs both side neighbours and the three pixels
                            // in the previous row to be empty.
                            if(shipArray.getKepValue(xOffset + i * space - 1, y + j) == Const.TRANSPARENT)   {
                                if(shipArray.getKepValue(xOffset + i * space - 1, y + j - 1) == Const.TRANSPARENT) {
                                    if(shipArray.getKepValue(xOffset + i * space, y + j - 1) == Const.TRANSPARENT) {
                                        if(shipArray.getKepValue(xOffset + i * space + 1, y + j - 1) == Const.TRANSPARENT) {
                                            if(shipArray.getKepValue(xOffset + i * space + 1, y + j) == Const.TRANSPARENT) {
                                                lock = true;
                                                minX = y;
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }

                    if (posShape == 0) {
                        shipArray.setKepValue(xOffset + i * space, y + j , pathColor);
                    } else {
                        shipArray.setKepValue(xOffset + 0 + i * space, y + j, pathColor);
                    }
                }
            }

        }

        if(lock && shape == 0){
            // The line at second index minX spans the hull's first-index extent, trimmed by inset
            // at each end, and only fills empty pixels. For example, minY 3, maxX 12 and xOffset 4
            // give inset 2 and a line from 5 to 10.
            int inset = xOffset + 1 - minY;
            for(int i = minY + inset; i < maxX - inset + 1; i++) {
                if(shipArray.getKepValue(i, minX) == Const.TRANSPARENT){
                    shipArray.setKepValue(i, minX, c1);
                }
            }
        }

        MdMath.get_random(3);
        // From here on, each addition is written to SelectedKep 1 and SelectedKep 2 in turn. Only
        // the engine flame colors differ between the two.
        shipArray.copyKepToKep2();

        // engines: count, flame color, width, centered and gap between them
        count = MdMath.get_random(4) + 1;
        shape = MdMath.get_random(5);
        gap = MdMath.get_random(3)+2;
        int mid = MdMath.get_random(2);

        // Four engines 4 wide would fill all 16 columns with no room between them.
        if(count >= 4 && gap == 4){
            gap = 2 + MdMath.get_random(2);
        }
        // An odd count gets an odd width. For example, count 3 and gap 4 become 5, and since 6 * 3
        // = 18 > 16 the width drops to 3.
        if(count % 2 == 1 && gap % 2 == 0){
            gap = gap + 1;
            if( (gap + 1)*count > 16 ) {
                gap = gap - 2;
            }
        }

        shift = MdMath.get_random(8) + 1;
        // && binds tighter than ||, so this reads as (mid == 0 and the first layer is a crescent)
        // or (the second layer is a crescent). A crescent second layer forces two engines whatever
        // mid is. The starting shift of 9 is then cut down by the fit loop.
        if(mid == 0 && (number >= 14 && number <= 19) ||
                number2 >= 14 && number2 <= 19){
            gap = MdMath.get_random(3)+2;
            shift = 9;
            count = 2;
        }

        while( count*gap + shift*(count-1) > 16 ){
            shift--;
        }
        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift--;
        }
        if(shift < 1){
            shift = 1;
        }
        if( (count*gap + shift*(count-1))%2 != origX%2){
            shift++;
        }

        if(mid == 0) {
            // With mid == 0 the engine row moves to the middle of the second-index extent. The
            // clamp keeps the flame row minY2 - 1 at 0 or above.
            minY2 += (maxY - minY2) / 2;
        }
        if(minY2 < 1){
            minY2 = 1;
        }

        xOffset  = (16 - count*gap - shift*(count-1)) / 2;
        space = shift + gap;

        boolean rem = false;
        for (int pass  = 1; pass < 3; pass++) {
            shipArray.SelectedKep = pass;
            for (int i = 0; i < count; i++) {
                int xS = xOffset + i*space;

                int shaped;
                // Right-half engines move one step when the width's parity differs from origX.
                if(xS >= 8 && origX % 2 != (count*gap + shift*(count-1)) % 2) {
                    shaped = -1;
                }else{
                    shaped = 0;
                }

                boolean free = true;
                for (int dX = 0; dX < gap; dX++) {
                    // Flame pixels at minY2 - 1 take the first palette in pass 1 and the second in
                    // pass 2; the body at minY2 is red in both.
                    if(shipArray.SelectedKep == 1){
                        if (shape == 0) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.CYAN);
                        } else if (shape == 1) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.TEAL);
                        } else if (shape == 2) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.PURPLE);
                        } else if (shape == 3) {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.YELLOW);
                        } else {
                            shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.ORANGE);
                        }
                    }
                    else if (shape == 0) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.MAGENTA);
                    } else if (shape == 1) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.GREEN);
                    } else if (shape == 2) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.LIGHT_GRAY);
                    } else if (shape == 3) {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.PINK);
                    } else {
                        shipArray.setKepValue(xS + dX + shaped, minY2 - 1, Color.MAROON);
                    }

                    shipArray.setKepValue(xS + dX + shaped, minY2, Color.RED);

                    // An engine is free when nothing is set at minY2 + 1 across its whole width.
                    // One free engine is enough to turn on the connecting line.
                    if(shipArray.getKepValue(xS + dX + shaped, minY2 + 1) != Const.TRANSPARENT){
                        free = false;
                    }
                }
                rem = rem || free;

            }
        }

        // connect the engines with a line where they stick out of the hull
        if(rem){
            for (int pass  = 1; pass < 3; pass++) {
                shipArray.SelectedKep = pass;

                if(count == 1){
                    // A single engine is extended both ways along minY2 until a set pixel or the
                    // grid edge.
                    for(int xx = xOffset - 1; xx >= 0 && shipArray.getKepValue(xx, minY2) == Const.TRANSPARENT; xx--){
                        shipArray.setKepValue(xx, minY2, c1);
                    }

                    for(int xx = xOffset + gap; xx < 16 && shipArray.getKepValue(xx, minY2) == Const.TRANSPARENT; xx++){
                        shipArray.setKepValue(xx, minY2, c1);
                    }

                }else {
                    for (int i = 0; i < count - 1; i++) {
                        int xS = i * space + xOffset;

                        int onlyMirror;
                        if (xS >= 8 && origX % 2 != (count*gap + shift*(count-1)) % 2) {
                            onlyMirror = -1;
                        }else{
                            onlyMirror = 0;
                        }

                        int xEnd = xS + gap;
                        int extra = 0;
                        // When the gap crosses column 8 and the parities differ, the connector is
                        // one pixel shorter, matching the shift of right-half engines.
                        if (xEnd <= 8 && xEnd + space - gap - 1 >= 8
                                && (i + 1) * space + xOffset >= 8
                                && origX % 2 != (count*gap + shift*(count-1)) % 2) {
                            extra = -1;
                        }

                        // Fills shift + extra pixels after each engine's end, only where empty.
                        for (int dX = 0; dX < space - gap - 1 + extra + 1; dX++) {
                            int xx = xEnd + dX + onlyMirror;
                            if (shipArray.getKepValue(xx, minY2) == Const.TRANSPARENT) {
                                shipArray.setKepValue(xx, minY2, c1);
                            }
                        }
                    }
                }
            }
        }

        int type = MdMath.get_random(4);
        int type2 = 15;
        // centerX is the middle of the first-index extent; for example, minY 3 and origX 10 give
        // 8.
        int centerX = minY + origX / 2;

        int y;
        rem = false;
        // search upwards from the bottom for a 7x4 hull area
        for (y = 15; y >= 3; y--) {
            rem = true;
            for (int xx = 1; xx < 8; xx++) {
                for (int yy = 1; yy < 5; yy++) {
                    // Only c1 counts as hull here, so path, engine and c3 link pixels break a
                    // block.
                    if(shipArray.getKepValue(centerX - 4 + xx, y - 5 + yy) != c1){
                        rem = false;
                        break;
                    }
                }
                if(!rem){
                    break;
                }
            }
            if(rem){
                break;
            }
        }
        if(!rem){
            y = 0;
        }

        if(!rem) {
            // fall back to a 3x2 hull area
            for (type2 = 15; type2 >= 3; type2--) {
                rem = true;
                for (int xx = 1; xx < 4; xx++) {
                    for (int yy = 1; yy < 3; yy++) {
                        if (shipArray.getKepValue(centerX - 2 + xx, type2 - 3 + yy) != c1) {
                            rem = false;
                            break;
                        }
                    }
                    if (!rem) {
                        break;
                    }
                }
                if (rem) {
                    break;
                }
            }
            if(!rem){
                type2 = 0;
            }

            if(rem){
                for (int xx = 1; xx < 4; xx++) {
                    for (int yy = 1; yy < 3; yy++) {
                        boolean paint;
                        // Type 0 drops both ends of the second row, type 1 both ends of the first,
                        // and type 3 the whole second row; type 2 keeps all six.
                        if (type == 0) {
                            paint = !(yy == 2 && xx == 1);
                            if(yy == 2 && xx == 3){
                                paint = false;
                            }
                        } else if (type == 1) {
                            paint = !(yy == 1 && xx == 1);
                            if(yy == 1 && xx == 3){
                                paint = false;
                            }
                        } else {
                            paint = !(type == 3 && yy == 2);
                        }
                        if(paint){
                            shipArray.SelectedKep = 1;
                            shipArray.setKepValue(centerX - 2 + xx, type2 - 3 + yy, c2);
                            shipArray.SelectedKep = 2;
                            shipArray.setKepValue(centerX - 2 + xx, type2 - 3 + yy, c2);
                        }
                    }
                }
            }

        }else{
            // The 5 by 3 cockpit sits inside the found block. Type 0 keeps only the centre of the
            // third row and drops the middle-row ends; type 1 mirrors that on the first row; type
            // 2 drops the corners; type 3 drops the third row.
            for (int xx = 1; xx < 6; xx++) {
                for (int yy = 1; yy < 4; yy++) {
                    boolean paint;
                    if (type == 0) {
                        paint = !(yy == 2 && xx == 1);
                        if(yy == 2 && xx == 5){ paint = false; }
                        if(yy == 3 && xx == 1){ paint = false; }
                        if(yy == 3 && xx == 2){ paint = false; }
                        if(yy == 3 && xx == 4){ paint = false; }
                        if(yy == 3 && xx == 5){ paint = false; }
                    } else if (type == 1) {
                        paint = !(yy == 2 && xx == 1);
                        if(yy == 2 && xx == 5){ paint = false; }
                        if(yy == 1 && xx == 1){ paint = false; }
                        if(yy == 1 && xx == 2){ paint = false; }
                        if(yy == 1 && xx == 4){ paint = false; }
                        if(yy == 1 && xx == 5){ paint = false; }
                    } else if (type == 2) {
                        paint = !(yy == 1 && xx == 1);
                        if(yy == 1 && xx == 5){ paint = false; }
                        if(yy == 3 && xx == 1){ paint = false; }
                        if(yy == 3 && xx == 5){ paint = false; }
                    } else {
                        paint = !(type == 3 && yy == 3);
                    }

                    if(paint){
                        shipArray.SelectedKep = 1;
                        shipArray.setKepValue(centerX - 3 + xx, y - 4 + yy, c2);
                        shipArray.SelectedKep = 2;
                        shipArray.setKepValue(centerX - 3 + xx, y - 4 + yy, c2);
                    }
                }
            }
            type2 = y;
        }

        // random green decorations on larger hull areas
        int offset = 0;
        // Three rounds, each trying five stamp kinds on a coin flip. A matching all-c1 area is
        // also passed over when get_random(2) returns 0, so the first accepted one in scan order
        // is used.
        for(int round = 1; round < 4; round++) {

            if(MdMath.get_random(2) == 0){
                // Needs first index centerX - 3 to centerX + 3 by second index yy - 2 to yy, and
                // paints five pixels on the middle row, type2 - 1.
                for (int yy = 0; yy < 16; yy++) {
                    rem = true;
                    for (int xx = 1; xx < 8; xx++) {
                        for (int dY = 1; dY < 3+1; dY++) {
                            if(shipArray.getKepValue(centerX - 2 - 2 + xx, yy - 3 + dY) != c1){
                                rem = false;
                                break;
                            }
                        }
                        if(!rem){
                            break;
                        }
                    }

                    if(rem && MdMath.get_random(2) == 0){
                        rem = false;
                    }
                    if(rem){
                        type2 = yy;
                        break;
                    }
                }
                // rem is true only if the scan broke on an accepted area; a scan that runs out
                // leaves it false.
                if(rem){
                    for (int xx = 1; xx < 6; xx++) {
                        for (int dY = 1; dY < 2; dY++) {
                            shipArray.SelectedKep = 1;
                            shipArray.setKepValue(centerX - 2 - 1 + xx, type2 - 2 + dY, Color.GREEN);
                            shipArray.SelectedKep = 2;
                            shipArray.setKepValue(centerX - 2 - 1 + xx, type2 - 2 + dY, Color.GREEN);
                        }
                    }
                }

            }


            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    // Both areas are tested together at mirrored offsets around centerX, so these
                    // stamps always come in pairs. offSet -1 lets the areas overlap at the centre.
                    for (int offSet  = -1; offSet < 7; offSet++) {
                        rem = true;
                        for (int xx = 1; xx < 6; xx++) {
                            for (int dY = 1; dY < 3 + 1; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 3 - 3 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 3 - 3 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 4; xx++) {
                        for (int dY = 1; dY < 2; dY++) {
                            shipArray.SelectedKep = 1;

                            // Each side gets three pixels centred in its 5 by 3 area, at second
                            // index type2 + 1.
                            shipArray.setKepValue(centerX - offset - 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.SelectedKep = 2;
                            shipArray.setKepValue(centerX - offset - 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }

            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    for (int offSet  = -1; offSet < 7; offSet++) {
                        rem = true;
                        // Areas are 3 wide and 5 deep; the stamp is the middle column from type2 +
                        // 1 to type2 + 3.
                        for (int xx = 1; xx < 4; xx++) {
                            for (int dY = 1; dY < 6; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 3 - 2 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 3 - 2 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 2; xx++) {
                        for (int dY = 1; dY < 4; dY++) {
                            shipArray.SelectedKep = 1;

                            shipArray.setKepValue(centerX - offset - 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);

                            shipArray.SelectedKep = 2;

                            shipArray.setKepValue(centerX - offset - 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 3 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }

            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    for (int offSet  = -1; offSet < 9; offSet++) {
                        rem = true;
                        // Areas are 4 by 4; the stamp is 2 by 2, at centerX - offset - 2 to -1 and
                        // centerX + offset + 1 to +2.
                        for (int xx = 1; xx < 5; xx++) {
                            for (int dY = 1; dY < 5; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 2 - 2 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 2 - 3 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 3; xx++) {
                        for (int dY = 1; dY < 3; dY++) {
                            shipArray.SelectedKep = 1;

                            shipArray.setKepValue(centerX - offset - 2 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 2 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);

                            shipArray.SelectedKep = 2;

                            shipArray.setKepValue(centerX - offset - 2 - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 2 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }


            if(MdMath.get_random(2) == 0){
                start:
                for (int yy = 0; yy < 16; yy++) {
                    // Areas are 3 by 3 with offsets up to 10. The stamp is one pixel at each area
                    // centre, centerX ∓ offset, and the two coincide at offset 0.
                    for (int offSet  = -1; offSet < 11; offSet++) {
                        rem = true;
                        for (int xx = 1; xx < 4; xx++) {
                            for (int dY = 1; dY < 4; dY++) {
                                if (shipArray.getKepValue(centerX - offSet - 1 - 1 + xx, yy + dY - 1) != c1
                                        || shipArray.getKepValue(centerX + offSet + 1 - 3 + xx, yy + dY - 1) != c1) {
                                    rem = false;
                                    break;
                                }
                            }
                            if(!rem){
                                break;
                            }
                        }

                        if(rem && MdMath.get_random(2) == 0){
                            rem = false;
                        }
                        if(rem){
                            type2 = yy;
                            offset = offSet;
                            break start;
                        }
                    }
                }
                if(rem){
                    for (int xx = 1; xx < 2; xx++) {
                        for (int dY = 1; dY < 2; dY++) {
                            shipArray.SelectedKep = 1;

                            shipArray.setKepValue(centerX - offset - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 1 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);

                            shipArray.SelectedKep = 2;

                            shipArray.setKepValue(centerX - offset - 1 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                            shipArray.setKepValue(centerX + offset + 1 - 2 + xx,
                                    type2 + dY,
                                    Color.GREEN);
                        }
                    }
                }

            }

        }

        return shipArray;
    }

    private AnimationArray getKwargArray(Color c1, Color c2, Color c3) {
        return getCreatureArray(c1, c2, c3, true);
    }

    /**
     * The parameter named x receives the first coordinate and y the second, matching the call with
     * (y + 1, x + 1). A point counts as inside only when all three Orientation results are equal.
     */
    private boolean pntInTriangle(int x, int y, int X1, int Y1, int X2, int Y2, int X3, int Y3) {
        int d1;
        int d2;
        int d3;
        d1 = Orientation(X1, Y1, X2, Y2, x, y);
        d2 = Orientation(X2, Y2, X3, Y3, x, y);
        d3 = Orientation(X3, Y3, X1, Y1, x, y);
        return (d1 == d2 && d2 == d3);

    }
}
