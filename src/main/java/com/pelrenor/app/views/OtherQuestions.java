/*
 * Shows a help screen of four question entries, each handled by one shared click listener that is
 * told its entry by index, and decides whether the refund entry stays visible. That decision reads
 * the stored account creation date, several stored account flags and the plan lists, and compares
 * the date with a cutoff two calendar months before now.
 */
package com.pelrenor.app.views;

import android.annotation.SuppressLint;
import android.icu.text.DateFormat;
import android.icu.text.SimpleDateFormat;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OtherQuestions extends TrackableActivity {
    public static final int DEFAULT_MODE = 0;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_questions);
        ToolbarHelper.setBackTitle(this, R.string.other_questions);

        TextView button1 = (TextView) findViewById(R.id.get_help_cancel_subscription);
        TextView button2 = (TextView) findViewById(R.id.get_help_delete_account);
        TextView button3 = (TextView) findViewById(R.id.get_help_do_not_disturb);
        TextView button4 = (TextView) findViewById(R.id.get_help_request_a_refund);

        // Indexes follow the entries top to bottom: 0 cancel subscription, 1 delete account, 2 do
        // not disturb, 3 refund.
        button1.setOnClickListener(new OtherQuestionsClickListener(this, 0));
        button2.setOnClickListener(new OtherQuestionsClickListener(this, 1));
        button3.setOnClickListener(new OtherQuestionsClickListener(this, 2));
        button4.setOnClickListener(new OtherQuestionsClickListener(this, 3));

        // When the stored creation date does not parse, the visibility step is skipped and the
        // refund entry keeps the visibility set in the layout.
        try {
            @SuppressLint("SimpleDateFormat") DateFormat accountCreationDateContainer = new SimpleDateFormat("yyyy-MM-dd");
            Date acountCreationDate = accountCreationDateContainer.parse(AppleAuthManager.getPrefsInstance().getString2("created_time"));
            Calendar twoMonthsAgoContainer = Calendar.getInstance();
            // Calendar clamps the day when the earlier month is shorter, so the 31st moves back to
            // that month's last day.
            twoMonthsAgoContainer.add(Calendar.MONTH, -2);
            // In the condition below, && binds before ||, so the entry hides if the whole
            // free-plan group holds or if any one of the later three holds. The parsed date is
            // midnight, so an account created on the cutoff day itself already counts as older.
            Date twoMonthsAgo = twoMonthsAgoContainer.getTime();

            // Show or hide request refund button depending on the eligibility choices
            button4.setVisibility(UserInfo.instance.isFreePlan() && UserInfo.getAddonMmsPlan().isEmpty() && UserInfo.getAddonVerificationCodePlan().isEmpty() && !AppleAuthManager.getPrefsInstance().getBoolean2("is_call_forwarding_available") && !UserInfo.isVirtualReceptionistAvailable() || AppleAuthManager.getPrefsInstance().getBoolean2("has_made_or_received_a_text_or_call") || AppleAuthManager.getPrefsInstance().getBoolean2("account_is_blocked") || acountCreationDate.before(twoMonthsAgo) ? View.GONE : View.VISIBLE);
        } catch (ParseException ignored) {}
    }
}
