/*
 * Runs one message thread with the number passed in the "number" extra: it shows the contact
 * header and message list, and sends text, images and documents through ServerSideApi. Each send
 * first puts the outgoing message in pendingMessage. The server's answer comes back through
 * onMessageResponse, or through onSendFailure with a failure type. Both paths reach
 * saveAndSendMessage, which stores pendingMessage with a MessageSaveTask; several failure types
 * only show a dialog. Background tasks report through onAction with string tokens. For example,
 * "load_contact_with_number" builds the views with initViews, and "saved_text_message" lists the
 * stored text and scrolls down. The static phoneNumber and isVisible are shared with code outside
 * the activity through isCurrentNumber and getFailureMessage. Free-plan accounts get extra checks:
 * an upgrade prompt instead of sending, a ten-second gap between texts and a calling-code limit.
 */
package com.pelrenor.app.views;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.internal.d_2;
import com.ironsource.mediationsdk.C_2;
import com.pelrenor.app.R;
import com.pelrenor.app.adapter.MyLinearLayoutManager;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.InboxItem;
import app.callbacks4.ChatViewModel;
import app.jaltara.SchedulePanelController;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.Message2;
import com.pelrenor.app.models.MobileNumber;

import java.io.File;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ChatMessageAdapter;
import api.ApiCallback;
import com.pelrenor.app.network.ServerSideApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import callbacks.TaskCallback;
import com.google.android.exoplayer2.Player;
import common.ContactSaveRunnable;
import com.pelrenor.app.db.AppContextHolder;
import app.contacts2.ExceptionFormatter;
import helpers.ScrollRunnable;
import helpers.TaskExecutor;
import listeners.ActionListener;
import permissions.PermissionResultHandler;
import tasks.ContactLoadTask;
import tasks.ImageUploadTask;
import tasks.InboxLoadTask;
import tasks.InboxRefreshTask;
import tasks.MessageSaveTask;
import common.ActionHandler;
import utils.DialogListener;
import app.callbacks.PhoneNumberUtils;
import app.callbacks.AppleAuthManager;
import utils.PricingConfig;
import utils.ResourceUtils;
import app.callbacks.AppHelpers;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppDialogs;
import app.callbacks.AppUtils;

/**
 * The activity is its own ActionListener, so task and dialog tokens come back to onAction. It is
 * also its own ApiCallback, so server answers arrive at onMessageResponse and onSendFailure.
 */
public class Chat extends BaseActivity implements ActionListener, ApiCallback {
    public static final String TAG = "Chat";
    /**
     * Static, so it is shared by every instance and by isCurrentNumber and getFailureMessage.
     * onCreate sets it from the intent and it may be null there. updateContactHeader can rewrite
     * it to the normalized form.
     */
    public static String phoneNumber = "";
    /** The body of the block-number dialog, under its title; empty: the title asks the question. */
    public static String blockNumberMessage = "";
    /**
     * True from onResume until onStop or onDestroy; isCurrentNumber answers false whenever it is
     * false.
     */
    public static boolean isVisible;

    /** The dialog this screen is showing, if any; cleared when it is dismissed. */
    public android.app.Dialog dialog;

    /**
     * Blocks ("yes") or unblocks ("no") the number of this conversation on the server, as the
     * contact details switch does.
     */
    public final void toggleBlock(String blocked) {
        // The static field is copied once, so the null and empty checks and the request use the
        // same value. With no number nothing is sent to the server.
        String number = phoneNumber;
        if (number == null || number.isEmpty()) {
            return;
        }
        // The server takes a JSON array as text; a single number becomes a one-element array such
        // as ["<number>"].
        org.json.JSONArray numbers = new org.json.JSONArray();
        numbers.put(number);
        com.pelrenor.app.network.ServerSideApi.updateSpamContact(this, numbers.toString(), blocked, this);
    }

    /** True while the chat screen is showing and talks with number (compared after normalizing). */
    public static boolean isCurrentNumber(String number) {
        if (!isVisible || number == null || number.isEmpty() || phoneNumber == null || phoneNumber.isEmpty()) {
            return false;
        }
        return MobileNumber.normalize(phoneNumber).equals(MobileNumber.normalize(number));
    }
    /**
     * Created in onCreate on the main thread, so posted runnables (scrolls, list updates) run on
     * the main thread after the current work finishes.
     */
    public Handler handler;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Null until onCreate has a number to load; refreshMessages, sendFile and clickSendMessage
     * check for null, while sendTextMessage and several onAction cases assume it is set.
     */
    public InboxItem inboxItem;
    /**
     * The list, adapter and layout manager are created together by the first initViews call; a
     * null messageAdapter means that call has not happened yet.
     */
    public RecyclerView messageList = null;
    public ChatMessageAdapter messageAdapter = null;
    public MyLinearLayoutManager layoutManager = null;

    /**
     * Starts empty and is replaced in onCreate when a number is given; the load tasks fill its id,
     * name and numbers, and updateContactHeader draws from it.
     */
    public Contact contact = new Contact("");
    /**
     * Built when the object is constructed, so it carries whatever phoneNumber held then. Every
     * send path replaces it before use.
     */
    public ChatMessage pendingMessage = new ChatMessage("", Chat.phoneNumber, "", "");

    /**
     * Created in onCreate so that it exists before onStart registers it for
     * "ACTION_REFRESH_CHAT_PAGE"; onStop unregisters it.
     */
    public d_2 facebookReceiver = null;
    /**
     * Read by the "resend_message" token and by applyToTextView.
     */
    public String lastMessageText = "";
    public boolean panelOpen = false;
    public String photoFileName = "user_picture_photo.jpg";
    public boolean sendingInProgress = false;

    public final ActionHandler actionHandler = new ActionHandler(this);
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Counts failed contact loads in onAction; the reload stops once it reaches 2.
     */
    public int retryCount = 0;
    /** Streak state of this thread; refreshed from the hub after messages reload. */
    public ChatViewModel chatViewModel;
    /** The schedule panel, when this screen shows one; null otherwise. */
    public SchedulePanelController scheduleController;
    /** Set while a reload runs; a reload asked for meanwhile only sets pendingReload. */
    public boolean isLoading;
    public boolean pendingReload;
    /** Signature of the messages last handed to the adapter. */
    public String lastSignature = "";
    /** Server answer of the last send refused for low balance; read by the earn-points paths. */
    public JSONObject pendingCreditsJson;

