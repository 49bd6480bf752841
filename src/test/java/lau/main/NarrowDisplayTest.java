/*
 * Starts the program on a 240-wide display; its startGame hides the harness's one of the same
 * name, so only this start runs. It then paints the canvas into a 240x360 image and reads back
 * every pixel.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** Job 16: a display not 360 wide shows only the message that the game does not support it. */
public class NarrowDisplayTest extends GameHarness {
    @BeforeClass
    public static void startGame() throws Exception {
        start("240");
    }

    @Test
    public void aNarrowDisplayShowsTheMessageOnBlack() throws Exception {
        Object image = call(type("javax.microedition.lcdui.Image"), "createImage", 240, 360);
        call(canvas, "paint", call(image, "getGraphics"));
        int[] rgb = new int[240 * 360];
        call(image, "getRGB", rgb, 0, 240, 0, 0, 240, 360);
        int red = 0;
        for (int pixel : rgb) {
            // Green and blue are zero in every pixel, so the screen is all black or red; at least
            // one red pixel shows that the message is drawn.
            assertEquals(0, pixel & 0xffff);
            if ((pixel & 0xff0000) != 0) {
                red++;
            }
        }
        assertTrue(red > 0);
    }
}
