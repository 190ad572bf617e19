/*
 * Buckets moving objects and towers into a fixed 8 by 8 grid of lists, so range queries only scan
 * the cells their search square touches instead of every unit. A coordinate maps to a cell as
 * (int)(coord / 32) / 2, so each cell spans 64 world units, and anything outside the covered 0 to
 * 512 square is clamped onto an edge cell. Callers fill the grid through registerMovingObjects and
 * registerTowerGrid, run the get queries against it, and empty it with clear; the lists keep
 * growing until clear is called. Every query still measures the exact distance to each candidate,
 * so cell membership only narrows the search, and some queries also write each hit's distance back
 * onto the object through setTmpRange.
 */
package com.solvirio.microtowerdefense.battle;

import com.solvirio.microtowerdefense.battle.MovingObject.Team;
import com.solvirio.microtowerdefense.battle.helper.WaveElement.UnitSizeType;
import com.solvirio.microtowerdefense.math.MdMath;

import java.util.LinkedList;

/**
 * Responsible for holding grid maps of GraphObjects.
 * 
 */
public class GridCache {
	
	/**
	 * Number of cell columns, set to 8 in the constructor and used as the upper bound when
	 * clamping x indexes.
	 */
	private int gridW;
	private int gridH;
	
	/**
	 * Example: x = 200 gives (int)(200 / 32) = 6, then 6 / 2 = 3, so x from 192 up to just below
	 * 256 lands in column 3.
	 */
	private final static float gridSize = 32f; //cell size, the computed index is divided by 2 again
	
    /**
     * Cell lists indexed [x][y]. After a large-unit registration one object can sit in several
     * cells, and even several times in one edge cell.
     */
    private LinkedList<MovingObject> [][] gridmapmovingobjects = null;
    private final LinkedList<Tower> [][] gridmaptowers; 
	
	
	/**
	 * The constructor
	 */
	public GridCache(){
		gridW = 8;
		gridH = 8;
		
			
    	// Raw array creation is needed because Java does not allow creating arrays of a generic
    	// type. Each slot is then filled, so the queries can read any cell without a null check.
    	gridmapmovingobjects = new LinkedList[gridW][gridH];
    	gridmaptowers = new LinkedList[gridW][gridH];
		for (int x = 0; x < gridW ; x++)
	    {
			for (int y = 0; y < gridH; y++)
		    {
				gridmaptowers[x][y] = new LinkedList<Tower>();
				gridmapmovingobjects[x][y] = new LinkedList<MovingObject>();	
		    }
	    }
	}
	

