/*
 * Builds a libGDX button that lays out two image-and-label pairs in one table row, in the order
 * image, label, image2, label2. The style given to the constructor supplies the font and font
 * colour for both labels, while setStyle and draw later change only the first label's style. On
 * each draw the first label's colour is picked from the button's current state, then the table
 * draws all four cells. The protected updateImage hook runs at the start of each draw and from
 * setStyle.
 */
package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

/**
 * ImageTextButtonDouble is a {@link Button} with two images and two labels
 */
public class ImageTextButtonDouble extends Button {
    /**
     * Assigned in setStyle, which narrows the superclass ButtonStyle to ImageTextButtonStyle; draw
     * reads its font colours from here.
     */
    private ImageTextButtonStyle style;
    private final Image image;
    private final Label label;
    private final Image image2;
    private final Label label2;

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        updateImageDim();
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        updateImageDim();
    }

    /**
     * Creates a button with an image, a label, an image and a label.
     */
    public ImageTextButtonDouble(Sprite img1, String text, Sprite img2, String text2, ImageTextButtonStyle style) {
        super(style);
        // Every cell gets 3 units of spacing from its neighbours by default.
        defaults().space(3);

        image = new Image(img1);
        // Scaling.fill keeps the sprite's aspect ratio while scaling it to cover the whole image
        // area.
        image.setScaling(Scaling.fill);
        image.setAlign(Align.center);

        // Each label gets its own LabelStyle, so the colour that draw writes into the first
        // label's style does not reach the second label.
        label = new Label(text, new LabelStyle(style.font, style.fontColor));
        label.setAlignment(Align.center);

        image2 = new Image(img2);
        image2.setScaling(Scaling.fill);
        image2.setAlign(Align.center);

        label2 = new Label(text2, new LabelStyle(style.font, style.fontColor));
        label2.setAlignment(Align.center);

        // With no row() call between the adds, the four cells sit side by side in a single row.
        add(image);
        add(label);
        add(image2);
        add(label2);

        // Sizes the button to its preferred size now that all four cells exist.
        setSize(getPrefWidth(), getPrefHeight());
    }

    public void setStyle(ButtonStyle style) {
        // Anything other than an ImageTextButtonStyle is rejected, since draw and the labels need
        // its font and colour fields.
        if (!(style instanceof ImageTextButtonStyle))
            throw new IllegalArgumentException("style must be a ImageTextButtonStyle.");
        super.setStyle(style);
        this.style = (ImageTextButtonStyle) style;
        // The null checks let this run before the final fields are assigned, as when the Button
        // constructor calls setStyle.
        if (image != null && image2 != null) updateImage();
        if (label != null) {
            LabelStyle labelStyle = label.getStyle();
            labelStyle.font = this.style.font;
            labelStyle.fontColor = this.style.fontColor;
            label.setStyle(labelStyle);
        }
    }

    /**
     * Returns the button's style. Modifying the returned style may not have an effect until
     * {@link #setStyle(ButtonStyle)} is called.
     */
    public ImageTextButtonStyle getStyle() {
        return style;
    }

    public void draw(Batch batch, float parentAlpha) {
        updateImage();
        Color fontColor;
        // Priority is disabled, pressed, checked, over, then plain, and a state whose colour is
        // null falls through to the next. Example: a checked button under the pointer uses
        // checkedOverFontColor if set, else checkedFontColor; with checkedFontColor null it goes
        // on to overFontColor.
        if (isDisabled() && style.disabledFontColor != null) {
            fontColor = style.disabledFontColor;
        } else if (isPressed() && style.downFontColor != null) {
            fontColor = style.downFontColor;
        } else if (isChecked() && style.checkedFontColor != null) {
            fontColor = (isOver() && style.checkedOverFontColor != null) ? style.checkedOverFontColor : style.checkedFontColor;
        } else if (isOver() && style.overFontColor != null) {
            fontColor = style.overFontColor;
        } else {
            fontColor = style.fontColor;
        }
        // A null result leaves the label's last colour in place; the colour is written before
        // super.draw renders the children, so it shows in this frame.
        if (fontColor != null) label.getStyle().fontColor = fontColor;

        super.draw(batch, parentAlpha);
    }

    /**
     * Returns the button's first image.
     */
    public Image getImage() {
        return image;
    }

    public Image getImage2() {
        return image2;
    }

    /**
     * Returns the cell containing the button's image, or null.
     */
    public Cell<Image> getImageCell() {
        return getCell(image);
    }

    public Cell<Image> getImage2Cell() {
        return getCell(image2);
    }

    /**
     * Returns the button's label.
     */
    public Label getLabel() {
        return label;
    }

    /**
     * Returns the cell containing the button's label.
     */
    public Cell getLabelCell() {
        return getCell(label);
    }

    public Cell getLabel2Cell() {
        return getCell(label2);
    }

    /**
     * Sets the button's text.
     */
    public void setText(CharSequence text) {
        label.setText(text);
    }

    public void setText2(CharSequence text) {
        label2.setText(text);
    }

    /**
     * Returns the button's text.
     */
    public String getText() {
        return label.getText().toString();
    }

    public String getText2() {
        return label2.getText().toString();
    }

    private void updateImageDim() {

    }


    /**
     * Empty here; a subclass that overrides it can refresh the images before each draw and after a
     * style change.
     */
    protected void updateImage() {
    }

}
