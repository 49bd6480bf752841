/*
 * Draws a pre-round overlay on top of midlet.currentGame. While waiting, it shows a state sprite,
 * an animated help sprite and a menu image. Fire or 5 starts a countdown that shows the three
 * frames of a strip image one after another, then hands the canvas to the game through showScreen.
 * The right command key instead opens a level screen named from the current game's label, and the
 * left one opens the game menu. state picks overlay (0) or pause screen (1), and phase picks
 * waiting (0), countdown (1) or handover (2). update only advances tick, which paint turns into
 * countdown steps.
 */
package lau.main;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.GameUtils;
import unnamed.Sprite;

public final class StageScreen
        implements Screen
{

    private Midlet midlet;
    private Sprite stateSprite;
    private Image frameImage;
    private int frameWidth;
    private Sprite helpSprite;
    private Image menuImage;
    /**
     * 0 draws the overlay and takes keys, and 1 draws the pause screen and waits for any key to
     * resume. previousState holds the value to go back to.
     */
    private int state;
    private int phase;
    /**
     * Starts at 1 and grows only in phase 1, so it first reaches a multiple of 20 after 19
     * updates.
     */
    private int tick;
    /**
     * The countdown position runs from 0 down to -3. Each value selects which third of frameImage
     * falls inside the clip.
     */
    private int offset;
    private int previousState;

    public StageScreen(Midlet midlet)
    {
        phase = 0;
        tick = 1;
        offset = 0;
        this.midlet = midlet;
        stateSprite = new Sprite("/base/state.sprite", "/base/state.png");
        stateSprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1);
        frameImage = GameUtils.loadImage("base/321");
        // This is integer division, so a width not divisible by 3 drops the remainder pixels.
        frameWidth = frameImage.getWidth() / 3; // the image holds three frames side by side
        helpSprite = new Sprite("/base/help.sprite", "/base/help.png");
        helpSprite.setPosition(GameUtils.screenWidth, GameUtils.screenHeight);
        menuImage = GameUtils.loadImage("ui/menu");
        state = 0;
    }

    public final void keyPressed(int key)
    {
        switch (state)
        {
            case 0:
                // Keys act only while waiting; during the countdown and the handover they are
                // ignored.
                if(phase == 0)
                {
                    switch (key)
                    {
                        case 53: // '5'
                        case -5: // fire
                            // The countdown itself runs in paint and update; this only switches
                            // the phase.
                            GameUtils.mode = GameUtils.level;
                            phase = 1;
                            return;
                        case -6: // left cmd
                            midlet.showGameMenu();
                            return;
                        case -7: // right cmd
                            String sname = "";
                            // Level 13 caps playCount at 4 as the loading screen does.
                            int levelIndex = GameUtils.playCount >= 5 ? 4 : GameUtils.playCount;
                            // levelIndex is used only in this branch. The label is
                            // menuLabels[scoreTable[row][column]], with the capped playCount as
                            // row and lastScore as column, which finishRound resets once it passes
                            // 9. An index outside either table throws.
                            if(GameUtils.level==13)
                            {
                                // Each label maps to a resource name. The labels that differ only
                                // by a trailing 2 share the name of their base label.
                                if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("接水果"))
                                    sname = "jieshuiguo";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球"))
                                    sname = "duobiqiu";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球2"))
                                    sname = "duobiqiu";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("劲舞团"))
                                    sname = "jinwutuan";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记忆"))
                                    sname = "jiyi";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("收菜"))
                                    sname = "shoucai";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳刺猬"))
                                    sname = "tiaociwei";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳河"))
                                    sname = "tiaohe";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("动物分类"))
                                    sname = "fenlei";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳"))
                                    sname = "shangtiao";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳2"))
                                    sname = "shangtiao";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("羊毛"))
                                    sname = "yangmao";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("切西瓜"))
                                    sname = "qiexigua";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记号码"))
                                    sname = "jihaoma";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("钉钉子"))
                                    sname = "dingzi";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("抓羊"))
                                    sname = "zhuayang";
                                else if(GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("牛吃草"))
                                    sname = "niuchicao";
                            }
                            else if(GameUtils.level==14)
                            {
                                // Level 14 takes the label straight from playerName rather than
                                // from the tables.
                                if(GameUtils.playerName.equals("接水果"))
                                    sname = "jieshuiguo";
                                else if(GameUtils.playerName.equals("躲避球"))
                                    sname = "duobiqiu";
                                else if(GameUtils.playerName.equals("躲避球2"))
                                    sname = "duobiqiu";
                                else if(GameUtils.playerName.equals("劲舞团"))
                                    sname = "jinwutuan";
                                else if(GameUtils.playerName.equals("记忆"))
                                    sname = "jiyi";
                                else if(GameUtils.playerName.equals("收菜"))
                                    sname = "shoucai";
                                else if(GameUtils.playerName.equals("跳刺猬"))
                                    sname = "tiaociwei";
                                else if(GameUtils.playerName.equals("跳河"))
                                    sname = "tiaohe";
                                else if(GameUtils.playerName.equals("动物分类"))
                                    sname = "fenlei";
                                else if(GameUtils.playerName.equals("上跳2"))
                                    sname = "shangtiao";
                                else if(GameUtils.playerName.equals("上跳"))
                                    sname = "shangtiao";
                                else if(GameUtils.playerName.equals("羊毛"))
                                    sname = "yangmao";
                                else if(GameUtils.playerName.equals("切西瓜"))
                                    sname = "qiexigua";
                                else if(GameUtils.playerName.equals("记号码"))
                                    sname = "jihaoma";
                                else if(GameUtils.playerName.equals("钉钉子"))
                                    sname = "dingzi";
                                else if(GameUtils.playerName.equals("抓羊"))
                                    sname = "zhuayang";
                                else if(GameUtils.playerName.equals("牛吃草"))
                                    sname = "niuchicao";
                            }
                            else
                            {
                                // Other levels take the label at moveCount. finishRound advances
                                // moveCount on each win and moves to another screen once it
                                // reaches menuLabels.length.
                                if(GameUtils.menuLabels[GameUtils.moveCount].equals("接水果"))
                                    sname = "jieshuiguo";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球"))
                                    sname = "duobiqiu";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球2"))
                                    sname = "duobiqiu";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("劲舞团"))
                                    sname = "jinwutuan";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("记忆"))
                                    sname = "jiyi";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("收菜"))
                                    sname = "shoucai";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("跳刺猬"))
                                    sname = "tiaociwei";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("跳河"))
                                    sname = "tiaohe";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("动物分类"))
                                    sname = "fenlei";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("上跳2"))
                                    sname = "shangtiao";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("上跳"))
                                    sname = "shangtiao";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("羊毛"))
                                    sname = "yangmao";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("切西瓜"))
                                    sname = "qiexigua";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("记号码"))
                                    sname = "jihaoma";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("钉钉子"))
                                    sname = "dingzi";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("抓羊"))
                                    sname = "zhuayang";
                                else if(GameUtils.menuLabels[GameUtils.moveCount].equals("牛吃草"))
                                    sname = "niuchicao";
                            }
                            // A label that matches none of the entries leaves sname at its initial
                            // value, and showLevel is still called with it.
                            midlet.showLevel(sname);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case 1:
                // Any key resumes the game. This togglePause call pairs with the one in pause(),
                // and state goes back to what it was when the pause began.
                midlet.canvas.togglePause();
                state = previousState;
                break;
            default:
                break;

        }

    }

    public final void keyReleased(int i)
    {
    }

    public final void paint(Graphics graphics)
    {
        switch (state) {
            case 0:
                // Needs midlet.currentGame to be set; the overlay is drawn over the game's own
                // frame.
                midlet.currentGame.paint(graphics); // draw the game screen behind the overlay
                switch (phase) {
                    case 0:
                        stateSprite.paint(graphics);
                        // Limits the help sprite and menu image to the logical screen area.
                        graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                        // The help animation advances once per paint, not once per update.
                        helpSprite.nextFrame();
                        helpSprite.paint(graphics);
                        // Anchor 36 is BOTTOM | LEFT, so the menu image sits on the bottom-left
                        // corner of the logical screen.
                        graphics.drawImage(menuImage, 0, GameUtils.screenHeight, 36);
                        break;
                    case 1:
                        // With one paint per frame, paint sees tick n on the nth countdown frame.
                        // So offset steps on frames 20, 40 and 60, about one second apart at 50 ms
                        // a frame. The step to -3 switches to phase 2 in the same paint.
                        if (tick % 20 == 0 && offset > -3)
                            offset--;
                        if (offset == -3)
                            phase = 2;
                        // The clip is one frame wide and as tall as the image, centred on the
                        // logical screen.
                        graphics.setClip((GameUtils.screenWidth >> 1) - (frameWidth >> 1), (GameUtils.screenHeight >> 1) - (frameImage.getHeight() >> 1), frameWidth, frameImage.getHeight());
                        // x works out as centre + frameWidth + offset * frameWidth, drawn with
                        // anchor 3 (HCENTER | VCENTER). With a centre of 120 and frameWidth 40,
                        // offset 0 puts the image centre at 160, so the image spans 100..220 and
                        // the clip at 100..140 shows the first frame. Offset -1 shows the middle
                        // frame, -2 the last, and -3 moves the image wholly left of the clip.
                        graphics.drawImage(frameImage, (GameUtils.screenWidth >> 1) + frameWidth - -offset * frameWidth, GameUtils.screenHeight >> 1, 3);
                        break;
                    case 2:
                        // This replaces the overlay on the canvas, and later frames render
                        // midlet.currentGame directly.
                        midlet.showScreen();
                        break;
                    default:
                        break;
                }

                break;
            case 1:
                // This is the canvas's shared pause screen. The countdown stays frozen meanwhile
                // because update does not advance tick in state 1.
                GameCanvas.drawPause(graphics);
                break;
            default:
                break;
        }
    }

    public final void update()
    {
        switch(state)
        {
        case 0:
            // tick only advances during the countdown; in phase 0 and while paused it stays put.
            if(phase == 1)
            {
                tick++;
            }
            break;

        default:
            break;
        }
    }

    public final void pause()
    {
        // The guard makes repeated pauses, such as several hideNotify calls, call togglePause only
        // once. That keeps it paired with the single call on resume.
        if(state != 1)
        {
            previousState = state;
            state = 1;
            midlet.canvas.togglePause();
        }
    }
}
