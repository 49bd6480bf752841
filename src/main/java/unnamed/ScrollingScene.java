/*
 * The player is the Board's sprite. The constructor builds readValue(1) times ten sprites, spacing
 * each obstacle a random gap beyond the previous one and placing the goal readValue(1) * 1000
 * pixels to the player's right. Each update scrolls the tiled background and the goal by the
 * Board's scroll step, moves obstacles left by readValue(2), tests collisions, and only then calls
 * the Board's update, so the Board sees flags set in the same tick. paint draws the background,
 * the sprites and then the Board on top; keys go to the Board while state is 0.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;

/**
 * Side-scrolling scene: a row of obstacle sprites moves left toward the player, and touching one
 * sets the board's lost flag. The last sprite in the array is the goal, and reaching it sets
 * won.
 */
public final class ScrollingScene implements Scene {
    private Midlet midlet;
    private Image background;
    private Board controller;
    private Sprite[] sprites;
    private Image spriteImage;
    private int state;
    /**
     * bgX is the left edge of the main background copy; bgLeftX and bgRightX are the copies drawn
     * on either side of it.
     */
    private int bgX;
    private int bgRightX;
    private int bgLeftX;
    
    public ScrollingScene(Midlet midlet) {
        this.midlet = midlet;
        background = GameUtils.loadImage("ciwei/bg");
        controller = new Board(midlet);
        // The jump flags are shared statics in GameUtils, so they are reset here together with the
        // Board's ground flag.
        controller.onGround = false;
        GameUtils.inAir = false;
        GameUtils.jumping = false;
        bgX = 0;
        bgRightX = bgX + background.getWidth();
        sprites = new Sprite[readValue(1) * 10];
        spriteImage = GameUtils.loadImage("ciwei/ciwei");
        
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = new Sprite("/ciwei/ciwei.sprite", spriteImage);
            // The gap is drawn inclusively between readValue(3) + 150 and readValue(3) + 300; "10"
            // gives 160 to 310.
            sprites[i].gap = GameUtils.randomInt(readValue(3) + 150, readValue(3) + 300);
            
            if (i == sprites.length - 1) {
                sprites[i].setAction((byte) 1);
            } else {
                sprites[i].setAction((byte) 0);
            }
            
            if (i == 0) {
                // The first obstacle starts one gap past the right screen edge and each later one
                // a gap past the previous one, all at the player's y.
                sprites[i].setPosition(GameUtils.screenWidth + sprites[i].gap, controller.sprite.getY());
            } else {
                sprites[i].setPosition(sprites[i].gap + sprites[i - 1].getX(), controller.sprite.getY());
            }
            
            // The last sprite is the goal, placed far behind the others
            if (i == sprites.length - 1) {
                // Overrides the chained position: with "02" the goal sits 2000 pixels right of the
                // player.
                sprites[sprites.length - 1].setPosition(controller.sprite.getX() + readValue(1) * 1000, controller.sprite.getY());
            }
        }
        
        // Sets the shared walkingRight flag so the player walks from the start.
        GameUtils.walkingRight = true;
        state = 0;
    }
    
    public final Board getBar() {
        return controller;
    }
    
    // Reads the first two digits of the code string at the given index as a number
    public final int readValue(int index) {
        return Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(0))) * 10 + 
               Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(1)));
    }
    
    public final void keyPressed(int key) {
        switch (state) {
            case 0:
                controller.keyPressed(key);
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
                controller.keyReleased(key);
                break;
        }
    }
    
    public final void paint(Graphics graphics) {
        switch (state) {
            case 0:
                graphics.setColor(0);
                graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.drawImage(background, bgX, 0, 0);
                graphics.drawImage(background, bgRightX, 0, 0);
                graphics.drawImage(background, bgLeftX, 0, 0);
                
                for (int i = 0; i < sprites.length; i++) {
                    sprites[i].nextFrame();
                    sprites[i].paint(graphics);
                }
                
                controller.paint(graphics);
                break;
            case 1:
                lau.main.GameCanvas.drawPause(graphics);
                break;
        }
    }
    
    public final void update() {
        switch (state) {
            case 0:
                // The neighbour copies are recomputed every tick from bgX and the image width.
                bgX += controller.getScrollStep();
                bgLeftX = bgX - background.getWidth();
                bgRightX = bgX + background.getWidth();
                
                // bgX returns to 0 once it has scrolled a full screen width left, or once the left
                // copy has moved onto the screen, which keeps the three copies around the visible
                // area.
                if (bgX <= -GameUtils.screenWidth || bgLeftX >= 0) {
                    bgX = 0;
                }
                
                // The goal only follows the scroll step; it never moves by readValue(2) like the
                // obstacles.
                sprites[sprites.length - 1].move(controller.getScrollStep(), 0);
                
                for (int i = 0; i < sprites.length; i++) {
                    if (i != sprites.length - 1) {
                        if (sprites[i].isVisible()) {
                            // While the player's sprite has only one frame, obstacles neither move
                            // nor register hits.
                            if (controller.sprite.getFrameCount() > 1) {
                                // Tests the player's action 1 against the obstacle's action 0.
                                if (Sprite.collides(controller.sprite, (byte) 1, sprites[i], (byte) 0)) {
                                    controller.lost = true;
                                }
                                
                                // Once an obstacle is fully past the left edge (x below minus its
                                // width), it is hidden instead of moved.
                                if (sprites[i].getX() < -sprites[i].getWidth()) {
                                    sprites[i].setVisible(false);
                                } else {
                                    sprites[i].move(-readValue(2), 0);
                                }
                            }
                        } else if (i == sprites.length - 2) {
                            if (i == 0) {
                                sprites[i].setPosition(GameUtils.screenWidth + 30 + sprites[i].gap, controller.groundY);
                                sprites[i].setVisible(true);
                            } else {
                                sprites[i].setPosition(GameUtils.screenWidth + 30 + sprites[i].gap + sprites[i - 1].getX(), controller.groundY);
                                sprites[i].setVisible(true);
                            }
                        }
                    } else {
                        if (controller.sprite.getFrameCount() > 1) {
                            if (Sprite.collides(controller.sprite, (byte) 1, sprites[i], (byte) 0)) {
                                controller.won = true;
                                // Touching the goal also lands the player and clears both shared
                                // jump flags.
                                controller.onGround = true;
                                GameUtils.inAir = false;
                                GameUtils.jumping = false;
                            }
                        }
                    }
                }
                
                // Runs after all flags for this tick are set, so the Board acts on them right
                // away.
                controller.update();
                break;
        }
    }
}
