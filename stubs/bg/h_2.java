// Stand-in for Google Play services measurement's SQLite storage (R8-renamed internal, bg.h_2 here): no database is open.
package bg;

public class h_2 extends uploads.UploadStore {
    /** The upload controller (zzpg) this component serves. */
    public final Object owner;

    public h_2(Object owner) {
        this.owner = owner;
        this.b_3 = owner instanceof com.google.android.gms.measurement.internal.zzpg ? ((com.google.android.gms.measurement.internal.zzpg) owner).scion : null;
    }

    /** The scion (zzic). */
    public Object b_3;

    /** Marks the component initialized. */
    public void p() {
    }

    /** Ends a stale transaction; none is open here. */
    public void A() {
    }

    /** checkOnWorkerThread */
    public void m() {
    }

    /** checkInitialized */
    public void o() {
    }

    /** Whether the database file exists; never here. */
    public boolean X() {
        return false;
    }

    /** The database; none is open in the stand-in. */
    public android.database.sqlite.SQLiteDatabase f0() {
        throw new IllegalStateException("no measurement database in the stand-in");
    }
}
