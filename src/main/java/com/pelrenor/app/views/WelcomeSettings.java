/*
 * Runs the welcome setup screen, with four buttons for voicemail, virtual receptionist, auto-reply
 * and ringtone setup. On the free plan, onCreate hides two of the buttons and the second-number
 * text, and replaces the introduction. Each click handler checks the plan or feature state at the
 * time of the click and opens the matching screen.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.callbacks.ToolbarHelper;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;

public class WelcomeSettings extends TrackableActivity {
    public void clickPersonalizeRingtone(View view) {
        Intent intent;
        // Free-plan users get the text ringtone options, and all other users get the call ringtone
        // options.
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
        setContentView(R.layout.activity_welcome_settings);

        ToolbarHelper.setBackTitle(this, R.string.app_name);

        if (UserInfo.instance.isFreePlan()) {
            // GONE removes these buttons from the layout. The text views below use INVISIBLE,
            // which keeps their space.
            findViewById(R.id.welcome_settings_button_2).setVisibility(View.GONE);
            findViewById(R.id.welcome_settings_button_1).setVisibility(View.GONE);
        }

        if (UserInfo.instance.isFreePlan()) {
            TextView tvSecondNumber = findViewById(R.id.welcome_settings_second_number);
            tvSecondNumber.setVisibility(View.INVISIBLE);
            TextView tvIntroductionOne = findViewById(R.id.welcome_subtitle_one);
            TextView tvIntroductionTwo = findViewById(R.id.welcome_subtitle_two);
            tvIntroductionOne.setText(R.string.welcome_settings_introduction_to_app_free_plan);
            tvIntroductionTwo.setVisibility(View.INVISIBLE);
        }

        final CoolButton button1 = findViewById(R.id.welcome_settings_button_1);
        final CoolButton button2 = findViewById(R.id.welcome_settings_button_2);
        final CoolButton button3 = findViewById(R.id.welcome_settings_button_3);
        final CoolButton button4 = findViewById(R.id.welcome_settings_button_4);

        // Each button gets the same listener class, with a different selector from 0 to 3.
        button1.setOnClickListener(new WelcomeSettingsClickListener(this, 0));
        button2.setOnClickListener(new WelcomeSettingsClickListener(this, 1));
        button3.setOnClickListener(new WelcomeSettingsClickListener(this, 2));
        button4.setOnClickListener(new WelcomeSettingsClickListener(this, 3));
    }
}
