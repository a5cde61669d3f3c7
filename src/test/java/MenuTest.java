/*
 * Checks the start, the loading bar, the title music and each main menu row, mostly by pressing
 * keys and reading the shared static state, menuIndex and levelIndex. Each test starts a new
 * midlet on memory record storage. Where exact values matter, the paints run inside serially, so
 * the midlet thread's own repaints cannot move tick or scrollY between two steps. The last test
 * calls splitDigits directly.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** Start, the title and the menu screens. */
public class MenuTest extends Phone {

    @Before
    public void startGame() {
        start();
    }

    @Test
    public void startShowsTheLogoThenTheTitleWithMusic() throws Exception {
        // State 0 is the logo; the run loop repaints about every 100 ms until the bar hands over,
        // and the loop here allows about 5 s.
        assertEquals(0, BeachSurprise_M3.state);
        // The midlet's own repaints fill the loading bar in about two seconds
        for (int i = 0; i < 100 && BeachSurprise_M3.state == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, BeachSurprise_M3.state);
        assertSame(m.gameCanvas, m.display.getCurrent());
        // The title player must be running once state 1 is reached.
        assertEquals(Player.STARTED, m.player.getState());
        keys(FIRE);
        assertEquals(2, BeachSurprise_M3.state);
    }

    @Test
    public void loadingBarHandsOverToTheTitleWhenItFillsTheLogo() throws Exception {
        serially(() -> {
            // With tick at 90 the first paint still leaves the logo shown; the second moves to the
            // title and resets tick to 0.
            BeachSurprise_M3.tick = 90;
            m.gameCanvas.paint(Image.createImage(240, 320).getGraphics());
            assertEquals(0, BeachSurprise_M3.state);
            m.gameCanvas.paint(Image.createImage(240, 320).getGraphics());
            assertEquals(1, BeachSurprise_M3.state);
            assertEquals(0, BeachSurprise_M3.tick);
        });
    }

    @Test
    public void arrowsAndTwoEightMoveTheSelection() throws Exception {
        toMenu();
        // DOWN and '8' each move one row down, 0 to 1 to 2; UP and '2' move back up.
        keys(DOWN, '8');
        assertEquals(2, BeachSurprise_M3.menuIndex);
        keys(UP, '2');
        assertEquals(0, BeachSurprise_M3.menuIndex);
    }

    @Test
    public void menuAndLevelMenuWrapAtBothEnds() throws Exception {
        toMenu();
        // UP from row 0 wraps to row 6, the last of the seven items, and DOWN wraps back; with
        // state 9 the four-row level menu wraps to 3 and back to 0.
        keys(UP);
        assertEquals(6, BeachSurprise_M3.menuIndex);
        keys(DOWN);
        assertEquals(0, BeachSurprise_M3.menuIndex);
        BeachSurprise_M3.state = 9;
        keys(UP);
        assertEquals(3, BeachSurprise_M3.levelIndex);
        keys(DOWN);
        assertEquals(0, BeachSurprise_M3.levelIndex);
    }

    @Test
    public void infoShowsItsLinesAndFireReturns() throws Exception {
        toMenu();
        // Row 1 is Info, state 3; a single paint sets rowIndex to the count of infoLines.
        keys(DOWN, FIRE);
        assertEquals(3, BeachSurprise_M3.state);
        paint();
        assertEquals(m.infoLines.length, m.rowIndex);
        keys(FIRE);
        assertEquals(2, BeachSurprise_M3.state);
    }

    @Test
    public void soundTogglesItsLabelAndFlag() throws Exception {
        toMenu();
        // Row 2 toggles both the label and soundOn and stays on the menu, so the second FIRE
        // toggles back.
        keys(DOWN, DOWN, FIRE);
        assertEquals("Sound OFF", m.menuItems[2]);
        assertFalse(m.soundOn);
        keys(FIRE);
        assertEquals("Sound ON", m.menuItems[2]);
        assertTrue(m.soundOn);
    }

    @Test
    public void scoresShowTheTableAndFireReturns() throws Exception {
        toMenu();
        keys(DOWN, DOWN, DOWN, FIRE);
        assertEquals(5, BeachSurprise_M3.state);
        paint();
        keys(FIRE);
        assertEquals(2, BeachSurprise_M3.state);
    }

    @Test
    public void creditsScrollUpAndStartAgain() throws Exception {
        toMenu();
        // Two UPs from row 0 reach Credits, row 5.
        keys(UP, UP);
        serially(() -> {
            m.gameCanvas.paint(Image.createImage(240, 320).getGraphics());
            m.gameCanvas.keyPressed(FIRE);
            assertEquals(7, BeachSurprise_M3.state);
            m.gameCanvas.paint(Image.createImage(240, 320).getGraphics());
            assertEquals(307, m.scrollY);
            // With 13 credit lines this is 93 - 195 = -102; the assertion below shows that the
            // next paint restarts the scroll at 270.
            m.scrollY = 93 - m.creditLines.length * 15;
            m.gameCanvas.paint(Image.createImage(240, 320).getGraphics());
            assertEquals(270, m.scrollY);
        });
        keys(FIRE);
        assertEquals(2, BeachSurprise_M3.state);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        toMenu();
        keys(UP);
        // Exit ends the event thread too, so FIRE is pressed in a call of its own
        call(() -> m.gameCanvas.keyPressed(FIRE));
        // Another midlet is current after Exit, and destroyApp has closed the player.
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
        assertEquals(Player.CLOSED, m.player.getState());
    }

    @Test
    public void splitDigitsWritesTheDigitsLowestFirst() {
        // The do-while runs once even for 0, so 0 gives one digit; 4070 gives four, lowest first.
        assertEquals(1, m.splitDigits(0));
        assertEquals(0, m.digits[0]);
        assertEquals(4, m.splitDigits(4070));
        assertArrayEquals(new int[] {0, 7, 0, 4}, java.util.Arrays.copyOf(m.digits, 4));
    }
}
