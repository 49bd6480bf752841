package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 22, 跳刺猬 in the story: up jumps the hedgehogs; one runs into the boy -> lost; the goal -> won. */
public class HedgehogTest extends GameHarness {

    /**
     * Jumps each hedgehog as soon as a jump clears it (x at most 155: 20 updates later, as the boy
     * at 60 comes down, it has run past him), unless the goal, which comes 5 px an update against
     * the hedgehogs' 6, reaches the boy (x 83 or less) before that hedgehog would.
     */
    private static void runToTheGoal(final Object board) throws Exception {
        final Object[] sprites = (Object[]) get(game(), "sprites");
        final Object goal = sprites[sprites.length - 1];
        waitUntil("the round's end", 20000, () -> {
            int hog = Integer.MAX_VALUE;
            for (int i = 0; i < sprites.length - 1; i++) {
                if ((Boolean) call(sprites[i], "isVisible") && x(sprites[i]) > 83) {
                    hog = Math.min(hog, x(sprites[i]));
                }
            }
            int goalComes = (x(goal) - 83 + 4) / 5;
            int hogComes = (hog - 83 + 5) / 6 + 1;
            if (hog <= 155 && goalComes >= hogComes && !(Boolean) utils("inAir")) {
                press(UP);
            }
            return roundOver(board);
        });
    }

    @Test
    public void standingStillLosesToTheFirstHedgehogThenJumpingThemReachesTheGoal() throws Exception {
        setUtils("moveCount", 4);
        choose(0);
        waitForScreen("ResultScreen");
        int lives = (Integer) utils("lives");
        playFromStageScreen();
        Object board = board();
        assertEquals(10, ((Object[]) get(game(), "sprites")).length);
        waitUntil("a hedgehog hitting the boy", 15000, () -> (Boolean) get(board, "lost"));
        assertFalse((Boolean) get(board, "won"));
        waitForScreen("ResultScreen");
        assertEquals(lives - 1, utils("lives"));
        assertEquals(4, utils("moveCount"));

        playFromStageScreen();
        Object boardOfWin = board();
        runToTheGoal(boardOfWin);
        waitForScreen("ResultScreen");
        assertTrue((Boolean) get(boardOfWin, "won"));
        assertFalse((Boolean) get(boardOfWin, "lost"));
        assertEquals(lives - 1, utils("lives"));
        assertEquals(5, utils("moveCount"));
        call(midlet, "showMainMenu");
    }
}
