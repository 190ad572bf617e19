/*
 * A libGDX screen that draws a loading picture while the game's shared asset manager loads, then
 * builds the sprites and moves to the Asking state. render handles the loading only; the other
 * Screen callbacks are empty, and dispose frees the sprite batch.
 */
package com.solvirio.microtowerdefense.battle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solvirio.microtowerdefense.MicroTowerDefense;
import com.solvirio.microtowerdefense.ResourceController;
import com.solvirio.microtowerdefense.menus.LoadingGraph;

public class GameScreen implements Screen {

    final MicroTowerDefense game;

    /**
     * Created together with the screen and freed in dispose.
     */
    SpriteBatch titleBatch = new SpriteBatch();
    private LoadingGraph loadingGraph = new LoadingGraph(LoadingGraph.LoadingGraphType.LoadingPicture);
    private ScreenState state = ScreenState.Loading;


    GameScreen(final MicroTowerDefense gam){
        this.game = gam;
        }

    protected enum ScreenState {
        Loading, Asking,}

    @Override
    public void render(float delta) {
        if (state == ScreenState.Loading) {
            loadingGraph.act(titleBatch, delta, getResourceController().getAssetmanager().getProgress(), -1);
            // update() returns true once every queued asset is loaded; the sprites are then built
            // once, the loading graph is freed and the state change keeps this block from running
            // again, so render draws nothing in Asking.
            if (getResourceController().getAssetmanager().update()) {
                getResourceController().intitalizeSprites();
                loadingGraph.dispose();
                state = ScreenState.Asking;
            }
        }
    }


    void initActors() {
    }


    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        titleBatch.dispose();
    }

    ResourceController getResourceController() {
        // Reads the assets from the running application listener cast to MicroTowerDefense, and
        // not from the game field.
        return ((MicroTowerDefense) Gdx.app.getApplicationListener()).assets;
    }
}
