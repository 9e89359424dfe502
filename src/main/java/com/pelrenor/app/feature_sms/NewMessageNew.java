package com.pelrenor.app.feature_sms;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrenor.app.R;
import com.pelrenor.app.models.ChatMessage;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.Country;
import com.pelrenor.app.models.ContactEntry;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.views.MultiTypeListAdapter;
import com.pelrenor.app.views.TrackableActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.billing.VerifyBeforeSendPresenter;
import app.callbacks.AppDialogs;
import app.callbacks.PhoneNumberUtils;
import app.callbacks4.NewMessageNewActions;
import app.binding.NewMessageBinding;
import app.binding2.ChatBinding;
import app.callbacks4.NewMessageNewClickListener;
import app.callbacks4.SendMessageCallback;
import app.callbacks5.CountryInputState;
import app.contacts.ContactListAdapter;
import app.jaltara.SchedulePanelController;
import app.ui.ChatMessageAdapter;
import esim.action.DetailAction;
import esim.action.DetailActionListener;
import utils.DialogListener;

/**
 * Compose screen: the user types or picks a recipient, writes a text and sends it. Sent texts are
 * added to the recipient's thread, which the screen lists below the recipient field. Send results
 * come back through responseHandler (a SendMessageCallback).
 */
public class NewMessageNew extends TrackableActivity implements DetailActionListener, events.EventListener2 {
    /** Set between onResume and onPause. */
    public static boolean isShowing;
    /** Set between onCreate and onDestroy. */
    public static boolean isOpen;
    public static boolean isActive;
    public static boolean isVisible;
    public static boolean N;
    /** Recipient number of the open screen, as typed or picked. */
    public static String phoneNumber = "";
    /** The same recipient, normalized. */
    public static String recipientNumber = "";

    /** View binding of the screen (a NewMessageBinding: inputBar holds the recipient field, composer the text). */
    public Object binding;
    /** The same views seen as a thread screen (a ChatBinding: messageList, contentView). */
    public Object chatBinding;
    public ChatMessageAdapter chatAdapter;
    /** Contact suggestions for the recipient field. */
    public ContactListAdapter o;
    /** Country suggestions for a typed number. */
    public MultiTypeListAdapter q;
    public MultiTypeListAdapter scrollAdapter;
    public CountryInputState countryInputState;
    public VerifyBeforeSendPresenter verifyBeforeSendPresenter;
    public SchedulePanelController toolbarHelper;
    /** Streak state of the thread shown; its messages go to chatAdapter. */
    public app.callbacks4.ChatViewModel viewModel;
    public final Composer composer = new Composer();
    public final CameraLauncher cameraHelper = new CameraLauncher();
    public ResponseErrorHandler responseHandler;

    public InboxItem inboxItem;
    public Contact contact = new Contact();
    /** The text being sent, kept so a retry or a failure can put it back. */
    public ChatMessage pendingMessage = new ChatMessage("", "", false);
    /** Texts sent and not yet answered, oldest first. */
    private final ArrayList<ChatMessage> sentQueue = new ArrayList<>();
    /** Text waiting for a balance refresh before it is sent (see NewMessageNewActions case 2). */
    public String pendingNumber = "";
    public String lastMessageText = "";
    public JSONObject failedResponse;
    public JSONObject pendingCreditsJson;
    /** 0 nothing loaded, 1 loading, 2 thread loaded. */
    public int loadState;
    public boolean searchActive = true;
    public boolean waitingForInput;
    /** Contact rows being loaded for the suggestions (BackgroundLoadTask fills it off the main thread). */
    public ArrayList loadedContacts = new ArrayList();

