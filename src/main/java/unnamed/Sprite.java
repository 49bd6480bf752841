package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated figure cut from one image. Its .sprite file lists, one a line: frames
 * "f x y w h dx dy" (a region of the image, drawn at the position plus dx, dy), actions
 * "a i j k ..." (the frames each plays, in order), collision boxes "b x y w h" and reference
 * points "p x y", both relative to the position.
 */
public final class Sprite {
    private Image image;
    private int[][] frames;
    private int[][] actions;
    private int[][] boxes;
    private int[][] points;
    private int x;
    private int y;
    private byte action;
    private byte frame;
    private boolean visible = true;

    // Fields the scenes keep on their sprites.
    public int homeX;
    public int delay;
    public int pauseTimer;
    public int moveDelay;
    public int direction;
    public int speed;
    public int gap;
    public int offset;
    public int column;
    public int row;
    public int face;
    public boolean selected;
    public boolean faceUp;
    public boolean flipping;

    public Sprite(String spriteFile, String pngFile) {
        this(spriteFile, loadImage(pngFile));
    }

    public Sprite(String spriteFile, Image image) {
        this.image = image;
        String[] lines = TextResourceReader.readLines(spriteFile);
        // The first pass counts each kind so the tables can be sized. The second fills them in
        // file order.
        int[] counts = new int[4];
        for (int i = 0; i < lines.length; i++) {
            int kind = kind(lines[i]);
            if (kind >= 0) {
                counts[kind]++;
            }
        }
        frames = new int[counts[0]][];
        actions = new int[counts[1]][];
        boxes = new int[counts[2]][];
        points = new int[counts[3]][];
        // tables holds the field arrays themselves, so filling it fills frames, actions, boxes and
        // points.
        int[][][] tables = {frames, actions, boxes, points};
        counts = new int[4];
        for (int i = 0; i < lines.length; i++) {
            int kind = kind(lines[i]);
            if (kind >= 0) {
                tables[kind][counts[kind]++] = numbers(lines[i]);
            }
        }
    }

    private static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception ex) {
            System.out.println("----------------" + ex);
            return null;
        }
    }

    private static int kind(String line) {
        // f, a, b and p map to 0 to 3. Empty lines and any other first letter give -1 and are
        // skipped.
        return line.length() == 0 ? -1 : "fabp".indexOf(line.charAt(0));
    }

    // The whitespace-separated numbers after the line's letter.
    private static int[] numbers(String line) {
        // One slot per character is always enough, since each number takes at least one. Scanning
        // from 1 skips the letter, and i reaching length closes a number at the line's end. "f 0 0
        // 16 16 -8 -8" gives {0,0,16,16,-8,-8}.
        int[] values = new int[line.length()];
        int count = 0;
        int start = -1;
        for (int i = 1; i <= line.length(); i++) {
            boolean digit = i < line.length() && (line.charAt(i) == '-' || Character.isDigit(line.charAt(i)));
            if (digit && start < 0) {
                start = i;
            } else if (!digit && start >= 0) {
                values[count++] = Integer.parseInt(line.substring(start, i));
                start = -1;
            }
        }
        int[] result = new int[count];
        System.arraycopy(values, 0, result, 0, count);
        return result;
    }

    private int[] currentFrame() {
        // The frame is an index into the action's list, and that entry is an index into frames.
        return frames[actions[action][frame]];
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void move(int dx, int dy) {
        x += dx;
        y += dy;
    }

    public int getWidth() {
        // Width and height follow the current frame, so they can change as the animation steps.
        return currentFrame()[2];
    }

    public int getHeight() {
        return currentFrame()[3];
    }

    /**
     * Starts the action at its first frame.
     */
    public void setAction(byte action) {
        this.action = action;
        // Resetting the frame keeps an index from the old action from running past a shorter new
        // one.
        this.frame = 0;
    }

    public byte getAction() {
        return action;
    }

    public void setFrame(byte frame) {
        this.frame = frame;
    }

    public byte getFrame() {
        return frame;
    }

    public int getFrameCount() {
        return actions[action].length;
    }

    /**
     * Steps one frame of the current action, back to 0 after its last.
     */
    public void nextFrame() {
        // With 3 frames this steps 0, 1, 2, 0.
        frame = (byte) ((frame + 1) % getFrameCount());
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getPointX(int index) {
        return x + points[index][0];
    }

    public int getPointY(int index) {
        return y + points[index][1];
    }

    public void paint(Graphics graphics) {
        if (!visible) {
            return;
        }
        int[] f = currentFrame();
        // dx and dy offset only the drawing. Collision boxes and points are measured from x, y
        // alone.
        graphics.drawRegion(image, f[0], f[1], f[2], f[3], 0, x + f[4], y + f[5], Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Whether box boxA of a overlaps box boxB of b.
     */
    public static boolean collides(Sprite a, byte boxA, Sprite b, byte boxB) {
        int[] ra = a.boxes[boxA];
        int[] rb = b.boxes[boxB];
        int ax = a.x + ra[0];
        int ay = a.y + ra[1];
        int bx = b.x + rb[0];
        int by = b.y + rb[1];
        // The comparisons are strict, so boxes that only touch do not collide: a spanning 0–10 and
        // b spanning 10–20 miss.
        return ax < bx + rb[2] && bx < ax + ra[2] && ay < by + rb[3] && by < ay + ra[3];
    }
}
