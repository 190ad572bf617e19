package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.menus.Heroe;
import com.solvirio.microtowerdefense.menus.HeroeController;

/**
 * Screen holding the hero selection list with its buy and upgrade buttons; it is also the stage's
 * input processor.
 */
public class DefaultScreen implements InputProcessor, Screen {

	private TextureRegionDrawable heroe_backgroundColor;
	private TextureRegionDrawable heroe_selectedbackgroundColor;
	private TextureRegionDrawable upgrade_backgroundColor;
	private TextureRegionDrawable upgrade_selectedbackgroundColor;
	private int selectedHeroeIndex_heroe;
	private int selectedAdminHeroeIndex_heroe;
	private int selectedUpgradeIndex_upgrade;
	private int help_notenoughmoney_buy_heroe;
	private int help_notenoughmoney_upgrade_heroe;
	private HeroeController hc;
	Label hslabeltitle;
	Table hsscrollTable;
	ScrollPane hsscrollPane;
	ImageTextButtonDouble hsBuyButton;
	ImageTextButtonDouble hsLevelupgradeButton;

	/**
	 * Highlights the card whose column equals selectedHeroeIndex_heroe and resets every other
	 * card. It relies on each card being a Container that wraps a Table, as built in
	 * createActors_create_heroe.
	 */
	private void setHeroeTableBackground(Table table) {
		if (table == null) {
			return;
		}
		if (heroe_backgroundColor == null || heroe_selectedbackgroundColor == null) {
			createHeroeBackGround();
		}
		for (int i = 0; i < table.getCells().size; i++) {
			if (table.getCells().get(i).getActor() instanceof Container) {
				Container cont = (Container) table.getCells().get(i).getActor();
				if (table.getCells().get(i).getColumn() == selectedHeroeIndex_heroe) {
					((Table) cont.getActor()).setBackground(heroe_selectedbackgroundColor);
				} else {
					((Table) cont.getActor()).setBackground(heroe_backgroundColor);
				}
			}
		}
	}

	private void setUpgradeTableBackground(Table table) {
		if (upgrade_backgroundColor == null || upgrade_selectedbackgroundColor == null) {
			createUpgradeBackGround();
		}
		for (int i = 0; i < table.getCells().size; i++) {
			if (table.getCells().get(i).getActor() instanceof Container) {
				Container cont = (Container) table.getCells().get(i).getActor();
				if (table.getCells().get(i).getColumn() == selectedUpgradeIndex_upgrade) {
					((Table) cont.getActor()).setBackground(upgrade_selectedbackgroundColor);
				} else {
					((Table) cont.getActor()).setBackground(upgrade_backgroundColor);
				}
			}
		}
	}

