/*
 * Runs a sorting round: a column of items, each a random kind from 0 to 5, falls toward a bar at
 * the bottom, and the player must press the matching keypad key for the lowest unsorted item. gem
 * indexes that item and also counts the sorted ones; a right key marks it selected and advances
 * gem, a wrong key sets level.lost. update() snaps each selected item to its target point on the
 * background sprite, plays action 6 and hides it on its last frame, and moves every other item
 * down by setting 2 per update. paint() reveals each item as it reaches the bar, sets level.lost
 * when a visible item passes the screen bottom, and draws the sorted and total counts.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class SortScene
  implements Scene
{
  private Midlet midlet;
  private Sprite[] levelSprites;
  private Board level;
  private Image levelImage;
  /**
   * The two bar images that paint alternates between.
   */
  private Image[] levelSprite = new Image[2];
  private Image sheng;
  private Image num;
  private Sprite levelBarBg;
  private int gem;
  private int screenState;
  /**
   * Counts updates up to 10000 and then wraps to 0; paint uses it to time the bar flicker.
   */
  private int stateIndex = 0;
  private int levels;

  public SortScene(Midlet paramMidlet)
  {
    this.midlet = paramMidlet;
    this.level = new Board(paramMidlet);
    // Setting 1 is the number of items.
    this.levelSprites = new Sprite[readValue(1)];
    this.levelBarBg = new Sprite("/fenlei/fenlei.sprite", "/fenlei/fenlei.png");
    this.levelImage = GameUtils.loadImage("fenlei/dongwu");
    this.levelSprite[0] = GameUtils.loadImage("fenlei/tiao0");
    this.levelSprite[1] = GameUtils.loadImage("fenlei/tiao1");
    for (int i = 0; i < this.levelSprites.length; i++)
    {
      this.levelSprites[i] = new Sprite("/fenlei/dongwu.sprite", this.levelImage);
      this.levelSprites[i].setAction((byte)GameUtils.randomInt(0, 5));
      this.levelSprites[i].offset = GameUtils.randomInt(readValue(3) + this.levelSprites[i].getHeight(), readValue(3));
      if (i == 0)
      {
        // Item 0 starts with its y at the bar image's top edge, the height at which hidden items
        // are revealed, and it is the only one visible at start.
        this.levelSprites[i].setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - this.levelSprite[0].getHeight());
      }
      else
      {
        // Each item is placed the previous item's offset above it, so later items start further off
        // screen and arrive in array order.
        this.levelSprites[i].setPosition(GameUtils.screenWidth >> 1, this.levelSprites[i - 1].getY() - this.levelSprites[i - 1].offset);
      }
      this.levelSprites[i].setVisible(false);
    }
    this.levelSprites[0].setVisible(true);
    this.sheng = GameUtils.loadImage("base/sheng");
    this.num = GameUtils.loadImage("base/num");
    this.screenState = 0;
  }

  public final Board getBar()
  {
    return this.level;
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
      // Keys are ignored once every item is sorted or while the current item is still hidden above
      // the bar, so gem never indexes past the array.
      if (this.gem >= this.levelSprites.length || !this.levelSprites[this.gem].isVisible())
        return;
      switch (paramInt)
      {
      default:
        break;
      // Keypad mapping: 1 expects kind 1, 3 kind 5, 9 kind 4, 7 kind 0, 4 kind 3 and 6 kind 2;
      // only the item at gem is checked.
      case 49:
        if (this.levelSprites[this.gem].getAction() == 1)
        {
          this.levelSprites[this.gem].selected = true;
          this.gem += 1;
        }
        else
        {
          this.level.lost = true;
        }
        break;
      case 51:
        if (this.levelSprites[this.gem].getAction() == 5)
        {
          this.levelSprites[this.gem].selected = true;
          this.gem += 1;
        }
        else
        {
          this.level.lost = true;
        }
        break;
      case 57:
        if (this.levelSprites[this.gem].getAction() == 4)
        {
          this.levelSprites[this.gem].selected = true;
          this.gem += 1;
        }
        else
        {
          this.level.lost = true;
        }
        break;
      case 55:
        if (this.levelSprites[this.gem].getAction() == 0)
        {
          this.levelSprites[this.gem].selected = true;
          this.gem += 1;
        }
        else
        {
          this.level.lost = true;
        }
        break;
      case 52:
        if (this.levelSprites[this.gem].getAction() == 3)
        {
          this.levelSprites[this.gem].selected = true;
          this.gem += 1;
        }
        else
        {
          this.level.lost = true;
        }
        break;
      case 54:
        if (this.levelSprites[this.gem].getAction() == 2)
        {
          this.levelSprites[this.gem].selected = true;
          this.gem += 1;
        }
        else
        {
          this.level.lost = true;
        }
      }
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
      this.levelBarBg.paint(paramGraphics);
      // levels flips between 0 and 1 on each paint where stateIndex is a multiple of 3, so the bar
      // image alternates as update advances the count.
      if (this.stateIndex % 3 == 0)
        if (this.levels == 0)
          this.levels = 1;
        else
          this.levels = 0;
      paramGraphics.drawImage(this.levelSprite[this.levels], GameUtils.screenWidth >> 1, GameUtils.screenHeight, 33);
      for (int i = 0; i < this.levelSprites.length; i++)
      {
        if (this.levelSprites[i].isVisible())
        {
          this.levelSprites[i].nextFrame();
          this.levelSprites[i].paint(paramGraphics);
          if (this.levelSprites[i].getY() > GameUtils.screenHeight)
            this.level.lost = true;
        }
        else if ((this.levelSprites[i].getY() >= GameUtils.screenHeight - this.levelSprite[0].getHeight()) && (!this.levelSprites[i].selected))
        {
          this.levelSprites[i].setVisible(true);
        }
        // An item whose action 6 reached its last frame is hidden right after that frame is
        // painted, without waiting for update.
        if ((this.levelSprites[i].getAction() != 6) || (this.levelSprites[i].getFrame() != this.levelSprites[i].getFrameCount() - 1) || (!this.levelSprites[i].isVisible()))
          continue;
        this.levelSprites[i].setVisible(false);
      }
      this.level.paint(paramGraphics);
      // The sorted count and the total are drawn side by side on the left under the life icon,
      // with the sheng image between them; digit height comes from the current game.
      drawNumber(paramGraphics, this.gem, 0, 5 + this.midlet.currentGame.lifeImage.getHeight(), this.num.getWidth(), this.midlet.currentGame.digitHeight, this.num);
      paramGraphics.drawImage(this.sheng, 5 + (this.num.getWidth() << 1), 5 + this.midlet.currentGame.lifeImage.getHeight(), 20);
      drawNumber(paramGraphics, this.levelSprites.length, 5 + (this.num.getWidth() << 1) + this.sheng.getWidth() + 5, 5 + this.midlet.currentGame.lifeImage.getHeight(), this.num.getWidth(), this.midlet.currentGame.digitHeight, this.num);
    }
  }

  public final void update()
  {
    switch (this.screenState)
    {
    default:
      break;
    case 0:
      // Snapping runs before the fall loop, so an item selected since the last update already has
      // action 6 and is not moved down again.
      for (int i = 0; i < this.levelSprites.length; i++)
        if ((this.levelSprites[i].isVisible()) && (this.levelSprites[i].selected))
          switch (this.levelSprites[i].getAction())
          {
          // Each kind goes to its own point on the background sprite: kind 0 to point 2, 1 to 0, 2
          // to 4, 3 to 1, 4 to 5 and 5 to 3; once the action is 6 no case matches, so an item is
          // positioned only once.
          case 0:
            this.levelSprites[i].setPosition(this.levelBarBg.getPointX(2), this.levelBarBg.getPointY(2));
            if (this.levelSprites[i].getAction() == 6)
              break;
            this.levelSprites[i].setAction((byte)6);
            break;
          case 1:
            this.levelSprites[i].setPosition(this.levelBarBg.getPointX(0), this.levelBarBg.getPointY(0));
            if (this.levelSprites[i].getAction() == 6)
              break;
            this.levelSprites[i].setAction((byte)6);
            break;
          case 2:
            this.levelSprites[i].setPosition(this.levelBarBg.getPointX(4), this.levelBarBg.getPointY(4));
            if (this.levelSprites[i].getAction() == 6)
              break;
            this.levelSprites[i].setAction((byte)6);
            break;
          case 3:
            this.levelSprites[i].setPosition(this.levelBarBg.getPointX(1), this.levelBarBg.getPointY(1));
            if (this.levelSprites[i].getAction() == 6)
              break;
            this.levelSprites[i].setAction((byte)6);
            break;
          case 4:
            this.levelSprites[i].setPosition(this.levelBarBg.getPointX(5), this.levelBarBg.getPointY(5));
            if (this.levelSprites[i].getAction() == 6)
              break;
            this.levelSprites[i].setAction((byte)6);
            break;
          case 5:
            this.levelSprites[i].setPosition(this.levelBarBg.getPointX(3), this.levelBarBg.getPointY(3));
            if (this.levelSprites[i].getAction() == 6)
              break;
            this.levelSprites[i].setAction((byte)6);
          }
      // gem equal to the item count means every item was sorted.
      if (this.gem == this.levelSprites.length)
        this.level.won = true;
      if (this.stateIndex < 10000)
        this.stateIndex += 1;
      else
        this.stateIndex = 0;
      for (int i = 0; i < this.levelSprites.length; i++)
        if (this.levelSprites[i].getAction() == 6)
        {
          if ((this.levelSprites[i].getFrame() != this.levelSprites[i].getFrameCount() - 1) || (!this.levelSprites[i].isVisible()))
            continue;
          this.levelSprites[i].setVisible(false);
        }
        else
        {
          // Unsorted items, hidden or not, fall by setting 2 pixels per update, keeping their
          // spacing so each reaches the bar in turn.
          this.levelSprites[i].move(0, readValue(2));
        }
    }
  }

  // Draws each digit by clipping one cell out of a vertical strip of digits.
  private static void drawNumber(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5, Image paramImage)
  {
    // Values must be non-negative; gem 12 draws 1 at x and 2 at x + 14, each clipped to one cell
    // of digitHeight.
    String str = String.valueOf(paramInt1);
    for (int i = 0; i < str.length(); i++)
    {
      String s = str.substring(i, i + 1);
      paramInt1 = Integer.parseInt(s);
      paramGraphics.setClip(paramInt2 + (1 + i * 27) / 2, paramInt3, paramInt4, paramInt5);
      paramGraphics.drawImage(paramImage, paramInt2 + (1 + i * 27) / 2, paramInt3 - paramInt1 * paramInt5, 0);
      paramGraphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
    }
  }
}
