/*
 * Handles the replies to two network requests made for GetPlanNew, chosen by mode. Mode 0 covers
 * the promotion-notification request: on success it logs and stores
 * has_shown_promotion_notification as true in preferences, and on failure it only logs. Any other
 * mode covers the legacy product fetch. There, every outcome on a valid screen ends by building
 * the plan options, selecting the promotion option and updating the continue button.
 */
package com.pelrenor.app.views;

import java.util.ArrayList;

import org.json.JSONObject;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppUtils;
import app.callbacks.AppleAuthManager;
import app.display.AdUtils;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;

public final class GetPlanCallback implements ResponseErrorHandler {
	public final GetPlanNew getPlan;
	public final int mode;

	public GetPlanCallback(final GetPlanNew getPlan, int mode) {
		this.mode = mode;
		this.getPlan = getPlan;
	}

	@Override
	public final void handleRevenue(JSONObject json) {
		switch (this.mode) {
			case 0:
				AnalyticsLogger.getInstance().logEvent(this.getPlan.getScreen(), AnalyticsEvent.requestPromotionNotificationSuccess);
				UserInfo.instance.getClass();
				AppleAuthManager.getPrefsInstance().putBoolean2("has_shown_promotion_notification", true);
				return;
			default:
				final GetPlanNew getPlan = this.getPlan;
				// An invalid screen ignores the reply entirely and its options are left untouched.
				if (!AppUtils.isActivityInvalid(getPlan)) {
					try {
						final ArrayList products = GetPlanNew.parseProducts(json);
						// An empty list falls back to default options and logs the source as
						// default.
						if (products.isEmpty()) {
							AnalyticsLogger.logLongMessage("GetPlan.fetchLegacyIapProducts empty products from old endpoint");
							GetPlanNew.logger.logEventWithLabel(getPlan.getScreen(), AnalyticsEvent.getPlanProductSource, "default");
							getPlan.isLoadingProducts = true;
							getPlan.populateOptions(true);
							getPlan.selectPromotionOption();
							getPlan.updateContinueButton();
						} else {
							// Only a non-empty parse marks the legacy fetch and hands the products
							// over before the options are built, logging the source as legacy.
							getPlan.usesLegacyFetch = true;
							getPlan.onProductsLoaded(products);
							GetPlanNew.logger.logEventWithLabel(getPlan.getScreen(), AnalyticsEvent.getPlanProductSource, "legacy");
							getPlan.isLoadingProducts = true;
							getPlan.populateOptions(true);
							getPlan.selectPromotionOption();
							getPlan.updateContinueButton();
						}
					} catch (Exception e) {
						// A parse error is logged, recorded as an exception, and then handled like
						// an empty list.
						AnalyticsLogger.logLongMessage("GetPlan.fetchLegacyIapProducts parse failed: " + e.getMessage());
						final AnalyticsLogger analytics = GetPlanNew.logger;
						analytics.logException(e);
						analytics.logEventWithLabel(getPlan.getScreen(), AnalyticsEvent.getPlanProductSource, "default");
						getPlan.isLoadingProducts = true;
						getPlan.populateOptions(true);
						getPlan.selectPromotionOption();
						getPlan.updateContinueButton();
					}
				}
		}
	}

	@Override
	public final void logError(String response, Exception error) {
		switch (this.mode) {
			case 0:
				AnalyticsLogger.getInstance().logEvent(this.getPlan.getScreen(), AnalyticsEvent.requestPromotionNotificationFailed);
				return;
			default:
				final GetPlanNew getPlan = this.getPlan;
				// A network failure also falls back to default options, and a null response or
				// error is logged as the text null.
				if (!AppUtils.isActivityInvalid(getPlan)) {
					AdUtils.logBuilder(new StringBuilder("GetPlan.fetchLegacyIapProducts onFailure response=")
							.append(response == null ? "null" : response).append(", exception="),
							error != null ? error.getMessage() : "null");
					GetPlanNew.logger.logEventWithLabel(getPlan.getScreen(), AnalyticsEvent.getPlanProductSource, "default");
					getPlan.isLoadingProducts = true;
					getPlan.populateOptions(true);
					getPlan.selectPromotionOption();
					getPlan.updateContinueButton();
				}
		}
	}
}
