/*
 * Draws every screen of a state-driven menu and handles its keys, with all state kept in static
 * and instance fields of BeachSurprise_M3 that other displayables also read and write. paint first
 * clears to white, then switches on the shared state value to draw one screen, then paints a black
 * strip across the bottom. keyPressed reads the same state, menuIndex and levelIndex values,
 * changes them, and passes the display to mainCanvas, ScoreForm, NameForm or setupForm, or ends
 * the midlet. Animation depends on paint being called again and again, because tick advances once
 * per paint in the animated states, so all timing is counted in frames.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 *
 * GameCanvas.java
 *
 * The GameCanvas class handles the game painting.
 *
 */

public final class GameCanvas extends Canvas {

    // A reference to the midlet class
    private final BeachSurprise_M3 midlet;

    // Constructor for the canvas
    public GameCanvas(BeachSurprise_M3 instance) {

        midlet = instance;

        // The screen size is fixed at 240x320 rather than read from the canvas, and every layout
        // below assumes it. The menu centre becomes menuX 120 and menuY 160, so menu rows start
        // from menuY / 2 = 80.
        BeachSurprise_M3.screenWidth = 240;
        BeachSurprise_M3.screenHeight = 320;
        midlet.menuX = BeachSurprise_M3.screenWidth / 2;
        midlet.menuY = BeachSurprise_M3.screenHeight / 2;
    }

