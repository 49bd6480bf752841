package lau.main;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Job 8: more games asks the phone to open the link, then the program ends. */
public class MoreGamesTest extends GameHarness {

    @Test
    public void moreGamesEndsTheProgram() throws Exception {
        // Menu item 4 is more games; choosing it alone clears running.
        choose(4);
        assertFalse((Boolean) get(canvas, "running"));
    }
}