	private void createActors_create_heroe() {
		selectedAdminHeroeIndex_heroe = -1;
		help_notenoughmoney_buy_heroe = 0;
		help_notenoughmoney_upgrade_heroe = 0;
		// The highlight starts from the stored selection, so reopening the screen keeps the last
		// choice.
		selectedHeroeIndex_heroe = getDataController().getLocalAdminDatas().getSelectedHeroeIndex();
		hslabeltitle = new Label("SELECT YOUR HEROE", getSkin(), "menufont", Color.YELLOW);
		getStage().addActor(hslabeltitle);
		Sprite[] ss = new Sprite[getDataController().getLocalAdminDatas().getHeroesNum()];
		hc = new HeroeController();
		for (int i = 0; i < ss.length; i++) {
			ss[i] = getResourceController().getHeroeSprite(ResourceController.THeroeGraphType.STAND,
					hc.getHeroe(i).getGraphindex());
		}

		int cols;
		int cellSpacing;
		int cellPadding;
		if (Gdx.graphics.getHeight() > Gdx.graphics.getWidth()) {
			cols = (int) Math.ceil((float) Gdx.graphics.getHeight() / (float) 160);
			cellSpacing = (int) ((Gdx.graphics.getWidth() - (Gdx.graphics.getHeight() - getImfriedchickengetY()))
					- cols * 4) / 3;
			cellPadding = (Gdx.graphics.getWidth() - cellSpacing * 3) / (4);
		} else {
			cols = (int) Math.ceil((float) Gdx.graphics.getWidth() / (float) 160);
			cellSpacing = (int) ((Gdx.graphics.getHeight() - (Gdx.graphics.getHeight() - getImfriedchickengetY()))
					- cols * 4) / 3;
			cellPadding = (int) ((Gdx.graphics.getHeight() - cellSpacing * 3
					- (Gdx.graphics.getHeight() - getImfriedchickengetY())) / 4f) / 2;
		}

		hsBuyButton = new ImageTextButtonDouble(getResourceController().friedchicken, "Buy (X",
				getResourceController().friedchicken, ")",
				getResourceController().getImageTextButtonStyle(getResourceController().friedchicken));
		hsBuyButton.setVisible(true);
		hsLevelupgradeButton = new ImageTextButtonDouble(getResourceController().bicon_upgrade, "Upgrade (X",
				getResourceController().friedchicken, ")",
				getResourceController().getImageTextButtonStyle(getResourceController().bicon_upgrade));
		hsLevelupgradeButton.setVisible(true);
		// With a 1080 px wide screen this gives x 54, y 108, width 972 and height 108.
		hsBuyButton.setBounds(Gdx.graphics.getWidth() / 20f, Gdx.graphics.getWidth() / 10f,
				Gdx.graphics.getWidth() - Gdx.graphics.getWidth() / 10, Gdx.graphics.getWidth() / 10);
		hsBuyButton.pack();
		hsLevelupgradeButton.setVisible(false);
		hsLevelupgradeButton.pack();
		getStage().addActor(hsBuyButton);
		getStage().addActor(hsLevelupgradeButton);
		hsBuyButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				SellBuy_heroe();
			}
		});
		hsLevelupgradeButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				UpgFriedchickenUpgrade_heroe();
			}
		});

		hsscrollTable = new Table();
		hsscrollTable.setColor(Color.WHITE);
		hsscrollTable.setTouchable(Touchable.enabled);

		// Both drawables exist before the first card, so cards built here share the instances that
		// setHeroeTableBackground later swaps.
		if (heroe_backgroundColor == null || heroe_selectedbackgroundColor == null) {
			createHeroeBackGround();
		}

		// hsscrollTable never starts a new row, so each hero sits in its own column and the column
		// number equals the hero index i. The click and highlight code depend on this.
		for (int i = 0; i < getDataController().getLocalAdminDatas().getHeroesNum(); i++) {
			Table table = new Table();
			table.setBackground(heroe_backgroundColor);

			Heroe h = hc.getHeroe(i);

			Stack stHeroePicsel = new Stack();
			stHeroePicsel.add(new Image(getResourceController()
					.getHeroeSprite(ResourceController.THeroeGraphType.STAND, i)));

			Image picsel = new Image(getResourceController().tick);
			picsel.setColor(Color.GREEN);
			picsel.setVisible(false);
			stHeroePicsel.add(picsel);

			Label lname = new Label(h.getName(), getSkin(), "menufont", Color.YELLOW);
			lname.setAlignment(Align.left);
			lname.setWrap(false);
			Label lcost = new Label("Cost: ", getSkin(), "menufont", Color.WHITE);
			lcost.setAlignment(Align.left);
			lcost.setWrap(false);
			Label lcostv = new Label(h.getFriedchickencost() + "", getSkin(), "menufont", Color.WHITE);
			lcostv.setAlignment(Align.right);
			lcostv.setWrap(false);
			if (h.isBuyed()) {
				lcost.setText("Owned");
				lcostv.setText("");
			}
			Label lweapon = new Label("Weapon: " + h.getBulletType().name() + "\nLevel: " + h.getLevel(), getSkin(),
					"menufont", Color.WHITE);
			lweapon.setAlignment(Align.left);
			lweapon.setWrap(false);

			table.add(lname).colspan(3).expandX().pad(getHeroeSubtablePadSize()).center();
			table.row().pad(10f);
			table.add(stHeroePicsel).colspan(3).width(getHeroePicSize()).height(getHeroePicSize()).expandY().colspan(3)
					.expandX().pad(getHeroeSubtablePadSize()).center();
			table.row().minWidth(getHeroeSubTableWidth());
			table.add(lweapon).colspan(3).expandX().pad(getHeroeSubtablePadSize()).left();
			table.row().pad(getHeroeSubtablePadSize());
			// For an owned hero, a hidden 1x1 chicken image keeps three cells in the cost row, so
			// it lines up with unowned cards.
			if (h.isBuyed()) {
				table.add(lcost).colspan(1).expandX().pad(getHeroeSubtablePadSize()).left();
				table.add(lcostv).expandX().pad(getHeroeSubtablePadSize()).right();
				Image imfriedchicken = new Image(getResourceController().friedchicken);
				imfriedchicken.setVisible(false);
				table.add(imfriedchicken).width(1).height(1).spaceLeft(1).left().expandX().padLeft(1);
			} else {
				table.add(lcost).left().expandX();
				table.add(lcostv).spaceRight(1).right().padRight(1).expandX();
				Image imfriedchicken = new Image(getResourceController().friedchicken);
				imfriedchicken.setVisible(true);
				table.add(imfriedchicken).width(getHeroeSubtableFriedChickenSize())
						.height(getHeroeSubtableFriedChickenSize()).spaceLeft(1).left().expandX().padLeft(1);
			}
			Container cont = new Container<Table>(table);
			// The gap scales with screen height; 1920 px gives 24 px.
			hsscrollTable.add(cont).expandY().expandX().pad(Gdx.graphics.getHeight() / 80f);
		}

		hsscrollTable.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The pane is created after this listener is attached, so a click can arrive
				// before it exists.
				if (hsscrollPane == null) {
					return;
				}
				Table table = null;
				if (hsscrollPane.getActor() instanceof Table) {
					table = (Table) hsscrollPane.getActor();
				}
				if (table == null) {
					return;
				}

				selectedHeroeIndex_heroe = -1;
				// This starts far larger than any real horizontal distance, so the first candidate
				// always replaces it.
				float cellXY = Gdx.graphics.getHeight() * 10;
				int nearlyselectedindex = -1;
				for (int i = 0; i < table.getCells().size; i++) {
					// Cell bounds and x, y are in the table's own coordinates. Only cells whose
					// vertical band contains y count, so a click above or below all cards leaves
					// both indices at -1.
					if (table.getCells().get(i).getActorY() <= y
							&& table.getCells().get(i).getActorY() + table.getCells().get(i).getActorHeight() >= y) {
						if (table.getCells().get(i).getActorX() <= x
								&& table.getCells().get(i).getActorX() + table.getCells().get(i).getActorWidth() >= x) {
							selectedHeroeIndex_heroe = table.getCells().get(i).getColumn();
						} else { // otherwise remember the horizontally nearest cell
							float pxcellXY = 0;
							// The gap is measured to the nearer edge: the left edge when the click
							// is left of the cell, otherwise the right edge.
							if (table.getCells().get(i).getActorX() > x) {
								pxcellXY = table.getCells().get(i).getActorX() - x;
							} else {
								pxcellXY = Math.abs(
										x - table.getCells().get(i).getActorX() - table.getCells().get(i).getActorWidth());
							}
							if (pxcellXY < cellXY) {
								cellXY = pxcellXY;
								nearlyselectedindex = table.getCells().get(i).getColumn();
							}
						}
					}

				}
				// An exact hit always wins; the nearest card is used only when the click fell
				// between cards.
				if (selectedHeroeIndex_heroe == -1 && nearlyselectedindex != -1) {
					selectedHeroeIndex_heroe = nearlyselectedindex;
				}

				// The highlight changes only for a valid selection, but the two calls below run
				// even when the index is still -1.
				if (selectedHeroeIndex_heroe >= 0) {
					setHeroeTableBackground(table);
				}
				changeHeroeGroupChecked(hsscrollPane, selectedAdminHeroeIndex_heroe);
				RefreshDatas_heroe(selectedHeroeIndex_heroe);
			}
		});

		hsscrollPane = new ScrollPane(hsscrollTable);
		hsscrollPane.setColor(Color.WHITE);
		// Integer division comes first; 1080 px gives 1080 / 5 * 4 = 864, and 1920 px height gives
		// 1280.
		hsscrollPane.setWidth(Gdx.graphics.getWidth() / 5 * 4);
		hsscrollPane.setHeight(Gdx.graphics.getHeight() / 3 * 2);
		hsscrollPane.layout();
		// This centres the pane; on a 1080 x 1920 screen it sits at (108, 320).
		hsscrollPane.setPosition(Gdx.graphics.getWidth() / 2 - hsscrollPane.getWidth() / 2f,
				Gdx.graphics.getHeight() / 2 - hsscrollPane.getHeight() / 2f);
		getStage().addActor(hsscrollPane);

		helphandRefresh_heroe();
	}

}
