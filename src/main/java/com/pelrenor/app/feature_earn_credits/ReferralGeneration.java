/*
 * Activity that collects the user's first and last name and a profile picture before the referral
 * page. onCreate checks the required views, builds a ReferralBinding, loads any saved picture and
 * pre-fills the name fields from UserInfo. clickContinue goes straight to UserReferral when the
 * names match those stored. Otherwise it stores them as pending and calls
 * ServerSideApi.updateUser, whose result string returns through onAction, which commits the
 * pending names on success. The picture flows through onActivityResult: camera (102) and gallery
 * (42) results are sent to CropImageActivity with request 203. The crop result is then saved to a
 * file, recorded in preferences, uploaded and displayed.
 */
package com.pelrenor.app.feature_earn_credits;

import com.pelrenor.app.network.ServerSideApi;

import listeners.ActionListener;

import app.callbacks.AnalyticsEvent;
import app.callbacks.ToolbarHelper;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AnalyticsComponent;
import common.DialogHelper;
import app.callbacks.AppleAuthManager;
import common.UiUtils;
import common.ActionHandler;

import text.EmailCorrector;


import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.pelrenor.app.R;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.BaseActivity;
import com.pelrenor.app.views.InputsBinding;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import bindings.ReferralBinding;

import app.support2.CommonUtils;

import handlers.ImageClickListener;

import includes.IncludeBinding;

import app.extrapoints.ReferralNavigationTask;

/**
 * Referral form in two parts, name and picture. It receives updateUser results through
 * onAction.
 */
public class ReferralGeneration extends BaseActivity implements ActionListener
{

    /**
     * Its photoPath is read back when the camera result arrives, so the same instance must be the
     * one passed to the image picker.
     */
    public final ActionHandler imagePicker = new ActionHandler(this);
    /**
     * These stay empty until clickContinue sends new names, and onAction copies them into UserInfo
     * only on set_user_name_success.
     */
    public String pendingFirstName = "";
    public String pendingLastName = "";
    /**
     * loadPicture replaces this with the stored preference value, which may be null or empty when
     * no picture has been saved.
     */
    public String pictureFileName = "user_picture_photo.jpg";
    public static final AnalyticsLogger tracker = AnalyticsLogger.getInstance();
    public static final UserInfo userSession = UserInfo.instance;


    /**
     * The result string is first mapped to a code, then acted on. Unknown strings map to -1, and
     * codes 1 and 3 do nothing, so only name success and set_user_failed show a dialog.
     */
    @Override
    public final void onAction(String result)
    {
        ReferralNavigationTask dialogListener;
        int resultCode;
        switch (result)
        {
            case "set_user_success":
                resultCode = 3;
                break;
            case "set_user_name_failed":
                resultCode = 1;
                break;
            case "set_user_name_success":
                resultCode = 0;
                break;
            case "set_user_failed":
                resultCode = 2;
                break;
            default:
                resultCode = -1;
                break;
        }

        switch (resultCode)
        {
            case 0:
                // The server has accepted the names, so the values captured before the request
                // become the stored ones.
                UserInfo.setUserFirstName(this.pendingFirstName);
                UserInfo.setUserLastName(this.pendingLastName);
                dialogListener = new ReferralNavigationTask(this, 0);
                DialogHelper.showMessage(this,
                        this.getString(R.string.referral_step_1_success_message),
                        "", getString(R.string.ok), dialogListener);
                break;
            case 1:
                break;
            case 2:
                // Shown only for set_user_failed, which clickContinue's name update does not
                // produce by its prefix.
                dialogListener = new ReferralNavigationTask(this, 1);
                DialogHelper.showMessage(this,
                        this.getString(R.string.referral_step_2_failed_message),
                        "", getString(R.string.ok), dialogListener);
                break;
            case 3:
                break;
        }
    }

    public void clickAvatar(View view)
    {
        DialogHelper.showImagePicker(this, this.imagePicker);
    }

