/*
 * Subclass of libGDX's ShapeRenderer that declares no members of its own.
 */
package com.solvirio.microtowerdefense.misc;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class ShaperendererArcx extends ShapeRenderer {
}
