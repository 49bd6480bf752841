/*
 * Shows the game-over image centred on screen and goes back to the main menu on any key. pause()
 * swaps in the shared pause menu until the next key resumes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class GameOverScene implements Screen {
	private Midlet midlet;
	private Image gameOverImage;
	private int state;
	private int savedState;

	public GameOverScene(Midlet midlet) {
		this.midlet = midlet;
		gameOverImage = GameUtils.loadImage("gameover");
		state = 0;
	}

	@Override
	public void keyPressed(int keyCode) {
		switch (state) {
		case 0:
			midlet.showMainMenu();
			break;
		case 1: // 暂停状态
			midlet.canvas.togglePause();
			state = savedState;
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
			// Anchor 3 is HCENTER|VCENTER, so the point at half the screen width and height
			// becomes the image's centre.
			g.drawImage(gameOverImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
			break;
		case 1: // 暂停状态：绘制暂停菜单
			GameCanvas.drawPause(g);
			break;
		}
	}

	@Override
	public void update() {
	}

	@Override
	public void pause() {
		// The guard stops a second pause call from overwriting savedState with the pause state
		// itself.
		if (state != 1) {
			savedState = state;
			state = 1;
			midlet.canvas.togglePause();
		}
	}
}