    /** Message of the insufficient-balance dialog: the server's text, or a plain default. */
    public String buildInsufficientBalanceMessage(java.util.ArrayList actions, JSONObject response) {
        // A null response and a response without "message" both give "", and then the localized
        // default title is used. A response whose "message" is "Top up first" is shown as it
        // stands.
        String message = response == null ? "" : response.optString("message", "");
        return message.isEmpty() ? getString(R.string.insufficient_balance_title) : message;
    }

    /**
     * The actions list is not used; the only button is OK, and with no listener it just closes the
     * dialog.
     */
    public void showCreditsDialog(java.util.ArrayList actions, String title, String message) {
        new android.app.AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Keeps the non-empty entries in their order; a null array gives an empty list. For example
     * ["earn", "", "buy"] gives [earn, buy].
     */
    public static java.util.List<String> parseSuggestedActions(org.json.JSONArray array) {
        java.util.ArrayList<String> actions = new java.util.ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String action = array.optString(i, "");
                if (!action.isEmpty()) {
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    /** One line per message; equal lists give equal signatures. A null list gives "". */
    public static String buildMessagesSignature(java.util.List entries) {
        if (entries == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object entry : entries) {
            // A null entry counts as hash 0. Two entries hashing to 7 and 12 give "7\n12\n". Equal
            // hashes stand in for equal entries, so different entries with the same hash also give
            // equal signatures.
            sb.append(entry == null ? 0 : entry.hashCode()).append('\n');
        }
        return sb.toString();
    }

    /** Puts the text of the last sent message back into the given view. */
    public static void applyToTextView(Chat activity, TextView view) {
        view.setText(activity.lastMessageText);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before setContentView and before onStart, so the registration in onStart never sees
        // a null receiver.
        facebookReceiver = new d_2(this, 11);
        handler = new Handler();
        // Must come before any findViewById; setupOptionsView on the next lines already looks up
        // views.
        setContentView(R.layout.activity_chat);
        // The ViewModelProvider keys the model to this activity, so the same ChatViewModel
        // survives a configuration change.
        chatViewModel = new androidx.lifecycle.ViewModelProvider(this).get(ChatViewModel.class);

        setupOptionsView();
        phoneNumber = getIntent().getStringExtra("number");
        // With no number the views are built at once. inboxItem then stays null, so
        // refreshMessages only stops the spinner and the header shows the empty contact.
        if (phoneNumber == null || phoneNumber.equals("")) {
            initViews();
        } else {
            // With a number, the thread is loaded in the background. The views are built later by
            // initViews, from the "load_contact_with_number" or "save_contact" case of onAction.
            inboxItem = new InboxItem(phoneNumber);
            contact = new Contact("");
            C_2 taskRunner = new C_2(8);
            InboxLoadTask inboxLoadTask = new InboxLoadTask(this, this, contact, phoneNumber);
            taskRunner.b(inboxLoadTask.executor, inboxLoadTask, inboxLoadTask.onComplete);
        }

        // Watches every layout pass of the content root; KeyboardLayoutListener gets the activity
        // and that view.
        final View decorView = findViewById(android.R.id.content);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardLayoutListener(this, decorView));

        ((EditText) findViewById(R.id.message_text)).addTextChangedListener(new MessageTextWatcher(this, 1));

        // A second watcher on the same field; both listeners stay attached and both see every
        // change.
        EditText editText = findViewById(R.id.message_text);
        editText.addTextChangedListener(new EditTextWatcher(editText));

    }

    /**
     * Paid accounts get the options area hidden and nothing wired. Free accounts get the
     * notifications button wired. initViews calls this again, which only sets the same kind of
     * listener anew.
     */
    public final void setupOptionsView() {
        View optionsView = findViewById(R.id.more_options_items);
        if (!UserInfo.instance.isFreePlan()) {
            optionsView.setVisibility(View.GONE);
            return;
        }

        optionsView.findViewById(R.id.notifications_button)
                .setOnClickListener(new ChatClickListener(this, 6));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        isVisible = false;
    }

    @Override
    public final void onStop() {
        // Unregistering here pairs with the registration in onStart, so refresh broadcasts reach
        // the screen only while it is started.
        super.onStop();
        isVisible = false;
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(facebookReceiver);
    }

    @Override
    public final void onPause() {
        // Releases each non-null player the adapter holds, so playback stops when the screen
        // leaves the foreground. Each entry is cast to Player, so every non-null entry has to be
        // one.
        super.onPause();
        AppUtils.hideKeyboard(this);
        if (messageAdapter != null) {
            for (Object item : messageAdapter.players) {
                Player next = (Player) item;
                if (next != null) {
                    next.release();
                }
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("ACTION_REFRESH_CHAT_PAGE");
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(facebookReceiver, filter);
    }

    @Override
    public final void onResume() {
        // From here until onStop, isCurrentNumber can answer true for this thread's number.
        super.onResume();
        AppUtils.hideKeyboard(this);
        isVisible = true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and grant results are passed on; the permission names are not
        // used.
        PermissionResultHandler.handleResult(requestCode, grantResults);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 109 hides the no-contact banner and asks for both contacts permissions under the
        // "contacts_permission" tag. It returns before the other codes are checked.
        if (requestCode == 109) {
            ((LinearLayout) findViewById(R.id.no_contact_banner)).setVisibility(View.GONE);
            AppContextHolder.appContext.getContext();
            AppUtils.requestPermissions(this, this, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, "contacts_permission");
            return;
        }

        // Code 102 with RESULT_OK: the photo at actionHandler.photoPath is wrapped as a file Uri
        // and uploaded as an image. pendingMessage is set first, so the server's answer saves it
        // as an image.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            if (inboxItem != null) {
                try {
                    pendingMessage = new ChatMessage("out", inboxItem.otherNumber, "", "image");
                    pendingMessage.attachmentType = "image";
                    Uri uri = Uri.fromFile(new File(actionHandler.photoPath));
                    C_2 taskRunner = new C_2(8);
                    ImageUploadTask imageUploadTask = new ImageUploadTask(this, uri);
                    taskRunner.b(new TaskExecutor(11), imageUploadTask, new TaskCallback(28));
                    hidePanel();
                    AppUtils.hideKeyboard(this);
                } catch (Exception e) {
                    // The exception is logged under a label built from the prefix and the
                    // exception's description.
                    String exName = ExceptionFormatter.describe(e, new StringBuilder("AccountInfo.ActivityResult_FromCamera_"));
                    AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.reportException, exName);
                }
            }
        } else if (requestCode == 42 && resultCode == RESULT_OK) {
            if (inboxItem != null) {
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String mType = getContentResolver().getType(fileUri);
                    if (mType != null && mType.startsWith("image")) {
                        pendingMessage = new ChatMessage("out", inboxItem.otherNumber, "", "image");
                        pendingMessage.attachmentType = "image";
                        C_2 taskRunner = new C_2(8);
                        ImageUploadTask imageUploadTask = new ImageUploadTask(this, fileUri);
                        taskRunner.b(new TaskExecutor(11), imageUploadTask, new TaskCallback(28));
                        hidePanel();
                        AppUtils.hideKeyboard(this);
                    } else {
                        sendFile(data);
                    }
                }
            }
        } else if (requestCode == 43 && resultCode == RESULT_OK) {
            sendFile(data);
        } else if (requestCode == 112) {
            C_2 taskRunner = new C_2(8);
            InboxLoadTask inboxLoadTask = new InboxLoadTask(this, this, contact, phoneNumber);
            taskRunner.b(inboxLoadTask.executor, inboxLoadTask, inboxLoadTask.onComplete);
        }
    }

