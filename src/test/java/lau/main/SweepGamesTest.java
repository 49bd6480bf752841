package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Jobs 26-28, 羊毛, 切西瓜 and 钉钉子: fire stops the sweeping marker; inside the band -> won, outside -> lost. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SweepGamesTest extends GameHarness {

    /**
     * Waits until the marker is well inside the band (or well outside it), then stops it with fire.
     * The band is the cells readValue(2) .. length-1-readValue(4); a cell is cellWidth / readValue(1)
     * marker steps wide.
     */
    private static void stopMarker(boolean inBand) throws Exception {
        final Object scene = call(get(midlet, "currentGame"), "getScene");
        Object[] cellImages = (Object[]) get(scene, "stripImages");
        // A cell spans cellWidth / readValue(1) marker positions; for example, width 40 with
        // readValue(1) 4 gives step 10.
        int step = (Integer) call(cellImages[0], "getWidth") / (Integer) call(scene, "readValue", 1);
        int low = (Integer) call(scene, "readValue", 2) * step;
        // With 10 cells, values 2 and 3 and step 10, the band runs from 20 to 69.
        int high = (cellImages.length - (Integer) call(scene, "readValue", 4)) * step - 1;
        // A quarter of the band's width is kept from each edge, since the marker goes on moving
        // between the read and the press.
        int margin = (high - low) / 4;
        if (!inBand) {
            // The marker turns at the far end of the bar, and the shared music flag stays as it was.
            final int far = (cellImages.length - 1) * step;
            waitUntil("the marker at the far end", 15000, () -> (Integer) get(scene, "swingPos") == far);
            waitUntil("the marker turning", 2000, () -> (Integer) get(scene, "swingPos") < far);
            assertEquals(true, utils("musicEnabled"));
        }
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            int pos = (Integer) get(scene, "swingPos");
            // Out of the band means more than margin below low or above high.
            if (inBand ? pos >= low + margin && pos <= high - margin : pos < low - margin || pos > high + margin) {
                break;
            }
            assertTrue("the marker did not come", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
        press(FIRE);
        int stopped = (Integer) get(scene, "swingPos");
        // The stop is judged against the exact band, without margin.
        assertEquals("stopped at " + stopped, inBand, stopped >= low && stopped <= high);
    }

    /** From the story's stage, loses a round (a life) and then wins it (the next stage). */
    private static void loseThenWinStory(int stage) throws Exception {
        // Continue, item 0, starts the story at this stage.
        setUtils("moveCount", stage);
        choose(0);
        waitForScreen("ResultScreen");
        int lives = (Integer) utils("lives");
        playFromStageScreen();
        stopMarker(false);
        waitForScreen("ResultScreen");
        assertEquals(lives - 1, utils("lives"));
        assertEquals(stage, utils("moveCount"));

        playFromStageScreen();
        stopMarker(true);
        waitForScreen("ResultScreen");
        assertEquals(lives - 1, utils("lives"));
        assertEquals(stage + 1, utils("moveCount"));
        call(midlet, "showMainMenu");
    }

    @Test
    public void aNailInPracticeMissedThenHit() throws Exception {
        choose(7);
        waitForScreen("TutorialScreen");
        playFromStageScreen();
        Object board = board();
        stopMarker(false);
        // In practice both results come back to TutorialScreen.
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "lost"));

        playFromStageScreen();
        board = board();
        stopMarker(true);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "won"));
        // Right soft leaves the grid for the main menu.
        press(RIGHT_SOFT);
    }

    @Test
    public void bWoolInTheStoryLostThenWon() throws Exception {
        // Stage 8 is the wool game, 9 the watermelon.
        loseThenWinStory(8);
    }

    @Test
    public void cWatermelonInTheStoryLostThenWon() throws Exception {
        loseThenWinStory(9);
    }
}
