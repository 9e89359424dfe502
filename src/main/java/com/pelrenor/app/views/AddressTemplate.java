package com.pelrenor.app.views;

import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerSideApi;

import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;

/** The account screen's buttons by case: 0 log out, 1 save the profile, 2 upload a new picture. */
public final class AddressTemplate implements View.OnClickListener {
    public final AccountInfo activity;
    public final int kind;

    public AddressTemplate(AccountInfo activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AccountInfo activity = this.activity;
        switch (kind) {
            case 0:
                // Confirming sends "confirm_to_log_out" to the screen, which logs out.
                AppDialogs.showTwoButtonDialogWithTags(activity, activity.getString(R.string.logout_title),
                        activity.getString(R.string.logout_content), activity.getString(R.string.logout_confirm),
                        activity.getString(R.string.logout_cancel), "confirm_to_log_out", "", activity);
                break;
            case 1: {
                String firstName = ((EditText) activity.findViewById(R.id.first_name)).getText().toString().trim();
                String lastName = ((EditText) activity.findViewById(R.id.last_name)).getText().toString().trim();
                String email = ((EditText) activity.findViewById(R.id.email_address)).getText().toString().trim();
                String nickname = ((EditText) activity.findViewById(R.id.nickname)).getText().toString().trim();
                if (!email.isEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    AppDialogs.showAlert(activity.getString(R.string.account_info_email_not_valid_title), activity,
                            activity.getString(R.string.account_info_email_not_valid_message),
                            activity.getString(R.string.account_info_save_confirm));
                    return;
                }
                // The nickname is sent from the stored value, so it is stored first, with the names;
                // the screen hears "set_user_success" or "set_user_failed".
                AppleAuthManager.getInstance().putString2("nickname", nickname);
                UserInfo.setUserFirstName(firstName);
                UserInfo.setUserLastName(lastName);
                AppleAuthManager.getInstance().putString2("user_name", (firstName + " " + lastName).trim());
                AppleAuthManager.getInstance().putString2("user_email", email);
                ServerSideApi.updateUser(activity, activity::onEvent_, firstName, lastName, email, "set_user_");
                break;
            }
            case 2:
                activity.photoCapture.launchPicker("image/*");
                break;
            default:
                break;
        }
    }
}
