package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 17, 接水果 in practice: walking under the falling fruit catches it; five -> won; time-up -> lost. */
public class CatchFruitTest extends GameHarness {

    @BeforeClass
    public static void openPractice() throws Exception {
        choose(7);
    }

    /**
     * Plays 接水果, walking under each falling fruit, or to the screen edge (x 10 or 230) away from
     * it, until the round ends; gives the scene.
     */
    private static Object walk(final boolean underTheFruit) throws Exception {
        waitForScreen("TutorialScreen");
        press(RIGHT, RIGHT, RIGHT, RIGHT);
        playFromStageScreen();
        assertEquals("接水果", utils("playerName"));
        Object scene = game();
        final Object board = board();
        final Object boy = get(board, "sprite");
        final Object fruit = get(scene, "fruit");
        // Both rounds must end within 45 seconds, by the fifth catch or by time-up.
        waitUntil("the round's end", 45000, () -> {
            int fruitX = x(fruit) + (Integer) call(fruit, "getWidth") / 2;
            // Away means the far edge: for a fruit centred at x 50 the boy heads for 230.
            walkToward(x(boy), underTheFruit ? fruitX : fruitX < 120 ? 230 : 10);
            return roundOver(board);
        });
        // Aiming at the boy's own x ends the walk before the test checks the result.
        walkToward(x(boy), x(boy));
        return scene;
    }

    @Test
    public void catchingFiveFruitsWins() throws Exception {
        Object scene = walk(true);
        Object board = call(scene, "getBar");
        assertEquals(5, get(scene, "caught"));
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
    }

    @Test
    public void missingEveryFruitUntilTheTimeIsUpLoses() throws Exception {
        Object scene = walk(false);
        Object board = call(scene, "getBar");
        assertEquals(0, get(scene, "caught"));
        // A display time of 0 shows the round ended by time-up.
        assertEquals(0, get(get(midlet, "currentGame"), "displayTime"));
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "lost"));
    }
}
