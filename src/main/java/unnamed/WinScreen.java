/*
 * Shows the game-complete picture centred on screen and returns to the main menu on any key in
 * state 0. Creating the screen resets GameUtils.moveCount and GameUtils.lives to 0, so the result
 * counters start from zero in the next game.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class WinScreen
  implements Screen
{
  private Midlet midlet;
  private Image resultImage;
  private int screenState;
  private int state;

  public WinScreen(Midlet paramMidlet)
  {
    this.midlet = paramMidlet;
    this.resultImage = GameUtils.loadImage("gamewin");
    GameUtils.moveCount = 0;
    GameUtils.lives = 0;
    this.screenState = 0;
  }

  public final void keyPressed(int paramInt)
  {
    switch (this.screenState)
    {
    default:
      break;
    case 1:
      // Leaving the pause overlay restores the state saved in pause() before toggling the canvas
      // back.
      this.screenState = this.state;
      this.midlet.canvas.togglePause();
      break;
    case 0:
      this.midlet.showMainMenu();
    }
  }

  public final void keyReleased(int paramInt)
  {
  }

  public final void paint(Graphics paramGraphics)
  {
    switch (this.screenState)
    {
    default:
      break;
    case 1:
      GameCanvas.drawPause(paramGraphics);
      break;
    case 0:
      paramGraphics.drawImage(this.resultImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
    }
  }

  public final void update()
  {
  }

  public final void pause()
  {
    if (this.screenState != 0)
    {
      this.state = this.screenState;
      this.screenState = 1;
      this.midlet.canvas.togglePause();
    }
  }
}
