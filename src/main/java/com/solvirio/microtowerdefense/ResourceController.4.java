package com.solvirio.microtowerdefense;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox.CheckBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.solvirio.microtowerdefense.battle.MdMap;
import com.solvirio.microtowerdefense.math.MdMath;
import com.solvirio.microtowerdefense.menus.helper.AnimationArray;
import com.solvirio.microtowerdefense.soundmanager.SoundController;

@SuppressWarnings("deprecation")
public class ResourceController {

	public	TextButtonStyle						textButtonStyle = null;
	public	TextButtonStyle						textButtonStyleWhite = null;
	public	Skin								mainskin = null;
	public 	BitmapFont							menufont = null;
	public 	BitmapFont							ingamefont = null;			// small font
	public 	BitmapFont							ingamefontmed = null;		// med font
	public 	BitmapFont							ingamefontbig = null;		// big font
	public 	BitmapFont							bigfont = null;


	private Sprite 								heroe_1_stand 			= null;
	private Sprite 								heroe_1_move			= null;
	private Sprite 								heroe_2_stand 			= null;
	private Sprite 								heroe_2_move			= null;
	private Sprite 								heroe_3_stand 			= null;
	private Sprite 								heroe_3_move			= null;
	private Sprite 								heroe_4_stand 			= null;
	private Sprite 								heroe_4_move			= null;
	private Sprite 								heroe_5_stand 			= null;
	private Sprite 								heroe_5_move			= null;
	private Sprite 								heroe_6_stand 			= null;
	private Sprite 								heroe_6_move			= null;
	private Sprite 								heroe_7_stand 			= null;
	private Sprite 								heroe_7_move			= null;
	private Sprite 								heroe_8_stand 			= null;
	private Sprite 								heroe_8_move			= null;
	private Sprite 								heroe_9_stand 			= null;
	private Sprite 								heroe_9_move			= null;

	public enum THeroeGraphType{ 
		STAND,
		ATTACK,
		MOVE
	}
	
	public enum UnitType{ 
		CREATURE,
		SHIP,
		KWARG,
		STONE,
		OTHER
	}
	
	private AssetManager						assetmanager			= null;
	private SoundController						soundController			= null;

	public void dispose()
	{
		if (assetmanager != null)
		{
			assetmanager.dispose();
			// Set to null so a second dispose call skips the asset manager.
			assetmanager = null;
		}
		if (soundController != null)
		{
			soundController.dispose();
		}
	}
	
	/**
	 * Does nothing until a sound controller is present.
	 */
	public void SoundControllerProcessNextFrame(float delta)
	{
		if (soundController != null)	
			soundController.ProcessNextFrame(delta, getAssetmanager());	
	}
	
	
	private void initSkin() {

		float screenSize = Gdx.graphics.getHeight();
		float screenWidth = Gdx.graphics.getWidth();
		
    	// Makes screenSize the longer side and screenWidth the shorter, so font sizes are the same
    	// in portrait and landscape.
    	if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth())
    	{
    		screenSize = Gdx.graphics.getWidth();
    		screenWidth = Gdx.graphics.getHeight();
    	}
    	
    	float ratio = screenSize / screenWidth;
    	
    	// level off ratio at certain point.
    	if (ratio > 1.7)
    		screenSize = screenWidth * 1.7f; 
    		
		mainskin = assetmanager.get("data/skin/uiskin.json", Skin.class);

		// The slider sizes use the longer side without the 1.7 cap, unlike the fonts.
		float size = Gdx.graphics.getHeight();
		if (Gdx.graphics.getHeight() < Gdx.graphics.getWidth())
			size = Gdx.graphics.getWidth();

		mainskin.getDrawable("default-slider-knob").setMinHeight(0.045f*size);
		mainskin.getDrawable("default-slider-knob").setMinWidth(0.0225f*size);
		mainskin.getDrawable("default-slider").setMinHeight(0.020f*size);
		mainskin.getDrawable("default-slider").setMinWidth(0.020f*size);
		
		// load the font		
		String fontpath = "data/fonts/munro.ttf";
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(
				Gdx.files.internal(fontpath));
		FreeTypeFontParameter parameter = new FreeTypeFontParameter();
		parameter.flip = false;
		// Truncates the size. For example, 1836/35 = 52.45 gives 52.
		parameter.size = (int)(screenSize / 35.0f);
		parameter.shadowColor = Color.DARK_GRAY;
		parameter.shadowOffsetX = 1;
		parameter.shadowOffsetY = 1;
		parameter.borderStraight = true;
		parameter.kerning = true;
		
