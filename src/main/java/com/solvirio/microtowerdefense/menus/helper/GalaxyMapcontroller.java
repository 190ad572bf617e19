/*
 * Renders a seeded, procedurally generated galaxy into a square Pixmap and stores it as the
 * galaxy-map sprite on the ResourceController. generateGalaxyMap takes a shape type and its
 * parameters from seeds built from the current galaxy number, with fixed values for some galaxies.
 * It then calls GenGalaxy, which paints stars and fills SPPoints with the shape's outline
 * primitives. DrawConflictZones reads those primitives to place a red crosshair, and a magenta
 * border frames the image. intersects and PointInPolygon supply the point-in-shape test that every
 * pass shares, and MdMath's global seed is reset several times so most of the picture repeats for
 * the same inputs.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.solvirio.microtowerdefense.DataController;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.battle.MdMap;
import com.solvirio.microtowerdefense.math.MdMath;

import java.util.LinkedList;

/**
 * One instance keeps the last build's keys and primitive list between calls, so the same instance
 * must be reused for the skip check in generateGalaxyMap to work.
 */
public class GalaxyMapcontroller {
	
	/**
	 * Galaxy, episode and sector of the last finished build. Each call compares them to decide
	 * whether to rebuild, and they are written only after a build completes, so a build that
	 * throws leaves them unchanged and the next call tries again.
	 */
	private int sve_galaxy = -1;
	private int sve_episode = -1;
	private int sve_sector = -1;
	
    /**
     * The shape is picked by index into values(), so reordering or adding constants changes the
     * shape of every randomly shaped galaxy.
     */
    enum TGalaxyType {
        SPIRAL, CIRCLE, ELLIPSE
    }

    /**
     * Shape primitives of the current galaxy: many small squares along the spiral arms, or one
     * centered circle or ellipse. GenGalaxy replaces the list and the conflict-zone passes read
     * it, so it must be built before they run.
     */
    private LinkedList<SPPoint> SPPoints;    

    /**
     * Rebuilds only when the galaxy, episode or sector differ from the saved keys or no sprite
     * exists, and otherwise keeps the existing sprite. size is the image edge in pixels, and every
     * length is scaled by size/320, so at size 640 each pixel value doubles.
     */
    @SuppressWarnings("unused")
	public void generateGalaxyMap(int size, ResourceController resourcecontroller){
                
        if(sve_galaxy!=getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() || resourcecontroller.galaxyMap == null || getDataController().getLocalAdminDatas().getEpisode() != sve_episode || getDataController().getLocalAdminDatas().getSector() != sve_sector){
        
	    	Pixmap pixmap = new Pixmap(size,size,Pixmap.Format.RGBA8888);
	
	    	// Seeding from the galaxy number makes the type and parameter draws repeat for the
	    	// same galaxy. Later draws depend on this exact order, so inserting a draw here
	    	// changes the look of every galaxy.
	    	MdMath.set_random_seed(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy()+168);
	    	TGalaxyType tgTyp = TGalaxyType.values() [MdMath.get_random(TGalaxyType.values().length)];
	    	// With size 320 and a draw of 0: (int)(50*1.6) is 80, and 80 times 1.6 gives 128, the
	    	// same value galaxy 1 later gets as its fixed diameter.
	    	float diameter = (int)((MdMath.get_random(10)+50)*1.6f) *1.6f * (size/320f);
	    	int brects = 0;
	    	int swingangle = 0;
	    	float swingfactor = 0;
	    	int direction = 0;
	    	//Ellipse: both radii, circle: radius in majorAxis
	    	int majorAxis = 0;
	    	int minorAxis = 0;
	    	float ringwidth = 0;
	    	if(tgTyp == TGalaxyType.ELLIPSE){
	    		// Reseeding before each coin toss makes the orientation and ring choice depend
	    		// only on the galaxy number, not on how many draws came before.
	    		int axis = (int) ((MdMath.get_random(20) + 80) * 1.6f * (size/320f));
		    	MdMath.set_random_seed(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() + 1680000);
		    	// majorAxis later becomes the horizontal radius and minorAxis the vertical one, so
		    	// this toss chooses a tall or a wide ellipse; an axis of 128 gives radii 64 and
		    	// 128.
		    	if(MdMath.get_random(2) == 0){
			    	majorAxis = axis / 2;
			    	minorAxis = axis;
		    	}else{
		    		majorAxis = axis;
		    		minorAxis = axis / 2;
		    	}
		    	MdMath.set_random_seed(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() + 3580000);
		    	if(MdMath.get_random(2) == 0){
		    		// A nonzero ringwidth turns the filled ellipse into a ring in intersects;
		    		// there only its being nonzero is checked.
		    		ringwidth = axis / 5f;
		    	}
	    	}
	    	if(tgTyp == TGalaxyType.SPIRAL){
	    		// These draws continue the sequence seeded with the galaxy number plus 168, after
	    		// the type and diameter draws. Here ringwidth is a factor in GenGalaxy's spiral
	    		// formula, not a pixel width; swingfactor shifts the phase and direction picks the
	    		// turning sense.
	    		brects = MdMath.get_random(2) + 1; 
	    		swingangle = MdMath.get_random(3) + 1; 
	    		ringwidth = (float)(MdMath.get_random() * 0.9); 
	    		swingfactor = (float)(MdMath.get_random() *10  -5);
	    		direction = (MdMath.get_random(2) == 1)?1:-1;    		
	    	}
	    	if(tgTyp == TGalaxyType.CIRCLE){
	    		// Radius in pixels: size 320 and a draw of 0 give (int)(60*1.6), which is 96, and
	    		// a ring 19.2 pixels wide if the next toss returns 0.
	    		majorAxis = (int)((MdMath.get_random(10 )+ 60) * 1.6f * (size/320f));
		    	MdMath.set_random_seed(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() + 4990000);
		    	if(MdMath.get_random(2) == 0){
		    		ringwidth = majorAxis / 5f;
		    	}	    		
	    	}	
        	        	
        	// These fixed galaxies are handled after the random draws, so those draws are still
        	// used up and then overwritten.
        	if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 1){
        		tgTyp = TGalaxyType.SPIRAL;
                ringwidth = 0.45f;
                brects = 2;
                swingangle = 1;
                swingfactor = 7;
                direction = 1;
                diameter = (128) * (size/320f);
	    	}

        	if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 2){
        		tgTyp = TGalaxyType.ELLIPSE;
        		// At size 320 the vertical radius is 160 and the horizontal 80, giving a tall ring
        		// with a width value of 32.
        		minorAxis = (int)((160) * (size/320f));
        		majorAxis = minorAxis / 2;
        		ringwidth = minorAxis / 5f;
        		swingfactor = 0;
        		direction = 0;
	    	}

