import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

/*
 *
 * NameForm.java
 *
 * The form that sets the player's name, or sends the score to the score server.
 *
 */

final class NameForm extends Form implements CommandListener, Runnable {

    // 1 sets up the name; 0 submits the score
    int mode;

    private Command okCommand, backCommand;
    private TextField nameField;
    // Shows the server's answer
    private StringItem answerItem;
    // Reference to the midlet class
    private final BeachSurprise_M3 midlet;

    // The constructor
    NameForm(BeachSurprise_M3 instance) {
        super("Your name");

        midlet = instance;
        okCommand = new Command("OK", Command.SCREEN, 1);
        backCommand = new Command("Back", Command.BACK, 1);
        nameField = new TextField("Your name:", "", 8, TextField.ANY);
        answerItem = new StringItem(null, "");

        // Prefill with the player's name, else with the first name in savedNames
        if (midlet.playerName != null) {
            nameField.setString(midlet.playerName);
        } else if (midlet.savedNames.indexOf("::") != -1) {
            nameField.setString(midlet.savedNames.substring(0, midlet.savedNames.indexOf("::")));
        }

        addCommand(okCommand);
        addCommand(backCommand);
        append(nameField);
        append(answerItem);
        setCommandListener(this);
    }

    // Responds to form button clicks
    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {

            // An empty name is ignored and the form stays open.
            if (nameField.getString().length() == 0) {
                return;
            }

            if (mode == 1) {
                // Keep the name, so that the high-score form offers it first
                midlet.savedNames = nameField.getString() + "::";
                midlet.saveState();
                BeachSurprise_M3.state = 2;
                midlet.display.setCurrent(midlet.gameCanvas);
            } else {
                // The score is sent on a thread of its own, so the form does not wait for it
                new Thread(this).start();
            }
        } else if (c == backCommand) {
            BeachSurprise_M3.state = 2; // back to the menu
            midlet.display.setCurrent(midlet.gameCanvas);
        }
    }

    // Sends the name and score to the score server by HTTP POST and shows its one-line answer
    public void run() {
        HttpConnection connection = null;
        StringBuffer answer = new StringBuffer();
        try {
            connection = (HttpConnection) Connector.open(midlet.getAppProperty("Score-URL"));
            connection.setRequestMethod(HttpConnection.POST);
            DataOutputStream out = connection.openDataOutputStream();
            out.writeUTF(nameField.getString());
            out.writeInt(midlet.playerScore);
            out.close();

            InputStream in = connection.openInputStream();
            int ch;
            while ((ch = in.read()) != -1 && ch != '\n') {
                answer.append((char) ch);
            }
            in.close();
        } catch (Exception e) {
            answer = new StringBuffer("Sending failed");
        }
        try {
            connection.close();
        } catch (Exception e) {
        }
        answerItem.setText(answer.toString());
    }
}
