package app.callbacks;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.MessageTemplate;
import com.pelrenor.app.models.MobileNumber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import app.dispatch.ActionTask;
import app.navigation.IntentCallback;
import secure.SecurePreferences;

/**
 * Helpers shared by the screens: contacts and their photos, images and files, runtime
 * permissions, notification extras and their analytics labels, the stored JWT pair.
 */
public final class ContactUtils {
    public static final ContactUtils INSTANCE = new ContactUtils();

    /** Set while a text watcher rewrites its own field, so it does not react to itself. */
    public static boolean suppressWatcher;
    /** A sign-up step is pending; skipping is held back until it ends. */
    public static boolean pending;
    /** A check for a purchase made on an earlier device is running. */
    public static boolean isCheckingPriorDevice;
    /** A purchase found on an earlier device is being restored. */
    public static boolean priorPurchaseInFlight;

    /** Answer to a permission request. */
    public interface PermissionCallback {
        void onResult(boolean granted, Throwable error);
    }

    private static final Gson GSON = new Gson();
    private static final Map<Integer, Object> permissionCallbacks = new HashMap<>();
    private static int nextRequestCode = 7100;

    private ContactUtils() {
    }

    // ---- shared objects ----

    public static Gson getInstance() {
        return GSON;
    }

    public static Gson gson() {
        return GSON;
    }

    public static AppPreferences getPreferences() {
        return AppPreferences.getInstance();
    }

    static Context appContext() {
        return AppContextHolder.instance.getContext();
    }

    // ---- tokens ----

    public static SecurePreferences getSecurePreferences() {
        Context context = appContext();
        return context == null ? null : new SecurePreferences(context);
    }

    public static void saveJwtTokens(String accessToken, String refreshToken) {
        SecurePreferences prefs = getSecurePreferences();
        if (prefs == null) {
            return;
        }
        long now = System.currentTimeMillis();
        prefs.edit()
                .putString("jwt_access_token", accessToken)
                .putString("jwt_refresh_token", refreshToken)
                .putLong("jwt_access_token_saved_time", now)
                .putLong("jwt_refresh_token_saved_time", now)
                .commit();
    }

    public static void setJwtTokens(String accessToken, String refreshToken) {
        saveJwtTokens(accessToken, refreshToken);
    }

    public static String getJwtAccessToken() {
        SecurePreferences prefs = getSecurePreferences();
        return prefs == null ? "" : prefs.getString("jwt_access_token", "");
    }

    public static String getJwtRefreshToken() {
        SecurePreferences prefs = getSecurePreferences();
        return prefs == null ? "" : prefs.getString("jwt_refresh_token", "");
    }

    /** The authorization header value: "Bearer " and the access token, or "" without one. */
    public static String getAuthorizationToken() {
        String token = getJwtAccessToken();
        return token == null || token.isEmpty() ? "" : "Bearer " + token;
    }

    /** The advertising id stored by the attribution step, or "". */
    public static String getAdvertisingId() {
        return AppPreferences.getInstance().getString("advertising_id");
    }

    public static String getTrackingId() {
        return getAdvertisingId();
    }

    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static String getDeviceModel() {
        return AppConstants.getDeviceModelName();
    }

    // ---- names and numbers ----

    public static String buildFullName(String firstName, String lastName) {
        return joinNames(firstName, lastName);
    }

    /** First and last name with one space, skipping blanks. */
    public static String joinNames(String first, String last) {
        String a = first == null ? "" : first.trim();
        String b = last == null ? "" : last.trim();
        return (a + " " + b).trim();
    }

    public static boolean isPhoneNumber(String number) {
        if (number == null) {
            return false;
        }
        String digits = number.replaceAll("[\\s()\\-.]", "");
        return digits.matches("\\+?\\d{5,15}");
    }

    /** Short codes and other numbers that are not personal lines. */
    public static boolean isSpecialNumber(String number) {
        if (number == null) {
            return false;
        }
        String digits = number.replaceAll("\\D", "");
        return !digits.isEmpty() && digits.length() <= 6;
    }

    public static boolean isExcludedNumber(String number) {
        return number != null && AppConstants.EXCLUDED_NUMBERS.contains(number.trim());
    }

