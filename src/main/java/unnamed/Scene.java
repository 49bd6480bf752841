package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Common interface of the minigame scenes driven through a Board.
 */
public interface Scene {
	/**
	 * Gives the Board whose won and lost flags the scene sets.
	 */
	Board getBar();

	/**
	 * Render the scene.
	 */
	void paint(Graphics g);

	/**
	 * Handle key press.
	 */
	void keyPressed(int keyCode);

	/**
	 * Handle key release.
	 */
	void keyReleased(int keyCode);

	/**
	 * Update scene state.
	 */
	void update();

	/**
	 * Two-digit number taken from the start of a code string.
	 */
	int readValue(int symbol);
}
