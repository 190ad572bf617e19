package com.solvirio.microtowerdefense.battle;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.misc.Functions;
import java.util.LinkedList;

public class BattleScreen extends GameScreen implements GestureDetector.GestureListener, Screen
{
	private MdMap amap;

	private float beamdowncounter = 0.0f;

	private boolean drawTowerRedShapes = false;

	private boolean drawTowerYellowShapes = false;

	private boolean drawTowerCyanShapes = false;

	private SpriteDrawController BeamDrawController = null;

	private SpriteDrawController BullethitController = null;

	private float[] flash_randoms;

	private LinkedList<Tower> zappertowers = null;

	private LinkedList<Tower> yzappertowers = null;

	private Pool<Bullet> bulletPool = null;

	private Pool<EnemyBullet> enemybulletPool = null;

	private BattleGuiController battleGuiController = null;

	private float statetime = 0.0f;

	private void drawTowers(final LinkedList<Tower> towersToDraw,
							final float deltaTime,
							final DrawController bulletdrawController)
	{
		LinkedList<Sprite> bases_to_draw = new LinkedList<Sprite>();

		// beam and bullet-hit sprites are rebuilt every 0.05 seconds
		beamdowncounter -= deltaTime;
		final boolean restartBeamSeq;
		if(beamdowncounter <= 0.0f)
		{
			// Adding the interval instead of resetting carries the overshoot into the next period.
			// If a frame takes longer than 0.05 seconds, the counter stays below zero and the
			// sprites are rebuilt on every frame.
			beamdowncounter += 0.05f;
			restartBeamSeq = true;
		}
		else
		{
			restartBeamSeq = false;
		}

		if(restartBeamSeq)
		{
			// Both controllers are cleared only when the sprites are rebuilt, so in the frames
			// between rebuilds the last beam and hit sprites are shown again unchanged.
			BullethitController.clear();
			BeamDrawController.clear();
		}

		Sprite sprite_base = null;
		boolean anyChangingTower = false;

		int medal_gold_index = -1;
		int medal_silver_index = -1;
		int medal_bronze_index = -1;


		for(int i = 0 ; i < towersToDraw.size() ; i++)
		{
			// If several towers report the same medal position, the last one in the list gets that
			// medal.
			final int medal_position = towersToDraw.get(i).getMedalPosition();
			if(medal_position == 1)
			{
				medal_gold_index = i;
			}
			else if(medal_position == 2)
			{
				medal_silver_index = i;
			}
			else if(medal_position == 3)
			{
				medal_bronze_index = i;
			}
			if(anyChangingTower || towersToDraw.get(i).getChangedowncounter() > 0.0f)
			{
				anyChangingTower = true;
			}
			// These flags are only ORed with true here. This method never clears them.
			drawTowerRedShapes = drawTowerRedShapes ||
					towersToDraw.get(i).isDrawRedShape();
			drawTowerCyanShapes = drawTowerCyanShapes ||
					towersToDraw.get(i).isDrawCyanShape();
			drawTowerYellowShapes = drawTowerYellowShapes ||
					towersToDraw.get(i).isDrawYellowShape();

			if(restartBeamSeq)
			{
				if(!towersToDraw.get(i).isInDeathSequence())
				{
					if(towersToDraw.get(i).isfiring())
					{

						if(
								towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.BEAM
										|| towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.GATLINGGUN
										|| towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.TWINGATLINGGUN
								)
						{

							final TextureRegion tr;
							final TextureRegion tr_destroy;

							if(towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.BEAM)
							{
								// statetime is scaled by 60 and shifted by the tower's own
								// stateTimeStart, so towers with different start values show
								// different frames of the same animation.
								tr = getResourceController().tower_beam_bullet.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
								tr_destroy = null;
							}
							else if(towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.GATLINGGUN)
							{

								tr = getResourceController().tower_gatlinggun_r_bullet.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);

								tr_destroy = getResourceController().bullethit_gatlinggun.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
							}
							else
							{
								tr = getResourceController().tower_twingatlinggun_r_bullet.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
								tr_destroy = getResourceController().bullethit_twingatlinggun.getKeyFrame(
										towersToDraw.get(i).stateTimeStart +
												statetime * 60.0f,
										true);
							}

							if(towersToDraw.get(i).getTowerDestEnemy() != null &&
									tr != null)
							{
								GraphObject gb = new GraphObject();
								gb.setTextureRegion(tr);
								gb.setX(towersToDraw.get(i).getX());
								gb.setY(towersToDraw.get(i).getY());
								gb.setDestX(towersToDraw.get(i).getTowerDestEnemy().getX());
								gb.setDestY(towersToDraw.get(i).getTowerDestEnemy().getY());
								if(towersToDraw.get(i).getTowerType().getID() == TowerType.TTowerType.BEAM)
								{
									// The beam sprite is offset from the tower by 0.81 of half the
									// beam texture height. The halving is integer division: a
									// height of 64 gives (int)(32 * 0.81) = 25.
									gb.setBeambulletdist(
											(int)((getResourceController().tower_beam.getRegionHeight() / 2) * 0.81));
								}
								else
								{
									gb.setBeambulletdist(0);
								}
								BeamDrawController.addObject(gb);

								if(tr_destroy != null)
								{
									// The hit sprite has the same source and destination, so it
									// sits still on the targeted enemy.
									GraphObject gb_destroy = new GraphObject();
									gb_destroy.setTextureRegion(tr_destroy);
									gb_destroy.setX(towersToDraw.get(i).getTowerDestEnemy().getX());
									gb_destroy.setY(towersToDraw.get(i).getTowerDestEnemy().getY());
									gb_destroy.setDestX(towersToDraw.get(i).getTowerDestEnemy().getX());
									gb_destroy.setDestY(towersToDraw.get(i).getTowerDestEnemy().getY());
									gb_destroy.setBeambulletdist(0);
									BullethitController.addObject(gb_destroy);
								}
							}
						}
					}
				}
			}

			final Sprite sptowerbase = towersToDraw.get(i).getTowerbase();

			// towers sharing the first base sprite are drawn in one batch pass,
			// the other bases are collected and drawn afterwards
			if(sprite_base == null && sptowerbase != null)
			{
				sprite_base = sptowerbase;
				titleBatch.begin();
			}

			if(sprite_base == sptowerbase)
			{
				if(sprite_base != null)
				{
					towersToDraw.get(i).drawBackground(
							titleBatch,
							Functions.convertOrientationtoDegree(
									amap.getOrientation()));
				}
			}
			else
			{
				if(sptowerbase != null)
				{
					if(!bases_to_draw.contains(sptowerbase))
					{
						bases_to_draw.add(sptowerbase);
					}
				}
			}
		}