	/**
	 * Empties each list but keeps the list objects themselves. Without this between rounds of
	 * registration, objects that are registered again would pile up as duplicates.
	 */
	public void clear(){
			for (int x = 0; x < gridW ; x++)
		    {
				for (int y = 0; y < gridH; y++)
			    {
					gridmaptowers[x][y].clear();
					gridmapmovingobjects[x][y].clear();
			    }
		    }
		
	}
		
    
    
	
			/**
			 * The centre cell index is computed once and clamped into 0..7 on each axis, so a unit
			 * off the grid still lands in the nearest edge cell. Example: position (100, 300)
			 * gives column (int)(3.125) / 2 = 1 and row (int)(9.375) / 2 = 4.
			 */
			public void registerMovingObjects(MovingObject mo){
				
				final int mo_x = (int) ( mo.getX() / gridSize)/2;
				final int mo_y = (int) ( mo.getY() / gridSize)/2;
				
				if (mo.getUnitSizeType()==UnitSizeType.SMALL){
					int grid_mo_x = mo_x;
					int grid_mo_y = mo_y;
					
					if (grid_mo_x<0){
						grid_mo_x = 0;
					}
					if (grid_mo_y<0){
						grid_mo_y = 0;
					}
					
					if (grid_mo_x>=gridW){
						grid_mo_x = gridW-1;
					}
					
					if (grid_mo_y>=gridH){
						grid_mo_y = gridH-1;
					}
					
			 		getGridmapMovingobject()[grid_mo_x][grid_mo_y].add(mo); 
					
				}
				else 
				{
					//bigger units are registered in all cells around their center within their radius
					int grid_mo_r = (int)Math.ceil( mo.getRadius() / gridSize);
					
					
					int grid_mo_x = mo_x;
					int grid_mo_y = mo_y;
					
					if (grid_mo_x<0){
						grid_mo_x = 0;
					}
					if (grid_mo_y<0){
						grid_mo_y = 0;
					}
					
					if (grid_mo_x>=gridW){
						grid_mo_x = gridW-1;
					}
					
					if (grid_mo_y>=gridH){
						grid_mo_y = gridH-1;
					}
					
					// grid_mo_r is ceil(radius / 32), so radius 40 gives 2 and these loops cover a
					// 5 by 5 block of cells centred on the clamped centre cell.
					for (int x = grid_mo_x-grid_mo_r; x<grid_mo_x+grid_mo_r+1; x++){
		    			for (int y = grid_mo_y-grid_mo_r; y<grid_mo_y+grid_mo_r+1; y++){
		    				
		    				int _x = 0;
		    				int _y = 0;
		    				
		    				// Each neighbour index is clamped on its own, so near an edge several
		    				// out-of-range neighbours collapse onto the same border cell and mo is
		    				// added to it more than once. getMovingObjectswdep drops these repeats
		    				// with its contains check.
		    				if (x<0)
		    					_x=0;
		    				else _x=x;
		    					
		    				if (y<0)
		    					_y=0;
		    				else _y=y;
		      			
		      			
		    				if (_x>=gridW)
		    					_x=gridW-1;
		    				
		    				if (_y>=gridH)
		    					_y=gridH-1;
		    				
				 
		    				getGridmapMovingobject()[_x][_y].add(mo);
				     
		      			}
		      		}
				}
			}
			
			
			/**
			 * A tower goes into a single cell, the clamped cell of its centre, whatever its size.
			 * Tower queries therefore only find it when that cell overlaps their search square.
			 */
			public void registerTowerGrid(Tower t){
				
				final int t_x = (int) ( t.getX() / gridSize)/2;
				final int t_y = (int) ( t.getY() / gridSize)/2;
				
				int grid_t_x = t_x;
				int grid_t_y = t_y;
				
				if (grid_t_x<0){
					grid_t_x = 0;
				}
				if (grid_t_y<0){
					grid_t_y = 0;
				}
				
				if (grid_t_x>=gridW){
					grid_t_x = gridW-1;
				}
				
				if (grid_t_y>=gridH){
					grid_t_y = gridH-1;
				}
				
		 		getGridmapTower()[grid_t_x][grid_t_y].add(t);
			}
			
	 /**
	  * The same search as getMovingObjectswdep, with the acceptMoreEnemies filter switched off.
	  */
	 public LinkedList<MovingObject> getMovingObjects(float t_x,float t_y, float range, MovingObject thisone, Team team){
		 return getMovingObjectswdep(t_x, t_y, range, thisone, team, false);
	 }
		 
