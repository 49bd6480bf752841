/*
 * Checks the state right after start, the main menu's key navigation, and pausing when the canvas
 * is hidden.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1, 2 and 15: the start, the main menu and the pause. */
public class StartTest extends GameHarness {

    @Test
    public void startShowsTheMainMenuAndItsFirstPaintClearsTheSplash() throws Exception {
        assertEquals(2, utils("mode"));
        // Gives the first paint time to clear the splash screen.
        Thread.sleep(300);
        assertNull(get(midlet, "splashScreen"));
        assertTrue((Boolean) get(canvas, "musicOn"));
        assertTrue(((Thread) get(canvas, "thread")).isAlive());
    }

    @Test
    public void menuSelectionMovesAndWraps() throws Exception {
        Object menu = screen();
        set(menu, "selectedItem", 0);
        press(UP);
        // Up from item 0 wraps to 8, and item 8 later wraps forward to 0, so the menu cycles
        // through items 0 to 8.
        assertEquals(8, get(menu, "selectedItem"));
        // Down, '6' and Right each move forward one item: 8 to 0, 1 and then 2.
        press(DOWN, '6', RIGHT);
        assertEquals(2, get(menu, "selectedItem"));
        // '2', Left and '4' each move back one item: 2 to 1, 0 and then 8.
        press('2', LEFT, '4');
        assertEquals(8, get(menu, "selectedItem"));
        press('8');
        assertEquals(0, get(menu, "selectedItem"));
    }

    @Test
    public void hidingTheProgramPausesAndAnyKeyResumes() throws Exception {
        Object menu = screen();
        call(canvas, "hideNotify");
        assertEquals(3, get(menu, "state"));
        // A second hide keeps the pause state instead of toggling it.
        call(canvas, "hideNotify");
        assertEquals(3, get(menu, "state"));
        press('7');
        // Any key resumes without moving the selection.
        assertEquals(0, get(menu, "state"));
        assertEquals(0, get(menu, "selectedItem"));
    }
}
