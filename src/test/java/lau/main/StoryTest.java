/*
 * Walks one story session from a new game to the final win, setting the board's won or lost flags
 * directly instead of playing each round. It checks that a win advances moveCount and keeps lives,
 * and that a loss repeats the stage at the cost of one life. Losing the last life leads to game
 * over, Continue resumes at the stored stage, and a win at stage 11 leads to the win screen.
 */
package lau.main;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 3 and 4: the story, from a new game through won and lost rounds to game over and the win. */
public class StoryTest extends GameHarness {

    @Test
    public void storyGoesOnAfterAWinRepeatsAfterALossAndEndsInGameOverOrTheWinScreen() throws Exception {
        choose(1);
        waitForScreen("ResultScreen");
        // A new game starts with 4 lives at stage 0, whose scene is JieshuiguoLevel.
        assertEquals(4, utils("lives"));
        assertEquals(0, utils("moveCount"));
        playFromStageScreen();
        assertEquals("unnamed.JieshuiguoLevel", call(get(midlet, "currentGame"), "getScene").getClass().getName());

        set(board(), "won", true);
        waitForScreen("ResultScreen");
        assertEquals(1, utils("moveCount"));
        assertEquals(4, utils("lives"));

        playFromStageScreen();
        set(board(), "lost", true);
        waitForScreen("ResultScreen");
        // The loss keeps the stage at 1 and drops lives from 4 to 3.
        assertEquals(1, utils("moveCount"));
        assertEquals(3, utils("lives"));

        setUtils("lives", 1);
        // With one life left, a loss ends at 0 lives on the game-over screen instead of a result
        // screen.
        playFromStageScreen();
        set(board(), "lost", true);
        waitForScreen("GameOverScene");
        assertEquals(0, utils("lives"));
        press(FIRE);
        waitForScreen("MenuScreen");

        // Continue (item 0) takes up the story at its stage.
        setUtils("lives", 2);
        choose(0);
        waitForScreen("ResultScreen");
        assertEquals(1, utils("moveCount"));
        // Stage 11 is the last one: a win there leads to the win screen instead of another stage.
        setUtils("moveCount", 11);
        playFromStageScreen();
        set(board(), "won", true);
        waitForScreen("WinScreen");
        press(FIRE);
        waitForScreen("MenuScreen");
    }
}
