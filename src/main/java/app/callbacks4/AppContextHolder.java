/*
 * Holds a Context: mode 1 keeps the given Context as is, and any other mode stores its application
 * context instead.
 */
package app.callbacks4;

public final class AppContextHolder {
    public final android.content.Context context;

    public AppContextHolder(android.content.Context context, int i) {
        switch (i) {
            case 1:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }
}
