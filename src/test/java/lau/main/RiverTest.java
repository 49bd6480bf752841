package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 23, 跳河 in the story: fire while the stack's top drop is red -> won; on another colour a fall -> lost. */
public class RiverTest extends GameHarness {

    /**
     * Plays the stage and fires when the top of the moving stack is a red drop (its first reds
     * drops), or two drops past the red ones; gives the board.
     */
    private static Object jumpOn(final boolean red) throws Exception {
        playFromStageScreen();
        final Object scene = game();
        // readValue(2) is the count of red drops at the stack's bottom; this stage has 4.
        final int reds = (Integer) call(scene, "readValue", 2);
        assertEquals(4, reds);
        waitUntil(red ? "a red top" : "a top past the red drops", 10000, () -> {
            int top = (Integer) get(scene, "currentIndex");
            // A top at most reds-3, or at least reds+2, leaves a margin, so the stack moving on
            // before the press still lands on the intended side.
            return red ? top <= reds - 3 : top >= reds + 2;
        });
        Object board = board();
        press(FIRE);
        // Indexes below reds are the red drops.
        assertEquals(red, (Integer) get(scene, "currentIndex") < reds);
        return board;
    }

    @Test
    public void aJumpOffRedFallsAndLosesALifeThenAJumpOnRedWins() throws Exception {
        setUtils("moveCount", 5);
        choose(0);
        waitForScreen("ResultScreen");
        int lives = (Integer) utils("lives");
        Object board = jumpOn(false);
        waitForScreen("ResultScreen");
        assertTrue((Boolean) get(board, "lost"));
        // The fall hides the sprite.
        assertFalse((Boolean) call(get(board, "sprite"), "isVisible"));
        assertEquals(lives - 1, utils("lives"));
        // A loss keeps the stage at 5 and only the win moves it to 6; the life lost stays lost.
        assertEquals(5, utils("moveCount"));

        board = jumpOn(true);
        waitForScreen("ResultScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
        assertEquals(lives - 1, utils("lives"));
        assertEquals(6, utils("moveCount"));
        call(midlet, "showMainMenu");
    }
}
