package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.battle.RankController;
import com.solvirio.microtowerdefense.battle.SquareParticle;
import com.solvirio.microtowerdefense.battle.SquareParticleDrawController;
import com.solvirio.microtowerdefense.battle.helper.FireworkItem;

import java.util.LinkedList;

public class DefaultScreen implements InputProcessor, Screen{
	private Stage stage;
	
	//pools
	private Pool<SquareParticle> SquareParticlePool = null;
	private Pool<FireworkItem> FireworkItemPool = null;
	
	//particles
	private SquareParticleDrawController particle_DrawController_fg = null;

	private LinkedList<SquareParticle> squareparticles_fg;
	private LinkedList<FireworkItem>fireworkItems;
	
	//number of fireworks to show
	private int firework_num = 0;
	
	//rank was upgraded 
	private boolean isRankShowed_endgame = false;
	
	//endgame
	TextButton esbuttonStart;
	Label estext1, estext2, estext3, estext4;
	Label estitleText, estitleDesc;
	Image esicon_research_med, esicon_research_low, esicon_research_high, esicon_research_done;
	
	//buy friedchicken
	IapButton[] bfcbuttons;
	TextButton bfcbuttons_reclaim;
	Image defimmusic, bfcimlogo;
	
	/**
	 * Rebuilds the end-of-game screen: fireworks, texts, research icon, rank label and layout. It
	 * does nothing until every endgame widget exists, so it is safe to call before they are
	 * created.
	 */
	private void reinitPos_endgame(){
		if(estitleText==null)return;
		if(estitleDesc==null)return;
		if(estext1==null)return;
		if(estext2==null)return;
		if(estext3==null)return;
		if(estext4==null)return;
		if(esbuttonStart==null)return;		
		if(esicon_research_med==null)return;
		if(esicon_research_low==null)return;
		if(esicon_research_high==null)return;
		if(esicon_research_done==null)return;
		
		//set the number of fireworks to be shown
		if(getDataController().isEndgame_isvictory() == true){
			// Only a victory gives fireworks. The count doubles for each nested check that is 1
			// (level count, then episode, then sector), giving 1, 2, 4 or 8.
			firework_num = 1;
			if(1 == getDataController().getLocalAdminDatas().getCountLevel()){
				firework_num = 2;
				if(1 == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode()){
					firework_num = 4;
					if(1 == getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector()){
						firework_num = 8;
					}
				}
			}
		}
		else firework_num = 0;
		
		
		//clean the particle and fireworks list
		while(squareparticles_fg.size() > 0){
			// Each particle is removed from the list and the draw controller, then returned to the
			// pool so it can be reused.
			SquareParticle sqp = squareparticles_fg.get(0);
			squareparticles_fg.remove(0);
			particle_DrawController_fg.deleteObject(sqp);
			SquareParticlePool.free(sqp);
		}
		fireworkItems.clear();
		squareparticles_fg.clear();
		particle_DrawController_fg.clear();
		
		//add firework list elements
		for(int i = 0; i< firework_num;i++){
			FireworkItem FireworkItem = FireworkItemPool.obtain();
			FireworkItem.init();
			fireworkItems.add(FireworkItem);
		}
		
		
		if(getDataController().isEndgame_isvictory())estitleText.getStyle().fontColor = Color.GREEN;
		else estitleText.getStyle().fontColor = Color.RED;
		estitleText.setText((getDataController().isEndgame_isvictory())?("VICTORY"):("DEFEAT"));
		estitleText.pack();
		estitleText.setWrap(false);
		estitleDesc.getStyle().fontColor = Color.WHITE;
		estitleDesc.setText((getDataController().isEndgame_isvictory())?("Excellent work commander!"):("Try again commander!"));
		estitleDesc.pack();
		estitleDesc.setWrap(false);
		
		// estext1 holds the captions and estext2 the values, one per line. Both must keep the same
		// number of lines, blank ones included. On defeat the fried chicken row is " \n" so the
		// line count stays the same.
		estext1.setText(
				"Kill count: \n" +
				"Best chain kill:\n" +
				"Total money: \n" +
				"Total spent: \n" +
				"\n" +
				"Total XP earned: \n" +
				"Lives left: \n" +
				"Towers built: \n" +
				"Towers lost: \n" +
				"\n" +
				"Heroe level increased: \n" +
				"\n" +
				((getDataController().isEndgame_isvictory() == true)?("Fried Chicken earned: \n"):(" \n")) +
				"\n"
				);
		
		estext4.getStyle().fontColor = (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)?(Color.GREEN):(Color.WHITE);
		if(getDataController().isEndgame_isvictory() == true)estext3.setText("Researh \n" + getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusText());
		else estext3.setText("");
		
		refreshImfriedchickenText(true);
		
		estext2.setText(
				getDataController().getEndgame_killCount() + "\n" +
				getDataController().getEndgame_BestChainKillCount() + "\n" +
				(getDataController().getEndgame_moneyGenerated() + getDataController().getEndgame_moneyAward() + getDataController().getEndgame_startingmoney()) + "\n" +
				getDataController().getEndgame_moneySpent() + "\n" +
				"\n" +
				(Math.round(getDataController().getEndgame_totalXpEarned()))+ "\n" +
				getDataController().getEndgame_life()+ "\n" +
				getDataController().getEndgame_towersbuilt() + "\n" +
				getDataController().getEndgame_losttowercount() + "\n" +
				"\n" +
				(getDataController().getEndgame_heroelevelnew() - getDataController().getEndgame_heroelevelorig())+ " new level: " + getDataController().getEndgame_heroelevelnew()  + "\n" +
				"\n" +
				((getDataController().isEndgame_isvictory() == true)?(getDataController().getEndgame_friedchickensEarned()  + "\n"):(" \n")) +
				"\n"
				);
		
		// Exactly 100 shows "UNLOCKED"; anything else shows the percent, e.g. "42%".
		if(getDataController().isEndgame_isvictory() == true)estext4.setText("  \n" + ((getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)?("UNLOCKED"):(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent()+"%")) );
		else estext4.setText("  \n" +"");
		
		estext4.getStyle().fontColor = (getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100)?(Color.GREEN):(Color.WHITE);
		
		// Packing after setText makes the sizes read by the layout below match the new text.
		estext1.setWrap(false);
		estext1.pack();
		estext2.setWrap(false);
		estext2.pack();
		estext3.setWrap(false);
		estext3.pack();
		estext4.setWrap(false);
		estext4.pack();
		
		//set back to the original heroe
		if(getDataController().getEndgame_originalheroeindex() != getDataController().getLocalAdminDatas().getSelectedHeroeIndex()){
			getDataController().getLocalAdminDatas().setSelectedHeroe(getDataController().getEndgame_originalheroeindex(), true);
		}
		
		//Show/hide done icon
		esicon_research_done.setVisible(false);
		
		//Show/hide high icon
		esicon_research_high.setVisible(false);
		
		//Show/hide med icon
		esicon_research_med.setVisible(false);
		
		//Show/hide low icon
		esicon_research_low.setVisible(false);
		
		// Only one icon is shown, and only on victory: under 35 low, under 70 med, exactly 100
		// done, otherwise high (70 to 99).
		if(getDataController().isEndgame_isvictory() == true){
			
			if(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 35){
				//Show/hide low icon
				esicon_research_low.setVisible(true);
			}
			else if(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() < 70){
				//Show/hide med icon
				esicon_research_med.setVisible(true);
			}
			else if(getDataController().getLocalAdminDatas().getResearchController().getResearchStatus().getStatusPercent() == 100){
				//Show/hide done icon
				esicon_research_done.setVisible(true);
			}
			else {
				//Show/hide high icon
				esicon_research_high.setVisible(true);
			}
		}
		
		//check whether the rank changed with this game's fried chicken
		LinkedList<RankController.RankType>originalList = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned());
		// Works out the rank from the total before this game's fried chicken. For example, a total
		// of 120 with 20 earned compares the ranks at 120 and 100. A different list length, or any
		// entry with a different color or shape, counts as a promotion.
		LinkedList<RankController.RankType>copyOriginalList = getDataController().getLocalAdminDatas().getRankcontroller().getRankFromFriedChicken(getDataController().getLocalAdminDatas().getTotalFriedChickensEarned() - getDataController().getEndgame_friedchickensEarned());
		isRankShowed_endgame = false;
		if(originalList.size() == copyOriginalList.size()){
			for(int i = 0; i < originalList.size(); i++){
				if(originalList.get(i).getRankColor() != copyOriginalList.get(i).getRankColor() || originalList.get(i).getRankShape() != copyOriginalList.get(i).getRankShape()){
					isRankShowed_endgame = true;
					break;
				}
			}
		}else{isRankShowed_endgame = true;}
		
