package lau.main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the real MIDlet headless in MicroEmulator, once per test class (each class runs in a JVM
 * of its own), and reaches its objects by reflection: they belong to MicroEmulator's class loader.
 */
public abstract class GameHarness {
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    protected static Object midlet;
    protected static Object canvas;

    @BeforeClass
    public static void startGame() throws Exception {
        start("360");
    }

    /** Starts the program on a display of this width, and waits for its main menu. */
    protected static void start(final String displayWidth) throws Exception {
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(new String[] {"--resizableDevice", displayWidth, "360", "lau.main.Midlet"});
            }
        });
        host.setDaemon(true);
        host.start();
        long end = System.currentTimeMillis() + 20000;
        while (MIDletBridge.getCurrentMIDlet() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        midlet = MIDletBridge.getCurrentMIDlet();
        canvas = get(midlet, "canvas");
        waitForScreen("MenuScreen");
    }

    protected static Class<?> type(String name) throws Exception {
        return midlet.getClass().getClassLoader().loadClass(name);
    }

    private static Field field(Object target, String name) throws Exception {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** A field of an object, or a static field when target is a Class. */
    protected static Object get(Object target, String name) throws Exception {
        return field(target, name).get(target instanceof Class ? null : target);
    }

    protected static void set(Object target, String name, Object value) throws Exception {
        field(target, name).set(target instanceof Class ? null : target, value);
    }

    /** A static field of unnamed.GameUtils. */
    protected static Object utils(String name) throws Exception {
        return get(type("unnamed.GameUtils"), name);
    }

    protected static void setUtils(String name, Object value) throws Exception {
        set(type("unnamed.GameUtils"), name, value);
    }

    protected static Object call(Object target, String name, Object... args) throws Exception {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    return m.invoke(target instanceof Class ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    protected static Object screen() throws Exception {
        return get(canvas, "currentScreen");
    }

    protected static String screenName() throws Exception {
        Object s = screen();
        return s == null ? "" : s.getClass().getSimpleName();
    }

    /** Presses and releases each key, a few frames apart, as a player would. */
    protected static void press(int... keys) throws Exception {
        for (int key : keys) {
            call(canvas, "keyPressed", key);
            call(canvas, "keyReleased", key);
            Thread.sleep(120);
        }
    }

    /** On a fresh main menu (selection 0): moves down to the item and chooses it with fire. */
    protected static void choose(int item) throws Exception {
        waitForScreen("MenuScreen");
        for (int i = 0; i < item; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** From a stage screen (story, challenge or practice): on through loading and help to play. */
    protected static void playFromStageScreen() throws Exception {
        press(FIRE);
        waitForScreen("LevelScreen");
        press(FIRE);
        waitForScreen("StageScreen");
        press(FIRE);
        waitForScreen("GameHud");
    }

    /** The player figure of the game being played, whose flags end the round. */
    protected static Object board() throws Exception {
        return call(call(get(midlet, "currentGame"), "getScene"), "getBar");
    }

    /** The scene of the game being played. */
    protected static Object game() throws Exception {
        return call(get(midlet, "currentGame"), "getScene");
    }

    protected static int x(Object sprite) throws Exception {
        return (Integer) call(sprite, "getX");
    }

    /** Something on the screen that a test waits for; it may press keys as it watches. */
    protected interface Sight {
        boolean seen() throws Exception;
    }

    /** Watches the screen every few milliseconds until the sight shows, and fails after millis. */
    protected static void waitUntil(String what, long millis, Sight sight) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!sight.seen()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not seen in time: " + what);
            }
            Thread.sleep(5);
        }
    }

    /** Whether the round of this board has ended, won or lost. */
    protected static boolean roundOver(Object board) throws Exception {
        return (Boolean) get(board, "won") || (Boolean) get(board, "lost");
    }

    private static int heldKey;

    /** Holds left or right while the figure at figureX is more than 3 px from x, and lets go near it. */
    protected static void walkToward(int figureX, int x) throws Exception {
        int key = figureX < x - 3 ? RIGHT : figureX > x + 3 ? LEFT : 0;
        if (key != heldKey) {
            if (heldKey != 0) {
                call(canvas, "keyReleased", heldKey);
            }
            if (key != 0) {
                call(canvas, "keyPressed", key);
            }
            heldKey = key;
        }
    }

    protected static void waitForScreen(String name) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!screenName().equals(name)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("expected screen " + name + " but it is " + screenName());
            }
            Thread.sleep(20);
        }
    }
}
