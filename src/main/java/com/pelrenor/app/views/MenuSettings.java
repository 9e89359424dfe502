/*
 * Screen for creating or editing one greeting menu entry: a name, either text content of at most
 * 400 characters or a recorded audio file, and an activation key. operationType, read from the
 * intent and defaulting to 129, decides how onCreate sets up the views, which checks saveMenu
 * applies, and whether saving builds a new GreetingMenu or edits existingMenu in place. The
 * activation key comes back from another screen through onActivityResult. saveMenu shows a loading
 * dialog and hands the result to a DispatchRunnable on a new thread, and the audio recorder made
 * in onCreate is released in onDestroy.
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingAudioRecorder;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.network.ServerSideApi;

import java.util.Objects;

import app.callbacks.AppDialogs;
import app.callbacks.ContactUtils;
import app.callbacks.ToolbarHelper;
import app.rating.DispatchRunnable;

public class MenuSettings extends TrackableActivity {
    public static final int NO_REQUEST = 0;
    public int operationType;
    public LinearLayout activationSettingsLayout;
    public GreetingMenu existingMenu;
    public TextView activationKeyText;
    public LinearLayout recordContainer;
    public TextView deleteText;
    public TextView contentStatusText;
    public TabLayout contentTabs;
    public EditText menuContentEdit;
    public EditText menuNameEdit;
    public String activationKey;
    public ConstraintLayout menuContentLayout;
    public String originalActivationKey;
    /**
     * Stays -1 until a key is chosen, and is set back to -1 when a result arrives without an
     * "index" extra.
     */
    public int selectedKeyIndex;
    public TextView textLimitationText;
    public TextView textSampleText;
    public String audioFileName;
    public boolean hasAudio;
    public GreetingAudioRecorder audioRecorder;

    public MenuSettings() {
        selectedKeyIndex = -1;
        hasAudio = false;
    }

    public final void checkMenuOperation() {
        // Types 129 and 130 run a task on a new thread; 131 and 132 only show the dialog saying
        // the key must be sharp, and 133 and 134 the one saying it cannot be edited. Any other
        // value does nothing.
        switch (operationType) {
            case 129:
            case 130:
                new Thread(new RunnableTask(this, 10)).start();
                return;
            case 131:
            case 132:
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.activation_key_must_be_sharp), this, "", getString(R.string.okay_got_it));
                return;
            case 133:
            case 134:
                AppDialogs.showSimpleDialogNoCallback(getString(R.string.cannot_edit_activation_key), this, "", getString(R.string.okay_got_it));
        }
    }

    public final void saveMenu() {

        String content = menuContentEdit.getText().toString();
        // -1 marks no error, a value no generated resource id takes; otherwise it holds the
        // message id.
        int invalidInput = -1;
        // Checks stop at the first failure: the name, then text on tab 0, then a recording on tab
        // 1, then, for type 129 only, a chosen key.
        if (menuNameEdit.getText().toString().isEmpty()) {
            invalidInput = R.string.please_set_a_name_for_this_menu;
        } else if (Objects.requireNonNull(contentTabs.getTabAt(0)).isSelected() && content.isEmpty()) {
            invalidInput = R.string.please_set_menu_content;
        } else if (Objects.requireNonNull(contentTabs.getTabAt(1)).isSelected() && !hasAudio) {
            invalidInput = R.string.please_record_an_audio;
        } else if (operationType == 129) {
            if (activationKey == null || activationKey.isEmpty()) {
                invalidInput = R.string.please_select_an_activation_key;
            }
        }

        if (invalidInput != -1) {
            // The same message id is also given to the listener, with "output" as the event name.
            AppDialogs.showActionDialog(this, getString(invalidInput), "", getString(R.string.okay_got_it), new SettingsResultListener(this, invalidInput, 0), "output");
            return;
        }

        GreetingMenu menu = null;
        String name = menuNameEdit.getText().toString();
        String newContent;
        String mode;
        // Tab 0 is the text tab added first in onCreate; any other selection saves the audio file
        // name as the content.
        if (Objects.requireNonNull(contentTabs.getTabAt(0)).isSelected()) {
            newContent = menuContentEdit.getText().toString();
            mode = "text";
        } else {
            newContent = audioFileName;
            mode = "audio";
        }

        switch (operationType) {
            // Type 129 uses the chosen key, while 131 ignores the entered name and content and
            // always builds a text entry named "Go Back" under "*".
            case 129:
                menu = new GreetingMenu(name,
                        newContent,
                        mode,
                        activationKey, "",
                        -999, -999);
                break;
            case 131:
                menu = new GreetingMenu("Go Back",
                        " ",
                        "text",
                        "*", "",
                        -999, -999);
                break;
            // For 130, 132 and 134 the edits go into existingMenu and menu stays null, and only
            // 130 also changes the key. Any type not listed leaves both untouched.
            case 130:
                existingMenu.menuContent = newContent;
                existingMenu.menuName = name;
                existingMenu.activationKey = activationKey;
                existingMenu.menuMode = mode;
                break;
            case 132:
            case 134:
                existingMenu.menuContent = newContent;
                existingMenu.menuName = name;
                existingMenu.menuMode = mode;
                break;
            // Type 133 gets an empty activation key.
            case 133:
                menu = new GreetingMenu(name,
                        newContent,
                        mode,
                        "", "",
                        0, -1);
                break;
        }

        AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(this, R.string.server_connecting));
        // Saving runs off the main thread once the loading dialog is up.
        new Thread(new DispatchRunnable(27, this, menu)).start();


    }

    // from choose activation key page
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any RESULT_OK result carrying a "value" extra sets the
        // key; for example, value "3" shows the press label, a space and "3".
        if (resultCode == Activity.RESULT_OK && data != null) {
            String value = data.getStringExtra("value");
            if (value != null) {
                activationKey = value;
                String activationKeyString = getString(R.string.press) + " " + value;
                activationKeyText.setText(activationKeyString);
                selectedKeyIndex = data.getIntExtra("index", -1);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_settings);

        Intent intent = getIntent();
        // Without the extra, the screen behaves as a new menu of type 129.
        operationType = intent.getIntExtra("menuOperationType", 129);
        existingMenu = intent.getParcelableExtra("baseMenu");

        // For types ContactUtils.isNewMenu rejects, existingMenu must be present, since its key
        // and mode are read right away; the key is copied into both activationKey and
        // originalActivationKey.
        if (!ContactUtils.isNewMenu(operationType)) {
            originalActivationKey = activationKey = existingMenu.activationKey;
            if (existingMenu.menuMode.equals("audio")) {
                hasAudio = true;
            }
        }

        TextView leftText = findViewById(R.id.toolbar_left);
        TextView rightText = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string.reception_message, R.string.back, R.string.save);

        leftText.setOnClickListener(new MenuSettingsClickListener(this, 0));
        rightText.setOnClickListener(new MenuSettingsClickListener(this, 1));

        contentTabs = findViewById(R.id.tl_menu_content);
        menuContentEdit = findViewById(R.id.et_menu_content);
        menuNameEdit = findViewById(R.id.et_menu_name);
        activationKeyText = findViewById(R.id.tv_choose_activation_key);
        deleteText = findViewById(R.id.tv_delete);
        contentStatusText = findViewById(R.id.tv_content_status);
        textLimitationText = findViewById(R.id.tv_text_limitation);
        textSampleText = findViewById(R.id.tv_text_sample);
        activationSettingsLayout = findViewById(R.id.ll_activation_settings);
        recordContainer = findViewById(R.id.record_container);
        menuContentLayout = findViewById(R.id.cl_menu_content);
        TabLayout tabLayout = contentTabs;
        // The text tab is added first and the audio tab second, and saveMenu and the audio
        // selection below rely on those indexes 0 and 1.
        TabLayout.Tab tabAt = tabLayout.newTab();
        tabAt.setText(R.string.text_to_audio);
        tabLayout.addTab(tabAt);
        TabLayout tabLayout1 = contentTabs;
        TabLayout.Tab tabAt1 = tabLayout1.newTab();
        tabAt1.setText(R.string.audio);
        tabLayout1.addTab(tabAt1);

        // Existing audio entries reuse their file name; every other case gets a new name made from
        // the current time in milliseconds plus ".wav", so a text entry still has a file name for
        // the recorder.
        if (!ContactUtils.isNewMenu(operationType) && existingMenu.menuMode.equals("audio")) {
            audioFileName = ContactUtils.getFileName(existingMenu.menuContent);
        } else {
            audioFileName = System.currentTimeMillis() + ".wav";
        }

        audioRecorder = GreetingAudioRecorder.create(audioFileName, this, new MultiCallbackHandler(this, 4));


        String activationKeyText;
        switch (operationType) {
            // 133 falls through into the 129 setup after hiding the activation settings, and 134
            // likewise falls through into the 130 and 132 setup.
            case 133:
                activationSettingsLayout.setVisibility(View.GONE);
            case 129:
                contentStatusText.setText("0/400");
                recordContainer.setVisibility(View.GONE);
                break;
            case 134:
                activationSettingsLayout.setVisibility(View.GONE);
            case 130:
            case 132:
                // This local string shadows the activationKeyText field, so the view is reached
                // through this.
                activationKeyText = getString(R.string.press) + " " + existingMenu.activationKey;
                menuNameEdit.setText(existingMenu.menuName);
                this.activationKeyText.setText(activationKeyText);
                if (existingMenu.menuMode.equals("text")) {
                    menuContentLayout.setVisibility(View.VISIBLE);
                    textSampleText.setVisibility(View.VISIBLE);
                    textLimitationText.setVisibility(View.VISIBLE);
                    recordContainer.setVisibility(View.GONE);
                    menuContentEdit.setText(existingMenu.menuContent);
                    // The counter shows the current length against the limit; for example, 25
                    // characters give "25/400".
                    String statusText = existingMenu.menuContent.length() + "/400";
                    contentStatusText.setText(statusText);
                } else {
                    menuContentLayout.setVisibility(View.GONE);
                    textSampleText.setVisibility(View.GONE);
                    textLimitationText.setVisibility(View.GONE);
                    recordContainer.setVisibility(View.VISIBLE);
                    TabLayout layout = this.contentTabs;
                    TabLayout.Tab tab = layout.getTabAt(1);
                    // Selecting the audio tab makes saveMenu treat the entry as audio.
                    layout.selectTab(tab, true);
                }
                break;
            case 131:
                activationKeyText = getString(R.string.press) + " " + "*";
                this.activationKeyText.setText(activationKeyText);
                contentStatusText.setText("0/400");
                recordContainer.setVisibility(View.GONE);
                break;
        }
        activationSettingsLayout.setOnClickListener(new MenuSettingsClickListener(this, 2));
        deleteText.setOnClickListener(new MenuSettingsClickListener(this, 3));
        this.contentTabs.addOnTabSelectedListener(new ToggleVisibilityListener(this, 1));
        InputFilter[] filterArray = new InputFilter[1];
        // The 400-character filter matches the limit shown in the counter.
        filterArray[0] = new InputFilter.LengthFilter(400);
        menuContentEdit.setFilters(filterArray);
        menuContentEdit.addTextChangedListener(new SearchTextWatcher(this, 4));
    }

    @Override
    public void onDestroy() {
        // Released before super.onDestroy, so the recorder created in onCreate is freed together
        // with the screen.
        audioRecorder.release();
        super.onDestroy();
    }


}
