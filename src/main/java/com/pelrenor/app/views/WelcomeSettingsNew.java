/*
 * Runs the view-binding version of the welcome setup screen. It sets the four button labels
 * (voicemail, virtual receptionist, auto-reply, ringtone) and hides the fifth button. On the free
 * plan it hides the voicemail and receptionist buttons and the second number. On other plans it
 * shows the second-number label and a two-line introduction. The click handlers open screens based
 * on the plan and the receptionist state at the time of the click.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.binding2.QuickActionsBinding;
import app.callbacks.ToolbarHelper;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

public class WelcomeSettingsNew extends TrackableActivity<QuickActionsBinding> {
    /**
     * This holds whatever UserInfo.instance referred to when the class was first initialized.
     * onCreate reads the plan through it, while the click handlers read UserInfo.instance
     * directly.
     */
    public static final UserInfo model = UserInfo.instance;

    public void clickPersonalizeRingtone(View view) {
        Intent intent;
        if (UserInfo.instance.isFreePlan()) {
            intent = new Intent(this, RingtoneOptionsToText.class);
        } else {
            intent = new Intent(this, RingtoneOptionsToCall.class);
        }
        startActivity(intent);
    }

    public void clickSetAutoReply(View view) {
        Intent intent;
        if (UserInfo.instance.isFreePlan()) {
            intent = new Intent(this, AutoReplyText.class);
        } else {
            intent = new Intent(this, AutoReplyCall.class);
        }
        startActivity(intent);
    }

    public void clickVirtualReceptionist(View view) {
        // This checks availability first and then whether a first name is set. When the name is
        // missing, AddName opens with a sourceAction extra naming this click. The server request
        // is made only when both checks pass.
        if (!UserInfo.isVirtualReceptionistAvailable()) {
            startActivity(new Intent(this, AddOnVirtualReceptionist.class));
            return;
        }

        if (!UserInfo.hasFirstName()) {
            Intent intent = new Intent(this, AddName.class);
            intent.putExtra("sourceAction", "clickVirtualReceptionist");
            startActivity(intent);
            return;
        }

        ServerSideApi.getVirtualReceptionistData(this);
    }

    public void clickVoicemail(View view) {
        // The voicemail switch is enabled before the message screen opens, so the screen starts
        // with voicemail turned on.
        UserInfo.enableVoicemailSwitch();
        startActivity(new Intent(this, VoicemailMessage.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set as the content view before any of its views are used
        // below.
        binding = QuickActionsBinding.inflate(getLayoutInflater());
        setContentView(binding.root);

        ToolbarHelper.setBackTitle(this, R.string.inbox_item_welcome);

        if (model.isFreePlan()) {
            // On the free plan, the voicemail and receptionist buttons are removed from the layout
            // (GONE), while the texts below use INVISIBLE, which keeps their space.
            binding.button2.setVisibility(View.GONE);
            binding.button1.setVisibility(View.GONE);
        }

        if (model.isFreePlan()) {
            binding.secondNumber.setVisibility(View.INVISIBLE);
            binding.primarySubtitle.setText(R.string.welcome_settings_introduction_to_app_free_plan);
            binding.secondarySubtitle.setVisibility(View.INVISIBLE);
        } else {
            // The second-number label is set and shown only for plans other than free.
            String secondNumber = UserInfo.instance.getSecondNumberLabel();
            binding.secondNumber.setText(secondNumber);
            binding.secondNumber.setVisibility(View.VISIBLE);
            binding.primarySubtitle.setText(R.string.welcome_settings_introduction_to_app);
            binding.secondarySubtitle.setText(R.string.welcome_settings_finish_steps_any_time);
            binding.secondarySubtitle.setVisibility(View.VISIBLE);
        }

        binding.button1.setText(R.string.enable_voicemail);
        // Selectors 0 to 3 follow the label order: voicemail, receptionist, auto-reply and
        // ringtone. button5 gets no listener and is hidden.
        binding.button1.setOnClickListener(new WelcomeSettingsNewClickListener(this, 0));
        binding.button2.setText(R.string.set_up_virtual_receptionist);
        binding.button2.setOnClickListener(new WelcomeSettingsNewClickListener(this, 1));
        binding.button3.setText(R.string.welcome_settings_set_auto_reply);
        binding.button3.setOnClickListener(new WelcomeSettingsNewClickListener(this, 2));
        binding.button4.setText(R.string.welcome_settings_personalize_ringtone);
        binding.button4.setOnClickListener(new WelcomeSettingsNewClickListener(this, 3));
        binding.button5.setVisibility(View.GONE);
    }
}