    public EditText recipientInput;
    public EditText messageInput;
    public Button sendButton;
    public RecyclerView messageList;
    public RecyclerView suggestionList;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message_new);
        viewModel = new androidx.lifecycle.ViewModelProvider(this).get(app.callbacks4.ChatViewModel.class);
        isOpen = true;
        isActive = true;
        responseHandler = new SendMessageCallback(this);

        View root = findViewById(R.id.new_message_root);
        binding = NewMessageBinding.bind(root);
        chatBinding = ChatBinding.bind(root);
        recipientInput = findViewById(R.id.message_input);
        messageInput = findViewById(R.id.input_field);
        sendButton = findViewById(R.id.new_message_send);
        messageList = findViewById(R.id.message_list);
        suggestionList = findViewById(R.id.new_message_suggestions);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        messageList.setLayoutManager(layoutManager);
        chatAdapter = new ChatMessageAdapter(this, contact, this, this);
        messageList.setAdapter(chatAdapter);
        suggestionList.setLayoutManager(new LinearLayoutManager(this));
        o = new ContactListAdapter(new ArrayList());
        o.newMessageActivity = this;
        o.initInflater(this);
        suggestionList.setAdapter(o);
        // The address book is copied into the app's contacts (at most weekly); its result comes to handleEvent.
        new app.tasks7.ContactSyncTask(this, this, getContentResolver()).execute();

        recipientInput.setOnClickListener(new NewMessageNewClickListener(this, 0));
        findViewById(R.id.new_message_contacts_button).setOnClickListener(new NewMessageNewClickListener(this, 2));
        sendButton.setOnClickListener(v -> clickSend());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshInputState(NewMessageNew.this);
                if (searchActive && s == recipientInput.getText()) {
                    refreshContacts(NewMessageNew.this);
                }
            }
        };
        recipientInput.addTextChangedListener(watcher);
        messageInput.addTextChangedListener(watcher);

        String number = getIntent().getStringExtra("number");
        if (number != null && !number.isEmpty()) {
            recipientInput.setText(number);
            setRecipient(number);
        }
        String text = getIntent().getStringExtra("text");
        if (text != null) {
            messageInput.setText(text);
        }
        // Without a recipient the screen opens on the contact suggestions.
        updateSearchMode(searchActive);
        refreshInputState(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        isShowing = true;
        isVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowing = false;
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isOpen = false;
        isActive = false;
        phoneNumber = "";
        recipientNumber = "";
    }

    /** ContactSyncTask and BackgroundLoadTask results: after a sync the contact rows are loaded, then shown. */
    @Override
    public void handleEvent(String event) {
        if ("load_contact_items_success".equals(event)) {
            o.contacts.clear();
            o.contacts.addAll(loadedContacts);
            refreshContacts(this);
        } else if (event.endsWith("save_all_contacts") || "load_all_contacts".equals(event)) {
            loadedContacts = new ArrayList();
            new app.tasks7.BackgroundLoadTask(loadedContacts, this).execute();
        }
    }

    /** Send button: takes the typed recipient and text, then sends. */
    public void clickSend() {
        String typed = recipientInput.getText().toString().trim();
        String text = messageInput.getText().toString();
        if (typed.isEmpty() || text.trim().isEmpty()) {
            return;
        }
        if (!typed.equals(phoneNumber)) {
            setRecipient(typed);
        }
        messageInput.setText("");
        sendText(text, false, false, false);
    }

    /** Makes number the recipient and shows its thread. */
    public void setRecipient(String number) {
        phoneNumber = number;
        recipientNumber = PhoneNumberUtils.normalize(number);
        inboxItem = new InboxItem(recipientNumber);
        searchActive = false;
        updateSearchMode(false);
        refresh(true);
    }

    /** A contact picked from the suggestions becomes the recipient. */
    public void startConversation(ContactEntry entry) {
        String number = entry.getFormattedNumber();
        if (number == null || number.isEmpty()) {
            return;
        }
        if (recipientInput != null) {
            recipientInput.setText(number);
        }
        setRecipient(number);
        if (messageInput != null) {
            messageInput.requestFocus();
        }
    }

    /**
     * retry skips the server's contention check and limitBypassed lets it switch the sending
     * number; preset marks the verify banner's test text. Each send carries a fresh nonce.
     */
    public void sendText(String text, boolean retry, boolean limitBypassed, boolean preset) {
        if (text == null || text.isEmpty() || phoneNumber == null || phoneNumber.isEmpty()) {
            return;
        }
        pendingMessage = new ChatMessage(recipientNumber.isEmpty() ? phoneNumber : recipientNumber, text, false);
        sentQueue.add(pendingMessage);
        lastMessageText = text;
        ServerSideApi.sendTextMessage(this, phoneNumber, text, "", "", retry, limitBypassed, responseHandler, UUID.randomUUID().toString(), "send_text", preset);
    }

    public void sendPresetMessage(String text, boolean retry, boolean limitBypassed, boolean preset) {
        sendText(text, retry, limitBypassed, preset);
    }

    /** Sends a text held back for a balance refresh. */
    public void continueSend(String text) {
        sendText(text, false, false, false);
    }

    /**
     * Called with the server's answer to a send: fills in the pending text and adds it to the
     * thread. Its inbox row is saved in the background (as Chat does; Room refuses the main thread),
     * whatever shouldSend says.
     */
    public void addSentMessage(boolean shouldSend, boolean isPaid, int msgId, String fileUrl, String thumbnailUrl, String content, String mimeType, String createdTime) {
        ChatMessage message = sentQueue.isEmpty() ? pendingMessage : sentQueue.remove(0);
        message.messageId = msgId;
        message.setServerId(createdTime);
        message.synced = true;
        message.delivered = isPaid;
        // unread is stored as is_delivered (the sent or failed row).
        message.unread = shouldSend;
        if (!TextUtils.isEmpty(fileUrl)) {
            message.attachmentUrl = fileUrl;
            message.thumbnailUrl = thumbnailUrl;
            message.attachmentType = mimeType;
        }
        if (!TextUtils.isEmpty(content) && mimeType != null && mimeType.contains("application")) {
            message.payload = content;
        }
        if (inboxItem == null) {
            inboxItem = new InboxItem(recipientNumber);
        }
        inboxItem.addTextMessage(message, contact, false);
        showMessages();
    }

    /** Shows the failure text for a send error code. */
    public void onSendFailed(String code) {
        if (!sentQueue.isEmpty()) {
            sentQueue.remove(0);
        }
        if (isFinishing()) {
            return;
        }
        // The text the send took from the input is put back, so the user can change it and retry.
        messageInput.setText(lastMessageText);
        // The refusals Chat words with its own dialogs get the same texts here (Chat.onSendFailure).
        if ("failed_international_disabled".equals(code) && UserInfo.instance.isFreePlan()) {
            String region = PhoneNumberUtils.phoneUtil.getRegionCodeForCountryCode(PhoneNumberUtils.getCallingCode(recipientNumber));
            AppDialogs.showSimpleDialogNoCallback(getString(R.string.failed_trial_account_unsupported_country, new Country(region).locale.getDisplayCountry()), this, null, getString(R.string.ok));
            return;
        } else if ("failed_international_disabled".equals(code)) {
            AppDialogs.showSimpleDialog(this, getString(R.string.failed_international_disabled), getString(R.string.failed_international_disabled_info, PhoneNumberUtils.formatNumber(phoneNumber)), getString(R.string.settings), new DialogListener(this, 0));
            return;
        } else if ("failed_no_sharing_credits".equals(code)) {
            AppDialogs.showSimpleDialog(this, Chat.getFailureMessage("failed_too_much_contention"), getString(R.string.failed_too_much_contention_info), getString(R.string.chat_dialog_upgrade), new NewMessageNewActions(this, 9));
            return;
        } else if ("failed_need_recharge".equals(code)) {
            AppDialogs.showNeedRechargeDialog(this);
            return;
        }
        String message = Chat.getFailureMessage(code == null ? "" : code, phoneNumber);
        if (message.isEmpty()) {
            message = getString(R.string.send_message_failed_title);
        }
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Rebuilds the thread rows from the inbox item; updateMessages first reads the thread's
     * messages from the database in the background (as Chat's InboxRefreshTask does; Room refuses
     * the main thread), so a recipient with a thread shows its earlier texts.
     */
    public void refresh(boolean updateMessages) {
        if (inboxItem == null) {
            return;
        }
        if (!updateMessages) {
            showMessages();
            return;
        }
        InboxItem item = inboxItem;
        loadState = 1;
        new com.ironsource.mediationsdk.C_2(8).b(new helpers.TaskExecutor(11), () -> {
            item.loadFromDatabase();
            return true;
        }, result -> {
            if (item != inboxItem) {
                return;
            }
            loadState = 2;
            item.refreshEntries(contact);
            showMessages();
        });
    }

    public void showMessages() {
        if (chatAdapter != null && inboxItem != null && inboxItem.entries != null) {
            chatAdapter.setMessages(new ArrayList(inboxItem.entries));
            postScroll(null);
        }
    }

    /** Scrolls to the newest row, then runs after (may be null). */
    public void postScroll(Runnable after) {
        if (messageList == null || chatAdapter == null) {
            return;
        }
        messageList.post(() -> {
            int count = chatAdapter.getItemCount();
            if (count > 0) {
                messageList.scrollToPosition(count - 1);
            }
            if (after != null) {
                after.run();
            }
        });
    }

    /** The list reached a row that was scrolled to: mark it as the delivered one. */
    public void onScrollTargetReached(int position) {
        if (chatAdapter != null) {
            chatAdapter.setDeliveredPosition(position);
        }
    }

    /** Search mode shows contact suggestions in place of the thread. */
    public void updateSearchMode(boolean active) {
        searchActive = active;
        setSuggestionsVisible(active);
        if (messageList != null) {
            messageList.setVisibility(active ? View.GONE : View.VISIBLE);
        }
    }

    public void setSuggestionsVisible(boolean visible) {
        if (suggestionList != null) {
            suggestionList.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** A link or macro tapped in a row: links open, other text goes into the input. */
    public void handleText(String text) {
        if (text == null) {
            return;
        }
        if (text.startsWith("http://") || text.startsWith("https://")) {
            openUri(Uri.parse(text));
        } else if (messageInput != null) {
            messageInput.setText(text);
            messageInput.setSelection(text.length());
        }
    }

    /** Attachments need a recipient. */
    public boolean checkCanAttach() {
        return phoneNumber != null && !phoneNumber.isEmpty();
    }

    /** Message of the insufficient-balance dialog: the server's text, or a plain default. */
    public String buildInsufficientBalanceMessage(ArrayList actions, JSONObject response) {
        String message = response == null ? "" : response.optString("message", "");
        return message.isEmpty() ? getString(R.string.insufficient_balance_title) : message;
    }

    public void showCreditsDialog(ArrayList actions, String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static List<String> parseSuggestedActions(JSONArray array) {
        ArrayList<String> actions = new ArrayList<>();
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

    public static Object getBinding(NewMessageNew screen) {
        return screen.chatBinding;
    }

    public static Object bindingOf(NewMessageNew screen) {
        return screen.binding;
    }

    public static Object currentBinding(NewMessageNew screen) {
        return screen.binding;
    }

    public static Object viewBinding(NewMessageNew screen) {
        return screen.binding;
    }

    /** True while the screen is shown for number. */
    public static boolean isShowing(String number) {
        return isShowing && sameNumber(number);
    }

    /** True while the screen is open for number. */
    public static boolean isCurrentNumber(String number) {
        return isOpen && sameNumber(number);
    }

    public static boolean isCurrentRecipient(String number) {
        return isCurrentNumber(number);
    }

    public static boolean sameNumber(String number) {
        if (number == null || number.isEmpty() || recipientNumber == null || recipientNumber.isEmpty()) {
            return false;
        }
        return recipientNumber.equals(MobileNumber.normalize(number));
    }

    /** Send is enabled once a recipient and a text are typed. */
    public static void refreshInputState(NewMessageNew screen) {
        if (screen.sendButton == null) {
            return;
        }
        boolean ready = screen.recipientInput.getText().toString().trim().length() > 0
                && screen.messageInput.getText().toString().trim().length() > 0;
        screen.sendButton.setEnabled(ready);
    }

    public static void refreshSendState(NewMessageNew screen) {
        refreshInputState(screen);
    }

    public static void refreshBanners(NewMessageNew screen) {
        if (screen.verifyBeforeSendPresenter != null) {
            screen.verifyBeforeSendPresenter.updateBanner();
        }
    }

    public static void refreshContacts(NewMessageNew screen) {
        if (screen.o != null && screen.recipientInput != null) {
            screen.o.getFilter().filter(screen.recipientInput.getText().toString());
        }
    }

    public static void processScheduledIndex(NewMessageNew screen, int index) {
        if (screen.messageList != null) {
            screen.messageList.scrollToPosition(index);
        }
        screen.onScrollTargetReached(index);
    }

    public static void processDeferredIndex(NewMessageNew screen, int index) {
        if (screen.messageList != null) {
            screen.messageList.scrollToPosition(index);
        }
    }

    /** Tapping the chosen recipient opens the field for a new search. */
    public static void onRecipientClick(NewMessageNew screen) {
        screen.waitingForInput = true;
        screen.updateSearchMode(true);
        if (screen.recipientInput != null) {
            screen.recipientInput.requestFocus();
        }
    }

    public static void onFlagChanged(NewMessageNew screen, boolean flag) {
        screen.updateSearchMode(flag);
    }

    public static void onFlagReset(NewMessageNew screen, boolean flag) {
        screen.waitingForInput = flag;
        screen.setSuggestionsVisible(flag && screen.searchActive);
    }

    /** Layout changed (keyboard shown or hidden): keep the newest row in sight. */
    public static void handleGlobalLayout(NewMessageNew screen) {
        if (!screen.searchActive) {
            screen.postScroll(null);
        }
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public boolean isVisible() {
        return isShowing;
    }

    @Override
    public void setLoading2(boolean loading) {
        loadState = loading ? 1 : 2;
    }

    @Override
    public void openUri(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void showMessage(String message, String title) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onAction(DetailAction action) {
    }

    /** The text row: follows the input state (ReactivateNumber) the screen observes. */
    public final class Composer {
        public boolean hasText;

        /** primary: sending is allowed. */
        public void updatePrimary(boolean sendEnabled) {
            if (sendButton != null) {
                sendButton.setEnabled(sendEnabled);
            }
        }

        /** secondary: the text field holds text. */
        public void updateSecondary(boolean hasText) {
            this.hasText = hasText;
        }
    }

    /** Opens the camera for a picture to send. */
    public final class CameraLauncher {
        public void open() {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, 102);
            }
        }
    }
}
