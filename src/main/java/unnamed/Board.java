/*
 * Drives the player figure used by the mini-games. The constructor places its sprite according to
 * which game is active. update moves it from the walking and jumping flags kept static in
 * GameUtils, and keyPressed and keyReleased set those flags. paint picks the sprite action for the
 * lost, waiting, won and idle cases and calls finishRound on the Midlet when a round ends. lost
 * and won are set by other classes in this document to drive paint, and groundY, captured at
 * construction, is the height every jump returns to.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import lau.main.Midlet;

public final class Board {
    private Midlet midlet;
    /**
     * Once set, paint switches to the typeHole action and counts wonPaints toward finishRound.
     */
    public boolean won = false;
    public int groundY;
    Sprite sprite;
    /**
     * Pixels per update for walking and for the on-ground jump, and the size of the value
     * getScrollStep reports. It is fixed at 5 in the constructor.
     */
    private int moveStep;
    public boolean lost = false;
    /**
     * While true, paint holds the typeBlock action and counts waitTimer down, and update and key
     * presses do nothing.
     */
    public boolean waiting = false;
    /**
     * Reset to 20 each time a wait ends, so each wait lasts 21 paints: 20 decrements and one paint
     * that restores the action.
     */
    private int waitTimer = 20;
    /**
     * The action shown before a wait began, restored when waitTimer reaches 0. It is -1 until the
     * first wait.
     */
    private byte savedAction = -1;
    private int wonPaints = 0;
    /**
     * Vertical step of the jump arc in update. It counts down from 10 while rising and back up to
     * 10 while falling, so it is 10 again whenever a jump lands.
     */
    private int jumpCount = 10;
    // jump phase: 0 while rising, 1 while falling
    private int jumpPhase = 0;
    /**
     * Selects which movement branch update takes and which keys act. This class reads it but never
     * assigns it after initialisation.
     */
    public boolean onGround = true;

    /**
     * Finds the active game in one of three ways: in mode 13 from menuLabels indexed through
     * scoreTable with playCount capped at 4, in mode 14 from playerName, and otherwise from
     * menuLabels[moveCount]. The matched label picks a start position. A label that matches no
     * branch, or the one with the empty branch, keeps the position the Sprite constructor gave.
     */
    public Board(Midlet midlet) {
        this.midlet = midlet;
        this.sprite = new Sprite("/base/boy.sprite", "/base/boy.png");
        if (GameUtils.mode == 13) {
            if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("接水果")) {
                // Horizontal centre, 15 pixels above the bottom edge: on a 240 by 320 screen that
                // is (120, 305).
                this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("躲避球")) {
                this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("躲避球2")) {
                this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("劲舞团")) {
                // keeps the sprite's default position
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("记忆")) {
                // Puts the sprite at (-10, -20), left of and above the screen origin.
                this.sprite.setPosition(-10, -20);
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("收菜")) {
                this.sprite.setPosition(-10, -20);
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("跳刺猬")) {
                // A quarter of the way across (screenWidth >> 2) and 40 pixels above the bottom.
                this.sprite.setPosition(GameUtils.screenWidth >> 2, GameUtils.screenHeight - 40);
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("跳河")) {
                this.sprite.setPosition((GameUtils.screenWidth >> 2) - 5, GameUtils.screenHeight - 50);
            } else if (GameUtils.menuLabels[GameUtils.scoreTable[GameUtils.playCount >= 5 ? 4 : GameUtils.playCount][GameUtils.lastScore]].equals("动物分类")) {
                this.sprite.setPosition(-10, -20);
            }
        } else if (GameUtils.mode == 14) {
            if (GameUtils.playerName.equals("接水果")) {
                this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
            } else if (GameUtils.playerName.equals("躲避球")) {
                this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
            } else if (GameUtils.playerName.equals("躲避球2")) {
                this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
            } else if (GameUtils.playerName.equals("劲舞团")) {
                // keeps the sprite's default position
            } else if (GameUtils.playerName.equals("记忆")) {
                this.sprite.setPosition(-10, -20);
            } else if (GameUtils.playerName.equals("收菜")) {
                this.sprite.setPosition(-10, -20);
            } else if (GameUtils.playerName.equals("跳刺猬")) {
                this.sprite.setPosition(GameUtils.screenWidth >> 2, GameUtils.screenHeight - 40);
            } else if (GameUtils.playerName.equals("跳河")) {
                this.sprite.setPosition((GameUtils.screenWidth >> 2) - 5, GameUtils.screenHeight - 50);
            } else if (GameUtils.playerName.equals("动物分类")) {
                this.sprite.setPosition(-10, -20);
            }
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("接水果")) {
            this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球")) {
            this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("躲避球2")) {
            this.sprite.setPosition(GameUtils.screenWidth >> 1, GameUtils.screenHeight - 15);
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("劲舞团")) {
            // keeps the sprite's default position
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("记忆")) {
            this.sprite.setPosition(-10, -20);
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("收菜")) {
            this.sprite.setPosition(-10, -20);
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳刺猬")) {
            this.sprite.setPosition(GameUtils.screenWidth >> 2, GameUtils.screenHeight - 40);
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("跳河")) {
            this.sprite.setPosition((GameUtils.screenWidth >> 2) - 5, GameUtils.screenHeight - 50);
        } else if (GameUtils.menuLabels[GameUtils.moveCount].equals("动物分类")) {
            this.sprite.setPosition(-10, -20);
        }
        this.moveStep = 5;
        // Read after positioning, so it records the start height of the chosen game. The jump code
        // in update snaps the sprite back to this y.
        this.groundY = this.sprite.getY();
    }

    /**
     * Order of checks: lost, then waiting, then won, then idle. Either a hidden sprite or
     * the last frame of the typeBlock action ends a lost round.
     */
    public final void paint(Graphics graphics) {
        if (this.lost) {
            if (!this.sprite.isVisible()) {
                this.midlet.finishRound();
            }
            // The block animation is forced on every lost paint, so any action set elsewhere is
            // replaced while lost.
            if (this.sprite.getAction() != GameUtils.typeBlock) {
                this.sprite.setAction(GameUtils.typeBlock);
            }
            if (this.sprite.getFrame() == this.sprite.getFrameCount() - 1) {
                this.midlet.finishRound();
            }
        } else if (this.waiting) {
            // The current action is saved only when it is not already typeBlock, so later paints
            // in the same wait keep the action from before the wait.
            if (this.sprite.getAction() != GameUtils.typeBlock) {
                this.savedAction = this.sprite.getAction();
                this.sprite.setAction(GameUtils.typeBlock);
            }
            // With waitTimer starting at 20, paints 1 to 20 count it down and paint 21 restores
            // savedAction and clears waiting.
            if (this.waitTimer == 0) {
                this.sprite.setAction(this.savedAction);
                this.waiting = false;
                this.waitTimer = 20;
            } else {
                this.waitTimer--;
            }
        } else if (this.won) {
            // The round ends 40 paints after the win. wonPaints is never reset in this class.
            if (this.wonPaints == 40) {
                this.midlet.finishRound();
            } else {
                this.wonPaints++;
            }
            // The win pose is set on the same paint as the counter step, so it shows from the
            // first won paint on.
            if (this.sprite.getAction() != GameUtils.typeHole) {
                this.sprite.setAction(GameUtils.typeHole);
            }
        } else if (!GameUtils.walkingLeft && !GameUtils.walkingRight && GameUtils.idlePose && this.sprite.getAction() != 7) {
            this.sprite.setAction((byte) 7);
        }
        // The frame advances on every paint in every state, which is how the lost branch
        // eventually reaches the last frame of typeBlock.
        this.sprite.nextFrame();
        this.sprite.paint(graphics);
    }

    /**
     * Does nothing while lost, waiting or won.
     */
    public final void update() {
        if (!this.lost && !this.waiting && !this.won) {
            // Off-ground mode: the figure moves only by the jump arc.
            if (!this.onGround) {
                // When not in the air, the walking flags only turn the figure (typeStone for left,
                // 0 for right) without moving it.
                if (!GameUtils.inAir) {
                    if (GameUtils.walkingLeft && this.sprite.getAction() != GameUtils.typeStone) {
                        this.sprite.setAction(GameUtils.typeStone);
                    }
                    if (GameUtils.walkingRight && this.sprite.getAction() != 0) {
                        this.sprite.setAction((byte) 0);
                    }
                } else if (GameUtils.jumping) {
                    // While rising, the sprite moves up by jumpCount = 10, 9, ..., 1, which is 55
                    // pixels over 10 updates. Phase 1 moves it down by 0, 1, ..., 9, which is 45
                    // pixels. The snap to groundY then makes up the 10-pixel difference.
                    switch (this.jumpPhase) {
                        case 0:
                            if (this.jumpCount > 0) {
                                this.sprite.move(0, -this.jumpCount);
                                this.jumpCount--;
                                return;
                            }
                            // Reached when jumpCount hits 0. This update moves nothing, and the
                            // fall starts from a step of 0.
                            this.jumpPhase++;
                            this.jumpCount = 0;
                            break;
                        case 1:
                            if (this.jumpCount < 10) {
                                this.sprite.move(0, this.jumpCount);
                                this.jumpCount++;
                                return;
                            }
                            // Landing snaps the sprite to groundY and clears inAir and jumping so
                            // keyPressed can start a new jump. jumpCount is already back at 10.
                            this.sprite.setPosition(this.sprite.getX(), this.groundY);
                            GameUtils.inAir = false;
                            GameUtils.jumping = false;
                            this.jumpPhase = 0;
                            break;
                    }
                } else {
                    // In the air but not jumping, nothing moves and the walking flags are not
                    // read.
                    return;
                }
            } else {
                // On-ground jumping uses moveStep instead of the arc. Screen y grows downward, so
                // the sprite moves up while y is at least 60 above groundY, moves down while y is
                // at or above groundY, and the flag clears once y is below groundY. Starting
                // exactly at groundY, one update moves it 5 down and the next clears jumping.
                if (GameUtils.jumping) {
                    if (this.sprite.getY() <= this.groundY - 60) {
                        this.sprite.move(0, -this.moveStep);
                    } else if (this.sprite.getY() <= this.groundY) {
                        this.sprite.move(0, this.moveStep);
                    } else {
                        GameUtils.jumping = false;
                    }
                }
                // Left and right are tested in turn. keyPressed clears the opposite flag whenever
                // it sets one.
                if (GameUtils.walkingLeft) {
                    if (this.sprite.getAction() != GameUtils.typeStone) {
                        this.sprite.setAction(GameUtils.typeStone);
                    }
                    // Steps left only while x minus half the sprite width is still above 0.
                    if (this.sprite.getX() - (this.sprite.getWidth() >> 1) > 0) {
                        this.sprite.move(-this.moveStep, 0);
                    }
                }
                if (GameUtils.walkingRight) {
                    if (this.sprite.getAction() != 0) {
                        this.sprite.setAction((byte) 0);
                    }
                    // Mirrors the left test: steps right only while x plus half the width is below
                    // screenWidth.
                    if (this.sprite.getX() + (this.sprite.getWidth() >> 1) < GameUtils.screenWidth) {
                        this.sprite.move(this.moveStep, 0);
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Scroll offset for the background. It is opposite in sign to the figure's own step, and 0
     * while lost, waiting or idle.
     */
    public final int getScrollStep() {
        // With moveStep 5, walking left returns +5 and walking right -5. Left is tested first, so
        // it wins if both flags are set. won is not checked here.
        if (!this.lost && !this.waiting) {
            if (GameUtils.walkingLeft) {
                return this.moveStep;
            }
            if (GameUtils.walkingRight) {
                return -this.moveStep;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Ignored while lost or waiting, but not while won. Codes 54, 52 and 50 are the characters
     * '6', '4' and '2', each sharing a case with a negative key code.
     */
    public final void keyPressed(int i) {
        if (!this.lost && !this.waiting) {
            switch (i) {
                case -4:
                case 54:
                    // Walking needs the figure on the ground and not in the air, and each
                    // direction clears the other.
                    if (!GameUtils.inAir && this.onGround) {
                        GameUtils.walkingRight = true;
                        GameUtils.walkingLeft = false;
                        return;
                    }
                    return;
                case -3:
                case 52:
                    if (!GameUtils.inAir && this.onGround) {
                        GameUtils.walkingRight = false;
                        GameUtils.walkingLeft = true;
                        return;
                    }
                    return;
                case -1:
                case 50:
                    // A jump needs onGround false, no jump in progress and not already in the air.
                    // Setting inAir together with jumping sends update into the arc branch.
                    if (!GameUtils.inAir && !this.onGround && !GameUtils.jumping) {
                        GameUtils.jumping = true;
                        GameUtils.inAir = true;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Acts only when onGround. Unlike keyPressed it is not blocked while lost or waiting, so a
     * release always stops that direction. The jump key has no release action.
     */
    public final void keyReleased(int i) {
        if (this.onGround) {
            switch (i) {
                case -4:
                case 54:
                    GameUtils.walkingRight = false;
                    return;
                case -3:
                case 52:
                    GameUtils.walkingLeft = false;
                    return;
                default:
                    return;
            }
        }
    }
}