		// Must run before the first generateFont so that large font sizes are not limited by the
		// texture size.
		FreeTypeFontGenerator.setMaxTextureSize(FreeTypeFontGenerator.NO_MAXIMUM);
		menufont = generator.generateFont(parameter);

		parameter.flip = false;
		float medfontsize = screenSize / 50.0f;
		// Rounds up. For example, 1836/50 = 36.72 gives 37. Sizes below 9 are raised to 9.
		parameter.size = (int) Math.ceil(medfontsize);
		if (parameter.size < 9)
			parameter.size = 9;
		ingamefont = generator.generateFont(parameter);
		
		parameter.flip = false;
		// For example, 1836/16 = 114.75 is truncated to 114 and reused for bigfont.
		int bigfontsize = (int)(screenSize / 16.0f);
		parameter.size = bigfontsize;
		ingamefontbig = generator.generateFont(parameter);

		parameter.flip = false;
		parameter.size = (int)(screenSize / 35.0f);
		ingamefontmed = generator.generateFont(parameter);

		parameter.flip = false;
		parameter.size = (int)(bigfontsize);
		if (parameter.size < 9)
			parameter.size = 9;
		bigfont = generator.generateFont(parameter);

		parameter.flip = false;
		parameter.size = (int)(medfontsize);
		if (parameter.size < 9)
			parameter.size = 9;
		
		BitmapFont smallfont = generator.generateFont(parameter);
		
		// All fonts have to be generated before this point; the generator can't be used after
		// dispose.
		generator.dispose(); // don't forget to dispose to avoid memory leaks!
		
		// Registers the fonts under these names so they can be looked up from the skin.
		mainskin.add("menufont", menufont);
		mainskin.add("bigfont", bigfont);
		mainskin.add("smallfont", smallfont);
		
		textButtonStyle = new TextButtonStyle();
		textButtonStyle.font = menufont;
		textButtonStyle.up = mainskin.getDrawable("default-round");
		textButtonStyle.checkedOver = mainskin.getDrawable("default-round");
		textButtonStyle.down = mainskin.getDrawable("default-round-down");
		textButtonStyle.disabledFontColor = Color.DARK_GRAY;

		textButtonStyleWhite = new TextButtonStyle();
		textButtonStyleWhite.font = menufont;
		textButtonStyleWhite.up = mainskin.getDrawable("white-round");
		textButtonStyleWhite.checkedOver = mainskin.getDrawable("white-round");
		textButtonStyleWhite.down = mainskin.getDrawable("default-round-down");
		textButtonStyleWhite.disabledFontColor = Color.DARK_GRAY;
		
