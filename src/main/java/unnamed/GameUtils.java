package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared global game state, resource loading and random numbers.
 */
public final class GameUtils {
    public static int mode = 1;
    // The kind of play the loaded game belongs to (3 story, 13 challenge, 14 practice); mode is
    // 12 from loading until the game starts.
    public static int level = 1;
    // The label of the game picked in practice (jiaoxue.txt).
    public static String playerName;
    public static boolean idlePose = true;
    public static boolean fromGameMenu = false;
    // The game labels of order.txt: the story's order, and the challenge table's values.
    public static String[] menuLabels;
    public static boolean musicEnabled = true;
    // The lines of the loaded game's Script/ or level file, which readValue reads.
    public static String[] codeStrings;
    // The challenge: five levels of ten games, each an index into menuLabels.
    public static int[][] scoreTable = new int[5][10];
    // The challenge level (row of scoreTable), and the games won in it (its column).
    public static int playCount = 0;
    public static int lastScore;
    public static int lives = 4;
    // The story stage: the index of its game in menuLabels.
    public static int moveCount;
    public static boolean walkingLeft = false;
    public static boolean walkingRight = false;
    public static boolean jumping = false;
    public static boolean inAir = false;
    // Actions of the boy's sprite (base/boy.sprite): 0 walk right, 1 walk left, 2 lost, 3 won,
    // 5 the river's fall, 7 stand, 8 the river's start.
    public static byte typeNone = 0;
    public static byte typeStone = 1;
    public static byte typeBlock = 2;
    public static byte typeHole = 3;
    public static byte typeBorder = 5;
    public static byte typeWall = 7;
    public static byte typeEdge = 8;
    
    public static final Font font = Font.getFont(0, 0, 8);
    public static final int fontHeight = font.getHeight();
    public static int screenWidth;
    public static int screenHeight;
    
    private static Random random;
    
    static {
        // Measures one wide character once in the static initialiser, alongside creating the
        // random generator.
        font.charWidth('好');
        random = new Random();
    }
    
    public static Image loadImage(String path) {
        try {
            // The path is relative to the jar root, with ".png" appended. Failures print the error
            // and return null, so callers receive null instead of an exception.
            return Image.createImage("/" + path + ".png");
        } catch (Exception ex) {
            System.out.println("----------------" + ex);
            return null;
        }
    }
    
    public static int randomInt(int min, int max) {
        // Both bounds are inclusive. The unsigned shift keeps the value non-negative before the
        // modulo, so randomInt(0, 3) yields 0 to 3. Requires max >= min.
        return (random.nextInt() >>> 1) % (max + 1 - min) + min;
    }
    
    public static void fillScreen(Graphics graphics, int color) {
        // The color argument is not used. The fill is always black.
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
    }
}
