/*
 * Drives the name setup form and the score submission form through the emulator with Phone's key
 * and command helpers. The setup tests check that a name entered in mode 1 goes into savedNames,
 * is written by saveState and fills the later forms, even after a restart. The submit tests point
 * the descriptor's Score-URL at a chosen port, then poll the form's last StringItem, which
 * NameForm.run fills from its own thread once the HTTP exchange ends or fails.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

/** Setup of the player's name, and submission of the score to the stand-in score server. */
public class FormTest extends Phone {

    /** Starts the game with a descriptor whose Score-URL names this port. */
    static void startWithServerOn(int port) throws Exception {
        // Any ":8080/" in the shipped descriptor becomes the chosen port in a temporary copy, so
        // getAppProperty("Score-URL") in NameForm.run names that port.
        String jad = new String(Files.readAllBytes(new File("BeachSurprise_M3.jad").toPath()), StandardCharsets.UTF_8);
        File copy = File.createTempFile("score", ".jad");
        Files.write(copy.toPath(), jad.replace(":8080/", ":" + port + "/").getBytes(StandardCharsets.UTF_8));
        start("memory", copy.getPath());
    }

    /**
     * Port 0 lets the system pick an unused port; the socket closes when the try ends, so the port
     * can be bound again or left with nothing listening.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** From the menu: a game that ends on its first patch, then the submit prompt. */
    static void toPrompt() throws Exception {
        // FIRE on row 0 starts a game, and a crab on the first dig ends it with a score of 0,
        // which the assertion shows leads from the results straight to the prompt, state 14.
        keys(FIRE);
        dig(true);
        keys(FIRE);
        assertEquals(14, BeachSurprise_M3.state);
    }

    static String awaitAnswer() throws Exception {
        // Up to 100 waits of 50 ms, about 5 s, since the answer is set on NameForm's own thread;
        // an empty text means no reply yet.
        for (int i = 0; i < 100 && answer().length() == 0; i++) {
            Thread.sleep(50);
        }
        return answer();
    }

    @Test
    public void setupKeepsTheNameForTheHighScoreFormAndAfterARestart() throws Exception {
        startFresh();
        toMenu();
        // Three UPs wrap from row 0 to Setup: 0, 6, 5, 4.
        keys(UP, UP, UP, FIRE);
        assertEquals(6, BeachSurprise_M3.state);
        keys(NO);
        assertEquals(2, BeachSurprise_M3.state);
        keys(FIRE, YES);
        assertSame(m.setupForm, m.display.getCurrent());
        enter("Bob", "OK");
        assertEquals(2, BeachSurprise_M3.state);
        assertSame(m.gameCanvas, m.display.getCurrent());
        assertEquals("Bob", ((TextField) new ScoreForm(m).get(0)).getString());
        // The restart on the same file store runs readState, which takes "Bob::" as the text up to
        // the last "::" after the ten table fields.
        start("file", "BeachSurprise_M3.jad");
        assertEquals("Bob::", m.savedNames);
        toMenu();
        // A new midlet has no playerName, so NameForm fills the field with the name before the
        // first "::" in savedNames.
        keys(UP, UP, UP, FIRE, YES);
        assertEquals("Bob", nameField().getString());
    }

    @Test
    public void submitShowsTheRankFromTheServer() throws Exception {
        int port = freePort();
        ScoreServer.main(new String[] {"" + port});
        startWithServerOn(port);
        toMenu();
        toPrompt();
        keys(YES);
        assertSame(m.submitForm, m.display.getCurrent());
        enter("Ann", "OK");
        assertEquals("Rank 1 of 1", awaitAnswer());
        ((StringItem) m.submitForm.get(1)).setText("");
        m.playerScore = -1;
        command("OK");
        assertEquals("Rank 2 of 2", awaitAnswer());
        command("Back");
        assertEquals(2, BeachSurprise_M3.state);
    }

    @Test
    public void submitWithNoServerShowsTheFailure() throws Exception {
        // Nothing listens on the fresh port, so run catches the failure and writes "Sending
        // failed".
        startWithServerOn(freePort());
        toMenu();
        toPrompt();
        keys(YES);
        enter("Ann", "OK");
        assertTrue(awaitAnswer().startsWith("Sending failed"));
        command("Back");
        toPrompt();
        keys(NO);
        assertEquals(2, BeachSurprise_M3.state);
    }

    @Test
    public void anEmptyNameIsIgnored() throws Exception {
        start();
        toMenu();
        keys(UP, UP, UP, FIRE, YES);
        enter("", "OK");
        assertSame(m.setupForm, m.display.getCurrent());
        assertEquals("", m.savedNames);
        // With mode 0 the empty-name check still returns before the branch, so no thread starts
        // and the answer stays empty after 300 ms.
        m.setupForm.mode = 0;
        command("OK");
        Thread.sleep(300);
        assertEquals("", answer());
    }
}
