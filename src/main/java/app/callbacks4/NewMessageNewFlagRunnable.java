/*
 * Carries one boolean to a static NewMessageNew handler at a later time. A non-zero mode calls
 * onFlagReset and mode 0 calls onFlagChanged.
 */
package app.callbacks4;

import com.pelrenor.app.feature_sms.NewMessageNew;

public final class NewMessageNewFlagRunnable implements Runnable {
    public final int mode;

    /**
     * This value is passed unchanged to whichever handler runs.
     */
    public final boolean flag;

    public final NewMessageNew screen;

    public NewMessageNewFlagRunnable(NewMessageNew screen, boolean flag, int mode) {
        super();
        this.mode = mode;
        this.screen = screen;
        this.flag = flag;
    }

    public void run() {
        int mode = this.mode;
        if(mode != 0) {
            NewMessageNew.onFlagReset(this.screen, this.flag);
        }
        else {
            NewMessageNew.onFlagChanged(this.screen, this.flag);
        }
    }
}
