package app.ads2;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsLogger;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Paid-event listeners of the waterfall's ads: each paid event is logged as an ad impression with
 * its value, under the ad's format and the waterfall's surface. One case per kind:
 * 0 a native ad, 1 an interstitial, 2 a rewarded interstitial (unitId = the ad unit it came from).
 * Kind 6 instead reads the event store's dropped-event counts (unitId = the store, waterfall = the
 * map to fill, ad = the row state) into a DroppedEvents.
 */
public final class ContactFilter implements OnPaidEventListener, xc.SchedulerImpl.CursorReader {
    public final Object unitId;
    public final Object waterfall;
    public final Object ad;
    public final int kind;

    public ContactFilter(Object unitId, Object waterfall, Object ad, int kind) {
        this.unitId = unitId;
        this.waterfall = waterfall;
        this.ad = ad;
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        String format;
        ResponseInfo info;
        switch (kind) {
            case 0:
                format = "native";
                info = ((NativeAd) ad).getResponseInfo();
                break;
            case 1:
                format = "interstitial";
                info = ((InterstitialAd) ad).getResponseInfo();
                break;
            case 2:
                format = "rewarded_interstitial";
                info = ((RewardedInterstitialAd) ad).getResponseInfo();
                break;
            default:
                return;
        }
        AdWaterfall session = (AdWaterfall) waterfall;
        String surface = session != null && session.banner instanceof String ? (String) session.banner : format;
        AnalyticsLogger.getInstance().logAdImpression(format, surface, (String) unitId, null, info, adValue);
    }

    /** Kind 6: rows (log_source, reason, events_dropped_count) grouped by log source. */
    @Override
    @SuppressWarnings("unchecked")
    public Object read(android.database.Cursor cursor) {
        java.util.Map<String, java.util.List<tc.DroppedEvents.Count>> bySource =
                (java.util.Map<String, java.util.List<tc.DroppedEvents.Count>>) waterfall;
        tc.DropReason[] reasons = tc.DropReason.values();
        while (cursor.moveToNext()) {
            String source = cursor.getString(0);
            int reason = cursor.getInt(1);
            tc.DropReason dropReason = reason >= 0 && reason < reasons.length ? reasons[reason] : tc.DropReason.REASON_UNKNOWN;
            java.util.List<tc.DroppedEvents.Count> counts = bySource.get(source);
            if (counts == null) {
                counts = new java.util.ArrayList<>();
                bySource.put(source, counts);
            }
            counts.add(new tc.DroppedEvents.Count(dropReason, cursor.getLong(2)));
        }
        return new tc.DroppedEvents(bySource);
    }
}
