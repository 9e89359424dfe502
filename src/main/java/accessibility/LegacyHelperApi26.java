package accessibility;

import com.pelrenor.app.db.BririVelState;

/**
 * The provider used from API 26 on; the lookups are the same as LegacyHelper's.
 */
public class LegacyHelperApi26 extends LegacyHelper {
    public LegacyHelperApi26(BririVelState provider) {
        super(provider);
    }
}
