package com.solvirio.microtowerdefense.menus.helper;

import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;

/**
 * An {@link ImageTextButton} with its image above its text.
 */
public class ImageTextButtonVertical extends ImageTextButton {

    public ImageTextButtonVertical(String text, ImageTextButtonStyle style) {
        super(text, style);
        // ImageTextButton puts both cells in one row; this puts the label on a row of its own.
        clearChildren();
        add(getImage()).row();
        add(getLabel());
        setSize(getPrefWidth(), getPrefHeight());
    }
}
