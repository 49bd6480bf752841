/*
 * Shows one game's help text in a scrolling box centred over a background and frame, with an ok
 * image in the bottom-left corner. State 0 is the help page, where up and down keys scroll the
 * text and the ok keys call midlet.showReady(). State 1 is the pause overlay: pause() saves the
 * current state and toggles the canvas pause, and any key in state 1 toggles it back and restores
 * the saved state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.GameCanvas;
import lau.main.Midlet;
import lau.main.Screen;

/**
 * The help of one game, from /help/<levelName>.txt, laid out like the about page; ok goes to the
 * ready overlay. State 1 shows the pause overlay.
 */
public final class LevelScreen implements Screen {
	private Midlet midlet;
	private Image background;
	private Image boardImage;
	private Image okImage;
	private TextPager textBox;
	private int state;
	/**
	 * The state to go back to when the pause overlay is dismissed; only pause() sets it.
	 */
	private int savedState;

	public LevelScreen(Midlet midlet, String levelName) {
		this.midlet = midlet;
		this.background = GameUtils.loadImage("set/bg");
		this.boardImage = GameUtils.loadImage("set/kuang");
		this.okImage = GameUtils.loadImage("ui/ok");
		// The 154 by 162 box is centred: its left and top are the screen centre minus half its
		// width (77) and half its height (81).
		this.textBox = new TextPager("/help/" + levelName + ".txt", (GameUtils.screenWidth >> 1) - 77, (GameUtils.screenHeight >> 1) - 81, 154, 162);
		this.state = 0;
	}

	public final void keyPressed(int keyCode) {
		switch (this.state) {
			case 0:
				// Up and down, as arrows and as 2 and 8, scroll the text.
				if (keyCode == -1 || keyCode == 50 || keyCode == -2 || keyCode == 56) {
					this.textBox.handleKey(keyCode);
					return;
				}
				if (keyCode == -6 || keyCode == -5 || keyCode == 53) { // left soft key, select, 5: ok
					this.midlet.showReady();
				}
				break;
			case 1:
				// Any key dismisses the pause overlay.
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
				g.setColor(0);
				g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
				// Anchor 3 is HCENTER | VCENTER, so the background and frame are centred on the
				// screen.
				g.drawImage(this.background, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
				g.drawImage(this.boardImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
				g.setFont(GameUtils.font);
				g.setColor(0);
				this.textBox.paint(g);
				// Anchor 36 is BOTTOM | LEFT, which puts the ok image's bottom-left corner at the
				// screen's bottom-left.
				g.drawImage(this.okImage, 0, GameUtils.screenHeight, 36);
				return;
			case 1:
				GameCanvas.drawPause(g);
				return;
			default:
				break;
		}
	}

	public final void update() {}

	public final void pause() {
		// Without this check, a second pause would save 1 as savedState and leave the screen stuck
		// in the overlay after resuming.
		if (this.state != 1) {
			this.savedState = this.state;
			this.state = 1;
			this.midlet.canvas.togglePause();
		}
	}
}
