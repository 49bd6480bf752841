package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;

/**
 * Dodgeball game (躲避球 and 躲避球2). The board walks left and right along the bottom while
 * readValue(1) balls fall readValue(2) pixels an update from random x, each starting again at the
 * top once it has left the bottom. A hit sets lost; GameHud's time-up wins.
 */
public final class DodgeBallLevel implements Scene {
    private Midlet midlet;
    private Image background;
    private Board board;
    private Sprite[] balls;
    private int state;

    public DodgeBallLevel(Midlet midlet) {
        this.midlet = midlet;
        background = GameUtils.loadImage("duobiqiu/bg");
        board = new Board(midlet);
        // Walk flags left over from an earlier game would set the board walking on its own.
        GameUtils.walkingRight = false;
        GameUtils.walkingLeft = false;
        Image ballImage = GameUtils.loadImage("duobiqiu/qiu");
        // readValue(1) is the ball count and must not be 0: the screen height is divided by it.
        balls = new Sprite[readValue(1)];
        // With 4 balls on a 320-pixel-high screen, the bottoms start at 0, -80, -160 and -240.
        for (int i = 0; i < balls.length; i++) {
            balls[i] = new Sprite("/duobiqiu/qiu.sprite", ballImage);
            // Stacked above the top edge an even share of the screen height apart, so they come
            // down one after another.
            restart(balls[i], -i * (GameUtils.screenHeight / balls.length));
        }
        state = 0;
    }

    /**
     * Puts the ball at a random x with its bottom edge at y.
     */
    private void restart(Sprite ball, int y) {
        // x runs from 0 to the screen width less the ball's width, so the ball is meant to lie
        // fully across the screen.
        ball.setPosition(GameUtils.randomInt(0, GameUtils.screenWidth - ball.getWidth()), y - ball.getHeight());
    }

    public final Board getBar() {
        return board;
    }

    // reads the two-digit number stored at the start of a code string
    public final int readValue(int index) {
        // Each of the first two characters is parsed as a single digit, so a string starting "07"
        // gives 7 and the value is 0 to 99. A non-digit in either place throws
        // NumberFormatException.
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
                // The clip is reset to the whole screen, since an earlier paint may have left it
                // narrowed.
                graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.drawImage(background, 0, 0, 0);
                for (int i = 0; i < balls.length; i++) {
                    balls[i].nextFrame();
                    balls[i].paint(graphics);
                }
                board.paint(graphics);
                break;
            case 1:
                lau.main.GameCanvas.drawPause(graphics);
                break;
        }
    }

    public final void update() {
        switch (state) {
            case 0:
                for (int i = 0; i < balls.length; i++) {
                    balls[i].move(0, readValue(2));
                    // The hit test comes before the off-screen test, and a hit does not stop the
                    // ball. Once set, lost is never cleared here.
                    if (Sprite.collides(board.sprite, (byte) 0, balls[i], (byte) 0)) {
                        board.lost = true;
                    } else if (balls[i].getY() > GameUtils.screenHeight) {
                        restart(balls[i], 0);
                    }
                }
                board.update();
                break;
        }
    }
}
