// Stand-in for the audio recorder library's recording task (R8 name mh.z): the loop that pulls audio
// from the source into the output stream. Audio capture is not served, so kind 11 records nothing
// and the file keeps only the header written when recording stops.
package mh;

public final class z implements Runnable {
    public final Object owner;
    public final int kind;

    public z(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
