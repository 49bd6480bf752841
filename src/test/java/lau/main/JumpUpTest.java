package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 25, 上跳 in the story: fire hops onto the next moving platform; a miss -> lost; the top one -> won. */
public class JumpUpTest extends GameHarness {

    /** The platform's x after the given paints: speed px a paint, turning at 14 from either edge. */
    private static int platformXAfter(Object platform, int paints) throws Exception {
        int x = x(platform);
        int direction = (Integer) get(platform, "direction");
        int speed = (Integer) get(platform, "speed");
        int right = 240 - 14 - (Integer) call(platform, "getWidth");
        for (int i = 0; i < paints; i++) {
            if (direction == 0) {
                if (x >= 14) {
                    x -= speed;
                } else {
                    direction = 1;
                }
            } else if (x <= right) {
                x += speed;
            } else {
                direction = 0;
            }
        }
        return x;
    }

    /**
     * Once the boy stands still (the view has slid down), fires when the next platform, 60 px wide,
     * will be under him (well inside it) or far from him 13 paints later, as he comes down.
     */
    private static void hop(final Object scene, final boolean onto) throws Exception {
        final Object boy = get(board(), "sprite");
        final Object platform = ((Object[]) get(scene, "platforms"))[(Integer) get(scene, "index")];
        waitUntil("the next platform coming", 10000, () -> {
            if ((Boolean) get(scene, "sliding") || (Boolean) get(scene, "hopping")) {
                return false;
            }
            int offset = x(boy) - platformXAfter(platform, 13);
            return onto ? offset >= 12 && offset <= 48 : offset < -40 || offset > 100;
        });
        press(FIRE);
    }

    @Test
    public void aMissedPlatformLosesALifeThenHoppingOntoEachReachesTheTop() throws Exception {
        setUtils("moveCount", 7);
        choose(0);
        waitForScreen("ResultScreen");
        int lives = (Integer) utils("lives");
        playFromStageScreen();
        Object board = board();
        hop(game(), false);
        waitForScreen("ResultScreen");
        assertTrue((Boolean) get(board, "lost"));
        assertEquals(lives - 1, utils("lives"));
        assertEquals(7, utils("moveCount"));

        playFromStageScreen();
        Object scene = game();
        board = board();
        int platforms = ((Object[]) get(scene, "platforms")).length;
        assertEquals(5, platforms);
        for (int i = 0; i < platforms; i++) {
            hop(scene, true);
            final int landed = i + 1;
            waitUntil("landing on platform " + i, 5000, () -> (Integer) get(scene, "index") == landed);
        }
        waitForScreen("ResultScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
        assertEquals(lives - 1, utils("lives"));
        assertEquals(8, utils("moveCount"));
        call(midlet, "showMainMenu");
    }
}
