/*
 * Runs a timing game: an index sweeps back and forth along a bar of strips, one step per update,
 * and a key press drops the hammer. When the strike animation ends, the strip under the index is
 * judged: a middle-zone strip plays the nail's action 1 and sets board.won, and any other strip
 * plays a miss action that later leads to board.lost. The zone sizes come from code strings 2, 3
 * and 4, and the step size from code string 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class NailScene implements Scene {
	private Midlet midlet;
	private Board board;
	private Image background;
	private Image barImage;
	private Image indexImage;
	private Image[] stripImages;
	private Sprite dingSprite;
	private Sprite chuiSprite;
	private int state;
	private int timer = 0;
	private int swingPos;
	private boolean dropping = false;
	// sweep direction: true moves right until the far end, false moves left back to 0
	private boolean forward = true;

	public NailScene(Midlet midlet) {
		this.midlet = midlet;
		background = GameUtils.loadImage("dingzi/bg");
		board = new Board(midlet);
		barImage = GameUtils.loadImage("yangmao/tiao");
		// Strips run readValue(2) left, readValue(3) middle, then readValue(4) right; only the
		// middle ones are drawn, and the first and last middle strips get their own images.
		stripImages = new Image[readValue(2) + readValue(3) + readValue(4)];
		dingSprite = new Sprite("/dingzi/ding.sprite", "/dingzi/ding.png");
		dingSprite.setPosition(121, 300);
		chuiSprite = new Sprite("/dingzi/chui.sprite", "/dingzi/chui.png");
		chuiSprite.setPosition(121, 300 - dingSprite.getHeight() - 10);
		indexImage = GameUtils.loadImage("yangmao/index");
		for (int i = 0; i < stripImages.length; i++) {
			if (i >= readValue(2) && i < readValue(2) + readValue(3)) {
			} else {
			}
			stripImages[i] = GameUtils.loadImage("yangmao/lv1");
			if (i == readValue(2)) {
				stripImages[i] = GameUtils.loadImage("yangmao/lv0");
			}
			if (i == readValue(2) + readValue(3) - 1) {
				stripImages[i] = GameUtils.loadImage("yangmao/lv2");
			}
		}
		// swingPos counts steps of readValue(1) pixels from 0 to (strips-1)*(strip
		// width/readValue(1)); e.g. width 20 and step 2 give 10 steps per strip.
		swingPos = GameUtils.randomInt(0, (stripImages.length - 1) * (stripImages[0].getWidth() / readValue(1)));
		state = 0;
	}

	@Override
	public Board getBar() {
		return board;
	}

	public int readValue(int index) {
		return Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(0))) * 10
				+ Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(1)));
	}

	@Override
	public void keyPressed(int keyCode) {
		switch (state) {
		case 0:
			switch (keyCode) {
			case -5:
			// 53 is MIDP's KEY_NUM5. dropping is only ever set true, so the sweep stops after one
			// press.
			case 53:
				dropping = true;
			}
			break;
        
		case 1: // 暂停状态
			midlet.canvas.togglePause();
			state = 0;
			break;
		}
	}

	@Override
	public void keyReleased(int keyCode) {
	}

	@Override
	public void paint(Graphics g) {
		switch (state) {
		case 0:
			g.setColor(0);
			g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
			g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
			g.drawImage(background, 0, 0, 0);
			board.paint(g);
			g.drawImage(barImage, GameUtils.screenWidth >> 1,
					indexImage.getHeight() + 60 * GameUtils.screenHeight / 320, 33);
			for (int i = 0; i < stripImages.length; i++) {
				if (i >= readValue(2) && i < readValue(2) + readValue(3)) {
					g.drawImage(stripImages[i],
							12 + (stripImages[i].getWidth() >> 1) + (GameUtils.screenWidth >> 1)
									- (barImage.getWidth() >> 1) + i * stripImages[i].getWidth(),
							indexImage.getHeight() + 60 * GameUtils.screenHeight / 320 - 6, 33);
				}
			}
			g.drawImage(indexImage, 12 + (stripImages[0].getWidth() >> 1) + (GameUtils.screenWidth >> 1)
					- (barImage.getWidth() >> 1) + swingPos * readValue(1),
					indexImage.getHeight() + 60 * GameUtils.screenHeight / 320 - barImage.getHeight(), 33);
			dingSprite.nextFrame();
			dingSprite.paint(g);
			chuiSprite.nextFrame();
			chuiSprite.paint(g);
			break;
		case 1: // 暂停状态：绘制暂停菜单
			GameCanvas.drawPause(g);
			break;
		}
	}

	@Override
	public void update() {
		switch (state) {
		case 0:
			if (timer > 10000) {
				timer = 0;
			} else {
				timer++;
			}
			if (dropping) {
				if (dingSprite.getAction() == 0 && chuiSprite.getAction() != 1) {
					chuiSprite.setAction((byte) 1);
				}
				if (chuiSprite.getFrame() == chuiSprite.getFrameCount() - 1) {
					chuiSprite.setAction((byte) 0);
					// pos is the strip under the marker, e.g. swingPos 23 at 10 steps per strip
					// gives strip 2; readValue(1) must be between 1 and the strip width, or this
					// divides by zero.
					int pos = swingPos / (stripImages[0].getWidth() / readValue(1));
					// The upper bound strips-1-readValue(4) is the last middle strip, so exactly
					// the middle zone counts as a hit; with zones of 2, 3 and 2 that means indices
					// 2 to 4.
					if (pos >= readValue(2) && pos <= stripImages.length - 1 - readValue(4)) {
						if (dingSprite.getAction() != 1) {
							dingSprite.setAction((byte) 1);
							board.won = true;
						}
						return;
					}
					// A miss in the left zone plays action 3, one in the right zone action 2.
					if (pos <= readValue(2)) {
						if (dingSprite.getAction() != 3) {
							dingSprite.setAction((byte) 3);
							timer = 0;
						}
					} else if (dingSprite.getAction() != 2) {
						dingSprite.setAction((byte) 2);
						timer = 0;
					}
					// timer was zeroed when the miss action began, so lost waits for it to count
					// up to 6 inside this branch.
					if (timer == 6) {
						board.lost = true;
					}
				}
			} else if (forward) {
				if (swingPos != (stripImages.length - 1) * (stripImages[0].getWidth() / readValue(1))) {
					swingPos++;
				} else {
					forward = false;
				}
			} else {
				if (swingPos != 0) {
					swingPos--;
				} else {
					forward = true;
				}
			}
			break;
		}
	}
}
