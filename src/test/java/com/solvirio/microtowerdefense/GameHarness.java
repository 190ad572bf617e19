package com.solvirio.microtowerdefense;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.solvirio.microtowerdefense.desktop.DesktopLauncher;
import com.solvirio.microtowerdefense.menus.MainMenuScreen;

/**
 * Test harness: runs the game as the desktop launcher builds it on libGDX's headless backend. The
 * test thread drives the frames itself, a GL20 stand-in answers for the missing GPU, the window is
 * 480x800 and the input processor the game sets is kept so tests can type into it. Preferences are
 * written to a fresh temporary folder.
 */
public class GameHarness extends HeadlessApplication {
    public final MicroTowerDefense game;
    private final File prefsDir;
    private final Map<String, Preferences> prefs = new HashMap<>();

    static {
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    Class<?> r = method.getReturnType();
                    if (args != null) {
                        for (Object a : args) {
                            // Shaders compile, programs link, sizes and counts are generous.
                            if (a instanceof IntBuffer && method.getName().startsWith("glGet")) ((IntBuffer) a).put(((Buffer) a).position(), 4096);
                            if (a instanceof FloatBuffer && method.getName().startsWith("glGet")) ((FloatBuffer) a).put(((Buffer) a).position(), 1f);
                        }
                    }
                    if (method.getName().equals("glGetProgramiv") || method.getName().equals("glGetShaderiv")) {
                        ((IntBuffer) args[2]).put(((Buffer) args[2]).position(), 1);
                    }
                    if (method.getName().equals("glCheckFramebufferStatus")) return GL20.GL_FRAMEBUFFER_COMPLETE;
                    if (r == int.class) return 1;
                    if (r == boolean.class) return true;
                    if (r == float.class) return 0f;
                    if (r == String.class) return "";
                    return null;
                });
    }

    /** A 480x800 window; changing the mode resizes the game on the next frame, as a window does. */
    static class WindowGraphics extends MockGraphics {
        int width = 480, height = 800;

        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public int getBackBufferWidth() { return width; }
        @Override public int getBackBufferHeight() { return height; }
        @Override public float getDeltaTime() { return 1 / 60f; }

        @Override
        public boolean setWindowedMode(int w, int h) {
            boolean changed = w != width || h != height;
            width = w;
            height = h;
            if (changed) Gdx.app.postRunnable(() -> Gdx.app.getApplicationListener().resize(width, height));
            return true;
        }
    }

    /** Keeps the processor the game sets, which the headless mock input drops. */
    static class KeptInput extends MockInput {
        InputProcessor processor;

        @Override public void setInputProcessor(InputProcessor processor) { this.processor = processor; }
        @Override public InputProcessor getInputProcessor() { return processor; }
        @Override public long getCurrentEventTime() { return System.nanoTime(); }
    }

    private GameHarness(MicroTowerDefense game, File prefsDir) throws Exception {
        super(game);
        this.game = game;
        this.prefsDir = prefsDir != null ? prefsDir : Files.createTempDirectory("mtd-prefs").toFile();
        Gdx.graphics = new WindowGraphics();
        Gdx.input = new KeptInput();
    }

    /** Frames are driven by the test thread, not by a loop of the backend's own. */
    @Override
    protected void mainLoop() {
    }

    @Override
    public Preferences getPreferences(String name) {
        return prefs.computeIfAbsent(name, n -> new HeadlessPreferences(new HeadlessFileHandle(new File(prefsDir, n), FileType.Absolute)));
    }

    /** Builds the game as the desktop launcher does, starts it and runs it until the main menu asks. */
    public static GameHarness start() throws Exception {
        return start(game -> { });
    }

    /** As start(), with a step between building the game and starting it, as a launcher's flavour has. */
    public static GameHarness start(java.util.function.Consumer<MicroTowerDefense> flavour) throws Exception {
        return start(DesktopLauncher.createGame(), null, flavour);
    }

    /** Starts the game again on the preferences this run saved, as a player's next start does. */
    public GameHarness startAgain() throws Exception {
        return start(DesktopLauncher.createGame(), prefsDir, game -> { });
    }

    /** The desktop game on a network that answers as given. */
    public static GameHarness start(boolean network, java.util.function.Consumer<MicroTowerDefense> flavour) throws Exception {
        return start(new MicroTowerDefense(new com.solvirio.microtowerdefense.desktop.OrientationManagerDesktop(), () -> network,
                DataController.Platform.Desktop, "v1.0"), null, flavour);
    }

    private static GameHarness start(MicroTowerDefense game, File prefsDir, java.util.function.Consumer<MicroTowerDefense> flavour) throws Exception {
        GameHarness h = new GameHarness(game, prefsDir);
        flavour.accept(h.game);
        h.game.create();
        h.game.resize(480, 800);
        h.until(() -> h.game.getScreen() instanceof MainMenuScreen
                && "Asking".equals(String.valueOf(field(h.game.getScreen(), "state"))), 2000);
        return h;
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            executeRunnables();
            game.render();
        }
    }

    /** Runs frames until the condition holds; fails after max frames. */
    public void until(java.util.function.BooleanSupplier condition, int max) {
        for (int i = 0; i < max; i++) {
            if (condition.getAsBoolean()) return;
            frames(1);
            if (i % 20 == 19) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        throw new AssertionError("condition not reached after " + max + " frames");
    }

    /** Runs frames until the condition holds, for work that other threads finish (cloud calls); fails after millis. */
    public void waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in " + millis + " ms");
            frames(1);
            Thread.sleep(5);
        }
    }

    public InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** Presses and releases a key through the input processor the game has set. */
    public void key(int keycode) {
        input().keyDown(keycode);
        input().keyUp(keycode);
        frames(1);
    }

    /** Touches the middle of the actor and lets go, through the input processor the game has set. */
    public void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        input().touchDown((int) p.x, (int) p.y, 0, 0);
        input().touchUp((int) p.x, (int) p.y, 0, 0);
        frames(1);
    }

    /** The stages that take input now, front first. */
    public java.util.List<Stage> stages() {
        java.util.List<Stage> list = new java.util.ArrayList<>();
        if (input() instanceof Stage) list.add((Stage) input());
        if (input() instanceof InputMultiplexer) {
            for (InputProcessor p : ((InputMultiplexer) input()).getProcessors()) if (p instanceof Stage) list.add((Stage) p);
        }
        return list;
    }

    /** Touches beside the actor, drags onto its middle and lets go there. */
    public void drag(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        input().touchDown((int) p.x + 60, (int) p.y, 0, 0);
        input().touchDragged((int) p.x + 30, (int) p.y, 0);
        input().touchDragged((int) p.x, (int) p.y, 0);
        input().touchUp((int) p.x, (int) p.y, 0, 0);
        frames(1);
    }

    /** Swipes across the actor, dx pixels to the right (negative: to the left), quickly enough to fling. */
    public void fling(Actor actor, int dx) throws InterruptedException {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(p);
        input().touchDown((int) p.x, (int) p.y, 0, 0);
        for (int i = 1; i <= 4; i++) {
            Thread.sleep(5);
            input().touchDragged((int) p.x + dx * i / 4, (int) p.y, 0);
        }
        input().touchUp((int) p.x + dx, (int) p.y, 0, 0);
        frames(1);
    }

    public Stage stage() {
        return stages().get(0);
    }

    public <T extends Actor> T find(Class<T> type, java.util.function.Predicate<T> match) {
        for (Stage s : stages()) {
            T found = find(s.getRoot(), type, match);
            if (found != null) return found;
        }
        return null;
    }

    public static <T extends Actor> T find(Group root, Class<T> type, java.util.function.Predicate<T> match) {
        for (Actor a : root.getChildren()) {
            if (type.isInstance(a) && match.test(type.cast(a))) return type.cast(a);
            if (a instanceof Group) {
                T found = find((Group) a, type, match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public TextButton button(String text) {
        return find(TextButton.class, b -> shown(b) && text.equals(b.getText().toString()));
    }

    /** Whether a player sees the actor: it and its parents are visible and its middle is in the window. */
    public static boolean shown(Actor a) {
        for (Actor p = a; p != null; p = p.getParent()) if (!p.isVisible()) return false;
        if (a.getStage() == null) return false;
        Vector2 c = a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
        return c.x >= 0 && c.y >= 0 && c.x <= a.getStage().getWidth() && c.y <= a.getStage().getHeight();
    }

    public Label label(String text) {
        return find(Label.class, l -> shown(l) && text.contentEquals(l.getText()));
    }

    public static Object field(Object target, String name) {
        try {
            for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    f.setAccessible(true);
                    return f.get(target);
                } catch (NoSuchFieldException e) {
                    // look in the superclass
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }
}
