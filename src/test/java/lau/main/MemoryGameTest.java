/*
 * Plays 记忆 from the practice grid, which openPractice reaches once for the whole class. Every test
 * must end back on the grid, since play() and the layout loop both begin by waiting for
 * TutorialScreen. play() presses RIGHT six times on the grid, starts the game and waits for
 * turnedDown. flip() steps the cursor with RIGHT to a card, fires and waits for faceUp. The win
 * test flips matching faces pair by pair, the loss test flips two different faces, and the column
 * test reads each card's row and column.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 20, 记忆 in practice: cards shown, then turned; pairs flipped -> won, a mismatch -> lost. */
public class MemoryGameTest extends GameHarness {

    @BeforeClass
    public static void openPractice() throws Exception {
        choose(7);
    }

    /** Plays 记忆 and waits until the shown cards are turned face down. */
    private static Object[] play() throws Exception {
        waitForScreen("TutorialScreen");
        press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT);
        playFromStageScreen();
        Object scene = call(get(midlet, "currentGame"), "getScene");
        Object[] cards = (Object[]) get(scene, "cards");
        assertEquals(6, cards.length);
        long end = System.currentTimeMillis() + 20000;
        while (!(Boolean) get(scene, "turnedDown")) {
            assertTrue("the cards were not turned", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return cards;
    }

    /** Moves the cursor to the card with RIGHT, flips it and waits until it shows its face. */
    private static void flip(Object[] cards, int card) throws Exception {
        Object scene = call(get(midlet, "currentGame"), "getScene");
        // Relies on RIGHT moving cursorIndex through every card, so that any index is reached from
        // wherever the cursor stands.
        while ((Integer) get(scene, "cursorIndex") != card) {
            press(RIGHT);
        }
        press(FIRE);
        long end = System.currentTimeMillis() + 5000;
        while (!(Boolean) get(cards[card], "faceUp")) {
            assertTrue("the card did not turn", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void everyPairFlippedWins() throws Exception {
        Object[] cards = play();
        Object board = board();
        for (int i = 0; i < cards.length; i++) {
            // A card already face up was flipped as the partner of an earlier card, so it is
            // skipped.
            if (!(Boolean) get(cards[i], "faceUp")) {
                int j = i + 1;
                // The partner lies after i: each face-down card before i was flipped together with
                // its own partner, so a partner before i would already have turned i face up.
                while (!get(cards[j], "face").equals(get(cards[i], "face"))) {
                    j++;
                }
                flip(cards, i);
                flip(cards, j);
            }
        }
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "won"));
        assertFalse((Boolean) get(board, "lost"));
    }

    /**
     * Down from a bottom-row card goes to the top-row card of its column, also when that is not
     * the first top-row card. Layouts are drawn until one has such a column.
     */
    @Test
    public void downFromTheBottomRowKeepsTheColumn() throws Exception {
        int bottom = -1;
        int top = -1;
        for (int tries = 0; bottom == -1; tries++) {
            // Gives up after 30 layouts, so a run of unlucky draws fails the test instead of
            // looping forever.
            assertTrue("no layout had such a column", tries < 30);
            waitForScreen("TutorialScreen");
            press(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, FIRE);
            waitForScreen("LevelScreen");
            // The cards are already laid out while the help screen shows, so the layout is read
            // before play starts.
            Object[] cards = (Object[]) get(game(), "cards");
            int firstTop = -1;
            for (int i = 0; i < cards.length; i++) {
                if (get(cards[i], "row").equals(0) && firstTop == -1) {
                    firstTop = i;
                }
            }
            // t starts after the first top-row card, so the chosen top card is never that one; if
            // several pairs match, the last one found is kept.
            for (int t = firstTop + 1; t < cards.length; t++) {
                for (int b = 0; b < cards.length; b++) {
                    if (get(cards[t], "row").equals(0) && get(cards[b], "row").equals(2)
                            && get(cards[b], "column").equals(get(cards[t], "column"))) {
                        top = t;
                        bottom = b;
                    }
                }
            }
            press(FIRE);
            waitForScreen("StageScreen");
            // No such column in this layout: back to the main menu and into practice again for a
            // fresh draw.
            if (bottom == -1) {
                leaveToTheGrid();
            }
        }
        press(FIRE);
        waitForScreen("GameHud");
        Object scene = game();
        long end = System.currentTimeMillis() + 20000;
        while (!(Boolean) get(scene, "turnedDown")) {
            assertTrue("the cards were not turned", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // The same cursor walk as in flip(), but without firing, so no card turns over.
        while ((Integer) get(scene, "cursorIndex") != bottom) {
            press(RIGHT);
        }
        press(DOWN);
        assertEquals(top, get(scene, "cursorIndex"));
        // LEFT_SOFT brings back the ready overlay, from which leaveToTheGrid returns to the grid
        // for the next test.
        press(LEFT_SOFT);
        waitForScreen("StageScreen");
        leaveToTheGrid();
    }

    /** From the ready overlay, through the in-game menu and the main menu, back to the practice grid. */
    private static void leaveToTheGrid() throws Exception {
        press(LEFT_SOFT);
        waitForScreen("SettingsMenu");
        // UP then FIRE picks the return item of the in-game menu; LEFT_SOFT on the confirmation
        // answers yes.
        press(UP, FIRE);
        waitForScreen("ReturnConfirmScreen");
        press(LEFT_SOFT);
        choose(7);
    }

    @Test
    public void twoDifferentCardsLose() throws Exception {
        Object[] cards = play();
        Object board = board();
        int other = 1;
        // Skips every card that has card 0's face, so the two flipped cards are sure to differ.
        while (get(cards[other], "face").equals(get(cards[0], "face"))) {
            other++;
        }
        flip(cards, 0);
        flip(cards, other);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "lost"));
        assertFalse((Boolean) get(board, "won"));
    }
}