    /**
     * Copies the picked document into the cache folder "documents" under its display name. It then
     * sends it with empty text and that name, so the server's answer stores pendingMessage as a
     * document. The panel and keyboard are hidden even when the Uri is null. A failure while
     * copying or sending is reported and the panel stays shown.
     */
    public final void sendFile(Intent data) {
        if (inboxItem != null) {
            try {
                pendingMessage = new ChatMessage("out", inboxItem.otherNumber, "", "file");
                pendingMessage.attachmentType = "document";
                Uri fileUri = data.getData();
                if (fileUri != null) {
                    String documentName = AppUtils.getFileName(this, fileUri);
                    AppUtils.saveToCache(this, getContentResolver().openInputStream(fileUri), "documents", documentName);
                    ServerSideApi.sendMessage(this, phoneNumber, "", documentName, "documents", false, false, this);
                }
                hidePanel();
                AppUtils.hideKeyboard(this);
            } catch (Exception e) {
                AnalyticsLogger.getInstance().reportError(e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The field is emptied before any check. So on the free plan the typed text is dropped and the
     * upgrade dialog is shown instead of sending. Empty text does nothing apart from clearing the
     * field.
     */
    public void clickSendMessage(View v) {
        if (inboxItem != null) {
            EditText text = findViewById(R.id.message_text);
            Editable message = text.getText();
            text.setText("");
            if (message != null) {
                String messageString = message.toString();
                if (!messageString.isEmpty()) {
                    if (UserInfo.instance.isFreePlan()) {
                        Intent upgradeIntent = new Intent(this, UpgradeFreePlanNew.class);
                        upgradeIntent.putExtra("can_keep_ads", false);
                        AppDialogs.showSimpleDialog(this, getString(R.string.upgrade_to_send_messages), null, getString(R.string.upgrade_now), new IntentRunnable(3, this, upgradeIntent));
                    } else {
                        sendTextMessage(messageString, false, false);
                    }
                }
            }
        }
    }

    /**
     * Sends messageString as sendTextMessage does (retry and limitBypassed skip the free-plan
     * wait); the fourth flag, false at every call, changes nothing.
     */
    public final void sendText(String messageString, boolean retry, boolean limitBypassed, boolean unused) {
        sendTextMessage(messageString, retry, limitBypassed);
    }

    /**
     * Sends messageString after the region check: a free account cannot text outside the North
     * American calling code (+1), so it gets the unsupported-country dialog, as the server's
     * "failed_international_disabled" answer gives it, and nothing is sent.
     */
    public final void checkRegionAndSend(String messageString, boolean retry) {
        String number = inboxItem != null ? inboxItem.otherNumber : null;
        if (number != null && UserInfo.instance.isFreePlan()) {
            // The calling code comes from the other party's number; for any code but 1 the dialog
            // names the country of that code's region, in the device's language.
            int countryCode = PhoneNumberUtils.getCallingCode(number);
            if (countryCode != 1) {
                String region = PhoneNumberUtils.phoneUtil.getRegionCodeForCountryCode(countryCode);
                AppDialogs.showActionDialog(this, getString(R.string.failed_trial_account_unsupported_country, new Country(region).locale.getDisplayCountry()), null, getString(R.string.ok), new ChatDialogListener(this, 3), "confirm");
                return;
            }
        }
        sendTextMessage(messageString, retry, false);
    }

    /**
     * Free plan only: a new text must come at least 10000 after the stored
     * "last_sending_message_date". A retry or a bypassed send skips that check. Paid accounts skip
     * the whole block.
     */
    public final void sendTextMessage(String messageString, boolean retry, boolean limitBypassed) {
        if (UserInfo.instance.isFreePlan()) {
            long now = com.adcolony.sdk.y_2.c();
            // With no stored date the default is new Date(0L), whose getTime() is 0, so diff is
            // just now.
            Date lastSendingMessage = (Date) AppleAuthManager.getPrefsInstance().getObject("last_sending_message_date", Date.class, new Date(0L));
            long diff = now - lastSendingMessage.getTime();
            // free users have to wait 10 seconds between two messages
            if (!retry && !limitBypassed) {
                Boolean bypass = PricingConfig.limitBypass;
                // A diff of 4000 shows the wait dialog and sends nothing; a diff of 12000 goes on.
                if (diff < 10000L) {
                    AppDialogs.showTwoButtonDialog(this, getString(R.string.send_message_failed_free_users_title), getString(R.string.send_message_failed_free_users_text), getString(2131886624), getString(2131886622), new MainThreadRunnable(this, 16), null);
                    return;
                }
            }
            // Stored before the request is sent, on every free-plan send that gets past the check,
            // retries included; the next wait is measured from here.
            AppleAuthManager.getPrefsInstance().putObject(new Date(), "last_sending_message_date");
        }
        boolean isPaid = !UserInfo.instance.isFreePlan();
        // inboxItem must be set here; the recipient is always the thread's other number, not the
        // static phoneNumber.
        String toNumber = inboxItem.otherNumber;
        // Every field is set to a known empty or false value, so nothing is carried over from an
        // earlier message.
        ChatMessage message = new ChatMessage("out", UserInfo.getUserNumber(), toNumber, messageString, "text");
        message.messageId = 0L;
        message.state = 0;
        message.fileName = "";
        message.attachmentUrl = "";
        message.thumbnailUrl = "";
        message.unread = false;
        message.attachmentType = "";
        message.mimeType = "";
        message.serverId = "";
        Boolean no = Boolean.FALSE;
        message.isPaid = no;
        message.isFailed = no;
        message.isQueued = no;
        message.direction = "out";
        message.payload = messageString;
        message.accountId = UserInfo.getUserNumber();
        // Replaces the FALSE set a few lines up, so a paid account's message goes out marked paid.
        message.isPaid = isPaid;
        // Set before the request, because both answer paths save whatever pendingMessage holds
        // when they run.
        pendingMessage = message;
        ServerSideApi.sendMessage(this, inboxItem.otherNumber, messageString, "", "", retry, limitBypassed, this);
    }

    @Override
    public final void onAction(String token) {

        switch (token) {
            // The loaded contact's id is copied onto the thread before the views are built, so the
            // header and list see it.
            case "load_contact_with_number": {
                inboxItem.contactId = contact.contactId;
                initViews();
                return;
            }

            case "load_contact_with_number_failed": {
                if (contact != null) {
                    contact.name = new MobileNumber(inboxItem.otherNumber).displayName;
                    contact.putNumber(0, new MobileNumber(phoneNumber));
                    ++retryCount;
                    // The first failure gives retryCount 1 and starts another ContactLoadTask; the
                    // second gives 2 and stops without another load.
                    if (retryCount >= 2) {
                        break;
                    }
                    new ContactLoadTask(this, this, contact).execute();
                }
                break;
            }

            // Scrolling is switched off while the entries are rebuilt. scrollToLatest switches it
            // back on after posting its runnable, and the list then jumps to the bottom.
            case "load_recent_activities": {
                if (layoutManager != null) {
                    layoutManager.scrollEnabled = false;
                    messageList.stopScroll();
                }
                inboxItem.refreshEntries(contact);
                if (messageAdapter != null) {
                    scrollToLatest();
                    scrollToBottom(false);
                }
                break;
            }

            // Older messages are loaded at the top, so instead of scrolling to the bottom it posts
            // runnable 17. The pull-to-refresh spinner is stopped in every case.
            case "load_old_activities": {
                if (layoutManager != null) {
                    layoutManager.scrollEnabled = false;
                    messageList.stopScroll();
                }
                inboxItem.refreshEntries(contact);
                if (messageAdapter != null) {
                    scrollToLatest();
                    handler.post(new MainThreadRunnable(this, 17));
                }
                refreshLayout.setRefreshing(false);
                break;
            }

            // Finds the contact's name for the thread's number: the number is normalized, then
            // formatted, and compared with the phone rows of the contacts data table.
            case "save_new_contact_by_id": {
                String number = phoneNumber;
                String normalizedNumber = new MobileNumber(number).number;
                ContentResolver contentResolver = getContentResolver();
                String formatedNumber = new MobileNumber(normalizedNumber).displayName;
                Cursor phones = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                        new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone._ID,
                                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY, ContactsContract.CommonDataKinds.Phone.NUMBER,
                                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE}, null, null,
                        "upper(" + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + ") ASC");
                // Rows are read sorted by upper-cased display name; the first phone row
                // ("vnd.android.cursor.item/phone_v2") whose stored number equals the formatted
                // text gives the name. With no match, the name stays the formatted number.
                if (phones != null) {
                    if (phones.moveToFirst()) {
                        do {
                            // This local phoneNumber hides the static field, which the loop leaves
                            // unchanged. Rows with a null number are skipped.
                            String phoneNumber = phones.getString(phones.getColumnIndex("data1"));
                            if (phoneNumber != null) {
                                String mimeTypeStr = phones.getString(phones.getColumnIndex("mimetype"));
                                if (phoneNumber.equals(formatedNumber) && mimeTypeStr.equals("vnd.android.cursor.item/phone_v2")) {
                                    formatedNumber = phones.getString(phones.getColumnIndex("display_name"));
                                    break;
                                }
                            }
                        } while (phones.moveToNext());
                    }
                    phones.close();
                }
                // The name, or the formatted number when nothing matched, goes into the contact,
                // and the header is redrawn from it.
                contact.name = formatedNumber;
                updateContactHeader();
                return;
            }

            // Takes the last row of the contacts table in the provider's default order. Its name
            // is shown at once, and ContactNameTask then runs with both that id and the current
            // contact.contactId.
            case "contacts_permission_granted": {
                ContentResolver contentResolver = getContentResolver();
                Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
                        null, null, null, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToLast()) {
                            Long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
                            AsyncTask task = new app.tasks7.ContactLoadTask(this, this, contentResolver, id, contact.contactId);
                            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                            TextView txtContactName = findViewById(R.id.conversation_contact_name);
                            txtContactName.setText(name);
                            task.execute();
                        }
                    }
                    // The cursor is closed whether or not a row was read.
                    cursor.close();
                }
                break;
            }

            case "contacts_permission_denied": AppUtils.showContactsPermissionDenied(this); break;

            case "saved_text_message": {
                // Skipped until initViews has built the list; without a thread there is nowhere to
                // add the saved text.
                if (inboxItem != null && layoutManager != null && messageList != null) {
                    layoutManager.scrollEnabled = false;
                    messageList.stopScroll();
                    // A reload that read the thread after this text was stored lists it already:
                    // that row gives way to this one, so the text is listed once.
                    inboxItem.entries.removeIf(e -> pendingMessage.messageId != 0 && ((Message2) e).type == Message2.TYPE_TEXT && ((Message2) e).localId == pendingMessage.messageId);
                    // The saved text is added and the list is scrolled to it.
                    inboxItem.addTextMessage(pendingMessage, contact, false);
                    scrollToLatest();
                    // The id, direction, payload and URL are reset once the message is listed.
                    // With messageId 0, a later "saved_text_message" removes nothing until a new
                    // id is set.
                    pendingMessage.messageId = 0L;
                    pendingMessage.direction = "";
                    pendingMessage.payload = "";
                    pendingMessage.attachmentUrl = "";
                    ((EditText) findViewById(R.id.message_text)).getText().clear();
                    scrollToBottom(false);
                }
                break;
            }

            // Sends lastMessageText again without the retry or bypass flags, so the free-plan
            // ten-second wait applies.
            case "resend_message": sendTextMessage(lastMessageText, false, false); break;

            // shouldSend false, isPaid true, id 0 and an empty MIME type: pendingMessage is stored
            // locally without sending, with no URLs.
            case "send_text_message_failed_": saveAndSendMessage(false, true, 0, "", "", "", "", ""); break;

            case "send_text_message_failed_images":
            case "send_text_message_failed_documents": showSendImageFailedDialog(); break;

            // Same effect as "load_contact_with_number": the contact id goes onto the thread and
            // the views are built.
            case "save_contact": {
                inboxItem.contactId = contact.contactId;
                initViews();
                break;
            }

            case "go_to_google_form": {
                AnalyticsLogger.getInstance().logEventWithLabel(getScreen(), AnalyticsEvent.gotoSenderIdGoogleForm, "go_to_sender_id_google_form");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                String url = "https://docs.google.com/forms/d/e/YOUR_FORM_ID/viewform?entry.856367804=" + UserInfo.getUserNumber() + "&fbzx=7246414959990708496";
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException | SecurityException ex) {
                    AnalyticsLogger.getInstance().reportError(ex);
                    AnalyticsLogger.getInstance().logEvent(AnalyticsComponent.BROWSER, AnalyticsEvent.failedGoingToBrowser);
                    if (ex instanceof ActivityNotFoundException) {
                        AppDialogs.showSimpleDialogNoCallback(getString(R.string.browser_not_found), this, getString(R.string.browser_not_found_should_install_one), getString(R.string.ok));
                    } else {
                        AppDialogs.showMessage(this, getString(R.string.browser_not_found_should_enable_in_phone_settings));
                    }
                    return;
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onSendFailure(String type, Exception ex) {
        // The interface's default handling runs first; then the type is logged and matched.
        ApiCallback.super.onSendFailure(type, ex);

        // A null type becomes "", which matches no case, so the message is only stored unsent.
        if (type == null) { type = ""; }

        AnalyticsLogger.getInstance().logEvent("Chat", "onFailure", type);
        // Each type picks its dialog. Types that also call saveAndSendMessage(false, true, 0, ...)
        // store pendingMessage unsent before the dialog; the others only show the dialog. An
        // unknown type only stores.
        switch (type) {
            case "failed_mms_not_enabled":
                AppDialogs.showTwoButtonDialog(this, getFailureMessage("failed_mms_not_enabled"), getString(R.string.go_to_network_settings), getString(R.string.enable_mms_messaging), getString(2131886622), new MainThreadRunnable(this, 9), null);
                break;
            case "failed_require_verification_sms":
                AppDialogs.showSimpleDialog(this, getFailureMessage("failed_require_verification_sms"), null, getString(R.string.resend_verification_sms), new MainThreadRunnable(this, 4));
                break;
            case "failed_exceed_contacts_limit":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                AppDialogs.showSimpleDialog(this, getFailureMessage("failed_exceed_contacts_limit"), getString(R.string.failed_exceed_contacts_limit_info), getString(R.string.failed_exceed_contacts_limit_negative), new MainThreadRunnable(this, 7));
                break;
            case "failed_no_sharing_credits":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                AppDialogs.showSimpleDialog(this, getFailureMessage("failed_no_sharing_credits"), getString(R.string.send_message_failed_no_sharing_credits_content), getString(2131886624), new MainThreadRunnable(this, 6));
                break;
            case "failed_need_recharge":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                AppDialogs.showNeedRechargeDialog(this);
                break;
            case "failed_too_much_contention":
                AppDialogs.showTwoButtonDialog(this, getFailureMessage("failed_too_much_contention"), getString(R.string.failed_too_much_contention_info2), getString(2131888015), getString(R.string.dont_show_again), new MainThreadRunnable(this, 2), new MainThreadRunnable(this, 5));
                break;
            case "failed_mms_not_supported_self":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_mms_not_supported_self"), this, null, getString(R.string.ok));
                break;
            case "failed_mms_not_supported_other":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                // When the contact's name is just the number, the text names the number; otherwise
                // it names the contact.
                String contactName = contact.getName();
                AppDialogs.showSimpleDialogNoCallback(contactName.equals(phoneNumber) ? getString(R.string.cant_send_file_to_number_abstract, phoneNumber) : getString(R.string.cant_send_file_to_number_abstract2, contactName), this, null, getString(R.string.ok));
                break;
            case "failed_unsubscribed": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_unsubscribed"), this, null, getString(R.string.ok)); break;
            case "failed_images":
            case "failed_documents": showSendImageFailedDialog(); break;
            case "failed_inactive":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                startActivity(new Intent(this, BririVel.class));
                break;
            case "failed_require_tollfree_registration":
                AppDialogs.showSimpleDialog(this, getString(R.string.failed_not_subscribed_to_a2p), getString(R.string.failed_not_subscribed_to_tollfree_info), getString(R.string.information), new MainThreadRunnable(this, 3));
                break;
            case "failed_require_a2p_registration":
                // Paid accounts get subscribe and information buttons; free accounts get a single
                // information button with the free-plan text.
                if (!UserInfo.instance.isFreePlan()) {
                    AppDialogs.showTwoButtonDialog(this, getString(R.string.failed_not_subscribed_to_a2p), getString(R.string.failed_not_subscribed_to_a2p_info), getString(R.string.subscribe_now), getString(R.string.information), new MainThreadRunnable(this, 11), new MainThreadRunnable(this, 12));
                } else {
                    AppDialogs.showSimpleDialog(this, getString(R.string.failed_not_subscribed_to_a2p), getString(R.string.failed_not_subscribed_to_a2p_info_free_plan), getString(R.string.information), new MainThreadRunnable(this, 13));
                }
                break;
            case "failed_exceed_limit":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                AppDialogs.showSimpleDialog(this, getString(R.string.failed_exceed_a2p_string), getString(R.string.failed_exceed_a2p_info), getString(2131886816), new MainThreadRunnable(this, 8));
                break;
            case "failed_international_disabled":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                // Free plan: the dialog names the country of the other number's calling code, as
                // checkRegionAndSend does. Paid accounts get the formatted number and a settings
                // button.
                if (UserInfo.instance.isFreePlan()) {
                    if (UserInfo.instance.isFreePlan()) {
                        String number = inboxItem.otherNumber;
                        if (number != null) {
                            int countryCode = PhoneNumberUtils.getCallingCode(number);
                            String region = PhoneNumberUtils.phoneUtil.getRegionCodeForCountryCode(countryCode);
                            AppDialogs.showActionDialog(this, getString(R.string.failed_trial_account_unsupported_country, new Country(region).locale.getDisplayCountry()), null, getString(R.string.ok), new ChatDialogListener(this, 3), "confirm");
                        }
                    }
                } else {
                    Object[] stringArgs = {PhoneNumberUtils.formatNumber(phoneNumber)};
                    String title = getString(R.string.failed_international_disabled);
                    String info = getString(R.string.failed_international_disabled_info, stringArgs);
                    String button = getString(R.string.settings);
                    getString(2131886725);
                    AppDialogs.showSimpleDialog(this, title, info, button, new DialogListener(this, 0));
                }
                break;
            case "failed_security_mismatch":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_security_mismatch"), this, null, getString(R.string.ok));
                break;
            case "failed_invalid_number": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_invalid_number"), this, null, getString(R.string.ok)); break;
            case "failed_sms_not_supported_region": AppDialogs.showSimpleDialog(this, getFailureMessage("failed_sms_not_supported_region"), null, getString(R.string.ok), new MainThreadRunnable(this, 10)); break;
            case "failed_sms_not_supported_device": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_sms_not_supported_device"), this, null, getString(R.string.ok)); break;
            case "failed_mms_not_supported_other_foreign": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_mms_not_supported_other_foreign"), this, null, getString(R.string.ok)); break;
            case "failed_sms_not_supported_other_foreign": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_sms_not_supported_other_foreign"), this, null, getString(R.string.ok)); break;
            case "failed_sms_not_supported_self":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_sms_not_supported_self"), this, null, getString(R.string.ok));
                break;
            case "failed_sms_not_supported_other":
                saveAndSendMessage(false, true, 0, "", "", "", "", "");
                String contactName2 = contact.getName();
                AppDialogs.showSimpleDialogNoCallback(contactName2.equals(phoneNumber) ? getString(R.string.cant_send_sms_to_number_abstract, phoneNumber) : getString(R.string.cant_send_sms_to_number_abstract2, contactName2), this, null, getString(R.string.ok));
                break;
            case "failed_sms_not_supported_landline": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_sms_not_supported_landline"), this, null, getString(R.string.ok)); break;
            case "failed_sms_not_supported_recipient": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_sms_not_supported_recipient"), this, null, getString(R.string.ok)); break;
            case "failed_blocked_by_other": AppDialogs.showSimpleDialogNoCallback(getFailureMessage("failed_blocked_by_other"), this, null, getString(R.string.ok)); break;
            // The dialog carries this activity as listener with the "go_to_google_form" token,
            // which the matching case in onAction handles.
            case "failed_sender_id_required": AppDialogs.showActionDialog(this, getString(R.string.failed_sender_id_required), getString(R.string.failed_sender_id_required_info), getString(R.string.web_form_advice), this, "go_to_google_form"); break;
            default: saveAndSendMessage(false, true, 0, "", "", "", "", "");
        }
    }

    @Override
    public final void onMessageResponse(JSONObject jsonObj) throws JSONException {
        // msg_id is required: getInt throws JSONException when it is missing, and the message is
        // then not saved. Every other field falls back to "".
        int messageId = jsonObj.getInt("msg_id");
        String messageContent = jsonObj.optString("message_content", "");
        String fileType = jsonObj.optString("file_mime_type", "");
        String mediaUrl = jsonObj.optString("file_full_url", "");
        String mediaThumbUrl = jsonObj.optString("file_thumbnail_url", "");
        String sendDate = jsonObj.optString("created_time", "");
        String result = jsonObj.optString("result", "");
        // A "queued" result saves the message as not paid, and any other result as paid. The file
        // MIME type and created time are passed in the resultCode and responseString slots.
        if (result.equals("queued")) {
            saveAndSendMessage(true, false, messageId, mediaUrl, mediaThumbUrl, messageContent, fileType, sendDate);
        } else {
            saveAndSendMessage(true, true, messageId, mediaUrl, mediaThumbUrl, messageContent, fileType, sendDate);
        }
    }

    /**
     * Callers fill resultCode with a MIME type. "" (text messages and failures) saves with the
     * given URLs. A type containing "image" saves with the URLs. One containing "application" puts
     * messageString into the payload and saves without URLs. Any other non-empty type, such as
     * "audio/mpeg", starts no task.
     */
    public final void saveAndSendMessage(boolean shouldSend, boolean isPaid, int msgId, String documentUrl, String thumbnailUrl, String messageString, String resultCode, String responseString) {
        // Set before the branch, so the flag lands on pendingMessage even when no task starts.
        pendingMessage.isPaid = isPaid;

        if (!resultCode.equals("")) {
            if (resultCode.contains("image")) {
                new MessageSaveTask(pendingMessage, this, documentUrl, thumbnailUrl, shouldSend, msgId, responseString).execute();
            } else if (resultCode.contains("application")) {
                pendingMessage.payload = messageString;
                new MessageSaveTask(pendingMessage, this, "", "", shouldSend, msgId, responseString).execute();
            }
        } else {
            new MessageSaveTask(pendingMessage, this, documentUrl, thumbnailUrl, shouldSend, msgId, responseString).execute();
        }
    }

    public void onClickPhoto(View v) {
        AppUtils.hideKeyboardFrom(v);
        // Any MIME type, so images and every other kind of file come through the same picker.
        actionHandler.openPicker("*/*"); // any file type
    }

    public void onClickFile(View v) { actionHandler.openPicker("application/pdf"); }

    public void onClickCamera(View v) { actionHandler.openCamera(); }

    /** Shows or hides the attachment panel; a pick hides it without clearing panelOpen, so the panel itself says which. */
    public void onClickAttach(View v) {
        panelOpen = findViewById(R.id.options_panel).getVisibility() == View.VISIBLE;
        togglePanel();
    }

    public final void togglePanel() {
        // Closing hides the panel and brings the soft keyboard back. When nothing has focus, a new
        // throwaway View is passed so the call has a view.
        if (panelOpen) {
            hidePanel();
            InputMethodManager iMM = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View focusedView = getCurrentFocus();
            if (focusedView == null) { focusedView = new View(this); }
            iMM.showSoftInput(focusedView, 0);
        } else {
            // Opening hides the keyboard, waits 100 ms on the calling thread, then shows the
            // panel; the last animate call asks for alpha 1 over 1000 ms.
            AppUtils.hideKeyboard(this);
            SystemClock.sleep(100);
            LinearLayout layout = findViewById(R.id.options_panel);
            layout.setVisibility(View.VISIBLE);
            layout.animate().alpha(0).setDuration(1);
            layout.animate().alpha(1).setDuration(1000);
        }
        // Flipped after either branch, so it matches the panel's new state.
        panelOpen = !panelOpen;
    }

    public final void scrollToLatest() {
        // The runnable only runs after the current main-thread work, but scrolling is switched
        // back on right away. This undoes the scrollEnabled = false set by the callers.
        handler.post(new MainThreadRunnable(this, 15));
        layoutManager.scrollEnabled = true;
    }

    public final void hidePanel() { ((LinearLayout) findViewById(R.id.options_panel)).setVisibility(View.GONE); }

    /** Hides the check-in (points streak) banner after the user dismissed it. */
    public final void hideStreakBanner() {
        View banner = findViewById(R.id.chat_check_in_banner_button);
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    /** Pull-to-refresh and the refresh button: reloads the thread, messages included. */
    public final void onRefresh() {
        refreshMessages(true);
    }

    public final void refreshMessages(boolean updateMessages) {
        // Without a thread there is nothing to load, so only the spinner is stopped.
        if (inboxItem == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        C_2 taskRunner = new C_2(8);
        // updateMessages is passed on to the refresh task; onRefresh and initViews both pass true.
        InboxRefreshTask inboxRefreshTask = new InboxRefreshTask(inboxItem, this, updateMessages);
        taskRunner.b(new TaskExecutor(11), inboxRefreshTask, inboxRefreshTask.onComplete);
    }

    /**
     * Posted like scrollToLatest, so it runs after the pending list update; the flag goes to
     * ScrollRunnable unchanged.
     */
    public final void scrollToBottom(boolean b) { handler.post(new ScrollRunnable(this, b, 5)); }

    /**
     * A contact with an empty name shows the formatted number and sets phoneNumber to the
     * normalized form. Later sends and failure texts then use that form.
     */
    public final void updateContactHeader() {
        TextView txtContactName = findViewById(R.id.conversation_contact_name);
        TextView txtContactNumber = findViewById(R.id.conversation_contact_number);
        TextView txtContactAction = findViewById(R.id.conversation_contact_action);
        TextView txtContactEmphasis = findViewById(R.id.conversation_contact_emphasis);

        AppUtils.setupEmphasis(this, 2131886316, 2131886228, R.id.conversation_contact_emphasis, 2131886324);

        if (inboxItem != null) {
            String name = contact.getName();
            if (name.equals("")) {
                MobileNumber num = new MobileNumber(inboxItem.otherNumber);
                phoneNumber = num.number;
                name = num.displayName;
                txtContactNumber.setVisibility(View.GONE);
            }
            txtContactName.setText(name);
            String formatedNumber = PhoneNumberUtils.formatNumber(phoneNumber);

            // When the name is the number itself, in regional or international formatting, the
            // number line is hidden so the number is not shown twice.
            if (name.equals(PhoneNumberUtils.formatByRegion(phoneNumber)) || name.equals(formatedNumber)) {
                txtContactNumber.setVisibility(View.GONE);
            }

        }
        // A contact not saved on the device shows a plan-dependent text in the number line, and a
        // saved one shows the regionally formatted number. The no-contact banner follows the same
        // test.
        if (!contact.hasContactId()) {
            int textId = !UserInfo.instance.isFreePlan() ? 2131887248 : 2131886687;
            txtContactNumber.setText(textId);
        } else {
            String htmlStr = PhoneNumberUtils.formatByRegion(phoneNumber);
            txtContactNumber.setText(htmlStr);
        }

        if (!contact.hasContactId()) { ((LinearLayout) findViewById(R.id.no_contact_banner)).setVisibility(View.VISIBLE); }

        txtContactEmphasis.setOnClickListener(new ChatClickListener(this, 1));

        if (inboxItem != null) {
            AppUtils.setContactLabel(txtContactName, inboxItem.otherNumber, contact);

            // System numbers never show a number line, and an official number shows a fixed name
            // instead of the contact label.
            if (txtContactNumber != null && ResourceUtils.containsNumber(inboxItem.otherNumber, PricingConfig.getSystemNumbers())) {
                txtContactNumber.setVisibility(View.GONE);
            }
            if (txtContactName != null && ResourceUtils.isOfficialNumber(inboxItem.otherNumber)) {
                txtContactName.setText(2131886211);
            }
            // For free accounts, a system number also hides the emphasis line and the no-contact
            // banner, even though the lines above may have just shown the banner.
            if (ResourceUtils.containsNumber(inboxItem.otherNumber, PricingConfig.getSystemNumbers())) {
                if (UserInfo.instance.isFreePlan()) {
                    txtContactEmphasis.setVisibility(View.GONE);
                    ((LinearLayout) findViewById(R.id.no_contact_banner)).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only "on" gives the turn-on label and listener 2; any other value gives the turn-off label
     * and listener 3.
     */
    public final void setToggleButton(String option) {
        Button buttonToggleNotifications = findViewById(R.id.toggle_notifications);
        if (option.equals("on")) {
            buttonToggleNotifications.setText(getResources().getString(R.string.turn_notifications_on));
            buttonToggleNotifications.setOnClickListener(new ChatClickListener(this, 2));
        } else {
            buttonToggleNotifications.setText(getResources().getString(R.string.turn_notifications_off));
            buttonToggleNotifications.setOnClickListener(new ChatClickListener(this, 3));
        }
    }

    public final void toggleNotifications(String option) {
        String number = phoneNumber;
        MobileNumber num = new MobileNumber(number);
        String formatedNumber = num.number;
        JSONArray numbers = new JSONArray();
        numbers.put(formatedNumber);
        String numbersString = numbers.toString();
        // Flipped whatever option says, so the stored state stays right only while option matches
        // the current state. The contact is saved in the background, and the server gets the
        // normalized number as a one-element JSON array.
        contact.notificationsEnabled = !contact.notificationsEnabled;

        AsyncTask.execute(new ContactSaveRunnable(contact, 10));
        ServerSideApi.updateNotifications(this, this, numbersString, option);

        // "no" leaves notifications off, so the button offers "on"; any other option leaves the
        // button offering "off".
        if (option.equals("no")) { setToggleButton("on"); } else { setToggleButton("off"); }
    }

    /**
     * May run more than once (from onCreate and from the load tokens). The first call creates the
     * manager, adapter and list; later calls only stop the list and scroll to the newest message.
     */
    public final void initViews() {
        refreshLayout = findViewById(R.id.refresh_conversation_layout);
        ((EditText) findViewById(R.id.message_text)).setOnTouchListener(new ChatTouchListener(this, 2));

        ((ImageView) findViewById(2131362071)).setOnClickListener(new ChatClickListener(this, 5));
        ((ImageView) findViewById(2131362069)).setOnClickListener(new ChatClickListener(this, 4));
        ((Button) findViewById(2131361942)).setOnClickListener(new ChatClickListener(this, 0));

        // The button label follows the contact's stored flag: enabled notifications give the
        // turn-off button.
        if (contact.notificationsEnabled) { setToggleButton("off"); } else { setToggleButton("on"); }

        if (messageAdapter != null) {
            layoutManager.scrollEnabled = false;
            messageList.stopScroll();
            scrollToLatest();
        } else {
            // The layout manager is created before the list, because the later calls, and the
            // scroll code, use it with scrollEnabled.
            layoutManager = new MyLinearLayoutManager();
            // The adapter only keeps its detail listener; Chat has none to give.
            messageAdapter = new ChatMessageAdapter(this, contact, null, this);
            messageList = findViewById(R.id.conversation_view_list);
            // With no item animator, rows change in place when entries are rebuilt.
            messageList.setItemAnimator(null);
            messageList.setLayoutManager(layoutManager);
            messageList.setAdapter(messageAdapter);
            scrollToBottom(false);

            ((SwipeRefreshLayout) findViewById(R.id.refresh_conversation_layout)).setOnRefreshListener(new ChatRefreshListener(this, 5));
        }
        // Each call redraws the header, starts a full reload and rewires the options area.
        updateContactHeader();
        refreshMessages(true);
        setupOptionsView();
    }

    /**
     * Returns "" when no text is found. For example, "failed_invalid_number" looks up
     * "send_message_failed_invalid_number_title". Types outside the list are formatted with
     * phoneNumber (or the number given) as the argument.
     */
    public static String getFailureMessage(String str) {
        return getFailureMessage(str, phoneNumber);
    }

    /**
     * Static, and it reads resources through AppContextHolder, so it works without an activity
     * instance.
     */
    public static String getFailureMessage(String str, String number) {
        // The resource name is built from the type, e.g. "failed_blocked_by_other" gives
        // "send_message_failed_blocked_by_other_title".
        String key = "send_message_" + str + "_title";
        String string;
        // The listed types are looked up by name with no format argument; every other type is a
        // formatted string resource that gets the number.
        switch (str) {
            case "failed_mms_not_enabled":
            case "failed_no_sharing_credits":
            case "failed_mms_not_supported_self":
            case "failed_too_much_contention":
            case "failed_sms_not_supported_self":
            case "failed_security_mismatch":
            case "failed_require_tollfree_registration":
            case "failed_exceed_limit":
            case "failed_require_a2p_registration":
            case "failed_exceed_contacts_limit":
            case "failed_require_verification_sms":
                string = AppHelpers.getStringByName(key);
                break;
            default:
                Random random = ResourceUtils.random;
                Context context = AppContextHolder.appContext.getContext();
                Resources resources = context.getResources();
                int identifier = resources.getIdentifier(key, "string", context.getPackageName());
                // getIdentifier gives 0 when no such string exists; the key itself is then kept as
                // the result.
                if (identifier != 0) {
                    string = resources.getString(identifier, number);
                } else {
                    string = key;
                }
        }
        // A result equal to the key means nothing was found, and it becomes "" so callers never
        // show a resource name.
        return string.equals(key) ? "" : (string);
    }

    public final void showSendImageFailedDialog() {
        // Logged first, then an action dialog with an empty token, which no case in onAction acts
        // on.
        AnalyticsLogger.getInstance().logEvent("Chat", "showSendImageFailedWindow", "Failed to send image");
        AppDialogs.showActionDialog(this, getResources().getString(R.string.image_error_dialog_header), getResources().getString(R.string.image_error_dialog_content1), getResources().getString(R.string.image_error_dialog_content2), this, "");
    }

    /** The message at position is laid out now (see ChatScrollListener): it is scrolled into view. */
    public void onScrollTargetReached(int position) {
        // Ignored until initViews has created the list.
        if (messageList != null) {
            messageList.scrollToPosition(position);
        }
    }
}
