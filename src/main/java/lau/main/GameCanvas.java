/*
 * Runs the game loop and hosts the one current Screen: run repaints, waits with serviceRepaints
 * for the paint to finish, calls the screen's update, then sleeps out the rest of a 50 ms frame.
 * Painting, key events and hideNotify are passed to whatever screen setScreen last installed.
 * Screens draw in a 240 by 320 area that paint shifts inside a 360-pixel-wide background frame.
 * The canvas also owns a looping MIDI player, which playMusic, stopMusic and togglePause start and
 * release.
 */
package lau.main;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

import unnamed.GameUtils;

public final class GameCanvas extends Canvas
        implements Runnable
{

    /**
     * Created but not started here, so some caller must start it; its loop ends once running is
     * false.
     */
    public Thread thread;
    private Screen currentScreen;
    public boolean running;
    /**
     * run wraps it to 0 after it passes 10000, so it stays within 0..10000.
     */
    public int frameCounter;
    // Music on or off, as the settings set it.
    public boolean musicOn = true;

    private Player player;
    private InputStream musicStream;
    public boolean paused;
    private int pauseState;
    private long frameStart;
    private long frameTime;

    private Image background;

    public GameCanvas(Midlet midlet)
    {
        running = true;
        frameCounter = 0;
        paused = false;
        pauseState = 0;
        background = GameUtils.loadImage("kuang"); // background
        setFullScreenMode(true);
        GameUtils.screenWidth = 240;
        GameUtils.screenHeight = 320;
        thread = new Thread(this);
    }

    public final void playMusic()
    {
        try
        {
            musicStream = this.getClass().getResourceAsStream("/music/menu.mid");
            player = Manager.createPlayer(musicStream, "audio/midi");
            // A loop count of -1 repeats the MIDI until the player is closed.
            player.setLoopCount(-1);
            player.start();
        }
        catch(Exception exception)
        {
            System.out.println((new StringBuffer("----------MUSIC----")).append(exception).toString());
        }
    }

    public final void stopMusic()
    {
        // Acts only after playMusic has set both fields. Nulling them makes a second call do
        // nothing and lets playMusic build a fresh player.
        if(player != null && musicStream != null)
        {
            player.close();
            try
            {
                musicStream.close();
            }
            catch(Exception exception)
            {
            }
            player = null;
            musicStream = null;
            System.gc();
        }
    }

    public static void drawPause(Graphics graphics)
    {
        graphics.setColor(0);
        // Under paint's (60, 20) translation, this rectangle starts at the canvas corner and
        // covers 360 by 360, hiding the background frame.
        graphics.fillRect(-60, -20, 360, 360);
        graphics.setColor(0xffffff);
        // Anchor 17 is TOP | HCENTER, centred on x 120, which is half the 240-pixel logical width.
        graphics.drawString("\u6E38\u620F\u6682\u505C", 120, 140, 17);
        graphics.drawString("\u6309\u4EFB\u610F\u952E\u7EE7\u7EED", 120, 180, 17);
    }

    /**
     * From the starting values, paused false and pauseState 0, neither branch runs. Once paused is
     * true, calls alternate between stopping and restarting the music.
     */
    public final void togglePause()
    {
        if(paused)
        {
            pauseState = 1;
            paused = false;
            stopMusic();
        } else
        if(pauseState == 1)
        {
            paused = true;
            pauseState = 0;
            playMusic();
        }
    }

    public final void run()
    {
        while(running)
        {
            frameStart = System.currentTimeMillis();
            repaint();
            serviceRepaints();
            if(currentScreen != null)
            {
                currentScreen.update();
            }
            // frameTime spans the repaint and the update, and the sleep below fills the frame up to
            // 50 ms, which gives at most about 20 frames per second.
            frameTime = System.currentTimeMillis() - frameStart;
            if(++frameCounter > 10000)
            {
                frameCounter = 0;
            }
            try
            {
                if(frameTime < 50L)
                {
                    Thread.sleep(50L - frameTime);
                }
            }
            catch(Exception exception)
            {
                System.out.println((new StringBuffer("------------SLEEP ERROR--")).append(exception).toString());
            }
        }
    }

    /**
     * Shifts the screen content by 60 pixels so the background frame shows around it.
     * @param graphics default graphics
     */
    protected final void paint(Graphics graphics)
    {
        // Only a 360-pixel-wide display is supported
        if (getWidth() != 360){
            graphics.setColor(0);
            graphics.fillRect(0, 0, getWidth(), getHeight());
            graphics.setColor(0xff0000);
            graphics.drawString("游戏不支持横屏", getWidth()>>1, getHeight()>>1, Graphics.TOP | Graphics.HCENTER);
            return;
        }

        graphics.drawImage(background, 0, 0, 0);

        graphics.translate(60, 20);
        graphics.setFont(GameUtils.font);
        // There is no null check here, so setScreen must have run before the first paint on a
        // 360-pixel-wide display.
        currentScreen.paint(graphics);



    }

    public final void keyPressed(int i)
    {
        currentScreen.keyPressed(i);
    }

    public final void setScreen(Screen screen)
    {
        currentScreen = screen;
    }

    protected final void keyReleased(int i)
    {
        currentScreen.keyReleased(i);
    }

    protected final void hideNotify()
    {
        // showNotify does nothing, so leaving the pause is up to the screen itself.
        currentScreen.pause();
    }

    protected final void showNotify()
    {
    }
}
