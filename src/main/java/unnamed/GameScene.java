/*
 * Runs a timing mini-game. Each update slides the yang sprite sideways by a step read from
 * GameUtils.codeStrings while canMove is set. The first confirm press freezes the sprite, snaps
 * the board sprite onto the jing sprite and sets the board's won flag if the two sprites collide,
 * or its lost flag otherwise. canMove is shared by update and keyPressed, so movement stops after
 * that press and later presses change nothing. The board is painted last, on top of both sprites.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;

// 捉羊游戏界面
public final class GameScene implements Scene {
    private Midlet midlet;
    private boolean canMove;

    private Image backgroundImage;
    private Board board;
    private Sprite yangSprite;
    private Sprite jingSprite;
    private int state;

    public GameScene(Midlet midlet) {
        this.canMove = true;
        this.midlet = midlet;
        // 加载图片
        this.backgroundImage = GameUtils.loadImage("duobiqiu/bg");
        // 人物
        this.board = new Board(midlet);
        // Parked off screen until the confirm press moves it onto the jing sprite.
        this.board.sprite.setPosition(-100, -100);
        // 加载精灵
        this.jingSprite = new Sprite("/zhuayang/jing.sprite", "/zhuayang/jing.png");
        this.jingSprite.setAction((byte) readValue(2));
        this.jingSprite.setPosition(170, 310 + (jingSprite.getHeight() >> 1));
        this.yangSprite = new Sprite("/zhuayang/yang.sprite", "/zhuayang/yang.png");
        this.yangSprite.setAction((byte) 1);
        this.yangSprite.setPosition(yangSprite.getWidth() >> 1, 310);
        state = 0;
    }

    public Board getBar() {
        return board;
    }

    /**
     * Builds a two-digit decimal from the first two characters of codeStrings[i]; a string
     * starting with "37" gives 3*10+7 = 37. A string shorter than two characters, or a non-digit
     * in either place, makes this throw.
     */
    public int readValue(int i) {
        return Integer.parseInt(String.valueOf(GameUtils.codeStrings[i].charAt(0))) * 10 + Integer.parseInt(String.valueOf(GameUtils.codeStrings[i].charAt(1)));
    }

    public void keyPressed(int keyCode) {
        switch (state) {
        	case 0:
                switch (keyCode) {
                    case 53:
                    case -5:
                        if (canMove) {
                            board.sprite.setPosition(jingSprite.getX(), jingSprite.getY() - 5);
                            // Clearing this stops update from moving the yang sprite, so the
                            // result is settled by this single press.
                            canMove = false;
                            if (yangSprite.getAction() != 0) {
                                yangSprite.setAction((byte) 0);
                            }
                            // The collision test decides the outcome, and won or lost is set only
                            // on this first press.
                            if (Sprite.collides(yangSprite, (byte) 0, jingSprite, (byte) 0)) {
                                board.won = true;
                            } else {
                                board.lost = true;
                            }
                        }
                        break;
                }
                break;
        	case 1:
        		// In state 1 any key resumes the canvas and returns to play.
        		midlet.canvas.togglePause();
        		state = 0;
        		break;
        }
    }

    public void keyReleased(int keyCode) {}

    public void paint(Graphics g) {
        switch (state) {
        	case 0:
		        g.setColor(0);
		        // The clip is reset to the whole screen before clearing, so a clip left from
		        // earlier drawing can't limit the fill.
		        g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		        g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		        g.drawImage(backgroundImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
		        // 绘制精灵
		        jingSprite.paint(g);
		        // The yang animation advances only when this state is painted.
		        yangSprite.nextFrame();
		        yangSprite.paint(g);
		        // 绘制人物
		        board.paint(g);
		        break;
        	case 1: // 暂停
				lau.main.GameCanvas.drawPause(g);
				break;
        }
    }

    public void update() {
    	switch (state) {
        	case 0:
		        if (canMove) {
		            // The step comes from codeStrings[1]; a string starting with "05" moves the
		            // sprite 5 pixels per update.
		            yangSprite.move(readValue(1), 0);
		        }
        	break;
    	}
    }
}
