/*
 * Runs a hop-up-the-platforms round: the board starts on the ground under a stack of platforms,
 * and each press of keypad 5 or the code -5 starts one hop. All motion happens inside paint:
 * platforms sweep side to side, the board rises 10 pixels per frame, then falls until it hits the
 * target platform. After a landing the whole scene scrolls down 10 pixels per frame until the
 * board is back at baseY. Reaching the last platform sets board.won, and falling back to baseY
 * without a hit sets board.lost; settings 1 to 3 give the platform count and speed range.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class JumpScene
  implements Scene
{
  private Midlet midlet;
  private Image backdropImage;
  private Board board;
  private Sprite[] platforms;
  private Image platformImage;
  private Image groundImage;
  private int screenState;
  private int backdropY;
  private int groundOffsetY;
  private boolean sliding = false;
  private boolean hopping = false;
  private int hopHeight = 100;
  private int platformGap = 70;
  /**
   * Index of the platform the next hop must land on; after a landing the board is carried sideways
   * by platform index - 1.
   */
  private int index;
  private boolean rising = false;
  /**
   * Board's resting y on the ground; every post-landing scroll stops when the board gets back to
   * it.
   */
  private int baseY;

  public JumpScene(Midlet paramMidlet)
  {
    this.midlet = paramMidlet;
    this.backdropImage = GameUtils.loadImage("shangtiao/bg");
    this.groundImage = GameUtils.loadImage("shangtiao/di");
    this.board = new Board(paramMidlet);
    this.board.sprite.setAction(GameUtils.typeWall);
    this.board.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - this.groundImage.getHeight());
    this.baseY = this.board.sprite.getY();
    this.platforms = new Sprite[readValue(1)];
    this.platformImage = GameUtils.loadImage("shangtiao/tai");
    for (int j = 0; j < this.platforms.length; j++)
    {
      this.platforms[j] = new Sprite("/shangtiao/tai.sprite", this.platformImage);
      this.platforms[j].setAction((byte)GameUtils.randomInt(0, 1));
      this.platforms[j].direction = GameUtils.randomInt(0, 1);
      // Platform j starts j + 1 spacings of gap plus platform height above baseY; with gap 70 and
      // a 10-pixel platform, platform 0 is at baseY - 80 and platform 1 at baseY - 160, so after
      // each scroll the next target is about the same distance above the board.
      this.platforms[j].setPosition(GameUtils.randomInt(14, GameUtils.screenWidth - 14 - this.platforms[j].getWidth()), this.baseY - (this.platformGap + this.platforms[0].getHeight()) - j * (this.platformGap + this.platforms[0].getHeight()));
      this.platforms[j].speed = GameUtils.randomInt(readValue(2), readValue(3));
    }
    this.platforms[(this.platforms.length - 1)].setAction((byte)2);
    this.screenState = 0;
  }

  public final Board getBar()
  {
    return this.board;
  }

  // Two-digit decimal value taken from the level settings string.
  public final int readValue(int paramInt)
  {
    // Only the first two characters are read: a string starting "12" gives 10 * 1 + 2 = 12, and a
    // non-digit among them makes parseInt throw NumberFormatException.
    return 10 * Integer.parseInt(String.valueOf(GameUtils.codeStrings[paramInt].charAt(0))) + Integer.parseInt(String.valueOf(GameUtils.codeStrings[paramInt].charAt(1)));
  }

  public final void keyPressed(int paramInt)
  {
    switch (this.screenState)
    {
    default:
      break;
    case 1:
      this.midlet.canvas.togglePause();
      this.screenState = 0;
      break;
    case 0:
      switch (paramInt)
      {
      default:
        break;
      case -5:
      case 53:
        // A hop starts only while play is live and the scene has finished scrolling;
        // sliding is true while the view is still sliding down, so input then is
        // ignored.
        if ((this.board.lost) || (this.board.won) || (this.board.waiting) || (this.hopping) || (this.sliding))
          break;
        this.hopping = true;
        this.sliding = true;
        this.rising = true;
      }
    }
  }

  public final void keyReleased(int paramInt)
  {
  }

  public final void paint(Graphics paramGraphics)
  {
    int i;
    switch (this.screenState)
    {
    default:
      break;
    case 1:
      GameCanvas.drawPause(paramGraphics);
      break;
    case 0:
      paramGraphics.setColor(0);
      paramGraphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
      paramGraphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
      paramGraphics.drawImage(this.backdropImage, GameUtils.screenWidth >> 1, this.backdropY, 17);
      paramGraphics.drawImage(this.backdropImage, GameUtils.screenWidth >> 1, this.backdropY - this.backdropImage.getHeight(), 17);
      paramGraphics.drawImage(this.groundImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight + this.groundOffsetY, 33);
      // Each platform reverses once it passes 14 pixels from either screen edge; since this runs
      // in paint, speed is pixels per painted frame.
      for (i = 0; i < this.platforms.length; i++)
      {
        if (this.platforms[i].direction == 0)
          if (this.platforms[i].getX() >= 14)
            this.platforms[i].move(-this.platforms[i].speed, 0);
          else
            this.platforms[i].direction = 1;
        else if (this.platforms[i].getX() <= GameUtils.screenWidth - 14 - this.platforms[i].getWidth())
          this.platforms[i].move(this.platforms[i].speed, 0);
        else
          this.platforms[i].direction = 0;
        this.platforms[i].nextFrame();
        this.platforms[i].paint(paramGraphics);
      }
      this.board.paint(paramGraphics);
      // Between hops, everything, including backdrop and ground, moves down 10 pixels per frame
      // while the board is above baseY, so the view appears to climb.
      if (!this.hopping)
      {
        if (this.board.sprite.getY() < this.baseY)
        {
          this.backdropY += 10;
          this.board.sprite.move(0, 10);
          for (i = 0; i < this.platforms.length; i++)
            this.platforms[i].move(0, 10);
          this.groundOffsetY += 10;
          this.sliding = true;
        }
        else
        {
          this.sliding = false;
        }
        // Once a platform has been landed on, the board moves with it at the same speed and
        // direction so it stays on the platform.
        if (this.index > 0)
          if (this.platforms[(this.index - 1)].direction == 0)
            this.board.sprite.move(-this.platforms[(this.index - 1)].speed, 0);
          else
            this.board.sprite.move(this.platforms[(this.index - 1)].speed, 0);
      }
      else if (this.rising)
      {
        // Rising stops once the board is hopHeight above baseY; with hopHeight 100 that takes 10
        // frames of 10 pixels.
        if (this.board.sprite.getY() > this.baseY - this.hopHeight)
        {
          this.board.sprite.move(0, -10);
        }
        else
        {
          this.rising = false;
        }
      }
      else if (this.board.sprite.getFrameCount() > 1)
      {
        // Falling: a hit between collision box 1 of the board and box 0 of the target platform
        // ends the hop; otherwise the board drops 10 pixels per frame until it reaches baseY,
        // which counts as a miss.
        if (Sprite.collides(this.board.sprite, (byte)1, this.platforms[this.index], (byte)0))
        {
          this.hopping = false;
          this.index += 1;
          // An index past the last platform means every platform was reached.
          if (this.index > this.platforms.length - 1)
          {
            this.board.sprite.move(0, -8);
            this.board.won = true;
          }
        }
        else if (this.board.sprite.getY() < this.baseY)
        {
          this.board.sprite.move(0, 10);
        }
        else
        {
          this.board.lost = true;
        }
      }
      // backdropY wraps to 0 once it reaches the screen height, while the second copy drawn one
      // image height above fills the space over the first.
      if (this.backdropY >= GameUtils.screenHeight)
        this.backdropY = 0;
      break;
    }
  }

  public final void update()
  {
  }
}
