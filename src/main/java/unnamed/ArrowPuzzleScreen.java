/*
 * Runs a key-matching puzzle in which arrow sprites lie along a fixed path, one arrow at a time is
 * marked active, and pressing the matching direction clears it and moves the mark to the next
 * arrow. The constructor builds the arrows and marks the first one. keyPressed checks the active
 * arrow's action and sets the Board's won or lost flag. paint re-marks the next arrow and animates
 * all of them. update reports the win and hides cleared arrows once their animation ends.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class ArrowPuzzleScreen implements Scene {
	private Midlet midlet;
	private Image bgImage;
	private Image arrowImage;
	private Sprite[] arrows;
	private Board bar;
	private int state;
	/**
	 * Path points in a 240x320 layout, scaled to the real screen when used; e.g. on a 480x640
	 * screen {97, 76} lands at (194, 152). Arrow i sits at entry length-1-i, so the arrows fill
	 * the path backward from its end at {121, 196}.
	 */
	private int[][] positions = new int[][]{
		{97, 76}, {121, 76}, {145, 76}, {169, 76}, {193, 76},
		{193, 100}, {193, 124}, {193, 148}, {193, 172}, {193, 196}, {193, 220}, {193, 244},
		{169, 244}, {145, 244}, {121, 244}, {97, 244}, {73, 244}, {49, 244}, {25, 244},
		{25, 220}, {25, 196}, {25, 172}, {25, 148}, {25, 124},
		{49, 124}, {73, 124}, {97, 124}, {121, 124},
		{145, 124}, {145, 148}, {145, 172}, {145, 196},
		{121, 196}
	};
	private int current;
	
	public ArrowPuzzleScreen(Midlet midlet) {
		this.midlet = midlet;
		this.bar = new Board(midlet);
		// The arrow count is read from the code strings and must be from 1 to 33, the number of
		// path points, or the indexing below goes out of range.
		this.arrows = new Sprite[this.readValue(1)];
		this.bgImage = GameUtils.loadImage("jinwutuan/bg");
		this.arrowImage = GameUtils.loadImage("jinwutuan/jiantou");
		for (int i = 0; i < this.arrows.length; i++) {
			this.arrows[i] = new Sprite("/jinwutuan/jiantou.sprite", this.arrowImage);
			this.arrows[i].setPosition(this.positions[this.positions.length - 1 - i][0] * GameUtils.screenWidth / 240, this.positions[this.positions.length - 1 - i][1] * GameUtils.screenHeight / 320);
			// Actions 0 to 3 are the plain directions; adding 9 gives the marked forms 9 to 12
			// that keyPressed tests.
			this.arrows[i].setAction((byte) GameUtils.randomInt(0, 3));
			this.arrows[i].setVisible(true);
		}
		// Play starts at the highest index, the arrow farthest back along the path, and current
		// counts down to -1; e.g. with 5 arrows the first marked one is at positions[28] and the
		// last at positions[32].
		this.current = this.arrows.length - 1;
		this.arrows[this.current].setAction((byte) (this.arrows[this.current].getAction() + 9));
		// The bar goes just left of and below the final path point, where arrow 0 sits.
		this.bar.sprite.setPosition(this.positions[this.positions.length - 1][0] * GameUtils.screenWidth / 240 - this.bar.sprite.getWidth(), this.positions[this.positions.length - 1][1] * GameUtils.screenHeight / 320 + this.bar.sprite.getHeight() / 2);
		this.state = 0;
	}
	
	public final Board getBar() {
		return this.bar;
	}
	
	/**
	 * Reads the first two characters of the code string as decimal digits; e.g. a string starting
	 * "07" gives 0*10+7 = 7. A non-digit character throws NumberFormatException.
	 */
	public final int readValue(int i) {
		return Integer.parseInt(String.valueOf(GameUtils.codeStrings[i].charAt(0))) * 10 + Integer.parseInt(String.valueOf(GameUtils.codeStrings[i].charAt(1)));
	}
	
	public final void keyPressed(int keyCode) {
		switch (this.state) {
			case 0:
				// Once current reaches -1 every arrow is cleared and keys do nothing.
				if (current >= 0) {
					switch (keyCode) {
						case -4: // Right
						case 54: // 6
							// Marked action 12 matches right: a match sets action 4, the cleared
							// animation, and moves on. Any other marked action (9 to 11) drops by
							// 4 into 5 to 8, the wrong-key form, and the round is lost.
							if (this.arrows[this.current].getAction() == 12) {
								this.arrows[this.current].setAction((byte) 4);
								this.current--;
								return;
							}
							if (this.arrows[this.current].getAction() != 4 && this.arrows[this.current].getAction() > 8) {
								this.arrows[this.current].setAction((byte) (this.arrows[this.current].getAction() - 4));
								this.bar.lost = true;
								break;
							}
							return;
						case -3: // Left
						case 52: // 4
							// Marked action 11 matches left.
							if (this.arrows[this.current].getAction() == 11) {
								this.arrows[this.current].setAction((byte) 4);
								this.current--;
								return;
							}
							if (this.arrows[this.current].getAction() != 4 && this.arrows[this.current].getAction() > 8) {
								this.arrows[this.current].setAction((byte) (this.arrows[this.current].getAction() - 4));
								this.bar.lost = true;
								return;
							}
							return;
						case -2: // Down
						case 56: // 8
							// Marked action 10 matches down.
							if (this.arrows[this.current].getAction() == 10) {
								this.arrows[this.current].setAction((byte) 4);
								this.current--;
								return;
							}
							if (this.arrows[this.current].getAction() != 4 && this.arrows[this.current].getAction() > 8) {
								this.arrows[this.current].setAction((byte) (this.arrows[this.current].getAction() - 4));
								this.bar.lost = true;
								return;
							}
							return;
						case -1: // Up
						case 50: // 2
							// Marked action 9 matches up.
							if (this.arrows[this.current].getAction() == 9) {
								this.arrows[this.current].setAction((byte) 4);
								this.current--;
								return;
							}
							if (this.arrows[this.current].getAction() != 4 && this.arrows[this.current].getAction() > 8) {
								this.arrows[this.current].setAction((byte) (this.arrows[this.current].getAction() - 4));
								this.bar.lost = true;
								return;
							}
							return;
						default:
							break;
					}
					return;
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
				g.drawImage(this.bgImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
				// Marks the new current arrow after a correct key: a plain action 0 to 3 becomes 9
				// to 12, while a cleared (4) or failed (5 to 8) arrow is left as it is.
				if (this.current >= 0 && this.arrows[this.current].getAction() < 4 && this.arrows[this.current].getAction() != this.arrows[this.current].getAction() + 9) {
					this.arrows[this.current].setAction((byte) (this.arrows[this.current].getAction() + 9));
				}
				// nextFrame runs here, so the arrows animate only while this state is painted.
				for (int i = 0; i < this.arrows.length; i++) {
					this.arrows[i].nextFrame();
					this.arrows[i].paint(g);
				}
				this.bar.paint(g);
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
				// current is -1 only after the arrow at index 0 is matched, which wins the round.
				if (this.current == -1) {
					this.bar.won = true;
				}
				for (int i = 0; i < this.arrows.length; i++) {
					// A cleared arrow stays visible until its action-4 animation reaches its last
					// frame.
					if (this.arrows[i].isVisible() && this.arrows[i].getAction() == 4 && this.arrows[i].getFrame() == this.arrows[i].getFrameCount() - 1) {
						this.arrows[i].setVisible(false);
					}
				}
				return;
			default:
				break;
		}
	}
}
