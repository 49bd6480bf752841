package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 12, 13 and 14: the ready overlay, its help, the in-game menu, and leaving with the progress saved. */
public class InGameTest extends GameHarness {

    @Test
    public void readyOverlayHelpInGameMenuAndReturnToTheMainMenu() throws Exception {
        choose(7);
        waitForScreen("TutorialScreen");
        press(FIRE);
        waitForScreen("LevelScreen");
        press(FIRE);
        waitForScreen("StageScreen");
        Object game = get(midlet, "currentGame");

        // The overlay's right soft key shows the game's help; its ok comes back.
        press(RIGHT_SOFT);
        waitForScreen("LevelScreen");
        press(FIRE);
        waitForScreen("StageScreen");

        // The in-game menu's help, opened before the first start, comes back to the menu.
        press(LEFT_SOFT);
        waitForScreen("SettingsMenu");
        press(DOWN, DOWN, FIRE);
        waitForScreen("AboutScreen");
        press(RIGHT_SOFT);
        waitForScreen("SettingsMenu");
        press(FIRE);
        waitForScreen("StageScreen");

        press(FIRE);
        waitForScreen("GameHud");
        assertSame(game, screen());

        // During play the left soft key brings back the overlay, the game held behind it.
        press(LEFT_SOFT);
        waitForScreen("StageScreen");
        assertSame(game, get(midlet, "currentGame"));
        Object time = get(game, "displayTime");
        Thread.sleep(1500);
        assertEquals(time, get(game, "displayTime"));

        press(LEFT_SOFT);
        waitForScreen("SettingsMenu");
        press(DOWN, FIRE);
        assertFalse((Boolean) get(canvas, "musicOn"));
        press(FIRE);
        assertTrue((Boolean) get(canvas, "musicOn"));
        press(RIGHT_SOFT);
        waitForScreen("StageScreen");

        // Return to the main menu: no comes back to the in-game menu, yes saves the progress.
        press(LEFT_SOFT);
        waitForScreen("SettingsMenu");
        press(UP, FIRE);
        waitForScreen("ReturnConfirmScreen");
        press(RIGHT_SOFT);
        waitForScreen("SettingsMenu");
        setUtils("playCount", 2);
        setUtils("lastScore", 7);
        press(UP, FIRE);
        waitForScreen("ReturnConfirmScreen");
        press(LEFT_SOFT);
        waitForScreen("MenuScreen");
        Object store = call(type("javax.microedition.rms.RecordStore"), "openRecordStore", "progress", false);
        assertEquals("27", new String((byte[]) call(store, "getRecord", 1)));
    }
}
