package app.dispatch2;

/**
 * Small value holder shared by several flows; the last constructor argument names the use.
 * Use 7: the sign-in entry's classification of typed input (kind 1 e-mail with its text, 2 phone
 * number with its MobileNumber, 3 invalid).
 */
public class UserProfileData {
    public int kind;
    public Object text;
    public Object number;
    public int mode;
    /** As a store user-profile response builder: the request, its status code and the auth code. */
    public Object requestId;
    public int requestStatus;
    public Object userProfileAccessAuthCode;
    /** As a product request: the key it is sent under and the product's details. */
    public Object key;
    public Object details;

    /** As a map builder (mode 4): the entries added so far, in order. */
    public java.util.LinkedHashMap<Object, Object> entries;

    /** A map builder sized for about expectedSize entries (mode 4). */
    public UserProfileData(int expectedSize) {
        this.mode = 4;
        this.entries = new java.util.LinkedHashMap<>(Math.max(expectedSize, 1) * 2);
    }

    /** Adds a media period and the timeline it belongs to; a period added again keeps its first place. */
    public UserProfileData addPeriod(Object period, Object timeline) {
        entries.put(period, timeline);
        return this;
    }

    /** The read-only map of the periods added. */
    public collections.ImmutableMap build() {
        return collections.ImmutableMap.copyOf(entries);
    }

    public UserProfileData(int kind, Object text, Object number, int mode) {
        this.kind = kind;
        this.text = text;
        this.number = number;
        this.mode = mode;
    }

    /** Use 3: a response profile, its source (a ContactUsSendListener), target and label. */
    public Object source;
    public Object target;
    public Object label;

    public UserProfileData(Object source, Object target, String label, int mode) {
        this.source = source;
        this.target = target;
        this.label = label;
        this.mode = mode;
    }
}
