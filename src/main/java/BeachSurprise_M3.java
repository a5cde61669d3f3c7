import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/*
 *
 * BeachSurprise_M3.java
 *
 * The midlet class starts the game and holds the data that the screens share.
 *
 */

public class BeachSurprise_M3 extends MIDlet implements Runnable {

    // The screen size, the current screen and the selections, shared by the canvases
    static int screenWidth, screenHeight, state, tick, gameStarted, menuIndex, levelIndex;

    int menuX, menuY, scrollY, rowIndex, digitCount, digitOffset, playerScore, resultScore;
    boolean soundOn = true, submitted;
    String playerName, savedNames = "", savedGame = "";

    // The high-score table
    String[] names = {"---", "---", "---", "---", "---"};
    int[] scores = new int[5];

    // The digits of the results screen
    int[] shownDigits = new int[10];
    int[] digits = new int[10];

    String[] menuItems = {"Start Game", "Info", "Sound ON", "Scores", "Setup", "Credits", "Exit"};
    String[] infoLines = {"Dig the sand", "with keys 1-9.", "Shells score,", "a crab ends", "the game. Dig",
        "all shells to", "clear a level."};
    String[] choiceLines = {"Set your name", "for online", "scores?"};
    String[] creditLines = {"Beach", "Surprise", "", "A game of", "digging the", "beach for", "shells.", "",
        "Mind the", "crabs!", "", "Thanks for", "playing."};
    String[] levelItems = {"Play On", "Save & Play", "Main Menu", "Exit"};

    Image logo, background, cloud, palm, foreground, blinkCursor, selectedIcon, normalIcon, digitFrame, titleImage;
    Image symbol0, symbol1, symbol2, symbol3, symbol4, symbol5, symbol6, symbol7, symbol8, symbol9;

    // The title music
    Player player;

    Display display;
    GameCanvas gameCanvas;
    MainCanvas mainCanvas;
    ScoreForm scoreForm;
    NameForm setupForm, submitForm;

    // The thread that repaints gameCanvas; set to null to stop it
    private Thread thread;

    public void startApp() {
        if (display != null) {
            return;
        }
        // A midlet started again in the same emulator keeps its static fields
        state = tick = gameStarted = menuIndex = levelIndex = 0;
        display = Display.getDisplay(this);
        try {
            logo = Image.createImage("/logo.png");
            background = Image.createImage("/background.png");
            cloud = Image.createImage("/cloud.png");
            palm = Image.createImage("/palm.png");
            foreground = Image.createImage("/foreground.png");
            blinkCursor = Image.createImage("/blinkCursor.png");
            selectedIcon = Image.createImage("/selectedIcon.png");
            normalIcon = Image.createImage("/normalIcon.png");
            digitFrame = Image.createImage("/digitFrame.png");
            titleImage = Image.createImage("/titleImage.png");
            symbol0 = Image.createImage("/symbol0.png");
            symbol1 = Image.createImage("/symbol1.png");
            symbol2 = Image.createImage("/symbol2.png");
            symbol3 = Image.createImage("/symbol3.png");
            symbol4 = Image.createImage("/symbol4.png");
            symbol5 = Image.createImage("/symbol5.png");
            symbol6 = Image.createImage("/symbol6.png");
            symbol7 = Image.createImage("/symbol7.png");
            symbol8 = Image.createImage("/symbol8.png");
            symbol9 = Image.createImage("/symbol9.png");
        } catch (IOException e) {
            System.out.println(e);
        }
        try {
            player = Manager.createPlayer(getClass().getResourceAsStream("/title.mid"), "audio/midi");
            player.setLoopCount(-1);
        } catch (Exception e) {
        }

        readState();
        gameCanvas = new GameCanvas(this);
        gameCanvas.setFullScreenMode(true);
        mainCanvas = new MainCanvas(this);
        setupForm = new NameForm(this);
        display.setCurrent(gameCanvas);
        thread = new Thread(this);
        thread.start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        thread = null;
        try {
            player.close();
        } catch (Exception e) {
        }
    }

    // Repaints gameCanvas about every 100 ms while it is shown. Each paint advances the loading
    // bar, the blinking cursor and the credits scroll.
    public void run() {
        while (thread == Thread.currentThread()) {
            if (gameCanvas.isShown()) {
                gameCanvas.repaint();
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }

    // Writes the decimal digits of n, lowest first, into digits and returns how many there are
    int splitDigits(int n) {
        int count = 0;
        do {
            digits[count++] = n % 10;
            n = n / 10;
        } while (n > 0);
        return count;
    }

    // Reads record 1 of "beach1", in the layout that ScoreForm writes, back into the high-score
    // table, savedNames and savedGame. With no record yet the defaults stay.
    private void readState() {
        try {
            RecordStore rs = RecordStore.openRecordStore("beach1", false);
            String record;
            try {
                record = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readUTF();
            } finally {
                rs.closeRecordStore();
            }
            int start = 0, end;
            // Each name and each score is closed by its own separator
            for (int i = 0; i < 10; i++) {
                end = record.indexOf("@/*~^()!#%".charAt(i), start);
                if (i % 2 == 0) {
                    names[i / 2] = record.substring(start, end);
                } else {
                    scores[i / 2] = Integer.parseInt(record.substring(start, end));
                }
                start = end + 1;
            }
            // savedNames runs up to and including the last "::"; the saved game follows it
            end = record.lastIndexOf("::") + 2;
            if (end > start) {
                savedNames = record.substring(start, end);
                start = end;
            }
            savedGame = record.substring(start);
        } catch (Exception e) {
        }
    }

    // Keeps the play canvas's level and score in savedGame and writes the record as ScoreForm does
    void saveState() {
        savedGame = mainCanvas.level + "," + mainCanvas.score;
        try {
            RecordStore rs = RecordStore.openRecordStore("beach1", true);
            String record = names[0] + "@" + scores[0] + "/" + names[1] + "*" + scores[1] + "~"
                    + names[2] + "^" + scores[2] + "(" + names[3] + ")" + scores[3] + "!" + names[4] + "#" + scores[4] + "%" + savedNames + savedGame;
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            new DataOutputStream(byteStream).writeUTF(record);
            byte[] strArr = byteStream.toByteArray();
            try {
                if (rs.getNumRecords() != 0) {
                    rs.setRecord(1, strArr, 0, strArr.length);
                } else {
                    rs.addRecord(strArr, 0, strArr.length);
                }
            } finally {
                rs.closeRecordStore();
            }
        } catch (Exception e) {
        }
    }
}
