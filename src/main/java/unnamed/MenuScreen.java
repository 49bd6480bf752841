/*
 * Drives the title menu as a small state machine. State 0 cycles through nine item images and
 * launches the chosen action, state 1 asks whether to quit, state 2 shows the more-games page
 * before exiting, and state 3 is the pause overlay. keyPressed changes the state and paint draws
 * whichever state is current, so both must agree on the state numbers. pause() stores the current
 * state in savedState before entering state 3, and the next key press there resumes the canvas and
 * restores it. The first paint after the splash screen also clears it and restarts music.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.Screen;

// 菜单界面
public final class MenuScreen implements Screen {
    private Midlet midlet;
    private Image backgroundImage;
    private Image[] itemImages;
    private Image frameImage;
    private Image arrowImage;

    /**
     * Index into itemImages, kept within 0..8 by the wrapping in keyPressed.
     */
    private int selectedItem;       // 选中的菜单项
    private int state;              // 当前状态(0:主菜单 1:退出确认 2:更多游戏 3:暂停)
    /**
     * State to return to when leaving the pause state; it is written only by pause().
     */
    private int savedState;
    private Image backImage;

    public MenuScreen(Midlet midlet) {
        this.midlet = midlet;
        // 加载图片
        this.backgroundImage = GameUtils.loadImage("menu/bg");
        this.frameImage = GameUtils.loadImage("menu/kuang");
        // Nine items; the confirm switch in keyPressed handles indices 0 to 8, so the array length
        // and those cases must stay in step.
        this.itemImages = new Image[9];
        for (int i = 0; i < itemImages.length; i++) {
            itemImages[i] = GameUtils.loadImage("menu/menu" + i);
        }
        this.arrowImage = GameUtils.loadImage("menu/jiantou");
        this.backImage = GameUtils.loadImage("back");
        state = 0;
    }

    // 普通按键事件
    public void keyPressed(int keyCode) {
        switch (state) {
            case 0:         // 主菜单
                switch (keyCode) {
                    case -3:
                    case -1:
                    case 50:
                    case 52: // 上/左
                        // Wraps around, so moving up from item 0 selects the last item, 8.
                        if (selectedItem == 0) {
                            selectedItem = itemImages.length - 1;
                        } else {
                            selectedItem--;                            
                        }
                        break;
                    case -4:
                    case -2:
                    case 54:
                    case 56: // 下/右
                        // Wraps around, so moving down from item 8 selects item 0.
                        if (selectedItem == itemImages.length - 1) {
                            selectedItem = 0;
                        } else {
                            selectedItem++;                            
                        }
                        break;
                    case -6: case 53: case -5: // 确定键
                        switch (selectedItem) {
                        	case 0:
                        		midlet.showStoryStage();
                        		break;
                        	case 1:
                        		// Starting over resets lives to 4 and the move counter before
                        		// entering the story stage, while case 0 enters it with the
                        		// current values.
                        		GameUtils.lives = 4;
                        		GameUtils.moveCount = 0;
                        		midlet.showStoryStage();
                        		break;
                        	case 2:
                        		GameUtils.lives = 4;
                        		GameUtils.playCount = 0;
                        		GameUtils.lastScore = 0;
                                // Fills each row of scoreTable with random draws before showing
                                // records. Decrementing j makes the loop's j++ revisit the same
                                // slot, so a slot is drawn again when it gets 11 or repeats an
                                // earlier value in its row. In the first column an 11 is instead
                                // redrawn on the spot by the while loop.
                                for (int i = 0; i < GameUtils.scoreTable.length; i++) {
                                    for (int j = 0; j < GameUtils.scoreTable[i].length; j++) {
                                        GameUtils.scoreTable[i][j] = GameUtils.randomInt(0, 11);
                                        if (GameUtils.scoreTable[i][j] == 11) {
                                            if (j == 0) {
                                                while (GameUtils.scoreTable[i][j] == 11) {
                                                    GameUtils.scoreTable[i][j] = GameUtils.randomInt(0, 11);
                                                }
                                            } else {
                                                j--;
                                            }
                                        }
                                        // Each earlier slot in the row is compared with this one,
                                        // and a match steps j back so this slot is drawn again.
                                        for (int k = 0; k < j; k++) {
                                            if (j > 0 && GameUtils.scoreTable[i][k] == GameUtils.scoreTable[i][j]) {
                                                j--;
                                            }
                                        }
                                    }
                                }
                                midlet.showRecords();
                        		break;
                        	case 3:
                        		midlet.canvas.setScreen(new SettingsScreen(midlet));
                        		break;
                        	case 4:
                        		// A failed platform request is only printed; the canvas loop flag
                        		// is still cleared and the MIDlet is destroyed either way.
                        		try {
                                    midlet.platformRequest("http://games.example/more");
                                } catch (ConnectionNotFoundException e) {
                                    e.printStackTrace();
                                }
                                midlet.canvas.running = false;
                                midlet.notifyDestroyed();
                        		break;
                        	case 5:
                        		midlet.showAbout();
                        		break;
                        	case 6:
                                midlet.showRecords();
                        		break;
                        	case 7:
                        		midlet.canvas.setScreen(new TutorialScreen(midlet));
                        		break;
                        	case 8:     // 退出确认
                        		// Exit is not immediate: it first goes to the confirmation state
                        		// 1.
                        		state = 1;
                        		break;
                        }
                        break;
                }
                break;
            case 1:         // 退出确认
                switch (keyCode) {
                    // Key -6 accepts the quit prompt and moves on to the more-games page (state
                    // 2), while -7 returns to the main menu.
                    case -6:
                        state = 2;
                        break;
                    case -7:
                        state = 0;
                        break;
                }
                break;
            case 2:
                switch (keyCode) {
                    case -6:
                        // Both keys here end the app, and only -6 first asks the platform to open
                        // the more-games address.
                        try {
                            midlet.platformRequest("http://games.example/more");
                        } catch (ConnectionNotFoundException e) {
                            e.printStackTrace();
                        }
                        midlet.canvas.running = false;
                        midlet.notifyDestroyed();
                        break;
                    case -7:
                        midlet.canvas.running = false;
                        midlet.notifyDestroyed();
                        break;
                }
                break;
            case 3:         // 暂停
                // Any key leaves the pause: the canvas pause is toggled back and the state saved
                // by pause() is restored.
                midlet.canvas.togglePause();
                state = savedState;
                break;
        }
    }

    public void keyReleased(int keyCode) {}

    public void paint(Graphics g) {
        switch (state) {
            case 0: // 主菜单
                g.setColor(0);
                g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                g.drawImage(backgroundImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                // 绘制菜单框
                g.drawImage(frameImage, 21, 236, Graphics.TOP | Graphics.LEFT);
                // 绘制菜单项
                g.drawImage(itemImages[selectedItem], 29, 247, Graphics.TOP | Graphics.LEFT);
                // 绘制箭头
                g.setClip(0, 247, arrowImage.getWidth() >> 1, arrowImage.getHeight());
                g.drawImage(arrowImage, 0, 247, Graphics.TOP | Graphics.LEFT);
                // The right half is shown at x 118 by shifting the image left by half its width.
                // For a 20-pixel-wide image the draw starts at 108, and the clip keeps image
                // columns 10 to 19 at screen x 118 to 127.
                g.setClip(118, 247, arrowImage.getWidth() >> 1, arrowImage.getHeight());
                g.drawImage(arrowImage, 118 - (arrowImage.getWidth() >> 1), 247, Graphics.TOP | Graphics.LEFT);
                break;
            case 1:
                // 退出游戏
                g.setColor(0);
                g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                g.setColor(0xffffff);
                g.drawString("是否退出游戏？", GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) - 10, Graphics.HCENTER | Graphics.TOP);
                g.drawString("是", 1, GameUtils.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("否", GameUtils.screenWidth - 1, GameUtils.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case 2:
                g.setColor(0);
                g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                g.drawImage(backImage, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
                g.setColor(0xffffff);
                g.drawString("更多精彩游戏", GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) - 40, Graphics.HCENTER | Graphics.TOP);
                g.drawString("尽在游戏频道", GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) - 20, Graphics.HCENTER | Graphics.TOP);
                g.drawString("games.example", GameUtils.screenWidth >> 1, (GameUtils.screenHeight >> 1) + 20, Graphics.HCENTER | Graphics.TOP);
                g.drawString("确定", 1, GameUtils.screenHeight - 1, Graphics.LEFT | Graphics.BOTTOM);
                g.drawString("退出", GameUtils.screenWidth - 1, GameUtils.screenHeight - 1, Graphics.RIGHT | Graphics.BOTTOM);
                break;
            case 3: // 暂停
            	lau.main.GameCanvas.drawPause(g);
            	break;
        }
        // Only the first paint that finds a splash screen does this, because the field is cleared
        // here. If music is on, it is stopped and started again so playback restarts at the menu.
        if (midlet.splashScreen != null) {
            midlet.splashScreen = null;
            if (midlet.canvas.musicOn) {
                midlet.canvas.stopMusic();
                midlet.canvas.playMusic();
            }
        }
    }

    public void update() {}

    public void pause() {
        // A repeated call while already paused is ignored, so savedState keeps the state from
        // before the first pause and the canvas is not toggled twice.
        if (state != 3) {
            savedState = state;
            state = 3;
            midlet.canvas.togglePause();
        }
    }
}
