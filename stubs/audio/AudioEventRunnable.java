// Stand-in for the media player's audio event lambda group (R8-renamed): kind 7 reports an audio sink error.
package audio;

public class AudioEventRunnable implements Runnable {
    private final AudioRenderer.EventDispatcher dispatcher;
    private final Exception error;

    public AudioEventRunnable(AudioRenderer.EventDispatcher dispatcher, Exception error, int kind) {
        this.dispatcher = dispatcher;
        this.error = error;
    }

    @Override
    public void run() {
        dispatcher.lastSinkError = error;
    }
}