    public void clickContinue(View view)
    {
        com.pelrenor.app.feature_earn_credits.ReferralGeneration.tracker.logEvent(this.getScreen(), AnalyticsEvent.clickContinue);
        ReferralBinding binding = (ReferralBinding) this.binding;
        InputsBinding inputs = binding.inputs;
        EditText firstNameEdit = (EditText) inputs.firstField;
        EditText lastNameEdit = (EditText) inputs.secondField;

        String firstName = firstNameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        // Both names are required; if either is empty an alert is shown and nothing is sent.
        if (!firstName.isEmpty() && !lastName.isEmpty())
        {
            // Unchanged names skip the server call. For example, stored "Ann"/"Lee" with the
            // fields left as pre-filled goes straight to UserReferral.
            if (firstName.equals(UserInfo.getUserFirstName()) && lastName.equals(UserInfo.getUserLastName()))
            {
                AnalyticsLogger tracker = AnalyticsLogger.getInstance();
                AnalyticsComponent screen = AnalyticsComponent.NAVIGATION;
                AnalyticsEvent action = AnalyticsEvent.goToUserReferralPage;
                tracker.logEvent(screen, action);

                Intent intent = new Intent(this, UserReferral.class);
                this.startActivity(intent);

            } else
            {

                // Stored before the call so onAction can commit them.
                this.pendingFirstName = firstName;
                this.pendingLastName = lastName;

                // The last argument matches the prefix of the set_user_name_ results handled in
                // onAction.
                ServerSideApi.updateUser(ReferralGeneration.this,
                        ReferralGeneration.this,
                        firstName, lastName, "", "set_user_name_");

            }
        } else
        {
            DialogHelper.showAlert(this,
                    this.getString(R.string.referral_empty_name_msg),
                    "", this.getString(R.string.ok), null, "");
        }
        return;
    }

    /**
     * A local file is preferred over a URL. If neither preference holds a value, the avatar keeps
     * its layout image.
     */
    public final void loadPicture() {
        this.pictureFileName = AppleAuthManager.getPrefsInstance().getString("user_picture_location");
        String pictureUrl = AppleAuthManager.getPrefsInstance().getString("user_picture_url");
        AnalyticsLogger analytics;
        if (this.pictureFileName != null && !this.pictureFileName.isEmpty()) {
            analytics = tracker;
            AnalyticsComponent screen = getScreen();
            AnalyticsEvent action = AnalyticsEvent.loadImageFromLocal;
            analytics.logEvent(screen, action);
            // The file name saved by the crop branch is loaded here.
            Bitmap image = UiUtils.loadBitmap(this, this.pictureFileName);
            ImageView imageView = ((ReferralBinding)this.binding).avatar;
            imageView.setImageBitmap(image);
        } else if (pictureUrl != null && !pictureUrl.isEmpty()) {
            analytics = tracker;
            analytics.logEventWithLabel(this.getScreen(), AnalyticsEvent.loadImageFromUrl, "Image Url:" + pictureUrl);
            // Glide loads the URL asynchronously into the avatar.
            com.bumptech.glide.Glide.with(this).load(pictureUrl).into(((ReferralBinding)this.binding).avatar);
        }

    }

