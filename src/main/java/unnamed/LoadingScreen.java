/*
 * Shows a loading frame and a growing bar while update() moves a step counter through a game
 * switch, one step per call. The steps drop midlet.currentGame, clear the GameUtils jump flags,
 * read a script into GameUtils.codeStrings, wrap the chosen scene in a GameHud, request System.gc,
 * and then call midlet.showLevel with GameUtils.mode set to 12. GameUtils.mode decides how the
 * game is chosen: mode 3 by menuLabels[moveCount], mode 13 through scoreTable with numbered level
 * folders, and mode 14 by playerName. Mode 11 instead replaces this screen with a MiniGameScene.
 * paint() reveals the bar by progress, and pause() and keyPressed() swap state and savedState
 * around the canvas pause toggle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

/**
 * 加载场景类
 * 负责游戏资源的加载和进度显示
 */
public final class LoadingScreen implements Screen {

    /**
     * 加载框图片
     */
    private Image loadingFrame;

    /**
     * 加载进度条图片
     */
    private Image loadingBar;

    /**
     * 主游戏类引用
     */
    private Midlet midlet;

    /**
     * 当前加载进度
     */
    private int progress;

    /**
     * 进度条每格的像素宽度
     */
    private int progressStep;

    /**
     * 加载场景状态（0 加载中，1 暂停）
     */
    private int state;

    /**
     * 暂停前保存的状态
     */
    private int savedState;

    private boolean ready = false;

    /**
     * 构造函数
     * 初始化加载场景所需的资源，并读取游戏顺序表
     */
    public LoadingScreen(Midlet midlet) {
        // The Midlet reference is this screen's only link to the rest of the game. update() uses
        // its canvas to pause or change screens, its currentGame slot to release and store games,
        // and its showLevel and showMainMenu methods to hand control on.
        this.midlet = midlet;
        // Both images are loaded once here and reused by every paint(). paint() also reads
        // loadingBar's width and height to place its clip, so the bar image must be present before
        // the first frame is drawn.
        loadingFrame = GameUtils.loadImage("loading/Loadkuang");
        loadingBar = GameUtils.loadImage("loading/loading");
        // This is the number of bar pixels revealed per progress unit. paint() clips the bar to
        // progress * 15 pixels, so step 3 shows 45 px, step 7 shows 105 px and the final step 10
        // shows 150 px.
        progressStep = 15;
        // The lines of /order.txt become the shared label table GameUtils.menuLabels. update()
        // compares entries of this table with fixed labels, indexed by moveCount in modes 3 and 11
        // and through scoreTable in mode 13. Each line must therefore spell a label exactly as
        // those comparisons do, or no game is matched. Because the table is reassigned here,
        // constructing a LoadingScreen refreshes it before the first step runs.
        GameUtils.menuLabels = TextResourceReader.readLines("/order.txt");
        // state 0 means loading. Since progress starts at the int default of 0, the first update()
        // runs step 0 of the current mode, and the first paint() draws an empty bar rather than
        // the pause screen.
        state = 0;
    }

    /**
     * 暂停状态下按键时恢复游戏
     * @param param 参数
     */
    public final void keyPressed(int param) {
        // state holds 0 while loading and 1 while paused. During loading a key press returns at
        // once, so input can neither skip nor repeat a loading step.
        switch (state) {
        case 0:
            return;
        case 1:
            // This togglePause call pairs with the one made in pause(), so each pause is matched
            // by exactly one resume. state then takes the value pause() saved, and update()
            // continues from the same progress step. The key code is not examined, so any key
            // resumes.
            midlet.canvas.togglePause();
            state = savedState;
            break;
        default:
            break;
        }
    }

    /**
     * 按键释放（无操作）
     * @param keyCode 按键代码
     */
    public final void keyReleased(int keyCode) {
    }

    /**
     * 暂停游戏
     */
    public final void pause() {
        // The guard keeps a second pause from copying state 1 into savedState, which would leave
        // keyPressed() restoring the paused state. It also keeps togglePause from being called twice
        // in a row.
        if (state != 1) {
            // state only ever holds 0 or 1 in this class, and this line runs only when state is
            // not 1. savedState therefore ends up 0, which is why keyPressed() returns the screen
            // to loading rather than leaving it paused.
            savedState = state;
            state = 1;
            // state is already 1 when the canvas is told to pause. From here on, update() skips
            // every loading step and paint() draws only GameCanvas.drawPause until a key is
            // pressed.
            midlet.canvas.togglePause();
        }
    }

