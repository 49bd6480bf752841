/*
 * Drives the practice grid with the arrow keys, then plays its first two games and ends each round
 * by setting the board's flags. It expects the grid back after each round and the main menu after
 * RIGHT_SOFT.
 */
package lau.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 10: practice, a grid of games; a round's end comes back to the grid. */
public class PracticeTest extends GameHarness {

    @Test
    public void theGridMovesPlaysTheChosenGameAndComesBack() throws Exception {
        choose(7);
        waitForScreen("TutorialScreen");
        Object grid = screen();
        // Trace: RIGHT goes from 0 to 1, DOWN from 1 to 5, UP and LEFT twice end on 7, and RIGHT
        // wraps 7 back to 0.
        press(RIGHT);
        assertEquals(1, get(grid, "selected"));
        press(DOWN);
        assertEquals(5, get(grid, "selected"));
        press(UP, LEFT, LEFT);
        assertEquals(7, get(grid, "selected"));
        press(RIGHT);
        assertEquals(0, get(grid, "selected"));

        playFromStageScreen();
        assertEquals("钉钉子", utils("playerName"));
        assertEquals("unnamed.NailScene", call(get(midlet, "currentGame"), "getScene").getClass().getName());
        // With one life left, a loss that cost a life would leave 0, so lives staying at 1 shows
        // that practice takes none.
        setUtils("lives", 1);
        set(board(), "lost", true);
        waitForScreen("TutorialScreen");
        assertEquals(1, utils("lives"));

        press(RIGHT);
        playFromStageScreen();
        assertEquals("抓羊", utils("playerName"));
        set(board(), "won", true);
        waitForScreen("TutorialScreen");
        press(RIGHT_SOFT);
        waitForScreen("MenuScreen");
    }
}
