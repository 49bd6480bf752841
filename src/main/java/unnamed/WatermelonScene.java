/*
 * Runs a timing game in which an index sweeps back and forth along a bar of strips, one step per
 * update, until a key press starts the cut. From then on, each update judges the strip under the
 * index: a middle-zone strip plays the melon's action 1 and sets board.won, and any other strip
 * plays miss action 2 or 3 and sets board.lost six updates later. In both cases the knife moves to
 * the melon's anchor point 0 and plays action 1. The zone sizes come from code strings 2, 3 and 4,
 * and the step size from code string 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class WatermelonScene implements Scene {
	private Midlet midlet;
	private Board board;
	private Image barImage;
	private Image indexImage;
	private Image[] stripImages;
	private Image background;
	private Sprite watermelonSprite;
	private Sprite knifeSprite;
	private int state;
	private int timer = 0;
	private int swingPos;
	private boolean dropping = false;
	// sweep direction: true moves right until the far end, false moves left back to 0
	private boolean forward = true;

	public WatermelonScene(Midlet midlet) {
		this.midlet = midlet;
		background = GameUtils.loadImage("qiexigua/bg");
		board = new Board(midlet);
		barImage = GameUtils.loadImage("yangmao/tiao");
		// Strips run readValue(2) left, readValue(3) middle, then readValue(4) right; paint draws
		// only the middle ones.
		stripImages = new Image[readValue(2) + readValue(3) + readValue(4)];
		watermelonSprite = new Sprite("/qiexigua/xigua.sprite", "/qiexigua/xigua.png");
		watermelonSprite.setPosition(GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) + 70);
		knifeSprite = new Sprite("/qiexigua/dao.sprite", "/qiexigua/dao.png");
		// The knife starts off screen and comes into view only once a cut is made.
		knifeSprite.setPosition(-100, -100);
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
		// swingPos counts steps of readValue(1) pixels, so with strip width 20 and step 2 each
		// strip spans 10 steps.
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
			case 53:
				// 53 is MIDP's KEY_NUM5. dropping is only ever set true, which freezes the sweep
				// after one press.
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
			watermelonSprite.nextFrame();
			watermelonSprite.paint(g);
			knifeSprite.nextFrame();
			knifeSprite.paint(g);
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
				// pos is the strip under the marker, e.g. swingPos 23 at 10 steps per strip gives
				// strip 2; readValue(1) must lie between 1 and the strip width, or this divides by
				// zero.
				int pos = swingPos / (stripImages[0].getWidth() / readValue(1));
				// The bounds cover exactly the middle zone; with zones of 2, 3 and 2 the hits are
				// indices 2 to 4.
				if (pos >= readValue(2)
						&& pos <= stripImages.length - 1
								- readValue(4)) {
					if (watermelonSprite.getAction() != 1) {
						watermelonSprite.setAction((byte) 1);
						board.won = true;
					}
				} else {
					// The strip index picks miss action 2 (left zone) or 3 (right zone).
					if (pos <= readValue(2)) {
						if (watermelonSprite.getAction() != 2) {
							watermelonSprite.setAction((byte) 2);
							timer = 0;
						}
					} else if (watermelonSprite.getAction() != 3) {
						watermelonSprite.setAction((byte) 3);
						timer = 0;
					}
					// This branch runs on every update while dropping, and timer was zeroed when
					// the miss action began, so lost is set six updates later.
					if (timer == 6) {
						board.lost = true;
					}
				}
				// The knife is repositioned on every update, so it follows anchor point 0 as the
				// melon's action changes.
				knifeSprite.setPosition(watermelonSprite.getPointX(0), watermelonSprite.getPointY(0));
				if (knifeSprite.getAction() != 1) {
					knifeSprite.setAction((byte) 1);
				}
			} else if (forward) {
				// The direction flips at each end of the sweep.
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
