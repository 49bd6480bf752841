package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 29, 记号码 in the story: watch the digits, type them back; wrong -> lost, all -> won. */
public class NumbersTest extends GameHarness {

    /** Plays the stage and waits until the digits have been shown and typing begins. */
    private static int[] watchTheCode() throws Exception {
        playFromStageScreen();
        Object scene = call(get(midlet, "currentGame"), "getScene");
        // The digits show one after another, so typing may take up to 15 seconds to open.
        long end = System.currentTimeMillis() + 15000;
        while (!(Boolean) get(scene, "inputPhase")) {
            assertTrue("the digits were not shown", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return (int[]) get(scene, "code");
    }

    @Test
    public void aWrongDigitLosesALifeThenTheWholeCodeWins() throws Exception {
        setUtils("moveCount", 10);
        choose(0);
        waitForScreen("ResultScreen");
        int[] code = watchTheCode();
        // One above the first digit, with 9 going to 1, is always wrong and still a key from 1 to
        // 9.
        press('0' + (code[0] == 9 ? 1 : code[0] + 1));
        waitForScreen("ResultScreen");
        assertEquals(3, utils("lives"));
        assertEquals(10, utils("moveCount"));

        code = watchTheCode();
        assertEquals(4, code.length);
        // A key other than 1-9 is no answer, and a key after the whole code changes nothing.
        press(UP);
        for (int digit : code) {
            press('0' + digit);
        }
        press('0' + code[0]);
        waitForScreen("ResultScreen");
        // Only the win moves the stage from 10 to 11; lives stay at 3 after the earlier loss.
        assertEquals(11, utils("moveCount"));
        assertEquals(3, utils("lives"));
    }
}
