/*
 * Runs its tests in name order within one program: settings, then help, then the exit question.
 * The exit question's yes path stops the program, so it must come last. The first two tests return
 * to MenuScreen, so each choose starts on a fresh menu.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 7, 9 and 11: settings, help and the exit question (its yes ends the program). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuItemsTest extends GameHarness {

    @Test
    public void aSettingsToggleTheMusicAndGoBack() throws Exception {
        choose(3);
        waitForScreen("SettingsScreen");
        press(FIRE);
        assertFalse((Boolean) get(canvas, "musicOn"));
        // FIRE turned the music off; key 5 turns it back on.
        press('5');
        assertTrue((Boolean) get(canvas, "musicOn"));
        press(RIGHT_SOFT);
        waitForScreen("MenuScreen");
    }

    @Test
    public void bHelpScrollsAndGoesBack() throws Exception {
        choose(5);
        waitForScreen("AboutScreen");
        Object pager = get(screen(), "textBox");
        Thread.sleep(200);
        // Key 8 pages the help down by one page, and key 2 pages it back up.
        press('8');
        assertEquals(1, get(pager, "pageOffset"));
        press('2');
        assertEquals(0, get(pager, "pageOffset"));
        press(RIGHT_SOFT);
        waitForScreen("MenuScreen");
    }

    @Test
    public void cExitAsksNoGoesBackYesShowsMoreGamesWhichEnds() throws Exception {
        choose(8);
        Object menu = screen();
        assertEquals(1, get(menu, "state"));
        press(RIGHT_SOFT);
        assertEquals(0, get(menu, "state"));
        // FIRE asks again, since the selection is still on exit; LEFT_SOFT answers yes and gives
        // state 2, whose RIGHT_SOFT ends the program.
        press(FIRE, LEFT_SOFT);
        assertEquals(2, get(menu, "state"));
        press(RIGHT_SOFT);
        assertFalse((Boolean) get(canvas, "running"));
    }
}
