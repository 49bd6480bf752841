package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 30, 抓羊 in practice: fire while the sheep is under the catcher -> won; fire before it comes -> lost. */
public class CatchSheepTest extends GameHarness {

    @BeforeClass
    public static void openPractice() throws Exception {
        choose(7);
    }

    /**
     * Plays 抓羊 and fires once the walking sheep is within the given distance before (or past)
     * the catcher; gives the board.
     */
    private static Object fireWithSheepAt(final int fromCatcher) throws Exception {
        waitForScreen("TutorialScreen");
        press(RIGHT);
        playFromStageScreen();
        assertEquals("抓羊", utils("playerName"));
        Object scene = game();
        final Object sheep = get(scene, "yangSprite");
        final int catcher = x(get(scene, "jingSprite"));
        // Negative distances mean the sheep is still before the catcher.
        waitUntil("the sheep " + fromCatcher + " px from the catcher", 10000, () -> x(sheep) >= catcher + fromCatcher);
        Object board = board();
        press(FIRE);
        assertFalse((Boolean) get(scene, "canMove"));
        int stopped = x(sheep) - catcher;
        // The sheep may move up to 12 px between the wait ending and the fire press taking effect.
        // For -6, a stop anywhere from -6 to 6 passes.
        assertTrue("stopped at " + stopped, stopped >= fromCatcher && stopped <= fromCatcher + 12);
        return board;
    }

    @Test
    public void firingWithTheSheepUnderTheCatcherWins() throws Exception {
        // At -6 the sheep is under the catcher. At -90 it has not arrived yet.
        Object board = fireWithSheepAt(-6);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
    }

    @Test
    public void firingBeforeTheSheepComesLoses() throws Exception {
        Object lives = utils("lives");
        Object board = fireWithSheepAt(-90);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "lost"));
        assertFalse((Boolean) get(board, "won"));
        // In practice a loss costs no life.
        assertEquals(lives, utils("lives"));
    }
}
