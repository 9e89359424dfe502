package app.dispatch;

public class ParamsBuilder {
    // ---- the chat input bar, as the schedule panel reaches it ----

    /** The root of the chat screen (a ConstraintLayout). */
    public Object root;
    /** The schedule button of the input bar (an ImageView). */
    public Object scheduleIcon;
    /** The message field (an EditText). */
    public Object messageInput;
    /** The input bar (a LinearLayout). */
    public Object inputBar;

    // ---- the eSIM management screen (kind 2) ----

    public int kind;
    public Object rootLayout;
    public Object browseButton;
    public Object emptyState;
    public Object faqList;
    public Object loadingCard;
    public Object loadingHalo;
    public Object dataList;
    public Object sectionTitle;
    public Object swipeRefresh;

    // ---- an event being built for the transport runtime (kind 4) ----
    public java.util.Map<String, String> extras;
    public long eventMillis;
    public long uptimeMillis;
    public String transportName;
    public runtime.EncodedData payload;
    public Integer code;
    public Integer productId;

    public ParamsBuilder(int kind) {
        this.kind = kind;
    }

    /** The event built from the fields set above; transport name, payload and extras are required. */
    public runtime.InternalEvent build() {
        if (transportName == null || payload == null || extras == null) {
            throw new IllegalStateException("Missing required properties of the event");
        }
        return new runtime.InternalEvent(transportName, code, payload, eventMillis, uptimeMillis, extras, productId);
    }

    public ParamsBuilder() {
    }

    /** The eSIM management screen's views; root is also its rootLayout. */
    public ParamsBuilder(Object root, Object browseButton, Object emptyState, Object faqList, Object loadingCard,
                         Object loadingHalo, Object dataList, Object sectionTitle, Object swipeRefresh,
                         Object rootLayout, int kind) {
        this.kind = kind;
        this.root = root;
        this.browseButton = browseButton;
        this.emptyState = emptyState;
        this.faqList = faqList;
        this.loadingCard = loadingCard;
        this.loadingHalo = loadingHalo;
        this.dataList = dataList;
        this.sectionTitle = sectionTitle;
        this.swipeRefresh = swipeRefresh;
        this.rootLayout = rootLayout;
    }
}
