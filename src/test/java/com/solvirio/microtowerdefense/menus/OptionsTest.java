/*
 * Exercises the options screen reached from the game menu: its two volume sliders, which write
 * MUSICVOLUME, SOUNDVOLUME and the sound switch, and the in-game help toggle. It also covers the
 * two-step progress reset, whose question offers a tick and a cancel button. The last test enters
 * a sequence of M and S keys and help taps; the reset button then also grants 1000 fried chicken,
 * and a second press adds none. The helpers build on ResearchLabTest's inGameMenu, profile, screen
 * and saved.
 */
package com.solvirio.microtowerdefense.menus;

import static com.solvirio.microtowerdefense.menus.ResearchLabTest.inGameMenu;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.profile;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.saved;
import static com.solvirio.microtowerdefense.menus.ResearchLabTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.GameHarness;
import com.solvirio.microtowerdefense.MicroTowerDefense.TScreenType;

public class OptionsTest {

    /**
     * Starts at the game menu with the given bought fried chicken, then taps Options and waits for
     * the options screen.
     */
    static GameHarness inOptions(int friedChicken) throws Exception {
        GameHarness h = inGameMenu(friedChicken);
        h.tap(h.button("Options"));
        h.until(() -> screen(h) == TScreenType.Options, 10);
        return h;
    }

    static Slider slider(GameHarness h, String field) {
        return (Slider) GameHarness.field(h.game.getScreen(), field);
    }

    @Test
    public void slidersSetTheVolumesAndHelpToggles() throws Exception {
        GameHarness h = inOptions(0);
        Preferences prefs = Gdx.app.getPreferences("com.solvirio.microtowerdefense.ADMIN");

        slider(h, "ossmusic").setValue(30);
        assertEquals(30, prefs.getInteger("MUSICVOLUME", -1));
        slider(h, "osssound").setValue(0);
        assertEquals(0, prefs.getInteger("SOUNDVOLUME", -1));
        // A sound volume of 0 also switches sound off, and 60 switches it back on.
        assertFalse(h.game.datacontroller.isSoundOn());
        slider(h, "osssound").setValue(60);
        assertTrue(h.game.datacontroller.isSoundOn());

        boolean help = profile(h).getInteractive_help_isenabled();
        // The button's label names the action, so the text to tap depends on the current state,
        // and afterwards the opposite label must exist.
        h.tap(h.button(help ? "Disable in-game help" : "Enable in-game help"));
        assertEquals(!help, profile(h).getInteractive_help_isenabled());
        assertNotNull(h.button(help ? "Enable in-game help" : "Disable in-game help"));
    }

    @Test
    public void resetAsksAndThenWipesProgress() throws Exception {
        GameHarness h = inOptions(50);
        profile(h).debug_setlevelandfriedchicken(7, 50, 20, 1);

        h.tap(h.button("Reset game progress"));
        ImageButton[] answers = answers(h);
        // answers[1] is the cancel button, so the seeded level 7 stays.
        h.tap(answers[1]);
        assertEquals(7, profile(h).getCurrentLevel());

        h.tap(h.button("Reset game progress"));
        h.tap(answers(h)[0]);
        assertEquals(1, profile(h).getCurrentLevel());
        assertEquals(0, profile(h).getTotalFriedChickensBuyed());
        // The counter label shows the new total, and the saved profile also restarts at level 1.
        assertEquals("0", counter(h));
        assertEquals(1, saved().getCurrentLevel());
    }

    /** The fried-chicken counter's text. */
    static String counter(GameHarness h) {
        return ((Label) GameHarness.field(h.game.getScreen(), "deflaremainingfriedchicken")).getText().toString();
    }

    /** The tick and the cancel button of the reset question. */
    static ImageButton[] answers(GameHarness h) {
        TextButton question = (TextButton) GameHarness.field(h.game.getScreen(), "osresetProgressButton_l2");
        assertTrue(GameHarness.shown(question));
        ImageButton[] answers = new ImageButton[2];
        int n = 0;
        // Collects the ImageButton children in child order; more than two would overrun the array,
        // and fewer leave nulls.
        for (Actor a : question.getChildren()) if (a instanceof ImageButton) answers[n++] = (ImageButton) a;
        return answers;
    }

    @Test
    public void secretSequenceGivesItsBonusOnce() throws Exception {
        GameHarness h = inOptions(0);
        slider(h, "ossmusic").setValue(20);
        slider(h, "osssound").setValue(70);

        h.key(Keys.M);
        h.key(Keys.S);
        h.tap(h.find(TextButton.class, b -> GameHarness.shown(b) && b.getText().toString().endsWith("in-game help")));
        h.key(Keys.M);
        h.key(Keys.S);
        h.key(Keys.M);
        h.key(Keys.S);
        h.tap(h.find(TextButton.class, b -> GameHarness.shown(b) && b.getText().toString().endsWith("in-game help")));
        h.tap(h.button("Reset game progress"));
        // The bonus appears at once as 1000 bought fried chicken, up from the 0 seeded by
        // inOptions, and in the counter.
        assertEquals(1000, profile(h).getTotalFriedChickensBuyed());
        assertEquals("1000", counter(h));
        h.tap(answers(h)[1]);
        h.tap(h.button("Reset game progress"));
        assertEquals(1000, profile(h).getTotalFriedChickensBuyed());
        // The second reset press leaves the total at 1000, so the bonus is granted once, and the
        // saved profile holds the same total.
        assertEquals(1000, saved().getTotalFriedChickensBuyed());
    }
}
