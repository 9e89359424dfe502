/*
 * Shows and edits the user's name, email, nickname, phone numbers and picture, and runs logout.
 * onCreate reads the values from UserInfo, writes them back together with display forms, and
 * attaches the toolbar, save and logout click handlers. A picked image (request 42) or a camera
 * photo (request 102) is sent to the cropper under request 203. The 203 result saves the cropped
 * bitmap, records its file name in preferences and uploads it. logOut resets shared static state,
 * clears preferences and tokens, and ends by starting DeleteAllDbTask with the given listener.
 * onEvent_ opens the welcome screen on "delete_all_db_except_contact".
 */
package com.pelrenor.app.views;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads2.AdWaterfallManager;
import app.ads2.NotificationConfig;
import app.cache.CacheManager;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppleAuthManager;
import app.callbacks.ContactUtils;
import app.callbacks.DialogChoiceListener;
import app.callbacks.ImagePicker;
import app.callbacks.Navigator;
import app.callbacks.TaskDispatcher;
import app.callbacks.ToolbarHelper;
import app.contacts2.ExceptionFormatter;
import app.lines.AccountNumberStore;
import app.rates.RatesManager;
import app.rates.RatesTask;
import app.tasks7.DeleteAllDbTask;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.pelrenor.app.R;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.PaywallHelper;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.MultiPurposeHandler;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.InboxHelper;
import com.pelrenor.app.network.ServerSideApi;
import com.ndroid.CoolButton;

import secure.SecurePreferences;
import secure.SecurePreferencesEditor;

import permissions.PermissionResultHandler;

import modelasset.DelayedInitTask;

import com.canhub.cropper.CropImage;


import events.EventListener2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import app.callbacks.AnalyticsEvent;

/**
 * AccountInfo — shows and edits the user's account details, picture and logout.
 */

public class AccountInfo extends TrackableActivity implements EventListener2 {

    public static final int defaultMode;
    /**
     * Camera helper bound to this activity; its currentPhotoPath is read when the camera result
     * (102) comes back.
     */
    public final ImagePicker photoCapture = new ImagePicker(this);
    /**
     * Filled in onCreate: secondary holds the device number and primary holds the second-line
     * number, both as MobileNumber.
     */
    public MultiPurposeHandler phoneNumbers;
    /**
     * onCreate overwrites this with the stored preference value, which may be null or empty.
     */
    public String pictureFileName = "user_picture_photo.jpg";

    static {
        defaultMode = 0;
    }

