package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItem;
import com.solvirio.microtowerdefense.battle.helper.BonusReinformentsItemType;

import java.util.LinkedList;

/**
 * Holds the actors of two overlays and lays them out for the current screen size: the bonus
 * reinforcements screen (br fields) and the story screen (ss fields).
 */
public class DefaultScreen implements InputProcessor, Screen {

	//bonus reinforments screen objects
	LinkedList<Image> brimages_desc_l1 = null;
	LinkedList<Image> brimages_desc_l2 = null;
	LinkedList<BonusReinformentsItem> bonuslist = null;
	LinkedList<Container<Label>> brLabelContainerDesc = null;
	TextButton brbuttonContinue;
	Container<Label> brLabelContainerTitle;
	Image brtitle_image;

	Container<Label> ssLabelContainerTitle;
	Image ssbriefpersonsprite;
	Image ssbriefimage;
	Image ssbriefimage_2;
	ScrollPane ssscrollPane;
	TextButton ssbuttonContinue;

	private float MAIN_BR_YKOZ = 0;

	/**
	 * Lays out the story screen. It does nothing until all six story actors exist, so it is safe
	 * to call before the screen is built.
	 */
	private void reinitPos_story()
	{
		if(ssbuttonContinue == null)
		{
			return;
		}
		if(ssbriefimage == null)
		{
			return;
		}
		if(ssbriefimage_2 == null)
		{
			return;
		}
		if(ssbriefpersonsprite == null)
		{
			return;
		}
		if(ssscrollPane == null)
		{
			return;
		}

		if(ssLabelContainerTitle == null)
		{
			return;
		}

		// The width is set before wrap and pack, so the wrapped text is measured against 80% of
		// the screen width. setBounds then fixes the label at 80% width and full screen height.
		if(ssscrollPane.getActor() != null)
		{
			((Label)ssscrollPane.getActor()).setWidth(Gdx.graphics.getWidth() * 0.8f);
			((Label)ssscrollPane.getActor()).setFillParent(true);

			((Label)ssscrollPane.getActor()).setText(((Label)ssscrollPane.getActor()).getText());

			((Label)ssscrollPane.getActor()).setWrap(true);

			((Label)ssscrollPane.getActor()).pack();

			((Label)ssscrollPane.getActor()).setBounds(0, 0, Gdx.graphics.getWidth() * 0.8f, Gdx.graphics.getHeight());


		}
		// Portrait only when width is less than height; a square screen takes the landscape
		// branch.
		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight())//vertical
		{
			// Integer math gives three fifths of the width, e.g. 1080 / 5 * 3 = 648.
			ssbuttonContinue.setWidth(Gdx.graphics.getWidth() / 5 * 3);
			ssbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			// The bottom margin comes from the screen width, e.g. 1080 / 20 = 54.
			ssbuttonContinue.setPosition(Gdx.graphics.getWidth()/2f - ssbuttonContinue.getWidth() / 2f, Gdx.graphics.getWidth()/ 20);

			ssscrollPane.setWidth(Gdx.graphics.getWidth() * 0.9f);

			int width_image = (int) (Gdx.graphics.getWidth() * 0.9f);
			// The brief image is scaled to 90% width with its aspect ratio kept, e.g. 400x200 at
			// 1080 wide gives 972x486.
			int height_image = (int) (((float)width_image / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight());
			// The scroll pane gets what is left below getImfriedchickengetY() after the image, the
			// button and a margin of width/10.
			ssscrollPane.setHeight(getImfriedchickengetY() - height_image - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - Gdx.graphics.getWidth()/10f);


			ssLabelContainerTitle.setWidth(Gdx.graphics.getWidth()*36/40);

			// This comes out at about height_image, give or take int truncation, because the
			// scroll pane took the rest. The check below fits the image to whichever of width or
			// height limits it.
			int height_new = (int) (getImfriedchickengetY() - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - Gdx.graphics.getWidth()/10 - ssscrollPane.getHeight());
			int width_new = width_image;

			if(height_new < (int) (((float)width_image / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight()))
			{
				width_new = (int) (((float)height_new / (float)ssbriefimage.getHeight()) * (float)ssbriefimage.getWidth());
			}
			else
			{
				height_new = (int) (((float)width_image / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight());
			}

			// Scale factor of the brief image, so the person sprite shrinks or grows with it.
			float radio = (float)width_new / (float)ssbriefimage.getWidth();


			// Half of the leftover vertical space, so the image is centred in its band.
			float temp_height_new_2 = (int) ((getImfriedchickengetY() - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - ssscrollPane.getHeight() - height_new) / 2f);
			// Both brief images share the same bounds so they draw as layers.
			ssbriefimage.setBounds((Gdx.graphics.getWidth() - width_new)/2, getImfriedchickengetY() - height_new - temp_height_new_2, width_new, height_new);
			ssbriefimage_2.setBounds((Gdx.graphics.getWidth() - width_new)/2, getImfriedchickengetY() - height_new - temp_height_new_2, width_new, height_new);
			// The sprite is inset by width_new/50*2 using int math, e.g. 972 / 50 * 2 = 38.
			ssbriefpersonsprite.setBounds((Gdx.graphics.getWidth() - width_new)/2 + (width_new)/50*2, getImfriedchickengetY() - height_new - temp_height_new_2, ssbriefpersonsprite.getWidth()*radio, ssbriefpersonsprite.getHeight()*radio);

			// The scroll pane sits directly under the image.
			ssscrollPane.setPosition(Gdx.graphics.getWidth()/20, ssbriefimage.getY() - ssscrollPane.getHeight());
			ssLabelContainerTitle.setPosition(Gdx.graphics.getWidth()/20, Gdx.graphics.getHeight()/10*9);

		}
		else
		{
			//image on the left third, text and button on the rest
			int width_image = Gdx.graphics.getWidth() / 3;
			// The image column takes one third, e.g. 1920 gives 640, leaving 1280 and x = 64.
			int width_rest = Gdx.graphics.getWidth() - width_image;

			int x = width_rest/20;
			int height_new = (int) (getImfriedchickengetY() - Gdx.graphics.getHeight()/10);
			int width_new = width_image - x;

			if(height_new < (int) (((float)width_new / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight()))
			{
				width_new = (int) (((float)height_new / (float)ssbriefimage.getHeight()) * (float)ssbriefimage.getWidth());
			}
			else
			{
				height_new = (int) (((float)width_new / (float)ssbriefimage.getWidth()) * (float)ssbriefimage.getHeight());
			}

			float radio = (float)width_new / (float)ssbriefimage.getWidth();

			ssbuttonContinue.setWidth(width_rest / 5 * 3);
			ssbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			ssbuttonContinue.setPosition(width_image + width_rest / 2f - ssbuttonContinue.getWidth() / 2f, Gdx.graphics.getHeight() / 20);

			// 36/40 is 90% in int math, e.g. 1280 * 36 / 40 = 1152.
			ssscrollPane.setWidth(width_rest*36/40);

			ssscrollPane.setHeight(getImfriedchickengetY() - ssbuttonContinue.getHeight() - ssbuttonContinue.getY() - Gdx.graphics.getHeight()/20f);
			ssLabelContainerTitle.setWidth(width_rest*36/40);

			// One fifth of the unused vertical height, used as the gap above the scroll pane.
			float ytemp = (getImfriedchickengetY() - ssbuttonContinue.getY() - ssbuttonContinue.getHeight() - ssscrollPane.getHeight()) / 5f;

			// Centres the image vertically between 0 and getImfriedchickengetY().
			ssbriefimage.setBounds(x,getImfriedchickengetY() - height_new - ((int) ((getImfriedchickengetY() - height_new) / 2f)), width_new, height_new);
			ssbriefimage_2.setBounds(x,getImfriedchickengetY() - height_new - ((int) ((getImfriedchickengetY() - height_new) / 2f)), width_new, height_new);
			ssbriefpersonsprite.setBounds(x + (width_new/50*2),getImfriedchickengetY() - height_new - ((int) ((getImfriedchickengetY() - height_new) / 2f)), ssbriefpersonsprite.getWidth()*radio, ssbriefpersonsprite.getHeight()*radio);

			ssscrollPane.setPosition(width_image + x, getImfriedchickengetY() - ytemp - ssscrollPane.getHeight());
			ssLabelContainerTitle.setPosition(width_rest/40, getImfriedchickengetY() - Gdx.graphics.getHeight()/10f);
		}
	}

	/**
	 * Lays out the bonus reinforcements screen. It returns early if any actor list, actor or
	 * controller link is null.
	 */
	private void reinitPos_BonusReinforments()
	{
		if(brimages_desc_l1 == null)
		{
			return;
		}
		if(brimages_desc_l2 == null)
		{
			return;
		}
		if(brLabelContainerDesc == null)
		{
			return;
		}
		if(brbuttonContinue == null)
		{
			return;
		}
		if(brtitle_image == null)
		{
			return;
		}
		if(brLabelContainerTitle == null)
		{
			return;
		}

		// Packed first so getHeight() is current when the title is positioned below.
		brLabelContainerTitle.pack();
		((Label)brLabelContainerTitle.getActor()).setAlignment(Align.center);
		if(brLabelContainerTitle == null)
		{
			return;
		}

		if(getDataController() == null)
		{
			return;
		}
		if(getDataController().getLocalAdminDatas() == null)
		{
			return;
		}
		if(getDataController().getLocalAdminDatas().getBonusReinformentsController() == null)
		{
			return;
		}
		if(getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNotShowed() == null)
		{
			return;
		}

		// The list is fetched again on every call.
		bonuslist = getDataController().getLocalAdminDatas().getBonusReinformentsController().getCurrentbonusereinformentsItemsNotShowed();

		// The image and description lists are indexed by bonus position, so each must hold at
		// least bonuslist.size() entries; otherwise get() throws IndexOutOfBoundsException.
		for(int i = 0; i < bonuslist.size(); i++)
		{
			//fetch item
			BonusReinformentsItemType item =
					getDataController().getLocalAdminDatas().getBonusReinformentsController().getBonusReinformentsItemType(bonuslist.get(i).getBonusType());

			if(brimages_desc_l1.get(i) != null)
			{
				brimages_desc_l1.get(i).setDrawable(new SpriteDrawable(item.getLogoLayer1()));
			}

			// With no second layer, layer 2 is set to the invisible sprite rather than left with
			// its previous drawable.
			if(item.getLogoLayer2() == null)
			{
				if(brimages_desc_l2.get(i) != null)
				{
					brimages_desc_l2.get(i).setDrawable(new SpriteDrawable(getResourceController().invisible));
				}
			}
			else
			{
				if(brimages_desc_l2.get(i) != null)
				{
					brimages_desc_l2.get(i).setDrawable(new SpriteDrawable(item.getLogoLayer2()));
				}
			}

			if(brLabelContainerDesc != null)
			{
				if(brLabelContainerDesc.get(i) != null)
				{
					brLabelContainerDesc.get(i).getActor().setText(bonuslist.get(i).getBonusText()
									+ "\n\r" + bonuslist.get(i).getLastlevelText(getDataController().getLocalAdminDatas().getCurrentLevel()));
					brLabelContainerDesc.get(i).getActor().pack();
				}
			}
		}

		// Sizes and positions are skipped on a count mismatch or an empty layer 2 list, but the
		// texts above are already updated.
		if(brLabelContainerDesc.size() != brimages_desc_l1.size() || brimages_desc_l2.size() == 0)
		{
			return;
		}

		if(Gdx.graphics.getWidth() < Gdx.graphics.getHeight())//vertical
		{
			// Aspect ratio of the title image, kept when it is resized.
			float brtitle_image_zwei_ccz = (float)brtitle_image.getWidth() / (float)brtitle_image.getHeight();

			int number = bonuslist.size();

			// The height is split into number + 3 slots: button on slot 1, items on slots 2 to
			// number + 1, title on number + 2. E.g. 1800 with 3 items gives 450 per slot.
			float ReinformentsYKoz = getImfriedchickengetY() / (number + 3) ;
			MAIN_BR_YKOZ = ReinformentsYKoz;
			brtitle_image.setHeight(Gdx.graphics.getHeight()/17);
			brtitle_image.setWidth(brtitle_image.getHeight()*brtitle_image_zwei_ccz);
			// Caps the title at 80% of the width and recomputes the height with the same ratio.
			if(brtitle_image.getWidth() > Gdx.graphics.getWidth() * 0.8f)
			{
				brtitle_image.setWidth(Gdx.graphics.getWidth() * 0.8f);
				brtitle_image.setHeight(brtitle_image.getWidth() / brtitle_image_zwei_ccz);
			}
			brtitle_image.setPosition(Gdx.graphics.getWidth() / 2 - (brtitle_image.getWidth() / 2f), (number + 2) * ReinformentsYKoz - (brtitle_image.getHeight() / 2f) + brLabelContainerTitle.getHeight());

			// The title label's bottom is placed two label heights below the title image's bottom.
			brLabelContainerTitle.setPosition(brtitle_image.getX() + (brtitle_image.getWidth() / 2f) - (brLabelContainerTitle.getWidth() / 2f), brtitle_image.getY() - 2*brLabelContainerTitle.getHeight());

			brbuttonContinue.setWidth(Gdx.graphics.getWidth() / 5 * 3);
			brbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			brbuttonContinue.setPosition(Gdx.graphics.getWidth()/2f - brbuttonContinue.getWidth() / 2f, ReinformentsYKoz - (brbuttonContinue.getHeight() / 2f));

			//setzen von werten
			for(int i = 0; i < number; i++)
			{
				// Descriptions start at a sixth of the width, bottom edge on their slot line.
				brLabelContainerDesc.get(i).setPosition(Gdx.graphics.getWidth() / 6, (i + 2) * ReinformentsYKoz);
			}

			// Iterates over the full icon list, not just number, and centres each icon at width/12
			// on its slot line.
			for(int i = 0; i < brimages_desc_l1.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l1.get(i).getWidth() / (float)brimages_desc_l1.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l1.get(i).setWidth(size1);
				brimages_desc_l1.get(i).setHeight(size2);

				brimages_desc_l1.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
			for(int i = 0; i < brimages_desc_l2.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l2.get(i).getWidth() / (float)brimages_desc_l2.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l2.get(i).setWidth(size1);
				brimages_desc_l2.get(i).setHeight(size2);

				brimages_desc_l2.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
		}
		else//horizontal
		{
			float brtitle_image_zwei_ccz = (float)brtitle_image.getWidth() / (float)brtitle_image.getHeight();

			int number = bonuslist.size();

			float ReinformentsYKoz = getImfriedchickengetY() / (number + 3) ;
			MAIN_BR_YKOZ = ReinformentsYKoz;
			brtitle_image.setHeight(Gdx.graphics.getHeight()/17);
			brtitle_image.setWidth(brtitle_image.getHeight()*brtitle_image_zwei_ccz);

			if(brtitle_image.getWidth() > Gdx.graphics.getWidth() * 0.8f)
			{
				brtitle_image.setWidth(Gdx.graphics.getWidth() * 0.8f);
				brtitle_image.setHeight(brtitle_image.getWidth() / brtitle_image_zwei_ccz);
			}
			brtitle_image.setPosition(Gdx.graphics.getWidth() / 2 - (brtitle_image.getWidth() / 2f), (number + 2) * ReinformentsYKoz - (brtitle_image.getHeight() / 2f) + brLabelContainerTitle.getHeight());

			brLabelContainerTitle.setPosition(brtitle_image.getX() + (brtitle_image.getWidth() / 2f) - (brLabelContainerTitle.getWidth() / 2f), brtitle_image.getY() - 2*brLabelContainerTitle.getHeight());

			brbuttonContinue.setWidth(Gdx.graphics.getWidth() / 5 * 3);
			brbuttonContinue.setHeight(Gdx.graphics.getHeight()/17);
			brbuttonContinue.setPosition(Gdx.graphics.getWidth()/2f - brbuttonContinue.getWidth() / 2f, ReinformentsYKoz - (brbuttonContinue.getHeight() / 2f));

			//setzen von werten
			for(int i = 0; i < number; i++)
			{
				brLabelContainerDesc.get(i).setPosition(Gdx.graphics.getWidth() / 6, (i + 2) * ReinformentsYKoz);
			}

			for(int i = 0; i < brimages_desc_l1.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l1.get(i).getWidth() / (float)brimages_desc_l1.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l1.get(i).setWidth(size1);
				brimages_desc_l1.get(i).setHeight(size2);

				brimages_desc_l1.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
			for(int i = 0; i < brimages_desc_l2.size(); i++)
			{
				int all_picture_sizes = Gdx.graphics.getHeight() / 15;
				float ccz = (float)brimages_desc_l2.get(i).getWidth() / (float)brimages_desc_l2.get(i).getHeight();
				float size1 = all_picture_sizes;
				float size2 = all_picture_sizes * ccz;

				brimages_desc_l2.get(i).setWidth(size1);
				brimages_desc_l2.get(i).setHeight(size2);

				brimages_desc_l2.get(i).setPosition(Gdx.graphics.getWidth()/12 - (size1/2f), (i + 2) * ReinformentsYKoz - (size2/2f));
			}
		}


	}
}
