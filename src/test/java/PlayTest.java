/*
 * Plays whole games on MainCanvas and checks the scoring, the level change, the level menu, the
 * results screen, the high-score form and the record that saveState and readState share. Phone's
 * dig picks the first patch whose crabs and dug flags match, so the tests never depend on where
 * the random board put the crabs. Tests that restart on "file" record storage read back what the
 * previous midlet wrote; the others use memory storage and begin empty.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The play canvas, the level menu, results, high-score entry and the saved game. */
public class PlayTest extends Phone {

    /** Starts a game from the menu and clears level 1: the level menu. */
    static void clearLevelOne() throws Exception {
        toMenu();
        keys(FIRE);
        // Level 1 hides one crab, so eight shells clear it, raising the level to 2 and setting
        // state 9.
        digAllShells();
    }

    /** From the menu, starts a game, digs this many shells, then a crab: the results screen. */
    static void endGameWith(int shells) throws Exception {
        // Each shell at level 1 adds 10, so the crab hands on a score of shells × 10.
        keys(FIRE);
        for (int i = 0; i < shells; i++) {
            dig(false);
        }
        dig(true);
    }

    @Test
    public void startGameDigsShellsAndClearsTheLevel() throws Exception {
        start();
        toMenu();
        keys(FIRE);
        assertSame(m.mainCanvas, m.display.getCurrent());
        dig(false);
        assertEquals(10, m.mainCanvas.score);
        int i = 0;
        while (!m.mainCanvas.dug[i]) {
            i++;
        }
        // Pressing the key of a patch already dug returns at once and leaves the score at 10.
        keys('1' + i);
        assertEquals(10, m.mainCanvas.score);
        digAllShells();
        // The other seven shells at 10 each bring 10 to 80.
        assertEquals(80, m.mainCanvas.score);
        assertEquals(2, m.mainCanvas.level);
        assertEquals(9, BeachSurprise_M3.state);
        assertSame(m.gameCanvas, m.display.getCurrent());
    }

    @Test
    public void newBoardHidesOneCrabPerLevelUpToEight() throws Exception {
        start();
        clearLevelOne();
        // Level 2 hides min(2, 8) = 2 crabs; a saved level of 12 is held at 8 crabs, leaving one
        // shell.
        assertEquals(2, crabs(m.mainCanvas));
        m.savedGame = "12,0";
        assertEquals(8, crabs(new MainCanvas(m)));
    }

    static int crabs(MainCanvas canvas) {
        int crabs = 0;
        for (int i = 0; i < 9; i++) {
            crabs += canvas.crabs[i] ? 1 : 0;
        }
        return crabs;
    }