		if(sprite_base != null)
		{
			titleBatch.end();
		}

		for(int i = 0 ; i < bases_to_draw.size() ; i++)
		{
			titleBatch.begin();

			for(int j = 0 ; j < towersToDraw.size() ; j++)
			{
				if(towersToDraw.get(j).getTowerbase() == bases_to_draw.get(i))
				{
					towersToDraw.get(j).drawBackground(
							titleBatch,
							Functions.convertOrientationtoDegree(
									amap.getOrientation()));
				}
			}
			titleBatch.end();
		}

		// Bullets are drawn after all tower bases, so they appear on top of them.
		bulletdrawController.draw(titleBatch,
				deltaTime,
				this,
				false,
				Functions.convertOrientationtoDegree(
						amap.getOrientation()));

		// Once any tower is changing, drawClock is called for every tower.
		if(anyChangingTower)
		{
			for(int i = 0; i < towersToDraw.size() ; i++)
			{
				towersToDraw.get(i).drawClock(titleBatch,
						this.getBattleGuiController()
								.getGuitools()
								.getMedfont());
			}
		}

		int circle_radius = Math.round(convdist(4.5070424f));

		float half_cellsize = convdist(16);
		// The medal is 2 * circle_radius wide. This x offset puts its right edge half a cell right
		// of the tower position. If convdist returned its input unchanged, circle_radius = 5,
		// medal_x = 16 - 10 = 6 and medal_y = -16.
		int medal_x = (int)(half_cellsize - 2.0f * circle_radius);
		int medal_y = (int)-convdist(16);