        	if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 3){
        		tgTyp = TGalaxyType.SPIRAL;
                ringwidth = 0.7f;
                brects = 1;
                swingangle = 1;
                swingfactor = 5;
                direction = 1;
                diameter = (80) * (size/320f);
	    	}
        	
        	if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 4){
        		tgTyp = TGalaxyType.CIRCLE;
                majorAxis = (int)(140.8f * (size/320f));
	            ringwidth = majorAxis / 5f;
	            minorAxis = 0;
	            swingfactor = 0;
	            direction = 1;
	    	}

        	if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy() == 7){
        		tgTyp = TGalaxyType.CIRCLE;
                majorAxis = (int)(80f * (size/320f));
	            ringwidth = majorAxis / 5f;
	            minorAxis = 0;
	            swingfactor = 0;
	            direction = 1;
	    	}                
        	
		// The shorter screen side divided by 240, at least 1; a 1080x1920 screen gives 4.5, so
		// lines come out 5 pixels wide.
		float scale = Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getWidth(): Gdx.graphics.getHeight(); 
		scale/=240; 
		if(scale < 1) scale = 1;  //Scale for Tablets
		int linewidth = (int) Math.ceil(scale);
		float dbr = (float)Math.ceil(scale/2); 	
		
        		// GenGalaxy receives the last argument as dbr, the distance from each spiral point
        		// to the corners of its square: 24 pixels at size 320.
        		if(tgTyp == TGalaxyType.SPIRAL){
	    			GenGalaxy(pixmap, tgTyp, brects, swingangle, ringwidth, swingfactor, direction, diameter, 24 * ( size/320f));
	    		}else{
	    			GenGalaxy(pixmap, tgTyp, majorAxis, minorAxis, ringwidth, swingfactor, direction, diameter, 24 * ( size/320f));
	    		}
    	
    	// Must run after GenGalaxy, because it reads the SPPoints that call just built.
    	DrawConflictZones(pixmap, linewidth);
    	
    	//Magenta Rand
    	pixmap.setColor(Color.MAGENTA); 
    	// Four bars, each linewidth thick, run along the left, top, bottom and right edges to
    	// frame the image.
    	pixmap.fillRectangle(0, 0, linewidth, size 	);    	
    	pixmap.fillRectangle(0, 0,   size	, linewidth);
    	pixmap.fillRectangle(0, size	- linewidth, 	size, linewidth);
    	pixmap.fillRectangle(size	- linewidth, 0, linewidth, size	);	
           	    	
    	// The Texture constructor uploads the pixels, so the CPU-side pixmap can be released
    	// straight away.
    	Texture texture = new Texture(pixmap); 
    	pixmap.dispose();
  	        	    	
    	// The old texture is disposed before the sprite is replaced, since a libGDX Sprite does
    	// not dispose its texture; without this, every rebuild would leave a GPU texture behind.
    	if(resourcecontroller.galaxyMap != null) resourcecontroller.galaxyMap.getTexture().dispose();
    	resourcecontroller.galaxyMap = new Sprite(texture);
    	
    	// The keys are saved last, so they only ever describe a map that was fully built.
    	sve_galaxy = getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy();
    	sve_episode = getDataController().getLocalAdminDatas().getEpisode();
    	sve_sector = getDataController().getLocalAdminDatas().getSector(); 
        
      }
  }

    
    	
    /**
     * Draws a red crosshair. The horizontal line's row follows episode progress through the
     * galaxy, and the vertical line stands at a seeded random x where that row meets the galaxy
     * shape; linewidth sets the thickness of both lines.
     */
    private void DrawConflictZones(Pixmap pixmap, int linewidth){
    	
    	int _galaxyHeight = pixmap.getHeight();
    	int _galaxyWidth = pixmap.getWidth();
    	
    	int xStart = 0;
    	int xEnd = 0;
    	
    	int yStart = 0;
    	int yEnd = 0;  	
    	
    	int ax = _galaxyWidth/2;
  	  	int ay = _galaxyHeight/2;
  	  	int st;  	
  	  	
  	  	//Grenzen der kompletten Galaxie ermitteln
  	  	xStart = pixmap.getWidth();
  	  	yStart = pixmap.getHeight();
  	  	  	  	
  	  	// The minimum starts at the image size and the maximum at 0, so any primitive narrows
  	  	// them; with an empty list xStart stays at the width and xEnd at 0. Spiral squares add all
  	  	// four corners, circles add center ± radius on both axes, and ellipses use radius_b
  	  	// vertically.
  	  	for(int i = 0;i<SPPoints.size();i++){
  	  		if (SPPoints.get(i).getShape() == TGalaxyType.SPIRAL){
  	  			if(SPPoints.get(i).getRectX1() < xStart) xStart= SPPoints.get(i).getRectX1(); //Bereichsmarken X1
  	  			if(SPPoints.get(i).getRectX2() < xStart) xStart= SPPoints.get(i).getRectX2(); //Bereichsmarken X2
  	  			if(SPPoints.get(i).getRectX3() < xStart) xStart= SPPoints.get(i).getRectX3(); //Bereichsmarken X3
  	  			if(SPPoints.get(i).getRectX4() < xStart) xStart= SPPoints.get(i).getRectX4(); //Bereichsmarken X4
  	  			
  	  			if(SPPoints.get(i).getRectX1() > xEnd) xEnd= SPPoints.get(i).getRectX1(); //Bereichsmarken X1
  	  			if(SPPoints.get(i).getRectX2() > xEnd) xEnd= SPPoints.get(i).getRectX2(); //Bereichsmarken X2
  	  			if(SPPoints.get(i).getRectX3() > xEnd) xEnd= SPPoints.get(i).getRectX3(); //Bereichsmarken X3
  	  			if(SPPoints.get(i).getRectX4() > xEnd) xEnd= SPPoints.get(i).getRectX4(); //Bereichsmarken X4

  	  			if(SPPoints.get(i).getRectY1() < yStart) yStart= SPPoints.get(i).getRectY1(); //Bereichsmarken Y1
  	  			if(SPPoints.get(i).getRectY2() < yStart) yStart= SPPoints.get(i).getRectY2(); //Bereichsmarken Y2
  	  			if(SPPoints.get(i).getRectY3() < yStart) yStart= SPPoints.get(i).getRectY3(); //Bereichsmarken Y3
  	  			if(SPPoints.get(i).getRectY4() < yStart) yStart= SPPoints.get(i).getRectY4(); //Bereichsmarken Y4

  	  			if(SPPoints.get(i).getRectY1() > yEnd) yEnd= SPPoints.get(i).getRectY1(); //Bereichsmarken Y1
  	  			if(SPPoints.get(i).getRectY2() > yEnd) yEnd= SPPoints.get(i).getRectY2(); //Bereichsmarken Y2
  	  			if(SPPoints.get(i).getRectY3() > yEnd) yEnd= SPPoints.get(i).getRectY3(); //Bereichsmarken Y3
  	  			if(SPPoints.get(i).getRectY4() > yEnd) yEnd= SPPoints.get(i).getRectY4(); //Bereichsmarken Y4
  	  		}else{
  	  			if(SPPoints.get(i).getX() - SPPoints.get(i).getRadius() < xStart) xStart = Math.round(SPPoints.get(i).getX() - SPPoints.get(i).getRadius());
  	  			if(SPPoints.get(i).getX() + SPPoints.get(i).getRadius() > xEnd) xEnd = Math.round(SPPoints.get(i).getX() + SPPoints.get(i).getRadius());
  	  			if(SPPoints.get(i).getShape() == TGalaxyType.ELLIPSE){
  	  				if( SPPoints.get(i).getY() - SPPoints.get(i).getRadius_b() < yStart) yStart = Math.round(SPPoints.get(i).getY() - SPPoints.get(i).getRadius_b());
  	  				if( SPPoints.get(i).getY() + SPPoints.get(i).getRadius_b() > yEnd) yEnd = Math.round(SPPoints.get(i).getY() + SPPoints.get(i).getRadius_b());
  	  			}else{
  	  				if(SPPoints.get(i).getY() - SPPoints.get(i).getRadius() < yStart) yStart = Math.round( SPPoints.get(i).getY() - SPPoints.get(i).getRadius());
  	  				if(SPPoints.get(i).getY() + SPPoints.get(i).getRadius() > yEnd) yEnd = Math.round(SPPoints.get(i).getY() + SPPoints.get(i).getRadius());
  	  			}
  	  		}  	
  	  	}
  	  	
    	// Maps episode progress onto the box height. With yStart 50, yEnd 250 and episode 3 of 10,
    	// 50 + 198*0.3 = 109.4, which truncates to 109, and adding 1 gives row 110.
    	st = (int)(yStart+(yEnd-yStart-2) * ((float)getDataController().getLocalAdminDatas().getGalaxyCurrentEpisode()/(float)getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxyMaxEpisode())) + 1;
  	  		  	  		  	  	 	  		 	  	
  	  	// Keeps the row at least two thin line widths away from the top and bottom edges.
  	  	if(st < MdMap.LINEWIDTH_THIN*2) st = MdMap.LINEWIDTH_THIN*2;
  	  	if(st > pixmap.getHeight()-MdMap.LINEWIDTH_THIN*2) st = pixmap.getHeight()-MdMap.LINEWIDTH_THIN*2;  	  	
  	  	
  	  	int xEnde = 0;

  		// Seeded from the story data's episode seed, so the x position is the same each time that
  		// seed is in effect.
  		MdMath.set_random_seed(getDataController().getLocalAdminDatas().getStoryData().getEpisodeSeed()+34567);
  		
  		boolean icheck = false;
  		int _iC = 0;
  		// Tries random x values in the box until one lies inside any primitive on row st; the
  		// counter stops the loop after 101 misses. With drawstar false the test has no jitter, but
  		// the circle test's get_random(20) calls still advance the seeded sequence even though
  		// their result is multiplied by 0.
  		while(icheck == false){//at most 100 tries, then any random x
  			xEnde = (xStart + MdMath.get_random(Math.abs(xEnd - xStart)));
  			
  			for (int i = 0; i < SPPoints.size(); i++) {
  			if(intersects(xEnde , st, SPPoints.get(i), false, ax, ay)){
  				icheck=true;
  				break;
  				}
  			}
  			_iC++;
  			if(_iC > 100){
  				break;
  			}
  		}
  	  	
  		// After 101 misses, a random x in the box is taken without the shape test.
  		if(icheck==false){
  			xEnde = MdMath.get_random(Math.abs(xEnd - xStart)) + xStart;
  		}
  		// Clamped to at least two thin widths from the left edge and four from the right edge.
  		if(xEnde < MdMap.LINEWIDTH_THIN*2) xEnde = MdMap.LINEWIDTH_THIN*2;
  		if(xEnde > pixmap.getWidth()-MdMap.LINEWIDTH_THIN*4) xEnde = pixmap.getWidth()-MdMap.LINEWIDTH_THIN*4;
  		
  		pixmap.setColor(Color.RED); 
  	  	pixmap.fillRectangle(0, st, pixmap.getWidth(), linewidth);
  		pixmap.fillRectangle(xEnde, 0, linewidth, pixmap.getHeight()	);	
   		
  	}
    
  /**
   * Marks the four bounding-box corners with red circles of radius 10. Then, for each row strictly
   * inside the box, it runs 1000 sampling rounds of up to 101 random x values each and paints
   * every hit red, giving a dense picture of where the shape lies. It uses the same bounds code as
   * DrawConflictZones and draws from the same MdMath sequence.
   */
  private void DrawFullConflictZones(Pixmap pixmap){
	    	
    	int _galaxyHeight = pixmap.getHeight();
    	int _galaxyWidth = pixmap.getWidth();
    	
    	int xStart = 0;
    	int xEnd = 0;
    	
    	int yStart = 0;
    	int yEnd = 0;  	
    	
    	int ax = _galaxyWidth/2;
  	  	int ay = _galaxyHeight/2;
  	 
  	  	
  	  	//Grenzen der kompletten Galaxie ermitteln
  	  	xStart = pixmap.getWidth();
  	  	yStart = pixmap.getHeight();
  	  	  	  	
  	  	for(int i = 0;i<SPPoints.size();i++){
  	  		if (SPPoints.get(i).getShape() == TGalaxyType.SPIRAL){
  	  			if(SPPoints.get(i).getRectX1() < xStart) xStart= SPPoints.get(i).getRectX1(); //Bereichsmarken X1
  	  			if(SPPoints.get(i).getRectX2() < xStart) xStart= SPPoints.get(i).getRectX2(); //Bereichsmarken X2
  	  			if(SPPoints.get(i).getRectX3() < xStart) xStart= SPPoints.get(i).getRectX3(); //Bereichsmarken X3
  	  			if(SPPoints.get(i).getRectX4() < xStart) xStart= SPPoints.get(i).getRectX4(); //Bereichsmarken X4
  	  			
  	  			if(SPPoints.get(i).getRectX1() > xEnd) xEnd= SPPoints.get(i).getRectX1(); //Bereichsmarken X1
  	  			if(SPPoints.get(i).getRectX2() > xEnd) xEnd= SPPoints.get(i).getRectX2(); //Bereichsmarken X2
  	  			if(SPPoints.get(i).getRectX3() > xEnd) xEnd= SPPoints.get(i).getRectX3(); //Bereichsmarken X3
  	  			if(SPPoints.get(i).getRectX4() > xEnd) xEnd= SPPoints.get(i).getRectX4(); //Bereichsmarken X4

  	  			if(SPPoints.get(i).getRectY1() < yStart) yStart= SPPoints.get(i).getRectY1(); //Bereichsmarken Y1
  	  			if(SPPoints.get(i).getRectY2() < yStart) yStart= SPPoints.get(i).getRectY2(); //Bereichsmarken Y2
  	  			if(SPPoints.get(i).getRectY3() < yStart) yStart= SPPoints.get(i).getRectY3(); //Bereichsmarken Y3
  	  			if(SPPoints.get(i).getRectY4() < yStart) yStart= SPPoints.get(i).getRectY4(); //Bereichsmarken Y4

  	  			if(SPPoints.get(i).getRectY1() > yEnd) yEnd= SPPoints.get(i).getRectY1(); //Bereichsmarken Y1
  	  			if(SPPoints.get(i).getRectY2() > yEnd) yEnd= SPPoints.get(i).getRectY2(); //Bereichsmarken Y2
  	  			if(SPPoints.get(i).getRectY3() > yEnd) yEnd= SPPoints.get(i).getRectY3(); //Bereichsmarken Y3
  	  			if(SPPoints.get(i).getRectY4() > yEnd) yEnd= SPPoints.get(i).getRectY4(); //Bereichsmarken Y4
  	  		}else{
  	  			if(SPPoints.get(i).getX() - SPPoints.get(i).getRadius() < xStart) xStart = (int)Math.round(SPPoints.get(i).getX() - SPPoints.get(i).getRadius());
  	  			if(SPPoints.get(i).getX() + SPPoints.get(i).getRadius() > xEnd) xEnd = (int)Math.round(SPPoints.get(i).getX() + SPPoints.get(i).getRadius());
  	  			if(SPPoints.get(i).getShape() == TGalaxyType.ELLIPSE){
  	  				if( SPPoints.get(i).getY() - SPPoints.get(i).getRadius_b() < yStart) yStart = (int)Math.round(SPPoints.get(i).getY() - SPPoints.get(i).getRadius_b());
  	  				if( SPPoints.get(i).getY() + SPPoints.get(i).getRadius_b() > yEnd) yEnd = (int)Math.round(SPPoints.get(i).getY() + SPPoints.get(i).getRadius_b());
  	  			}else{
  	  				if(SPPoints.get(i).getY() - SPPoints.get(i).getRadius() < yStart) yStart = (int)Math.round( SPPoints.get(i).getY() - SPPoints.get(i).getRadius());
  	  				if(SPPoints.get(i).getY() + SPPoints.get(i).getRadius() > yEnd) yEnd = (int)Math.round(SPPoints.get(i).getY() + SPPoints.get(i).getRadius());
  	  			}
  	  		}  	
  	  	}

  	  	pixmap.setColor(Color.RED); 


  	  pixmap.drawCircle(xStart,yStart,10);
  	  pixmap.drawCircle(xStart,yEnd,10);
  	  pixmap.drawCircle(xEnd,yStart,10);
  	  pixmap.drawCircle(xEnd,yEnd,10);

  		int x =0;

		// Each round paints at most one pixel, and later rounds may hit the same pixel again.
		for(int iY = yStart + 1; iY < yEnd; iY++){
    		for(int i = 0; i < 1000; i++){    			
	  		
	  		boolean icheck = false;
	  		int _iC = 0;
	  		while(icheck == false){//at most 100 tries
	  			x = (xStart + MdMath.get_random(xEnd - xStart));
	  			
	  			for (int ix = 0; ix < SPPoints.size(); ix++) {
		  			if(intersects(x , iY, SPPoints.get(ix), false, ax, ay)){
		  				icheck=true;
		  				break;
		  				}
		  			}
		  			_iC++;
		  			if(_iC > 100){
		  				break;
		  			}
	  		}
	  	  	
	  		if(icheck == true){
		  		pixmap.setColor(Color.RED); 
		  	 	pixmap.drawPixel(x, iY);
	  		}
    		 	
    		}    		
  	}

  }
    
  /**
   * Tests whether (x, y) lies inside one primitive. arx and ary are the image center and serve as
   * the ellipse origin, while circles measure distance to the primitive's own center. With
   * drawstar true the borders get random jitter so star fields thin out unevenly; with false the
   * test is exact.
   */
  private boolean intersects(int x, int y, SPPoint SPPointValue, boolean drawstar, int arx, int ary)
    {
    	boolean result = false;
    	float distance = MdMath.distance(x, y, SPPointValue.getX(), SPPointValue.getY());
       
    	
    	if(SPPointValue.getShape() == TGalaxyType.ELLIPSE){
    		
          int ix =x - arx;
          int iy =y - ary;
    		if(SPPointValue.getRingwidth()!=0){
    	  		// Writing v for the normalized ellipse value, the ring keeps points with v <= 1
    	  		// and 2v >= 0.58, that is v >= 0.29, so v = 0.25 fails and v = 0.5 passes. In star
    	  		// mode Math.random, which MdMath's seed does not control, pulls the outer limit in
    	  		// and pushes the inner limit out by up to 0.4 each.
    	  		if((ix*ix/(SPPointValue.getRadius()*SPPointValue.getRadius())+iy*iy/(SPPointValue.getRadius_b()*SPPointValue.getRadius_b()) <= 1.0-Math.random() *(drawstar?1:0) *.4) && (ix*ix/(SPPointValue.getRadius()*SPPointValue.getRadius())+iy*iy/(SPPointValue.getRadius_b()*SPPointValue.getRadius_b()) >=  0.6 - (ix*ix/(SPPointValue.getRadius()*SPPointValue.getRadius())+iy*iy/(SPPointValue.getRadius_b()*SPPointValue.getRadius_b())) -0.02 +  ((float)(drawstar?1:0) *Math.random()*.4))){
    	  			result=true;
    	  		}else{
    	  			result=false;
    	  		}
    		}else{
    	  		// Filled ellipse: v <= 1, and in star mode the limit drops by up to 0.4.
    	  		if(((ix*ix)/(SPPointValue.getRadius()*SPPointValue.getRadius())+(iy*iy)/(SPPointValue.getRadius_b()*SPPointValue.getRadius_b()) <= 1.0-(drawstar?1:0)*Math.random()*.4)){
    	  			result=true;
    	  		}else{
    	  			result=false;
    	  		}
    		}
    	}else if(SPPointValue.getShape() == TGalaxyType.CIRCLE){    		
    		//Kreisausdehnung ohne Randbreite für den KreisPunkt
    		if(SPPointValue.getRingwidth()!=0){
    	  		// The ring keeps points whose distance lies between radius minus ringwidth and
    	  		// radius. In star mode each bound moves by 10 minus its own get_random(20) draw,
    	  		// so the inner and outer edges vary independently.
    	  		if((distance < SPPointValue.getRadius() - MdMath.get_random(20)*(drawstar?1:0) + ((drawstar?1:0)*10) 
    				&& distance > SPPointValue.getRadius() - SPPointValue.getRingwidth() - MdMath.get_random(20)*(drawstar?1:0)+ ((drawstar?1:0)*10 ) )){
    	  			result=true;
    	  		}else{
    	  			result=false;
    	  		}
    		}else{
    	  		if((distance < SPPointValue.getRadius() - MdMath.get_random(20)*(drawstar?1:0) + ((drawstar?1:0)*10))){
    	  			result=true;
    	  		}else{
    	  			result=false;
    	  		}
    		}
    	}else if(SPPointValue.getShape()  == TGalaxyType.SPIRAL){
    		// A boundary result of -1 counts as outside, like 0.
    		if(PointInPolygon(x, y, SPPointValue)== 1){
    			result=true;
    		}else{
    			result=false;
    		}    			
    	}
    	
    	// For the last point of each spiral strand, a miss still counts when it lies within 12.5
    	// pixels of that point's center, which rounds off the strand's tip.
    	if((!result) && (SPPointValue.isLast()) && (SPPointValue.getShape() == TGalaxyType.SPIRAL)){
    	   if (distance < 12.5f){
    		   result=true;
    	   }else{
    		   result=false;
    	   }
       }

       return result;
   }
   
    /**
     * Even-odd ray test on the four corners of a spiral point's square, casting a ray to the right
     * of (x, y). It returns 1 inside, 0 outside and -1 when the point lies on a vertex or an edge.
     * The corners must be stored in order around the square so that consecutive pairs form its
     * outline.
     */
    private int PointInPolygon(int x, int y, SPPoint SPPointValue) {
    	LinkedList<TIntPoint> polygon = new LinkedList<TIntPoint>();
    	polygon.add(new TIntPoint( SPPointValue.getRectX1(), SPPointValue.getRectY1()));
    	polygon.add(new TIntPoint( SPPointValue.getRectX2(), SPPointValue.getRectY2()));
    	polygon.add(new TIntPoint( SPPointValue.getRectX3(), SPPointValue.getRectY3()));
    	polygon.add(new TIntPoint( SPPointValue.getRectX4(), SPPointValue.getRectY4()));

        int n = polygon.size();
        if (n < 3) return 0;

        TIntPoint p = polygon.get(0);
        TIntPoint p1;
        boolean inside  = false;

        // Running i up to n and wrapping p1 to vertex 0 closes the polygon with the edge from the
        // last corner back to the first.
        for (int i = 1; i < n + 1; i++)
        {
            if (i < n) p1 = polygon.get(i);
            else p1 =  polygon.get(0);

            // The point is exactly on vertex p1, or on a horizontal edge at row y whose two ends
            // lie on opposite sides of x.
            if (p1.getY() == y && (p1.getX() == x || (p.getY() == y && ((p1.getX() > x) == (p.getX() < x)))))
            {
                polygon.clear();
                return -1;
            }

            // Only edges that straddle row y can cross the ray. The strict comparison puts a
            // vertex lying on the row on exactly one side, so it is not counted twice.
            if ((p.getY() < y) != (p1.getY() < y))
            {
                // If both ends are right of x, the crossing is right of x with no further math.
                // Otherwise the sign of the cross product d, compared with the edge's direction,
                // tells which side the crossing falls on; d == 0 means the point is on the edge.
                if (p.getX() >= x)
                {
                    if (p1.getX() > x)
                    {
                        inside = !inside;
                    }
                    else
                    {
                       float d = (p.getX() - x)*(p1.getY() - y) - (p1.getX() - x)*(p.getY() - y);
                        if (d == 0){
                            polygon.clear();
                            return -1;
                        }

                        if ((d > 0) == (p1.getY() > p.getY()))
                        {
                            inside = !inside;
                        }
                    }
                }
                else
                {
                    if (p1.getX() > x)
                    {
                        float d = (p.getX() - x)*(p1.getY() - y) - (p1.getX() - x)*(p.getY() - y);
                        if (d == 0)
                        {
                            polygon.clear();
                            return -1;
                        }

                        if ((d > 0) == (p1.getY() > p.getY()))
                        {
                            inside = !inside;
                        }
                    }
                }
            }

            p = p1;
        }
        polygon.clear();
        return inside?1:0;
    }

    //For circle and ellipse brects and swingangle carry the radii
	private void GenGalaxy(Pixmap pixmap, TGalaxyType tgTyp, int brects,int swingangle, float ringwidth, float swingfactor, int direction, float deltax, float dbr )
    {             	
        //Mitte des Punktefeldes 
        int ax = pixmap.getWidth()/2;
        // Clears the pixmap to black, rebuilds SPPoints for the chosen shape and scatters white
        // stars. deltax is the spiral's outer radius and dbr the corner distance of each spiral
        // square.
        int ay = pixmap.getHeight()/2;

                        
        pixmap.setColor(Color.BLACK);
        pixmap.fill();

        //wichtig
        MdMath.set_random_seed(566);
        
        // The constant seed set just above makes star placement depend only on the parameters,
        // although for ellipses the Math.random jitter in intersects still varies from run to run.
        SPPoints = new LinkedList<SPPoint>();
	        	
        if (tgTyp == TGalaxyType.SPIRAL)
        {
            // One arm gets a ringwidth of at least 0.5 and every spiral at least 0.1; since s is
            // at least 0.5, this keeps rm below positive.
            if ((brects == 1) && (ringwidth < 0.5f)) ringwidth = 0.5f;

            if (ringwidth < 0.1f) ringwidth = 0.1f;

            // Arm i has swingangle+i strands. Each strand j is an Archimedean spiral with rad =
            // r*x, shifted in phase by f, so the strands of one arm fan out and each further arm
            // starts 3 radians further round.
            for (int i = 1; i < brects+1; i++){  //Anzahl der Verzweigungen    	
                for (int j = 1; j < swingangle+i+1; j++){ //Anzahl der Punkte entlang eines Astes                     	
                    float s = j * (0.5f);
                    float f = swingfactor + s + (i-1)*3;
                    
                    // rm is the strand's final angle, and r = (int)deltax/rm makes the radius at x
                    // = rm equal (int)deltax, so every strand ends on the same outer circle. For
                    // deltax 128, ringwidth 0.45 and j = 1, rm is about 0.45*7.854 = 3.53 and r
                    // about 36.2.
                    float rm = (ringwidth - 0.2f + 0.4f*s) * 2.5f * (float)Math.PI;
                    
                    float r = (int) deltax / rm;
                    float t =  10;
                    float tmax = rm;

                    float rad;
                    // Stepping by t/rad keeps the arc between points near t = 10 pixels, since arc
                    // length is about rad times the step; the first x places the first point at
                    // radius 10.
                    for (float x =t/r; x<=tmax; x+=t/rad){
                        rad = r*x;
                        double y = rad; 
                        // Negating the angle and multiplying by direction sets the turning sense
                        // of the spiral.
                        float z = -(x + f)* direction; 
                        int l = (int)(ax + y*Math.cos(z));
                        int m = (int)(ay + y*Math.sin(z));

                        SPPoint _sps = new SPPoint();
                        
                        _sps.setShape(TGalaxyType.SPIRAL); 
                        _sps.setLast(false);
                        _sps.setX(l);
                        _sps.setY(m);
                       
                        // The corners lie dbr away at angle, angle+90, angle+180 and angle+270
                        // degrees, forming a square turned towards the center; y is subtracted
                        // because pixmap y grows downward.
                        _sps.setAngle((float)Math.toDegrees(Math.atan2(ax-l,ay-m)));
                        //Rectangle Punkt1
                        _sps.setRectX1(Math.round(l + (float)Math.cos(Math.toRadians(_sps.getAngle())) * (float)dbr));
                        _sps.setRectY1(Math.round(m - (float)Math.sin(Math.toRadians(_sps.getAngle())) * (float)dbr));
                        
                        //Rectangle Punkt2
                        _sps.setRectX2(Math.round(l + (float)Math.cos(Math.toRadians(90 + _sps.getAngle())) * (float)dbr));
                        _sps.setRectY2(Math.round(m - (float)Math.sin(Math.toRadians(90 + _sps.getAngle())) * (float)dbr));
                        
                        //Rectangle Punkt3
                        _sps.setRectX3(Math.round(l + (float)Math.cos(Math.toRadians(180 + _sps.getAngle())) * (float)dbr));
                        _sps.setRectY3(Math.round(m - (float)Math.sin(Math.toRadians(180 + _sps.getAngle())) * (float)dbr));

                        //Rectangle Punkt4
                        _sps.setRectX4(Math.round(l + (float)Math.cos(Math.toRadians(270 + _sps.getAngle())) * (float)dbr));
                        _sps.setRectY4(Math.round(m - (float)Math.sin(Math.toRadians(270 + _sps.getAngle())) * (float)dbr));

                        _sps.setRadius(dbr);
                       
                        // After the corners are set, the stored angle is turned by a further 135
                        // degrees; radius holds dbr.
                        _sps.setAngle(_sps.getAngle() + 45 + 90);
                        
                        SPPoints.add(_sps);                                              	
                    }
                    // Flags the strand's final point so intersects can widen its tip.
                    if (SPPoints.size() > 0){
                    	SPPoints.get(SPPoints.size() - 1).setLast(true);
                    }
                }
            }
        }else if (tgTyp == TGalaxyType.CIRCLE){
        	// A single primitive at the image center whose radius comes from majorAxis; the bounds
        	// and hit tests here use its center and radius rather than the corner fields.
        	SPPoint SPPointValue = new SPPoint();
        	SPPointValue.setRingwidth(ringwidth);         	
        	SPPointValue.setShape(TGalaxyType.CIRCLE);
        	SPPointValue.setX(ax);
        	SPPointValue.setY(ay);
        	SPPointValue.setAngle(0);
        	//Rectangle Punkt1
            SPPointValue.setRectX1(Math.round(ax + (float)Math.cos(Math.toDegrees(0 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY1(Math.round(ay - (float)Math.sin(Math.toDegrees(0 + SPPointValue.getAngle())) * dbr));
            
            //Rectangle Punkt2
            SPPointValue.setRectX2(Math.round(ax + (float)Math.cos(Math.toDegrees(90 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY2(Math.round(ay - (float)Math.sin(Math.toDegrees(90 + SPPointValue.getAngle())) * dbr));
            
            //Rectangle Punkt3
            SPPointValue.setRectX3(Math.round(ax + (float)Math.cos(Math.toDegrees(180 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY3(Math.round(ay - (float)Math.sin(Math.toDegrees(180 + SPPointValue.getAngle())) * dbr));

            //Rectangle Punkt4
            SPPointValue.setRectX4(Math.round(ax + (float)Math.cos(Math.toDegrees(270 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY4(Math.round(ay - (float)Math.sin(Math.toDegrees(270 + SPPointValue.getAngle())) * dbr));
        	SPPointValue.setRadius(brects);        	
        	SPPointValue.setAngle(SPPointValue.getAngle() + 90);
        	SPPointValue.setLast(true);
        	SPPoints.add(SPPointValue);
        }else if (tgTyp == TGalaxyType.ELLIPSE){
        	
        	// Same as the circle, with radius as the horizontal and radius_b as the vertical
        	// half-axis. The ellipse test measures from the image center, which is also this
        	// primitive's center.
        	SPPoint SPPointValue = new SPPoint();
        	SPPointValue.setRingwidth(ringwidth);         	
        	SPPointValue.setShape(TGalaxyType.ELLIPSE);
        	SPPointValue.setX(ax);
        	SPPointValue.setY(ay);
        	SPPointValue.setAngle(0);
        	//Rectangle Punkt1
            SPPointValue.setRectX1(Math.round(ax + (float)Math.cos(Math.toDegrees(0 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY1(Math.round(ay - (float)Math.sin(Math.toDegrees(0 + SPPointValue.getAngle())) * dbr));
            
            //Rectangle Punkt2
            SPPointValue.setRectX2(Math.round(ax + (float)Math.cos(Math.toDegrees(90 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY2(Math.round(ay - (float)Math.sin(Math.toDegrees(90 + SPPointValue.getAngle())) * dbr));
            
            //Rectangle Punkt3
            SPPointValue.setRectX3(Math.round(ax + (float)Math.cos(Math.toDegrees(180 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY3(Math.round(ay - (float)Math.sin(Math.toDegrees(180 + SPPointValue.getAngle())) * dbr));

            //Rectangle Punkt4
            SPPointValue.setRectX4(Math.round(ax + (float)Math.cos(Math.toDegrees(270 + SPPointValue.getAngle())) * dbr));
            SPPointValue.setRectY4(Math.round(ay - (float)Math.sin(Math.toDegrees(270 + SPPointValue.getAngle())) * dbr));
        	SPPointValue.setRadius(brects);
        	SPPointValue.setRadius_b(swingangle);         	
        	SPPointValue.setAngle(SPPointValue.getAngle() + 90);
        	SPPointValue.setLast(true);
        	SPPoints.add(SPPointValue);
        	
        }
        
        // Spirals get 600 star slots and circles and ellipses 1600. Each slot tries up to five
        // random positions and stays empty if all of them fail.
        int maxbor;
        if (tgTyp ==  TGalaxyType.SPIRAL) maxbor = 600;
        else maxbor = 1600;
        	
        for (int b = 0; b < maxbor;b++){
            boolean nok = true;
            int _icheck=0;
            while(nok){           	
                //Positionieren eines neuen Sterns

                int sx = Math.round((ax - pixmap.getWidth()/2 + MdMath.get_random( pixmap.getWidth())));
                int sy = Math.round((ay - pixmap.getHeight()/2 + MdMath.get_random( pixmap.getHeight())));                  

                nok = false;
                int found = -1;
                // Star-mode hit test against each primitive, keeping the first match. Because &&
                // binds tighter than ||, a position then passes if it hit a primitive, or for
                // spirals if get_random(20) returns 0, or for circles and ellipses if a draw
                // bounded by half the rounded-up distance to the center returns 0. A point 40
                // pixels away, for example, draws get_random(20), and the bound grows with
                // distance.
                for (int j = 0; j < SPPoints.size(); j++)  if (intersects(sx, sy, SPPoints.get(j),true, ax, ay)){found = j;break;}

                //Prüfen, ob der Punkt in der Galaxie liegt oder
                //ob der zufällige Punkt eine gewisse Wahrscheinlichkeit zum Zeichnen enthält
                if ((found != -1) || (tgTyp ==  TGalaxyType.SPIRAL) && (MdMath.get_random(20) == 0)|| (tgTyp ==  TGalaxyType.CIRCLE)&& (MdMath.get_random(Math.max((int)Math.floor(Math.ceil(MdMath.distance(sx,sy,SPPoints.get(0).getX(),SPPoints.get(0).getY()))/2.0),1)) == 0)|| (tgTyp ==  TGalaxyType.ELLIPSE)&& (MdMath.get_random(Math.max((int)Math.floor(Math.ceil(MdMath.distance(sx,sy,SPPoints.get(0).getX(),SPPoints.get(0).getY()))/2.0),1)) == 0)){	
                	
                	// Same screen-based width as in generateGalaxyMap, so stars and lines share
                	// one thickness.
                	float scale = Gdx.graphics.getWidth() < Gdx.graphics.getHeight() ? Gdx.graphics.getWidth(): Gdx.graphics.getHeight(); 
            		scale/=240; 
            		if(scale < 1) scale = 1;  //Scale for Tablets
            		int linewidth = (int) Math.ceil(scale);
	        	    	
                    pixmap.setColor(Color.WHITE);
                    pixmap.fillRectangle(sx,sy,linewidth,linewidth);
                    
                    nok = false;
                }else{
                	_icheck++;
                	nok = true;
                	// After five failed positions the slot gives up and the next slot begins.
                	if(_icheck>4){
                		break;
                	}
                }
            }
        }
    }
    
    /**
     * Fetches the shared DataController from the running application listener, which must be a
     * MicroTowerDefense, otherwise the cast throws ClassCastException.
     */
    private DataController getDataController() {            
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).datacontroller;
    }
}