    /**
     * 更新加载场景状态
     * 根据游戏模式和加载进度执行相应的资源加载操作
     */
    public final void update() {
        // Each call to update() performs one loading step and then returns. This lets paint() draw
        // the growing bar between steps. While state is 1, nothing here runs, so loading stays
        // frozen at its current step until keyPressed().
        switch (state) {
        // GameUtils.mode selects which loading sequence runs. For any mode other than 3, 11, 13 or
        // 14, update() returns at once without touching progress, so the bar stays at its current
        // width.
        case 0:
            switch (GameUtils.mode) {
            // Mode 3 picks the game from menuLabels[moveCount]. Its steps run 0, 1, 2, 3, 4, 5, 6,
            // 7 and then 10, taking nine update() calls from start to hand-off. The bar shows 0,
            // 15, 30 and so on up to 105 px, then 150 px before showLevel is called.
            case 3:
                // progress serves both as the step index and as the bar length. Each case sets the
                // next step and returns, so every update() call runs exactly one case.
                switch (progress) {
                case 0:
                    // The previous game is released in a step of its own. This way it is no longer
                    // referenced from currentGame when the new game is built at step 2 and when
                    // System.gc is requested at step 4.
                    if (midlet.currentGame != null) {
                        midlet.currentGame = null;
                    }
                    progress = 1;
                    return;

                case 1:
                    // Both GameUtils flags are cleared before the next scene is constructed at
                    // step 2. The new scene therefore starts with inAir and jumping false, not
                    // with whatever the previous game left in them.
                    GameUtils.inAir = false;
                    GameUtils.jumping = false;
                    progress = 2;
                    return;

                case 2:
                    // The label picks both the script read into GameUtils.codeStrings and the
                    // scene class. The script is assigned before the scene is constructed, so it
                    // is already in codeStrings when the scene constructor runs. The try covers
                    // both the read and the construction, so a failure in either one leads to the
                    // main menu.
                    try {
                        // A moveCount outside menuLabels, or a null entry, throws inside the try.
                        // The exception is caught below, and the main menu is shown.
                        if (GameUtils.menuLabels[GameUtils.moveCount].equals("接水果")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jieshuiguo.txt");
                            // The scene is wrapped in a GameHud and stored in midlet.currentGame.
                            // This step only stores the game; control passes to it later, when
                            // step 10 calls showLevel.
                            midlet.currentGame = new GameHud(new JieshuiguoLevel(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/duobiqiu.txt");
                            midlet.currentGame = new GameHud(new DodgeBallLevel(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球2")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/duobiqiu2.txt");
                            midlet.currentGame = new GameHud(new DodgeBallLevel(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("劲舞团")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jinwutuan.txt");
                            midlet.currentGame = new GameHud(new ArrowPuzzleScreen(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记忆")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jiyi.txt");
                            midlet.currentGame = new GameHud(new MemoryGame(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("收菜")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/shoucai.txt");
                            midlet.currentGame = new GameHud(new HarvestScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳刺猬")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/tiaociwei.txt");
                            midlet.currentGame = new GameHud(new ScrollingScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳河")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/tiaohe.txt");
                            midlet.currentGame = new GameHud(new WaterBasinScreen(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("动物分类")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/fenlei.txt");
                            midlet.currentGame = new GameHud(new SortScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("上跳")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/shangtiao.txt");
                            midlet.currentGame = new GameHud(new JumpScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("羊毛")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/yangmao.txt");
                            midlet.currentGame = new GameHud(new SheepScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("切西瓜")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/qiexigua.txt");
                            midlet.currentGame = new GameHud(new WatermelonScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记号码")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jihaoma.txt");
                            midlet.currentGame = new GameHud(new CodeEntryScreen(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("钉钉子")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/dingzi.txt");
                            midlet.currentGame = new GameHud(new NailScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("抓羊")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/zhuayang.txt");
                            midlet.currentGame = new GameHud(new GameScene(midlet), midlet);
                        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("牛吃草")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/niuchicao.txt");
                            midlet.currentGame = new GameHud(new GrassGame(midlet), midlet);
                        }
                    } catch (Exception e) {
                        // After showMainMenu the step still advances to 3, so a failed load does
                        // not stall the loading sequence.
                        midlet.showMainMenu();
                    }
                    // If no label matched, no script was read and nothing in this step assigns
                    // currentGame. The sequence still moves on to step 3 and reaches showLevel at
                    // step 10.
                    progress = 3;
                    return;

                case 3:
                    // Steps 3, 5, 6 and 7 only advance progress. Each still takes one update()
                    // call, so the bar keeps growing one progressStep at a time between the steps
                    // that do real work.
                    progress = 4;
                    return;

                case 4:
                    // System.gc is requested only after step 0 released the old game and step 2
                    // built the new one. By then the old game's objects are no longer reachable
                    // through currentGame.
                    System.gc();
                    progress = 5;
                    return;

                case 5:
                    progress = 6;
                    return;

                case 6:
                    progress = 7;
                    return;

                case 7:
                    // progress jumps from 7 to 10 here, so the bar widens from 105 px to 150 px in
                    // a single step just before the hand-off step.
                    progress = 10;
                    return;

                case 10: {
                    // mode and level are written before showLevel runs, so the next scene reads
                    // them as mode 12 and level 3. Because level is forced to 3 here, neither the
                    // level 13 branch nor the level 14 branch below is taken in this mode. The
                    // acronym always comes from menuLabels[moveCount].
                    GameUtils.mode = 12;
                    GameUtils.level = 3;
                    String gameAcronym = "";
                    if (GameUtils.level == 13) {
                        if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("接水果")) {
                            gameAcronym = "jieshuiguo";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("躲避球")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("躲避球2")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("劲舞团")) {
                            gameAcronym = "jinwutuan";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("记忆")) {
                            gameAcronym = "jiyi";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("收菜")) {
                            gameAcronym = "shoucai";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("跳刺猬")) {
                            gameAcronym = "tiaociwei";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("跳河")) {
                            gameAcronym = "tiaohe";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("动物分类")) {
                            gameAcronym = "fenlei";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("上跳")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("羊毛")) {
                            gameAcronym = "yangmao";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("切西瓜")) {
                            gameAcronym = "qiexigua";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("记号码")) {
                            gameAcronym = "jihaoma";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("钉钉子")) {
                            gameAcronym = "dingzi";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("抓羊")) {
                            gameAcronym = "zhuayang";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("牛吃草")) {
                            gameAcronym = "niuchicao";
                        }
                    } else if (GameUtils.level == 14) {
                        if (GameUtils.playerName.equals("接水果")) {
                            gameAcronym = "jieshuiguo";
                        } else if (GameUtils.playerName.equals("躲避球")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.playerName.equals("躲避球2")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.playerName.equals("劲舞团")) {
                            gameAcronym = "jinwutuan";
                        } else if (GameUtils.playerName.equals("记忆")) {
                            gameAcronym = "jiyi";
                        } else if (GameUtils.playerName.equals("收菜")) {
                            gameAcronym = "shoucai";
                        } else if (GameUtils.playerName.equals("跳刺猬")) {
                            gameAcronym = "tiaociwei";
                        } else if (GameUtils.playerName.equals("跳河")) {
                            gameAcronym = "tiaohe";
                        } else if (GameUtils.playerName.equals("动物分类")) {
                            gameAcronym = "fenlei";
                        } else if (GameUtils.playerName.equals("上跳")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.playerName.equals("羊毛")) {
                            gameAcronym = "yangmao";
                        } else if (GameUtils.playerName.equals("切西瓜")) {
                            gameAcronym = "qiexigua";
                        } else if (GameUtils.playerName.equals("记号码")) {
                            gameAcronym = "jihaoma";
                        } else if (GameUtils.playerName.equals("钉钉子")) {
                            gameAcronym = "dingzi";
                        } else if (GameUtils.playerName.equals("抓羊")) {
                            gameAcronym = "zhuayang";
                        } else if (GameUtils.playerName.equals("牛吃草")) {
                            gameAcronym = "niuchicao";
                        }
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("接水果")) {
                        // 躲避球 and 躲避球2 both give the acronym duobiqiu. The two variants therefore
                        // share one acronym, even though step 2 read a different script for each.
                        gameAcronym = "jieshuiguo";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球")) {
                        gameAcronym = "duobiqiu";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球2")) {
                        gameAcronym = "duobiqiu";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("劲舞团")) {
                        gameAcronym = "jinwutuan";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记忆")) {
                        gameAcronym = "jiyi";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("收菜")) {
                        gameAcronym = "shoucai";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳刺猬")) {
                        gameAcronym = "tiaociwei";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳河")) {
                        gameAcronym = "tiaohe";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("动物分类")) {
                        gameAcronym = "fenlei";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("上跳")) {
                        gameAcronym = "shangtiao";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("羊毛")) {
                        gameAcronym = "yangmao";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("切西瓜")) {
                        gameAcronym = "qiexigua";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记号码")) {
                        gameAcronym = "jihaoma";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("钉钉子")) {
                        gameAcronym = "dingzi";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("抓羊")) {
                        gameAcronym = "zhuayang";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("牛吃草")) {
                        gameAcronym = "niuchicao";
                    }
                    // If no label matched, gameAcronym is still "" when it is passed to showLevel.
                    midlet.showLevel(gameAcronym);
                    // progress returns to 0 along with the mode change. If mode is later set back
                    // to 3, 13 or 14 while this screen is still active, the sequence restarts from
                    // the release step.
                    progress = 0;
                    break;
                }

                default:
                    break;
                }
                // Each mode 3 case ends update() either by its own return or, after a break, here.
                // One call therefore never runs two steps.
                return;

            // Mode 11 loads nothing here. Step 0 jumps straight to 10, widening the bar from 0 to
            // 150 px in one step, and the following update() replaces this screen with a
            // MiniGameScene built for menuLabels[moveCount]. GameUtils.mode is not changed on this
            // path.
            case 11:
                switch (progress) {
                case 0:
                    progress = 10;
                    return;

                case 10:
                    // progress is left at 10 here because setScreen replaces this scene. If the
                    // same instance were updated again, it would call setScreen once more.
                    midlet.canvas.setScreen(new MiniGameScene(midlet, GameUtils.menuLabels[GameUtils.moveCount]));
                    break;

                default:
                    break;
                }
                return;

            // Mode 13 uses the same step numbers and padding steps as mode 3. It chooses the game
            // through GameUtils.scoreTable, however, and reads its scripts from numbered level
            // folders rather than from /Script.
            case 13:
                switch (progress) {
                case 0:
                    // This is the same release of the previous game as in mode 3, so every game
                    // built by this class is constructed after currentGame has been cleared.
                    if (midlet.currentGame != null) {
                        midlet.currentGame = null;
                    }
                    progress = 1;
                    return;

                case 1:
                    GameUtils.inAir = false;
                    GameUtils.jumping = false;
                    progress = 2;
                    return;

                case 2: {
                    // 关卡目录最多到 level5
                    int levelIndex;
                    // playCount is capped so that levelIndex never exceeds 4. For example,
                    // playCount 2 gives levelIndex 2 and the folder /level3, while playCount 7
                    // gives levelIndex 4 and the folder /level5.
                    if (GameUtils.playCount >= 5) {
                        levelIndex = 4;
                    } else {
                        levelIndex = GameUtils.playCount;
                    }
                    // scoreTable[levelIndex][lastScore] holds an index into menuLabels, and that
                    // label picks the script and the scene. If the entry holds 4, for example, the
                    // game is whatever menuLabels[4] names. Unlike step 2 of modes 3 and 14, this
                    // step has no catch, so an exception from the lookup or the load leaves
                    // update() with progress still at 2.
                    if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("接水果")) {
                        // The path is built from levelIndex + 1, so levelIndex 0 reads
                        // /level1/jieshuiguo.txt and levelIndex 4 reads /level5/jieshuiguo.txt.
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/jieshuiguo.txt").toString());
                        midlet.currentGame = new GameHud(new JieshuiguoLevel(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/duobiqiu.txt").toString());
                        midlet.currentGame = new GameHud(new DodgeBallLevel(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球2")) {
                        // In this mode 躲避球2 reads the same duobiqiu.txt from the level folder as
                        // 躲避球 does, and it builds the same DodgeBallLevel.
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/duobiqiu.txt").toString());
                        midlet.currentGame = new GameHud(new DodgeBallLevel(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("劲舞团")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/jinwutuan.txt").toString());
                        midlet.currentGame = new GameHud(new ArrowPuzzleScreen(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记忆")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/jiyi.txt").toString());
                        midlet.currentGame = new GameHud(new MemoryGame(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("收菜")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/shoucai.txt").toString());
                        midlet.currentGame = new GameHud(new HarvestScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳刺猬")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/tiaociwei.txt").toString());
                        midlet.currentGame = new GameHud(new ScrollingScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳河")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/tiaohe.txt").toString());
                        midlet.currentGame = new GameHud(new WaterBasinScreen(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("动物分类")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/fenlei.txt").toString());
                        midlet.currentGame = new GameHud(new SortScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳2")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/shangtiao2.txt").toString());
                        midlet.currentGame = new GameHud(new JumpScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/shangtiao.txt").toString());
                        midlet.currentGame = new GameHud(new JumpScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("羊毛")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/yangmao.txt").toString());
                        midlet.currentGame = new GameHud(new SheepScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("切西瓜")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/qiexigua.txt").toString());
                        midlet.currentGame = new GameHud(new WatermelonScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记号码")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/jihaoma.txt").toString());
                        midlet.currentGame = new GameHud(new CodeEntryScreen(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("钉钉子")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/dingzi.txt").toString());
                        midlet.currentGame = new GameHud(new NailScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("抓羊")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/zhuayang.txt").toString());
                        midlet.currentGame = new GameHud(new GameScene(midlet), midlet);
                    } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("牛吃草")) {
                        GameUtils.codeStrings = TextResourceReader.readLines(new StringBuffer("/level").append(levelIndex + 1).append("/niuchicao.txt").toString());
                        midlet.currentGame = new GameHud(new GrassGame(midlet), midlet);
                    }
                    // Reaching this line means the lookup and the load above did not throw. If no
                    // label matched, no script was read and no game was stored.
                    progress = 3;
                    return;
                }

                case 3:
                    progress = 4;
                    return;

                case 4:
                    // As in mode 3, the gc request comes after the old game was released at step 0
                    // and the new one was built at step 2.
                    System.gc();
                    progress = 5;
                    return;

                case 5:
                    progress = 6;
                    return;

                case 6:
                    progress = 7;
                    return;

                case 7:
                    // The jump from 7 to 10 widens the bar from 105 px to 150 px before the
                    // hand-off step.
                    progress = 10;
                    return;

                case 10: {
                    // level is set to 13 just before the test, so only the scoreTable branch runs
                    // in this mode. That branch indexes scoreTable with playCount capped at 4, as
                    // step 2 does, so the acronym names the game loaded there.
                    GameUtils.mode = 12;
                    GameUtils.level = 13;
                    // levelIndex is recomputed with the same cap as step 2 rather than carried
                    // over. The acronym matches the loaded game only if playCount, lastScore,
                    // scoreTable and menuLabels are unchanged between step 2 and this step.
                    int levelIndex = GameUtils.playCount >= 5 ? 4 : GameUtils.playCount;
                    String gameAcronym = "";
                    if (GameUtils.level == 13) {
                        if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("接水果")) {
                            gameAcronym = "jieshuiguo";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("躲避球2")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("劲舞团")) {
                            gameAcronym = "jinwutuan";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记忆")) {
                            gameAcronym = "jiyi";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("收菜")) {
                            gameAcronym = "shoucai";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳刺猬")) {
                            gameAcronym = "tiaociwei";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("跳河")) {
                            gameAcronym = "tiaohe";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("动物分类")) {
                            gameAcronym = "fenlei";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("上跳2")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("羊毛")) {
                            gameAcronym = "yangmao";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("切西瓜")) {
                            gameAcronym = "qiexigua";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("记号码")) {
                            gameAcronym = "jihaoma";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("钉钉子")) {
                            gameAcronym = "dingzi";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("抓羊")) {
                            gameAcronym = "zhuayang";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[levelIndex][GameUtils.lastScore]].equals("牛吃草")) {
                            gameAcronym = "niuchicao";
                        }
                    } else if (GameUtils.level == 14) {
                        if (GameUtils.playerName.equals("接水果")) {
                            gameAcronym = "jieshuiguo";
                        } else if (GameUtils.playerName.equals("躲避球")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.playerName.equals("躲避球2")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.playerName.equals("劲舞团")) {
                            gameAcronym = "jinwutuan";
                        } else if (GameUtils.playerName.equals("记忆")) {
                            gameAcronym = "jiyi";
                        } else if (GameUtils.playerName.equals("收菜")) {
                            gameAcronym = "shoucai";
                        } else if (GameUtils.playerName.equals("跳刺猬")) {
                            gameAcronym = "tiaociwei";
                        } else if (GameUtils.playerName.equals("跳河")) {
                            gameAcronym = "tiaohe";
                        } else if (GameUtils.playerName.equals("动物分类")) {
                            gameAcronym = "fenlei";
                        } else if (GameUtils.playerName.equals("上跳")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.playerName.equals("上跳2")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.playerName.equals("羊毛")) {
                            gameAcronym = "yangmao";
                        } else if (GameUtils.playerName.equals("切西瓜")) {
                            gameAcronym = "qiexigua";
                        } else if (GameUtils.playerName.equals("记号码")) {
                            gameAcronym = "jihaoma";
                        } else if (GameUtils.playerName.equals("钉钉子")) {
                            gameAcronym = "dingzi";
                        } else if (GameUtils.playerName.equals("抓羊")) {
                            gameAcronym = "zhuayang";
                        } else if (GameUtils.playerName.equals("牛吃草")) {
                            gameAcronym = "niuchicao";
                        }
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("接水果")) {
                        gameAcronym = "jieshuiguo";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球")) {
                        gameAcronym = "duobiqiu";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球2")) {
                        gameAcronym = "duobiqiu";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("劲舞团")) {
                        gameAcronym = "jinwutuan";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记忆")) {
                        gameAcronym = "jiyi";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("收菜")) {
                        gameAcronym = "shoucai";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳刺猬")) {
                        gameAcronym = "tiaociwei";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳河")) {
                        gameAcronym = "tiaohe";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("动物分类")) {
                        gameAcronym = "fenlei";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("上跳")) {
                        gameAcronym = "shangtiao";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("羊毛")) {
                        gameAcronym = "yangmao";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("切西瓜")) {
                        gameAcronym = "qiexigua";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记号码")) {
                        gameAcronym = "jihaoma";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("钉钉子")) {
                        gameAcronym = "dingzi";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("抓羊")) {
                        gameAcronym = "zhuayang";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("牛吃草")) {
                        gameAcronym = "niuchicao";
                    }
                    // For example, if step 2 loaded 记忆 from /level2/jiyi.txt, showLevel receives
                    // jiyi while GameUtils.mode is 12 and level is 13.
                    midlet.showLevel(gameAcronym);
                    progress = 0;
                    break;
                }

                default:
                    break;
                }
                return;

            // Mode 14 runs the same steps as mode 3, but it names the game by comparing
            // GameUtils.playerName with the labels. Neither step 2 nor step 10 of this mode
            // consults menuLabels.
            case 14:
                switch (progress) {
                case 0:
                    // This is the same release of the previous game as in the other loading modes,
                    // done before the flags are reset and the new game is built.
                    if (midlet.currentGame != null) {
                        midlet.currentGame = null;
                    }
                    progress = 1;
                    return;

                case 1:
                    GameUtils.inAir = false;
                    GameUtils.jumping = false;
                    progress = 2;
                    return;

                case 2:
                    // As in mode 3, the try wraps both the script read and the scene construction,
                    // so a failure in either one ends in showMainMenu.
                    try {
                        // A null playerName throws NullPointerException on this first comparison.
                        // It is caught below and leads to showMainMenu, and progress still moves
                        // on to 3.
                        if (GameUtils.playerName.equals("接水果")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jieshuiguo.txt");
                            midlet.currentGame = new GameHud(new JieshuiguoLevel(midlet), midlet);
                        } else if (GameUtils.playerName.equals("躲避球")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/duobiqiu.txt");
                            midlet.currentGame = new GameHud(new DodgeBallLevel(midlet), midlet);
                        } else if (GameUtils.playerName.equals("躲避球2")) {
                            // As in mode 3, 躲避球2 reads duobiqiu2.txt here while building the same
                            // DodgeBallLevel as 躲避球.
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/duobiqiu2.txt");
                            midlet.currentGame = new GameHud(new DodgeBallLevel(midlet), midlet);
                        } else if (GameUtils.playerName.equals("劲舞团")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jinwutuan.txt");
                            midlet.currentGame = new GameHud(new ArrowPuzzleScreen(midlet), midlet);
                        } else if (GameUtils.playerName.equals("记忆")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jiyi.txt");
                            midlet.currentGame = new GameHud(new MemoryGame(midlet), midlet);
                        } else if (GameUtils.playerName.equals("收菜")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/shoucai.txt");
                            midlet.currentGame = new GameHud(new HarvestScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("跳刺猬")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/tiaociwei.txt");
                            midlet.currentGame = new GameHud(new ScrollingScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("跳河")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/tiaohe.txt");
                            midlet.currentGame = new GameHud(new WaterBasinScreen(midlet), midlet);
                        } else if (GameUtils.playerName.equals("动物分类")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/fenlei.txt");
                            midlet.currentGame = new GameHud(new SortScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("上跳")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/shangtiao.txt");
                            midlet.currentGame = new GameHud(new JumpScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("羊毛")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/yangmao.txt");
                            midlet.currentGame = new GameHud(new SheepScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("切西瓜")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/qiexigua.txt");
                            midlet.currentGame = new GameHud(new WatermelonScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("记号码")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/jihaoma.txt");
                            midlet.currentGame = new GameHud(new CodeEntryScreen(midlet), midlet);
                        } else if (GameUtils.playerName.equals("钉钉子")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/dingzi.txt");
                            midlet.currentGame = new GameHud(new NailScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("抓羊")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/zhuayang.txt");
                            midlet.currentGame = new GameHud(new GameScene(midlet), midlet);
                        } else if (GameUtils.playerName.equals("牛吃草")) {
                            GameUtils.codeStrings = TextResourceReader.readLines("/Script/niuchicao.txt");
                            midlet.currentGame = new GameHud(new GrassGame(midlet), midlet);
                        }
                    } catch (Exception e) {
                        // After showMainMenu the code falls through to progress = 3. The remaining
                        // steps, including showLevel at step 10, still run on later update()
                        // calls.
                        midlet.showMainMenu();
                    }
                    progress = 3;
                    return;

                case 3:
                    progress = 4;
                    return;

                case 4:
                    System.gc();
                    progress = 5;
                    return;

                case 5:
                    progress = 6;
                    return;

                case 6:
                    progress = 7;
                    return;

                case 7:
                    progress = 10;
                    return;

                case 10: {
                    // level is set to 14 just before the tests, so neither the level 13 branch nor
                    // the trailing menuLabels[moveCount] branch runs in this mode. The acronym
                    // comes only from playerName, the same name step 2 used. A playerName that
                    // matches no label leaves gameAcronym as "".
                    GameUtils.mode = 12;
                    GameUtils.level = 14;
                    String gameAcronym = "";
                    if (GameUtils.level == 13) {
                        if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("接水果")) {
                            gameAcronym = "jieshuiguo";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("躲避球")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("躲避球2")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("劲舞团")) {
                            gameAcronym = "jinwutuan";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("记忆")) {
                            gameAcronym = "jiyi";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("收菜")) {
                            gameAcronym = "shoucai";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("跳刺猬")) {
                            gameAcronym = "tiaociwei";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("跳河")) {
                            gameAcronym = "tiaohe";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("动物分类")) {
                            gameAcronym = "fenlei";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("上跳")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("羊毛")) {
                            gameAcronym = "yangmao";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("切西瓜")) {
                            gameAcronym = "qiexigua";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("记号码")) {
                            gameAcronym = "jihaoma";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("钉钉子")) {
                            gameAcronym = "dingzi";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("抓羊")) {
                            gameAcronym = "zhuayang";
                        } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount][GameUtils.lastScore]].equals("牛吃草")) {
                            gameAcronym = "niuchicao";
                        }
                    } else if (GameUtils.level == 14) {
                        if (GameUtils.playerName.equals("接水果")) {
                            gameAcronym = "jieshuiguo";
                        } else if (GameUtils.playerName.equals("躲避球")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.playerName.equals("躲避球2")) {
                            gameAcronym = "duobiqiu";
                        } else if (GameUtils.playerName.equals("劲舞团")) {
                            gameAcronym = "jinwutuan";
                        } else if (GameUtils.playerName.equals("记忆")) {
                            gameAcronym = "jiyi";
                        } else if (GameUtils.playerName.equals("收菜")) {
                            gameAcronym = "shoucai";
                        } else if (GameUtils.playerName.equals("跳刺猬")) {
                            gameAcronym = "tiaociwei";
                        } else if (GameUtils.playerName.equals("跳河")) {
                            gameAcronym = "tiaohe";
                        } else if (GameUtils.playerName.equals("动物分类")) {
                            gameAcronym = "fenlei";
                        } else if (GameUtils.playerName.equals("上跳")) {
                            gameAcronym = "shangtiao";
                        } else if (GameUtils.playerName.equals("羊毛")) {
                            gameAcronym = "yangmao";
                        } else if (GameUtils.playerName.equals("切西瓜")) {
                            gameAcronym = "qiexigua";
                        } else if (GameUtils.playerName.equals("记号码")) {
                            gameAcronym = "jihaoma";
                        } else if (GameUtils.playerName.equals("钉钉子")) {
                            gameAcronym = "dingzi";
                        } else if (GameUtils.playerName.equals("抓羊")) {
                            gameAcronym = "zhuayang";
                        } else if (GameUtils.playerName.equals("牛吃草")) {
                            gameAcronym = "niuchicao";
                        }
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("接水果")) {
                        gameAcronym = "jieshuiguo";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球")) {
                        gameAcronym = "duobiqiu";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球2")) {
                        gameAcronym = "duobiqiu";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("劲舞团")) {
                        gameAcronym = "jinwutuan";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记忆")) {
                        gameAcronym = "jiyi";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("收菜")) {
                        gameAcronym = "shoucai";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳刺猬")) {
                        gameAcronym = "tiaociwei";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳河")) {
                        gameAcronym = "tiaohe";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("动物分类")) {
                        gameAcronym = "fenlei";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("上跳")) {
                        gameAcronym = "shangtiao";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("羊毛")) {
                        gameAcronym = "yangmao";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("切西瓜")) {
                        gameAcronym = "qiexigua";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记号码")) {
                        gameAcronym = "jihaoma";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("钉钉子")) {
                        gameAcronym = "dingzi";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("抓羊")) {
                        gameAcronym = "zhuayang";
                    } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("牛吃草")) {
                        gameAcronym = "niuchicao";
                    }
                    // showLevel is called after mode 12 and level 14 have been written, so
                    // whatever it starts can read those values from GameUtils.
                    midlet.showLevel(gameAcronym);
                    progress = 0;
                    return;
                }

                default:
                    return;
                }

            // Any mode without a loading sequence ends here. This includes mode 12, which the
            // hand-off steps of modes 3, 13 and 14 write into GameUtils.mode, so a further
            // update() on this instance after showLevel changes nothing.
            default:
                return;
            }

        default:
            break;
        }
    }

    /**
     * 绘制加载场景
     * 显示加载框和进度条，暂停时绘制暂停画面
     */
    public final void paint(Graphics g) {
        // paint() draws from state and progress alone, so the bar always shows the step that the
        // most recent update() left behind.
        switch (state) {
        case 0:
            // 绘制加载界面
            g.setColor(0);
            // The clip is opened to the whole screen before the fill, because the bar drawing at
            // the end of this case narrows it to the bar. Without this reset, the background fill
            // would be limited to whatever clip g already carried.
            g.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
            // Colour 0 is black in the RGB form that setColor takes, so everything outside the
            // frame and the bar is black.
            g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
            // Anchor 17 is Graphics.HCENTER | Graphics.TOP. The frame is centred horizontally, and
            // its top edge sits at the vertical middle of the screen.
            g.drawImage(loadingFrame, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 17);
            // The clip starts at the bar image's left edge (the screen centre minus half the bar's
            // width), at the same top as the bar, and is progress * progressStep pixels wide. With
            // a 240 px screen and a 150 px bar, the clip starts at x = 45; at progress 4 it is 60
            // px wide, so only x 45 to 104 of the bar is drawn.
            g.setClip((GameUtils.screenWidth >> 1) - (loadingBar.getWidth() >> 1), GameUtils.screenHeight >> 1, progress * progressStep, loadingBar.getHeight());
            // Drawing the bar with the same anchor as the frame puts its left edge exactly at the
            // clip's x, so the visible part grows from left to right. At progress 0 the clip width
            // is 0 and none of the bar shows.
            g.drawImage(loadingBar, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 17);
            return;

        case 1:
            // While paused, only the shared pause screen is drawn. The loading frame and bar are
            // not repainted until keyPressed() sets state back to 0.
            GameCanvas.drawPause(g);
            break;

        default:
            break;
        }
    }
}