		if(medal_bronze_index >= 0 && medal_bronze_index < towersToDraw.size())
		{
			Vector3 vec_campson = getBattleGuiController().ConvertGameCoordToGuiCoord(
					new Vector3(towersToDraw.get(medal_bronze_index).getX(),
							(int)towersToDraw.get(medal_bronze_index).getY(),
							0));
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			battleGuiController.gettitleBatchGui().draw(
					getResourceController().medal_bronze,
					(float)(vec_campson.x + medal_x),
					(float)(vec_campson.y + medal_y),
					circle_radius,
					circle_radius,
					circle_radius*2,
					circle_radius*2,
					1.0f,
					1.0f,
					0.0f);
			battleGuiController.gettitleBatchGui().end();
		}

		if(medal_silver_index >= 0 && medal_silver_index < towersToDraw.size())
		{
			Vector3 vec_campson = getBattleGuiController().ConvertGameCoordToGuiCoord(
					new Vector3(towersToDraw.get(medal_silver_index).getX(),
							(int)towersToDraw.get(medal_silver_index).getY(),
							0));
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			battleGuiController.gettitleBatchGui().draw(
					getResourceController().medal_silver,
					(float)(vec_campson.x + medal_x),
					(float)(vec_campson.y + medal_y),
					circle_radius,
					circle_radius,
					circle_radius*2,
					circle_radius*2,
					1.0f,
					1.0f,
					0.0f);
			battleGuiController.gettitleBatchGui().end();
		}

		// Medals are drawn bronze, silver, then gold, so the gold one ends up on top where they
		// overlap.
		if(medal_gold_index >= 0 && medal_gold_index < towersToDraw.size())
		{
			Vector3 vec_campson = getBattleGuiController().ConvertGameCoordToGuiCoord(
					new Vector3(towersToDraw.get(medal_gold_index).getX(),
							(int)towersToDraw.get(medal_gold_index).getY(),
							0));
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			battleGuiController.gettitleBatchGui().draw(
					getResourceController().medal_gold,
					(float)(vec_campson.x + medal_x),
					(float)(vec_campson.y + medal_y),
					circle_radius,
					circle_radius,
					circle_radius*2,
					circle_radius*2,
					1.0f,
					1.0f,
					0.0f);
			battleGuiController.gettitleBatchGui().end();
		}

		titleBatch.begin();
		boolean any_drawhpbar = false;
		boolean anyRepairing = false;
		boolean anyBoostrepairing = false;
		for(int i = 0 ; i < towersToDraw.size() ; i++)
		{
			towersToDraw.get(i).drawAcid(titleBatch);

			// A tower is counted in either the boost group or the normal repair group. When a
			// group is active, drawRepair runs for every tower in that group, including ones that
			// are not regenerating.
			if(towersToDraw.get(i).isHealrepair_boost())
			{
				if(anyBoostrepairing || towersToDraw.get(i).isRegenDraw())
				{
					anyBoostrepairing = true;
				}
			}
			else
			{
				if(anyRepairing || towersToDraw.get(i).isRegenDraw())
				{
					anyRepairing = true;
				}
			}
			if(any_drawhpbar || towersToDraw.get(i).isDrawHpBar())
			{
				any_drawhpbar = true;
			}
		}

		titleBatch.end();

