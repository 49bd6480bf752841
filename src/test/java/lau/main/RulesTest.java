/*
 * Holds one practice game behind the ready overlay, where its clock stands still. It calls
 * GameHud.update and the scene's and MIDlet's methods directly, after setting the GameUtils
 * statics and board flags that each rule depends on. startClock clears both flags and sets the
 * clock and the tick counter, so each test starts its own round whatever ran before it.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the games rest on: GameHud's clock and time-up table, readValue, and the round's end. */
public class RulesTest extends GameHarness {
    private static Object hud;

    @BeforeClass
    public static void holdAGameBehindTheReadyOverlay() throws Exception {
        choose(7);
        waitForScreen("TutorialScreen");
        press(FIRE);
        waitForScreen("LevelScreen");
        press(FIRE);
        waitForScreen("StageScreen");
        hud = get(midlet, "currentGame");
    }

    private static void startClock(int time, int ticks) throws Exception {
        set(board(), "lost", false);
        set(board(), "won", false);
        set(hud, "displayTime", time);
        set(hud, "tickCount", ticks);
    }

    @Test
    public void theClockDropsOnceEvery26UpdatesAndStopsWithTheRound() throws Exception {
        // Starting from tick 0, updates 1 to 25 leave the clock alone and the 26th lowers it; once
        // the round is won, it stops counting.
        startClock(5, 0);
        for (int i = 0; i < 25; i++) {
            call(hud, "update");
        }
        assertEquals(5, get(hud, "displayTime"));
        call(hud, "update");
        assertEquals(4, get(hud, "displayTime"));
        set(board(), "won", true);
        for (int i = 0; i < 30; i++) {
            call(hud, "update");
        }
        assertEquals(4, get(hud, "displayTime"));
    }

    @Test
    public void timeUpWinsOrLosesByTheGameOfTheMode() throws Exception {
        String[] labels = (String[]) utils("menuLabels");
        setUtils("mode", 14);
        setUtils("playerName", "钉钉子");
        // Tick 25 makes the next update the 26th, so the clock goes from 1 to 0 and time is up.
        startClock(1, 25);
        call(hud, "update");
        assertTrue((Boolean) get(board(), "lost"));
        assertFalse((Boolean) get(board(), "won"));

        setUtils("playerName", "躲避球2");
        startClock(1, 25);
        call(hud, "update");
        assertTrue((Boolean) get(board(), "won"));

        // The challenge finds its game through scoreTable, the story through moveCount.
        setUtils("mode", 13);
        ((int[][]) utils("scoreTable"))[1][2] = java.util.Arrays.asList(labels).indexOf("动物分类");
        // The game's index sits in scoreTable[1][2], the cell this test expects playCount 1 and
        // lastScore 2 to select.
        setUtils("playCount", 1);
        setUtils("lastScore", 2);
        startClock(1, 25);
        call(hud, "update");
        assertTrue((Boolean) get(board(), "won"));

        setUtils("mode", 3);
        setUtils("moveCount", java.util.Arrays.asList(labels).indexOf("记号码"));
        startClock(1, 25);
        call(hud, "update");
        assertTrue((Boolean) get(board(), "lost"));
        assertEquals(0, get(hud, "displayTime"));
    }

    @Test
    public void readValueTakesTheTwoDigitsAtTheStartOfALine() throws Exception {
        Object scene = call(hud, "getScene");
        String[] saved = (String[]) utils("codeStrings");
        // Swapped in only for this test and restored in finally, so later tests in the class read
        // the original strings.
        setUtils("codeStrings", new String[] {"07 time", "12"});
        try {
            assertEquals(7, call(scene, "readValue", 0));
            assertEquals(12, call(scene, "readValue", 1));
        } finally {
            setUtils("codeStrings", saved);
        }
    }

    @Test
    public void aRoundEndsOnlyOnce() throws Exception {
        setUtils("level", 3);
        setUtils("moveCount", 0);
        setUtils("lives", 2);
        set(board(), "lost", true);
        // The second finishRound must not take another life: lives go from 2 to 1 only.
        call(midlet, "finishRound");
        call(midlet, "finishRound");
        assertEquals(1, utils("lives"));
        assertEquals("ResultScreen", screenName());
    }
}
