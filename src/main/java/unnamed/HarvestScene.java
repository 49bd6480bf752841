/*
 * Runs a harvesting round on nine plots. update shows at most one hidden sprite per tick and steps
 * each visible one through its action cycle. keyPressed drops a pointer on the plot picked by
 * digit keys 1–9, and update then judges that plot: actions 4 or 5 add to harvested, and reaching
 * targetScore sets hud.won. paint draws the plots, the pointer and a harvested/target counter, and
 * animates sprites only while the board is neither won nor lost.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class HarvestScene implements Scene {
	private Midlet midlet;
	private Board hud;
	private int targetScore;
	private int harvested;
	private Image caiImage;
	private Image shengImage;
	private Image numImage;
	private Sprite background;
	private Sprite[] caiSprites;
	private Sprite pointSprite;
	private int state;
	/**
	 * Index 0–8 of the plot under the pointer, or -1 while no pointer is shown.
	 */
	private int selected = -1;
	private int frameCounter = 0; // 帧计数器

	public HarvestScene(Midlet midlet) {
		this.midlet = midlet;
		caiSprites = new Sprite[9];
		caiImage = GameUtils.loadImage("shoucai/cai");
		background = new Sprite("/shoucai/bg.sprite", "/shoucai/bg.png");
		background.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1);
		// Each plot sits on the background's anchor point of the same index and starts hidden with
		// delay 3, so once shown it waits three updates before it animates.
		for (int i = 0; i < caiSprites.length; i++) {
			caiSprites[i] = new Sprite("/shoucai/cai.sprite", caiImage);
			caiSprites[i].setPosition(background.getPointX(i), background.getPointY(i));
			caiSprites[i].delay = 3;
			caiSprites[i].setVisible(false);
		}
		pointSprite = new Sprite("/shoucai/point.sprite", "/shoucai/point.png");
		pointSprite.setVisible(false);
		hud = new Board(midlet);
		targetScore = readValue(1);
		shengImage = GameUtils.loadImage("base/sheng");
		numImage = GameUtils.loadImage("base/num");
		state = 0;
	}

	@Override
	public Board getBar() {
		return hud;
	}

	/**
	 * Reads the first two characters of the code string as decimal digits, e.g. a string starting
	 * "07" gives 0*10+7 = 7; a non-digit or a string shorter than two characters throws.
	 */
	public int readValue(int index) {
		return Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(0))) * 10
				+ Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(1)));
	}

	@Override
	public void keyPressed(int keyCode) {
		switch (state) {
		case 0:
			// Key codes 49–57 are MIDP's KEY_NUM1..KEY_NUM9, so key 5 (53) selects plot 4; a new
			// press is ignored while a pointer is still shown.
			if (!pointSprite.isVisible() && keyCode >= 49 && keyCode <= 57) {
				selected = keyCode - 49;
				pointSprite.setAction((byte) 0);
				pointSprite.setFrame((byte) 0);
				pointSprite.setPosition(background.getPointX(selected), background.getPointY(selected));
				pointSprite.setVisible(true);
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
			hud.paint(g);
			g.setColor(0);
			g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
			g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
			background.paint(g);
			for (int i = 0; i < caiSprites.length; i++) {
				// A plot is drawn only once its delay is 0, and action 3 sprites hold their frame
				// while pauseTimer counts down.
				if (caiSprites[i].delay == 0) {
					if (caiSprites[i].isVisible()) {
						
						if (caiSprites[i].getAction() == 3) {
							if (caiSprites[i].pauseTimer == 0) {
								if (!hud.won && !hud.lost) {
									caiSprites[i].nextFrame();
								}
							}
						} else if (!hud.won && !hud.lost) {
							caiSprites[i].nextFrame();
						}
						
						if (hud.won && caiSprites[i].getAction() == 0) {
							caiSprites[i].nextFrame();
						}
						caiSprites[i].paint(g);
					}
					
					if (caiSprites[i].getAction() == 0 && caiSprites[i].getFrame() == caiSprites[i].getFrameCount() - 1) {
						caiSprites[i].setVisible(false);
						caiSprites[i].delay = 3;
					}
				}
			}
			pointSprite.nextFrame();
			pointSprite.paint(g);
			drawNumber(g, harvested, 0, midlet.currentGame.lifeImage.getHeight() + 5, numImage.getWidth(),
					midlet.currentGame.digitHeight, numImage);
			g.drawImage(shengImage, (numImage.getWidth() << 1) + 5, midlet.currentGame.lifeImage.getHeight() + 5, 20);
			drawNumber(g, targetScore, (numImage.getWidth() << 1) + 5 + shengImage.getWidth() + 5,
					midlet.currentGame.lifeImage.getHeight() + 5, numImage.getWidth(), midlet.currentGame.digitHeight, numImage);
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
			// 10000 循环
			frameCounter = (frameCounter < 10000) ? frameCounter + 1 : 0;

			// Only visible sprites count delay down, so a hidden sprite keeps delay 3 until it is
			// shown again.
			for (int i = 0; i < caiSprites.length; i++) {
				if (caiSprites[i].isVisible() && caiSprites[i].delay != 0) {
					caiSprites[i].delay--;
				}
			}

			// The break shows at most one sprite per update and also skips the checks of every
			// later sprite in that update.
			for (int i = 0; i < caiSprites.length; i++) {
				if (!caiSprites[i].isVisible()) {
					caiSprites[i].setAction((byte) 3);
					caiSprites[i].setVisible(true);
					break;
				} else if (caiSprites[i].delay == 0) {
					if (caiSprites[i].getAction() == 0) {
						if (caiSprites[i].getFrame() == caiSprites[i].getFrameCount() - 1) {
							caiSprites[i].setVisible(false);
							caiSprites[i].delay = 3;
						}
					} else if (caiSprites[i].getAction() == 3) {
						// When the appear animation (action 3) ends, pauseTimer runs down from 10;
						// at 1 the sprite becomes action 6 with a chance of readValue(3) in 100,
						// otherwise action 4 or 5, and waits readValue(2)*10 updates.
						if (caiSprites[i].getFrame() == caiSprites[i].getFrameCount() - 1
								&& caiSprites[i].pauseTimer == 0) {
							caiSprites[i].pauseTimer = 10;
						}
						if (caiSprites[i].pauseTimer > 0) {
							caiSprites[i].pauseTimer--;
						}
						if (caiSprites[i].pauseTimer == 1) {
							if (GameUtils.randomInt(0, 100) < readValue(3)) {
								caiSprites[i].setAction((byte) 6);
							} else {
								caiSprites[i].setAction((byte) GameUtils.randomInt(4, 5));
							}
							caiSprites[i].moveDelay = readValue(2) * 10;
							caiSprites[i].pauseTimer = 0;
						}
					} else if (caiSprites[i].getAction() > 3) {
						// After moveDelay runs out the sprite leaves through action 1, then action
						// 2, and is hidden with delay 3 when action 2 ends.
						if (caiSprites[i].moveDelay == 0) {
							if (caiSprites[i].getAction() != 1) {
								caiSprites[i].setAction((byte) 1);
							}
						} else {
							caiSprites[i].moveDelay--;
						}
					} else if (caiSprites[i].getAction() == 1) {
						if (caiSprites[i].getFrame() == caiSprites[i].getFrameCount() - 1) {
							if (caiSprites[i].getAction() != 2) {
								caiSprites[i].setAction((byte) 2);
							}
						}
					} else if (caiSprites[i].getAction() == 2) {
						if (caiSprites[i].getFrame() == caiSprites[i].getFrameCount() - 1) {
							caiSprites[i].setVisible(false);
							caiSprites[i].delay = 3;
						}
					}
				}
			}
			
			// The judged plot must be visible, past its delay and not leaving; a hit on an
			// appearing action 3 sprite scores nothing but still sends it to action 0.
			if (pointSprite.isVisible() && pointSprite.getAction() == 0) {
				if (caiSprites[selected].isVisible() && caiSprites[selected].delay == 0) {
					if (caiSprites[selected].getAction() != 1 
							&& caiSprites[selected].getAction() != 2) {
						// 目标菜单被选中
						if (caiSprites[selected].getAction() == 6) {
							pointSprite.setAction((byte) 1);
						} else if (caiSprites[selected].getAction() >= 4 && caiSprites[selected].getAction() <= 5) {
							harvested++;
							if (harvested == targetScore) {
								hud.won = true;
							}
						}
						caiSprites[selected].setAction((byte) 0);
						caiSprites[selected].setFrame((byte) 0);
						caiSprites[selected].pauseTimer = 0;
					}
				}
			}
			if (pointSprite.isVisible()) {
				if (pointSprite.getAction() == 0) {
					if (pointSprite.getFrame() == pointSprite.getFrameCount() - 1) {
						pointSprite.setVisible(false);
						selected = -1;
					}
				} else if (pointSprite.delay == 50) {
					pointSprite.setVisible(false);
					selected = -1;
					pointSprite.delay = 0;
				} else {
					pointSprite.delay++;
				}
			}
			break;
		}
	}

	/**
	 * Draws num digit by digit from a vertical digit strip: each cell is clipped to width×height
	 * and the strip is shifted up by digit*height so that only that digit shows. Cells start at x
	 * + (1 + i*27)/2, i.e. offsets 0, 14 and 27 for the first three digits.
	 */
	private static void drawNumber(Graphics g, int num, int x, int y, int width, int height, Image img) {
		int size = width;
		int h = height;
		String strNum = String.valueOf(num);
		for (int i = 0; i < strNum.length(); i++) {
			int digit = Integer.parseInt(strNum.substring(i, i + 1));
			g.setClip((1 + i * 27) / 2 + x, y, size, h);
			g.drawImage(img, (1 + i * 27) / 2 + x, y - digit * h, 0);
			g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
		}
	}
}