	 /**
	  * @param checkDeps - to check if the gameobjects has the flag acceptMoreEnemies, true
	  */
	public LinkedList<MovingObject> getMovingObjectswdep(float t_x,float t_y, float range, MovingObject thisone, Team team, boolean checkDeps){

		LinkedList<MovingObject> ms = new LinkedList<MovingObject>();

		// The search square reaches range on each side of (t_x, t_y). Pulling min down to at most
		// gridW-1 and max up to at least 0 keeps a square that lies wholly off one side on the
		// nearest edge instead of giving an empty loop. Example: t_x = 900 with range 50 gives min
		// 13, pulled to 7, and max 14, later clamped to 7.
		final int minX = Math.min((int) ( (t_x-range) / gridSize)/2, gridW-1);
		final int minY = Math.min((int) ( (t_y-range) / gridSize)/2, gridH-1);
		
		final int maxX = Math.max((int) ( (t_x+range) / gridSize)/2, 0);
		final int maxY = Math.max((int) ( (t_y+range) / gridSize)/2, 0);
	            	
		int grid_minX = minX;
        int grid_minY = minY;
        int grid_maxX = maxX;
        int grid_maxY = maxY; 
        
        // not allow negatives
        if (grid_minX<0){
            grid_minX=0;
           }
        
        if (grid_minY<0){
            grid_minY=0;
           }
        
   
        if (grid_maxX>=gridW){
            grid_maxX=gridW-1;
           }
        
        if (grid_maxY>=gridH){
            grid_maxY=gridH-1;  
        }
		  
		
			
			    for (int x=grid_minX;x<=grid_maxX; x++){
			    	for (int y=grid_minY;y<=grid_maxY; y++){
			    		 
							
							
						
						for (int m = 0 ; m<gridmapmovingobjects[x][y].size(); m++){
								
							MovingObject mo = gridmapmovingobjects[x][y].get(m);
							
							// The EVERYTHING variants accept any team, the EXCEPTSTONES variants
							// any team but STONE, and HUMANANDSTONES accepts HUMAN and STONE. Any
							// other value only matches objects of exactly that team.
							if (team==MovingObject.Team.EVERYTHING ||
									team==MovingObject.Team.EVERYTHING_NOBIGOBJECTS ||
									( (team==MovingObject.Team.EVERYTHINGEXCEPTSTONES || team==MovingObject.Team.EVERYTHINGEXCEPTSTONES_NOBIGOBJECTS) && mo.getTeam() != MovingObject.Team.STONE)
									||mo.getTeam()==team ||
								(mo.getTeam()==MovingObject.Team.HUMAN && team==MovingObject.Team.HUMANANDSTONES)||
								(mo.getTeam()==MovingObject.Team.STONE && team==MovingObject.Team.HUMANANDSTONES) 
									
								){
								
								// Skips the querying object itself. Dead units drop out unless
								// they are heroes, and with checkDeps only units whose
								// acceptMoreEnemies is true remain.
								if (mo!=thisone){
									
									//ignore dead units, except heroes
									if (mo.isAlive() || mo.isHeroe()){
										
										
										
										if (!checkDeps || mo.acceptMoreEnemies()){
				
										
											//escaping units are ignored
											boolean go = !mo.isEscapeseq();
											
											//ignore all enormous targets for the NOBIGOBJECTS teams
											if (go && (team==Team.EVERYTHING_NOBIGOBJECTS || team==Team.EVERYTHINGEXCEPTSTONES_NOBIGOBJECTS)){
												if (mo.getUnitSizeType()==UnitSizeType.COLOSSAL 
												|| mo.getUnitSizeType()==UnitSizeType.GARGANTUAN 
												|| mo.getUnitSizeType()==UnitSizeType.GIGANTIC ){
													go=false;
												}
											}
											
											if (go){
												
												float dist = 	MdMath.distance(t_x,t_y,mo.getX(),mo.getY());

												// The test is strict, so a unit exactly range away
												// is not returned. setTmpRange stores the distance
												// on the shared object, and the next query that hits
												// it overwrites the value.
												if (dist<range){
															
													mo.setTmpRange(dist);
													
													// An object registered in several scanned cells is
													// met once per cell. contains keeps a single entry,
													// at a cost that grows with the size of the result
													// list.
													if (!ms.contains(mo))
														ms.add(mo);
													
												}
												
												
												
											}
										
									
										}
									}
								}
							}
							
							
						}
					}
			    }
	            	

		 
				return ms;
			
		}
	
	
	
	 	/**
	 	 * Unlike the moving-object queries, the raw indexes here are only clamped into range. A
	 	 * square wholly beyond one edge therefore gets min greater than max and scans nothing.
	 	 * Only alive towers strictly inside range are returned, each with its distance stored
	 	 * through setTmpRange.
	 	 */
	 	public LinkedList<Tower> getTowers(float t_x,float t_y, float range){

		 		LinkedList<Tower> ms = new LinkedList<Tower>();
		 		
		 		final int minX = (int) ( (t_x-range) / gridSize)/2;
				final int minY = (int) ( (t_y-range) / gridSize)/2;
				
				final int maxX = (int) ( (t_x+range) / gridSize)/2;
				final int maxY = (int) ( (t_y+range) / gridSize)/2;
			            	
				int grid_minX = minX;
		        int grid_minY = minY;
		        int grid_maxX = maxX;
		        int grid_maxY = maxY; 
		        
		        // not allow negatives
		        if (grid_minX<0){
		            grid_minX=0;
		           }
		        
		        if (grid_minY<0){
		            grid_minY=0;
		           }
		        
		   
		        if (grid_maxX>=gridW){
		            grid_maxX=gridW-1;
		           }
		        
		        if (grid_maxY>=gridH){
		            grid_maxY=gridH-1;  
		        }
				  
				
					
					    for (int x=grid_minX;x<=grid_maxX; x++){
					    	for (int y=grid_minY;y<=grid_maxY; y++){
					    		  
									
									
								
								for (int t = 0 ; t<gridmaptowers[x][y].size(); t++){
										
									Tower mo = gridmaptowers[x][y].get(t);
									
												if (mo.isAlive()){
																	
													float dist = 	MdMath.distance(t_x,t_y,mo.getX(),mo.getY());

													if (dist<range){
																
														mo.setTmpRange(dist);
														
														if (!ms.contains(mo))
															ms.add(mo);
														
													}
													
													
													
												}
								}
								
						}
					}
				return ms;
		 
			
		}
	 	
	 	
	 	/**
	 	 * Returns the nearest alive tower at a distance up to and including range, or null.
	 	 * Because the test is <=, a later-scanned tower at the same distance replaces an earlier
	 	 * one. Scanning goes by x, then y, then list order.
	 	 */
	 	public Tower getMinRangeTower(float t_x,float t_y, float range){
		 
		float minRange = range;	
		 		 
		Tower to = null;
		 			
		final int minX = (int) ( (t_x-range) / gridSize)/2;
		final int minY = (int) ( (t_y-range) / gridSize)/2;
			
		final int maxX = (int) ( (t_x+range) / gridSize)/2;
		final int maxY = (int) ( (t_y+range) / gridSize)/2;
		            	
		int grid_minX = minX;
		int grid_minY = minY;
		int grid_maxX = maxX;
		int grid_maxY = maxY; 
		        
		// not allow negatives
		if (grid_minX<0){
		    grid_minX=0;
		}
		        
		if (grid_minY<0){
		    grid_minY=0;
		}
		        
		   
		if (grid_maxX>=gridW){
		    grid_maxX=gridW-1;
		}
		        
		if (grid_maxY>=gridH){
		    grid_maxY=gridH-1;  
		}
				  
				
			for (int x=grid_minX;x<=grid_maxX; x++){
			    for (int y=grid_minY;y<=grid_maxY; y++){
					for (int t = 0 ; t<gridmaptowers[x][y].size(); t++){
						Tower t1 = gridmaptowers[x][y].get(t);
						float dist = 	MdMath.distance(t_x,t_y,t1.getX(),t1.getY());
						if (t1.isAlive() && dist <= minRange){
							minRange = dist;		
							to = t1;
						}
						
					}
				}
			}
			return to;
	 
		
	}
	 	 	 	
	 	

