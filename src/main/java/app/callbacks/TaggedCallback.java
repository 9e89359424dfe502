/*
 * One class serving several listener interfaces, with target and position as the context that each
 * interface method reads in its own way. Depending on the method, position is a list index, a
 * sequence or generation to match, a margin offset or an argument passed on. The ad callbacks
 * compare it with the session's current counter and drop stale results before they touch shared
 * session state. Only invoke branches on kind.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.pelrenor.app.views.ReceiveVerificationCode;
import com.pelrenor.app.views.AddOnVerificationCode;

import app.ads2.AdStreakSession;
import app.ads2.AdWaterfallManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedCallback implements
		androidx.core.view.OnApplyWindowInsetsListener,
		app.camera.ResultCallback,
		l2.m_2,
		app.ads2.ValueCallback2,
		com.google.android.gms.ads.OnUserEarnedRewardListener,
		p3.g_2,
		com.pelrenor.app.network.ResponseErrorHandler
{
	public final int kind;
	public final Object target;
	/**
	 * Its meaning depends on the method: an argument to v, a list index, a sequence to match or a
	 * pixel offset.
	 */
	public final int position;

	public TaggedCallback(int position, int kind, Object target) {
		this.kind = kind;
		this.target = target;
		this.position = position;
	}

	@Override
	public boolean A(View v) {
		((SideSheetBehavior<?>) target).v(position);
		return true;
	}

	@Override
	public void onResult(double balance, boolean success) {
		AdStreakSession session = (AdStreakSession) target;
		// A result tagged with an older sequence is dropped, and so is a result for a session that
		// is no longer current. A null current session does not block it.
		if(position != session.sessionSeq) {
			return;
		}
		AdStreakSession current = (AdStreakSession) AdStreakSession.currentSession.get();
		if(current != null && current != session) {
			return;
		}
		// A NaN or infinite balance keeps the previous value and is logged with true. For example,
		// 12.5 is stored and logged with false.
		if(Double.isFinite(balance)) {
			session.balance = balance;
		}
		session.logResult(! Double.isFinite(balance));
		if(session.canProceed()) {
			session.showDialog();
		}
	}

	@Override
	public void handleRevenue(JSONObject response) throws JSONException {
		// position indexes verifyCodeNumbers, so it must be within that list's bounds.
		ReceiveVerificationCode activity = (ReceiveVerificationCode) target;
			String verifyCodePlan = response.optString("verify_code_plan");
			String verifyCodePaymentMethod = response.optString("verify_code_payment_method");
			String verifyCodeIncomingBill = response.optString("verify_code_incoming_bill");
			String verifyCodeRegisteredWebsitesStr = response.optString("verify_code_registered_websites");

			// The websites field holds JSON array text; a missing key gives "", read as no websites,
			// and a malformed value throws JSONException out of this method.
			JSONArray verifyCodeRegisteredWebsitesArr = verifyCodeRegisteredWebsitesStr.isEmpty()
					? new JSONArray() : new JSONArray(verifyCodeRegisteredWebsitesStr);

			ArrayList<String> websites = new ArrayList<>();
			for (int i = 0; i < verifyCodeRegisteredWebsitesArr.length(); i++) {
				// optString turns each element into text, so non-string entries are added as their
				// string form.
				String website = verifyCodeRegisteredWebsitesArr.optString(i);
				websites.add(website);
			}

			Intent intent = new Intent(activity, AddOnVerificationCode.class);
			intent.putExtra("isFromList", true);
			intent.putExtra("verifyCodeNumber", (String) activity.verifyCodeNumbers.get(position));
			intent.putExtra("verifyCodePlan", verifyCodePlan);
			intent.putExtra("verifyCodePaymentMethod", verifyCodePaymentMethod);
			intent.putExtra("verifyCodeIncomingBill", verifyCodeIncomingBill);
			intent.putStringArrayListExtra("verifyCodeRegisteredWebsites", websites);

			activity.startActivity(intent);
	}

	@Override
	public void invoke(Object t) {
		// Kind 1 passes the tuple to w, kind 5 reports a timeline change with the state's field a,
		// and every other kind reports a media item transition. In each case position is the
		// second argument.
		switch(kind) {
			case 1: {
				bd.e1_2 tuple = (bd.e1_2) target;
				((bd.z1) t).w(tuple, position);
				return;
			}
			case 5: {
				v3.g0_2 state = (v3.g0_2) target;
				((m3.a0_2) t).onTimelineChanged(state.a, position);
				return;
			}
			default: {
				m3.t_2 item = (m3.t_2) target;
				((m3.a0_2) t).onMediaItemTransition(item, position);
				return;
			}
		}
	}

	@Override
	public void onUserEarnedReward(com.google.android.gms.ads.rewarded.RewardItem item) {
		AdWaterfallManager session = (AdWaterfallManager) target;
		// A reward from an older waterfall generation is ignored, so it cannot mark the current
		// waterfall as earned.
		if (position != session.waterfallGeneration) {
			return;
		}
		session.logWaterfallState("rewarded video reward earned");
		// The flag is set and the event logged before onRewarded runs; a null onRewarded is
		// skipped.
		session.earnedReward = true;
		session.logConsecutiveAdEvent("reward");
		Runnable cb = session.onRewarded;
		if(cb != null) {
			cb.run();
		}
	}

	// Keeps the view's bottom margin at the offset plus the bottom inset.
	@Override
	public androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View v, androidx.core.view.WindowInsetsCompat insets) {
		View view = (View) target;
		androidx.core.graphics.Insets barInsets = insets.getInsets(7);
		android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof android.view.ViewGroup.MarginLayoutParams) {
			android.view.ViewGroup.MarginLayoutParams mlp = (android.view.ViewGroup.MarginLayoutParams) lp;
			// For example, position 16 and a bottom inset of 48 give 64. Layout params are
			// reapplied only when the margin actually changes.
			int newBottom = position + barInsets.bottom;
			if (mlp.bottomMargin != newBottom) {
				mlp.bottomMargin = newBottom;
				view.setLayoutParams(mlp);
			}
		}
		// The insets are returned as received, so later handlers still see them.
		return insets;
	}
}
