/*
 * Maps a string chosen in a dialog to a screen launch and logs a navigation event along the way.
 * Id 0 handles a confirm choice according to the user's plan; any other id opens the sign-up
 * options.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pelrenor.app.feature_credits.BuyExtraCredits;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.SelectCountry;


/**
 * Reacts to a dialog choice; the id selects which screen is opened.
 */
public class DialogChoiceListener implements ChoiceListener {
    private final int id;
    private final Activity activity;
    private final String argument;

    public DialogChoiceListener(Activity activity, String argument, int id) {
        this.id = id;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public void onChoice(String choice) {
        int type = this.id;
        String choice2 = this.argument;
        Activity activity = this.activity;
        if (type == 0) {
            final String choice3 = choice2;
            // Only exactly confirm acts, and any other choice returns without action. A null
            // choice throws here, because equals is called on it.
            boolean confirm = choice.equals("confirm");
            if (confirm) {
                // Free-plan users go to country selection with the argument passed as countryCode.
                // Other users go to buying extra credits with can_keep_ads set to false.
                if (UserInfo.instance.isFreePlan()) {
                    final AnalyticsComponent component = AnalyticsComponent.NAVIGATION;
                    Navigator.analytics.logEvent(component, AnalyticsEvent.goToSelectCountryPage);
                    final Intent intent = new Intent(activity, SelectCountry.class);
                    intent.putExtra("countryCode", choice3);
                    activity.startActivity(intent);
                } else {
                    final Intent oldUpgradePlanIntent = new Intent(activity, BuyExtraCredits.class);
                    oldUpgradePlanIntent.putExtra("can_keep_ads", false);
                    activity.startActivity(oldUpgradePlanIntent);
                }
            }
            return;
        }
        final String argument = choice2;
        final String choice4 = choice;
        final AnalyticsComponent component2 = AnalyticsComponent.NAVIGATION;
        // Comparing from the constant side tolerates a null choice, which simply does nothing.
        if ("delete_all_db_except_contact".equals(choice4)) {
            Navigator.analytics.logEvent(component2, AnalyticsEvent.goToSignUpOptionNew);
            final Intent signUpOption = Navigator.buildSignUpOptionIntent(activity, true);
            // The identifier extra is added only for a non-empty argument, so a null or empty
            // argument leaves it out.
            if (!TextUtils.isEmpty(argument)) {
                signUpOption.putExtra("email_sign_in_identifier", argument);
            }
            activity.startActivity(signUpOption);
        }
        return;
    }
}