	/**
	 * Returns the nearest alive object of a matching team within range inclusive, excluding
	 * thisone, or null. Its team filter is narrower than getMovingObjectswdep's: the NOBIGOBJECTS
	 * and HUMANANDSTONES values only match objects whose team equals them, and dead heroes are not
	 * kept.
	 */
	public MovingObject getMinRangeMovingobjects(float t_x,float t_y, float range, MovingObject thisone, Team team){

		 		float minRange = range;	
		 		 
		 		MovingObject mo2 = null;
		 		
		 		final int minX = Math.min((int) ( (t_x-range) / gridSize)/2, gridW-1);
				final int minY = Math.min((int) ( (t_y-range) / gridSize)/2, gridH-1);
				
				final int maxX = Math.max((int) ( (t_x+range) / gridSize)/2, 0);
				final int maxY = Math.max((int) ( (t_y+range) / gridSize)/2, 0);
			            	
				int grid_minX = minX;
		        int grid_minY = minY;
		        int grid_maxX = maxX;
		        int grid_maxY = maxY; 
		        
		        // not allow negatives
		        if (grid_minX<0){
		            grid_minX=0;
		           }
		        
		        if (grid_minY<0){
		            grid_minY=0;
		           }
		        
		   
		        if (grid_maxX>=gridW){
		            grid_maxX=gridW-1;
		           }
		        
		        if (grid_maxY>=gridH){
		            grid_maxY=gridH-1;  
		        }
				  
				
					
					    for (int x=grid_minX;x<=grid_maxX; x++){
					    	for (int y=grid_minY;y<=grid_maxY; y++){
					    		 
									
									
								
							for (int m = 0 ; m<gridmapmovingobjects[x][y].size(); m++){
								MovingObject mo = gridmapmovingobjects[x][y].get(m);
									
								if (team==Team.EVERYTHING || (team==Team.EVERYTHINGEXCEPTSTONES && mo.getTeam() != MovingObject.Team.STONE) ||mo.getTeam()==team ){
										
										if (mo!=thisone){
																		
										if (mo.isAlive()){
																	
											float dist = 	MdMath.distance(t_x,t_y,mo.getX(),mo.getY());

												if (dist<=minRange){
														minRange = dist;		
														mo2 = mo;
												}
											}
									}
									
								}

								
							}
						}
			    }
				return mo2;
 
	
}
	

/**
 * Among alive objects within range (inclusive) that are not in remove, this picks the one furthest
 * along its route rather than the nearest. The highest getOnRoute wins, and on a tie the smaller
 * getLast_dest_distance wins. Example: onRoute 3 with last distance 10 beats onRoute 3 with 25,
 * and any onRoute 4 beats both.
 */
public MovingObject getMinRangeMovingobjects2(float t_x,float t_y, float range, LinkedList<GraphObject> remove, Team team){

 		MovingObject mo2 = null;
 		
 		final int minX = Math.min((int) ( (t_x-range) / gridSize)/2, gridW-1);
		final int minY = Math.min((int) ( (t_y-range) / gridSize)/2, gridH-1);
		
		final int maxX = Math.max((int) ( (t_x+range) / gridSize)/2, 0);
		final int maxY = Math.max((int) ( (t_y+range) / gridSize)/2, 0);
	            	
		int grid_minX = minX;
        int grid_minY = minY;
        int grid_maxX = maxX;
        int grid_maxY = maxY; 
        
        // not allow negatives
        if (grid_minX<0){
            grid_minX=0;
           }
        
        if (grid_minY<0){
            grid_minY=0;
           }
        
   
        if (grid_maxX>=gridW){
            grid_maxX=gridW-1;
           }
        
        if (grid_maxY>=gridH){
            grid_maxY=gridH-1;  
        }
		  
		
			
			    for (int x=grid_minX;x<=grid_maxX; x++){
			    	for (int y=grid_minY;y<=grid_maxY; y++){
			    		 
							
							
						
					for (int m = 0 ; m<gridmapmovingobjects[x][y].size(); m++){
						MovingObject mo = gridmapmovingobjects[x][y].get(m);
												
						// remove must be non-null, and contains scans the whole list for each
						// candidate.
						if (!remove.contains(mo) && (team==Team.EVERYTHING || (team==Team.EVERYTHINGEXCEPTSTONES && mo.getTeam() != MovingObject.Team.STONE) ||mo.getTeam()==team )){
								

							if (mo.isAlive()){
															
								float dist = 	MdMath.distance(t_x,t_y,mo.getX(),mo.getY());



								//prefer the unit furthest along its route
								if (dist<=range && (mo2==null || 
										mo.getOnRoute() > mo2.getOnRoute() ||
										( mo.getOnRoute() == mo2.getOnRoute() && mo.getLast_dest_distance() < mo2.getLast_dest_distance() ) ) ){
									mo2 = mo;
								}
									

							}
									
								}
						}
					}
			    }
				return mo2;

	
}

/**
 * Uses the same selection as getMinRangeMovingobjects2, but takes the exclusion list typed as
 * MovingObject.
 */
public MovingObject getMinRangeMovingobjects3(float t_x,float t_y, float range, LinkedList<MovingObject> remove, Team team){

 		MovingObject mo2 = null;
 		
 		final int minX = Math.min((int) ( (t_x-range) / gridSize)/2, gridW-1);
		final int minY = Math.min((int) ( (t_y-range) / gridSize)/2, gridH-1);
		
		final int maxX = Math.max((int) ( (t_x+range) / gridSize)/2, 0);
		final int maxY = Math.max((int) ( (t_y+range) / gridSize)/2, 0);
	            	
		int grid_minX = minX;
        int grid_minY = minY;
        int grid_maxX = maxX;
        int grid_maxY = maxY; 
        
        // not allow negatives
        if (grid_minX<0){
            grid_minX=0;
           }
        
        if (grid_minY<0){
            grid_minY=0;
           }
        
   
        if (grid_maxX>=gridW){
            grid_maxX=gridW-1;
           }
        
        if (grid_maxY>=gridH){
            grid_maxY=gridH-1;  
        }
		  
		
			
			    for (int x=grid_minX;x<=grid_maxX; x++){
			    	for (int y=grid_minY;y<=grid_maxY; y++){
			    		 
							
							
						
					for (int m = 0 ; m<gridmapmovingobjects[x][y].size(); m++){
						MovingObject mo = gridmapmovingobjects[x][y].get(m);
												
						if (!remove.contains(mo) && (team==Team.EVERYTHING || (team==Team.EVERYTHINGEXCEPTSTONES && mo.getTeam() != MovingObject.Team.STONE) ||mo.getTeam()==team )){
								

							if (mo.isAlive()){
															
								float dist = 	MdMath.distance(t_x,t_y,mo.getX(),mo.getY());



								//prefer the unit furthest along its route
								if (dist<=range && (mo2==null || 
										mo.getOnRoute() > mo2.getOnRoute() ||
										( mo.getOnRoute() == mo2.getOnRoute() && mo.getLast_dest_distance() < mo2.getLast_dest_distance() ) ) ){
									mo2 = mo;
								}
									

							}
									
								}
						}
					}
			    }
				return mo2;

	
}	 	

	/**
	 * @return the gridmapmovingobjects
	 */
	public LinkedList<MovingObject>[][] getGridmapMovingobject() {
		// Returns the live array, so callers that add to or clear its lists change what every
		// later query sees.
		return gridmapmovingobjects;
	}
	



	/**
	 * @return the gridmaptowers
	 */
	private LinkedList<Tower>[][] getGridmapTower() {
		return gridmaptowers;
	}






}
