package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.UnitColors;
import com.solvirio.microtowerdefense.battle.EnemyType;
import com.solvirio.microtowerdefense.battle.EnemyUnitProperty;
import com.solvirio.microtowerdefense.battle.EnemyUnitPropertyController;
import com.solvirio.microtowerdefense.battle.Levelbonus;
import com.solvirio.microtowerdefense.battle.NextWaveController;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItemType;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.HelpHand;
import com.solvirio.microtowerdefense.menus.StoryBase;
import com.solvirio.microtowerdefense.misc.LevelNormalForm;

import java.util.LinkedList;

public class DefaultScreen implements InputProcessor, Screen{

	Label bsgalaxyText;
	Label bssectorText;
	Image bsimgalaxy;
	LinkedList<Image> bsnegativeTextIcons,bsraceTextIcons;
	LinkedList<Label> bsnegativeTexts;
	Label bsallupg;
	HelpHand helphand;

	
	/**
	 * The boss drawing box in screen pixels, set at the end of reinitPos_brief.
	 */
	private float brief_boss_x,brief_boss_y,brief_boss_w,brief_boss_h;
	Label bsbriefText;
	ImageTextButtonVertical bsbuttonHeroes, bsbuttonUpgrades, bsbuttonResearch,bsbuttonStart;
	LinkedList<Label> bsraceTexts;
	Image bsheroeImage;
	Label bsheroeLabel;
	private Animation<TextureRegion> EpisodeBossAnim;
	private String brief_boss_text="";
	private GalaxyMapcontroller gmc=null;
	private Stage stage_front;
	
