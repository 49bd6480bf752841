package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 18, 躲避球2 in practice: walking away from the falling balls until time-up -> won; a hit -> lost. */
public class DodgeballTest extends GameHarness {

    @BeforeClass
    public static void openPractice() throws Exception {
        choose(7);
    }

    /**
     * The nearest place (x 10..230, the boy's 5 px steps) that the boy can walk to without a ball
     * (its left edge at ballX) within 20 px of him, sideways and 4 px more, while it falls 5 px an
     * update through his height (its top, ballY, between 247 and 303), in the next 40 updates.
     */
    private static int safePlace(int boyX, int[] ballX, int[] ballY) {
        int best = boyX;
        int distance = Integer.MAX_VALUE;
        for (int place = 10; place <= 230; place += 5) {
            boolean safe = true;
            for (int t = 1; t < 40 && safe; t++) {
                int at = Math.abs(place - boyX) <= 5 * t ? place : boyX + Integer.signum(place - boyX) * 5 * t;
                for (int i = 0; i < ballX.length; i++) {
                    int top = ballY[i] + 5 * t;
                    safe &= top <= 243 || top >= 307 || Math.abs(at - ballX[i] - 8) >= 20;
                }
            }
            if (safe && Math.abs(place - boyX) < distance) {
                best = place;
                distance = Math.abs(place - boyX);
            }
        }
        return best;
    }

    /** Plays 躲避球2, walking away from the balls or under the lowest one above the boy; gives the board. */
    private static Object walk(final boolean away) throws Exception {
        waitForScreen("TutorialScreen");
        press(RIGHT, RIGHT, RIGHT);
        playFromStageScreen();
        assertEquals("躲避球2", utils("playerName"));
        final Object board = board();
        final Object boy = get(board, "sprite");
        final Object[] balls = (Object[]) get(game(), "balls");
        final int[] ballX = new int[balls.length];
        final int[] ballY = new int[balls.length];
        waitUntil("the round's end", 30000, () -> {
            int under = x(boy);
            int lowest = Integer.MIN_VALUE;
            for (int i = 0; i < balls.length; i++) {
                ballX[i] = x(balls[i]);
                ballY[i] = (Integer) call(balls[i], "getY");
                if (ballY[i] < 230 && ballY[i] > lowest) {
                    lowest = ballY[i];
                    under = ballX[i] + 8;
                }
            }
            walkToward(x(boy), away ? safePlace(x(boy), ballX, ballY) : under);
            return roundOver(board);
        });
        walkToward(x(boy), x(boy));
        return board;
    }

    @Test
    public void dodgingEveryBallUntilTheTimeIsUpWins() throws Exception {
        Object board = walk(true);
        assertEquals(0, get(get(midlet, "currentGame"), "displayTime"));
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
    }

    @Test
    public void walkingUnderABallLoses() throws Exception {
        Object board = walk(false);
        assertTrue((Integer) get(get(midlet, "currentGame"), "displayTime") > 0);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "lost"));
        assertFalse((Boolean) get(board, "won"));
    }
}