    public static boolean isExcluded(String number) {
        return isExcludedNumber(number) || isSpecialNumber(number);
    }

    public static String toChatNumber(String sender) {
        return sender == null ? "" : MobileNumber.normalize(sender);
    }

    /** The number a chat link names: a phone number as given, anything else "". */
    public static String resolveChatTarget(String contact) {
        if (contact == null) {
            return "";
        }
        String trimmed = contact.trim();
        return isPhoneNumber(trimmed) ? MobileNumber.normalize(trimmed) : "";
    }

    /** The name a support message shows: the sender's name, the payload's, or the number. */
    public static String resolveContactName(String senderName, String senderNumber, org.json.JSONObject json) {
        if (senderName != null && !senderName.trim().isEmpty()) {
            return senderName.trim();
        }
        if (json != null && !json.optString("sender_name").isEmpty()) {
            return json.optString("sender_name");
        }
        return senderNumber == null ? "" : senderNumber;
    }

    public static boolean isPasswordTooShort(String password) {
        return password == null || password.length() < 6;
    }

    public static boolean isPasswordTooLong(String password) {
        return password != null && password.length() > 32;
    }

    // ---- menu editing modes: MenuSettings' 129, 131 and 133 make a new menu, 130, 132 and 134 edit one ----

    public static boolean isNewMenu(int operationType) {
        return operationType == 129 || operationType == 131 || operationType == 133;
    }

    public static boolean isNewOperation(int operationType) {
        return isNewMenu(operationType);
    }

    public static boolean isCreateMode(int mode) {
        return mode == 0;
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(int operationType) {
        return isNewMenu(operationType);
    }

    // ---- files ----

    /** The file name of a url or path, without its query. */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        String p = path;
        int q = p.indexOf('?');
        if (q >= 0) {
            p = p.substring(0, q);
        }
        int slash = p.lastIndexOf('/');
        return slash >= 0 ? p.substring(slash + 1) : p;
    }

    public static String extractFileName(String url) {
        return getFileName(url);
    }

    /** Where a downloaded audio of this url is kept. */
    public static String resolveLocalPath(String url) {
        Context context = appContext();
        if (context == null) {
            return url;
        }
        return new File(new File(context.getFilesDir(), "audios"), getFileName(url)).getAbsolutePath();
    }

    public static File getStorageDir(Context context, String folder) {
        File dir = new File(context.getFilesDir(), folder);
        dir.mkdirs();
        return dir;
    }

    /** Path of a file in a folder of a container (a number or a menu) of the app's storage. */
    public static String getStorageDir(Context context, String container, String folder) {
        // Only the folder is created; the container names the file itself.
        File file = new File(getStorageDir(context, folder), container == null ? "" : container);
        return file.getAbsolutePath();
    }