    // This is the main method for painting the screens.
    // Basically it consists of a big switch structure for each screen.
    public final void paint(Graphics g) {

        int i;

        // Clear the whole screen to white before every state, so any state that draws
        // nothing still leaves no stale pixels.
        g.setColor(0xffffff);
        g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
        // The state field is static on the midlet and is also set by ScoreForm and by keyPressed.
        // Any value without a case here, such as 16 or 20, gets only the white clear and the
        // bottom strip.
        switch (BeachSurprise_M3.state) {


            // display the logo with a loading bar
            case 0:
                g.setColor(0x000000);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                // The bar grows 5 px per frame. For a logo 100 px wide, it fills after 20 paints,
                // and then the branch below runs.
                BeachSurprise_M3.tick += 5;
                g.drawImage(midlet.logo, BeachSurprise_M3.screenWidth / 2, BeachSurprise_M3.screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
                g.setColor(0xFFFFFF);
                // The white track is as wide as the logo and 5 px tall, at three quarters of the
                // screen height (y 240). The blue bar on top of it uses tick as its width.
                g.fillRect(BeachSurprise_M3.screenWidth / 2 - midlet.logo.getWidth() / 2, 3 * BeachSurprise_M3.screenHeight / 4, midlet.logo.getWidth(), 5);
                g.setColor(0x0000ff);
                g.fillRect(BeachSurprise_M3.screenWidth / 2 - midlet.logo.getWidth() / 2, 3 * BeachSurprise_M3.screenHeight / 4, BeachSurprise_M3.tick, 5);
                // Once the bar is full, tick is reset for the title screen's blink timer and music
                // starts. Any exception from the player is ignored, so the game goes on silently.
                if (BeachSurprise_M3.tick >= midlet.logo.getWidth()) {
                    BeachSurprise_M3.tick = 0;
                    BeachSurprise_M3.state = 1;
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }
                break;

            case 1:

                // Here tick runs 1 to 11 and then resets to 0. Since the cursor is hidden when
                // tick % 10 is 8 or 9, it is off for 2 frames in every 11.
                BeachSurprise_M3.tick++;
                g.setColor(0x63ffff);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                // Layers are drawn back to front: sky fill, background, cloud, palm, then
                // foreground over them all.
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 51, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.palm, 19, 145, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);
                if (BeachSurprise_M3.tick % 10 < 8) {
                    g.drawImage(midlet.blinkCursor, BeachSurprise_M3.screenWidth / 2, BeachSurprise_M3.screenHeight - 15 - 20, Graphics.TOP | Graphics.HCENTER);
                }
                if (BeachSurprise_M3.tick > 10) {
                    BeachSurprise_M3.tick = 0;
                }

                break;

            case 2:
                // Because this runs on every menu frame, the credits screen always starts from
                // scrollY 310 when it is entered from the menu.
                midlet.scrollY = 310;

                try {
                    // Music is stopped on every menu frame, and failures are ignored.
                    midlet.player.stop();
                } catch (Exception e) {
                }
                g.setColor(0x63ffff);
                g.fillRect(0, 0, 176, 208);
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);

                // While a game is marked as started, item 0 reads "Start Game". The level menu's
                // third item sets it back to "Continue".
                if (BeachSurprise_M3.gameStarted == 1) {
                    midlet.menuItems[0] = "Start Game";
                }

                // tick is not advanced in this state, so this only clears a value left over from
                // another screen.
                if (BeachSurprise_M3.tick > 10) {
                    BeachSurprise_M3.tick = 0;
                }

                // Rows are 26 px apart. The icon sits against the right edge and the text at x
                // menuX + 62 = 182. For example, row 2 has its icon top at y 80 + 52 + 15 = 147
                // and its text at y 83 + 52 + 22 = 157.
                for (i = 0; i < midlet.menuItems.length; i++) {
                    if (i == BeachSurprise_M3.menuIndex) {
                        g.drawImage(midlet.selectedIcon, BeachSurprise_M3.screenWidth - midlet.selectedIcon.getWidth(), midlet.menuY / 2 + i * 26 + 15, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(midlet.normalIcon, BeachSurprise_M3.screenWidth - midlet.normalIcon.getWidth(), midlet.menuY / 2 + i * 26 + 15, Graphics.LEFT | Graphics.TOP);
                    }
                    Text.draw(g, midlet.menuItems[i], midlet.menuX + 62, (midlet.menuY / 2 + 3) + i * 26 + 22, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                    // The full-screen clip is reset after every Text.draw, so later drawing does
                    // not depend on the clip that call leaves.
                    g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                }

                break;

            case 3:
                // tick is never reset in this state and grows each frame. Only tick % 10 matters,
                // so the cursor blinks off for 2 frames in every 10.
                BeachSurprise_M3.tick++;
                g.setColor(0xccffff);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);
                // The heading layout is shared by states 3, 5, 6 and 7: icon at (105, 100) and
                // title text at x 165, y 110. Each screen picks a different menuItems entry as its
                // title.
                g.drawImage(midlet.selectedIcon, BeachSurprise_M3.screenWidth / 2 - 15, 100, Graphics.LEFT | Graphics.TOP);
                Text.draw(g, midlet.menuItems[1], (BeachSurprise_M3.screenWidth / 2 - 35) + 80, 110, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.setColor(0x000000);

                // The loop counter is the midlet field rowIndex. Lines are 15 px apart, starting
                // at y 156 and x 166.
                for (midlet.rowIndex = 0; midlet.rowIndex < midlet.infoLines.length; midlet.rowIndex++) {
                    Text.draw(g, midlet.infoLines[midlet.rowIndex], (BeachSurprise_M3.screenWidth / 2 - 35) + 1 + 80, midlet.rowIndex * 15 + 155 + 1, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                    g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);

                }


                if (BeachSurprise_M3.tick % 10 < 8) {
                    g.drawImage(midlet.blinkCursor, BeachSurprise_M3.screenWidth / 2, BeachSurprise_M3.screenHeight - 15 - 20, Graphics.TOP | Graphics.HCENTER);
                }

                break;

            case 5: {

                BeachSurprise_M3.tick++;
                g.setColor(0xccffff);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.selectedIcon, BeachSurprise_M3.screenWidth / 2 - 15, 100, Graphics.LEFT | Graphics.TOP);
                Text.draw(g, midlet.menuItems[3], (BeachSurprise_M3.screenWidth / 2 - 35) + 80, 110, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.setColor(0x000000);

                // Row 0 is the "Name"/"Score" header, and rows 1 to 5 are the five table entries.
                // The six rows are 20 px apart, from y 155 down to y 255.
                String[] labels = {"", "", "", "", "", ""};
                String[] names = {"Name", midlet.names[0], midlet.names[1],
                    midlet.names[2], midlet.names[3], midlet.names[4]};
                // Concatenating with "" turns each int score into text for Text.draw.
                String[] scores = {"Score", "" + midlet.scores[0], "" + midlet.scores[1],
                    "" + midlet.scores[2], "" + midlet.scores[3], "" + midlet.scores[4]};

                g.setColor(0x000000);

                for (int x = 0; x < names.length; x++) {

                    // The three columns start at x 95, 130 and 200. The first column holds only
                    // empty strings.
                    Text.draw(g, labels[x], 95, 155 + x * 20, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                    Text.draw(g, names[x], 130, 155 + x * 20, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                    Text.draw(g, scores[x], 200, 155 + x * 20, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                    g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);

                }

                if (BeachSurprise_M3.tick % 10 < 8) {
                    g.drawImage(midlet.blinkCursor, BeachSurprise_M3.screenWidth / 2, BeachSurprise_M3.screenHeight - 15 - 20, Graphics.TOP | Graphics.HCENTER);
                }
                break;
            }

            // This confirmation screen has no tick and no cursor. In this state FIRE does nothing,
            // the left soft key opens setupForm, and the right soft key returns to the menu.
            case 6:
                g.setColor(0xccffff);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.selectedIcon, BeachSurprise_M3.screenWidth / 2 - 15, 100, Graphics.LEFT | Graphics.TOP);
                Text.draw(g, midlet.menuItems[4], (BeachSurprise_M3.screenWidth / 2 - 35) + 80, 110, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);

                for (i = 0; i < midlet.choiceLines.length; i++) {
                    Text.draw(g, midlet.choiceLines[i], (BeachSurprise_M3.screenWidth / 2 - 35) + 80, 155 + i * 15, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                }
                // "Yes" sits over the left soft key at x 14 and "No" at x 228, both at y 288.
                Text.draw(g, "Yes", 14, BeachSurprise_M3.screenHeight - 12 - 20, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                Text.draw(g, "No", BeachSurprise_M3.screenWidth - 12, BeachSurprise_M3.screenHeight - 12 - 20, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                break;

            case 7:
                BeachSurprise_M3.tick++;
                g.setColor(0xccffff);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.selectedIcon, BeachSurprise_M3.screenWidth / 2 - 15, 100, Graphics.LEFT | Graphics.TOP);
                Text.draw(g, midlet.menuItems[5], (BeachSurprise_M3.screenWidth / 2 - 35) + 80, 110, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));

                // Credits move up 3 px per frame. Line i has its top at scrollY + i * 15.
                midlet.scrollY = midlet.scrollY - 3;

                for (i = 0; i < midlet.creditLines.length; i++) {
                    // Only lines whose top lies in the 120 px band from 135 up to, but not
                    // including, 255 are drawn, which gives a scrolling window.
                    if (midlet.scrollY + i * 15 >= 135 && midlet.scrollY + i * 15 < 255) {
                        Text.draw(g, midlet.creditLines[i], (BeachSurprise_M3.screenWidth / 2 - 35) + 80, midlet.scrollY + i * 15, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                    }
                }


                g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                if (midlet.scrollY <= 90 - midlet.creditLines.length * 15) {
                    midlet.scrollY = 270;
                }

                if (BeachSurprise_M3.tick % 10 < 8) {
                    g.drawImage(midlet.blinkCursor, BeachSurprise_M3.screenWidth / 2, BeachSurprise_M3.screenHeight - 15 - 20, Graphics.TOP | Graphics.HCENTER);
                }
                break;

            // States 8 and 13 show only black. FIRE in either of them is ignored by keyPressed.
            case 8:
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.setColor(0xffff00);
                break;

            case 9:

                // The level menu has no sky fill, so any gap in the images shows the white clear.
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);

                // Rows are 30 px apart. The icon top is at y 158 + 30i and the text is at x 180, y
                // 168 + 30i. The selection is levelIndex, which keyPressed wraps at both ends.
                for (i = 0; i < midlet.levelItems.length; i++) {
                    if (i == BeachSurprise_M3.levelIndex) {
                        g.drawImage(midlet.selectedIcon, BeachSurprise_M3.screenWidth - midlet.selectedIcon.getWidth(), midlet.menuY / 2 + i * 30 + 78, Graphics.LEFT | Graphics.TOP);
                    } else {
                        g.drawImage(midlet.normalIcon, BeachSurprise_M3.screenWidth - midlet.normalIcon.getWidth(), midlet.menuY / 2 + i * 30 + 78, Graphics.LEFT | Graphics.TOP);
                    }
                    Text.draw(g, midlet.levelItems[i], midlet.menuX + 60, (midlet.menuY / 2 + 2) + (i * 30) + 86, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                    g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                }

                break;

            case 10:

                // Reaching this screen marks a game as started. Until the level menu's "Main Menu"
                // clears it, the menu shows "Start Game" for item 0, and choosing it saves state
                // first.
                BeachSurprise_M3.gameStarted = 1;
                // tick is never reset here, so only its value modulo 10 matters for the blink.
                BeachSurprise_M3.tick++;

                // start is called on every frame while sound is on. Exceptions are ignored, so
                // missing audio does not stop the screen.
                if (midlet.soundOn) {
                    try {
                        midlet.player.start();
                    } catch (Exception e) {
                    }
                }
                g.setColor(0xccffff);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                g.setColor(0x000000);
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);

                // Only the first digitCount results are copied. Their order is reversed, so
                // digits[digitCount-1] becomes shownDigits[0], and each copied result is zeroed.
                midlet.digitCount = midlet.splitDigits(midlet.resultScore);
                // copy the results in reverse order and clear them
                for (i = midlet.digitCount - 1; i >= 0; i--) {
                    midlet.shownDigits[midlet.digitCount - 1 - i] = midlet.digits[i];
                    // Zeroing leaves digits clear after each frame. splitDigits fills it again on
                    // the next paint.
                    midlet.digits[i] = 0;
                }
                // The frame is drawn before the digits so the digit images land on top of it.
                g.drawImage(midlet.digitFrame, 127, 221, Graphics.LEFT | Graphics.TOP);


                // Digits are 22 px apart. With digitOffset 0, digit 0 is centred at x 127, the left
                // edge of the frame. Values outside 0-9 draw nothing.
                for (i = 0; i < midlet.digitCount; i++) {


                    // The centre x reduces to 127 + digitOffset + 22i, with the top at y 250. For
                    // example, with offset 0 the third digit (i 2) is centred at x 171.
                    if (midlet.shownDigits[i] == 0) {
                        g.drawImage(midlet.symbol0, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 1) {
                        g.drawImage(midlet.symbol1, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 2) {
                        g.drawImage(midlet.symbol2, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 3) {
                        g.drawImage(midlet.symbol3, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 4) {
                        g.drawImage(midlet.symbol4, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 5) {
                        g.drawImage(midlet.symbol5, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 6) {
                        g.drawImage(midlet.symbol6, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 7) {
                        g.drawImage(midlet.symbol7, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 8) {
                        g.drawImage(midlet.symbol8, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    } else if (midlet.shownDigits[i] == 9) {
                        g.drawImage(midlet.symbol9, (65 + midlet.digitOffset + i * 22) + 32 + 30, 250, Graphics.TOP | Graphics.HCENTER);
                    }



                }
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
                // The title image is centred at x 160 with its top at y 65.
                g.drawImage(midlet.titleImage, (BeachSurprise_M3.screenWidth / 2 + 40), 65, Graphics.TOP | Graphics.HCENTER);
                if (BeachSurprise_M3.tick % 10 < 8) {
                    g.drawImage(midlet.blinkCursor, BeachSurprise_M3.screenWidth / 2, BeachSurprise_M3.screenHeight - 15 - 20, Graphics.TOP | Graphics.HCENTER);
                }

                break;

            case 13:
                g.setColor(0x000000);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                break;

            case 14:

                // The black fill only shows where the images below leave gaps.
                g.setColor(0, 0, 0);
                g.fillRect(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);

                g.setColor(0, 0, 0);
                g.drawImage(midlet.background, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.cloud, 85, 0, Graphics.LEFT | Graphics.TOP);
                g.drawImage(midlet.foreground, 0, 0, Graphics.LEFT | Graphics.TOP);
                try {
                    // Music is stopped on every frame of the submit prompt, and failures are
                    // ignored.
                    midlet.player.stop();
                } catch (Exception e) {
                }


                // The nine lines of text start at x 170 and sit 15 px apart, from y 100 to y 220.
                Text.draw(g, "Submit your score", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 100, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "to compete with", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 115, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "gamers all round", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 130, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "the globe.(This", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 145, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "feature will", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 160, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "depend on carrier", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 175, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "networks and", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 190, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "handset", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 205, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);
                Text.draw(g, "compatibility.)", (BeachSurprise_M3.screenWidth / 2 - 30) + 80, 220, Graphics.LEFT | Graphics.TOP, 0, Text.bodyFont);

                // Left soft key ("Yes") opens a new NameForm, and right soft key ("No") returns to
                // the menu.
                Text.draw(g, "Yes", 14, BeachSurprise_M3.screenHeight - 12 - 20, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);
                Text.draw(g, "No", BeachSurprise_M3.screenWidth - 12, BeachSurprise_M3.screenHeight - 12 - 20, Graphics.LEFT | Graphics.TOP, 0, Text.titleFont);

                g.setClip(0, 0, BeachSurprise_M3.screenWidth, BeachSurprise_M3.screenHeight);
                break;


        }
        // Every state ends with a black 20 px strip over y 300 to 319. The clip is widened first,
        // past the 320 px height, so no clip left by a state can cut the strip.
        g.setClip(0, 0, BeachSurprise_M3.screenWidth, 400);
        g.setColor(0x000000);
        g.fillRect(0, 300, BeachSurprise_M3.screenWidth, 20);
    }

    public final void keyPressed(int keyCode) {


        // getGameAction maps the device key to an action. The number keys 2, 8 and 5 are also
        // checked by raw code, so either kind of key works.
        int gameAction = getGameAction(keyCode);
        // UP, or the '2' key, moves the selection up and wraps from the first item to the last;
        // DOWN, or '8', moves it down.
        if(gameAction == UP || keyCode == KEY_NUM2){

            // The selection wraps. With n items, UP from index 0 goes to n - 1.
            if (BeachSurprise_M3.state == 2) {
                --BeachSurprise_M3.menuIndex;
                if (BeachSurprise_M3.menuIndex < 0) {
                    BeachSurprise_M3.menuIndex = midlet.menuItems.length - 1;
                }
            }

            if (BeachSurprise_M3.state == 9) {
                --BeachSurprise_M3.levelIndex;
                if (BeachSurprise_M3.levelIndex < 0) {
                    BeachSurprise_M3.levelIndex = midlet.levelItems.length - 1;
                }
            }
        }
        else if(gameAction == DOWN || keyCode == KEY_NUM8){

            // DOWN past the last item goes back to 0.
            if (BeachSurprise_M3.state == 2) {
                ++BeachSurprise_M3.menuIndex;
                if (BeachSurprise_M3.menuIndex > midlet.menuItems.length - 1) {
                    BeachSurprise_M3.menuIndex = 0;
                }
            }

            if (BeachSurprise_M3.state == 9) {

                ++BeachSurprise_M3.levelIndex;

                if (BeachSurprise_M3.levelIndex > midlet.levelItems.length - 1) {
                    BeachSurprise_M3.levelIndex = 0;
                }

            }
        }
        else if(gameAction == FIRE||keyCode == KEY_NUM5){
            // FIRE in states 8, 13 and 6 is caught by this branch but does nothing, so only state
            // 10 acts here.
            if (BeachSurprise_M3.state == 10 || BeachSurprise_M3.state == 8 || BeachSurprise_M3.state == 13 || BeachSurprise_M3.state == 6) {
                if (BeachSurprise_M3.state == 10) {

                    // Scores that reach playerScore at every one of the five places mean the result
                    // does not make the table. The player goes straight to the submit prompt;
                    // otherwise the name form is opened.
                    if (midlet.scores[0] >= midlet.playerScore && midlet.scores[1] >= midlet.playerScore && midlet.scores[2] >= midlet.playerScore && midlet.scores[3] >= midlet.playerScore && midlet.scores[4] >= midlet.playerScore) {
                        // The canvas is set as current again, since this branch can follow a form
                        // having been shown.
                        BeachSurprise_M3.state = 14;
                        midlet.display.setCurrent(midlet.gameCanvas);
                    } else {
                        // A new ScoreForm is built on each use, so its constructor reads
                        // savedNames again and pre-fills the name field.
                        midlet.submitted = false;
                        midlet.scoreForm = new ScoreForm(midlet);
                        midlet.display.setCurrent(midlet.scoreForm);
                    }
                }
            } else {
                // Any FIRE on the title screen opens the menu.
                if (BeachSurprise_M3.state == 1) {
                    BeachSurprise_M3.state = 2;
                } else if (BeachSurprise_M3.state == 2) {
                    if (BeachSurprise_M3.menuIndex == 0) {
                        // Item 0 switches to state 20 and hands the display to mainCanvas. When a
                        // game is marked started, saveState runs before the switch.
                        BeachSurprise_M3.state = 20;
                        if (BeachSurprise_M3.gameStarted == 1) {
                            midlet.saveState();
                        }
                        midlet.display.setCurrent(midlet.mainCanvas);
                    } else {
                        if (BeachSurprise_M3.menuIndex == 2) {
                            // The label and the soundOn flag flip together. soundOn decides
                            // whether state 10 restarts the music.
                            midlet.menuItems[2] = midlet.menuItems[2] == "Sound ON" ? "Sound OFF" : "Sound ON";
                            midlet.soundOn = !midlet.soundOn;
                        } else if (BeachSurprise_M3.menuIndex == 4) {
                            // The order of the tests matters: items 4 and 5 are matched before the
                            // last-item exit check. Items not matched here go to state index + 2,
                            // so item 1 gives 3 (info) and item 3 gives 5 (scores).
                            BeachSurprise_M3.state = 6;
                        } else if (BeachSurprise_M3.menuIndex == 5) {
                            BeachSurprise_M3.state = 7;
                        } else if (BeachSurprise_M3.menuIndex == midlet.menuItems.length - 1) {
                            // destroyApp runs before notifyDestroyed, so the midlet's cleanup
                            // happens before it ends.
                            midlet.destroyApp(false);
                            midlet.notifyDestroyed();
                        } else {
                            BeachSurprise_M3.state = BeachSurprise_M3.menuIndex + 2;
                        }
                    }
                } else if (BeachSurprise_M3.state == 9) {
                    // Level items 0 and 1 both resume on mainCanvas in state 20, with item 1
                    // saving first. Item 2 goes back to the main menu and item 3 exits.
                    if (BeachSurprise_M3.levelIndex == 0) {
                        BeachSurprise_M3.state = 20;
                        midlet.display.setCurrent(midlet.mainCanvas);
                    } else if (BeachSurprise_M3.levelIndex == 1) {
                        midlet.saveState();
                        BeachSurprise_M3.state = 20;
                        midlet.display.setCurrent(midlet.mainCanvas);
                    } else if (BeachSurprise_M3.levelIndex == 2) {
                        BeachSurprise_M3.state = 2;
                        // Resetting the label and clearing gameStarted means FIRE on menu item 0
                        // later skips saveState.
                        midlet.menuItems[0] = "Continue";
                        BeachSurprise_M3.gameStarted = 0;
                    } else if (BeachSurprise_M3.levelIndex == 3) {
                        midlet.destroyApp(false);
                        midlet.notifyDestroyed();
                    }
                } else {

                    if (BeachSurprise_M3.state == 6) {
                        try {
                            midlet.setupForm.mode = 1;
                            BeachSurprise_M3.state = 16;
                            midlet.display.setCurrent(midlet.setupForm);
                        } catch (Exception e) {
                            System.out.println(e);
                        }
                    } else if (BeachSurprise_M3.state == 3 || BeachSurprise_M3.state == 5 || BeachSurprise_M3.state == 7) {
                        // On the info, score and credits screens, FIRE returns to the menu.
                        BeachSurprise_M3.state = 2; // back to the menu
                    }
                }

            }
        }
        else if (keyCode == KEY_STAR || keyCode == -6 || keyCode == 21 || keyCode == -21) {
            // The left soft key is matched by KEY_STAR and the raw codes -6, 21 and -21. If
            // setupForm is null, the exception is caught and printed, and the state stays 6
            // because the mode assignment throws first.
            if (BeachSurprise_M3.state == 6) {

                try {
                    midlet.setupForm.mode = 1;
                    BeachSurprise_M3.state = 16;
                    midlet.display.setCurrent(midlet.setupForm);
                } catch (Exception e) {
                    System.out.println(e);
                }
            } else {
                if (BeachSurprise_M3.state == 14) {

                    // A new NameForm is built on each press and takes the display.
                    midlet.submitForm = new NameForm(midlet);
                    midlet.display.setCurrent(midlet.submitForm);
                }
            }
        }
        else if (keyCode == KEY_POUND || keyCode == -7 || keyCode == 22 || keyCode == -22) {
            // The right soft key is matched by KEY_POUND and the raw codes -7, 22 and -22. From
            // state 6 it only changes the state, because this canvas is already showing.
            if (BeachSurprise_M3.state == 6) {
                BeachSurprise_M3.state = 2;
            } else {
                if (BeachSurprise_M3.state == 14) {
                    BeachSurprise_M3.state = 2; // back to the menu
                    // The state changes to the menu while gameCanvas is still set as the display.
                    midlet.display.setCurrent(midlet.gameCanvas);
                }
            }
        }

    }
}
