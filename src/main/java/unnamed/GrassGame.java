/*
 * Runs a grid game on nine grass tiles in three rows. Each round, resetRound marks a number of
 * distinct tiles as targets with action 0 and gives the rest action 1 or 2. The player hides
 * targets with keys '1' to '9', and pressing a non-target tile sets the Board's lost flag. When
 * every target is hidden, update slides the tiles off to the left, resetRound prepares the next
 * round while they are off-screen, and they slide back to their saved homeX. time counts rounds
 * left, and when it reaches 0 the Board is set won.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;

public final class GrassGame implements Scene {
    private Midlet midlet;
    private Image bg;
    private Image numberImage;
    private Image winImage;
    private Image grassImage;
    private Board bar;
    private Sprite[] niucao;
    private Sprite niu;
    /**
     * Targets still visible this round. When it reaches 0, update starts the slide-out.
     */
    private int remainingCount;
    /**
     * Indices of this round's target tiles. Its length, readValue(2), is the number of targets per
     * round.
     */
    private int[] type;
    private int time = 0;
    /**
     * Always 0 in the code shown here: the pause case also sets it back to 0.
     */
    private int state;
    // set while the grass row slides back in from the right
    private boolean returning = false;

    public GrassGame(Midlet midlet) {
        this.midlet = midlet;
        // One more than readValue(1), because the resetRound call below decrements it. With
        // readValue(1) = 3, time starts at 4 and becomes 3.
        this.time = readValue(1) + 1;
        this.bg = GameUtils.loadImage("jieshuiguo/bg");
        this.bar = new Board(midlet);
        this.niucao = new Sprite[9];
        this.grassImage = GameUtils.loadImage("niuchicao/cao");
        // readValue(2) must be at most 9, the number of tiles, or resetRound can never find that
        // many distinct targets.
        this.type = new int[readValue(2)];
        for (int i = 0; i < this.niucao.length; i++) {
            this.niucao[i] = new Sprite("/niuchicao/cao.sprite", this.grassImage);
        }
        this.winImage = GameUtils.loadImage("base/sheng");
        this.numberImage = GameUtils.loadImage("base/num");
        // resetRound only sets actions and visibility, so it can run before the tiles are
        // positioned.
        resetRound();
        // Three columns at fixed offsets from the screen centre and three rows starting at y = 80,
        // each row the tile height plus 20 below the one above. Index runs left to right and then
        // down, so key '1' is top left and '9' is bottom right.
        this.niucao[0].setPosition((GameUtils.screenWidth >> 1) - this.niucao[0].getWidth() - this.niucao[0].getWidth() - 20, 80);
        this.niucao[1].setPosition(((GameUtils.screenWidth >> 1) - this.niucao[0].getWidth()) + 10, 80);
        this.niucao[2].setPosition(((GameUtils.screenWidth >> 1) - this.niucao[1].getWidth()) + this.niucao[1].getWidth() + 30, 80);
        this.niucao[3].setPosition((GameUtils.screenWidth >> 1) - this.niucao[0].getWidth() - this.niucao[0].getWidth() - 20, 80 + this.niucao[0].getHeight() + 20);
        this.niucao[4].setPosition(((GameUtils.screenWidth >> 1) - this.niucao[0].getWidth()) + 10, 80 + this.niucao[0].getHeight() + 20);
        this.niucao[5].setPosition(((GameUtils.screenWidth >> 1) - this.niucao[1].getWidth()) + this.niucao[1].getWidth() + 30, 80 + this.niucao[0].getHeight() + 20);
        this.niucao[6].setPosition((GameUtils.screenWidth >> 1) - this.niucao[0].getWidth() - this.niucao[0].getWidth() - 20, 80 + (this.niucao[0].getHeight() + 20 + (this.niucao[0].getHeight() + 20)));
        this.niucao[7].setPosition(((GameUtils.screenWidth >> 1) - this.niucao[0].getWidth()) + 10, 80 + (this.niucao[0].getHeight() + 20 + (this.niucao[0].getHeight() + 20)));
        this.niucao[8].setPosition(((GameUtils.screenWidth >> 1) - this.niucao[1].getWidth()) + this.niucao[1].getWidth() + 30, 80 + (this.niucao[0].getHeight() + 20 + (this.niucao[0].getHeight() + 20)));
        for (int i = 0; i < this.niucao.length; i++) {
            // homeX is where move returns each tile after a slide.
            this.niucao[i].homeX = this.niucao[i].getX();
        }
        this.niu = new Sprite("/niuchicao/niu.sprite", "/niuchicao/niu.png");
        this.niu.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 10);
        this.state = 0;
    }

    private void resetRound() {
        // pick distinct grass slots, redrawing a slot whenever it repeats an earlier one
        for (int i = 0; i < this.type.length; i++) {
            // Values index niucao, so they must lie in 0 to 8. After a repeat, i-- makes the outer
            // loop redo this slot with a fresh draw, so the loop ends only when all slots differ.
            this.type[i] = GameUtils.randomInt(0, 8);
            for (int n = 0; n < i; n++) {
                if (this.type[i] == this.type[n]) {
                    this.type[i] = GameUtils.randomInt(0, 8);
                    i--;
                }
            }
        }
        for (int i = 0; i < this.niucao.length; i++) {
            // Every tile first gets a non-target action 1 or 2, and then the targets are
            // overwritten with 0. keyPressed treats action 0 as a target.
            this.niucao[i].setAction((byte) GameUtils.randomInt(1, 2));
        }
        for (int i = 0; i < this.type.length; i++) {
            this.niucao[this.type[i]].setAction((byte) 0);
        }
        // Refills the target count, and time drops by one for each round started.
        this.remainingCount = readValue(2);
        this.time--;
        for (int i = 0; i < this.niucao.length; i++) {
            this.niucao[i].setVisible(true);
        }
    }

    public final Board getBar() {
        return this.bar;
    }

    // reads the two-digit number stored at the start of a code string
    public final int readValue(int index) {
        // For example, digits '1' and '5' give 15, and a non-digit character makes
        // Integer.parseInt throw NumberFormatException. Index 0 gives the countdown start used by
        // the HUD, 1 the round count and 2 the targets per round.
        return Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(0))) * 10
                + Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(1)));
    }

    public final void keyPressed(int i) {
        switch (this.state) {
            case 0:
                // Key codes 49 to 57 ('1' to '9') map to tiles 0 to 8. A target tile is hidden and
                // counted. Any other tile ends the round as lost. Keys are ignored while the
                // row is sliding back, and so is the key of a tile already hidden.
                if (!this.bar.lost && !this.bar.won && this.remainingCount > 0 && !this.returning && i > 48 && i <= 57 && this.niucao[i - 48 - 1].isVisible()) {
                    // Key '5' (53) selects niucao[4], the middle tile.
                    if (this.niucao[i - 48 - 1].getAction() == 0) {
                        this.remainingCount--;
                        this.niucao[i - 48 - 1].setVisible(false);
                        return;
                    }
                    this.bar.lost = true;
                    return;
                }
                return;
            case 1:
                this.midlet.canvas.togglePause();
                this.state = 0;
                return;
            default:
                return;
        }
    }

    public final void keyReleased(int i) {
    }

    private void move() {
        if (!this.returning) {
            // Sliding out: tile 0 moves 10 left on every update. Each later tile starts once its
            // predecessor is more than 20 left of home, which is the update where the predecessor
            // has moved 30, so the tiles leave in a staggered chain.
            for (int i = 0; i < this.niucao.length; i++) {
                if (i == 0) {
                    this.niucao[i].move(-10, 0);
                } else if (this.niucao[i - 1].getX() < this.niucao[i - 1].homeX - 20) {
                    this.niucao[i].move(-10, 0);
                }
            }
            // Once the last tile is at least 10 pixels past its own width off the left edge, the
            // next round is prepared while no tile is on screen, and the slide back begins.
            if (this.niucao[this.niucao.length - 1].getX() < (-this.niucao[this.niucao.length - 1].getWidth()) - 10) {
                this.returning = true;
                resetRound();
            }
        } else {
            // Sliding back: each tile moves 10 right toward homeX, and any overshoot is snapped to
            // homeX so the equality test below can succeed.
            for (int i = this.niucao.length - 1; i > -1; i--) {
                if (this.niucao[i].getX() < this.niucao[i].homeX) {
                    this.niucao[i].move(10, 0);
                } else if (this.niucao[i].getX() > this.niucao[i].homeX) {
                    this.niucao[i].setX(this.niucao[i].homeX);
                }
            }
            // Tile 0 moved first and never paused, so it is furthest from home and returns last.
            // Once it is home, so are all the other tiles.
            if (this.niucao[0].getX() == this.niucao[0].homeX) {
                this.returning = false;
            }
        }
    }

    public final void paint(Graphics graphics) {
        switch (this.state) {
            case 0:
                // Called first for its state handling, since Board.paint is where a won or lost
                // round reaches finishRound. The fill and background are then drawn over its
                // sprite.
                this.bar.paint(graphics);
                graphics.setColor(0);
                // Sets the clip to the whole screen so the fill is not limited by a clip left from
                // earlier drawing.
                graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.drawImage(this.bg, 0, 0, 0);
                this.niu.nextFrame();
                this.niu.paint(graphics);
                for (int i = 0; i < this.niucao.length; i++) {
                    this.niucao[i].nextFrame();
                    this.niucao[i].paint(graphics);
                }
                // The left number is rounds completed, readValue(1) - time, followed by the win
                // icon and the round total. All of it sits just below the life icon's height taken
                // from midlet.currentGame.
                drawNumber(graphics, readValue(1) - this.time, 0, this.midlet.currentGame.lifeImage.getHeight() + 5, this.numberImage.getWidth(), this.midlet.currentGame.digitHeight, this.numberImage);
                graphics.drawImage(this.winImage, (this.numberImage.getWidth() << 1) + 5, this.midlet.currentGame.lifeImage.getHeight() + 5, 20);
                drawNumber(graphics, readValue(1), (this.numberImage.getWidth() << 1) + 5 + this.winImage.getWidth() + 5, this.midlet.currentGame.lifeImage.getHeight() + 5, this.numberImage.getWidth(), this.midlet.currentGame.digitHeight, this.numberImage);
                return;
            case 1:
                GameCanvas.drawPause(graphics);
                return;
            default:
                return;
        }
    }

    public final void update() {
        switch (this.state) {
            case 0:
                // Once the rounds run out, the round ends as won. The row only moves after
                // every target is picked, or while it is sliding back.
                if (this.time > 0) {
                    // The cow uses action 1 during the slide-out and 0 during the slide back, and
                    // each is set only when it differs.
                    if (this.remainingCount == 0) {
                        if (this.niu.getAction() != 1) {
                            this.niu.setAction((byte) 1);
                        }
                        // move may call resetRound, which refills remainingCount while returning
                        // is set, so the next update takes the returning branch.
                        move();
                        return;
                    } else if (this.returning) {
                        if (this.niu.getAction() != 0) {
                            this.niu.setAction((byte) 0);
                        }
                        move();
                        return;
                    } else {
                        return;
                    }
                } else {
                    this.bar.won = true;
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Same digit-strip drawing as in GameHud: one clipped cell per character at x plus (1 + 27 *
     * index) / 2.
     */
    private static void drawNumber(Graphics graphics, int value, int x, int y, int width, int height, Image image) {
        int clipWidth = width;
        int clipHeight = height;
        String s = String.valueOf(value);
        for (int index = 0; index < s.length(); index++) {
            int digit = Integer.parseInt(s.substring(index, index + 1));
            graphics.setClip(((1 + (index * 27)) / 2) + x, y, clipWidth, clipHeight);
            graphics.drawImage(image, ((1 + (index * 27)) / 2) + x, y - (digit * clipHeight), 0);
            graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
        }
    }
}
