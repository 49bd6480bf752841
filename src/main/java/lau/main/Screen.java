/*
 * The contract GameCanvas uses for the current screen: painting, key events, per-frame updates and
 * pausing.
 */
package lau.main;

import javax.microedition.lcdui.Graphics;

public interface Screen
{

    public abstract void paint(Graphics graphics);

    public abstract void keyPressed(int i);

    public abstract void keyReleased(int i);

    public abstract void update();

    public abstract void pause();
}
