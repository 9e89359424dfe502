/*
 * Creates the adapter's rewarded ad with the given config and registers the adapter as its
 * listener. It sets a user id when one is given and then loads the markup. Failures are logged as
 * warnings and forwarded to the adapter's callback.
 */
package vungle

import android.content.Context
import android.util.Log
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.vungle.ads.AdConfig
import com.vungle.ads.RewardedAd
import loading.LoadListener

class RewardedAdLoader(
    val adapter: RewardedAdAdapter,
    val context: Context,
    val placementId: String,
    val adConfig: AdConfig,
    val userId: String?,
    val adMarkup: String?
) : LoadListener {

    override fun loadAd() {
        adapter.apply {
            rewardedAd = RewardedAd(context, placementId, adConfig).apply {
                setAdListener(adapter)
                setAdapterAdFormat("VungleRtbRewardedAd")
            }
            if (!userId.isNullOrEmpty()) {
                rewardedAd.setUserId(userId)
            }
            // The qualifier makes load use this loader's adMarkup instead of any member of the
            // same name on the adapter, whose scope apply opens.
            rewardedAd.load(this@RewardedAdLoader.adMarkup)
        }
    }

    override fun onFailure(error: AdError) {
        Log.w(VungleMediationAdapter.TAG, error.toString())
        adapter.callback.onFailure(error)
    }

}
