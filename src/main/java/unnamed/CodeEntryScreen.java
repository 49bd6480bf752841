/*
 * Shows a random digit code one digit at a time, then has the player key it back in. update drives
 * the display: after a two-call start it steps index through the code with a delay per digit, then
 * turns on inputPhase and resets index to 0. keyPressed then checks each key against the code and
 * sets the Board's won or lost flag. paint shows the digit on display or, during input, highlights
 * the last key pressed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class CodeEntryScreen implements Scene {
	private Midlet midlet;
	private Sprite bgSprite;
	private Board bar;
	private Image haoImage;
	private int haoWidth;
	private Image numImage;
	private int numWidth;
	private int[] code;
	private int index;
	private boolean started = false;
	private int delay;
	private boolean inputPhase = false;
	private int lastDigit = -1;
	private int tick;
	private int state;
	private int startupTicks = 0;
	
	public CodeEntryScreen(Midlet midlet) {
		this.midlet = midlet;
		this.bar = new Board(midlet);
		this.bgSprite = new Sprite("/jihaoma/bg.sprite", "/jihaoma/bg.png");
		this.bgSprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1);
		this.haoImage = GameUtils.loadImage("jihaoma/hao");
		// The hao and num images are horizontal strips of ten equal cells, so one cell is a tenth
		// of the width.
		this.haoWidth = this.haoImage.getWidth() / 10;
		this.numImage = GameUtils.loadImage("jihaoma/num");
		this.numWidth = this.numImage.getWidth() / 10;
		this.code = new int[this.readValue(1)];
		// Digits are 1 to 9, and a digit equal to the one before is redrawn by repeating the same
		// index, so no two neighbours match; e.g. a draw of 3 after 3 is thrown away and drawn
		// again.
		for (int i = 0; i < this.code.length; i++) {
			this.code[i] = GameUtils.randomInt(1, 9);
			if (i > 0 && this.code[i] == this.code[i - 1]) {
				i--;
			}
		}
		// Number of update calls each digit waits before the next one shows.
		this.delay = this.readValue(2);
		this.state = 0;
	}
	
	public final Board getBar() {
		return this.bar;
	}
	
	public final int readValue(int i) {
		return Integer.parseInt(String.valueOf(GameUtils.codeStrings[i].charAt(0))) * 10 + Integer.parseInt(String.valueOf(GameUtils.codeStrings[i].charAt(1)));
	}
	
	public final void keyPressed(int keyCode) {
		switch (this.state) {
			case 0:
				// Keys other than 1-9 are ignored, and so is any key once the whole code is in.
				if (this.inputPhase && this.index < this.code.length && keyCode >= 49 && keyCode <= 57) {
					// Key codes 49 to 57 are the keys 1 to 9, so subtracting 48 gives the digit.
					this.lastDigit = keyCode - 48;
					if (this.lastDigit != this.code[this.index]) {
						this.bar.lost = true;
						return;
					}
					this.index++;
					if (this.index == this.code.length) {
						this.bar.won = true;
						return;
					}
				}
				break;
			case 1:
				this.midlet.canvas.togglePause();
				this.state = 0;
				break;
			default:
				break;
		}
	}
	
	public final void keyReleased(int keyCode) {}
	
	public final void paint(Graphics g) {
		switch (this.state) {
			case 0:
				this.bar.paint(g);
				g.setColor(0);
				g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
				g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
				this.bgSprite.paint(g);
				if (this.inputPhase) {
					if (this.lastDigit != -1) {
						// The hao strip starts with digit 1 in its first cell, so digit d is cell
						// d-1, clipped at the background sprite's point for that digit.
						g.setClip(this.bgSprite.getPointX(this.lastDigit), this.bgSprite.getPointY(this.lastDigit), this.haoWidth, this.haoImage.getHeight());
						g.drawImage(this.haoImage, this.bgSprite.getPointX(this.lastDigit) - (this.lastDigit - 1) * this.haoWidth, this.bgSprite.getPointY(this.lastDigit), 20);
					}
				} else if (this.started) {
					g.setClip((GameUtils.screenWidth >> 2) - (this.numWidth >> 1), GameUtils.screenHeight >> 2, this.numWidth, this.numImage.getHeight());
					// Shifts the num strip left by whole cells so that only cell code[index] falls
					// inside the clip at the quarter-screen point.
					g.drawImage(this.numImage, (GameUtils.screenWidth >> 2) - (this.numWidth >> 1) - this.code[this.index] * this.numWidth, GameUtils.screenHeight >> 2, 20);
				}
				g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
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
				if (!this.started) {
					// started becomes true on the second update call; the first only raises
					// startupTicks to 1.
					if (this.startupTicks == 1) {
						this.started = true;
					} else {
						this.startupTicks++;
					}
				}
				if (!this.inputPhase && this.started) {
					// Each digit stays for delay+1 updates: delay calls raise tick, then one more
					// advances; e.g. a delay of 3 gives four updates per digit.
					if (this.tick < this.delay) {
						this.tick++;
						return;
					}
					if (this.index < this.code.length - 1) {
						this.index++;
						this.tick = 0;
						return;
					}
					// When the last digit's time runs out, input begins from the first digit.
					this.inputPhase = true;
					this.index = 0;
				}
				return;
			default:
				break;
		}
	}
}
