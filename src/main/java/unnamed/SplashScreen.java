package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;

/**
 * The logo shown at start. After about two seconds, or at a key, it hands the display to the game
 * canvas with the main menu and starts the canvas thread.
 */
public final class SplashScreen extends Canvas implements Runnable {
    private Midlet midlet;
    private Image logo;
    private boolean done = false;

    public SplashScreen(Midlet midlet) {
        this.midlet = midlet;
        this.logo = GameUtils.loadImage("logo");
        setFullScreenMode(true);
    }

    protected void showNotify() {
        // showNotify can run each time the canvas is shown. Every thread it starts ends in
        // openMainMenu, which acts only once.
        new Thread(this).start();
    }

    public void run() {
        // An interrupt only cuts the wait short.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
        }
        openMainMenu();
    }

    protected void keyPressed(int keyCode) {
        openMainMenu();
    }

    // The menu is set before the canvas shows, since the canvas paints its screen unchecked.
    private synchronized void openMainMenu() {
        // The timer thread and a key press can both arrive here. Starting the canvas thread twice
        // would throw IllegalThreadStateException.
        if (done) {
            return;
        }
        done = true;
        midlet.showMainMenu();
        Display.getDisplay(midlet).setCurrent(midlet.canvas);
        midlet.canvas.thread.start();
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(logo, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }
}
