package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 24, 动物分类 in the story: 7/1/6/4/9/3 send each animal to its bin; all -> won, wrong -> lost. */
public class SortAnimalsTest extends GameHarness {
    /** The bin key of each animal (its action 0..5). */
    private static final int[] BIN_KEYS = {'7', '1', '6', '4', '9', '3'};

    /** Waits until the animal to sort next shows, and gives its bin key. */
    private static int nextBinKey(Object scene) throws Exception {
        // gem counts the animals sorted so far, so it indexes the one due next.
        Object animal = ((Object[]) get(scene, "levelSprites"))[(Integer) get(scene, "gem")];
        long end = System.currentTimeMillis() + 10000;
        while (!(Boolean) call(animal, "isVisible")) {
            assertTrue("the next animal did not come", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The action indexes BIN_KEYS, so action 2 wants '6'.
        return BIN_KEYS[(Byte) call(animal, "getAction")];
    }

    @Test
    public void aWrongBinLosesALifeThenSortingAllWins() throws Exception {
        setUtils("moveCount", 6);
        choose(0);
        waitForScreen("ResultScreen");
        playFromStageScreen();
        Object scene = call(get(midlet, "currentGame"), "getScene");
        int key = nextBinKey(scene);
        // Any other bin is wrong: '1' when '7' is right, else '7'.
        press(key == '7' ? '1' : '7');
        waitForScreen("ResultScreen");
        assertTrue((Boolean) get(board(), "lost"));
        assertEquals(3, utils("lives"));
        assertEquals(6, utils("moveCount"));

        // Fire goes to LevelScreen, where the animals are already laid out before play.
        press(FIRE);
        waitForScreen("LevelScreen");
        scene = call(get(midlet, "currentGame"), "getScene");
        Object[] sprites = (Object[]) get(scene, "levelSprites");
        int animals = sprites.length;
        assertEquals(6, animals);
        // Each animal waits its predecessor's offset above the one before it.
        for (int i = 1; i < animals; i++) {
            // For example, Y 200 with offset 30 puts the next animal at Y 170.
            int above = (Integer) call(sprites[i - 1], "getY") - (Integer) get(sprites[i - 1], "offset");
            assertEquals(above, call(sprites[i], "getY"));
        }
        press(FIRE);
        waitForScreen("StageScreen");
        press(FIRE);
        waitForScreen("GameHud");
        for (int i = 0; i < animals; i++) {
            press(nextBinKey(scene));
            // Each right key moves gem on by one.
            assertEquals(i + 1, get(scene, "gem"));
        }
        waitForScreen("ResultScreen");
        // Sorting all six wins: the stage goes from 6 to 7, lives stay 3.
        assertEquals(7, utils("moveCount"));
        assertEquals(3, utils("lives"));
    }
}
