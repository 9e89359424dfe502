package app.status;

/** Posts the primary or the secondary follow-up task. */
public interface StatusCallbacks {
    void postPrimaryTask();

    void postSecondaryTask();
}
