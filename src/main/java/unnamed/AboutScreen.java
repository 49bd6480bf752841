/*
 * Shows a static about page: a black fill, background, frame, header image, paged text box and
 * back icon, all centred on the screen. Keypad 2 and 8 and the codes -1 and -2 go to the text
 * pager, and -7 leaves for a menu chosen by GameUtils.mode. pause() and the next key press switch
 * between state 0 (the page) and state 1 (the pause overlay) around togglePause on the canvas.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class AboutScreen
  implements Screen
{
  private Midlet midlet;
  private Image background;
  private Image boardImage;
  private Image backImage;
  private Image numberImage;
  private int state;
  private int screenState;
  private TextPager textBox;

  public AboutScreen(Midlet paramMidlet)
  {
    this.midlet = paramMidlet;
    this.background = GameUtils.loadImage("set/bg");
    this.boardImage = GameUtils.loadImage("set/kuang");
    this.numberImage = GameUtils.loadImage("set/about");
    this.backImage = GameUtils.loadImage("ui/back");
    // The text box is 154 by 162 pixels and centred, because its corner sits half of each size
    // left of and above the screen middle.
    this.textBox = new TextPager("/about.txt", (GameUtils.screenWidth >> 1) - 77, (GameUtils.screenHeight >> 1) - 81, 154, 162);
    this.state = 0;
  }

  public final void paint(Graphics paramGraphics)
  {
    switch (this.state)
    {
    case 1:
      GameCanvas.drawPause(paramGraphics);
      break;
    case 0:
      paramGraphics.setColor(0);
      paramGraphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
      paramGraphics.drawImage(this.background, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
      paramGraphics.drawImage(this.boardImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
      // Anchor 17 (HCENTER|TOP) puts the header's top edge 8 pixels below the frame's top edge,
      // which is half the frame height above the centre.
      paramGraphics.drawImage(this.numberImage, GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) - (this.boardImage.getHeight() >> 1) + 8, 17);
      paramGraphics.setFont(GameUtils.font);
      paramGraphics.setColor(0);
      this.textBox.paint(paramGraphics);
      // Anchor 40 (RIGHT|BOTTOM) pins the back icon to the bottom-right corner.
      paramGraphics.drawImage(this.backImage, GameUtils.screenWidth, GameUtils.screenHeight, 40);
    }
  }

  public final void keyPressed(int paramInt)
  {
    switch (this.state)
    {
    default:
      break;
    case 1:
      this.midlet.canvas.togglePause();
      // Returns to the state saved by pause(), so the page resumes as it was.
      this.state = this.screenState;
      break;
    case 0:
      if ((paramInt == -2) || (paramInt == 56) || (paramInt == -1) || (paramInt == 50))
      {
        this.textBox.handleKey(paramInt);
        return;
      }
      switch (paramInt)
      {
      default:
        break;
      case -7:
        // Back goes to the menu only when entered from mode 2; modes 3, 12, 13 and 14 return to
        // the in-game menu, and any other mode ignores the key.
        switch (GameUtils.mode)
        {
        case 2:
          this.midlet.showMainMenu();
          break;
        case 3:
        case 12:
        case 13:
        case 14:
          this.midlet.showGameMenu();
        }
      }
    }
  }

  public final void keyReleased(int paramInt)
  {
  }

  public final void update()
  {
  }

  public final void pause()
  {
    // A second pause call while already paused does nothing, so the saved state is never
    // overwritten with 1.
    if (this.state != 1)
    {
      this.screenState = this.state;
      this.state = 1;
      this.midlet.canvas.togglePause();
    }
  }
}
