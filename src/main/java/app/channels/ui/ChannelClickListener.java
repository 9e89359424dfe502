/*
 * Handles the clicks of WelcomeChooseChannelsActivity, with the branch chosen by the action given
 * at construction. Action 0 clears the search, and action 1 toggles the selected section. Any
 * other action is the continue step, which reads the activity's viewModel and purchaseMode. With
 * no purchase mode, it packs the selected channels into SelectedChannelItems and starts
 * WelcomeSelectedChannelActivity. With a purchase mode, it turns the selection into a
 * CheckoutOrder, pairing each channel with one price entry, and shows a bottom-anchored checkout
 * dialog. That dialog is stored in the activity's dialog field, and its confirm button fires
 * action 21 with the order. The activity's dialog field also keeps a second dialog from being
 * built while one is showing.
 */
package app.channels.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;
import app.callbacks.DialogCancelListener;
import app.callbacks.DialogDismissListener2;
import app.callbacks.MultiActionClickListener;
import app.callbacks.Navigator;

import app.channels.model.ChannelModel;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.choose_channels.WelcomeChooseChannelsActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.selected_channels.WelcomeSelectedChannelActivity;
import com.pelrenor.app.feature_verify_code.ui.verify_code_channels.selected_channels.model.SelectedChannelItem;

import app.finance.ActionType;
import app.finance.Datapoint;
import app.finance.Duration2;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import modelasset.ChannelLimits;

import app.pricing.DurationParser;

import app.support2.CommonUtils;

import icons.CursorUtils;

public final class ChannelClickListener implements View.OnClickListener {
    /**
     * 0 clears the search, 1 toggles the selected section, and every other value runs the continue
     * and checkout path.
     */
    public final int action;
    public final WelcomeChooseChannelsActivity activity;

