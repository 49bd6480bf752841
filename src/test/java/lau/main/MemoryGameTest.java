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
        Object scene = call(get(midlet, "currentGame"), "getStage");
        Object[] cards = (Object[]) get(scene, "cards");
        assertEquals(6, cards.length);
        long end = System.currentTimeMillis() + 20000;
        while (!(Boolean) get(scene, "revealed")) {
            assertTrue("the cards were not turned", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        return cards;
    }

    /** Moves the cursor to the card with RIGHT, flips it and waits until it shows its face. */
    private static void flip(Object[] cards, int card) throws Exception {
        Object scene = call(get(midlet, "currentGame"), "getStage");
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
            if (!(Boolean) get(cards[i], "faceUp")) {
                int j = i + 1;
                while (!get(cards[j], "face").equals(get(cards[i], "face"))) {
                    j++;
                }
                flip(cards, i);
                flip(cards, j);
            }
        }
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "stunned"));
        assertFalse((Boolean) get(board, "finished"));
    }

    @Test
    public void twoDifferentCardsLose() throws Exception {
        Object[] cards = play();
        Object board = board();
        int other = 1;
        while (get(cards[other], "face").equals(get(cards[0], "face"))) {
            other++;
        }
        flip(cards, 0);
        flip(cards, other);
        waitForScreen("TutorialScreen");
        assertTrue((Boolean) get(board, "finished"));
        assertFalse((Boolean) get(board, "stunned"));
    }
}
