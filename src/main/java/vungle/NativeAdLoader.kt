/*
 * Builds the adapter's native ad for a placement, applies the ad-options position, the mute
 * setting and the watermark, and then starts loading. Load failures are logged and passed to the
 * adapter's callback.
 */
package vungle

import android.content.Context
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VideoOptions
import com.vungle.ads.NativeAd
import com.vungle.ads.internal.ui.view.MediaView
import loading.LoadListener

class NativeAdLoader(
    val adapter: NativeAdAdapter,
    val context: Context,
    val placementId: String,
    val adOptionsPosition: Int,
    val videoOptions: VideoOptions?,
    val watermark: String?
) : LoadListener {

    override fun loadAd() {
        adapter.apply {
            nativeAd = NativeAd(context, placementId).apply {
                setAdOptionsPosition(adOptionsPosition)
                // The adapter receives the ad's events, so load results reach it rather than this
                // loader.
                setAdListener(adapter)
                setAdapterAdFormat("VungleRtbNativeAd")
            }
            videoOptions?.let {
                // Only the start-muted flag is copied from the video options, and when no options
                // are given the ad keeps its default.
                nativeAd.videoOptions.setStartMuted(it.startMuted)
            }
            mediaView = MediaView(context)
            if (!watermark.isNullOrEmpty()) {
                nativeAd.adConfig.setWatermark(watermark)
            }
            nativeAd.load(adMarkup)
        }
    }

    override fun onFailure(error: AdError) {
        Log.d(VungleMediationAdapter.TAG, error.toString())
        adapter.callback.onFailure(error)
    }
}
