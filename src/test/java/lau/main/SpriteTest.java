/*
 * Builds sprites by reflection from real sprite resources and checks the Sprite behaviour the
 * screens and games depend on. It covers frame stepping and wrap within an action, the current
 * frame's size, painting only when visible, box-against-box collision, and named points that
 * follow the position. Each test makes its own sprites through sprite(), so no sprite is shared
 * between tests.
 */
package lau.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The Sprite rules the screens and games rest on, through the real sprite files. */
public class SpriteTest extends GameHarness {

    /**
     * Pairs a data file with an image of the same base name as absolute resource paths, so
     * "base/boy" loads "/base/boy.sprite" and "/base/boy.png".
     */
    private static Object sprite(String name) throws Exception {
        return type("unnamed.Sprite").getConstructor(String.class, String.class)
                .newInstance("/" + name + ".sprite", "/" + name + ".png");
    }

    @Test
    public void actionsStartAtTheirFirstFrameAndWrapAfterTheLast() throws Exception {
        Object boy = sprite("base/boy");
        call(boy, "setAction", (byte) 3);
        // Choosing an action starts it at frame 0.
        assertEquals((byte) 0, call(boy, "getFrame"));
        int count = (Integer) call(boy, "getFrameCount");
        assertTrue(count > 1);
        // Steps through frames 1 to count-1 in order; the extra nextFrame after the loop must wrap
        // back to 0.
        for (int i = 1; i < count; i++) {
            call(boy, "nextFrame");
            assertEquals((byte) i, call(boy, "getFrame"));
        }
        call(boy, "nextFrame");
        assertEquals((byte) 0, call(boy, "getFrame"));
        // Moving to frame 1 first shows that setAction resets the frame even when the frame is not
        // already 0.
        call(boy, "nextFrame");
        call(boy, "setAction", (byte) 2);
        assertEquals((byte) 0, call(boy, "getFrame"));
        // The size is the current frame's: the lose pose lies flat.
        assertEquals(44, call(boy, "getWidth"));
        assertEquals(20, call(boy, "getHeight"));
    }

    @Test
    public void onlyVisibleSpritesAreDrawn() throws Exception {
        Object boy = sprite("base/boy");
        call(boy, "setPosition", 50, 100);
        Object image = call(type("javax.microedition.lcdui.Image"), "createImage", 100, 100);
        // Samples the blank image 20 pixels above the sprite's position (50,100), where the figure
        // is drawn.
        int[] before = pixel(image, 50, 80);
        call(boy, "setVisible", false);
        call(boy, "paint", call(image, "getGraphics"));
        // A hidden sprite must leave the sampled pixel unchanged.
        assertEquals(before[0], pixel(image, 50, 80)[0]);
        call(boy, "setVisible", true);
        call(boy, "paint", call(image, "getGraphics"));
        assertTrue(before[0] != pixel(image, 50, 80)[0]);
        // The frame is drawn at the position plus its offset: nothing right of the figure.
        assertEquals(before[0], pixel(image, 62, 80)[0]);
    }

    /**
     * Reads one pixel into a one-element array, using a scan length of 1 for the 1x1 region.
     */
    private static int[] pixel(Object image, int x, int y) throws Exception {
        int[] rgb = new int[1];
        call(image, "getRGB", rgb, 0, 1, x, y, 1, 1);
        return rgb;
    }

    @Test
    public void boxesCollideOnlyWhenTheyOverlap() throws Exception {
        Object a = sprite("base/boy");
        Object b = sprite("base/boy");
        call(a, "setPosition", 100, 300);
        // The two sprites are identical, so moving b from 19 to 20 pixels right of a is exactly
        // where their box 0 stops overlapping.
        call(b, "setPosition", 119, 300);
        Class<?> s = type("unnamed.Sprite");
        assertTrue((Boolean) call(s, "collides", a, (byte) 0, b, (byte) 0));
        call(b, "setX", 120);
        assertFalse((Boolean) call(s, "collides", a, (byte) 0, b, (byte) 0));
        // Box 1 is the feet: it overlaps box 0 of a figure standing lower.
        call(b, "setPosition", 100, 340);
        assertTrue((Boolean) call(s, "collides", a, (byte) 1, b, (byte) 0));
        // move adds to the position, so b goes from y=340 to y=350, which takes it below a's feet
        // box.
        call(b, "move", 0, 10);
        assertFalse((Boolean) call(s, "collides", a, (byte) 1, b, (byte) 0));
    }

    @Test
    public void pointsFollowThePosition() throws Exception {
        Object field = sprite("shoucai/bg");
        call(field, "setPosition", 120, 160);
        // At position (120,160), point 0 sits at offset (-80,-50).
        assertEquals(40, call(field, "getPointX", 0));
        assertEquals(110, call(field, "getPointY", 0));
        call(field, "move", 10, -10);
        // After move(10,-10) the position is (130,150), so point 8 at (210,260) lies at offset
        // (80,110).
        assertEquals(210, call(field, "getPointX", 8));
        assertEquals(260, call(field, "getPointY", 8));
    }
}
