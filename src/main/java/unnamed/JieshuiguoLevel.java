package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;

/**
 * Catch-fruit game (接水果). The board walks left and right along the bottom while one fruit at a
 * time falls from a random x. Catching readValue(1) fruits sets won; GameHud's time-up loses.
 */
public final class JieshuiguoLevel implements Scene {
    private Midlet midlet;
    private Image background;
    private Image numberImage;
    private Image winImage;
    private Board board;
    private Sprite fruit;
    private int caught = 0;
    private int state;

    public JieshuiguoLevel(Midlet midlet) {
        this.midlet = midlet;
        background = GameUtils.loadImage("jieshuiguo/bg");
        board = new Board(midlet);
        // Walk flags left over from an earlier game would set the board walking on its own.
        GameUtils.walkingRight = false;
        GameUtils.walkingLeft = false;
        fruit = new Sprite("/jieshuiguo/shuiguo.sprite", "/jieshuiguo/shuiguo.png");
        dropFruit();
        winImage = GameUtils.loadImage("base/sheng");
        numberImage = GameUtils.loadImage("base/num");
        state = 0;
    }

    /**
     * Puts the fruit just above the top edge at a random x.
     */
    private void dropFruit() {
        // The bottom edge is at 0, so the fruit enters from just above the screen.
        fruit.setPosition(GameUtils.randomInt(0, GameUtils.screenWidth - fruit.getWidth()), -fruit.getHeight());
    }

    public final Board getBar() {
        return board;
    }

    // reads the two-digit number stored at the start of a code string
    public final int readValue(int index) {
        // Each of the first two characters is parsed as one digit, so "12…" gives 12. A non-digit
        // throws NumberFormatException.
        return Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(0))) * 10
                + Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(1)));
    }

    public final void keyPressed(int key) {
        switch (state) {
            case 0:
                board.keyPressed(key);
                break;
            case 1:
                midlet.canvas.togglePause();
                state = 0;
                break;
        }
    }

    public final void keyReleased(int key) {
        switch (state) {
            case 0:
                board.keyReleased(key);
                break;
        }
    }

    public final void paint(Graphics graphics) {
        switch (state) {
            case 0:
                graphics.setColor(0);
                graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.drawImage(background, 0, 0, 0);
                fruit.nextFrame();
                fruit.paint(graphics);
                board.paint(graphics);
                // Fruits caught so far, the win mark, then the target, below the lives counter.
                drawNumber(graphics, caught, 0, midlet.currentGame.lifeImage.getHeight() + 5, numberImage.getWidth(), midlet.currentGame.digitHeight, numberImage);
                // The win mark starts after room for two digits plus a 5-pixel gap.
                graphics.drawImage(winImage, (numberImage.getWidth() << 1) + 5, midlet.currentGame.lifeImage.getHeight() + 5, 20);
                drawNumber(graphics, readValue(1), (numberImage.getWidth() << 1) + 5 + winImage.getWidth() + 5, midlet.currentGame.lifeImage.getHeight() + 5, numberImage.getWidth(), midlet.currentGame.digitHeight, numberImage);
                break;
            case 1:
                lau.main.GameCanvas.drawPause(graphics);
                break;
        }
    }

    public final void update() {
        switch (state) {
            case 0:
                // The fruit falls readValue(2) pixels an update. A caught fruit counts and a missed
                // one is simply lost; either way the next one starts at the top.
                fruit.move(0, readValue(2));
                if (Sprite.collides(board.sprite, (byte) 0, fruit, (byte) 0)) {
                    caught++;
                    // Hiding the fruit does not stop it falling or being caught again, since
                    // collides ignores visibility.
                    if (caught >= readValue(1)) {
                        board.won = true;
                        fruit.setVisible(false);
                    }
                    // The fruit restarts at once after a catch, so it cannot overlap the board on
                    // the next update and count twice.
                    dropFruit();
                } else if (fruit.getY() > GameUtils.screenHeight) {
                    dropFruit();
                }
                board.update();
                break;
        }
    }

    /**
     * Digit index i is drawn at x + (1 + 27i) / 2, whatever the width: 0, 14, 27 for three digits.
     */
    private static void drawNumber(Graphics graphics, int value, int x, int y, int width, int height, Image image) {
        String s = String.valueOf(value);
        for (int index = 0; index < s.length(); index++) {
            int digit = Integer.parseInt(s.substring(index, index + 1));
            // The clip is one digit cell, so only one row of the vertical digit strip shows.
            graphics.setClip(((1 + (index * 27)) / 2) + x, y, width, height);
            // The strip is shifted up by digit times height. For digit 3 with a height of 10, the
            // image is drawn at y - 30.
            graphics.drawImage(image, ((1 + (index * 27)) / 2) + x, y - (digit * height), 0);
            // Restored so later drawing is not confined to the digit cell.
            graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
        }
    }
}
