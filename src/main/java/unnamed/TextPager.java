/*
 * Gets lines from TextResourceReader for the given string and draws them inside a box, wrapping
 * character by character and showing a window of whole lines that keys scroll one line at a time.
 * paint recomputes pageLines from the font height, sets hasMore when the text runs past the window
 * and keeps in maxPage the largest line count it reached. handleKey reads those fields to decide
 * whether pageOffset may move, so a key only has effect after at least one paint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextPager
{
    private int left;
    private int top;
    private int width;
    private int height;

    private int pageLines = 0;
    private int pageOffset = 0;
    private boolean hasMore = false;
    private int maxPage = 0;

    private String[] lines = null;

    public TextPager(String content, int left, int top, int width, int height)
    {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.lines = TextResourceReader.readLines(content);
    }

    public final void paint(Graphics graphics)
    {
        graphics.setFont(GameUtils.font);

        int x = this.left + 10;
        int y = this.top + 10;

        int linesContainer = this.width;
        int viewportHeight = this.height;

        int currentY = y;
        int currentX = x;
        String[] _lines = this.lines;

        // Measure text height
        Font font = graphics.getFont();
        graphics.setFont(font);
        int textHeight = font.getHeight();
        // Number of whole text rows that fit, e.g. a height of 120 with a 15-pixel font gives 8.
        this.pageLines = viewportHeight / textHeight;

        int lineCount = 0;
        for (int i = 0; i < _lines.length; i++)
        {
            inner_loop:
            for (int j = 0; j < _lines[i].length(); j++)
            {
                // Measure char display size
                int displaySizeOfTheChar = font.charWidth(_lines[i].charAt(j));

                // if line is longer than the view, go next line
                if (currentX + displaySizeOfTheChar > linesContainer)
                {
                    currentX = x;
                    lineCount++;
                    // Stops at the first wrapped line below the window; the check after the inner
                    // loop then ends the outer loop as well.
                    if (lineCount - this.pageOffset >= this.pageLines)
                    {
                        hasMore = true;
                        break inner_loop;
                    }
                }

                // print
                if (lineCount - this.pageOffset >= 0)
                {
                    graphics.drawChar(_lines[i].charAt(j), currentX, currentY + textHeight * (lineCount - this.pageOffset), Graphics.TOP
                            | Graphics.LEFT);
                }

                // update current pixel position
                currentX += displaySizeOfTheChar;
            }

            currentX = x;
            lineCount++;
            if (lineCount - this.pageOffset >= this.pageLines)
            {
                hasMore = true;
                break;
            }
        }

        // maxPage holds a line count, the furthest line reached so far, and bounds scrolling down
        // in handleKey.
        if (lineCount > maxPage)
        {
        	this.maxPage = lineCount;
        }

        if (hasMore)
        {
            if (this.pageOffset > 0)
            {
                // up arrow
                graphics.setColor(0xff0000);
                // Five shrinking horizontal strokes, each one pixel higher, form a red triangle
                // pointing up, drawn above the down arrow.
                for(int j = 0;j<5;j++){
                    graphics.drawLine((GameUtils.screenWidth - 16) / 2 +j, GameUtils.screenHeight - 10 -j, 
                   			     (GameUtils.screenWidth - 16) / 2 + 8 -j, GameUtils.screenHeight - 10 -j);
                }
            }
            if (this.pageOffset + this.pageLines <= this.maxPage)
            {
                // down arrow
            	graphics.setColor(0xff0000);
            	 for(int i = 0;i<5;i++){ 
            		 graphics.drawLine((GameUtils.screenWidth - 16) / 2 +i, GameUtils.screenHeight - 5 + i, 
            	                       (GameUtils.screenWidth - 16) / 2 + 8 - i, GameUtils.screenHeight - 5 + i);
            	 }
           }
        }

        graphics.setColor(220, 220, 220);

        graphics.setColor(0xFFFFFF);
    }

    public final void handleKey(int keyCode)
    {
        switch (keyCode)
        {
        case -1:
        case '2':
            // Scrolls up one line; hasMore must have been set by a paint that overflowed the
            // window.
            if (hasMore && this.pageOffset > 0)
            {
                this.pageOffset--;
            }
            break;

        case -2:
        case '8':
            // Scrolls down one line while the window's end has not passed the furthest line paint
            // has reached.
            if (hasMore && this.pageOffset + this.pageLines <= this.maxPage)
            {
                this.pageOffset++;
            }
            break;
        }
    }
}
