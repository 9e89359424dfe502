/*
 * Click handler that logs a tap event for a special promotion and then forwards the same click to
 * a wrapped listener. The stored promotion fields exist only to build that event's detail. Logging
 * always runs before the delegate.
 */
package app.ui;

import android.view.View;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ContactUtils;

import com.pelrenor.app.models.MessageTemplate;

public final class PromotionClickListener implements View.OnClickListener {
    public final String promotionId;
    public final String promotionTitle;
    public final String promotionType;
    public final String promotionSubtitle;
    public final String promotionAction;
    public final String promotionLink;
    public final String promotionImage;
    public final MessageTemplate promotionData;
    public final View.OnClickListener delegate;

    public PromotionClickListener(String id, String title, String type, String subtitle, String action, String link, String image, MessageTemplate messageTemplate, View.OnClickListener onClickListener) {
        promotionId = id;
        promotionTitle = title;
        promotionType = type;
        promotionSubtitle = subtitle;
        promotionAction = action;
        promotionLink = link;
        promotionImage = image;
        promotionData = messageTemplate;
        delegate = onClickListener;
    }

    @Override
    public void onClick(View view) {
        // The detail is built from the fixed label "special_promotion_cta", a true flag and every
        // stored promotion field, under the message-list adapter component.
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MESSAGE_LIST_VIEW_ADAPTER, AnalyticsEvent.tapOnButton, ContactUtils.buildPromotionDetail("special_promotion_cta", promotionId, promotionTitle, promotionType, true, promotionSubtitle, promotionAction, promotionLink, promotionImage, promotionData));
        // A null delegate would throw NullPointerException here, after the event has already been
        // logged.
        delegate.onClick(view);
    }
}