    public ChannelClickListener(WelcomeChooseChannelsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                WelcomeChooseChannelsActivity.clearSearch(this.activity);
                return;
            case 1:
                WelcomeChooseChannelsActivity.toggleSelectedSection(this.activity);
                return;
            default:
                int defaultFlag = WelcomeChooseChannelsActivity.DEFAULT_FLAG;
                AppUtils.disableForSecond(v);
                WelcomeChooseChannelsActivity param = this.activity;
                PaymentViewModel viewModel = param.viewModel;
                // When hasMethods is false, the continue click does nothing beyond the
                // disableForSecond call.
                if (viewModel.hasMethods) {
                    // A null purchaseMode means navigation, not checkout. There is no empty check
                    // on this path, so an empty selection still starts the next activity, with an
                    // empty list.
                    if (param.purchaseMode == null) {
                        List selectedMethods = viewModel.getSelectedMethods();
                        AnalyticsLogger analytics = Navigator.analytics;
                        ArrayList selectedChannels = new ArrayList();

                        for (int i = 0; i < selectedMethods.size(); ++i) {
                            ChannelModel model = (ChannelModel) selectedMethods.get(i);
                            // Each SelectedChannelItem keeps only the channel's id and its
                            // entries, and the list travels as the parcelable extra
                            // "selected_channels".
                            selectedChannels.add(new SelectedChannelItem(model.id, model.entries));
                        }

                        Intent intent = new Intent(param, WelcomeSelectedChannelActivity.class);
                        intent.putParcelableArrayListExtra("selected_channels", selectedChannels);
                        param = this.activity;
                        param.startActivity(intent);
                        return;
                    }

                    // With a purchase mode set, an empty selection stops here with the "choose at
                    // least one" dialog, and no order is built.
                    if (viewModel.getSelectedMethods().isEmpty()) {
                        AppDialogs.showSimpleIconDialog(this.activity, R.drawable.ic_warning_24_fill_white, this.activity.getString(R.string.verification_channels_checkout_invalid_title), this.activity.getString(R.string.verification_channels_choose_at_least_one), this.activity.getString(R.string.okay_got_it), null, null);
                    } else {
                        param = this.activity;
                        PaymentViewModel viewModel1 = param.viewModel;
                        ActionType actionType = viewModel1.type;
                        List selectedMethods = viewModel1.getSelectedMethods();
                        CheckoutOrder order;

                        CheckoutOrder order1;
                        label107:
                        {
                            // An empty list gives a null order, which leads to the
                            // invalid-checkout warning below.
                            if (selectedMethods.isEmpty()) {
                                order = null;
                            } else {
                                ArrayList paymentItems = new ArrayList();
                                // Despite its name, totalPrice holds the number of selected
                                // channels and only bounds the loop.
                                int totalPrice = selectedMethods.size();
                                double duration = (double) 0.0F;
                                // Starts empty and takes the key of the first entry found, so the
                                // first channel decides the order's key.
                                String absoluteKey = "";

                                for (int i = 0; i < totalPrice; ++i) {
                                    ChannelModel attachment = (ChannelModel) selectedMethods.get(i);
                                    Datapoint order2;
                                    // For the ADD type, each channel's entry is found by
                                    // ChannelLimits.findForLength from the view model's limit and
                                    // the channel's entries. Every other type uses
                                    // ChannelLimits.defaultEntry on the entries alone.
                                    if (actionType == ActionType.ADD) {
                                        order2 = ChannelLimits.findForLength(viewModel1.limit, attachment.entries);
                                    } else {
                                        order2 = ChannelLimits.defaultEntry(attachment.entries);
                                    }

                                    // If any single channel has no matching entry, the whole order
                                    // becomes null instead of leaving that channel out.
                                    if (order2 == null) {
                                        order1 = null;
                                        break label107;
                                    }

                                    String key = order2.key;
                                    // Under CHECKOUT, every key must match the first one, ignoring
                                    // case. For example, keys "a" and "A" pass, but "a" followed
                                    // by "b" makes the order null. Other types accept differing
                                    // keys and keep the first.
                                    if (absoluteKey.isEmpty()) {
                                        absoluteKey = key;
                                    } else if (actionType == ActionType.CHECKOUT && !absoluteKey.equalsIgnoreCase(key)) {
                                        order1 = null;
                                        break label107;
                                    }

                                    paymentItems.add(new PaymentItem(attachment, order2));
                                    // The running total adds each entry's value. For example,
                                    // entries of 2.5 and 4.0 give 6.5, which is passed to the
                                    // CheckoutOrder constructor.
                                    duration += order2.value;
                                }

                                order = new CheckoutOrder(viewModel1.type, absoluteKey, paymentItems, duration);
                            }

                            order1 = order;
                        }

                        // A null order, caused by an empty list, a missing entry or mismatched
                        // keys, shows the invalid-checkout warning.
                        if (order1 == null) {
                            AppDialogs.showWarningDialog(this.activity, this.activity.getString(R.string.verification_channels_checkout_invalid_title), this.activity.getString(R.string.verification_channels_checkout_invalid_content), this.activity.getString(R.string.okay_got_it), null);
                        } else {
                            Dialog dialog = param.dialog;
                            // A new dialog is built only when none is stored or the stored one is
                            // hidden. While one is showing, the click does nothing further, not
                            // even the analytics event.
                            if (dialog == null || !dialog.isShowing()) {
                                AnalyticsLogger.getInstance().logEventWithLabel(param.getScreen(), AnalyticsEvent.userAction, "dialog_add_channels_checkout_show");
                                View rootView = param.getLayoutInflater().inflate(R.layout.dialog_verification_channels_checkout, (ViewGroup) null, false);
                                int missingId;
                                // The dialog views are looked up in a fixed order: active-until
                                // text, its row, confirm, items container, total price. The first
                                // missing one sets missingId and leads to the throw at the end.
                                TextView activeUntilText = (TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channels_checkout_active_until, rootView);
                                if (activeUntilText != null) {
                                    LinearLayout activeUntilRow = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verification_channels_checkout_active_until_row, rootView);
                                    if (activeUntilRow != null) {
                                        TextView confirmButton = (TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channels_checkout_confirm, rootView);
                                        if (confirmButton != null) {
                                            LinearLayout itemsContainer = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.verification_channels_checkout_items, rootView);
                                            if (itemsContainer != null) {
                                                TextView totalPriceText = (TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channels_checkout_total_price, rootView);
                                                if (totalPriceText != null) {
                                                    LinearLayout content = (LinearLayout) rootView;
                                                    Dialog checkoutDialog = new Dialog(param);
                                                    checkoutDialog.setContentView(content);
                                                    checkoutDialog.setCancelable(true);

                                                    // One row per PaymentItem is inflated against
                                                    // itemsContainer without attaching, so the
                                                    // container's layout params apply, and then added by
                                                    // hand once it is filled.
                                                    for (int index = 0; index < order1.items.size(); ++index) {
                                                        PaymentItem item = (PaymentItem) order1.items.get(index);
                                                        View itemView = param.getLayoutInflater().inflate(R.layout.item_verification_channel_checkout, itemsContainer, false);
                                                        // Starts at the divider id, so a missing divider
                                                        // goes straight to the throw and names it. Each
                                                        // later miss overwrites the id with that view's id.
                                                        int missingItemId = R.id.verification_channel_checkout_divider;
                                                        View divider = CommonUtils.findViewByIdRecursive(R.id.verification_channel_checkout_divider, itemView);
                                                        if (divider != null) {
                                                            ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(R.id.verification_channel_checkout_icon, itemView);
                                                            if (icon != null) {
                                                                TextView nameText = (TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channel_checkout_name, itemView);
                                                                if (nameText != null) {
                                                                    TextView priceText = (TextView) CommonUtils.findViewByIdRecursive(R.id.verification_channel_checkout_price, itemView);
                                                                    if (priceText != null) {
                                                                        ConstraintLayout itemLayout = (ConstraintLayout) itemView;
                                                                        ChannelModel method = item.method;
                                                                        CursorUtils.setIcon(method.iconRes, icon, method.name);
                                                                        nameText.setText(item.method.name);
                                                                        // Each row's price is the matched entry's value,
                                                                        // formatted by the activity's formatPrice.
                                                                        priceText.setText(param.formatPrice(item.extra.value));
                                                                        // With 3 items, rows 0 and 1 show a divider and row 2
                                                                        // hides it.
                                                                        divider.setVisibility(index == order1.items.size() - 1 ? View.GONE : View.VISIBLE);
                                                                        itemsContainer.addView(itemLayout);
                                                                        continue;
                                                                    }

                                                                    missingItemId = R.id.verification_channel_checkout_price;
                                                                } else {
                                                                    missingItemId = R.id.verification_channel_checkout_name;
                                                                }
                                                            } else {
                                                                missingItemId = R.id.verification_channel_checkout_icon;
                                                            }
                                                        }

                                                        // Reached only when a row view was missing. The
                                                        // remaining rows are not built.
                                                        throw new NullPointerException("Missing required view with ID: ".concat(itemView.getResources().getResourceName(missingItemId)));
                                                    }

                                                    // The formatted total is kept in description because
                                                    // it is also placed into the confirm button's text.
                                                    String description = param.formatPrice(order1.amount);
                                                    totalPriceText.setText(description);
                                                    // The order's description string is parsed into a
                                                    // validity period. A null duration leaves
                                                    // activeUntil empty, which hides the row.
                                                    Duration2 validity = DurationParser.parse(order1.description).duration;
                                                    String activeUntil;
                                                    if (validity == null) {
                                                        activeUntil = "";
                                                    } else {
                                                        // The end date counts from now in UTC. Unit ordinal
                                                        // 0 adds days, 1 adds months and 2 adds years. For
                                                        // example, a count of 3 with ordinal 1 gives now
                                                        // plus three months. Any other ordinal throws
                                                        // IncompatibleClassChangeError.
                                                        ZonedDateTime dateTime = Instant.now().atZone(ZoneOffset.UTC);
                                                        int count = validity.count;
                                                        int unitIndex = validity.unit.ordinal();
                                                        ChronoZonedDateTime date;
                                                        if (unitIndex != 0) {
                                                            if (unitIndex != 1) {
                                                                if (unitIndex != 2) {
                                                                    throw new IncompatibleClassChangeError();
                                                                }

                                                                date = dateTime.plusYears(count);
                                                            } else {
                                                                date = dateTime.plusMonths(count);
                                                            }
                                                        } else {
                                                            date = dateTime.plusDays(count);
                                                        }

                                                        // Shown in the device's default time zone, with
                                                        // US-English short month names, the day without
                                                        // padding, and a four-digit year.
                                                        activeUntil = DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US).format(date.toInstant().atZone(ZoneId.systemDefault()));
                                                    }

                                                    // An empty string hides the whole active-until row,
                                                    // so no bare label is left behind.
                                                    if (activeUntil.isEmpty()) {
                                                        activeUntilRow.setVisibility(View.GONE);
                                                    } else {
                                                        activeUntilRow.setVisibility(View.VISIBLE);
                                                        activeUntilText.setText(activeUntil);
                                                    }

                                                    confirmButton.setText(param.getString(R.string.verification_channels_checkout_confirm, description));
                                                    // Confirm sends action 21 with the activity and the
                                                    // built order.
                                                    confirmButton.setOnClickListener(new MultiActionClickListener(21, param, order1));
                                                    // The cancel and dismiss listeners are attached
                                                    // before the dialog is stored and shown.
                                                    checkoutDialog.setOnCancelListener(new DialogCancelListener(param, 5));
                                                    checkoutDialog.setOnDismissListener(new DialogDismissListener2(3, param, checkoutDialog));
                                                    // Stored so that the check above skips building
                                                    // another dialog while this one is showing.
                                                    param.dialog = checkoutDialog;
                                                    Rect frame = new Rect();
                                                    param.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                                                    // The cap is 90% of the visible window height. For
                                                    // example, a 2000-pixel frame gives a cap of 1800.
                                                    int maxHeight = (int) (frame.height() * 0.9F);
                                                    // Exactly the frame width and an unspecified height
                                                    // yield the content's natural height, used only if
                                                    // it is below the cap.
                                                    content.measure(View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                                                    // The dialog is as tall as its content, up to the
                                                    // cap. For example, content of 1200 stays 1200,
                                                    // while content of 2400 is cut to 1800.
                                                    int height = Math.min(content.getMeasuredHeight(), maxHeight);
                                                    checkoutDialog.show();
                                                    Window window = checkoutDialog.getWindow();
                                                    // getWindow can return null. In that case the dialog
                                                    // keeps its default size, background and position.
                                                    if (window != null) {
                                                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                        // Full width, the capped height, and gravity to the
                                                        // bottom edge, over a transparent background so the
                                                        // content's own shape shows.
                                                        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
                                                        window.setGravity(Gravity.BOTTOM);
                                                    }

                                                    return;
                                                }

                                                missingId = R.id.verification_channels_checkout_total_price;
                                            } else {
                                                missingId = R.id.verification_channels_checkout_items;
                                            }
                                        } else {
                                            missingId = R.id.verification_channels_checkout_confirm;
                                        }
                                    } else {
                                        missingId = R.id.verification_channels_checkout_active_until_row;
                                    }
                                } else {
                                    missingId = R.id.verification_channels_checkout_active_until;
                                }

                                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
                            }
                        }
                    }
                }
        }
    }
}
