/*
 * Runs a memory card round. The constructor deals 6 or 8 cards, a count read from the level
 * script, onto a randomly chosen layout of a 5-by-3 slot grid, with faces from a randomly chosen
 * pattern in which each face occurs twice. update first shows every card face up for readValue(2)
 * countdown ticks, then turns them all down, and declares a win once all are face up again.
 * keyPressed moves a cursor and starts flips only after the countdown reaches 0. paint drives each
 * flip animation to its end, where the pair comparison sets the Board's lost flag on a mismatch;
 * the Board returned by getBar carries both the won and lost flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;

public final class MemoryGame implements Scene {
    private Midlet midlet;
    private Image background;
    private Sprite[] cards;
    private Board controller;
    private Image cardImage;
    private Sprite cursor;
    /**
     * -1 until the first update starts the reveal; it then counts down to 0, which turns the cards
     * down and unlocks the keys.
     */
    private int countdown = -1;
    /**
     * Row of layouts6 or layouts8 picked for this round.
     */
    private int levelIndex = 0;
    
    /**
     * Each row holds four face actions, 3 to 6, each exactly twice, so every card has exactly one
     * partner.
     */
    private int[][] colorPatterns8 = new int[][] {
        {3, 5, 3, 4, 5, 4, 6, 6}, {6, 3, 3, 4, 5, 4, 6, 5},
        {4, 3, 5, 6, 3, 4, 5, 6}, {5, 4, 6, 3, 5, 4, 3, 6}
    };
    
    /**
     * Six-card patterns: faces 3, 4 and 5, each exactly twice.
     */
    private int[][] colorPatterns6 = new int[][] {
        {3, 5, 3, 4, 5, 4}, {5, 3, 3, 4, 5, 4},
        {4, 3, 4, 5, 3, 5}, {5, 4, 3, 3, 5, 4}
    };
    
    /**
     * Row of the color pattern picked for this round; card i gets entry i of that row.
     */
    private int patternIndex;
    /**
     * 0 plays the round; 1 shows the pause screen until any key is pressed.
     */
    private int state;
    
    /**
     * Fifteen slots in design coordinates for a 240 by 320 screen, numbered row by row: five
     * columns at x 40 to 152 in steps of 28, and three rows at y 55, 127 and 199.
     */
    private int[][] slotPositions = new int[][] {
        {40, 55}, {68, 55}, {96, 55}, {124, 55}, {152, 55},
        {40, 127}, {68, 127}, {96, 127}, {124, 127}, {152, 127},
        {40, 199}, {68, 199}, {96, 199}, {124, 199}, {152, 199}
    };
    
    /**
     * Each row lists the slots for six cards in ascending order, so the last card always lands in
     * row 2 (slots 10 to 14), which the up-key search relies on.
     */
    private int[][] layouts6 = new int[][] {
        {1, 3, 6, 8, 11, 13}, {0, 2, 4, 7, 11, 13},
        {2, 5, 7, 9, 11, 13}, {1, 3, 5, 7, 9, 12},
        {0, 2, 4, 6, 8, 12}, {2, 6, 8, 10, 12, 14}
    };
    
    /**
     * Eight-card layouts, also ascending and always ending in row 2.
     */
    private int[][] layouts8 = new int[][] {
        {0, 2, 4, 5, 7, 9, 11, 13}, {0, 2, 4, 6, 8, 10, 12, 14},
        {1, 3, 5, 7, 9, 10, 12, 14}, {0, 2, 4, 5, 9, 10, 12, 14},
        {0, 4, 5, 7, 9, 10, 12, 14}, {0, 2, 4, 5, 7, 9, 11, 13}
    };
    
    /**
     * Set when a vertical move finds no card in the same column; reset after the fallback pick.
     */
    private boolean fallbackNeeded = false;
    /**
     * Index of the first card of the pair being turned, or -1 when no pair is open.
     */
    private int firstFlipped = -1;
    /**
     * Card under the cursor, as an index into cards rather than a slot number.
     */
    private int cursorIndex = 0;
    /**
     * Limits the turn-down after the reveal to a single time; without it every update would turn
     * the cards down again and the face-up count could never reach the card count.
     */
    private boolean turnedDown = false;
    
    public MemoryGame(Midlet midlet) {
        this.midlet = midlet;
        cards = new Sprite[readValue(1)];
        background = GameUtils.loadImage("jiyi/bg");
        cardImage = GameUtils.loadImage("jiyi/pai");
        cursor = new Sprite("/jiyi/point.sprite", "/jiyi/point.png");
        
        if (cards.length == 6) {
            patternIndex = GameUtils.randomInt(0, colorPatterns6.length - 1);
            levelIndex = GameUtils.randomInt(0, layouts6.length - 1);
            
            for (int i = 0; i < cards.length; i++) {
                cards[i] = new Sprite("/jiyi/pai.sprite", cardImage);
                // Design coordinates are scaled to the real screen: slot 13, (124, 199), on a 480
                // by 640 screen lands at (248, 398).
                cards[i].setPosition(slotPositions[layouts6[levelIndex][i]][0] * GameUtils.screenWidth / 240, 
                          slotPositions[layouts6[levelIndex][i]][1] * GameUtils.screenHeight / 320);
                
                // Grid column and row are recovered from the design coordinates, because the up
                // and down keys move by them rather than by array order.
                if (slotPositions[layouts6[levelIndex][i]][0] == 40) {
                    cards[i].column = 0;
                }
                if (slotPositions[layouts6[levelIndex][i]][0] == 68) {
                    cards[i].column = 1;
                }
                if (slotPositions[layouts6[levelIndex][i]][0] == 96) {
                    cards[i].column = 2;
                }
                if (slotPositions[layouts6[levelIndex][i]][0] == 124) {
                    cards[i].column = 3;
                }
                if (slotPositions[layouts6[levelIndex][i]][0] == 152) {
                    cards[i].column = 4;
                }
                if (slotPositions[layouts6[levelIndex][i]][1] == 55) {
                    cards[i].row = 0;
                }
                if (slotPositions[layouts6[levelIndex][i]][1] == 127) {
                    cards[i].row = 1;
                }
                if (slotPositions[layouts6[levelIndex][i]][1] == 199) {
                    cards[i].row = 2;
                }
                
                // Action 0 is the face-down look; face stores the action number shown once the
                // card is face up.
                cards[i].setAction((byte) 0);
                cards[i].setVisible(true);
                cards[i].face = colorPatterns6[patternIndex][i];
                cards[i].faceUp = false;
            }
        } else if (cards.length == 8) {
            patternIndex = GameUtils.randomInt(0, colorPatterns8.length - 1);
            levelIndex = GameUtils.randomInt(0, layouts8.length - 1);
            
            for (int i = 0; i < cards.length; i++) {
                cards[i] = new Sprite("/jiyi/pai.sprite", cardImage);
                cards[i].setPosition(slotPositions[layouts8[levelIndex][i]][0] * GameUtils.screenWidth / 240, 
                          slotPositions[layouts8[levelIndex][i]][1] * GameUtils.screenHeight / 320);
                
                if (slotPositions[layouts8[levelIndex][i]][0] == 40) {
                    cards[i].column = 0;
                } else if (slotPositions[layouts8[levelIndex][i]][0] == 68) {
                    cards[i].column = 1;
                } else if (slotPositions[layouts8[levelIndex][i]][0] == 96) {
                    cards[i].column = 2;
                } else if (slotPositions[layouts8[levelIndex][i]][0] == 124) {
                    cards[i].column = 3;
                } else if (slotPositions[layouts8[levelIndex][i]][0] == 152) {
                    cards[i].column = 4;
                }
                
                if (slotPositions[layouts8[levelIndex][i]][1] == 55) {
                    cards[i].row = 0;
                } else if (slotPositions[layouts8[levelIndex][i]][1] == 127) {
                    cards[i].row = 1;
                } else if (slotPositions[layouts8[levelIndex][i]][1] == 199) {
                    cards[i].row = 2;
                }
                
                cards[i].setAction((byte) 0);
                cards[i].setVisible(true);
                cards[i].face = colorPatterns8[patternIndex][i];
                cards[i].faceUp = false;
            }
        }
        
        controller = new Board(midlet);
        // countdown is still -1 here, so the reveal starts on the first update.
        state = 0;
    }
    
    public final Board getBar() {
        return controller;
    }
    
    // Reads the first two digits of the code string at the given index as a number
    public final int readValue(int index) {
        // Each of the two characters is parsed on its own, so "08" gives 0 * 10 + 8 = 8; a
        // non-digit character throws NumberFormatException.
        return Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(0))) * 10 + 
               Integer.parseInt(String.valueOf(GameUtils.codeStrings[index].charAt(1)));
    }
    
    public final void keyPressed(int key) {
        switch (state) {
            case 0:
                // Keys do nothing during the reveal, while countdown is above 0 or not yet set.
                if (countdown == 0) {
                    switch (key) {
                        // Right, or keypad 6, moves to the next card in array order, wrapping from
                        // the last card to the first.
                        case -4:
                        case 54:
                            if (cursorIndex == cards.length - 1) {
                                cursorIndex = 0;
                            } else {
                                cursorIndex++;
                            }
                            break;
                        // Left, or keypad 4, moves to the previous card, wrapping from card 0 to
                        // the last.
                        case -3:
                        case 52:
                            if (cursorIndex == 0) {
                                cursorIndex = cards.length - 1;
                            } else {
                                cursorIndex--;
                            }
                            break;
                        case -1:
                        case 50:
                            // Up from the top row wraps to the bottom row, preferring the card in
                            // the same column.
                            if (cards[cursorIndex].row == 0) {
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == 2) {
                                        if (cards[i].column == cards[cursorIndex].column) {
                                            cursorIndex = i;
                                            break;
                                        }
                                        // The last card is always in row 2, so reaching it without
                                        // a column match means the bottom row has no card in this
                                        // column.
                                        if (i == cards.length - 1) {
                                            fallbackNeeded = true;
                                        }
                                    }
                                }
                                
                                if (fallbackNeeded) {
                                    // Every column from 0 to 4 breaks, so this takes the first
                                    // bottom-row card in array order.
                                    for (int i = 0; i < cards.length; i++) {
                                        if (cards[i].row == 2) {
                                            if (cards[i].column == 0) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 1) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 2) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 3) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 4) {
                                                cursorIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    fallbackNeeded = false;
                                }
                            } else {
                                // Every entry ends up as the index of the last card in the row
                                // above, marking where the column search has run out. With layout
                                // {1, 3, 6, 8, 11, 13}, a cursor on card 4 (row 2) gives 3, since
                                // cards 2 and 3 sit in row 1.
                                int[] highlightArray = new int[3];
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == cards[cursorIndex].row - 1) {
                                        for (int j = 0; j < highlightArray.length; j++) {
                                            highlightArray[j] = i;
                                        }
                                    }
                                }
                                
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == cards[cursorIndex].row - 1) {
                                        if (cards[i].column == cards[cursorIndex].column) {
                                            cursorIndex = i;
                                            break;
                                        }
                                        if (i == highlightArray[2]) {
                                            fallbackNeeded = true;
                                        }
                                    }
                                }
                                
                                // Takes the first card of the row above in array order;
                                // cursorIndex is still the starting card here, so the row test
                                // still refers to it.
                                if (fallbackNeeded) {
                                    for (int i = 0; i < cards.length; i++) {
                                        if (cards[i].row == cards[cursorIndex].row - 1) {
                                            if (cards[i].column == 0) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 1) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 2) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 3) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 4) {
                                                cursorIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    fallbackNeeded = false;
                                }
                            }
                            break;
                        case -2:
                        case 56:
                            // Down from the bottom row wraps to the top row.
                            if (cards[cursorIndex].row == 2) {
                                int[] highlightArray = new int[3];
                                // After these loops highlightArray has one entry per top-row card,
                                // each holding the index of the last top-row card.
                                int count = 0;
                                
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == 0) {
                                        count++;
                                    }
                                    highlightArray = new int[count];
                                }
                                
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == 0) {
                                        for (int j = 0; j < highlightArray.length; j++) {
                                            highlightArray[j] = i;
                                        }
                                    }
                                }
                                
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == 0) {
                                        if (cards[i].column == cards[cursorIndex].column) {
                                            cursorIndex = i;
                                            break;
                                        }
                                        if (i == highlightArray[highlightArray.length - 1]) {
                                            fallbackNeeded = true;
                                        }
                                    }
                                }
                                
                                if (fallbackNeeded) {
                                    for (int i = 0; i < cards.length; i++) {
                                        if (cards[i].row == 0) {
                                            if (cards[i].column == 0) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 1) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 2) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 3) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 4) {
                                                cursorIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    fallbackNeeded = false;
                                }
                            } else {
                                // Down from row 0 or 1 searches the next row the same way the up
                                // key searches the row above.
                                int[] highlightArray = new int[3];
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == cards[cursorIndex].row + 1) {
                                        for (int j = 0; j < highlightArray.length; j++) {
                                            highlightArray[j] = i;
                                        }
                                    }
                                }
                                
                                for (int i = 0; i < cards.length; i++) {
                                    if (cards[i].row == cards[cursorIndex].row + 1) {
                                        if (cards[i].column == cards[cursorIndex].column) {
                                            cursorIndex = i;
                                            break;
                                        }
                                        if (i == highlightArray[2]) {
                                            fallbackNeeded = true;
                                        }
                                    }
                                }
                                
                                if (fallbackNeeded) {
                                    for (int i = 0; i < cards.length; i++) {
                                        if (cards[i].row == cards[cursorIndex].row + 1) {
                                            if (cards[i].column == 0) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 1) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 2) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 3) {
                                                cursorIndex = i;
                                                break;
                                            }
                                            if (cards[i].column == 4) {
                                                cursorIndex = i;
                                                break;
                                            }
                                        }
                                    }
                                    fallbackNeeded = false;
                                }
                            }
                            break;
                        case -5:
                        case 53:
                            // A card already face up or still turning ignores the press.
                            // firstFlipped is only set when no pair is open, so a second pick
                            // leaves it on the first card of the pair.
                            if (!cards[cursorIndex].faceUp && !cards[cursorIndex].flipping) {
                                cards[cursorIndex].flipping = true;
                                if (firstFlipped == -1) {
                                    firstFlipped = cursorIndex;
                                }
                            }
                            break;
                    }
                }
                break;
            case 1:
                // Any key in state 1 ends the pause and resumes play.
                midlet.canvas.togglePause();
                state = 0;
                break;
        }
    }
    
    public final void keyReleased(int key) {
    }
    
    public final void paint(Graphics graphics) {
        switch (state) {
            case 0:
                controller.paint(graphics);
                graphics.setColor(0);
                graphics.setClip(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                graphics.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
                // Anchor 3 is HCENTER | VCENTER, so the background is centred on the screen.
                graphics.drawImage(background, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
                
                for (int i = 0; i < cards.length; i++) {
                    if (cards[i].flipping) {
                        // A turning card plays action 1 until it reaches its last frame.
                        if (cards[i].getAction() != 1) {
                            cards[i].setAction((byte) 1);
                        }
                        // Flip animation finished: the card is face up, compare with the first one
                        if (cards[i].getFrame() == cards[i].getFrameCount() - 1) {
                            cards[i].faceUp = true;
                            cards[i].flipping = false;
                            
                            // A match clears firstFlipped so the next pair can start. A mismatch
                            // fails the board and leaves firstFlipped set. A card picked while the
                            // last pair was still turning starts the next pair here.
                            if (firstFlipped != -1 && firstFlipped != i) {
                                if (cards[firstFlipped].face != cards[i].face) {
                                    controller.lost = true;
                                } else {
                                    firstFlipped = -1;
                                }
                            } else {
                                firstFlipped = i;
                            }
                        }
                    } else if (cards[i].faceUp) {
                        // A face-up card shows the action stored in face, 3 to 6; a card that is
                        // neither turning nor face up shows action 0.
                        if (cards[i].getAction() != cards[i].face) {
                            cards[i].setAction((byte) cards[i].face);
                        }
                    } else {
                        if (cards[i].getAction() != 0) {
                            cards[i].setAction((byte) 0);
                        }
                    }
                    
                    // Every card advances one frame per paint, so a flip lasts as many paint calls
                    // as action 1 has frames.
                    cards[i].nextFrame();
                    cards[i].paint(graphics);
                }
                
                // The cursor is drawn last, on the position of the card at cursorIndex.
                cursor.setPosition(cards[cursorIndex].getX(), cards[cursorIndex].getY());
                cursor.paint(graphics);
                break;
            case 1:
                lau.main.GameCanvas.drawPause(graphics);
                break;
        }
    }
    
    public final void update() {
        switch (state) {
            case 0:
                // Show all cards face up until the countdown runs out
                if (countdown == -1) {
                    countdown = readValue(2);
                    for (int i = 0; i < cards.length; i++) {
                        if (!cards[i].faceUp) {
                            cards[i].faceUp = true;
                        }
                    }
                }
                
                if (countdown > 0) {
                    // One tick is used up each time frameCounter is a multiple of 40, so a value
                    // of 5 ends the reveal after five such multiples.
                    if (midlet.canvas.frameCounter % 40 == 0) {
                        countdown--;
                    }
                } else if (countdown == 0) {
                    int count = 0;
                    // The cards turned up for the reveal are all turned down on the first update
                    // that sees countdown at 0.
                    if (!turnedDown) {
                        for (int i = 0; i < cards.length; i++) {
                            cards[i].faceUp = false;
                        }
                        turnedDown = true;
                    }
                    
                    // Each card turned in play stays face up, so the round is won when the face-up
                    // count equals the card count; a mismatch sets lost in paint before that can
                    // happen.
                    for (int i = 0; i < cards.length; i++) {
                        if (cards[i].faceUp) {
                            count++;
                        }
                    }
                    
                    if (count == cards.length) {
                        controller.won = true;
                    }
                }
                break;
        }
    }
}
