// Stand-in for FirebaseApp as named by R8 (xh.g_2); Firebase is not served.
package xh;

public class g_2 {
    private static final java.util.Map<String, g_2> apps = new java.util.HashMap<>();

    public final String name;

    public g_2(String name) {
        this.name = name;
    }

    /** The app's context (FirebaseApp.getApplicationContext under its R8 name); set by whoever has one. */
    public android.content.Context a;

    /** FirebaseApp.checkNotDeleted under its R8 name: a stand-in app is never deleted. */
    public void a() {
    }

    /** FirebaseApp.isDataCollectionDefaultEnabled under its R8 name: off, as Firebase is not served. */
    public boolean j() {
        return false;
    }

    /** FirebaseApp.getInstance(name) under its R8 name: the app of that name, made on first use. */
    public static synchronized g_2 e(String name) {
        g_2 app = apps.get(name);
        if (app == null) {
            app = new g_2(name);
            apps.put(name, app);
        }
        return app;
    }
}
