// Stand-in for the media player's condition variable (the player library is not served): a gate threads wait on until it is opened.
package sync;

public class Gate {
    private boolean isOpen;

    /** Opens the gate; returns whether it was closed before. */
    public synchronized boolean open() {
        if (isOpen) {
            return false;
        }
        isOpen = true;
        notifyAll();
        return true;
    }

    /** Waits until the gate is open. */
    public synchronized void block() throws InterruptedException {
        while (!isOpen) {
            wait();
        }
    }

    public synchronized boolean close() {
        boolean wasOpen = isOpen;
        isOpen = false;
        return wasOpen;
    }
}
