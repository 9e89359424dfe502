/*
 * Settings screen for the virtual receptionist: an on/off switch backed by the
 * is_virtual_receptionist_switch_active preference, with the add-menu link and settings section
 * shown only while it is on. Menus are reloaded on every resume, through ContactLookup for plans
 * without "team" or through an AdminCheckTask for team plans. Pressing back with the switch on
 * shows a warning unless a transfer menu exists. That dialog uses the tags "ok" and "exit", and
 * the "exit" tag is the one onGoBackWarningResult acts on.
 */
package com.pelrenor.app.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.models.UserInfo;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ToolbarHelper;
import app.tasks7.AdminCheckTask;
import app.tasks7.ContactLookup;

import java.util.ArrayList;

public class VirtualReceptionist extends TrackableActivity {
    public static final int DEFAULT_STATE = 0;

    public TextView addRootMenuView;
    public TextView tipView;
    public TextView addSubdirectoriesView;
    /**
     * Null until loaded. onBackPressed and onGoBackWarningResult both treat null the same as an
     * empty list.
     */
    public ArrayList<GreetingMenu> greetingMenus;
    public RecyclerView menuView;
    public SwitchCompat enableSwitch;
    public LinearLayout settingsLayout;

    /**
     * Set from isVirtualReceptionistAvailable only on the non-team path of loadMenus.
     */
    public boolean hasTeam = false;

    /**
     * Static, so code outside the activity can call it with the receptionist instance. Only the
     * "exit" tag acts. With no menus, the stored switch is turned off first, then
     * callSuperOnBackPressed closes the screen without repeating the warning check.
     */
    public static void onGoBackWarningResult(VirtualReceptionist receptionist, String tag) {
        if (tag.equals("exit")) {
            ArrayList<GreetingMenu> menus = receptionist.greetingMenus;
            if (menus == null || menus.size() == 0) {
                AppleAuthManager.getPrefsInstance().put("is_virtual_receptionist_switch_active", Boolean.FALSE);
            }
            receptionist.callSuperOnBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_receptionist);

        //Set up toolbar
        TextView leftToolbar = findViewById(R.id.toolbar_left);
        TextView rightToolbar = findViewById(R.id.toolbar_right);
        ToolbarHelper.setToolbarTitles(this, R.string
                .settings_virtual_receptionist, R.string.back, R.string.demo);

        leftToolbar.setOnClickListener(new ActionClickListener(this, 1));
        rightToolbar.setOnClickListener(new VirtualReceptionistClickListener(0));

        //Find view IDs
        addRootMenuView = findViewById(R.id.tv_add_root_menu);
        tipView = findViewById(R.id.tv_tip);
        addSubdirectoriesView = findViewById(R.id.tv_add_subdirectories);
        menuView = findViewById(R.id.menu_view);
        enableSwitch = findViewById(R.id.virtual_receptionist_switch);
        settingsLayout = findViewById(R.id.virtual_receptionist_settings);

        //Switch view logic
        enableSwitch.setChecked(AppleAuthManager.getPrefsInstance().getBoolean
                ("is_virtual_receptionist_switch_active"));
        boolean isChecked = enableSwitch.isChecked();
        addRootMenuView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        settingsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        enableSwitch.setOnCheckedChangeListener(new ToggleSwitchListener(this, 2));

        //Analytics
        AnalyticsLogger.getInstance().logEvent(getScreen(), AnalyticsEvent.visitVirtualReceptionistPage);
    }


    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the menu list is refreshed each time the
        // screen returns to the foreground.
        loadMenus();
    }

    public final void loadMenus(){
        // Plans whose name contains "team" go through AdminCheckTask. All other plans record
        // availability in hasTeam and start a ContactLookup connection.
        if(!UserInfo.getAccountPlan().contains("team")) {
            this.hasTeam = UserInfo.isVirtualReceptionistAvailable();

            ContactLookup.startConnection(true, this, new MultiCallbackHandler(this, 8));

        }
        else{
            new AdminCheckTask(new VirtualReceptionistResultListener(this, 0)).execute();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 133 with RESULT_OK shows the next-step guidance; any other code or
        // result is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 133:
                    AppDialogs.showErrorDialog(getString(R.string.virtual_receptionist_next_step),
                            this, getString(R.string.virtual_receptionist_guidance), getString(R.string.okay_got_it));
                    break;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // With the switch on, leaving is allowed only if some menu's type is "transferMenu".
        // Otherwise a warning offers OK or Exit. A null menu list counts as having no such menu.
        if(enableSwitch.isChecked()) {
            boolean allowExit = false;
            if(greetingMenus != null) {
                for (GreetingMenu m : greetingMenus) {
                    if (m.getMenuType().equals("transferMenu"))
                    {
                        allowExit = true;
                        break;
                    }
                }
            }
            if(allowExit){
                super.onBackPressed();
            }
            else {
                AppDialogs.showTwoButtonDialogWithTags(this,
                        getString(R.string
                                .virtual_receptionist_go_back_warning_title),
                        getString(R.string
                                .virtual_receptionist_go_back_warning_message),
                        getString(R.string.ok),
                        getString(R.string.exit),
                        "ok", "exit", new
                                VirtualReceptionistResultListener(this, 1));
            }
        }
        else{
            super.onBackPressed();
        }
    }

    /**
     * Lets onGoBackWarningResult skip this class's overridden onBackPressed, which would otherwise
     * show the warning again.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

}
