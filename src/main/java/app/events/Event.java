package app.events;

/** An event the survey tracker reports: its kind (0 = crash), name, api key and optional details. */
public class Event {
    public final int kind;
    public final String name;
    public final String apiKey;
    public String details;

    public Event(int kind, String name, String apiKey) {
        this.kind = kind;
        this.name = name;
        this.apiKey = apiKey;
    }

    @Override
    public String toString() {
        return name + "|" + apiKey + (details != null ? "|" + details : "");
    }
}