    /**
     * The three checks are independent. Since the request codes differ, one call matches at most
     * one branch.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera photo is read from imagePicker.photoPath, not from data.
        if (requestCode == 102 && resultCode == RESULT_OK)
        {
            try
            {
                // A null photoPath makes new File throw NullPointerException, which the catch
                // below turns into an analytics event.
                File file = new File(this.imagePicker.photoPath);
                Uri photoFromCamera = Uri.fromFile(file);

                if (photoFromCamera != null)
                {

                    // The cropper runs with default options.
                    CropImageOptions customOptions = new CropImageOptions();

                    Intent intent = new Intent();
                    intent.setClass(this, CropImageActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", photoFromCamera);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", customOptions);
                    // The source and options are nested in a bundle under CROP_IMAGE_EXTRA_BUNDLE,
                    // the key CropImageActivity reads.
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

                    int cropImageRequestCode = 203;
                    // 203 is the request code the crop branch below waits for.
                    this.startActivityForResult(intent, cropImageRequestCode);


                }
            } catch (Exception e)
            {
                // The exception is described and logged as an analytics event rather than
                // rethrown.
                String stringBuilder = EmailCorrector.describe(e, new StringBuilder( "ReferralGeneration.ActivityResult_FromCamera_") );
                AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, stringBuilder);
            }

        }


        // Crop the picture picked from the gallery
        if (requestCode == 42 && resultCode == RESULT_OK) {


            // The gallery returns the picked image as the data Uri of the result intent.
            Uri photoFromGallery = data.getData();

            if (photoFromGallery != null)
            {

                CropImageOptions customOptions = new CropImageOptions();

                // Options are validated by the CropImageOptions constructor in the served cropper.


                Intent intent = new Intent();
                intent.setClass(this, CropImageActivity.class);

                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", photoFromGallery);

                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", customOptions);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

                int cropImageRequestCode = 203;
                this.startActivityForResult(intent, cropImageRequestCode);
            }

        }

        // Unlike the two branches above, this branch is entered for any resultCode, so a cancelled
        // or failed crop is handled here as well.
        if (requestCode == 203)
        {


            CropImage.ActivityResult result = null;
            if (data != null)
            {

                //Let's get here the bitmap cropped
                result = (CropImage.ActivityResult) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");

            }//if data != null

            // Without a parsed crop result, neither success nor failure is handled.
            if (result != null)
            {
                if (resultCode == RESULT_OK)
                {


                    // The current text of both fields is written to UserInfo here too, without
                    // going through updateUser.
                    EditText firstNameEdit = findViewById(R.id.firstNameInput);
                    EditText lastNameEdit = findViewById(R.id.lastNameInput);

                    UserInfo.setUserFirstName(firstNameEdit.getText().toString());
                    UserInfo.setUserLastName(lastNameEdit.getText().toString());


                    Uri postURI = (Uri) result.getUriContent();

                    // The cropped image is decoded from its content Uri and saved under a fixed
                    // name in the images folder, so each new crop replaces the previous file.
                    Bitmap postBitMap = UiUtils.decodeUri(this, postURI);

                    //Let's save and load
                    this.pictureFileName = "user_picture_photo.jpg";
                    UiUtils.saveBitmap(this, postBitMap, "user_picture_photo.jpg", "images");

                    // This is the key loadPicture reads first, so the next start shows the saved
                    // file.
                    AppleAuthManager.getPrefsInstance().putString("user_picture_location", pictureFileName);

                    //upload to server
                    ServerSideApi.uploadPicture(this, this, this.pictureFileName);

                    // The image is decoded a second time from the same Uri for display and scaled
                    // to the view; try-with-resources closes the stream.
                    try (InputStream imageStream = getContentResolver().openInputStream(postURI))
                    {
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);

                        ImageView imageView = (ImageView) findViewById(R.id.avatar);

                        imageView.setImageBitmap(UiUtils.scaleToView(bitmap, imageView));
                    } catch (IOException e)
                    {
                        AnalyticsLogger.getInstance().reportError(e);
                        e.printStackTrace();
                    }


                } else if (resultCode == 204)
                {

                    // A resultCode of 204 marks a crop error, and the error is logged with a
                    // crop_image_failed_ prefix.
                    StringBuilder msg = new StringBuilder("crop_image_failed_");
                    String wMsg = EmailCorrector.describe((Exception) result.getError(), msg);
                    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, wMsg);
                }

            }//got result from the picture


        }//if requestCode is CROP image result



    }//onActivityResult

    /**
     * The labelled block gives two throw sites: a missing name input is reported through
     * inputsView, and any other missing view through root.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        View root = this.getLayoutInflater().inflate(2131558500, null, false);
        // missingId follows the view being checked, as in the other screens, so the exception
        // names the first one that is absent.
        int missingId = R.id.avatar;
        ImageView avatar = (ImageView) CommonUtils.findViewByIdRecursive(R.id.avatar, root);
        missing:
        {
            if (avatar != null)
            {
                missingId = 2131362618;
                View inputsView = CommonUtils.findViewByIdRecursive(2131362618, root);
                if (inputsView != null)
                {
                    // The name inputs are looked up inside the inputs container, so their ids use
                    // a separate tracker.
                    int missingInputId = R.id.firstNameInput;
                    EditText firstNameInput = (EditText) CommonUtils.findViewByIdRecursive(R.id.firstNameInput, inputsView);
                    if (firstNameInput != null)
                    {
                        missingInputId = R.id.lastNameInput;
                        EditText lastNameInput = (EditText) CommonUtils.findViewByIdRecursive(R.id.lastNameInput, inputsView);
                        if (lastNameInput != null)
                        {
                            InputsBinding inputs = new InputsBinding((LinearLayout) inputsView, firstNameInput, lastNameInput, 14);
                            ConstraintLayout layout = (ConstraintLayout) root;
                            // The toolbar is checked last; if it is missing, missingId is set and
                            // control breaks to the outer throw.
                            View toolbarView = CommonUtils.findViewByIdRecursive(2131362887, root);
                            if (toolbarView != null)
                            {
                                IncludeBinding.bind(toolbarView);
                                this.binding = new ReferralBinding(layout, avatar, inputs);
                                this.setContentView(layout);
                                ((ReferralBinding) this.binding).avatar.setOnClickListener(new ImageClickListener(this, 18));

                                TextView title = (TextView) this.findViewById(R.id.toolbar_title);
                                ToolbarHelper.setBackTitle(this, R.string.txt_form_title);


                                // This runs after the binding is set because loadPicture writes to
                                // binding.avatar.
                                this.loadPicture();
                                // The fields are pre-filled from stored names, so clickContinue
                                // with no edits takes the direct path.
                                TextView firstNameEdit = (EditText) ((ReferralBinding) this.binding).inputs.firstField;
                                firstNameEdit.setText(UserInfo.getUserFirstName());
                                ((EditText) ((ReferralBinding) this.binding).inputs.secondField).setText(UserInfo.getUserLastName());
                                return;
                            }
                            missingId = 2131362887;
                            break missing;
                        }
                    }
                    // Reached when either name input is missing inside the inputs container.
                    String resourceName = inputsView.getResources().getResourceName(missingInputId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
            }
        }
        // Reached when the avatar, the inputs container or the toolbar is missing.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


}
