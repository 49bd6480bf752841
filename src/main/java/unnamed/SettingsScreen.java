/*
 * Shows the music setting over a framed background and lets the player switch it. Left soft key,
 * select or 5 flips the canvas's musicOn flag and starts or stops music to match. The right soft
 * key returns to the main menu, and while paused any key resumes. paint reads musicOn each frame,
 * so the switch image follows the flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class SettingsScreen implements Screen {
	private Midlet midlet;
	private Image bgImage;
	private Image frameImage;
	private Image speakerImage;
	private Image toggleImage;
	private Image titleImage;
	private Image musicImage;
	private Image backImage;
	private Image okImage;
	private int state;
	private int savedState;
	
	public SettingsScreen(Midlet midlet) {
		this.midlet = midlet;
		this.bgImage = GameUtils.loadImage("set/bg");
		this.frameImage = GameUtils.loadImage("set/kuang");
		this.titleImage = GameUtils.loadImage("set/set");
		this.speakerImage = GameUtils.loadImage("set/labao");
		this.toggleImage = GameUtils.loadImage("set/onoff");
		this.musicImage = GameUtils.loadImage("set/music");
		this.backImage = GameUtils.loadImage("ui/back");
		this.okImage = GameUtils.loadImage("ui/ok");
		this.state = 0;
	}
	
	public final void keyPressed(int keyCode) {
		switch (this.state) {
			case 0:
				if (keyCode == -6 || keyCode == -5 || keyCode == 53) { // left soft key, select, 5
					// Flipping and starting or stopping happen together, so the music that plays
					// stays in step with musicOn.
					this.midlet.canvas.musicOn = !this.midlet.canvas.musicOn;
					if (this.midlet.canvas.musicOn) {
						this.midlet.canvas.playMusic();
					} else {
						this.midlet.canvas.stopMusic();
					}
				}
				if (keyCode == -7) { // right soft key: back
					this.midlet.showMainMenu();
					return;
				}
				break;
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
				g.drawImage(this.frameImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
				// Anchor 17 is top and horizontal centre, so the title sits 8 pixels below the
				// frame's top edge.
				g.drawImage(this.titleImage, GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) - (this.frameImage.getHeight() >> 1) + 8, 17);
				g.drawImage(this.speakerImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 33);
				g.drawImage(this.musicImage, (GameUtils.screenWidth >> 1) + 10, (GameUtils.screenHeight >> 1) + 20, 24);
				// The toggle image holds two halves side by side; the clip is a half-width window
				// onto one of them.
				g.setClip((GameUtils.screenWidth >> 1) + 30, (GameUtils.screenHeight >> 1) + 20, this.toggleImage.getWidth() >> 1, this.toggleImage.getHeight());
				// On shows the left half; off shifts the image left by half its width so the right
				// half shows through the window.
				if (this.midlet.canvas.musicOn) {
					g.drawImage(this.toggleImage, (GameUtils.screenWidth >> 1) + 30, (GameUtils.screenHeight >> 1) + 20, 20);
				} else {
					g.drawImage(this.toggleImage, (GameUtils.screenWidth >> 1) + 30 - (this.toggleImage.getWidth() >> 1), (GameUtils.screenHeight >> 1) + 20, 20);
				}
				// Restores the full clip so the soft-key icons below are not cut off.
				g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
				// Anchors 36 and 40 pin the icons to the bottom-left and bottom-right corners.
				g.drawImage(this.okImage, 0, GameUtils.screenHeight, 36);
				g.drawImage(this.backImage, GameUtils.screenWidth, GameUtils.screenHeight, 40);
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
		// A pause while already paused is ignored, keeping the saved state.
		if (this.state != 1) {
			this.savedState = this.state;
			this.state = 1;
			this.midlet.canvas.togglePause();
		}
	}
}