		if(any_drawhpbar)
		{
			LinkedList<Integer> hp_yellow_draw = new LinkedList<Integer>();
			LinkedList<Integer> hp_red_draw = new LinkedList<Integer>();

			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.GREEN);
			// The green bars are drawn for all towers first. The yellow and red passes then draw
			// only over the towers flagged for them, each in its own batch with its own color.
			for(int m = 0 ; m < towersToDraw.size() ; m++)
			{
				towersToDraw.get(m).drawFilledBoxes_GREEN(
						battleGuiController.gettitleBatchGui());

				if(towersToDraw.get(m).isDrawHPYellow())
				{
					hp_yellow_draw.add(m);
				}
				if(towersToDraw.get(m).isDrawHPRed())
				{
					hp_red_draw.add(m);
				}
			}
			battleGuiController.gettitleBatchGui().end();

			if(hp_yellow_draw.size() > 0)
			{
				battleGuiController.gettitleBatchGui().begin();
				battleGuiController.gettitleBatchGui().setColor(Color.YELLOW);
				for(int m = 0 ; m < hp_yellow_draw.size() ; m++)
				{
					towersToDraw.get(hp_yellow_draw.get(m)).drawFilledBoxes_YELLOW(
							battleGuiController.gettitleBatchGui());
				}
				battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
				battleGuiController.gettitleBatchGui().end();
			}

