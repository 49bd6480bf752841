/*
 * Plays the challenge by forcing results rather than playing the games. The test sets the board's
 * won or lost flag and then checks lives, lastScore and playCount once the info screen returns.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 5 and 6: the challenge, new and continued, through its games and levels to the end. */
public class ChallengeTest extends GameHarness {

    @Test
    public void tenWinsMakeALevelAndFiveLevelsTheWhole() throws Exception {
        choose(2);
        waitForScreen("InfoScreen");
        assertEquals(4, utils("lives"));
        int[][] table = (int[][]) utils("scoreTable");
        // Each scoreTable row must hold distinct values from 0 to 10.
        for (int[] row : table) {
            for (int j = 0; j < row.length; j++) {
                assertTrue(row[j] >= 0 && row[j] <= 10);
                for (int k = 0; k < j; k++) {
                    assertTrue(row[j] != row[k]);
                }
            }
        }

        playFromStageScreen();
        set(board(), "won", true);
        waitForScreen("InfoScreen");
        // A win raises lastScore from 0 to 1 and leaves the level, playCount, at 0.
        assertEquals(1, utils("lastScore"));
        assertEquals(0, utils("playCount"));

        // With lastScore forced to 9, a loss keeps it at 9 and takes one life, from 4 to 3. The
        // next win is the tenth, so lastScore resets to 0 and playCount becomes 1.
        setUtils("lastScore", 9);
        playFromStageScreen();
        set(board(), "lost", true);
        waitForScreen("InfoScreen");
        assertEquals(9, utils("lastScore"));
        assertEquals(3, utils("lives"));

        playFromStageScreen();
        set(board(), "won", true);
        waitForScreen("InfoScreen");
        assertEquals(0, utils("lastScore"));
        assertEquals(1, utils("playCount"));

        // Continue (item 6) takes up the challenge at its level.
        call(midlet, "showMainMenu");
        // Level 4 with nine wins: continuing keeps playCount at 4, and one more win reaches
        // WinScreen with both counters back at 0.
        setUtils("playCount", 4);
        setUtils("lastScore", 9);
        choose(6);
        waitForScreen("InfoScreen");
        assertEquals(4, utils("playCount"));
        playFromStageScreen();
        set(board(), "won", true);
        waitForScreen("WinScreen");
        assertEquals(0, utils("playCount"));
        assertEquals(0, utils("lastScore"));
    }
}
