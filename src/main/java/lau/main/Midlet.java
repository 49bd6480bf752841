package pelmevia.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.CreditsScreen;
import unnamed.GameScreen;
import unnamed.GameUtils;
import unnamed.InfoScreen;
import unnamed.LevelScreen;
import unnamed.LoadingScreen;
import unnamed.MenuScreen;
import unnamed.OptionsScreen;
import unnamed.PauseScreen;
import unnamed.RestartScreen;
import unnamed.ResultScreen;
import unnamed.ReturnConfirmScreen;
import unnamed.SettingsMenu;
import unnamed.SplashScreen;
import unnamed.TutorialScreen;
import unnamed.WinScreen;

/**
 * Owns the display and the single GameCanvas. Each show method swaps the screen inside the canvas,
 * not the display's current item.
 */
public class Midlet extends MIDlet
{

    public GameCanvas canvas;
    private Display display;
    public GameScreen screen;
    public SplashScreen splashScreen = null;
    public PauseScreen pauseScreen;

    public Midlet()
    {
        display = Display.getDisplay(this);
        canvas = new GameCanvas(this);
        pauseScreen = new PauseScreen(this);
        splashScreen = new SplashScreen(this);
    }

    /**
     * The screen field must already be set, because GameCanvas.paint renders the current screen
     * without a null check.
     */
    public final void showScreen() {
        canvas.setScreen(screen);
    }

    public final void showLevel(String levelName) {
        canvas.setScreen(new LevelScreen(this, levelName));
    }

    public final void showMenu() {
        canvas.setScreen(new StageScreen(this));
    }

    public final void showOptions() {
        canvas.setScreen(new LoadingScreen(this));
    }

    public final void showHelp() {
        canvas.setScreen(new ResultScreen(this));
    }

    public final void showRecords() {
        canvas.setScreen(new InfoScreen(this));
    }

    public final void showAbout() {
        canvas.setScreen(new TutorialScreen(this));
    }

    public final void showStart() {
        canvas.setScreen(new WinScreen(this));
    }

    public final void showResult() {
        canvas.setScreen(new SettingsMenu(this));
    }

    public final void showSettings() {
        canvas.setScreen(new OptionsScreen(this));
    }

    public final void showCredits() {
        canvas.setScreen(new CreditsScreen(this));
    }

    public final void showRank() {
        canvas.setScreen(new ReturnConfirmScreen(this));
    }

    public final void startSecondLevel() {
        GameUtils.mode = 2;
        canvas.setScreen(new MenuScreen(this));
    }

    public final void showRestart() {
        canvas.setScreen(new RestartScreen(this));
    }


    protected void destroyApp(boolean flag)
    {
    }

    protected void pauseApp()
    {
    }

    /**
     * The constructor always sets splashScreen, so the canvas is shown here only if splashScreen
     * has since been set to null.
     */
    protected void startApp()
    { // 开始界面是Splash
        if (splashScreen != null) {
            display.setCurrent(splashScreen);
        } else {
            display.setCurrent(canvas);
        }
    }
}
