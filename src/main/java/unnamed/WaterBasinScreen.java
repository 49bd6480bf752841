/*
 * Runs a timing game in which a column of entries shrinks and grows as currentIndex bounces
 * between 0 and the last index, and a press freezes it. If the press lands while currentIndex is
 * in the first group, the Board's sprite hops to mid-screen and back down and the round is won.
 * Otherwise it hops to mid-screen and drops to the bottom, and a water animation plays in paint
 * whose last frame sets lost. keyPressed and update share the pressed flag, and frameCounter paces
 * both the stepping and the fall.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class WaterBasinScreen implements Scene {
	private Midlet midlet;
	private Image bgImage;
	private Board bar;
	private Image[] dropImages;
	private Image frameImage;
	private int currentIndex;
	private Sprite waterSprite;
	private int targetY;
	private int frameCounter = 0;
	private boolean pressed = false;
	private int state;
	private boolean reached = false;
	// step direction: true climbs toward the last index, false falls back to 0
	private boolean forward = true;
	
	public WaterBasinScreen(Midlet midlet) {
		GameUtils.idlePose = false;
		this.midlet = midlet;
		this.bgImage = GameUtils.loadImage("tiaohe/bg");
		this.bar = new Board(midlet);
		this.bar.onGround = false;
		this.bar.sprite.setAction(GameUtils.typeEdge);
		this.frameImage = GameUtils.loadImage("tiaohe/kuang");
		// Three groups of entries sized by readValue(2), (3) and (4); e.g. 2, 3 and 4 give nine
		// entries, with indices 0-1, 2-4 and 5-8 in the groups.
		this.dropImages = new Image[this.readValue(2) + this.readValue(3) + this.readValue( 4)];
		this.waterSprite = new Sprite("/tiaohe/shui.sprite", "/tiaohe/shui.png");
		this.waterSprite.setVisible(false);
		for (int i = 0; i < this.dropImages.length; i++) {
			if (i < this.readValue(2)) {
				this.dropImages[i] = GameUtils.loadImage("tiaohe/hong");
			} else if (i < this.readValue(2) + this.readValue(3)) {
				this.dropImages[i] = GameUtils.loadImage("tiaohe/huang");
			} else {
				this.dropImages[i] = GameUtils.loadImage("tiaohe/lv");
			}
		}
		// Starts at a random entry, so the column length differs each round.
		this.currentIndex = GameUtils.randomInt(0, this.dropImages.length - 1);
		// The sprite's starting height is where the winning hop lands.
		this.targetY = this.bar.sprite.getY();
		this.state = 0;
	}
	
	public final Board getBar() {
		return this.bar;
	}
	
	public final int readValue(int symbol) {
		return Integer.parseInt(String.valueOf(GameUtils.codeStrings[symbol].charAt(0))) * 10 + Integer.parseInt(String.valueOf(GameUtils.codeStrings[symbol].charAt(1)));
	}
	
	public final void keyPressed(int keyCode) {
		switch (this.state) {
			case 0:
				switch (keyCode) {
					case -5:
					case 53:
						this.pressed = true;
						return;
					default:
						break;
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
				g.setColor(0);
				g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
				g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
				g.drawImage(this.bgImage, 0, 0, 0);
				this.bar.paint(g);
				g.drawImage(this.frameImage, 20, this.midlet.currentGame.lifeImage.getHeight(), 0);
				// Only entries from currentIndex on are drawn, each at its own slot, so the top of
				// the column empties as the index climbs.
				for (int i = this.currentIndex; i < this.dropImages.length; i++) {
					g.drawImage(this.dropImages[i], 26, this.midlet.currentGame.lifeImage.getHeight() + 11 + i * this.dropImages[i].getHeight(), 0);
				}
				if (this.waterSprite.isVisible()) {
					// The water is drawn at the bar sprite's last position.
					this.waterSprite.setPosition(this.bar.sprite.getX(), this.bar.sprite.getY());
					this.waterSprite.nextFrame();
					this.waterSprite.paint(g);
					if (this.waterSprite.getFrame() == this.waterSprite.getFrameCount() - 1) {
						this.waterSprite.setVisible(false);
						this.bar.lost = true;
					}
				}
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
				// Keeps the counter within 0 to 10001 so it never overflows.
				if (this.frameCounter > 10000) {
					this.frameCounter = 0;
				} else {
					this.frameCounter++;
				}
				// Once pressed the index no longer steps, because every path below returns before
				// the stepping code.
				if (this.pressed) {
					if (this.currentIndex < this.readValue(2)) {
						// Winning hop: 8 right and 4 up per update until mid-screen, then 8 right
						// and 4 down until back at targetY, then the hole action is set and the
						// round is won.
						if (this.bar.sprite.getX() < GameUtils.screenWidth >> 1) {
							this.bar.sprite.move(8, -4);
							return;
						}
						if (this.bar.sprite.getY() < this.targetY) {
							this.bar.sprite.move(8, 4);
							return;
						}
						if (this.bar.sprite.getAction() != GameUtils.typeHole) {
							this.bar.sprite.setAction(GameUtils.typeHole);
							this.bar.won = true;
							return;
						}
						return;
					} else {
						if (this.bar.sprite.getX() < GameUtils.screenWidth >> 1) {
							this.bar.sprite.move(8, -4);
							return;
						}
						// Snaps to exactly mid-screen, since 8-pixel steps can overshoot it.
						if (this.bar.sprite.getX() != GameUtils.screenWidth >> 1) {
							this.bar.sprite.setX(GameUtils.screenWidth >> 1);
						}
						// reached is set only the first time the border action is applied; it
						// holds the fall until frameCounter next hits a multiple of 10, up to ten
						// updates.
						if (this.bar.sprite.getAction() != GameUtils.typeBorder) {
							this.bar.sprite.setAction(GameUtils.typeBorder);
							this.reached = true;
						}
						if (!this.reached) {
							// Falls 20 pixels per update until within 10 pixels of the bottom,
							// then swaps the sprite for the water animation.
							if (this.bar.sprite.getY() < GameUtils.screenHeight - 10) {
								this.bar.sprite.move(0, 20);
								return;
							}
							if (this.bar.sprite.isVisible()) {
								this.bar.sprite.setVisible(false);
							}
							if (!this.waterSprite.isVisible()) {
								this.waterSprite.setVisible(true);
								return;
							}
							return;
						} else if (this.frameCounter % 10 == 0) {
							this.reached = false;
							return;
						} else {
							return;
						}
					}
				}
				// readValue(1) is the step period in frames and must not be zero.
				if (this.frameCounter % this.readValue(1) == 0) {
					// At either end the step only flips direction, so the index rests one extra
					// period at 0 and at the last entry.
					if (this.forward) {
						if (this.currentIndex != this.dropImages.length - 1) {
							this.currentIndex++;
							return;
						}
						this.forward = false;
						return;
					} else if (this.currentIndex != 0) {
						this.currentIndex--;
						return;
					} else {
						this.forward = true;
						return;
					}
				}
				return;
			default:
				break;
		}
	}
}
