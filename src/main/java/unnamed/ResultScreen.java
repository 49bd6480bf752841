/*
 * Shows the result card between rounds: a framed picture, a two-part number derived from
 * GameUtils.moveCount, the lives count after a multiply sign, and animated sprites. update()
 * slides the wuya sprite across the top only when isEgg is set, and paint advances both sprites'
 * frames. Any key in state 0 sets GameUtils.mode to 11 and opens the options screen, while pause()
 * and the next key press toggle between state 0 and the pause overlay in state 1.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class ResultScreen
  implements Screen
{
  private Midlet midlet;
  private Image frameImage;
  private Image titleImage;
  private Image numberImage;
  private Image gImage;
  private Image minusImage;
  private Sprite renyiSprite;
  private Sprite wuyaSprite;
  private int screenState;
  private int state;
  private boolean isEgg = false;

  public ResultScreen(Midlet paramMidlet)
  {
    this.midlet = paramMidlet;
    this.frameImage = GameUtils.loadImage("cartoon/bg");
    this.titleImage = GameUtils.loadImage("ui/head");
    this.minusImage = GameUtils.loadImage("ui/x");
    this.numberImage = GameUtils.loadImage("ui/num");
    this.gImage = GameUtils.loadImage("ui/g");
    // isEgg is set only for moveCount 3, 7 and 11, the last value of each group of four used in
    // paint.
    if ((GameUtils.moveCount == 3) || (GameUtils.moveCount == 7) || (GameUtils.moveCount == 11))
      this.isEgg = true;
    this.wuyaSprite = new Sprite("/info/wuya.sprite", "/info/wuya.png");
    // The wuya sprite starts fully off the left edge, 10 pixels beyond its own width.
    this.wuyaSprite.setPosition(-this.wuyaSprite.getWidth() - 10, 5);
    this.renyiSprite = new Sprite("/info/renyi.sprite", "/info/renyi.png");
    this.renyiSprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 5);
    this.screenState = 0;
  }

  public final void keyPressed(int paramInt)
  {
    switch (this.screenState)
    {
    default:
      break;
    case 1:
      this.midlet.canvas.togglePause();
      // Returns to the state saved by pause() after toggling the canvas back.
      this.screenState = this.state;
      break;
    case 0:
      GameUtils.mode = 11;
      this.midlet.showOptions();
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
      GameUtils.fillScreen(paramGraphics, 0);
      paramGraphics.drawImage(this.frameImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
      // moveCount is split into groups of four: 0 to 3 show group 1, 4 to 7 group 2, 8 to 11 group
      // 3, and the second number counts 1 to 4 inside the group; moveCount 5 shows 2 and 2,
      // moveCount 11 shows 3 and 4, and from 12 up neither number is drawn.
      if (GameUtils.moveCount < 4)
      {
        // The digit strip has ten cells, so one cell is the image height divided by 10; both
        // numbers sit one cell above a quarter of the screen height plus 5.
        drawNumber(paramGraphics, 1, (GameUtils.screenWidth >> 1) - 60, 5 + (GameUtils.screenHeight >> 2) - this.numberImage.getHeight() / 10, this.numberImage.getWidth(), this.numberImage.getHeight() / 10, this.numberImage);
        drawNumber(paramGraphics, GameUtils.moveCount + 1, (GameUtils.screenWidth >> 1) + 30, 5 + (GameUtils.screenHeight >> 2) - this.numberImage.getHeight() / 10, this.numberImage.getWidth(), this.numberImage.getHeight() / 10, this.numberImage);
      }
      else if (GameUtils.moveCount < 8)
      {
        drawNumber(paramGraphics, 2, (GameUtils.screenWidth >> 1) - 60, 5 + (GameUtils.screenHeight >> 2) - this.numberImage.getHeight() / 10, this.numberImage.getWidth(), this.numberImage.getHeight() / 10, this.numberImage);
        drawNumber(paramGraphics, GameUtils.moveCount - 3, (GameUtils.screenWidth >> 1) + 30, 5 + (GameUtils.screenHeight >> 2) - this.numberImage.getHeight() / 10, this.numberImage.getWidth(), this.numberImage.getHeight() / 10, this.numberImage);
      }
      else if (GameUtils.moveCount < 12)
      {
        drawNumber(paramGraphics, 3, (GameUtils.screenWidth >> 1) - 60, 5 + (GameUtils.screenHeight >> 2) - this.numberImage.getHeight() / 10, this.numberImage.getWidth(), this.numberImage.getHeight() / 10, this.numberImage);
        drawNumber(paramGraphics, GameUtils.moveCount - 7, (GameUtils.screenWidth >> 1) + 30, 5 + (GameUtils.screenHeight >> 2) - this.numberImage.getHeight() / 10, this.numberImage.getWidth(), this.numberImage.getHeight() / 10, this.numberImage);
      }
      paramGraphics.drawImage(this.gImage, GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 2) - 10, 33);
      paramGraphics.drawImage(this.titleImage, (GameUtils.screenWidth >> 1) - 20, (GameUtils.screenHeight >> 1) - 10, 24);
      paramGraphics.drawImage(this.minusImage, (GameUtils.screenWidth >> 1) + 5, GameUtils.screenHeight >> 1, 17);
      // lives is drawn after the multiply sign.
      drawNumber(paramGraphics, GameUtils.lives, (GameUtils.screenWidth >> 1) + 30, (GameUtils.screenHeight >> 1) - 10, this.numberImage.getWidth(), this.numberImage.getHeight() / 10, this.numberImage);
      if (this.isEgg)
      {
        this.wuyaSprite.nextFrame();
        this.wuyaSprite.paint(paramGraphics);
      }
      this.renyiSprite.nextFrame();
      this.renyiSprite.paint(paramGraphics);
    }
  }

  public final void update()
  {
    // The sprite moves 6 pixels right per update and jumps back off the left edge once its x
    // passes the screen width, so it loops across the screen.
    if (this.isEgg)
      if (this.wuyaSprite.getX() > GameUtils.screenWidth)
      {
        this.wuyaSprite.setX(-this.wuyaSprite.getWidth() - 10);
      }
      else
      {
        this.wuyaSprite.move(6, 0);
      }
  }

  // Draws each digit by clipping one cell out of a vertical strip of digits.
  private static void drawNumber(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, Image paramImage)
  {
    String str = String.valueOf(paramInt1);
    // Digits sit at offsets of (1 + i * 27) / 2, giving 0, 14 and 27 pixels for the first three
    // digits.
    for (int i = 0; i < str.length(); i++)
    {
      String s = str.substring(i, i + 1);
      paramInt1 = Integer.parseInt(s);
      paramGraphics.setClip(paramInt2 + (1 + i * 27) / 2, paramInt3, paramInt4, paramInt5);
      // For digit d the strip is drawn d cell heights higher so cell d falls inside the clip; with
      // 12-pixel cells, digit 3 puts the strip top at y - 36.
      paramGraphics.drawImage(paramImage, paramInt2 + (1 + i * 27) / 2, paramInt3 - paramInt1 * paramInt5, 0);
      // The clip is reset to the whole screen after each digit so later drawing is not cut off.
      paramGraphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
    }
  }

  public final void pause()
  {
    // While already paused this does nothing, so the saved state stays the one from before the
    // pause.
    if (this.screenState != 1)
    {
      this.state = this.screenState;
      this.screenState = 1;
      this.midlet.canvas.togglePause();
    }
  }
}