		CheckBoxStyle     checkBoxStyle = new CheckBoxStyle();
		checkBoxStyle.checkboxOff = mainskin.getDrawable("check-off");
		checkBoxStyle.checkboxOn = mainskin.getDrawable("check-on");
		checkBoxStyle.font = menufont;

	}
	
	public ImageTextButtonStyle getImageTextButtonStyle(Sprite sprite)
	{
		ImageTextButtonStyle imageTextButtonStyle = new ImageTextButtonStyle();
		imageTextButtonStyle.font = menufont;
		imageTextButtonStyle.up = mainskin.getDrawable("default-round");
		imageTextButtonStyle.checkedOver = mainskin.getDrawable("default-round");
		imageTextButtonStyle.down = mainskin.getDrawable("default-round-down");
		imageTextButtonStyle.disabledFontColor = Color.DARK_GRAY;
		imageTextButtonStyle.imageDown = new SpriteDrawable(sprite);
		imageTextButtonStyle.imageUp = new SpriteDrawable(sprite);
		return imageTextButtonStyle; 
	}

	/**
	 * Builds exactly the same style as getImageTextButtonStyle.
	 */
	public ImageTextButtonStyle getImageTextButtonStyleDouble(Sprite sprite)
	{
		ImageTextButtonStyle imageTextButtonStyle = new ImageTextButtonStyle();
		imageTextButtonStyle.font = menufont;
		imageTextButtonStyle.up = mainskin.getDrawable("default-round");
		imageTextButtonStyle.checkedOver = mainskin.getDrawable("default-round");
		imageTextButtonStyle.down = mainskin.getDrawable("default-round-down");
		imageTextButtonStyle.disabledFontColor = Color.DARK_GRAY;
		imageTextButtonStyle.imageDown = new SpriteDrawable(sprite);
		imageTextButtonStyle.imageUp = new SpriteDrawable(sprite);
		return imageTextButtonStyle; 
	}
	
	/**
	 * Both height helpers return the cap height, so they always give the same value.
	 */
	public float getFontNumHeight(BitmapFont font)
	{
		return font.getCapHeight();
	}
	
	public float getFontHeight(BitmapFont font)
	{
		return font.getCapHeight();
	}
	
	
	/**
	 * The color depends only on colorSeed, because each channel is drawn right after a fixed seed
	 * offset by colorSeed. This also resets the MdMath seed used by any later random draws.
	 */
	public Color getRandomColor(int colorSeed)
	{
		Color c = Color.WHITE;
		
		MdMath.set_random_seed(681721 + colorSeed);		
		float r = MdMath.get_random(256);
		MdMath.set_random_seed(680119 + colorSeed);		
		float g = MdMath.get_random(256);
		MdMath.set_random_seed(6804442 + colorSeed);		
		float b = MdMath.get_random(256);
		
		int i = 0;
		// Brightens dark colors by adding 128 to a channel that is below 128 until the channel sum
		// reaches 256. The loop stops after at most 51 passes.
		while ( (r + g + b) < 256)
		{
			MdMath.set_random_seed(6833444 + colorSeed);		
			int hu = MdMath.get_random(3);
			
			if (hu == 0 && r < 128){
				r += 128;
			}
			else if(hu == 0 && g < 128){
				g += 128;
			}
			if (hu == 1 && g < 128){
				g += 128;
			}
			else if(hu == 1 && b < 128){
				b += 128;
			}
			if (hu == 2 && b < 128){
				b += 128;
			}
			else if(hu == 2 && r < 128){
				r += 128;
			}
			i++;
			if (i > 50) break;
		}

		// Scales the channels from 0..256 down to the 0..1 range that Color expects.
		r= r / 256.0f;
		g= g / 256.0f;
		b= b / 256.0f;
		int color = Color.rgba8888(r, g, b, 1.0f);
		
		c = new Color(color);

		return c;		
	}
	
	/**
	 * heroeID values 0 to 8 select heroes 1 to 9. Any other ID falls back to heroe_1_stand. Every
	 * type except MOVE, including ATTACK, returns the stand sprite.
	 */
	public Sprite getHeroeSprite(THeroeGraphType glyphtype, int heroeID)
	{
		Sprite sprite = heroe_1_stand;
		switch(heroeID)
		{
		case 0:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_1_move : heroe_1_stand;
			break;
		case 1:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_2_move : heroe_2_stand;
			break;
		case 2:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_3_move : heroe_3_stand;
			break;
		case 3:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_4_move : heroe_4_stand;
			break;
		case 4:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_5_move : heroe_5_stand;
			break;
		case 5:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_6_move : heroe_6_stand;
			break;
		case 6:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_7_move : heroe_7_stand;
			break;
		case 7:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_8_move : heroe_8_stand;
			break;
		case 8:
			sprite = glyphtype == THeroeGraphType.MOVE ? heroe_9_move : heroe_9_stand;
			break;
		}
		return sprite;
	}
	
	/**
	 * Creates a new Texture on every call. The square is filled with c and outlined in white.
	 */
	public Sprite getColorSprite(int pixels, Color c)
	{
		Pixmap pixmap = new Pixmap(pixels, pixels, Pixmap.Format.RGBA8888);
		pixmap.setColor(c);
		pixmap.fillRectangle(0, 0, pixels, pixels);
    	
    	Gdx.gl20.glLineWidth(MdMap.LINEWIDTH_THICK * 2);
    	pixmap.setColor(Color.WHITE);
    	pixmap.drawRectangle(0, 0, pixels, pixels);
    	
		Texture pixmaptex = new Texture(pixmap);
		return new Sprite( pixmaptex);					
	}
	
	public AnimationArray getUnitSkeleton(UnitType utype, Color eyecolor, Color maincolor, Color mouthcolor, int walkspeed)
	{
		// Seeds MdMath with walkspeed, so the same walkspeed always builds the same skeleton.
		MdMath.set_random_seed(walkspeed);	
		switch (utype)
		{
		case CREATURE:
			return getCreatureArray(eyecolor, maincolor, mouthcolor, false);
		case KWARG:
			return getKwargArray(eyecolor, maincolor, mouthcolor);
		case SHIP:
			return getShipArray(eyecolor, maincolor, mouthcolor);
		// STONE and OTHER have no skeleton, so the method returns null for them.
		case STONE:
			break;
		default:
			break;
		}	
		
		return null;
	}
	
}