	/**
	 * Static, so every instance shares it. It is recomputed from scratch on each layout.
	 */
	private static int galaxywidth=0;


	
	// Lays out the briefing panel: galaxy and sector labels, bonus and race lists,
	// the hero image, the action buttons, the galaxy map and the boss animation.
	private void reinitPos_brief(){
		// Recalculates galaxy data before the current level form is read below.
		getDataController().getLocalAdminDatas().calcGalaxy();

			// New lists on every layout. The labels and icons for this pass are added to the stage
			// further down.
			bsnegativeTexts=new LinkedList<Label>();
			bsraceTexts=new LinkedList<Label>();
			bsnegativeTextIcons=new LinkedList<Image>();
			bsraceTextIcons=new LinkedList<Image>();
			
			// Removes the previous hero image from the stage so repeated layouts do not stack
			// images. The true argument makes the match by identity.
			if(bsheroeImage!=null){
				getStage().getActors().removeValue(bsheroeImage, true);
			}
			bsheroeImage=null;
			if(getDataController().getLocalAdminDatas().getSelectedHeroe()!=null){
				final Sprite hsp=getResourceController().getHeroeSprite(ResourceController.THeroeGraphType.STAND, getDataController().getLocalAdminDatas().getSelectedHeroe().getGraphindex());
				if(hsp!=null){
					bsheroeImage=new Image(hsp);
				}
			}
			if(bsheroeImage==null){
				bsheroeLabel.setText(
					"Your heroe:"+"\n"
					+"<none>"
				);
				bsheroeLabel.pack();
				
			}
			else{
				bsheroeLabel.setText(
						"Your heroe:"
						);
				bsheroeLabel.pack();
				getStage().addActor(bsheroeImage);
			}
			

			int episode=NextWaveController.getEpisodeLastLevel(
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode());
			int level=NextWaveController.getEpisodeLastLevelLastWave(
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode());
			// Both level fields take the max level, so the boss animation is built as it appears
			// at the last level of the episode.
			LevelNormalForm lnf_fakeboss=new LevelNormalForm(
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxy(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxLevel(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxLevel(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxyMaxEpisode(),
					getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getGalaxyCurrentEpisode()
					);
			final UnitColors unitcolor=getDataController().getUnitColors(level, 0, getDataController().getLocalAdminDatas().getCurretnEnemyRace().getRaceid());
			EnemyType et=NextWaveController.getEnemyType(true, 0, episode, level, 0,getDataController().getEnemyTypes(),getDataController().getLocalAdminDatas().getGalaxyCurrentLnf());
			final EnemyUnitPropertyController enemyprproperties=new EnemyUnitPropertyController(episode, getDataController().getLocalAdminDatas().getCurretnEnemyRace(), true);
			// The seed depends only on level and episode (level*150 + episode*500; level 3,
			// episode 2 gives 1450), so the same boss variant is picked every time this layout is
			// rebuilt.
			MdMath.set_random_seed(level*100+episode*500+level*50+0);
			EnemyUnitProperty ep=null;
			switch(et.getUnitType()){
				case SHIP:
					ep=enemyprproperties.getShips().get(MdMath.get_random(enemyprproperties.getShips().size()));
					break;
				case CREATURE:
					ep=enemyprproperties.getCreatures().get(MdMath.get_random(enemyprproperties.getCreatures().size()));
					break;
				case KWARG:
					ep=enemyprproperties.getKwargs().get(MdMath.get_random(enemyprproperties.getKwargs().size()));
					break;
				default:
					break;
			}
			// Reached when the unit type matches no case. The fixed modifiers and seed 0 still let
			// a skeleton and animation be built.
			if(ep==null){
				ep=new EnemyUnitProperty();
				ep.setDamagemodifier(1);
				ep.setHpmodifier(10);
				ep.setSpeedmodifier_obj(1);
				ep.setIsfirstappearance(false);
				if(getDataController().getLocalAdminDatas().getCurretnEnemyRace()!=null){
					ep.setRace(getDataController().getLocalAdminDatas().getCurretnEnemyRace().getRaceid());
				}
				ep.setSeed(0);
			}
			final AnimationArray aa=getResourceController().getUnitSkeleton(et.getUnitType(),unitcolor.getColor80(), unitcolor.getColor10_1(), unitcolor.getColor10_2(), ep.getSeed());
			
			this.EpisodeBossAnim=getResourceController().getUnitAnimation(true, true, lnf_fakeboss,aa, false);
			
			// The boss animation and hero image are updated even when the widgets do not exist
			// yet. On this early return the text lists are left empty and nothing else is laid
			// out.
			if(bsallupg==null||
					bsbuttonUpgrades==null||
					bsbuttonResearch==null||
					bsbuttonHeroes==null||
					bsbuttonStart==null||
					bsbriefText==null||
					bsgalaxyText==null||
					bssectorText==null||
					helphand==null){return;}
				bsgalaxyText.setText(
						"Galaxy: "+getDataController().getLocalAdminDatas().getGalaxyName()
						);
				bssectorText.setText(
						"Sector: "+getDataController().getLocalAdminDatas().getSector()+"/"+getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()
						+"\nEpisode: "+getDataController().getLocalAdminDatas().getEpisode()+"/"+getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()+
						" "+getDataController().getLocalAdminDatas().getStoryData().getEpisodeName()
						+"\nLevel: "+getDataController().getLocalAdminDatas().getCountLevel()+"/"+getDataController().getLocalAdminDatas().getMaxLevel()
				);
				final Levelbonus levelbonus=getDataController().getLocalAdminDatas().getLevelbonus();
				// text			
				bsnegativeTexts.add(new Label("Level features: ",getSkin(),"menufont",Color.WHITE));
				for(int i=0;i<levelbonus.list_negative_bonuses.size();i++){
					bsnegativeTexts.add(new Label(
							levelbonus.list_negative_bonuses.get(i).getBonusText()
									,getSkin(),"smallfont",Color.RED));
					bsnegativeTextIcons.add(new Image(getLevelBonusTypeSprite_brief(levelbonus.list_negative_bonuses.get(i).getaLevelBonusType(),getResourceController())));
				}
				
				for(int i=0;i<levelbonus.list_positive_bonuses.size();i++){
					bsnegativeTexts.add(new Label(
							levelbonus.list_positive_bonuses.get(i).getBonusText()
									,getSkin(),"smallfont",Color.GREEN));
					bsnegativeTextIcons.add(new Image(getLevelBonusTypeSprite_brief(levelbonus.list_positive_bonuses.get(i).getaLevelBonusType(),getResourceController())));
				}
				if(!getDataController().getLocalAdminDatas().getDisbabledTowersTextOnlyResearched().equals("")){
					bsnegativeTexts.add(new Label("DISABLED TOWERS: "+getDataController().getLocalAdminDatas().getDisbabledTowersTextOnlyResearched()
								,getSkin(),"smallfont",Color.MAGENTA));
					// The invisible image holds the disabled-towers line's slot in the icon list
					// so later icons stay paired with their texts.
					bsnegativeTextIcons.add(new Image(getResourceController().invisible));
				}
				
				// bonus reinforcements
				for(int ii=0;ii<getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().size();ii++){
					bsnegativeTexts.add(new Label(
							
							getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().get(ii).getBonusText()
							
							,getSkin(),"smallfont",Color.YELLOW));
					final BonusReinformentsItemType brit=getDataController().getLocalAdminDatas().getBonusReinformentsController().getBonusReinformentsItemType(getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNoInstant().get(ii).getBonusType());
					bsnegativeTextIcons.add(new Image(brit.getLogoLayer1()));
				}
				
				bsraceTexts.add(new Label("Enemy race: "
						,getSkin(),"menufont",Color.WHITE));
				bsraceTexts.add(new Label(
						getDataController().getLocalAdminDatas().getCurretnEnemyRace().getName()
						,getSkin(),"smallfont",Color.WHITE));
				bsraceTextIcons.add(new Image(getResourceController().getColorSprite((int)(bsraceTexts.get(0).getHeight()-1),getDataController().getLocalAdminDatas().getCurretnEnemyRace().getColor())));

				bsallupg.setVisible(true);
				bsallupg.setText(""+getDataController().getLocalAdminDatas().getUpgradesNum());
				// The badge is hidden when there are no upgrades.
				if(getDataController().getLocalAdminDatas().getUpgradesNum()<=0)bsallupg.setVisible(false);
				bsallupg.getStyle().background=getSkin().newDrawable("white", Color.YELLOW);
				
				for(int i=0;i<bsnegativeTexts.size();i++){
					getStage().addActor(bsnegativeTexts.get(i));
				}
				for(int i=0;i<bsraceTexts.size();i++){
					getStage().addActor(bsraceTexts.get(i));
				}
				for(int i=0;i<bsnegativeTextIcons.size();i++){
					getStage().addActor(bsnegativeTextIcons.get(i));
				}
				for(int i=0;i<bsraceTextIcons.size();i++){
					getStage().addActor(bsraceTextIcons.get(i));
				}
				// Screen height serves as a loose upper bound unless portrait layout finds a
				// tighter one.
				float galaxysz=Gdx.graphics.getHeight();
				// Portrait uses min(2/3 width, height/2). At 720x1280 that is min(480, 640) = 480.
				// Landscape and square screens use height/2, e.g. 360 at 1280x720.
				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){// portrait mode, vertical layout
					galaxywidth=Gdx.graphics.getWidth()*2/3;
					galaxywidth=(Gdx.graphics.getHeight()/2)>=galaxywidth?galaxywidth:(Gdx.graphics.getHeight()/2);
				}else
				{// landscape mode, overlapped layout
					galaxywidth=Gdx.graphics.getHeight()*1/2;
					galaxywidth=(Gdx.graphics.getWidth()/2)>=galaxywidth?galaxywidth:(Gdx.graphics.getWidth()/2);
					
				}
				// upper limit for the galaxy size from the space left below the header texts
				final float galaxymaxsz=(Gdx.graphics.getHeight()<Gdx.graphics.getWidth())?
					(
								Gdx.graphics.getWidth()-
								Gdx.graphics.getHeight()+
								getDataController().icon_y-
								bsgalaxyText.getHeight()-
								bsbriefText.getHeight()-
								0-
								0-
								Gdx.graphics.getHeight()/17f-
								Gdx.graphics.getHeight()/17f-
								Gdx.graphics.getHeight()/6f):
				(
							getDataController().icon_y-
							bsgalaxyText.getHeight()-
							bsbriefText.getHeight()-
							0-
							0-
							Gdx.graphics.getWidth()/17f-
							Gdx.graphics.getWidth()/17f-
							Gdx.graphics.getWidth()/6f);	
				galaxywidth=(int)(galaxywidth>galaxymaxsz?galaxymaxsz:galaxywidth);
				if(Gdx.graphics.getHeight()<Gdx.graphics.getWidth()){// landscape
					if(((float)Gdx.graphics.getWidth())/Gdx.graphics.getHeight()<1.5f){
						// Near-square screens (aspect below 1.5) get a map two thirds as wide. The
						// integer division happens first, so 400 becomes 133*2 = 266.
						galaxywidth=galaxywidth/3*2;
					}
				}
				else{// portrait
					if(((float)Gdx.graphics.getHeight())/Gdx.graphics.getWidth()<1.5f){
						galaxywidth=galaxywidth/3*2;
					}
				}
				// top of the bonus list, the galaxy map is placed relative to it
				float bonuslist_top;
				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){//portrait mode
					final float gap=Gdx.graphics.getWidth()/40;
					// Four buttons share the width with equal gaps, each 4:5 wide to high, and the
					// height is capped at height/4.5. At 720x1280: gap 18, width 140.4, dx 40.8,
					// giving x at 18, 199.2, 380.4 and 561.6, so the last right edge is 702 =
					// width - gap.
					float buttonwidth=(Gdx.graphics.getWidth()-gap)/5;
					float buttonheight=buttonwidth/4*5;
					if(buttonheight>Gdx.graphics.getHeight()/4.5){
						buttonheight=Gdx.graphics.getHeight()/4.5f;
						buttonwidth=buttonheight*4/5;
					}
					bsbuttonStart.setWidth(buttonwidth);
					bsbuttonStart.setHeight(buttonheight);
					final float dx=(Gdx.graphics.getWidth()-2*gap-4*buttonwidth)/3;
					bsbuttonStart.setPosition(3*buttonwidth+gap+3*dx, Gdx.graphics.getWidth()/20f);
					bsbuttonUpgrades.setWidth(bsbuttonStart.getWidth());
					bsbuttonUpgrades.setHeight(bsbuttonStart.getHeight());
					
					bsbuttonResearch.setWidth(bsbuttonStart.getWidth());
					bsbuttonResearch.setHeight(bsbuttonStart.getHeight());
					
					bsbuttonResearch.getWidth();
					getResourceController().getWidth(getResourceController().menufont,"Research");
					bsbuttonUpgrades.getWidth();
					getResourceController().getWidth(getResourceController().menufont,"Upgrades");
					
					bsbuttonHeroes.setWidth(bsbuttonStart.getWidth());
					bsbuttonHeroes.setHeight(bsbuttonStart.getHeight());
					bsbuttonUpgrades.getHeight();
					
					bsbuttonUpgrades.setPosition(0*buttonwidth+gap+dx*0, Gdx.graphics.getWidth()/20f);
					bsbuttonHeroes.setPosition(1*buttonwidth+gap+dx*1, Gdx.graphics.getWidth()/20f);
					bsbuttonResearch.setPosition(gap+2*buttonwidth+dx*2, Gdx.graphics.getWidth()/20f);
					
					final float allupgw=bsallupg.getWidth();
					final float allupgh=bsallupg.getHeight();
					// Pins the upgrade count badge inside the lower right corner of the Upgrades
					// button.
					bsallupg.setBounds(bsbuttonUpgrades.getRight()-allupgw-Gdx.graphics.getWidth()/60f, bsbuttonUpgrades.getY(), allupgw, allupgh);
					
					bsbriefText.setPosition(Gdx.graphics.getWidth()/40f, getDataController().icon_y-bsbriefText.getHeight()-Gdx.graphics.getHeight()/120f);
					bsgalaxyText.setPosition(Gdx.graphics.getWidth()/40f, bsbriefText.getY()-bssectorText.getHeight()/2);
					bssectorText.setPosition(Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/40, bsbriefText.getY(),Align.right);
					bssectorText.setAlignment(Align.right,Align.right);
					float raceh=0;
					for(int i=0;i<bsraceTexts.size();i++){
						raceh+=bsraceTexts.get(i).getHeight();
					}
					for(int i=0;i<bsraceTextIcons.size();i++){
						// Race icon i pairs with race text i+1 because index 0 is the "Enemy race"
						// header. This resizes the icon made from the header height to the height
						// of the name line.
						bsraceTextIcons.get(i).setWidth(bsraceTexts.get(i+1).getHeight()-1);
						bsraceTextIcons.get(i).setHeight(bsraceTexts.get(i+1).getHeight()-1);
					}
					float y=bsbuttonHeroes.getY()+bsbuttonHeroes.getHeight()+Gdx.graphics.getHeight()/60f+raceh;
					float gap_negative_bonus;
					// The spacing is taken from the first bonus line rather than the header, which
					// uses a larger font. With only the header it falls back to the header, and
					// with no lines it is 0. Text is indented by 1.3 times this value.
					if(bsnegativeTexts.size()>1){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(1).getHeight());
					}else if(bsnegativeTexts.size()>0){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(0).getHeight());
					}else gap_negative_bonus=0;
					for(int i=0;i<bsraceTexts.size();i++){
						bsraceTexts.get(i).setPosition(Gdx.graphics.getWidth()/40f+1.3f*(gap_negative_bonus), y-bsraceTexts.get(i).getHeight());
						if(i>0)bsraceTextIcons.get(i-1).setPosition(Gdx.graphics.getWidth()/40f, y-bsraceTextIcons.get(i-1).getHeight());
						y=bsraceTexts.get(i).getY();
					}
					float h=0;
					for(int i=0;i<bsnegativeTexts.size();i++){
						final float hh=bsnegativeTexts.get(i).getHeight();
						h+=hh;
					}
					for(int i=0;i<bsnegativeTextIcons.size();i++){
						bsnegativeTextIcons.get(i).setWidth(bsnegativeTexts.get(i+1).getHeight()-1);
						bsnegativeTextIcons.get(i).setHeight(bsnegativeTexts.get(i+1).getHeight()-1);
					}
					// The bonus block ends just above the race block. Each line is placed below
					// the previous one by taking that line's y.
					bonuslist_top=bsbuttonHeroes.getY()+bsbuttonHeroes.getHeight()+Gdx.graphics.getHeight()/60f+Gdx.graphics.getHeight()/40f+raceh+h;
					y=bonuslist_top;
					for(int i=0;i<bsnegativeTexts.size();i++){
						bsnegativeTexts.get(i).setPosition(Gdx.graphics.getWidth()/40f+1.3f*(gap_negative_bonus), y-bsnegativeTexts.get(i).getHeight());
						if(i>0&&i-1<bsnegativeTextIcons.size()){
							bsnegativeTextIcons.get(i-1).setPosition(Gdx.graphics.getWidth()/40f, y-bsnegativeTextIcons.get(i-1).getHeight());
						}
						y=bsnegativeTexts.get(i).getY();
					}
					
					if(bsraceTexts.size()>0){
						// Without an image the two-line label is moved down half its height so it
						// stays centred on the race header.
						if(bsheroeImage==null)bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY()-bsheroeLabel.getHeight()/2, bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
						else bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getWidth()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY(), bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
					}
					
					
					if(bsheroeImage!=null){
						// The hero image is square, with the smaller of 80% of the height between
						// the label and the button tops and 5/6 of the width right of the label.
						// It is centred under the label and its top touches the label's bottom.
						final int herosz_h=(int)(((bsheroeLabel.getY()-bsbuttonHeroes.getY()-bsbuttonHeroes.getHeight())*0.8f));
						final int herosz_w=(int)((Gdx.graphics.getWidth()-bsheroeLabel.getX())/6*5);
						final int herosz=herosz_h>=herosz_w?herosz_w:herosz_h;
						bsheroeImage.setBounds(bsheroeLabel.getX()+bsheroeLabel.getWidth()/2-(herosz)/2f,bsheroeLabel.getY()-herosz, herosz, herosz);
					}
					
					// Centres the hand horizontally, just below the last race line.
					helphand.setMargin_x(Gdx.graphics.getWidth()/2-helphand.getSquareDim()*0.5f, stage_front);
					helphand.setMargin_y(
									y
									-helphand.getSquareDim()-
									Gdx.graphics.getHeight()/40f
									
									, stage_front);
					
					// The header added above means the list is never empty here. The map is
					// limited to 90% of the vertical space between the galaxy text and the top of
					// the bonus list.
					if(bsnegativeTexts.getFirst()!=null){
						float dxx=bsgalaxyText.getY()-bsnegativeTexts.getFirst().getY()-bsnegativeTexts.getFirst().getHeight();
						if(dxx>0)galaxysz=9*(dxx/10);
					}
					galaxywidth=(int)(galaxysz<galaxywidth?galaxysz:galaxywidth);
					// Leaves a tenth of the screen height as margin. A negative result becomes 1,
					// but 0 stays 0.
					galaxywidth=galaxywidth-Gdx.graphics.getHeight()/10;
					
					galaxywidth=galaxywidth<0?1:galaxywidth;
				}else{// landscape +overlap
					bsbriefText.setPosition(Gdx.graphics.getWidth()/40f, getDataController().icon_y-bsbriefText.getHeight()-Gdx.graphics.getHeight()/120f);
					bsgalaxyText.setPosition(Gdx.graphics.getWidth()/40f, bsbriefText.getY()-bsgalaxyText.getHeight());
					bssectorText.setPosition(Gdx.graphics.getWidth()/40f,bsgalaxyText.getY()-bssectorText.getHeight(),Align.left);
					bssectorText.setAlignment(Align.left,Align.left);
					// galaxywidth*2*2/3 is integer arithmetic. With a map of 300 on a 1280-wide
					// screen: 32 + 400 + 32 = 464.
					float lefttop_bonus_x=
							Gdx.graphics.getWidth()/40f+
							galaxywidth*2*2/3+
							Gdx.graphics.getWidth()/40f;
					final float lefttop_bonus_y=
						Gdx.graphics.getHeight()/20;
					
					helphand.setMargin_x(
							lefttop_bonus_x
							, stage_front);
					helphand.setMargin_y(
							lefttop_bonus_y
							, stage_front);
					for(int i=0;i<bsraceTexts.size();i++){
						bsraceTexts.get(i).getHeight();
					}
					for(int i=0;i<bsnegativeTexts.size();i++){
						bsnegativeTexts.get(i).getHeight();
					}
					for(int i=0;i<bsraceTextIcons.size();i++){
						bsraceTextIcons.get(i).setWidth(bsraceTexts.get(i+1).getHeight()-1);
						bsraceTextIcons.get(i).setHeight(bsraceTexts.get(i+1).getHeight()-1);
					}
					// The header's bottom sits level with the brief text's bottom, and lines run
					// downward from there.
					bonuslist_top=bsbriefText.getY();
					if(bsnegativeTexts.size()>0)bonuslist_top+=bsnegativeTexts.get(0).getHeight();
					for(int i=0;i<bsnegativeTextIcons.size();i++){
						bsnegativeTextIcons.get(i).setWidth(bsnegativeTexts.get(i+1).getHeight()-1);
						bsnegativeTextIcons.get(i).setHeight(bsnegativeTexts.get(i+1).getHeight()-1);
					}
					float gap_negative_bonus;
					if(bsnegativeTexts.size()>1){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(1).getHeight());
					}else if(bsnegativeTexts.size()>0){
						gap_negative_bonus=1.3f*(bsnegativeTexts.get(0).getHeight());
					}else gap_negative_bonus=0;
					float y=bonuslist_top;
					for(int i=0;i<bsnegativeTexts.size();i++){
						bsnegativeTexts.get(i).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus)*2, y-bsnegativeTexts.get(i).getHeight());
						if(i>0&&i-1<bsnegativeTextIcons.size())bsnegativeTextIcons.get(i-1).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus), y-bsnegativeTextIcons.get(i-1).getHeight());
						y=bsnegativeTexts.get(i).getY();
					}
					
					for(int i=0;i<bsraceTexts.size();i++){
						bsraceTexts.get(i).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus)*2, y-bsraceTexts.get(i).getHeight());
						if(i>0)bsraceTextIcons.get(i-1).setPosition(lefttop_bonus_x+helphand.getSquareDim()+1.3f*(gap_negative_bonus), y-bsraceTextIcons.get(i-1).getHeight());
						y=bsraceTexts.get(i).getY();
					}
					
					
					if(bsraceTexts.size()>0){
						if(bsheroeImage==null)bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getHeight()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY()-bsheroeLabel.getHeight()/2, bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
						else bsheroeLabel.setBounds(Gdx.graphics.getWidth()-Gdx.graphics.getHeight()/50f-bsheroeLabel.getWidth(),bsraceTexts.get(0).getY(), bsheroeLabel.getWidth(), bsheroeLabel.getHeight());
					}
					
					float allbuttonwidth=Gdx.graphics.getWidth()-lefttop_bonus_x-Gdx.graphics.getWidth()/20f-helphand.getSquareDim();
					allbuttonwidth/=4.5f;
					float allbuttonheight=allbuttonwidth/4*5;
					if(allbuttonheight>Gdx.graphics.getHeight()/4){
						allbuttonheight=Gdx.graphics.getHeight()/4;
						allbuttonwidth=allbuttonheight*4/5;
					}
					bsbuttonStart.setWidth(allbuttonwidth);
					bsbuttonStart.setHeight(allbuttonheight);
					// Only the y set here is kept. The buttons reuse it below, while x is
					// recomputed from left_distance.
					bsbuttonUpgrades.setPosition(lefttop_bonus_x+helphand.getSquareDim()+Gdx.graphics.getWidth()/40f, lefttop_bonus_y);
					bsbuttonUpgrades.setWidth(bsbuttonStart.getWidth());
					bsbuttonUpgrades.setHeight(bsbuttonStart.getHeight());
					
					// Shorter captions are used when the full word is wider than the button.
					if(bsbuttonUpgrades.getWidth()>getResourceController().getWidth(getResourceController().menufont,"Upgrades")){
						bsbuttonUpgrades.setText("Upgrades");
					}else{
						bsbuttonUpgrades.setText("Upg.");
					}
					bsbuttonHeroes.setWidth(bsbuttonStart.getWidth());
					bsbuttonHeroes.setHeight(bsbuttonStart.getHeight());
					bsbuttonResearch.setWidth(bsbuttonStart.getWidth());
					bsbuttonResearch.setHeight(bsbuttonStart.getHeight());
					if(bsbuttonResearch.getWidth()>getResourceController().getWidth(getResourceController().menufont,"Research")){
						bsbuttonResearch.setText("Research");
					}else{
						bsbuttonResearch.setText("Res.");
					}
					
					bsbuttonUpgrades.getHeight();
					float gap=bsbuttonStart.getWidth()/10;
					// The four buttons are right-aligned with gaps of a tenth of a button. With a
					// button width of 100 the last right edge is at width - 10.
					float left_distance=Gdx.graphics.getWidth()-gap*(5)-bsbuttonStart.getWidth()*4;
					
					bsbuttonUpgrades.setPosition(left_distance+gap+0*bsbuttonStart.getWidth(), bsbuttonUpgrades.getY());
					bsbuttonHeroes.setPosition(left_distance+gap*2+1*bsbuttonStart.getWidth(), bsbuttonUpgrades.getY());
					bsbuttonResearch.setPosition(left_distance+gap*3+2*bsbuttonUpgrades.getWidth(), bsbuttonUpgrades.getY());
					bsbuttonStart.setPosition(left_distance+gap*4+3*bsbuttonStart.getWidth(), bsbuttonUpgrades.getY());
					
					final float allupgw=bsallupg.getWidth();
					final float allupgh=bsallupg.getHeight();
					bsallupg.setBounds(bsbuttonUpgrades.getRight()-allupgw-Gdx.graphics.getWidth()/60f, bsbuttonUpgrades.getY(), allupgw, allupgh);
					
					

					if(bsheroeImage!=null){
						final int herosz_h=(int)(((bsheroeLabel.getY()-bsbuttonHeroes.getY()-bsbuttonHeroes.getHeight())*0.8f));
						final int herosz_w=(int)((Gdx.graphics.getWidth()-bsheroeLabel.getX())/6*5);
						final int herosz=herosz_h>=herosz_w?herosz_w:herosz_h;
						bsheroeImage.setBounds(bsheroeLabel.getX()+bsheroeLabel.getWidth()/2-herosz/2f,bsheroeLabel.getY()-herosz, herosz, herosz);
					}
					
					galaxywidth=galaxywidth-Gdx.graphics.getHeight()/10;
					galaxywidth=galaxywidth<0?1:galaxywidth;
				}
				// The map controller is created once and reused. The map itself is regenerated at
				// the new width on every layout.
				if(gmc==null){
					gmc=new GalaxyMapcontroller();
				}
				gmc.generateGalaxyMap(galaxywidth, getResourceController());
				// The galaxy image is created only on the first layout. Later calls only update
				// its bounds.
				if(bsimgalaxy==null)bsimgalaxy=new Image(getResourceController().galaxyMap);
				
				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){// portrait mode, vertical layout
					float galaxygap=Gdx.graphics.getWidth()/80f;
					
					if(bsnegativeTexts.getFirst()!=null){
						// Centres the map vertically in the space between the galaxy text and the
						// bonus list, with a tenth of the screen height held back.
						final float galaxygap_tmp=(bsgalaxyText.getY()-bsnegativeTexts.getFirst().getY()-bsnegativeTexts.getFirst().getHeight()-galaxywidth-Gdx.graphics.getHeight()/10f)/2;
						if(galaxygap_tmp>0)galaxygap=galaxygap_tmp;
					}
					
					float yg=bonuslist_top+galaxygap;
					// Keeps the map from overlapping the bonus header.
					if(bsnegativeTexts.size()>0&&yg<bsnegativeTexts.get(0).getY()+bsnegativeTexts.get(0).getHeight()){
						yg=bsnegativeTexts.get(0).getY()+bsnegativeTexts.get(0).getHeight()+Gdx.graphics.getWidth()/80f;
					}
					
					bsimgalaxy.setBounds((Gdx.graphics.getWidth()-galaxywidth)/2, yg, galaxywidth, galaxywidth);
				}
				else{//landscape mode, overlapped layout
					if(bsnegativeTexts.size()>0){
						// Centres the map horizontally in the space left of the hand square and
						// bonus icons. Vertically it sits halfway below the sector text, with a
						// tenth of the screen height held back.
						bsimgalaxy.setBounds((bsnegativeTexts.get(0).getX()-1.3f*(bsnegativeTexts.get(0).getHeight())*2-helphand.getSquareDim()-galaxywidth)/2
							,(	bssectorText
								.getY()-galaxywidth-Gdx.graphics.getHeight()/10)/2f
							,galaxywidth, galaxywidth);
					}else{
						bsimgalaxy.setBounds(
								
								Gdx.graphics.getWidth()/40+
								Gdx.graphics.getHeight()/20
						,(	bssectorText
							.getY()-galaxywidth-Gdx.graphics.getHeight()/10)/2f
						,galaxywidth, galaxywidth);
					}
				}
				
				// boss
				final TextureRegion bosstreg=EpisodeBossAnim.getKeyFrame(0, true);
				brief_boss_text="";
				// calc brief_boss_text
				if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getEpisode()==getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxEpisode()){
					if(getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getSector()==getDataController().getLocalAdminDatas().getGalaxyCurrentLnf().getMaxSector()){
						brief_boss_text="Galaxy boss: ";
					}
					else{
						brief_boss_text="Sector boss: ";	
					}
				}else{
					brief_boss_text="Episode boss:";	
				}
				brief_boss_text+="\n\r"+getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName();
				if(getDataController().getLocalAdminDatas().getStoryData().getStoryBase().getTarget()==StoryBase.TARGETTYPE.TWO_ALIEN){
					// The second name is added only when it is non-empty.
					if(!getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName2().isEmpty()){
						brief_boss_text+=" and "+getDataController().getLocalAdminDatas().getStoryData().getTargetAlienName2();
					}
				}
				// The boss is a tenth of the longer screen side high, with its width following the
				// first frame's aspect ratio.
				brief_boss_h=Gdx.graphics.getHeight()/10;
				if(Gdx.graphics.getHeight()<Gdx.graphics.getWidth())brief_boss_h=Gdx.graphics.getWidth()/10;
				brief_boss_w=(((float)bosstreg.getRegionWidth())/((float)bosstreg.getRegionHeight()))*brief_boss_h;

				if(Gdx.graphics.getWidth()<Gdx.graphics.getHeight()){// portrait mode / up right
					brief_boss_x=Gdx.graphics.getWidth()-1.1f*brief_boss_w;
					
					// The boss sits just above the map and overlaps it by a fifth of its own
					// height.
					brief_boss_y=bsimgalaxy.getY()+bsimgalaxy.getHeight()+Gdx.graphics.getHeight()/40f-brief_boss_h/5;
				}
				else{// landscape
					float x=Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/40f;
					// The two width/40 terms cancel, so the boss's right edge sits two indents
					// left of the bonus text.
					if(bsnegativeTexts.size()>0)x=bsnegativeTexts.get(0).getX()-1.3f*(bsnegativeTexts.get(0).getHeight())*2-Gdx.graphics.getWidth()/40f;
					x-=brief_boss_w;
					x+=Gdx.graphics.getWidth()/40f;
					brief_boss_x=x;
					brief_boss_y=bsimgalaxy.getY()+bsimgalaxy.getHeight()+Gdx.graphics.getHeight()/40f-brief_boss_h/5;
				}
				
				// Added after the labels, so it is drawn over them wherever they overlap.
				getStage().addActor(bsimgalaxy);
				
				
				// The help hand points at Upgrades when an upgrade is recommended and at Start
				// otherwise. Calling changeToPos with its own position reapplies it against the
				// new target and margins.
				if(getDataController().getLocalAdminDatas().isUpgradeRecommended()){
					helphand.setDest(this.bsbuttonUpgrades, stage_front);
				}
				else{
					helphand.setDest(this.bsbuttonStart, stage_front);
				}
				
				helphand.changeToPos(helphand.getPos(), stage_front);
				
	}
}
