/*
 * Keeps a single rewarded-ad preload running under the fixed key "reward_ad", walking through a
 * merged list of ad unit ids. refresh rebuilds state when the id lists change, advances past a
 * failed id, and starts a preload for the id at index. The generation counter is bumped whenever a
 * preload is dropped or started. RewardedPreloadCallback compares it, so late events from older
 * preloads are ignored; that callback also sets loaded on failure. A full pass with no fill
 * records a no-fill in the backoff gate, which later non-retry calls respect.
 */
package app.ads2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.preload.PreloadConfiguration;
import com.google.android.gms.ads.rewarded.RewardedAdPreloader;

import app.callbacks.AdWaterfall;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;

import app.contacts2.ExceptionFormatter;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

public final class RewardedPreloadManager
{
    /**
     * Records a no-fill after a whole list fails and is reset whenever a preload succeeds.
     */
    public final AdNoFillBackoff gate = new AdNoFillBackoff("rewarded_video_prefetch");
    public List ids = Collections.EMPTY_LIST;
    public List serverIds = Collections.EMPTY_LIST;
    public String currentId;
    public int index;
    public int generation;
    public boolean loaded;
    public AdWaterfall tracker;

    // Server-supplied ids run first (tagged "server"), then the locally bundled
    // ones ("local"), moving to the next id after each preload failure.
    public final void refresh(List serverIds, List localIds, boolean retry) {
        // De-duplicate and order by priority: server ids first, then any local
        // id that did not come from the server.
        AbstractCollection set = new LinkedHashSet(serverIds);
        // Example: server [A, B] and local [B, C] merge to [A, B, C].
        set.addAll(localIds);
        ArrayList merged = new ArrayList(set);
        // A change in the server ids alone also restarts, because it can change which ids are
        // tagged "server".
        if (!merged.equals(ids) || !serverIds.equals(this.serverIds)) {
            // The id list changed: bump generation (kills stale callbacks) and
            // start over with the newly supplied ids.
            generation++;
            if (currentId != null) {
                RewardedAdPreloader.destroy("reward_ad");
            }
            currentId = null;
            loaded = false;
            tracker = null;
            this.serverIds = Collections.EMPTY_LIST;
            index = 0;
            ids = merged;
            ArrayList l = new ArrayList(serverIds.size());
            Iterator iterator = serverIds.iterator();
            while (iterator.hasNext()) {
                ExceptionFormatter.addNext(iterator, l);
            }
            this.serverIds = Collections.unmodifiableList(l);
        }
        if (currentId != null) {
            if (!loaded) return; // preload pending or succeeded
            if (currentId != null && RewardedAdPreloader.isAdAvailable(
                    "reward_ad")) return; // already cached
            generation++; // previous preload failed: move on to the next id
            if (currentId != null) {
                RewardedAdPreloader.destroy("reward_ad");
            }
            currentId = null;
            loaded = false;
            tracker = null;
            // Example: with ids [A, B] and index 1 failing, index becomes 2 and wraps to 0. A
            // no-fill is recorded and nothing starts on this call.
            if (++index >= ids.size()) {
                index = 0;
                gate.recordNoFill();
                return;
            }
        }
        if (ids.isEmpty()) return;
        // A retry call ignores the backoff gate.
        if (!retry && gate.isBackingOff()) return;

        String adId = (String) ids.get(index);
        currentId = adId;
        loaded = false;
        int gen = ++generation;
        String src = this.serverIds.contains(adId) ? "server" : "local";
        AdWaterfall tracker = new AdWaterfall(
                AnalyticsComponent.CREDITS_PROVIDER, "rewarded_video", "rewarded_video");
        this.tracker = tracker;
        int idx = tracker.nextAttempt(src);
        boolean started = RewardedAdPreloader.start("reward_ad",
                new PreloadConfiguration.Builder(adId)
                        .setAdRequest(new AdRequest.Builder().build())
                        .setBufferSize(2)
                        .build(),
                new RewardedPreloadCallback(this, gen, tracker, idx, src));
        // Generation is bumped so any event from the failed start is ignored. index stays, so the
        // next refresh tries the same id.
        if (!started) {
            generation++;
            currentId = null;
            this.tracker = null;
            tracker.finishExhausted();
            AnalyticsLogger.logLongMessage(
                    "RewardedAds::preloader did not start id=reward_ad");
        }
    }
}
