import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
 *
 * ScoreForm.java
 *
 * The class responsible for entering name as a high score.
 *
 */

// The class for entering your name at the end of the game
final class ScoreForm extends Form implements CommandListener {

    private Command okCommand, cancelCommand;
    private TextField nameField;
    private String[] names;
    private String remaining;
    // Reference to the midlet class
    private final BeachSurprise_M3 midlet;

    // The constructor
    ScoreForm(BeachSurprise_M3 instance) {
        super("Submit your score");

        midlet = instance;
        // Room for four names read from savedNames. More than four "::" markers in it
        // throw ArrayIndexOutOfBoundsException.
        names = new String[4];
        int x = 0;
        okCommand = new Command("OK", Command.SCREEN, 1);
        cancelCommand = new Command("Cancel", Command.CANCEL, 1);
        nameField = new TextField("Your name:", "", 8, TextField.ANY);

        if (midlet.savedNames != null && midlet.savedNames != "") {
            remaining = midlet.savedNames;
            // Each "::" ends one name. Text after the last "::" is dropped.
            while (remaining.indexOf("::") != -1) {
                names[x] = remaining.substring(0, remaining.indexOf("::"));
                remaining = remaining.substring(remaining.indexOf("::") + 2);
                x++;
            }

            // Prefill with the first stored name. If savedNames had no "::", this is null, which
            // TextField shows as empty.
            nameField.setString(names[0]);



        }


        addCommand(okCommand);
        addCommand(cancelCommand);
        append(nameField);
        setCommandListener(this);

    }

    // Responds to form button clicks
    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {

            // If the form is empty, do nothing
            if (nameField.getString().length() == 0) {
                // An empty name is ignored and the form stays open.
                return;
            }


            // Otherwise, retrieve the name from the form
            midlet.playerName = nameField.getString();

            int index = -1;

            // Check to see where in the table you're inserting
            for (int i = 0; i < midlet.scores.length; i++) {
                // The first score below playerScore is where the new entry goes. If none is lower,
                // the table is left unchanged but still written out.
                if (midlet.scores[i] < midlet.playerScore) {
                    index = i;

                    // Shuffle the array down
                    for (int j = index; j < midlet.scores.length - 1; j++) {

                        int temp1 = midlet.scores[j + 1];
                        String temp2 = midlet.names[j + 1];

                        midlet.scores[j + 1] = midlet.scores[index];
                        midlet.names[j + 1] = midlet.names[index];
                        midlet.scores[index] = temp1;
                        midlet.names[index] = temp2;

                    }

                    // Insert it into the correct space (assuming a valid space was found)
                    if (index != -1) {
                        midlet.scores[index] = midlet.playerScore;
                        midlet.names[index] = midlet.playerName;
                        break;
                    }

                }
            }


            RecordStore rs = null;
            try {
                rs = RecordStore.openRecordStore("beach1", true);
                try {

                    // The five name/score pairs are joined with a different separator after each
                    // field. savedNames and savedGame are then appended.
                    String record = midlet.names[0] + "@" + midlet.scores[0] + "/" + midlet.names[1] + "*" + midlet.scores[1] + "~"
                            + midlet.names[2] + "^" + midlet.scores[2] + "(" + midlet.names[3] + ")" + midlet.scores[3] + "!" + midlet.names[4] + "#" + midlet.scores[4] + "%" + midlet.savedNames + midlet.savedGame;


                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

                    DataOutputStream out = new DataOutputStream(byteStream);

                    // writeUTF adds a 2-byte length and throws an IOException if the encoded text
                    // exceeds 65535 bytes.
                    out.writeUTF(record);

                    byte[] strArr = byteStream.toByteArray();

                    // Once the store holds any record, record 1 is overwritten. This expects the
                    // first record added to have id 1.
                    if (rs != null && rs.getNumRecords() != 0) {
                        rs.setRecord(1, strArr, 0, strArr.length);
                    } else {
                        rs.addRecord(strArr, 0, strArr.length);
                    }

                    out.close();
                    byteStream.close();
                    rs.closeRecordStore();

                } catch (IOException e) {
                    // I/O failures are turned into a store failure
                    throw new RecordStoreException();
                }
            } catch (RecordStoreException e) {
                // The store is closed, and an alert says that the score was not saved before the
                // submit prompt is shown.
                try {
                    if (rs != null) {
                        rs.closeRecordStore();
                    }
                } catch (RecordStoreException e2) {
                }
                BeachSurprise_M3.state = 14;
                midlet.display.setCurrent(new Alert(null, "Your score could not be saved.", null, AlertType.ERROR), midlet.gameCanvas);
                return;
            }


            BeachSurprise_M3.state = 14;
            midlet.display.setCurrent(midlet.gameCanvas);
        } else if (c == cancelCommand) {
            BeachSurprise_M3.state = 14; // The submit score prompt
            midlet.display.setCurrent(midlet.gameCanvas);
        }
    }
}
