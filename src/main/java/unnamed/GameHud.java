/*
 * Runs the play screen around one Scene. update advances the scene and a countdown, paint draws
 * the scene under a lives and time overlay, and key events go to the scene while playing. state is
 * 0 while playing and 1 while paused. pause saves the current state, and the next key press while
 * paused restores it, each side calling togglePause on the Midlet's canvas once. When the
 * countdown reaches 0, the scene's Board is set won or lost according to the active game, and
 * Board.paint acts on that flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class GameHud implements Screen {
    private Midlet midlet;
    /**
     * Public because GrassGame.paint reads it through midlet.currentGame to place its own counter
     * below this icon's height.
     */
    public Image lifeImage;
    private Image xImage;
    private Image numImage;
    private Image timeImage;
    /**
     * The num image is a vertical strip of ten digits, so one cell is a tenth of its height. A
     * 100-pixel strip gives 10-pixel digits.
     */
    public final int digitHeight;
    /**
     * Countdown value shown at top right, clamped so it never stays below 0.
     */
    private int displayTime = 0;
    /**
     * Counts updates between countdown steps, from 0 to 25.
     */
    private int tickCount = 0;
    private Scene scene;
    private int state;
    /**
     * The state saved by pause and restored by the key press that ends the pause.
     */
    private int previousState;

    public GameHud(Scene scene, Midlet midlet) {
        this.scene = scene;
        this.midlet = midlet;
        this.lifeImage = GameUtils.loadImage("base/life");
        this.numImage = GameUtils.loadImage("base/num");
        this.digitHeight = this.numImage.getHeight() / 10;
        this.xImage = GameUtils.loadImage("base/X");
        this.timeImage = GameUtils.loadImage("base/time");
        // The scene's first stored number sets the starting countdown.
        this.displayTime = this.scene.readValue(0);
        this.state = 0;
    }

    public final Scene getScene() {
        return this.scene;
    }

    public final void paint(Graphics graphics) {
        switch (this.state) {
            case 0:
                graphics.setFont(GameUtils.font);
                this.scene.paint(graphics);
                // In MIDP Graphics, anchor 20 is TOP|LEFT, 6 is VCENTER|LEFT and 24 is TOP|RIGHT.
                graphics.drawImage(this.lifeImage, 0, 0, 20);
                graphics.drawImage(this.xImage, this.lifeImage.getWidth() + 2, this.lifeImage.getHeight() >> 1, 6);
                // The lives count follows the icon and the X with 2-pixel gaps, centred vertically
                // on the middle of the icon.
                drawNumber(graphics, GameUtils.lives, this.lifeImage.getWidth() + 2 + this.xImage.getWidth() + 2, (this.lifeImage.getHeight() >> 1) - (this.digitHeight >> 1), this.numImage.getWidth(), this.digitHeight, this.numImage);
                // The time icon's right edge sits twice (digit width + 2) in from the right of the
                // screen, and the countdown digits start at that same x. With 12-pixel digits on a
                // 240-pixel screen, both use x = 212.
                graphics.drawImage(this.timeImage, GameUtils.screenWidth - ((this.numImage.getWidth() + 2) << 1), 0, 24);
                drawNumber(graphics, this.displayTime, GameUtils.screenWidth - ((this.numImage.getWidth() + 2) << 1), (this.lifeImage.getHeight() >> 1) - (this.digitHeight >> 1), this.numImage.getWidth(), this.digitHeight, this.numImage);
                return;
            case 1:
                GameCanvas.drawPause(graphics);
                return;
            default:
                return;
        }
    }

    public final void keyPressed(int i) {
        switch (this.state) {
            case 0:
                this.scene.keyPressed(i);
                // -6 reaches the scene first and then also calls showReady.
                if (i == -6) {
                    this.midlet.showReady();
                    return;
                }
                return;
            case 1:
                // Any key while paused ends the pause.
                this.midlet.canvas.togglePause();
                this.state = this.previousState;
                return;
            default:
                return;
        }
    }

    public final void keyReleased(int i) {
        switch (this.state) {
            case 0:
                // Releases reach the scene only while playing, so a key released during pause is
                // never seen by the scene.
                this.scene.keyReleased(i);
                return;
            default:
                return;
        }
    }

    /**
     * The scene stops updating once the round is won or lost, but the countdown check
     * below still runs.
     */
    public final void update() {
        switch (this.state) {
            case 0:
                if (!this.scene.getBar().won && !this.scene.getBar().lost) {
                    this.scene.update();
                }
                // the countdown drops by one every 26 ticks
                if (this.tickCount == 25) {
                    // A negative value is clamped to 0, which then passes the time-up check below.
                    if (this.displayTime < 0) {
                        this.displayTime = 0;
                    } else {
                        this.displayTime--;
                    }
                    // time is up: end the round according to the current game
                    if (this.displayTime == 0 && !this.scene.getBar().lost) {
                        // Each game label decides whether time running out counts as a win or a
                        // loss. A label that matches no branch leaves both flags unchanged. The
                        // active game is found the same three ways as in the Board constructor.
                        if (GameUtils.mode == 13) {
                            // playCount is capped at 4, as the loading screen does.
                            int levelIndex = GameUtils.playCount >= 5 ? 4 : GameUtils.playCount;
                            if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("接水果")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("抓羊")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("钉钉子")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("牛吃草")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("羊毛")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记号码")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("切西瓜")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球")) {
                                // For these labels, time running out sets won instead of lost.
                                this.scene.getBar().won = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球2")) {
                                this.scene.getBar().won = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("劲舞团")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记忆")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("收菜")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳刺猬")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳河")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("动物分类")) {
                                this.scene.getBar().won = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳2")) {
                                this.scene.getBar().lost = true;
                            }
                        } else if (GameUtils.mode == 14) {
                            if (GameUtils.playerName.equals("接水果")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("抓羊")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("钉钉子")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("牛吃草")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("羊毛")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("记号码")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("切西瓜")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("躲避球")) {
                                this.scene.getBar().won = true;
                            } else if (GameUtils.playerName.equals("躲避球2")) {
                                this.scene.getBar().won = true;
                            } else if (GameUtils.playerName.equals("劲舞团")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("记忆")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("收菜")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("跳刺猬")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("跳河")) {
                                this.scene.getBar().lost = true;
                            } else if (GameUtils.playerName.equals("动物分类")) {
                                this.scene.getBar().won = true;
                            } else if (GameUtils.playerName.equals("上跳")) {
                                this.scene.getBar().lost = true;
                            }
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("接水果")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("抓羊")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("钉钉子")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("牛吃草")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("羊毛")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记号码")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("切西瓜")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球")) {
                            this.scene.getBar().won = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球2")) {
                            this.scene.getBar().won = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("劲舞团")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记忆")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("收菜")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳刺猬")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳河")) {
                            this.scene.getBar().lost = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("动物分类")) {
                            this.scene.getBar().won = true;
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("上跳")) {
                            this.scene.getBar().lost = true;
                        }
                    }
                    // tickCount restarts after each step, so one step comes every 26 updates. A
                    // start value of 30 reaches 0 after 780 updates.
                    this.tickCount = 0;
                    return;
                }
                // tickCount stops rising once the round is won or lost, so the countdown takes at
                // most one more step after that.
                if (!this.scene.getBar().won && !this.scene.getBar().lost) {
                    this.tickCount++;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Writes value in decimal using the digit strip. For each character with digit d, it clips to
     * one cell and draws the strip shifted up by d cells. Cells start at x plus (1 + 27 * index) /
     * 2, which gives 0, 14, 27, 41 pixels, whatever width is passed. For 37, '3' is drawn at x
     * with the strip at y - 3h, and '7' at x + 14 with it at y - 7h. A leading '-' is not a digit,
     * so a negative value makes Integer.parseInt throw NumberFormatException.
     */
    private static void drawNumber(Graphics graphics, int value, int x, int y, int width, int height, Image image) {
        int clipWidth = width;
        int clipHeight = height;
        String s = String.valueOf(value);
        for (int index = 0; index < s.length(); index++) {
            int digit = Integer.parseInt(s.substring(index, index + 1));
            graphics.setClip(((1 + (index * 27)) / 2) + x, y, clipWidth, clipHeight);
            graphics.drawImage(image, ((1 + (index * 27)) / 2) + x, y - (digit * clipHeight), 0);
            // The clip goes back to the full screen after each digit, so later drawing is not cut
            // to the last cell.
            graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
        }
    }

    public final void pause() {
        // Does nothing if already paused, so togglePause is not called twice and previousState
        // keeps the state from before the pause.
        if (this.state != 1) {
            this.previousState = this.state;
            this.state = 1;
            this.midlet.canvas.togglePause();
        }
    }
}
