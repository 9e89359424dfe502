package com.pelrenor.app.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingAudioRecorder;
import com.pelrenor.app.network.ResponseErrorHandler;

import org.json.JSONObject;

import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;

/**
 * Greeting screen: a switch turns the greeting on or off, and the record container below it
 * records and plays the greeting. It also hears the answer of the set_greeting request.
 */
public class GreetingSetting extends TrackableActivity implements ResponseErrorHandler {
    public GreetingAudioRecorder greetingRecorder;
    /** The same recorder, under the name the recorder itself reads it by. */
    public GreetingAudioRecorder audioRecorder;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_greeting_setting);
        ToolbarHelper.setBackTitle(this, R.string.setting_greeting_title);
        boolean hasGreeting = AppleAuthManager.getPrefsInstance().getBoolean2("has_greeting");
        Switch greetingSwitch = findViewById(R.id.greeting_switch);
        greetingSwitch.setChecked(hasGreeting);
        findViewById(R.id.record_container).setVisibility(hasGreeting ? View.VISIBLE : View.GONE);
        greetingSwitch.setOnCheckedChangeListener(new ToggleSwitchListener(this, 1));
        greetingRecorder = GreetingAudioRecorder.create("greeting", this, new MultiCallbackHandler(this, 3));
        audioRecorder = greetingRecorder;
    }

    @Override
    public void onDestroy() {
        greetingRecorder.release();
        super.onDestroy();
    }

    @Override
    public void handleRevenue(JSONObject data) {
        // The greeting flags were stored before the request; the answer needs no further work.
    }
}
