import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 *
 * MainCanvas.java
 *
 * The MainCanvas class is the beach where the game is played: keys 1-9 dig the nine sand
 * patches, shells score and a crab ends the game.
 *
 */

final class MainCanvas extends Canvas {

    // A reference to the midlet class
    private final BeachSurprise_M3 midlet;

    private final Random random = new Random();

    // The level and the score, which saveState keeps
    int level, score;

    // The nine patches, row by row: which hide a crab, and which are dug
    boolean[] crabs = new boolean[9];
    boolean[] dug = new boolean[9];

    // Shells still buried on this board
    private int shellsLeft;

    MainCanvas(BeachSurprise_M3 instance) {
        midlet = instance;
        setFullScreenMode(true);
        level = 1;

        // A saved game is kept in savedGame as "level,score"
        if (midlet.savedGame.length() > 0) {
            level = Integer.parseInt(midlet.savedGame.substring(0, midlet.savedGame.indexOf(',')));
            score = Integer.parseInt(midlet.savedGame.substring(midlet.savedGame.indexOf(',') + 1));
        }
        newBoard();
    }

    // Buries min(level, 8) crabs at random and shells under the other patches
    private void newBoard() {
        int i, hidden = Math.min(level, 8);

        shellsLeft = 9 - hidden;
        for (i = 0; i < 9; i++) {
            crabs[i] = false;
            dug[i] = false;
        }
        while (hidden > 0) {
            i = random.nextInt(9);
            if (!crabs[i]) {
                crabs[i] = true;
                hidden--;
            }
        }
    }

    public final void paint(Graphics g) {
        int i, x, y;

        g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
        Text.draw(g, "Level " + level, 10, 15, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
        Text.draw(g, "Score " + score, BeachSurprise_M3.screenWidth - 10, 15, Graphics.RIGHT | Graphics.TOP, 0, Text.titleFont);

        // Patches are 60 px squares, 10 px apart, from (15, 55). Each shows its key until it is
        // dug, then the shell or crab found there.
        for (i = 0; i < 9; i++) {
            x = 15 + (i % 3) * 75;
            y = 55 + (i / 3) * 75;
            g.setColor(!dug[i] ? 0xe6c88c : crabs[i] ? 0xff6633 : 0xffffff);
            g.fillRect(x, y, 60, 60);
            Text.draw(g, !dug[i] ? "" + (i + 1) : crabs[i] ? "Crab" : "Shell", x + 30, y + 24, Graphics.TOP | Graphics.HCENTER, 0, Text.titleFont);
        }

        // The black footer, as GameCanvas paints it
        g.setColor(0x000000);
        g.fillRect(0, 300, BeachSurprise_M3.screenWidth, 20);
    }

    public final void keyPressed(int keyCode) {
        // The keys 1-9 dig the patches; a patch already dug does nothing
        int i = keyCode - KEY_NUM1;
        if (i < 0 || i > 8 || dug[i]) {
            return;
        }
        dug[i] = true;

        if (crabs[i]) {
            // Game over: the results screen shows the score, and the next game starts afresh
            midlet.playerScore = score;
            midlet.resultScore = score;
            level = 1;
            score = 0;
            newBoard();
            BeachSurprise_M3.state = 10;
            midlet.display.setCurrent(midlet.gameCanvas);
        } else {
            score += 10 * level;
            shellsLeft--;
            if (shellsLeft == 0) {
                // Level cleared: the next board waits behind the level menu
                level++;
                newBoard();
                BeachSurprise_M3.state = 9;
                midlet.display.setCurrent(midlet.gameCanvas);
            }
        }
        repaint();
    }
}