		if(isRankShowed_endgame)getDataController().getLocalAdminDatas().getRankcontroller().changeLabel("Promoted to rank:", getStage());
		else getDataController().getLocalAdminDatas().getRankcontroller().changeLabel("Rank:", getStage());

		getDataController().getLocalAdminDatas().getRankcontroller().resetRanks(getStage());
		
		//set them sizes and positions

		
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight()){
			// Integer division, e.g. 1080/5*3 = 648.
			esbuttonStart.setWidth(Gdx.graphics.getWidth()/5*3);
			esbuttonStart.setHeight(Gdx.graphics.getHeight()/17);
			esbuttonStart.setPosition(Gdx.graphics.getWidth()/2.0f - esbuttonStart.getWidth()/2,Gdx.graphics.getWidth()/20);
			
			estext2.setAlignment(Align.right, Align.right);
			estext4.setAlignment(Align.right, Align.right);
			// Side margin is a third of the space left beside both text columns, cut to a whole
			// number. It is clamped to between width/20 and width/10, e.g. 30 to 60 for a width of
			// 600.
			float wy = (int)((Gdx.graphics.getWidth() -  estext2.getWidth() - estext1.getWidth())/3.0f);
			if(wy < Gdx.graphics.getWidth()/20.0f)wy = Gdx.graphics.getWidth()/20.0f;
			if(wy > Gdx.graphics.getWidth()/2.0f -Gdx.graphics.getWidth()/5.0f*4.0f/2.0f )wy = Gdx.graphics.getWidth()/2.0f - Gdx.graphics.getWidth()/5.0f*4.0f/2.0f;
			
			estext1.setBounds(wy,(Gdx.graphics.getHeight() - estext1.getHeight())/2,estext1.getWidth(),estext1.getHeight());
			estext2.setBounds(wy,(Gdx.graphics.getHeight() - estext1.getHeight())/2,Gdx.graphics.getWidth() - wy*2,estext1.getHeight());
			
			// Shifted right by 1.2 times its own height to leave room for the square research icon
			// at wy, whose side equals this label's height.
			estext3.setBounds(wy + estext3.getHeight()*1.2f,(Gdx.graphics.getHeight() - estext1.getHeight() - estext3.getHeight())/2 ,estext3.getWidth(),estext3.getHeight());
			estext4.setBounds(wy,(Gdx.graphics.getHeight() - estext1.getHeight() - estext3.getHeight())/2 ,Gdx.graphics.getWidth() -wy*2,estext3.getHeight());
			
			estitleText.setPosition(Gdx.graphics.getWidth()/2.0f - estitleText.getWidth()/2 ,	estext1.getY() + estext1.getHeight() + (Gdx.graphics.getHeight() - estext1.getY() - estext1.getHeight())/2 - estitleText.getHeight()/2   ) ;
			estitleDesc.setPosition(Gdx.graphics.getWidth()/2.0f - estitleDesc.getWidth()/2 ,	-estitleText.getHeight()+estext1.getY() + estext1.getHeight() + (Gdx.graphics.getHeight() - estext1.getY() - estext1.getHeight())/2 - estitleText.getHeight()/2   ) ;
			// Overrides the position set above and centres the button between the screen bottom
			// and estext4.
			esbuttonStart.setPosition(Gdx.graphics.getWidth()/2.0f - esbuttonStart.getWidth()/2 ,estext4.getY()/2 - esbuttonStart.getHeight()/2  );
			
			
			
			esicon_research_done.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_low.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_med.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_high.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			
		}else{
			// In landscape, wx is where a right column twice the title's width begins. The title
			// and button sit in that column, and the texts span from wy to wx.
			float wx = Gdx.graphics.getWidth() - estitleText.getWidth()*2;
			esbuttonStart.setWidth(estitleText.getWidth()*1.6f);
			esbuttonStart.setHeight(Gdx.graphics.getHeight()/10);
			
			estext2.setAlignment(Align.right, Align.right);
			estext4.setAlignment(Align.right, Align.right);
			float wy = (int)((Gdx.graphics.getWidth() -  estext2.getWidth() - estext1.getWidth())/3.0f);
			if(wy < Gdx.graphics.getWidth()/20.0f)wy = Gdx.graphics.getWidth()/20.0f;
			// In landscape the upper clamp uses the height (height/10), while the lower one still
			// uses width/20.
			if(wy > Gdx.graphics.getHeight()/2.0f -Gdx.graphics.getHeight()/5.0f*4.0f/2.0f )wy = Gdx.graphics.getHeight()/2.0f - Gdx.graphics.getHeight()/5.0f*4.0f/2.0f;
			
			estext1.setBounds(wy,(getImfriedchickengetY() - estext1.getHeight())/2,estext1.getWidth(),estext1.getHeight());
			estext2.setBounds(wy,(getImfriedchickengetY() - estext1.getHeight())/2,wx - wy,estext1.getHeight());
			
			estext3.setBounds(wy + estext3.getHeight()*1.2f,(getImfriedchickengetY() - estext1.getHeight() - estext3.getHeight())/2 ,estext3.getWidth(),estext3.getHeight());
			estext4.setBounds(wy,(getImfriedchickengetY() - estext1.getHeight() - estext3.getHeight())/2 ,wx -wy,estext3.getHeight());

			estitleText.setPosition((Gdx.graphics.getWidth() - wx)/2 +wx -estitleText.getWidth()/2 ,	estext1.getY() + estext1.getHeight() - estitleText.getHeight()   ) ;
			estitleDesc.setPosition((Gdx.graphics.getWidth() - wx)/2 +wx -estitleDesc.getWidth()/2 ,	-estitleText.getHeight()+estext1.getY() + estext1.getHeight() - estitleText.getHeight()   ) ;
			// The button is 1.6 title widths wide and starts 0.2 title widths into the column, so
			// it is centred in it.
			esbuttonStart.setPosition(wx + estitleText.getWidth()*0.2f ,estext1.getY()    );
			
			esicon_research_low.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_med.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_high.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
			esicon_research_done.setBounds(wy, estext3.getY(), estext3.getHeight(), estext3.getHeight());
		}
		
		if(isRankShowed_endgame){
			// On promotion the description is moved fully off-screen and the rank display takes
			// its place.
			estitleDesc.setPosition(-500 - estitleDesc.getWidth(),-500 -  estitleDesc.getHeight());
			if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight())getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(),estext1.getY() + estext1.getHeight() + (estitleText.getY() - estitleText.getHeight()/2 - (estext1.getY() + estext1.getHeight()))/2,getImfriedchickengetWidth(),0,defimmusic);
			else getDataController().getLocalAdminDatas().getRankcontroller().initPos(getStage(), estitleText.getY() - estitleText.getHeight(), getImfriedchickengetWidth() , esbuttonStart.getX(),  defimmusic);
		}
	}
	
	/**
	 * Lays out the fried chicken purchase screen. The unused fried chicken is recalculated even
	 * when the widgets do not exist yet.
	 */
	private void reinitPos_buyfriedchicken(){
		
		getDataController().getLocalAdminDatas().calcUnusedFriedChicken();
		
		//return if null
		if(bfcimlogo == null)return;
		if(bfcbuttons_reclaim == null)return;
		
		boolean isNull = false;
		// One missing button cancels the whole layout.
		for(int i = 0; i < bfcbuttons.length; i++){
			if(bfcbuttons[i] == null){
				isNull = true;
				break;
			}
		}
		if(isNull == true)return;

		// Purchase buttons are 5 font heights tall; the reclaim button is 2.5.
		final float firstbuttonx = getResourceController().getFontHeight(getResourceController().menufont)*5;
		final float firstbuttony = getResourceController().getFontHeight(getResourceController().menufont)*2.5f;
		final float bfclogoheight = getLogo_height();
		final float bfclogowidth = getLogo_width();
		
		final float logoY = getLogogetY();
		final float usedbottomY = firstbuttony*1.0f;
		
		final float imlogoX = getLogogetY();
		final float bfcbuttonsX = Gdx.graphics.getWidth()/2.0f - bfclogowidth/2;
		
		//set the position of things
		//the logo
		bfcimlogo.setBounds(bfcbuttonsX, imlogoX, bfclogowidth, bfclogoheight);
		bfcimlogo.setVisible(true);
		
		//the buttons
		float bfcbuttonsY = imlogoX - (logoY - (FriedchickenSales.values().length*firstbuttonx*1.2f + usedbottomY))/2;
		bfcbuttonsY -= firstbuttonx*1;
		
		float lowestY = Gdx.graphics.getHeight();
		
		int i = 0;
		for(FriedchickenSales fcsale: FriedchickenSales.values()){
			// Sale values beyond the button count are skipped, but i still counts every value.
			if(i < bfcbuttons.length){
				bfcbuttons[i].setWidth(Gdx.graphics.getWidth()/5*4);
				bfcbuttons[i].setHeight(firstbuttonx);
				bfcbuttons[i].setPosition(Gdx.graphics.getWidth()/2.0f - bfcbuttons[i].getWidth()/2,bfcbuttonsY - bfcbuttons[i].getHeight()*1.2f*i);
				
				// Tracks the bottom of the lowest button so that the reclaim button goes 0.2
				// button heights below it.
				if(bfcbuttonsY - bfcbuttons[i].getHeight()*1.2f*i < lowestY) lowestY = bfcbuttonsY - bfcbuttons[i].getHeight()*1.2f*i;
			}
			i++;
		}
		
		//postion the reclaim button
		bfcbuttons_reclaim.setWidth(Gdx.graphics.getWidth()/5*4);
		bfcbuttons_reclaim.setHeight(usedbottomY);
		bfcbuttons_reclaim.setPosition(Gdx.graphics.getWidth()/2.0f - bfcbuttons_reclaim.getWidth()/2,lowestY-(firstbuttonx*0.2f+usedbottomY));
	}


    /**
     * Declaration order is the button order on the purchase screen, since values() returns
     * constants in that order.
     */
    public enum FriedchickenSales {
        BIG("partypack", "Party pack", 60, 500),
        BIGGER("factorypack", "Factory pack", 500, 2000),
        BIGGEST("titanpack", "Titan pack", 2500, 5000);

        private final String idName, DisplayName;
        private final int packoffriedchicken, uscents;
        FriedchickenSales(String idName, String DisplayName, int packoffriedchicken, int uscents) {
            this.idName = idName;
            this.DisplayName = DisplayName;
            this.packoffriedchicken = packoffriedchicken;
            this.uscents = uscents;
        }
        int getPackoffriedchicken() {
            return this.packoffriedchicken;
        }
        int getUscents() {
            return this.uscents;
        }
        String getIdName() {
            return this.idName;
        }
        String getDisplayName() {
            return this.DisplayName;
        }
    }

}
