package app.session;

import app.tracks.RetrofitClient;

/** Wraps one track load with its output; finished once its data has all arrived. */
public final class ContactFilter {
    public final Resource info;
    public RetrofitClient output;
    public boolean finished;
    public long bufferedPositionUs;

    public ContactFilter(Resource info) {
        this.info = info;
    }

    public void finish() {
        finished = true;
    }
}
