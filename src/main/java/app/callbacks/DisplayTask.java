package app.callbacks;

import config.ProduceFileConfig;
import com.unity3d.ads.adplayer.FullScreenWebViewDisplay;
import inboxItem.AdTask;

public final class DisplayTask extends AdTask {

    public final int kind;

    public DisplayTask(boolean initiallyHit, int kind) {
        super(initiallyHit);
        this.kind = kind;
    }

    /**
     * Always starts hit with kind 2, the only kind run() acts on.
     */
    public DisplayTask(ProduceFileConfig config) {
        super(true);
        this.kind = 2;
    }

    private void repaint() {
    }

    private void relayout() {
    }

    private void refresh() {
    }

    @Override
    public void run() {
        // Any kind other than 2 makes run() a no-op.
        switch (kind) {
            case 2 -> FullScreenWebViewDisplay.N(this);
        }
    }
}