    /**
     * Steps run in order: preferences, then static session and paywall state, notifications, JWT
     * tokens, a background rates task, the inbox generation counter, and last the database task,
     * which receives eventListener.
     */
    public static void logOut(final Context context, final EventListener2 eventListener) {
        AdWaterfallManager.resetWaterfall();
        // Clear stored preferences, except the keys that must survive a logout
        AppleAuthManager prefsManager = AppleAuthManager.getPrefsInstance();
        try {
            SharedPreferences.Editor prefsEditor = ((SharedPreferences) prefsManager.storage).edit();
            // Every key not listed in AppleAuthManager.keysToKeep is removed, and all removals go
            // through one editor.
            for (Map.Entry entry : ((SharedPreferences) prefsManager.storage).getAll().entrySet()) {
                if (!Arrays.asList(AppleAuthManager.keysToKeep).contains(entry.getKey())) {
                    prefsEditor.remove((String) entry.getKey());
                }
            }
            // commit writes synchronously, so the removals are stored before the rest of logout
            // runs; if this fails, the error is logged and reported and logout continues.
            prefsEditor.commit();
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.PREFERENCES, AnalyticsEvent.clearAll,
                    e.getMessage());
            AnalyticsLogger.getInstance().reportError(e);
        }
        com.facebook.appevents.m_2.a = false;
        com.facebook.appevents.i_2.a = null;
        com.facebook.appevents.i_2.b_3 = false;
        // Reset paywall helper state
        PaywallHelper.cachedPlanState = null;
        // The paywall session fields return to empty or false, and any progress dialog it shows is
        // dismissed.
        PaywallHelper.lastSessionKey = "";
        PaywallHelper.sessionPending = false;
        PaywallHelper.paywallTracked = false;
        PaywallHelper.lookupFailed = false;
        PaywallHelper.dismissProgressDialog();
        // Reset AccountNumberStore
        AccountNumberStore.initialized = false;
        // With initialized false, the account number store starts over with an empty cached value.
        AccountNumberStore.cachedValue = "";
        NotificationConfig.clearPendingLaunch();
        // Clear notification manager
        if (context != null) {
            final NotificationManager nm =
                    (NotificationManager) context.getApplicationContext()
                            .getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) nm.cancelAll();
        }

        if (CacheManager.instance != null) {
            // The task is queued only when a CacheManager instance exists.
            CacheManager.instance.executor.execute(new DelayedInitTask(7));
        }
        SecurePreferences jwtPrefs = ContactUtils.getSecurePreferences();
        // When no secure preferences are available, the JWT tokens stay stored.
        if (jwtPrefs != null) {
            SecurePreferencesEditor editor = (SecurePreferencesEditor) jwtPrefs.edit();
            // Both tokens and their saved times are removed together; apply writes asynchronously,
            // unlike the commit above.
            editor.remove("jwt_access_token");
            editor.remove("jwt_refresh_token");
            editor.remove("jwt_access_token_saved_time");
            editor.remove("jwt_refresh_token_saved_time");
            editor.apply();
        }

        // Refresh rates in the background
        RatesManager ratesManager = RatesManager.getInstance();
        // Runs on the RatesManager's own executor, so logout does not wait for it.
        ratesManager.executor.execute(new RatesTask(ratesManager, 0));
        // Bump the inbox generation counter
        InboxHelper.generation.incrementAndGet();
        // call for delete all table except contact
        new DeleteAllDbTask(context, eventListener).execute();
    }

    /**
     * The user label is the email, or the phone number when the email is null or empty; the
     * DialogChoiceListener built from it receives the logout events instead of an activity.
     */
    public static void logOutFromActivity(Activity activity) {
        String email = UserInfo.instance.getUserEmail();
        String userName = (email == null || email.isEmpty()) ? UserInfo.getUserNumber() : email;
        logOut(activity, new DialogChoiceListener(activity, userName, 1));
    }

    @Override
    public final void onEvent_(String event) {
        switch (event) {
            case "delete_all_db_except_contact":
                // Opens the welcome screen, then finishes this activity and also the main tab
                // activity when one is registered in MyApplication.
                Navigator.openWelcome(this, false);
                finish();
                TrackableActivity mainTab = (TrackableActivity) MyApplication.mainTab;
                if (mainTab != null) mainTab.finish();
                break;
            case "confirm_to_log_out":
                // This activity is passed as the listener, so the DeleteAllDbTask started by
                // logOut is given this activity.
                logOut(this, this);
                break;
            case "set_user_success":
                TaskDispatcher pos_listener = new TaskDispatcher(16);
                // Confirms the save in an alert whose positive button runs a TaskDispatcher
                // created with code 16.
                AppDialogs.showAlertDialog(this, getString(R.string.account_info_save_success), "",
                        getString(R.string.account_info_save_confirm), pos_listener);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //let's add a new picture
        if (requestCode == 42 && resultCode == RESULT_OK) {
            final Uri source = data.getData();
            if (source != null) {
                final CropImageOptions cropOptions = new CropImageOptions();
                // The served cropper validates the options in its constructor (no separate validate call).
                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // Both picture sources start the cropper under request 203, so the crop branch
                // below handles picked and camera images alike.
                startActivityForResult(intent, 203);
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            try {
                // The camera photo is read from the path that the ImagePicker recorded; any
                // failure is logged with a camera-branch prefix and starts no crop.
                final File mPhotoFile = new File(photoCapture.currentPhotoPath);
                Uri source = Uri.fromFile(mPhotoFile);
                if (source != null) {
                    final CropImageOptions cropOptions = new CropImageOptions();
                    // The served cropper validates the options in its constructor (no separate validate call).
                    Intent intent = new Intent();
                    intent.setClass(this, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", source);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropOptions);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    startActivityForResult(intent, 203);
                }
            } catch (Exception ex) {
                final String errorMessage = ExceptionFormatter.format(ex, new StringBuilder("AccountInfo.ActivityResult_FromCamera_"));
                AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, errorMessage);
            }
        } else if (requestCode == 203) {
            // A null result intent or a missing crop result extra ends handling without any
            // effect.
            CropImage.ActivityResult result = data == null ? null : (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            if (result != null) {
                if (resultCode == RESULT_OK) {
                    Uri resultUri = result.getUriContent();
                    EditText firstNameField = findViewById(R.id.first_name);
                    EditText lastNameField = findViewById(R.id.last_name);
                    // The current contents of the name fields are stored along with the new
                    // picture.
                    UserInfo.setUserFirstName(firstNameField.getText().toString());
                    UserInfo.setUserLastName(lastNameField.getText().toString());
                    Bitmap bitmap = ContactUtils.loadBitmap(this, resultUri);
                    pictureFileName = "user_picture_photo.jpg";
                    // The fixed file name means each crop replaces the previous picture; the name
                    // is saved in preferences for onCreate, then the upload is started with this
                    // activity as listener.
                    ContactUtils.saveBitmap(this, bitmap, "user_picture_photo.jpg");
                    AppleAuthManager.getPrefsInstance().putString2("user_picture_location", pictureFileName);
                    ServerSideApi.setUserPhoto(this, pictureFileName, this);

                    // The crop Uri is decoded a second time for display and scaled to the
                    // ImageView; try-with-resources closes the stream, and read errors are only
                    // reported.
                    try (InputStream imageStream = getContentResolver().openInputStream(resultUri)) {
                        Bitmap bitmap0 = BitmapFactory.decodeStream(imageStream);
                        ImageView accountPicture = findViewById(R.id.account_picture);
                        accountPicture.setImageBitmap(ContactUtils.fitBitmapToView(accountPicture, bitmap0));
                    } catch (IOException e) {
                        AnalyticsLogger.getInstance().reportError(e);
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    final String errorMessage = ExceptionFormatter.format(result.getError(), new StringBuilder("crop_image_failed_"));
                    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, errorMessage);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_info);

        // Created before the numbers are read, because the MobileNumber values below are stored in
        // it.
        phoneNumbers = new MultiPurposeHandler(0);
        UserInfo userInfo = UserInfo.instance;
        String first_name =  UserInfo.getUserFirstName();
        String last_name =  UserInfo.getUserLastName();
        String email_address =  userInfo.getUserEmail();
        String device_number =  UserInfo.getUserNumber();
        String my_second_line_number =  UserInfo.getSelectedNumber();

        // Values read from UserInfo are written straight back; each number is stored as the number
        // its MobileNumber holds, and the display names go to preferences as user_number_readable
        // and second_number_readable.
        UserInfo.setUserFirstName(first_name);
        UserInfo.setUserLastName(last_name);
        AppleAuthManager.getPrefsInstance().putString2("user_email", email_address);
        MobileNumber deviceMobileNumber = new MobileNumber(device_number);
        phoneNumbers.secondary = deviceMobileNumber;
        UserInfo.setUserNumber(deviceMobileNumber.number);
        String userNumberReadable = ((MobileNumber) (phoneNumbers.secondary)).displayName;
        AppleAuthManager.getPrefsInstance().putString2("user_number_readable", userNumberReadable);
        MobileNumber secondLineMobileNumber = new MobileNumber(my_second_line_number);
        phoneNumbers.primary = secondLineMobileNumber;
        UserInfo.setSecondNumber(secondLineMobileNumber.number);
        String userSecondNumberReadable = ((MobileNumber) (phoneNumbers.primary)).displayName;
        AppleAuthManager.getPrefsInstance().putString2("second_number_readable", userSecondNumberReadable);

        // The toolbar's right item and the two buttons below share AddressTemplate, told apart by
        // the codes 2, 0 and 1.
        ToolbarHelper.setToolbarTitles(this, R.string.account_info_toolbar_title, R.string.back, R.string.upload);
        ((android.widget.TextView) findViewById(R.id.toolbar_right)).setOnClickListener(new AddressTemplate(this, 2));

        android.widget.TextView myNumberTextView = findViewById(R.id.my_second_line_number);
        android.widget.TextView deviceNumberTitleView = findViewById(R.id.device_number_title);
        android.widget.TextView deviceNumberTextView = findViewById(R.id.device_number);
        EditText firstNameEditText = findViewById(R.id.first_name);
        EditText lastNameEditText = findViewById(R.id.last_name);
        EditText emailEditText = findViewById(R.id.email_address);
        EditText nicknameEditText = findViewById(R.id.nickname);

        // On the free plan a fixed string replaces the second-line number.
        myNumberTextView.setText(
                userInfo.isFreePlan()
                    ? AppContextHolder.instance.getAppContext().getString(R.string.free_plan_second_number)
                    : ((MobileNumber) phoneNumbers.primary).displayName
            );
        deviceNumberTextView.setText(((MobileNumber) (phoneNumbers.secondary)).displayName);
        firstNameEditText.setText(UserInfo.getUserFirstName());
        lastNameEditText.setText(UserInfo.getUserLastName());
        emailEditText.setText(userInfo.getUserEmail());
        nicknameEditText.setText(UserInfo.getNickname());

        // When isSameUserEmail is true, the email cannot be edited and both device number views
        // are hidden.
        if(userInfo.isSameUserEmail()) {
            emailEditText.setEnabled(false);
            deviceNumberTitleView.setVisibility(View.GONE);
            deviceNumberTextView.setVisibility(View.GONE);
        }

        ((CoolButton) findViewById(R.id.account_log_out_button)).setOnClickListener(new AddressTemplate(this, 0));
        ((CoolButton) findViewById(R.id.account_save_button)).setOnClickListener(new AddressTemplate(this, 1));

        // A stored local file name takes priority over the remote URL; Glide loads the URL only
        // when no file name is stored. If the name is set but its bitmap cannot be read, the
        // layout's image stays and the URL is not tried.
        pictureFileName = AppleAuthManager.getPrefsInstance().getString2("user_picture_location");
        String store_picture_url =  UserInfo.getUserPictureUrl();
        if (pictureFileName != null && !pictureFileName.equals("")) {
            Bitmap accountPicture = ContactUtils.readBitmap(this, pictureFileName);
            if (accountPicture != null) {
                ((ImageView) findViewById(R.id.account_picture)).setImageBitmap(accountPicture);
            }
        } else if ((store_picture_url != null) && (!store_picture_url.equals(""))) {
            ImageView user_pic = findViewById(R.id.account_picture);
            com.bumptech.glide.Glide.with(this).load(store_picture_url).into(user_pic);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are forwarded to PermissionResultHandler after the framework's own
        // handling.
        PermissionResultHandler.onResult(requestCode, grantResults);
    }
}
