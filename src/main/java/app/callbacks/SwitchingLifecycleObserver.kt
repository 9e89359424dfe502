package app.callbacks

import com.pelrenor.app.feature_expired_plan.ui.VelteRaActivity

import app.bririvel.PlanViewState
import app.tracking.StartStopTracker

/**
 * Observer whose reaction to lifecycle events depends on kind. Kinds 0 and 2 dismiss a dialog,
 * kind 1 tracks started state, and all others re-render VelteRaActivity.
 */
class SwitchingLifecycleObserver(val target: Any, val kind: Int) : androidx.lifecycle.LifecycleEventObserver {
    override fun onStateChanged(source: androidx.lifecycle.LifecycleOwner, event: androidx.lifecycle.Lifecycle.Event) {
        when (kind) {
            0 -> {
                val dialog = target as ConsecutiveAdRewardDialog
                // Dismissing on ON_DESTROY keeps the dialog from outliving its owner's window.
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    dialog.dismiss()
                }
            }

            1 -> {
                val receiver = target as StartStopTracker
                if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
                    // isStarted is true only between ON_START and ON_STOP. Other events leave it
                    // unchanged.
                    receiver.isStarted = true
                } else if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                    receiver.isStarted = false
                }
            }

            2 -> {
                val dialog = target as BasicLoadingDialog
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    dialog.dismiss()
                }
            }

            else -> {
                val activity = target as VelteRaActivity
                if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) {
                    // Renders again on every resume from stateLiveData's current value. That value must
                    // be set by then, since a null fails the cast.
                    activity.renderState(activity.viewModel.stateLiveData.getValue() as PlanViewState)
                }
            }
        }
    }
}