    @Test
    public void levelMenuPlaysOnSavesGoesToTheMenuAndExits() throws Exception {
        start();
        clearLevelOne();
        keys(FIRE);
        assertSame(m.mainCanvas, m.display.getCurrent());
        // Level 2 has seven shells at 20 each, 80 + 140 = 220, and ends on level 3.
        digAllShells();
        // levelIndex keeps its row between visits, so each single DOWN goes one row further: Save
        // & Play here, Main Menu next, Exit last.
        keys(DOWN, FIRE);
        assertEquals("3,220", m.savedGame);
        assertSame(m.mainCanvas, m.display.getCurrent());
        // Six shells at 30 each raise the score to 400 and the level to 4.
        digAllShells();
        keys(DOWN, FIRE);
        assertEquals(2, BeachSurprise_M3.state);
        paint();
        assertEquals("Continue", m.menuItems[0]);
        keys(FIRE);
        assertSame(m.mainCanvas, m.display.getCurrent());
        assertEquals(4, m.mainCanvas.level);
        digAllShells();
        keys(DOWN);
        call(() -> m.gameCanvas.keyPressed(FIRE));
        assertNotSame(m, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void savedGameGoesOnAfterARestart() throws Exception {
        startFresh();
        clearLevelOne();
        // Save & Play after level 1 writes "2,80", which readState recovers on restart and the
        // MainCanvas constructor splits at the comma.
        keys(DOWN, FIRE);
        start("file", "BeachSurprise_M3.jad");
        toMenu();
        keys(FIRE);
        assertEquals(2, m.mainCanvas.level);
        assertEquals(80, m.mainCanvas.score);
    }

    @Test
    public void gameOverShowsTheResultsThenTheNameForm() throws Exception {
        start();
        toMenu();
        // Three shells give 30; the crab then resets the canvas to level 1 and score 0 while
        // playerScore keeps the 30.
        endGameWith(3);
        assertEquals(10, BeachSurprise_M3.state);
        assertEquals(30, m.playerScore);
        assertEquals(1, m.mainCanvas.level);
        assertEquals(0, m.mainCanvas.score);
        paint();
        assertArrayEquals(new int[] {3, 0}, new int[] {m.shownDigits[0], m.shownDigits[1]});
        keys(FIRE);
        assertSame(m.scoreForm, m.display.getCurrent());
        // The empty name leaves the form open, and "Ann" then takes the top row with 30.
        enter("", "OK");
        assertSame(m.scoreForm, m.display.getCurrent());
        enter("Ann", "OK");
        assertEquals("Ann", m.names[0]);
        assertEquals(30, m.scores[0]);
        assertEquals(14, BeachSurprise_M3.state);
        assertEquals(1, RecordStore.openRecordStore("beach1", false).getNumRecords());
    }

    @Test
    public void cancelOrAScoreThatBeatsNoneGoesStraightToThePrompt() throws Exception {
        start();
        toMenu();
        endGameWith(2);
        keys(FIRE);
        // Cancel leaves the table as it was and goes to the prompt; a score of 0 then ties the
        // zero scores and skips the form.
        command("Cancel");
        assertEquals(14, BeachSurprise_M3.state);
        assertEquals("---", m.names[0]);
        keys(NO);
        endGameWith(0);
        keys(FIRE);
        assertEquals(14, BeachSurprise_M3.state);
        assertSame(m.gameCanvas, m.display.getCurrent());
    }

    @Test
    public void nameFormInsertsAtTheTopTheMiddleAndTheLastPlace() throws Exception {
        start();
        // Each pair holds a score and the row it should take: 60 beats all, 35 falls between 40
        // and 30, 15 replaces the last row, and 10 only ties the last score, so -1 means no row
        // changes.
        int[][] cases = {{60, 0}, {35, 2}, {15, 4}, {10, -1}};
        for (int[] c : cases) {
            m.names = new String[] {"a", "b", "c", "d", "e"};
            m.scores = new int[] {50, 40, 30, 20, 10};
            m.playerScore = c[0];
            serially(() -> m.display.setCurrent(new ScoreForm(m)));
            enter("new", "OK");
            // old counts the first entries that stay, skipping the inserted row, so later names
            // shift down one and the last drops off.
            for (int i = 0, old = 0; i < 5; i++) {
                if (i == c[1]) {
                    assertEquals("new", m.names[i]);
                    assertEquals(c[0], m.scores[i]);
                } else {
                    assertEquals("abcde".substring(old, old + 1), m.names[i]);
                    assertEquals(50 - 10 * old++, m.scores[i]);
                }
            }
        }
    }

    @Test
    public void theRecordIsReadBackAfterARestart() throws Exception {
        startFresh();
        // Both strings are written after the table in the same record, so they come back after the
        // restart.
        m.savedNames = "Bob::";
        m.savedGame = "3,120";
        toMenu();
        endGameWith(4);
        keys(FIRE);
        enter("Ann", "OK");
        start("file", "BeachSurprise_M3.jad");
        // Four shells gave Ann 40; the other rows keep their defaults, and "3,120" gives the
        // restored canvas level 3 and score 120.
        assertEquals("Ann", m.names[0]);
        assertEquals(40, m.scores[0]);
        assertEquals("---", m.names[4]);
        assertEquals("Bob::", m.savedNames);
        assertEquals("3,120", m.savedGame);
        assertEquals(3, m.mainCanvas.level);
        assertEquals(120, m.mainCanvas.score);
        toMenu();
        // Three DOWNs reach Scores, which still paints the table that was read back.
        keys(DOWN, DOWN, DOWN, FIRE);
        paint();
        assertEquals(5, BeachSurprise_M3.state);
    }
}
