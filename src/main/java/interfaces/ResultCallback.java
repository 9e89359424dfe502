package interfaces;

/** Told whether the permissions asked for were granted. */
public interface ResultCallback {
    void onResult(boolean granted);
}