    public static File getMediaDir(Context context, String folder) {
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), folder);
        dir.mkdirs();
        return dir;
    }

    public static File getAudioFile(Context context, String fileName, String folder) {
        return new File(getStorageDir(context, folder), fileName == null ? "" : fileName);
    }

    /** Length of an audio file in seconds, or -1 when it can't be read. */
    public static int getAudioDuration(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? -1 : (int) (Long.parseLong(ms) / 1000);
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The display name of a content uri, or its last path part. */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("content".equals(uri.getScheme())) {
            try (Cursor c = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst()) {
                    return c.getString(0);
                }
            } catch (Exception ignored) {
            }
        }
        String path = uri.getPath();
        return path == null ? "" : path;
    }

    /** Copies a content uri into the app's upload folder and returns the copy's path. */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File out = new File(getStorageDir(context, "upload"), getFileName(getFilePath(context, uri)));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return "";
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /** Remembers a value for a number (e.g. its greeting file). */
    public static void putStringValue(String key, String value) {
        AppPreferences.getInstance().putString(key, value);
    }

    // ---- bitmaps ----

    public static Bitmap loadBitmap(Context context, Uri uri) {
        return loadBitmapFromUri(context, uri);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return loadBitmapFromPath(context, path);
    }

    public static Bitmap loadBitmapFromPath(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        if (path.startsWith("content:") || path.startsWith("file:")) {
            return loadBitmapFromUri(context, Uri.parse(path));
        }
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(Context context, Uri uri) {
        return loadBitmapFromUri(context, uri);
    }

    public static Bitmap readImage(Context context, Uri uri) {
        return loadBitmapFromUri(context, uri);
    }

    /** A picture saved earlier with {@link #saveBitmap(Context, Bitmap, String)}. */
    public static Bitmap readBitmap(Context context, String fileName) {
        File f = new File(getStorageDir(context, "images"), fileName);
        return f.exists() ? BitmapFactory.decodeFile(f.getAbsolutePath()) : null;
    }

    public static Bitmap bitmapFromResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** The contact photo of a number, or null. */
    public static Bitmap bitmapForNumber(Context context, String number) {
        Contact contact = findContactByNumber(context.getContentResolver(), number);
        return contact == null ? null : contact.loadPhoto(context);
    }

    /** A square icon-sized copy (notification large icon). */
    public static Bitmap toIconBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        return Bitmap.createScaledBitmap(square, 128, 128, true);
    }

    /** Scales the bitmap down to the view's size, keeping its shape. */
    public static Bitmap fitBitmapToView(ImageView view, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = view.getWidth() > 0 ? view.getWidth() : 512;
        int h = view.getHeight() > 0 ? view.getHeight() : 512;
        float scale = Math.min(1f, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        if (scale >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        return saveBitmap(context, bitmap, fileName, "images");
    }

    public static File saveBitmap(Context context, Bitmap bitmap, String fileName, String folder) {
        File f = new File(getStorageDir(context, folder), fileName);
        try (OutputStream os = new FileOutputStream(f)) {
            bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
        return f;
    }

    public static File saveBitmapFile(Context context, Bitmap bitmap, String fileName) {
        return saveBitmap(context, bitmap, fileName, "downloads");
    }

    public static void saveImage(Context context, Bitmap bitmap, String path, String folder) {
        if (bitmap == null || path == null) {
            return;
        }
        // A bare file name goes in the folder of the app's storage (where UploadFilesAdapter reads it).
        File f = new File(path).isAbsolute() ? new File(path) : new File(getStorageDir(context, folder), path);
        if (f.getParentFile() != null) {
            f.getParentFile().mkdirs();
        }
        try (OutputStream os = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (Exception e) {
            AnalyticsLogger.getInstance().reportError(e);
        }
    }

    /** Shares the image saved by {@link #saveBitmap(Context, Bitmap, String, String)} in "shared". */
    public static void shareSavedImage(Context context) throws java.io.FileNotFoundException {
        File f = new File(getStorageDir(context, "shared"), "referral_link_qr_code.png");
        if (!f.exists()) throw new java.io.FileNotFoundException(f.getPath());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", f);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null));
    }

    // ---- image views ----

    public static void clearImageView(ImageView view) {
        view.setImageDrawable(null);
    }

    public static void resetImageView(ImageView view) {
        view.setImageDrawable(null);
        view.setTag(null);
    }

    public static void applyImageDefaults(ImageView view) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    public static void setDefaultAvatar(ImageView view) {
        view.setImageResource(android.R.drawable.sym_def_app_icon);
    }

    public static void showFallbackAvatar(ImageView view) {
        setDefaultAvatar(view);
    }

    public static void setCheckIcon(Resources res, View view, boolean checked) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(checked ? android.R.drawable.checkbox_on_background
                    : android.R.drawable.checkbox_off_background);
        }
    }

    public static void setMarkIcon(Resources res, ImageView view, boolean marked) {
        setCheckIcon(res, view, marked);
    }

    public static void setSupportMark(Resources res, ImageView view, boolean supported) {
        setCheckIcon(res, view, supported);
    }

    public static void setupPhoneNumberInput(View container, boolean focus) {
        EditText edit = container instanceof EditText ? (EditText) container : findEdit(container);
        if (edit != null) {
            edit.setInputType(InputType.TYPE_CLASS_PHONE);
            if (focus) {
                edit.requestFocus();
            }
        }
    }

    static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Shows the caller's number on the incoming call notification. */
    public static void bindCallerNumber(android.widget.RemoteViews view, String number) {
        String shown = number == null ? "" : PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        view.setTextViewText(android.R.id.text1, shown == null ? number : shown);
    }

    // ---- contacts ----

    /** A contact of the address book with its numbers, or null. */
    public static Contact loadContact(ContentResolver resolver, Long contactId) {
        if (resolver == null || contactId == null || contactId <= 0) {
            return null;
        }
        Contact contact = null;
        try (Cursor c = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.LOOKUP_KEY,
                        ContactsContract.Contacts.STARRED},
                ContactsContract.Contacts._ID + " = ?", new String[]{String.valueOf(contactId)}, null)) {
            if (c != null && c.moveToFirst()) {
                contact = new Contact(c.getString(0));
                contact.contactId = contactId;
                contact.lookupKey = c.getString(1);
                // The address book's star is the field stored in the "starred" column (Contact.blocked);
                // Contact.starred is the app's block flag ("blocked" column).
                contact.blocked = c.getInt(2) != 0;
            }
        } catch (Exception e) {
            return null;
        }
        if (contact == null) {
            return null;
        }
        try (Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{String.valueOf(contactId)}, null)) {
            int i = 0;
            while (c != null && c.moveToNext()) {
                contact.putNumber(i++, new MobileNumber(c.getString(0)));
            }
        } catch (Exception ignored) {
        }
        return contact;
    }

    public static Contact readContact(ContentResolver resolver, Long contactId) {
        return loadContact(resolver, contactId);
    }

    public Contact findSystemContact(ContentResolver resolver, Long contactId) {
        return loadContact(resolver, contactId);
    }

    /** The address-book contact with this number, or null. */
    public static Contact findContactByNumber(ContentResolver resolver, String number) {
        if (resolver == null || number == null || number.isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = resolver.query(uri, new String[]{ContactsContract.PhoneLookup._ID}, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                return loadContact(resolver, c.getLong(0));
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /** Fills the contact's note (company) and e-mail (its label) from the address book. */
    public static void loadContactInfo(Context context, ContentResolver resolver, Contact contact) {
        refreshContact(context, resolver, contact);
        new ActionTask(13, resolver, contact).run();
    }

    /** Reads the contact again from the address book (name and numbers). */
    public static void refreshContact(Context context, ContentResolver resolver, Contact contact) {
        if (contact == null || !contact.hasContactId()) {
            return;
        }
        Contact fresh = loadContact(resolver, contact.contactId);
        if (fresh != null) {
            contact.name = fresh.name;
            contact.lookupKey = fresh.lookupKey;
            contact.blocked = fresh.blocked;
        }
    }

    public static Bitmap loadContactPhoto(Context context, ContentResolver resolver, Contact contact) {
        return contact == null ? null : contact.loadPhoto(context);
    }

    /** Shows the contact's photo, or the default avatar. */
    public static void loadContactPhoto(Context context, ImageView view, Contact contact, boolean large) {
        Bitmap photo = contact == null ? null : contact.loadPhoto(context);
        if (photo != null) {
            view.setImageBitmap(photo);
        } else {
            setDefaultAvatar(view);
        }
    }

    public static void loadContactThumbnail(Context context, ImageView view, Contact contact, boolean large) {
        loadContactPhoto(context, view, contact, large);
    }

    public static void loadThumbnail(Context context, ImageView view, Contact contact, boolean large) {
        loadContactPhoto(context, view, contact, large);
    }

    public static void loadThumbnail(ImageView view, Contact contact) {
        loadContactPhoto(view.getContext(), view, contact, false);
    }

    public static void loadAvatar(ImageView view, Contact contact) {
        loadContactPhoto(view.getContext(), view, contact, false);
    }

    public static void showDefaultPhoto(Context context, ImageView view, Contact contact, boolean large) {
        loadContactPhoto(context, view, contact, large);
    }

    /** Shows the photo of the contact, else of the number's contact; false when there is none. */
    public static boolean bindContactPhoto(Context context, ImageView view, String number, Contact contact) {
        Bitmap photo = contact == null ? null : contact.loadPhoto(context);
        if (photo == null && number != null && !number.isEmpty()) {
            photo = bitmapForNumber(context, number);
        }
        if (photo == null) {
            return false;
        }
        view.setImageBitmap(photo);
        return true;
    }

    public static boolean loadPhotoForNumber(Context context, ImageView view, String number, Contact contact) {
        return bindContactPhoto(context, view, number, contact);
    }

    /** Asks the system to re-read the address book (the next contacts load sees changes). */
    public static void syncContacts(Context context) {
        context.getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
    }

    // ---- permissions ----

    public static boolean hasPermissions(Context context, String[] permissions) {
        if (context == null) {
            return false;
        }
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    public static String[] getMissingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        return missing.toArray(new String[0]);
    }

    /** The permissions the app needs before its main screen. */
    public static String[] requiredPermissions() {
        return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS};
    }

    public static void recordPermissionRequest(Context context, String[] permissions) {
        for (String p : permissions) {
            setPermissionAsked(p);
        }
    }

    public static void setPermissionAsked(String permission) {
        AppPreferences.getInstance().putBoolean("permission_asked_" + permission, true);
    }

    public static void markPromptShown(Context context, String permission) {
        AppPreferences.getInstance().putLong("permission_prompt_time_" + permission, System.currentTimeMillis());
    }

    /**
     * Asks for the permissions (the callback hears at once when they are all held). The answer
     * arrives in the activity's onRequestPermissionsResult, which hands it to
     * {@link #deliverPermissionResult(int, int[])}.
     */
    public static void requestPermissions(Activity activity, String[] permissions, Object callback) {
        if (hasPermissions(activity, permissions)) {
            notifyPermission(callback, true);
            return;
        }
        int code;
        synchronized (permissionCallbacks) {
            code = nextRequestCode++;
            permissionCallbacks.put(code, callback);
        }
        recordPermissionRequest(activity, permissions);
        ActivityCompat.requestPermissions(activity, permissions, code);
    }

    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        requestPermissions(activity, new String[]{permission}, callback);
    }

    public static void requestPermission(Activity activity, String permission, Object callback) {
        requestPermissions(activity, new String[]{permission}, callback);
    }

    /** Asks for the permission; granted runs callback, refused runs onDenied. */
    public static void requestPermission(Activity activity, String permission, Object callback, Runnable onDenied) {
        requestPermissions(activity, new String[]{permission}, (PermissionCallback) (granted, e) -> {
            if (granted) {
                notifyPermission(callback, true);
            } else if (onDenied != null) {
                onDenied.run();
            }
        });
    }

    public static void requestPermissionThen(Activity activity, String permission, Object callback) {
        requestPermission(activity, permission, callback);
    }

    public static void requestPermissionsThen(Activity activity, String[] permissions, Object callback) {
        requestPermissions(activity, permissions, callback);
    }

    public static void requestPermissionsWithTag(Activity activity, Object callback, String[] permissions, String tag) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                "permission_request|" + tag);
        // A listener hears the outcome as the tag with "_granted" or "_denied" appended.
        if (callback instanceof events.EventListener2) {
            events.EventListener2 listener = (events.EventListener2) callback;
            callback = (BiConsumer<Boolean, Object>) (granted, unused) -> listener.handleEvent(tag + (granted ? "_granted" : "_denied"));
        }
        requestPermissions(activity, permissions, callback);
    }

    public static void withContactPermissions(Activity activity, String[] permissions, Runnable action) {
        requestPermissions(activity, permissions, action);
    }

    public static void runWithPermissions(Activity activity, String[] permissions, Runnable action) {
        requestPermissions(activity, permissions, action);
    }

    /** Explains why the permissions are needed, then asks (onAccept) or stops (onDecline). */
    public static void showPermissionRequest(Activity activity, String[] permissions, Runnable onAccept, Runnable onDecline) {
        new android.app.AlertDialog.Builder(activity)
                .setMessage(activity.getString(com.pelrenor.app.R.string.permission_required))
                .setPositiveButton(android.R.string.ok, (d, w) -> onAccept.run())
                .setNegativeButton(android.R.string.cancel, (d, w) -> {
                    if (onDecline != null) {
                        onDecline.run();
                    }
                })
                .show();
    }

    /** Hands the answer of a request made here to its callback. */
    public static void deliverPermissionResult(int requestCode, int[] grantResults) {
        Object callback;
        synchronized (permissionCallbacks) {
            callback = permissionCallbacks.remove(requestCode);
        }
        if (callback == null) {
            return;
        }
        boolean granted = grantResults != null && grantResults.length > 0;
        if (grantResults != null) {
            for (int r : grantResults) {
                granted &= r == PackageManager.PERMISSION_GRANTED;
            }
        }
        notifyPermission(callback, granted);
    }

    static void notifyPermission(Object callback, boolean granted) {
        if (callback instanceof PermissionCallback) {
            ((PermissionCallback) callback).onResult(granted, null);
        } else if (callback instanceof BiConsumer) {
            ((BiConsumer) callback).accept(granted, null);
        } else if (callback instanceof Consumer) {
            ((Consumer) callback).accept(granted);
        } else if (callback instanceof prompts.PermissionPromptListener) {
            if (granted) {
                ((prompts.PermissionPromptListener) callback).onPermissionGranted();
            } else {
                ((prompts.PermissionPromptListener) callback).onPermissionDenied();
            }
        } else if (callback instanceof Runnable) {
            if (granted) {
                ((Runnable) callback).run();
            }
        }
    }

    public static void showPermissionDenied(Context context, String permission) {
        Toast.makeText(context, context.getString(com.pelrenor.app.R.string.permission_required), Toast.LENGTH_LONG).show();
    }

    public static void handlePermissionDenied(Activity activity) {
        showPermissionDenied(activity, "");
    }

    public static void onPermissionDenied(Activity activity) {
        showPermissionDenied(activity, "");
    }

    public static void openPermissionSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** Where the permission screen was opened from (the screen to go on to). */
    public static String getNextStepSource() {
        return AppPreferences.getInstance().getString("ask_permission_source");
    }

    /**
     * Leaves the permission screen for the step it was opened for: the permissions are asked, and
     * the listener (the screen) hears action + "_granted" or "_denied" and opens that step.
     */
    public static void startNextStep(Activity activity, Object listener, String source, String action) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                action + "|source=" + source);
        requestPermissionsWithTag(activity, listener, requiredPermissions(), action);
    }

    // ---- activities ----

    public static void startIntent(Activity activity, Intent intent, IntentCallback callback) {
        if (callback != null) {
            callback.openIntent(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void refreshActivity(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.recreate();
        }
    }

    public static void refresh(Activity activity) {
        refreshActivity(activity);
    }

    public static void finishCallFlow(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    public static void onCallRejected(Activity activity) {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancelAll();
        }
    }

    /** Whether the Play services feature can be used here (always when the library is present). */
    public static boolean isFeatureAllowed(Context context, AnalyticsComponent component, String feature) {
        return isPlayServicesAvailable(context, component, feature);
    }

    public static boolean isPlayServicesAvailable(Context context, AnalyticsComponent component, String feature) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (Exception e) {
            AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.debugLog,
                    feature + "|play_services_unavailable");
            return false;
        }
    }

    /** Whether a network connection is up; logs the feature that needed one when it is not. */
    @SuppressWarnings("deprecation")
    public static boolean checkNetwork(Context context, AnalyticsComponent component, String feature) {
        if (context == null) {
            return false;
        }
        android.net.ConnectivityManager cm =
                (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        AnalyticsLogger.getInstance().logEventWithLabel(component, AnalyticsEvent.debugLog,
                feature + "|no_network");
        return false;
    }

    // ---- notifications ----

    public static String getMessageId(Map data) {
        if (data == null) {
            return "";
        }
        Object id = data.get("message_id");
        if (id == null) {
            id = data.get("google.message_id");
        }
        return id == null ? "" : id.toString();
    }

    /** The chat peer of a push: its "peer", else its "sender". */
    public static String extractPeer(Map<String, String> data) {
        if (data == null) {
            return "";
        }
        String peer = data.get("peer");
        if (peer == null || peer.isEmpty()) {
            peer = data.get("sender");
        }
        return peer == null ? "" : peer.trim();
    }

    public static String normalizeAction(String action) {
        return action == null ? "" : action.trim().toLowerCase(Locale.US);
    }

    public static String toActionKey(String action) {
        return normalizeAction(action).replace(' ', '_');
    }

    public static String toNotificationType(String type) {
        return type == null || type.trim().isEmpty() ? "message" : type.trim().toLowerCase(Locale.US);
    }

    public static LinkInfo parseLink(String link) {
        return LinkInfo.parse(link);
    }

    public static LinkInfo parseLinkInfo(String link) {
        return LinkInfo.parse(link);
    }

    /** Puts the tap-tracking extras of a notification on its intent. */
    public static void putNotificationExtras(Intent intent, String peer, String action, String type, String linkType,
                                             String text, String messageId, String tid) {
        intent.putExtra("EXTRA_NOTIFICATION_TAP_LABEL",
                buildTapLabel("notification_tap", peer, action, type, linkType, text, null, tid));
        if (peer != null && !peer.isEmpty()) {
            intent.putExtra("EXTRA_NOTIFICATION_CHAT_PEER", peer);
        }
        if (messageId != null) {
            intent.putExtra("EXTRA_NOTIFICATION_MESSAGE_ID", messageId);
        }
    }

    public static void addNotificationExtras(Intent intent, String peer, String action, String type, String linkType,
                                             String text, String messageId, String tid) {
        putNotificationExtras(intent, peer, action, type, linkType, text, messageId, tid);
    }

    public static void attachNotificationExtras(Intent intent, String peer, String action, String type, String linkType,
                                                String text, String messageId, String tid) {
        putNotificationExtras(intent, peer, action, type, linkType, text, messageId, tid);
    }

    /** The analytics label of a notification: event and non-empty fields joined by "|". */
    public static String buildTapLabel(String event, String peer, String action, String type, String link, String text,
                                       MessageTemplate template, String tid) {
        StringBuilder sb = new StringBuilder(event == null ? "" : event);
        add(sb, "peer", peer);
        add(sb, "action", action);
        add(sb, "type", type);
        add(sb, "link", link);
        add(sb, "text", text == null ? null : AnalyticsLogger.clip500(text));
        add(sb, "tid", template != null ? String.valueOf(template.tid) : tid);
        if (template != null) {
            add(sb, "slug", template.getSlug());
        }
        return sb.toString();
    }

    static void add(StringBuilder sb, String key, String value) {
        if (value != null && !value.isEmpty()) {
            sb.append('|').append(key).append('=').append(value);
        }
    }

    public static void logNotificationShown(String peer, String type, String linkType, String text, String message,
                                            String content, String tid) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE,
                AnalyticsEvent.userAction, buildTapLabel("notification_shown", peer, type, linkType, text, message, null, tid));
    }

    public static void logNotificationOpened(String peer, String action, String type, String linkType, String title) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE,
                AnalyticsEvent.userAction, buildTapLabel("notification_opened", peer, action, type, linkType, title, null, null));
    }

    public static void logRetentionNotification(String peer, String action, String type, String link, String text,
                                                String title, String tid) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.MY_FIREBASE_MESSAGING_SERVICE,
                AnalyticsEvent.userAction, buildTapLabel("notification_shown", peer, action, type, link, text, null, tid));
    }

    /** The id a message is logged under: its server id once it has one, else its local id. */
    public static String buildMessageKey(int serverId, long messageId, org.json.JSONObject payload) {
        return serverId > 0 ? String.valueOf(serverId) : String.valueOf(messageId);
    }

    public static String buildSupportEvent(String event, String contact, String type, String title, MessageTemplate template) {
        return buildTapLabel(event, contact, null, type, null, title, template, null);
    }

    public static String buildPromotionDetail(String event, String id, String title, String type, boolean cta,
                                              String subtitle, String action, String link, String image,
                                              MessageTemplate template) {
        StringBuilder sb = new StringBuilder(event == null ? "" : event);
        add(sb, "id", id);
        add(sb, "title", title);
        add(sb, "type", type);
        add(sb, "cta", cta ? "yes" : "no");
        add(sb, "subtitle", subtitle);
        add(sb, "action", action);
        add(sb, "link", link);
        add(sb, "image", image);
        if (template != null) {
            add(sb, "tid", String.valueOf(template.tid));
        }
        return sb.toString();
    }

    public static String buildSpecialPromotionEvent(String event, String id, String title, String type, boolean cta,
                                                    String subtitle, String action, String link, String image,
                                                    MessageTemplate template) {
        return buildPromotionDetail(event, id, title, type, cta, subtitle, action, link, image, template);
    }

    public static void logEvent(String event, String kind, String status) {
        AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.NAVIGATION, AnalyticsEvent.userAction,
                event + "|type=" + kind + "|status=" + status);
    }
}
