/*
 * Runs a stop-the-cursor round: a cursor sweeps back and forth over a bar of equal-width segments,
 * and keypad 5 or the code -5 freezes it. update() moves the cursor one step per call and, after
 * the press, checks which segment it stopped in. The middle run of segments sets board.won; any
 * other segment plays sheep action 1 and sets board.lost six updates later. Settings 1 to 4 give
 * the pixels per step and the segment counts before, inside and after the target run.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class SheepScene
  implements Scene
{
  private Midlet midlet;
  private Image indexImage;
  private Board board;
  private Image[] stripImages;
  private Image barImage;
  private Image background;
  private int swingPos;
  private Sprite sheepSprite;
  private Sprite scissorsSprite;
  private int screenState;
  /**
   * Update counter, wrapped to 0 above 10000 and reset on a miss to time the delay before the
   * loss.
   */
  private int count = 0;
  /**
   * Set by the key and never cleared, so the cursor stays frozen for the rest of the round.
   */
  private boolean sheepStop = false;
  // sweep direction: true moves right until the far end, false moves left back to 0
  private boolean forward = true;

  public SheepScene(Midlet paramMidlet)
  {
    this.midlet = paramMidlet;
    this.background = GameUtils.loadImage("jinwutuan/bg");
    this.board = new Board(paramMidlet);
    this.barImage = GameUtils.loadImage("yangmao/tiao");
    this.stripImages = new Image[readValue(2) + readValue(3) + readValue(4)];
    this.sheepSprite = new Sprite("/yangmao/yang.sprite", "/yangmao/yang.png");
    this.sheepSprite.setPosition(GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) + 15);
    this.scissorsSprite = new Sprite("/yangmao/jiandao.sprite", "/yangmao/jiandao.png");
    this.scissorsSprite.setPosition(this.sheepSprite.getX() + this.sheepSprite.getWidth() / 2, this.sheepSprite.getY() - this.sheepSprite.getHeight() + 15);
    this.indexImage = GameUtils.loadImage("yangmao/index");
    // Segment readValue(2) gets lv0 and segment readValue(2) + readValue(3) - 1 gets lv2, so the
    // target run starts and ends with those with lv1 between; with a run of one segment the lv2
    // image replaces lv0.
    for (int i = 0; i < this.stripImages.length; i++)
    {
      this.stripImages[i] = GameUtils.loadImage("yangmao/lv1");
      if (i == readValue(2))
        this.stripImages[i] = GameUtils.loadImage("yangmao/lv0");
      if (i == readValue(2) + readValue(3) - 1)
        this.stripImages[i] = GameUtils.loadImage("yangmao/lv2");
    }
    // The cursor starts at a random step; the far end is (segments - 1) times the steps per
    // segment, where steps per segment is the segment width divided by setting 1 in integer
    // division, so setting 1 must lie between 1 and the segment width or that divisor is zero.
    this.swingPos = GameUtils.randomInt(0, (this.stripImages.length - 1) * (this.stripImages[0].getWidth() / readValue(1)));
    this.screenState = 0;
  }

  public final Board getBar()
  {
    return this.board;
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
    case 0:
      switch (paramInt)
      {
      case -5:
      case 53:
        this.sheepStop = true;
      }
      break;
    case 1:
      this.midlet.canvas.togglePause();
      this.screenState = 0;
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
      paramGraphics.setColor(0);
      paramGraphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
      paramGraphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
      paramGraphics.drawImage(this.background, 0, 0, 0);
      this.board.paint(paramGraphics);
      paramGraphics.drawImage(this.barImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight - 40 * GameUtils.screenHeight / 320, 33);
      for (int i = 0; i < this.stripImages.length; i++)
      {
        int j = readValue(2);
        int k = readValue(3) + j;
        // Segments outside the target run are never drawn but still count toward the cursor range.
        if ((i < j) || (i >= k))
          continue;
        paramGraphics.drawImage(this.stripImages[i], 12 + (this.stripImages[i].getWidth() >> 1) + (GameUtils.screenWidth >> 1) - (this.barImage.getWidth() >> 1) + i * this.stripImages[i].getWidth(), GameUtils.screenHeight - 40 * GameUtils.screenHeight / 320 - 6, 33);
      }
      // swingPos is in steps where setting 1 is the pixel count per step, and setting 1 must be
      // nonzero.
      paramGraphics.drawImage(this.indexImage, 12 + (this.stripImages[0].getWidth() >> 1) + (GameUtils.screenWidth >> 1) - (this.barImage.getWidth() >> 1) + this.swingPos * readValue(1), GameUtils.screenHeight - 40 * GameUtils.screenHeight / 320 - this.barImage.getHeight(), 33);
      this.sheepSprite.nextFrame();
      this.sheepSprite.paint(paramGraphics);
      this.scissorsSprite.nextFrame();
      this.scissorsSprite.paint(paramGraphics);
      break;
    }
  }

  public final void update()
  {
    int i;
    switch (this.screenState)
    {
    default:
      break;
    case 0:
      if (this.count > 10000)
        this.count = 0;
      else
        this.count += 1;
      if (this.sheepStop)
      {
        if (this.scissorsSprite.getAction() != 1)
          this.scissorsSprite.setAction((byte)1);
        // Turns the step back into a segment index: 20-pixel segments and setting 1 of 5 give 4
        // steps per segment, so step 13 is segment 3; with settings 2, 3 and 4 of 3, 2 and 3 the
        // winning range is 3 to 4, so that press wins while step 20 (segment 5) misses.
        i = this.swingPos / (this.stripImages[0].getWidth() / readValue(1));
        if ((i >= readValue(2)) && (i <= this.stripImages.length - 1 - readValue(4)))
        {
          if (this.sheepSprite.getAction() != 2)
            this.sheepSprite.setAction((byte)2);
          this.board.won = true;
        }
        else
        {
          if (this.sheepSprite.getAction() != 1)
          {
            this.sheepSprite.setAction((byte)1);
            this.count = 0;
          }
          // board.lost is set when count reaches 6, six updates after the reset, so the miss
          // action shows first.
          if (this.count == 6)
          {
            this.board.lost = true;
            return;
          }
        }
      }
      else if (this.forward)
      {
        // The cursor moves one step per update and turns around at either end of its range.
        if (this.swingPos != (this.stripImages.length - 1) * (this.stripImages[0].getWidth() / readValue(1)))
          this.swingPos += 1;
        else
          this.forward = false;
      }
      else if (this.swingPos != 0)
        this.swingPos -= 1;
      else
        this.forward = true;
      break;
    }
  }
}
