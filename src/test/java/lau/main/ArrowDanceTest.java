/*
 * Drives the arrow game through reflection on the live scene. Each test enters the game, reads
 * which arrow is lit, presses keys, and then checks the board's won and lost flags once the
 * tutorial screen returns. highlightedKey polls the arrow at the scene's current index until its
 * action is 9 or more, then maps actions 9 to 12 through KEYS.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 19, 劲舞团 in practice: each highlighted arrow's direction; all -> won, a wrong one -> lost. */
public class ArrowDanceTest extends GameHarness {
    /** The keys of the highlighted actions 9..12: up, down, left, right. */
    private static final int[] KEYS = {UP, DOWN, LEFT, RIGHT};

    @BeforeClass
    public static void openPractice() throws Exception {
        choose(7);
    }

    private static Object play() throws Exception {
        waitForScreen("TutorialScreen");
        // The number of right presses before playFromStageScreen picks the game; the other tests
        // in this package use other counts.
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        playFromStageScreen();
        return call(get(midlet, "currentGame"), "getScene");
    }

    /** Waits for the arrow at current to light up, and gives the key of its direction. */
    private static int highlightedKey(Object scene) throws Exception {
        // Polls every 10 ms and fails after five seconds with no lit arrow, so the test cannot
        // hang.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            Object arrow = ((Object[]) get(scene, "arrows"))[(Integer) get(scene, "current")];
            int action = (Byte) call(arrow, "getAction");
            if (action >= 9) {
                return KEYS[action - 9];
            }
            assertTrue("no arrow lit up", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void everyArrowMatchedWins() throws Exception {
        Object scene = play();
        Object board = board();
        int arrows = ((Object[]) get(scene, "arrows")).length;
        assertEquals(10, arrows);
        // The arrows are answered from the last index down, so current must equal i before each
        // press: ten arrows take it from 9 to 0, and it reads -1 after the last.
        for (int i = arrows - 1; i >= 0; i--) {
            assertEquals(i, get(scene, "current"));
            press(highlightedKey(scene));
        }
        assertEquals(-1, get(scene, "current"));
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
    }

    @Test
    public void aWrongDirectionLoses() throws Exception {
        Object scene = play();
        Object board = board();
        Object lives = utils("lives");
        press(highlightedKey(scene));
        int key = highlightedKey(scene);
        // This is down when the answer is up and up otherwise, so the key is always wrong.
        press(key == UP ? DOWN : UP);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "lost"));
        // The first correct press moved current from 9 to 8, and the wrong press leaves it there.
        assertEquals(8, get(scene, "current"));
        assertEquals(lives, utils("lives"));
    }
}
