/*
 * Asks whether to go back to the main menu, answered with the two soft keys. No goes to the game
 * menu when fromGameMenu is set, clearing the flag, and otherwise to the ready screen; yes opens
 * the main menu and saves progress.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class ReturnConfirmScreen implements Screen {
	private Midlet midlet;
	private int state;
	private int savedState;
	
	public ReturnConfirmScreen(Midlet midlet) {
		this.midlet = midlet;
		this.state = 0;
	}
	
	public final void keyPressed(int keyCode) {
		switch (this.state) {
			case 0:
				if (keyCode == -7) { // right soft key: no
					if (GameUtils.fromGameMenu) {
						GameUtils.fromGameMenu = false;
						this.midlet.showGameMenu();
						return;
					}
					this.midlet.showReady();
					return;
				}
				if (keyCode == -6) { // left soft key: yes
					this.midlet.showMainMenu();
					// Saves playCount*10 + lastScore; e.g. playCount 2 and lastScore 3 save 23.
					this.midlet.records.saveProgress((GameUtils.playCount * 10 + GameUtils.lastScore + 1) - 1);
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
				g.setColor(0);
				g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
				g.setColor(0xFFFFFF);
				g.setFont(GameUtils.font);
				// The question is drawn only at these levels; the soft-key labels are always
				// drawn.
				switch (GameUtils.level) {
					case 3:
					case 13:
					case 14:
						g.drawString("是否返回主菜单?", GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) - 10, 17);
						break;
					default:
						break;
				}
				g.drawString("是", 1, GameUtils.screenHeight - 1, 36);
				g.drawString("否", GameUtils.screenWidth - 1, GameUtils.screenHeight - 1, 40);
				return;
			case 1:
				GameCanvas.drawPause(g);
				break;
			default:
				break;
		}
	}
	
	public final void update() {}
	
	public final void pause() {
		// Repeated pauses keep the first savedState.
		if (this.state != 1) {
			this.savedState = this.state;
			this.state = 1;
			this.midlet.canvas.togglePause();
		}
	}
}
