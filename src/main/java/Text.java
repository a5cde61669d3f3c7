import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 *
 * Text.java
 *
 * The text class holds the fonts and draws the lines of text.
 *
 */

final class Text {

    // The font for body lines
    static Font bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // The font for titles, menu rows and the Yes/No labels; plain, so that "Start Game" fits from x 182
    static Font titleFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    // Draws one line of text at x, y with the given anchor, colour and font
    static void draw(Graphics g, String s, int x, int y, int anchor, int colour, Font f) {
        g.setColor(colour);
        g.setFont(f);
        g.drawString(s, x, y, anchor);
    }
}
