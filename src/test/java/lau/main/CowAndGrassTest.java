/*
 * Plays the cow-and-grass game by reading the scene's tiles through reflection. dealtRound waits
 * until the row is not returning and remainingCount is above 0, then gives each tile's action,
 * where 0 marks a target. The winning test presses the digit key of each target tile over three
 * rounds, and the losing test presses the first tile that is not a target.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 31, 牛吃草 in practice: each round's target tiles by their keys; all rounds -> won, another tile -> lost. */
public class CowAndGrassTest extends GameHarness {

    @BeforeClass
    public static void openPractice() throws Exception {
        choose(7);
    }

    private static Object play() throws Exception {
        waitForScreen("TutorialScreen");
        press(RIGHT, RIGHT);
        playFromStageScreen();
        return call(get(midlet, "currentGame"), "getScene");
    }

    /** Waits until the row stands still with a fresh round, and gives its tiles' actions (0 = target). */
    private static int[] dealtRound(Object scene) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms and fails after ten seconds. A remainingCount of 0 means the last
        // round is finished but the next has not been dealt yet.
        while ((Boolean) get(scene, "returning") || (Integer) get(scene, "remainingCount") == 0) {
            assertTrue("no round was dealt", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        Object[] tiles = (Object[]) get(scene, "niucao");
        int[] actions = new int[tiles.length];
        for (int i = 0; i < tiles.length; i++) {
            actions[i] = (Byte) call(tiles[i], "getAction");
        }
        return actions;
    }

    @Test
    public void theTargetsOfEveryRoundWin() throws Exception {
        Object scene = play();
        Object board = board();
        for (int round = 0; round < 3; round++) {
            int targets = 0;
            int[] actions = dealtRound(scene);
            for (int i = 0; i < actions.length; i++) {
                // Tile i answers to the key '1' + i, so tile 0 is key 1 and tile 2 is key 3.
                if (actions[i] == 0) {
                    // A target's key pressed again, once it is eaten, counts no more.
                    press('1' + i, '1' + i);
                    targets++;
                    // Although each target key is pressed twice, the count drops by one per
                    // target: 2, then 1, then 0.
                    assertEquals(3 - targets, get(scene, "remainingCount"));
                }
            }
            // Every dealt round must hold exactly three targets.
            assertEquals(3, targets);
            assertEquals(0, get(scene, "remainingCount"));
        }
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
    }

    @Test
    public void anotherTileLoses() throws Exception {
        Object scene = play();
        Object board = board();
        int[] actions = dealtRound(scene);
        int tile = 0;
        // This relies on the dealt row holding at least one tile that is not a target.
        while (actions[tile] == 0) {
            tile++;
        }
        // A single press on a non-target tile is enough for the board to be lost.
        press('1' + tile);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "lost"));
        assertFalse((Boolean) get(board, "won"));
    }
}
