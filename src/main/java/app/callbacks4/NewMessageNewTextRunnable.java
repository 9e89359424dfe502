/*
 * Defers a string action on NewMessageNew. A non-zero mode passes the string to handleText, and
 * mode 0 opens it as a URL through Navigator.openUrl.
 */
package app.callbacks4;

import app.callbacks.Navigator;

import com.pelrenor.app.feature_sms.NewMessageNew;

public final class NewMessageNewTextRunnable implements Runnable {
    public final int mode;

    /**
     * The same string serves as the handled text or the URL, depending on mode.
     */
    public final String text;

    public final NewMessageNew screen;

    public NewMessageNewTextRunnable(NewMessageNew screen, String text, int mode) {
        super();
        this.mode = mode;
        this.screen = screen;
        this.text = text;
    }

    public void run() {
        int mode = this.mode;
        String macroId = this.text;

        NewMessageNew screen = this.screen;
        if(mode != 0) {
            screen.handleText(macroId);
        }
        else {
            Navigator.openUrl(screen, macroId);
        }
    }
}
