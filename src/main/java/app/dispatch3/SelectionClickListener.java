package app.dispatch3;

/** The media information of a player's current item, as chosen by the user: title and artist. */
public final class SelectionClickListener {
    public final String title;
    public final String artist;

    public SelectionClickListener(String title, String artist) {
        this.title = title;
        this.artist = artist;
    }
}
