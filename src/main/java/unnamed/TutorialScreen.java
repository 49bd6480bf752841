/*
 * Shows a grid of two rows of four framed icons, one icon per line of /jiaoxue.txt, with a hand
 * cursor on the selected cell. Keys move the selection with wrap-around; confirming stores the
 * selected line's text in GameUtils.playerName, sets GameUtils.mode to 14 and hands over to the
 * midlet's options screen, while -7 returns to the main menu. pause saves the current state in
 * returnState and switches to PAUSED, where paint shows the canvas pause overlay and the next key
 * toggles the pause back and restores the saved state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class TutorialScreen
        implements Screen
{
    private static final int SELECTING = 0;
    private static final int PAUSED = 1;
    private Midlet midlet;
    private Image[] icons;
    private Image cursor;
    private Image background;
    private Image frame;
    private Image okImage;
    private Image backImage;
    private int state;
    private int returnState;
    private int selected = 0;

    public TutorialScreen(Midlet midlet)
    {
        this.midlet = midlet;

        // The text file is read here only to count its lines; icon i is loaded as jiaoxue/icon
        // followed by i, so one image is expected per line.
        icons = new Image[TextResourceReader.readLines("/jiaoxue.txt").length];

        for (int i = 0; i < icons.length; i++)
        {
            icons[i] = GameUtils.loadImage(new StringBuffer("jiaoxue/icon").append(i).toString());
        }

        cursor = GameUtils.loadImage("set/hand");
        background = GameUtils.loadImage("set/bg");
        frame = GameUtils.loadImage("jiaoxue/kuang");
        okImage = GameUtils.loadImage("ui/ok");
        backImage = GameUtils.loadImage("ui/back");

        state = SELECTING;
    }

    public final void keyPressed(int keyCode)
    {
        switch (state)
        {
        case SELECTING:
            switch (keyCode)
            {
            case -6:
            case -5:
            case 53:
                GameUtils.mode = 14;

                // Re-reads the list so the chosen line's text, not just its index, becomes the
                // player name.
                String[] s = TextResourceReader.readLines("/jiaoxue.txt");
                GameUtils.playerName = s[selected];

                this.midlet.showOptions();
                break;

            case -7:
                this.midlet.showMainMenu();
                break;

            case 52:
            case -3:
                // Moving left from the first cell wraps to the last, and moving right from the
                // last wraps to the first.
                if (selected == 0)
                {
                    selected = icons.length - 1;
                }
                else
                {
                    selected--;
                }
                break;

            case 54:
            case -4:
                if (selected == icons.length - 1)
                {
                    selected = 0;
                }
                else
                {
                    selected++;
                }
                break;

        // These cases belong to the inner keyCode switch despite their indentation; moving up
        // subtracts a row of four and adds 8 when negative, e.g. selected 1 becomes 5.
        case -1:
        case '2':
            selected -= 4;
            if (selected < 0)
            {
                selected += 8;
            }

            break;

        case -2:
        case '8':
            selected += 4;
            System.out.println("----" + (selected - 4));
            // With eight icons, moving down from 5 gives 9, which is past the last index, so it
            // wraps to 1.
            if (selected > icons.length - 1)
            {
                selected -= 8;
            }
        }

        // Ends the SELECTING case; the -2 and '8' case falls out of the inner switch to here.
        break;

        // Any key while paused resumes and returns to the state saved in pause.
        case PAUSED:
            this.midlet.canvas.togglePause();
            state = returnState;

            break;
        }
    }

    public final void keyReleased(int keyCode)
    {

    }

    public final void paint(Graphics graphics)
    {
        switch (state)
        {
        case SELECTING:

            graphics.drawImage(background, 0, 0, 0);

            // Frames start at 2,2 with a 2-pixel gap between cells, and each icon sits 7 right and
            // 3 down inside its frame; icons[0] to icons[7] are read, so at least eight are
            // needed.
            for (int i = 0, n = 0; i < 2; i++)
            {
                for (int j = 0; j < 4; j++)
                {
                    graphics.drawImage(frame, 2 + j * (frame.getWidth() + 2), 2 + i * (frame.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                    graphics.drawImage(icons[n], 9 + j * (frame.getWidth() + 2), 5 + i * (frame.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                    if (++n == 10)
                    {
                        break;
                    }
                }
            }

            for (int i = 0, n = 0; i < 2; i++)
            {
                for (int j = 0; j < 4; j++)
                {
                    // The cursor's top-left is placed at the centre of the selected icon, using
                    // the same cell offsets as the grid above.
                    if (selected == n)
                    {
                        graphics.drawImage(cursor, 9 + (icons[selected].getWidth() >> 1) + j * (frame.getWidth() + 2),
                                5 + (icons[selected].getHeight() >> 1) + i * (frame.getHeight() + 2), Graphics.TOP | Graphics.LEFT);
                    }

                    if (++n == 10)
                    {
                        break;
                    }
                }
            }

            // Softkey images anchored to the bottom-left and bottom-right screen corners.
            graphics.drawImage(okImage, 0, GameUtils.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
            graphics.drawImage(backImage, GameUtils.screenWidth, GameUtils.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
            break;

        case PAUSED:
            GameCanvas.drawPause(graphics);
            break;
        }
    }

    public final void update()
    {

    }

    public final void pause()
    {
        // Saves the current state only once, so a second pause cannot overwrite it with PAUSED.
        if (state != PAUSED)
        {
            returnState = state;
            state = PAUSED;
            this.midlet.canvas.togglePause();
        }
    }
}
