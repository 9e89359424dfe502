package com.applovin.impl;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ads2.AdTask;
import app.ads2.AdWaterfallManager;
import app.ads2.RewardedInterstitialLoadCallback;
import app.callbacks.AppUtils;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * The app's deferred runnables, one case per kind (each kind is added with the caller that posts it):
 * 2 a clipboard sign-in payload was decrypted: signs in with it (a = TrackableActivity, b = the
 *   progress Dialog, c = the surface code, d = the s_2 request, e = the decrypted payload);
 * 3 the chat's list had 250 ms to lay out: scrolls to the target unless the scroll listener saw it
 *   reached (a = Chat, b = the shared reached flag, c = the ChatScrollListener, d = its layout manager,
 *   e = the target position);
 * 5 the preparing dialog is gone: shows the interstitial (a = AdWaterfallManager, b = Activity,
 *   d = what runs once the ad closes, e = what runs when no ad can be shown);
 * 6 the rewarded interstitial passed server verification: shows it (a = its load callback, b = the ad,
 *   c = Activity, d = the waterfall generation it belongs to, e = the AdTask run for the reward);
 * 7 a page of eSIM products came from the server: stores it in the product cache (a = the
 *   repository, b = its EsimProductsDataStoreManager, c = the search keyword, d = the products,
 *   e = the server answer; page offset in offset).
 */
public final class h9_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    public h9_2(Object a, Object b, Object c, Object d, Object e, int kind) {
        this.kind = kind;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    /** The page offset of kind 7. */
    public int offset;

    public h9_2(Object repository, Object cache, Object keyword, Object products, int offset, org.json.JSONObject response) {
        this(repository, cache, keyword, products, response, 7);
        this.offset = offset;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The clipboard payload decrypted (DeferredAction 5): signs in the web account it
                // names (the request's email) with the decrypted credential (pull_text), under the
                // progress dialog that is still showing.
                com.facebook.internal.s_2 request = (com.facebook.internal.s_2) d;
                com.pelrenor.app.db.AppContextHolder payload = (com.pelrenor.app.db.AppContextHolder) e;
                app.clipboard.WebClipboardSignIn.enqueueSignIn((com.pelrenor.app.views.TrackableActivity) a, (Integer) c,
                        request.b, (String) payload.pullText, (Integer) payload.startMsgId,
                        (Integer) payload.startCallId, (android.app.Dialog) b);
                return;
            }
            case 3: {
                // The listener (c) hears the scroll and notifies the chat once the target shows.
                if (!((boolean[]) b)[0]) {
                    ((LinearLayoutManager) d).scrollToPosition((Integer) e);
                }
                return;
            }
            case 7: {
                // Merges the page into the cached list (a product already cached keeps its place),
                // stores the counts the server sent, and indexes the names that are new. Search
                // pages (a keyword) are not cached, only browse pages are.
                app.esim2.EsimProductsDataStoreManager cache = (app.esim2.EsimProductsDataStoreManager) b;
                String keyword = (String) c;
                if (keyword != null && !keyword.isEmpty()) {
                    return;
                }
                try {
                    app.esim2.ProductListState state = app.esim2.EsimProductsDataStoreManager.loadProductCache();
                    app.util.MergeResult merged = app.esim2.EsimProductsDataStoreManager.mergeProductLists(state.items, (java.util.ArrayList) d);
                    state.items = merged.products;
                    org.json.JSONObject response = (org.json.JSONObject) e;
                    org.json.JSONObject counts = response == null ? null : response.optJSONObject("total_counts");
                    if (counts != null && counts.names() != null) {
                        for (int i = 0; i < counts.names().length(); i++) {
                            String name = counts.names().optString(i, "");
                            state.index.put(name.toLowerCase(java.util.Locale.US), counts.optInt(name, 0));
                        }
                    }
                    state.lastUpdated = System.currentTimeMillis();
                    app.esim2.EsimProductsDataStoreManager.saveProductCache(state);
                    if (!merged.entries.isEmpty()) {
                        cache.putDataPlanItems(merged.entries);
                    }
                } catch (Exception ex) {
                    app.callbacks.AnalyticsLogger.reportException(ex);
                }
                return;
            }
            case 5: {
                AdWaterfallManager manager = (AdWaterfallManager) a;
                Activity activity = (Activity) b;
                Runnable onClosed = (Runnable) d;
                Runnable onNoAd = (Runnable) e;
                if (!manager.showInterstitial(activity, onClosed, onNoAd) && onNoAd != null) {
                    onNoAd.run();
                }
                return;
            }
            case 6: {
                RewardedInterstitialLoadCallback load = (RewardedInterstitialLoadCallback) a;
                RewardedInterstitialAd ad = (RewardedInterstitialAd) b;
                Activity activity = (Activity) c;
                int generation = (Integer) d;
                AdTask onReward = (AdTask) e;
                // A newer waterfall run replaced this one, or the screen is gone: the ad is not shown.
                if (generation != load.adManager.waterfallGeneration || AppUtils.isActivityInvalid(activity)) {
                    return;
                }
                ad.show(activity, rewardItem -> onReward.run());
                return;
            }
            default:
                return;
        }
    }
}
