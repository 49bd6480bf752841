/*
 * Owns the display, the GameCanvas and the records, and switches the canvas between screens. Every
 * show method except showScreen builds a new screen object and installs it with setScreen.
 * startApp shows the splash screen while splashScreen is set, otherwise the canvas. finishRound
 * leads back from a played round: it reads win or loss from currentGame and picks the next screen
 * from the shared counters in GameUtils.
 */
package lau.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.AboutScreen;
import unnamed.GameHud;
import unnamed.GameOverScene;
import unnamed.GameUtils;
import unnamed.InfoScreen;
import unnamed.LevelScreen;
import unnamed.LoadingScreen;
import unnamed.MenuScreen;
import unnamed.ResultScreen;
import unnamed.ReturnConfirmScreen;
import unnamed.SettingsMenu;
import unnamed.SettingsScreen;
import unnamed.SplashScreen;
import unnamed.TutorialScreen;
import unnamed.WinScreen;

public class Midlet extends MIDlet
{

    public GameCanvas canvas;
    private Display display;
    public GameHud currentGame;
    public SplashScreen splashScreen = null;
    public Records records;
    // The game whose round finishRound last ended.
    private GameHud endedGame;

    public Midlet()
    {
        display = Display.getDisplay(this);
        canvas = new GameCanvas(this);
        records = new Records();
        splashScreen = new SplashScreen(this);
    }

    /**
     * The currentGame field must already be set, because GameCanvas.paint renders the current screen
     * without a null check.
     */
    public final void showScreen() {
        canvas.setScreen(currentGame);
    }

    public final void showLevel(String levelName) {
        canvas.setScreen(new LevelScreen(this, levelName));
    }

    public final void showReady() {
        canvas.setScreen(new StageScreen(this));
    }

    public final void showOptions() {
        canvas.setScreen(new LoadingScreen(this));
    }

    public final void showStoryStage() {
        canvas.setScreen(new ResultScreen(this));
    }

    public final void showRecords() {
        canvas.setScreen(new InfoScreen(this));
    }

    public final void showPractice() {
        canvas.setScreen(new TutorialScreen(this));
    }

    public final void showStart() {
        canvas.setScreen(new WinScreen(this));
    }

    public final void showGameMenu() {
        canvas.setScreen(new SettingsMenu(this));
    }

    public final void showSettings() {
        canvas.setScreen(new SettingsScreen(this));
    }

    public final void showAbout() {
        canvas.setScreen(new AboutScreen(this));
    }

    public final void showRank() {
        canvas.setScreen(new ReturnConfirmScreen(this));
    }

    public final void showMainMenu() {
        GameUtils.mode = 2;
        canvas.setScreen(new MenuScreen(this));
    }

    public final void showRestart() {
        canvas.setScreen(new ReturnConfirmScreen(this));
    }

    /**
     * Ends the round of currentGame, once: a loss takes a life, and no lives left is game over.
     * Story moves to the next stage on a win, challenge to the next game and level; practice goes
     * back to the grid.
     */
    public final void finishRound() {
        if (endedGame == currentGame) {
            return;
        }
        endedGame = currentGame;
        // This is read before any branching, so even level 14 needs getScene and getBar to return
        // non-null.
        boolean won = !currentGame.getScene().getBar().lost;
        // Level 14 returns before the loss check, so no life is taken there.
        if (GameUtils.level == 14) {
            showPractice();
            return;
        }
        if (!won) {
            // Lives never go below 0. With lives already 0 on entry, a loss goes straight to game
            // over.
            if (GameUtils.lives > 0) {
                GameUtils.lives--;
            }
            if (GameUtils.lives == 0) {
                canvas.setScreen(new GameOverScene(this));
                return;
            }
        }
        if (GameUtils.level == 13) {
            // On a win, lastScore steps through 0..9. For example, a win at 9 makes it 10, which
            // resets it to 0 and advances playCount. A loss with lives left keeps both, so the
            // same entry comes round again.
            if (won && ++GameUtils.lastScore > 9) {
                GameUtils.lastScore = 0;
                GameUtils.playCount++;
            }
            // Past the last row of scoreTable, both counters reset before showStart.
            if (GameUtils.playCount >= GameUtils.scoreTable.length) {
                GameUtils.playCount = 0;
                GameUtils.lastScore = 0;
                showStart();
            } else {
                showRecords();
            }
        } else {
            if (won) {
                // Unlike the level 13 branch, moveCount is not reset when it reaches
                // menuLabels.length.
                GameUtils.moveCount++;
            }
            if (GameUtils.moveCount >= GameUtils.menuLabels.length) {
                showStart();
            } else {
                showStoryStage();
            }
        }
    }


    protected void destroyApp(boolean flag)
    {
    }

    protected void pauseApp()
    {
    }

    protected void startApp()
    { // 开始界面是Splash
        // startApp runs again each time the MIDlet resumes, so the splash shows again while
        // splashScreen is non-null.
        if (splashScreen != null) {
            display.setCurrent(splashScreen);
        } else {
            display.setCurrent(canvas);
        }
    }
}
