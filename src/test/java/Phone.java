import java.util.Vector;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/** Starts the MIDlet as the emulator does, and drives it through the emulator's event thread. */
class Phone {

    static final int UP = -1, DOWN = -2, FIRE = -5, YES = -6, NO = -7;

    static BeachSurprise_M3 m;

    static BeachSurprise_M3 start(String rms, String jad) {
        Headless.main(new String[] {"--rms", rms, "--appclassloader", "system", "--propertiesjad", jad, "BeachSurprise_M3"});
        m = (BeachSurprise_M3) MIDletBridge.getCurrentMIDlet();
        return m;
    }

    static BeachSurprise_M3 start() {
        return start("memory", "BeachSurprise_M3.jad");
    }

    /** Starts with the emulator's file record store emptied, as on a phone that never ran the game. */
    static BeachSurprise_M3 startFresh() throws Exception {
        start("file", "BeachSurprise_M3.jad");
        try {
            RecordStore.deleteRecordStore("beach1");
        } catch (Exception e) {
        }
        return start("file", "BeachSurprise_M3.jad");
    }

    /** Runs r on the event thread, between the emulator's own paints, and waits for it. */
    static void call(Runnable r) throws Exception {
        FutureTask<Object> task = new FutureTask<Object>(r, null);
        m.display.callSerially(task);
        task.get(5, TimeUnit.SECONDS);
    }

    /** As call, then waits for a change of screen that r queued. */
    static void serially(Runnable r) throws Exception {
        call(r);
        call(() -> { });
    }

    static DisplayAccess access() {
        return MIDletBridge.getMIDletAccess(m).getDisplayAccess();
    }

    /** Presses keys on whatever is shown, as the emulator's keypad does. */
    static void keys(int... codes) throws Exception {
        for (int code : codes) {
            access().keyPressed(code);
        }
        serially(() -> { });
    }

    static void paint() throws Exception {
        serially(() -> m.gameCanvas.paint(Image.createImage(240, 320).getGraphics()));
    }

    /** Paints through the logo, then FIRE on the title: the menu. */
    static void toMenu() throws Exception {
        serially(() -> {
            while (BeachSurprise_M3.state == 0) {
                m.gameCanvas.paint(Image.createImage(240, 320).getGraphics());
            }
        });
        keys(FIRE);
    }

    /** Digs a patch not yet dug that hides a crab, or a shell. */
    static void dig(boolean crab) throws Exception {
        int i = 0;
        while (m.mainCanvas.dug[i] || m.mainCanvas.crabs[i] != crab) {
            i++;
        }
        keys('1' + i);
    }

    static void digAllShells() throws Exception {
        int level = m.mainCanvas.level;
        while (m.mainCanvas.level == level) {
            dig(false);
        }
    }

    /** The form shown, its text field and its last line. */
    static Form form() {
        return (Form) m.display.getCurrent();
    }

    static TextField nameField() {
        return (TextField) form().get(0);
    }

    static String answer() {
        return ((StringItem) form().get(form().size() - 1)).getText();
    }

    /** Chooses a command of the form shown, as its soft key does. */
    static void command(String label) throws Exception {
        Vector commands = access().getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                serially(() -> access().commandAction(c, m.display.getCurrent()));
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    static void enter(String name, String label) throws Exception {
        nameField().setString(name);
        command(label);
    }
}
