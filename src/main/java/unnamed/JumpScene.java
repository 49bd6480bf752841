package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

/**
 * Minigame where the player hops from a base onto a stack of moving platforms; pressing fire
 * starts a hop, and landing on the next platform scrolls the whole scene down.
 */
public final class JumpScene
  implements Scene
{
  private Midlet midlet;
  private Image motherboardImage;
  private Board motherboard;
  private Sprite[] motherboardSprites;
  private Image motherboardSprite;
  private Image background;
  private int screenState;
  private int motherboardSpriteY;
  private int motherboardSpriteYOffset;
  private boolean motherboardSpriteStop = false;
  private boolean motherboardSpriteIsDown = false;
  private int motherboardSpriteDownVelocity = 100;
  private int motherboardSpriteGravity = 70;
  private int index;
  private boolean motherboardSpriteIsUp = false;
  private int motherboardY;

  public JumpScene(Midlet paramMidlet)
  {
    this.midlet = paramMidlet;
    this.motherboardImage = GameUtils.loadImage("shangtiao/bg");
    this.background = GameUtils.loadImage("shangtiao/di");
    this.motherboard = new Board(paramMidlet);
    this.motherboard.sprite.setAction(GameUtils.typeWall);
    this.motherboard.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - this.background.getHeight());
    this.motherboardY = this.motherboard.sprite.getY();
    // Platform count comes from level setting 1; a value of 0 makes the array empty and the access
    // to the last platform below throws.
    int i = readValue(1);
    this.motherboardSprites = new Sprite[i];
    this.motherboardSprite = GameUtils.loadImage("shangtiao/tai");
    for (int j = 0; j < this.motherboardSprites.length; j++)
    {
      this.motherboardSprites[j] = new Sprite("/shangtiao/tai.sprite", this.motherboardSprite);
      this.motherboardSprites[j].setAction((byte)GameUtils.randomInt(0, 1));
      this.motherboardSprites[j].direction = GameUtils.randomInt(0, 1);
      // Platforms are stacked upward from the player's base at a fixed pitch of gap plus platform
      // height; e.g. gap 70 and height 20 put platform 0 at 90 above the base and platform 1 at
      // 180.
      this.motherboardSprites[j].setPosition(GameUtils.randomInt(14, GameUtils.screenWidth - 14 - this.motherboardSprites[j].getWidth()), this.motherboardY - (this.motherboardSpriteGravity + this.motherboardSprites[0].getHeight()) - j * (this.motherboardSpriteGravity + this.motherboardSprites[0].getHeight()));
      // Horizontal speed is drawn between settings 2 and 3, so setting 2 should not exceed setting
      // 3.
      this.motherboardSprites[j].speed = GameUtils.randomInt(readValue(2), readValue(3));
    }
    // State 2 marks the top platform, which is the goal.
    this.motherboardSprites[(this.motherboardSprites.length - 1)].setAction((byte)2);
    this.screenState = 0;
  }

  public final Board getBar()
  {
    return this.motherboard;
  }

  // Two-digit decimal value taken from the level settings string.
  public final int readValue(int paramInt)
  {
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
        // motherboardSpriteStop is true while the view is still sliding down, so input then is
        // ignored.
        if ((this.motherboard.lost) || (this.motherboard.won) || (this.motherboard.waiting) || (this.motherboardSpriteIsDown) || (this.motherboardSpriteStop))
          break;
        this.motherboardSpriteIsDown = true;
        this.motherboardSpriteStop = true;
        this.motherboardSpriteIsUp = true;
      }
    }
  }

  public final void keyReleased(int paramInt)
  {
  }

  /**
   * Game logic runs inside paint, so movement speed depends on the repaint rate and update is
   * empty.
   */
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
      // The backdrop is tiled twice, one copy above the other, so scrolling shows no gap until the
      // offset wraps at screen height.
      paramGraphics.drawImage(this.motherboardImage, GameUtils.screenWidth >> 1, this.motherboardSpriteY, 17);
      paramGraphics.drawImage(this.motherboardImage, GameUtils.screenWidth >> 1, this.motherboardSpriteY - this.motherboardImage.getHeight(), 17);
      paramGraphics.drawImage(this.background, GameUtils.screenWidth >> 1, GameUtils.screenHeight + this.motherboardSpriteYOffset, 33);
      for (i = 0; i < this.motherboardSprites.length; i++)
      {
        if (this.motherboardSprites[i].direction == 0)
          if (this.motherboardSprites[i].getX() >= 14)
            this.motherboardSprites[i].move(-this.motherboardSprites[i].speed, 0);
          else
            this.motherboardSprites[i].direction = 1;
        else if (this.motherboardSprites[i].getX() <= GameUtils.screenWidth - 14 - this.motherboardSprites[i].getWidth())
          this.motherboardSprites[i].move(this.motherboardSprites[i].speed, 0);
        else
          this.motherboardSprites[i].direction = 0;
        this.motherboardSprites[i].nextFrame();
        this.motherboardSprites[i].paint(paramGraphics);
      }
      this.motherboard.paint(paramGraphics);
      if (!this.motherboardSpriteIsDown)
      {
        // After a landing the player sits above the base line; everything shifts down 10 pixels a
        // frame until the player is back on that line.
        if (this.motherboard.sprite.getY() < this.motherboardY)
        {
          this.motherboardSpriteY += 10;
          this.motherboard.sprite.move(0, 10);
          for (i = 0; i < this.motherboardSprites.length; i++)
            this.motherboardSprites[i].move(0, 10);
          this.motherboardSpriteYOffset += 10;
          this.motherboardSpriteStop = true;
        }
        else
        {
          this.motherboardSpriteStop = false;
        }
        // Once on a platform the player is carried sideways at that platform's speed and
        // direction.
        if (this.index > 0)
          if (this.motherboardSprites[(this.index - 1)].direction == 0)
            this.motherboard.sprite.move(-this.motherboardSprites[(this.index - 1)].speed, 0);
          else
            this.motherboard.sprite.move(this.motherboardSprites[(this.index - 1)].speed, 0);
      }
      else if (this.motherboardSpriteIsUp)
      {
        // Rising phase: the player climbs 10 pixels a frame until 100 pixels above the base line.
        if (this.motherboard.sprite.getY() > this.motherboardY - this.motherboardSpriteDownVelocity)
        {
          this.motherboard.sprite.move(0, -10);
        }
        else
        {
          this.motherboardSpriteIsUp = false;
        }
      }
      else if (this.motherboard.sprite.getFrameCount() > 1)
      {
        // Only the next platform in order counts; missing it lets the player fall to the base
        // line, which loses the round.
        if (Sprite.collides(this.motherboard.sprite, (byte)1, this.motherboardSprites[this.index], (byte)0))
        {
          this.motherboardSpriteIsDown = false;
          this.index += 1;
          // Landing past the last index wins; the small nudge up keeps the player drawn on top of
          // the goal platform.
          if (this.index > this.motherboardSprites.length - 1)
          {
            this.motherboard.sprite.move(0, -8);
            this.motherboard.won = true;
          }
        }
        else if (this.motherboard.sprite.getY() < this.motherboardY)
        {
          this.motherboard.sprite.move(0, 10);
        }
        else
        {
          this.motherboard.lost = true;
        }
      }
      if (this.motherboardSpriteY >= GameUtils.screenHeight)
        this.motherboardSpriteY = 0;
      break;
    }
  }

  public final void update()
  {
  }
}
