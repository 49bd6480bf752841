/*
 * Opens practice, steps left on the grid to 收菜 and plays it, polling every 20 ms for up to 40 s.
 * Whenever the pointer sprite is hidden, it presses the key of the first visible crop in action 4
 * or 5 with moveDelay above 5, until the board is won. It then checks that exactly the target of
 * 10 was harvested and that play is back on the grid.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 21, 收菜 in practice: 1..9 hit the ripe crops; the target count -> won. */
public class HarvestTest extends GameHarness {

    @Test
    public void hittingTheTargetCountOfRipeCropsWins() throws Exception {
        choose(7);
        waitForScreen("TutorialScreen");
        press(LEFT);
        playFromStageScreen();
        Object scene = call(get(midlet, "currentGame"), "getScene");
        Object board = board();
        Object[] crops = (Object[]) get(scene, "caiSprites");
        Object pointer = get(scene, "pointSprite");
        assertEquals(10, get(scene, "targetScore"));
        long end = System.currentTimeMillis() + 40000;
        while (!(Boolean) get(board, "won")) {
            assertTrue("the target was not reached in time", System.currentTimeMillis() < end);
            if (!(Boolean) call(pointer, "isVisible")) {
                for (int i = 0; i < crops.length; i++) {
                    int action = (Byte) call(crops[i], "getAction");
                    if ((Boolean) call(crops[i], "isVisible") && (action == 4 || action == 5)
                            && (Integer) get(crops[i], "moveDelay") > 5) {
                        // Crop i answers to key '1' + i, so crop 0 is key 1; only one crop is hit
                        // per poll, and the next waits until the pointer hides again.
                        press('1' + i);
                        break;
                    }
                }
            }
            Thread.sleep(20);
        }
        assertEquals(10, get(scene, "harvested"));
        waitForScreen("TutorialScreen");
        assertFalse((Boolean) get(board, "lost"));
    }
}
