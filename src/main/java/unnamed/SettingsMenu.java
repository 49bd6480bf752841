/*
 * Shows a vertical menu of four image items centred on the screen, with a hand pointer next to the
 * selected one. Up and down move the selection with wrap-around, and select acts on it: return to
 * the ready screen, toggle music, open the about screen, or restart. State 0 is the menu; pause()
 * moves to state 1, which paints the pause screen, and the next key leaves it and restores the
 * earlier state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.Screen;

public final class SettingsMenu implements Screen {
    private Midlet midlet;
    private Image background;
    private Image[] menuImages;
    private Image selectedImage;
    private Image handCursor;
    private int state;
    /**
     * State to restore when the pause ends.
     */
    private int returnState;
    /**
     * Index into menuImages, 0 to 3, starting at 0.
     */
    private int selectedIndex;
    
    public SettingsMenu(Midlet midlet) {
        this.midlet = midlet;
        background = GameUtils.loadImage("set/bg");
        menuImages = new Image[4];
        
        for (int i = 0; i < menuImages.length; i++) {
            menuImages[i] = GameUtils.loadImage("set/menu" + i);
        }
        
        // menu4 is drawn in place of item 1 while music is on.
        selectedImage = GameUtils.loadImage("set/menu4");
        handCursor = GameUtils.loadImage("set/hand");
        state = 0;
    }
    
    public final void keyPressed(int key) {
        switch (state) {
            case 0:
                switch (key) {
                    case -1:
                    case 50:
                        if (selectedIndex == 0) {
                            selectedIndex = menuImages.length - 1;
                        } else {
                            selectedIndex--;
                        }
                        break;
                    // Any of the three select keys acts on the highlighted item.
                    case -6:
                    case -5:
                    case 53:
                        switch (selectedIndex) {
                            case 0:
                                midlet.showReady();
                                break;
                            case 1:
                                midlet.canvas.musicOn = !midlet.canvas.musicOn;
                                
                                if (midlet.canvas.musicOn) {
                                    // Music restarts only when level is 3, 13 or 14 (story,
                                    // challenge or practice); both branches make the same call.
                                    if (GameUtils.level == 3 || GameUtils.level == 14) {
                                        midlet.canvas.playMusic();
                                    } else if (GameUtils.level == 13) {
                                        midlet.canvas.playMusic();
                                    }
                                } else {
                                    midlet.canvas.stopMusic();
                                }
                                break;
                            case 2:
                                midlet.showAbout();
                                break;
                            case 3:
                                // The flag is set before the restart screen opens, marking that
                                // the restart came from this menu.
                                GameUtils.fromGameMenu = true;
                                midlet.showRestart();
                                break;
                        }
                        break;
                    // This key returns to the ready screen without acting on the selection.
                    case -7:
                        midlet.showReady();
                        break;
                    case -2:
                    case 56:
                        if (selectedIndex == menuImages.length - 1) {
                            selectedIndex = 0;
                        } else {
                            selectedIndex++;
                        }
                        break;
                }
                break;
            case 1:
                midlet.canvas.togglePause();
                state = returnState;
                break;
        }
    }
    
    public final void keyReleased(int key) {
    }
    
    public final void paint(Graphics graphics) {
        switch (state) {
            case 0:
                graphics.drawImage(background, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
                
                for (int i = 0; i < menuImages.length; i++) {
                    if (i == 1) {
                        if (midlet.canvas.musicOn) {
                            // Item i has its top at centre - 2 * (h + 5) + i * (h + 5), where h is
                            // the height of item 0, and anchor 17 is TOP | HCENTER. With h = 30 on
                            // a 320-high screen, item 0 starts at 90 and item 3 at 195.
                            graphics.drawImage(selectedImage, GameUtils.screenWidth >> 1, 
                                (GameUtils.screenHeight >> 1) - 2 * (menuImages[0].getHeight() + 5) + i * (menuImages[0].getHeight() + 5), 17);
                        } else {
                            graphics.drawImage(menuImages[i], GameUtils.screenWidth >> 1, 
                                (GameUtils.screenHeight >> 1) - 2 * (menuImages[0].getHeight() + 5) + i * (menuImages[0].getHeight() + 5), 17);
                        }
                    } else {
                        graphics.drawImage(menuImages[i], GameUtils.screenWidth >> 1, 
                            (GameUtils.screenHeight >> 1) - 2 * (menuImages[0].getHeight() + 5) + i * (menuImages[0].getHeight() + 5), 17);
                    }
                }
                
                // The hand is centred on the right edge of item 0 (screen centre plus half its
                // width), with its top at the vertical middle of the selected item.
                graphics.drawImage(handCursor, (GameUtils.screenWidth >> 1) + (menuImages[0].getWidth() >> 1), 
                    (GameUtils.screenHeight >> 1) - 2 * (menuImages[0].getHeight() + 5) + selectedIndex * (menuImages[0].getHeight() + 5) + (menuImages[0].getHeight() >> 1), 17);
                break;
            case 1:
                lau.main.GameCanvas.drawPause(graphics);
                break;
        }
    }
    
    public final void update() {
    }
    
    public final void pause() {
        // The guard stops a second pause from overwriting returnState with 1, which would leave
        // the menu paused after the next key.
        if (state != 1) {
            returnState = state;
            state = 1;
            midlet.canvas.togglePause();
        }
    }
}