			if(hp_red_draw.size() > 0)
			{
				battleGuiController.gettitleBatchGui().begin();
				battleGuiController.gettitleBatchGui().setColor(Color.RED);
				for(int m = 0 ; m < hp_red_draw.size() ; m++)
				{
					towersToDraw.get(hp_red_draw.get(m)).drawFilledBoxes_RED(
							battleGuiController.gettitleBatchGui());
				}
				battleGuiController.gettitleBatchGui().end();
			}
		}

		if(anyRepairing)
		{
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.WHITE);
			for(int cnt = 0 ; cnt < towersToDraw.size() ; cnt++)
			{
				if(!towersToDraw.get(cnt).isHealrepair_boost())
				{
					towersToDraw.get(cnt).drawRepair(battleGuiController.gettitleBatchGui(),
							deltaTime);
				}
			}
			battleGuiController.gettitleBatchGui().end();
		}

		if(anyBoostrepairing)
		{
			battleGuiController.gettitleBatchGui().begin();
			battleGuiController.gettitleBatchGui().setColor(Color.CYAN);
			for(int cnt = 0 ; cnt < towersToDraw.size() ; cnt++)
			{
				if(towersToDraw.get(cnt).isHealrepair_boost())
				{
					towersToDraw.get(cnt).drawRepair(battleGuiController.gettitleBatchGui(),
							deltaTime);
				}
			}
			battleGuiController.gettitleBatchGui().end();
		}

		// The magenta boxes are drawn for every tower on every frame, last of all.
		battleGuiController.gettitleBatchGui().begin();
		battleGuiController.gettitleBatchGui().setColor(Color.MAGENTA);
		for(int m = 0 ; m < towersToDraw.size() ; m++)
		{
			towersToDraw.get(m).drawFilledBoxes_MAGENTA(
					battleGuiController.gettitleBatchGui());
		}
		battleGuiController.gettitleBatchGui().end();
	}

	public void flash( final SpriteBatch mybatch ,
					   final float sx ,
					   final float sy ,
					   final float dx ,
					   final float dy ,
					   final float timeFactor ,
					   final int flashSeed )
	{
		// A negative destination coordinate draws nothing.
		if(dx < 0 || dy < 0)
		{
			return;
		}
		float x = sx;
		float y = sy;
		final float distance = MdMath.distance(x,y, dx,dy);
		// flash_randoms must not be empty, or the modulo divides by zero. Because of the increment
		// at the top of the loop, the first segment uses the value after this index.
		int counter = (getFlashrand() + flashSeed) % flash_randoms.length;
		// The bolt is cut into 16 unit segments with a last segment of 8. A distance of 40 gives
		// ceil(2.5) = 3 segments of 16, 16 and 8.
		final int segments10 = (int)Math.ceil(distance / 16);
		int val = 0;

		final int alpha = MdMath.angle2p(dx, dy, x, y);

		// draws the lightning as 16px segments, each randomly bent by up to about 22 degrees
		for(int gg = 0 ; gg < segments10 ; gg++)
		{
			counter++;
			if(counter >= flash_randoms.length)
			{
				counter = 0;
			}
			// If flash_randoms holds values in [0,1), truncation gives a bend from -22 to 22
			// degrees around the straight line to the target.
			val = (int)(flash_randoms[counter] * 45 - 22);

			float width = 16;
			if(gg == segments10 - 1)
			{
				width = 8;
			}

			int alphas = val + alpha;
			float xs = MdMath.sin(alphas) * width;
			float ys = MdMath.cos(alphas) * width;

			mybatch.draw(
					getResourceController().b5x5white,
					x,
					y,
					0,
					1.0f,
					width,
					2.0f,
					1.0f,
					1.0f,
					alphas + 270);

			// The next segment starts where this one ends.
			x += xs;
			y -= ys;
		}
	}

	private void zapperBulletDraw(
			final SpriteBatch batch ,
			final float deltaTime )
	{
		// Runs once per frame, before any bolt is drawn.
		procFlashSeq(deltaTime);

		int j = 0;
		if(zappertowers.size() > 0)
		{
			batch.begin();
			batch.setColor(Color.BLUE);
			for(int m = 0 ; m < zappertowers.size() ; m++)
			{
				j++;
				for(int s = 0 ; s < zappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					// Every entry of getZapperEnemies must be a GraphObject, or the cast throws.
					flash(
							batch,
							zappertowers.get(m).getX(),
							zappertowers.get(m).getY(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + zappertowers.get(m).getFlashSeed());
				}
			}
			batch.end();

			batch.begin();
			batch.setColor(Color.CYAN);
			for(int m = 0 ; m < zappertowers.size() ; m++)
			{
				j++;
				// j keeps counting from the blue pass, so the cyan bolt gets a different seed and
				// a different shape over the same path as the blue one. The yellow and orange
				// passes continue the same count.
				for(int s = 0 ; s < zappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					flash(
							batch,
							zappertowers.get(m).getX(),
							zappertowers.get(m).getY(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) zappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + zappertowers.get(m).getFlashSeed());
				}
			}
			batch.end();
		}

		if(yzappertowers.size() > 0)
		{
			batch.begin();
			batch.setColor(Color.YELLOW);
			for(int m = 0 ; m < yzappertowers.size() ; m++)
			{
				j++;
				for(int s = 0 ; s < yzappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					flash(
							batch,
							yzappertowers.get(m).getX(),
							yzappertowers.get(m).getY(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + yzappertowers.get(m).getFlashSeed());
				}
			}
			batch.setColor(Color.WHITE);
			batch.end();

			batch.begin();
			batch.setColor(Color.ORANGE);
			for(int m = 0 ; m < yzappertowers.size() ; m++)
			{
				j++;
				for(int s = 0 ; s < yzappertowers.get(m).getZapperEnemies().size() ; s++)
				{
					flash(
							batch,
							yzappertowers.get(m).getX(),
							yzappertowers.get(m).getY(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getX(),
							((GraphObject) yzappertowers.get(m).getZapperEnemies().get(s)).getY(),
							deltaTime,
							j + yzappertowers.get(m).getFlashSeed());
				}
			}
			batch.setColor(Color.WHITE);
			batch.end();
		}
	}

	public Pool<EnemyBullet> getEnemybulletPool()
	{
		return enemybulletPool;
	}

	public Pool<Bullet> getbulletPool()
	{
		return bulletPool;
	}
}
