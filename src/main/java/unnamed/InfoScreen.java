/*
 * Draws a status screen between rounds: a blinking background layer, a three-cell figure built
 * from playCount and lastScore, a head icon with the lives count, and two animated sprites. Any
 * key in the normal state leaves for the options screen. pause saves the state and shows the pause
 * view until the next key restores it. When lastScore is 9, update moves one sprite across the top
 * of the screen and wraps it back to the left.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class InfoScreen implements Screen {
	private Midlet midlet;
	private Image bgImage;
	private Image backImage;
	private Image numImage;
	private Image headImage;
	private Image xImage;
	private Sprite wuyaSprite;
	private Sprite renyiSprite;
	private int state;
	private int savedState;
	private int offset = 0;
	
	public InfoScreen(Midlet midlet) {
		this.midlet = midlet;
		this.bgImage = GameUtils.loadImage("info/bg");
		this.backImage = GameUtils.loadImage("info/back");
		this.numImage = GameUtils.loadImage("ui/num");
		this.xImage = GameUtils.loadImage("ui/x");
		this.headImage = GameUtils.loadImage("ui/head");
		this.wuyaSprite = new Sprite("/info/wuya.sprite", "/info/wuya.png");
		// Starts just past the left edge so it slides in from off screen.
		this.wuyaSprite.setPosition(-this.wuyaSprite.getWidth() - 10, 5);
		this.renyiSprite = new Sprite("/info/renyi.sprite", "/info/renyi.png");
		this.renyiSprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 5);
		this.state = 0;
	}
	
	public final void keyPressed(int keyCode) {
		switch (this.state) {
			case 0:
				// Mode 13 is set before showOptions so the loading uses it.
				GameUtils.mode = 13;
				this.midlet.showOptions();
				return;
			case 1:
				this.midlet.canvas.togglePause();
				this.state = this.savedState;
				break;
			default:
				break;
		}
	}
	
	public final void keyReleased(int keyCode) {}
	
	public final void paint(Graphics g) {
		switch (this.state) {
			case 0:
				g.drawImage(this.bgImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
				// The back layer is drawn only on even frames, so it blinks.
				if (this.midlet.canvas.frameCounter % 2 == 0) {
					g.drawImage(this.backImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
				}
				// The figure is three cells a numImage width apart, centred on the screen; the
				// left cell shows 0 below ten plays and 1 from ten on.
				if (GameUtils.playCount < 10) {
					drawDigits(g, 0, (GameUtils.screenWidth >> 1) - 1 * (this.numImage.getWidth() >> 1) - 1 * this.numImage.getWidth(), (GameUtils.screenHeight >> 1) - 15 - this.numImage.getHeight() / 10, this.numImage.getWidth(), this.numImage.getHeight() / 10, this.numImage);
				} else {
					drawDigits(g, 1, (GameUtils.screenWidth >> 1) - 1 * (this.numImage.getWidth() >> 1) - 1 * this.numImage.getWidth(), (GameUtils.screenHeight >> 1) - 15 - this.numImage.getHeight() / 10, this.numImage.getWidth(), this.numImage.getHeight() / 10, this.numImage);
				}
				// With lastScore 9 the middle and right cells show playCount+1 and 0; e.g.
				// playCount 4 gives the cells 0, 5, 0.
				if (GameUtils.lastScore == 9) {
					drawDigits(g, GameUtils.playCount + 1, (GameUtils.screenWidth >> 1) - 1 * (this.numImage.getWidth() >> 1), (GameUtils.screenHeight >> 1) - 15 - this.numImage.getHeight() / 10, this.numImage.getWidth(), this.numImage.getHeight() / 10, this.numImage);
					drawDigits(g, 0, (GameUtils.screenWidth >> 1) - 1 * (this.numImage.getWidth() >> 1) + 1 * this.numImage.getWidth(), (GameUtils.screenHeight >> 1) - 15 - this.numImage.getHeight() / 10, this.numImage.getWidth(), this.numImage.getHeight() / 10, this.numImage);
					this.wuyaSprite.nextFrame();
					this.wuyaSprite.paint(g);
				} else {
					// Otherwise the middle cell shows playCount plus max(playCount-5, 0) and the
					// right cell lastScore+1; e.g. playCount 7 and lastScore 2 give offset 2 and
					// the cells 0, 9, 3.
					if (GameUtils.playCount - 5 > 0) {
						this.offset = GameUtils.playCount - 5;
					} else {
						this.offset = 0;
					}
					drawDigits(g, GameUtils.playCount + this.offset, (GameUtils.screenWidth >> 1) - 1 * (this.numImage.getWidth() >> 1), (GameUtils.screenHeight >> 1) - 15 - this.numImage.getHeight() / 10, this.numImage.getWidth(), this.numImage.getHeight() / 10, this.numImage);
					drawDigits(g, GameUtils.lastScore + 1, (GameUtils.screenWidth >> 1) - 1 * (this.numImage.getWidth() >> 1) + 1 * this.numImage.getWidth(), (GameUtils.screenHeight >> 1) - 15 - this.numImage.getHeight() / 10, this.numImage.getWidth(), this.numImage.getHeight() / 10, this.numImage);
				}
				g.drawImage(this.headImage, (GameUtils.screenWidth >> 1) - 20, (GameUtils.screenHeight >> 1) + 10, 24);
				g.drawImage(this.xImage, GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) + 20, 17);
				// Lives are drawn to the right of the head and x icons.
				drawDigits(g, GameUtils.lives, (GameUtils.screenWidth >> 1) + 20, (GameUtils.screenHeight >> 1) + 10, this.numImage.getWidth(), this.numImage.getHeight() / 10, this.numImage);
				this.renyiSprite.nextFrame();
				this.renyiSprite.paint(g);
				return;
			case 1:
				GameCanvas.drawPause(g);
				return;
			default:
				break;
		}
	}
	
	public final void update() {
		switch (this.state) {
			case 0:
				if (GameUtils.lastScore == 9) {
					// Moves 6 pixels per update and, once past the right edge, jumps back to its
					// start just left of the screen.
					if (this.wuyaSprite.getX() > GameUtils.screenWidth) {
						this.wuyaSprite.setX(-this.wuyaSprite.getWidth() - 10);
						return;
					} else {
						this.wuyaSprite.move(6, 0);
						return;
					}
				}
				return;
			default:
				break;
		}
	}
	
	/**
	 * Draws each decimal digit of num from a vertical strip of ten digits, each h high: the clip
	 * keeps one cell at the digit's slot and the image is shifted up n*h so digit n shows. Slots
	 * start at x and step by (1+i*27)/2, i.e. 0, 14, 27 pixels. A negative num throws
	 * NumberFormatException on its minus sign.
	 */
	private static void drawDigits(Graphics g, int num, int x, int y, int width, int height, Image numImage) {
		int w = width;
		int h = height;
		String digits = String.valueOf(num);
		for (int i = 0; i < digits.length(); i++) {
			int n = Integer.parseInt(digits.substring(i, i + 1));
			g.setClip((1 + i * 27) / 2 + x, y, w, h);
			g.drawImage(numImage, (1 + i * 27) / 2 + x, y - n * h, 0);
			// Resets the clip after each digit so later drawing is not cut to the cell.
			g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		}
	}
	
	public final void pause() {
		// A second pause while paused does nothing, so savedState keeps the state from before the
		// first pause.
		if (this.state != 1) {
			this.savedState = this.state;
			this.state = 1;
			this.midlet.canvas.togglePause();
		}
	}
}
