/*
 * Bundles five unrelated roles into one ViewBinding class, chosen by the constructor used: a view
 * binding over a LinearLayout and five child views, a Room data access object for the
 * TextMessageRecords table, a builder that fills a messaging request Bundle and sends it through
 * Rpc, a per-name cache of reCAPTCHA configuration tasks, and a tracker that picks media periods
 * out of a player timeline. Each constructor decides what host and the generic slots first to
 * fifth hold, and each method casts them to the types its own constructor stored. Calling a method
 * on an instance built by another constructor therefore fails with ClassCastException, because no
 * method checks kind before casting.
 */
package com.pelrenor.app.db;

import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.support2.AuthInstances;
import authsupport.TokenStore;
import authtasks.AuthCallback;
import androidx.viewbinding.ViewBinding;
import app.support.CallbackHub;
import app.dispatch2.UserProfileData;
import collections.ImmutableList;
import collections.ImmutableMap;
import collections.IndexedIterator;
import collections.ListConstants;
import com.google.common.base.Objects;
import continuations.RecaptchaConfigContinuation;
import androidx.room.util.CursorUtil;
import heartbeat.ClientLogger;
import heartbeat.HeartbeatStore;
import heartbeat.LoggerApi;
import inject.Provider;
import installations.AuthToken;
import installations.InstallationsApi;
import installations.InstallationsClient;
import ipc.MessageRequest;
import jobs.DispatchRunnable;
import util.MethodToInvoke;
import metadata.VersionInfo;
import app.core.MediaSource;
import playback.Listener;
import playback.Period;
import playback.Timeline;
import player.PlayerConstants;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import timing.Preconditions2;
import app.contacts.sync.LibraryInfo;

import com.applovin.impl.la_2;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.cloudmessaging.zzaa;
import com.google.android.gms.cloudmessaging.zzv;
import com.google.android.gms.cloudmessaging.zzw;
import com.google.android.gms.cloudmessaging.zzy;
import com.google.android.gms.cloudmessaging.zzz;
import com.google.android.gms.internal.firebase_auth_api.zzac;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.pelrenor.app.models.ChatMessage;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

// The meaning of each field depends on the constructor that was used.
public final class MessageRecordDao implements ViewBinding {

    /**
     * Tag fixed by each constructor: 0 for the database role, 1 for messaging, 2 for the reCAPTCHA
     * cache and 5 for the period tracker, while the view constructor takes it from its caller;
     * getRoot is the only method that reads it.
     */
    public final int kind;
    /**
     * Main object of the role: the database, the AuthInstances app, the private lock object
     * guarding the task map, the Period, or the root LinearLayout.
     */
    public final Object host;
    /**
     * In the database role first holds an InboxItemDao, second an EntityUpdateAdapter and third to
     * fifth MessageDataStatement instances; in messaging they hold VersionInfo, Rpc, two Providers
     * and InstallationsApi; in the reCAPTCHA role first is the task map read under the host lock;
     * in the period role first is a list and second a period-to-timeline map that updateSelection
     * replaces.
     */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;

    /**
     * Stores the views in argument order, so first is messageInput and fifth is smsButton;
     * whatever kind is passed, getRoot returns host.
     */
    public MessageRecordDao(LinearLayout rootView, View messageInput, TextView sendButton, TextView attachmentButton, TextView callButton, TextView smsButton, int kind) {
        this.kind = kind;
        this.host = rootView;
        this.first = messageInput;
        this.second = sendButton;
        this.third = attachmentButton;
        this.fourth = callButton;
        this.fifth = smsButton;
    }

    /**
     * Finds which entry of the list matches what the player is showing now. It casts player to
     * PlayerConstants, takes the period uid and a position-based index from the current timeline,
     * and returns the first list entry that isMatchingPeriod accepts. Only when the list is empty
     * is the extra period candidate tried; otherwise no match gives null.
     */
    public static MediaSource resolveCurrentPeriod(Listener player, ImmutableList timeline, MediaSource period, Period periodReuse) {
        PlayerConstants playerConstants = (PlayerConstants) player;
        Timeline currentTimeline = playerConstants.getCurrentTimeline();
        playerConstants.updateState();
        // An empty playerState timeline yields index 0 instead of a uid lookup, so no lookup runs
        // on an empty timeline.
        int periodIndex = playerConstants.playerState.timeline.isEmpty() ? 0 : playerConstants.playerState.timeline.getIndexOfPeriod(playerConstants.playerState.periodId.periodUid);
        // An empty current timeline gives a null uid, which no entry with a non-null periodUid can
        // equal, so the result is then null.
        Object currentPeriodUid = currentTimeline.isEmpty() ? null : currentTimeline.getUidOfPeriod(periodIndex);
        // getPeriod fills periodReuse before the argument is evaluated, because Java evaluates the
        // receiver first, so the subtraction uses this period's positionInWindowUs. Example: if
        // msToUs returns 4,000,000 and positionInWindowUs is 1,000,000, the index is looked up for
        // 3,000,000. The value is -1 while an ad plays or the timeline is empty.
        int indexForPosition = (!playerConstants.isPlayingAd() && !currentTimeline.isEmpty()) ? currentTimeline.getPeriod(periodIndex, periodReuse, false).getIndexForPosition(Preconditions2.msToUs(playerConstants.getCurrentPosition()) - periodReuse.positionInWindowUs) : -1;
        // List order decides ties: the earliest matching entry is returned.
        for (int index = 0; index < timeline.size(); index++) {
            MediaSource mediaSource = (MediaSource) timeline.get(index);
            if (isMatchingPeriod(mediaSource, currentPeriodUid, playerConstants.isPlayingAd(), playerConstants.getCurrentWindowIndex(), playerConstants.getCurrentAdGroupIndex(), indexForPosition)) {
                return mediaSource;
            }
        }
        // A non-empty list with no match returns null even if period would match.
        return (timeline.isEmpty() && period != null && isMatchingPeriod(period, currentPeriodUid, playerConstants.isPlayingAd(), playerConstants.getCurrentWindowIndex(), playerConstants.getCurrentAdGroupIndex(), indexForPosition)) ? period : null;
    }

    /**
     * Both cases require the entry's periodUid to equal currentPeriodUid; periodUid itself must be
     * non-null, since equals is called on it. While an ad plays, windowIndex and adGroupIndex must
     * equal the player's values. Otherwise windowIndex must be -1 and positionMs must equal the
     * last argument, which resolveCurrentPeriod fills with the position-based index. Example: not
     * playing an ad, windowIndex -1, positionMs 2 and index 2 give true; positionMs 3 gives false.
     */
    public static boolean isMatchingPeriod(MediaSource mediaSource, Object currentPeriodUid, boolean playingAd, int currentWindowIndex, int currentAdGroupIndex, int nextAdGroupIndex) {
        Object periodUid = mediaSource.periodUid;
        int windowIndex = mediaSource.windowIndex;
        if (periodUid.equals(currentPeriodUid)) {
            return (playingAd && windowIndex == currentWindowIndex && mediaSource.adGroupIndex == currentAdGroupIndex) || (!playingAd && windowIndex == -1 && mediaSource.positionMs == nextAdGroupIndex);
        }
        return false;
    }

    /**
     * A null period adds nothing. If the new timeline still has the period's uid, the period is
     * paired with that timeline. Otherwise the timeline stored for it in the map in second is
     * reused, and the period is skipped if that map has no entry for it. updateSelection calls
     * this before it replaces second, so this lookup sees the previous map.
     */
    public void addPeriodIfPresent(UserProfileData builder, MediaSource period, Timeline timeline) {
        if (period != null) {
            if (timeline.getIndexOfPeriod(period.periodUid) != -1) {
                builder.addPeriod(period, timeline);
                return;
            }
            Timeline storedTimeline = (Timeline) ((ImmutableMap) this.second).get(period);
            if (storedTimeline != null) {
                builder.addPeriod(period, storedTimeline);
            }
        }
    }

    public Task wrapTask(Task task) {
        // Task.continueWith with two arguments takes an executor first, so the CallbackHub
        // continuation, built around this instance, runs on the la_2 executor, and the returned
        // task completes with that continuation's result.
        return task.continueWith(new la_2(3), new CallbackHub(this, 20));
    }

    /**
     * Fetches one row by primary key and maps it to a ChatMessage, or returns null when no row
     * matches. Every column index is resolved by name and throws if the column is missing, even
     * when no row comes back. Columns map to fields exactly as coded here, for example
     * created_time into serverId and file_mime_type into lastError, so a change to ChatMessage or
     * the table must keep this mapping and the one in findByServerId the same.
     */
    public ChatMessage findById(long id) {
        // The argument count 1 must match the single placeholder bound just below; the acquired
        // query goes back to the pool in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TextMessageRecords WHERE id = ?", 1);
        query.bindLong(1, id);
        RoomDatabase database = (RoomDatabase) host;
        // Room checks this before a blocking query, so calling from a suspending transaction
        // throws here before any SQL runs.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int messageTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
            int userNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
            int phoneNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int otherNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
            int messageContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message_content");
            int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int isDeliveredColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered");
            int isBlockedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_blocked_low_credits");
            int mimeTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_mime_type");
            int thumbnailUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_thumbnail_url");
            int fullUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_full_url");
            int isReadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            int isPlayedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_played");
            int isInternalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_internal");
            int sourceWebsiteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_website");
            int reminderNoteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_note");
            int contentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            // The four constructor arguments come from message_type, other_number, message_content
            // and content_type, with SQL NULL passed as null; moveToFirst returning false leaves
            // chatMessage null and skips all field filling.
            ChatMessage chatMessage = cursor.moveToFirst() ? new ChatMessage(cursor.isNull(messageTypeColumn) ? null : cursor.getString(messageTypeColumn), cursor.isNull(otherNumberColumn) ? null : cursor.getString(otherNumberColumn), cursor.isNull(messageContentColumn) ? null : cursor.getString(messageContentColumn), cursor.isNull(contentTypeColumn) ? null : cursor.getString(contentTypeColumn)) : null;
            if (chatMessage != null) {
                chatMessage.messageId = cursor.getLong(idColumn);
                // The integer server_id column fills segmentCount.
                chatMessage.segmentCount = cursor.getInt(serverIdColumn);
                if (cursor.isNull(userNumberColumn)) {
                    chatMessage.recipient = null;
                } else {
                    chatMessage.recipient = cursor.getString(userNumberColumn);
                }
                if (cursor.isNull(phoneNumberColumn)) {
                    chatMessage.accountId = null;
                } else {
                    chatMessage.accountId = cursor.getString(phoneNumberColumn);
                }
                if (cursor.isNull(createdTimeColumn)) {
                    chatMessage.serverId = null;
                } else {
                    chatMessage.serverId = cursor.getString(createdTimeColumn);
                }
                if (cursor.isNull(statusColumn)) {
                    chatMessage.statusNote = null;
                } else {
                    chatMessage.statusNote = cursor.getString(statusColumn);
                }
                // These two columns are read without a null check and map to primitive booleans: 0
                // gives false and any other value gives true.
                chatMessage.unread = cursor.getInt(isDeliveredColumn) != 0;
                chatMessage.sending = cursor.getInt(isBlockedColumn) != 0;
                if (cursor.isNull(mimeTypeColumn)) {
                    chatMessage.lastError = null;
                } else {
                    chatMessage.lastError = cursor.getString(mimeTypeColumn);
                }
                if (cursor.isNull(thumbnailUrlColumn)) {
                    chatMessage.reference = null;
                } else {
                    chatMessage.reference = cursor.getString(thumbnailUrlColumn);
                }
                if (cursor.isNull(fullUrlColumn)) {
                    chatMessage.reason = null;
                } else {
                    chatMessage.reason = cursor.getString(fullUrlColumn);
                }
                // These three columns keep three states: NULL gives null, 0 gives FALSE and any
                // other value, such as 2, gives TRUE.
                Integer isReadValue = cursor.isNull(isReadColumn) ? null : Integer.valueOf(cursor.getInt(isReadColumn));
                chatMessage.delivered = isReadValue == null ? null : Boolean.valueOf(isReadValue.intValue() != 0);
                Integer isPlayedValue = cursor.isNull(isPlayedColumn) ? null : Integer.valueOf(cursor.getInt(isPlayedColumn));
                chatMessage.seen = isPlayedValue == null ? null : Boolean.valueOf(isPlayedValue.intValue() != 0);
                Integer isInternalValue = cursor.isNull(isInternalColumn) ? null : Integer.valueOf(cursor.getInt(isInternalColumn));
                chatMessage.synced = isInternalValue == null ? null : Boolean.valueOf(isInternalValue.intValue() != 0);
                if (cursor.isNull(sourceWebsiteColumn)) {
                    chatMessage.attachmentUrl = null;
                } else {
                    chatMessage.attachmentUrl = cursor.getString(sourceWebsiteColumn);
                }
                if (cursor.isNull(reminderNoteColumn)) {
                    chatMessage.attachmentType = null;
                } else {
                    chatMessage.attachmentType = cursor.getString(reminderNoteColumn);
                }
            }
            return chatMessage;
        } finally {
            // Runs on every exit, including a thrown column lookup; the cursor is closed before
            // the query is released to the pool.
            cursor.close();
            query.release();
        }
    }

    /**
     * Same mapping as findById but filtered on server_id; the int is widened by bindLong. If
     * several rows share the value, only the first one the cursor returns is mapped.
     */
    public ChatMessage findByServerId(int serverId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM TextMessageRecords WHERE server_id = ?", 1);
        query.bindLong(1, serverId);
        RoomDatabase database = (RoomDatabase) host;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int messageTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
            int userNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
            int phoneNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int otherNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
            int messageContentColumn = CursorUtil.getColumnIndexOrThrow(cursor, "message_content");
            int createdTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int statusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int isDeliveredColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered");
            int isBlockedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_blocked_low_credits");
            int mimeTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_mime_type");
            int thumbnailUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_thumbnail_url");
            int fullUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "file_full_url");
            int isReadColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            int isPlayedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_played");
            int isInternalColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_internal");
            int sourceWebsiteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "source_website");
            int reminderNoteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reminder_note");
            int contentTypeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "content_type");
            ChatMessage chatMessage = cursor.moveToFirst() ? new ChatMessage(cursor.isNull(messageTypeColumn) ? null : cursor.getString(messageTypeColumn), cursor.isNull(otherNumberColumn) ? null : cursor.getString(otherNumberColumn), cursor.isNull(messageContentColumn) ? null : cursor.getString(messageContentColumn), cursor.isNull(contentTypeColumn) ? null : cursor.getString(contentTypeColumn)) : null;
            if (chatMessage != null) {
                chatMessage.messageId = cursor.getLong(idColumn);
                chatMessage.segmentCount = cursor.getInt(serverIdColumn);
                if (cursor.isNull(userNumberColumn)) {
                    chatMessage.recipient = null;
                } else {
                    chatMessage.recipient = cursor.getString(userNumberColumn);
                }
                if (cursor.isNull(phoneNumberColumn)) {
                    chatMessage.accountId = null;
                } else {
                    chatMessage.accountId = cursor.getString(phoneNumberColumn);
                }
                if (cursor.isNull(createdTimeColumn)) {
                    chatMessage.serverId = null;
                } else {
                    chatMessage.serverId = cursor.getString(createdTimeColumn);
                }
                if (cursor.isNull(statusColumn)) {
                    chatMessage.statusNote = null;
                } else {
                    chatMessage.statusNote = cursor.getString(statusColumn);
                }
                chatMessage.unread = cursor.getInt(isDeliveredColumn) != 0;
                chatMessage.sending = cursor.getInt(isBlockedColumn) != 0;
                if (cursor.isNull(mimeTypeColumn)) {
                    chatMessage.lastError = null;
                } else {
                    chatMessage.lastError = cursor.getString(mimeTypeColumn);
                }
                if (cursor.isNull(thumbnailUrlColumn)) {
                    chatMessage.reference = null;
                } else {
                    chatMessage.reference = cursor.getString(thumbnailUrlColumn);
                }
                if (cursor.isNull(fullUrlColumn)) {
                    chatMessage.reason = null;
                } else {
                    chatMessage.reason = cursor.getString(fullUrlColumn);
                }
                Integer isReadValue = cursor.isNull(isReadColumn) ? null : Integer.valueOf(cursor.getInt(isReadColumn));
                chatMessage.delivered = isReadValue == null ? null : Boolean.valueOf(isReadValue.intValue() != 0);
                Integer isPlayedValue = cursor.isNull(isPlayedColumn) ? null : Integer.valueOf(cursor.getInt(isPlayedColumn));
                chatMessage.seen = isPlayedValue == null ? null : Boolean.valueOf(isPlayedValue.intValue() != 0);
                Integer isInternalValue = cursor.isNull(isInternalColumn) ? null : Integer.valueOf(cursor.getInt(isInternalColumn));
                chatMessage.synced = isInternalValue == null ? null : Boolean.valueOf(isInternalValue.intValue() != 0);
                if (cursor.isNull(sourceWebsiteColumn)) {
                    chatMessage.attachmentUrl = null;
                } else {
                    chatMessage.attachmentUrl = cursor.getString(sourceWebsiteColumn);
                }
                if (cursor.isNull(reminderNoteColumn)) {
                    chatMessage.attachmentType = null;
                } else {
                    chatMessage.attachmentType = cursor.getString(reminderNoteColumn);
                }
            }
            return chatMessage;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Fills the request Bundle that sendWithBundle sends: scope gets action, while sender and
     * subtype both get senderId, followed by app id, version fields, a hashed app name,
     * installation token and id, and optional client log headers. Tasks.await blocks the calling
     * thread and throws if called on the main thread, so this must run on a background thread.
     */
    public void populateRequestBundle(String senderId, String action, Bundle data) throws InterruptedException, ExecutionException {
        data.putString("scope", action);
        data.putString("sender", senderId);
        data.putString("subtype", senderId);
        AuthInstances authInstances = (AuthInstances) host;
        // Called before options and name are read, here and again below.
        authInstances.ensureInitialized();
        data.putString("gmp_app_id", authInstances.options.applicationId);
        VersionInfo versionInfo = (VersionInfo) this.first;
        int versionCode;
        // Caches the version code on the shared VersionInfo under its own monitor. 0 means not
        // loaded yet; if getPackageInfo returns null the code stays 0, so the lookup is retried on
        // the next call and gmsv is sent as "0".
        synchronized (versionInfo) {
            if (versionInfo.versionCode == 0) {
                PackageInfo packageInfo = versionInfo.getPackageInfo("com.google.android.gms");
                if (packageInfo != null) {
                    versionInfo.versionCode = packageInfo.versionCode;
                }
            }
            versionCode = versionInfo.versionCode;
        }
        data.putString("gmsv", Integer.toString(versionCode));
        data.putString("osv", Integer.toString(Build.VERSION.SDK_INT));
        data.putString("app_ver", ((VersionInfo) this.first).getAppVersion());
        VersionInfo versionInfo2 = (VersionInfo) this.first;
        String appVersionName;
        synchronized (versionInfo2) {
            // Loads the version name once under the VersionInfo lock; later calls reuse the stored
            // value.
            if (versionInfo2.appVersionName == null) {
                versionInfo2.loadAppVersionName();
            }
            appVersionName = (String) versionInfo2.appVersionName;
        }
        data.putString("app_ver_name", appVersionName);
        AuthInstances authInstances2 = (AuthInstances) host;
        authInstances2.ensureInitialized();
        String appName = authInstances2.name;
        String appNameHash;
        try {
            // A SHA-1 digest is always 20 bytes, so the hash is 27 characters: 160 bits / 6 rounds
            // up to 27, with no trailing '='.
            appNameHash = Base64.encodeToString(MessageDigest.getInstance("SHA-1").digest(appName.getBytes()), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException unused) {
            appNameHash = "[HASH-ERROR]";
        }
        data.putString("firebase-app-name-hash", appNameHash);
        // A failed or interrupted token fetch is logged and the header left out, and an empty
        // token is also left out; in both cases the request still goes on.
        try {
            String authToken = ((AuthToken) Tasks.await(((InstallationsClient) ((InstallationsApi) this.fifth)).getToken())).token;
            if (TextUtils.isEmpty(authToken)) {
                Log.w("FirebaseMessaging", "FIS auth token is empty");
            } else {
                data.putString("Goog-Firebase-Installations-Auth", authToken);
            }
        } catch (InterruptedException | ExecutionException e) {
            Log.e("FirebaseMessaging", "Failed to get FIS auth token", e);
        }
        // Unlike the token, a failure here is not caught, so InterruptedException or
        // ExecutionException reaches the caller, and sendWithBundle turns it into a failed Task.
        data.putString("appid", (String) Tasks.await(((InstallationsClient) ((InstallationsApi) this.fifth)).getId()));
        data.putString("cliv", "fcm-25.0.1");
        // Either provider may yield null, and then no client log headers are added.
        LoggerApi loggerApi = (LoggerApi) ((Provider) this.fourth).get();
        LibraryInfo libraryInfo = (LibraryInfo) ((Provider) this.third).get();
        if (loggerApi != null && libraryInfo != null) {
            ClientLogger clientLogger = (ClientLogger) loggerApi;
            int logType;
            // Under the logger's lock, asks the heartbeat store whether a heartbeat is due for the
            // current time. If so, it schedules a DispatchRunnable with the date string on the
            // store's executor and picks log type 3; otherwise type 1. The two store checks take
            // the store lock separately.
            synchronized (clientLogger) {
                long currentTimeMillis = System.currentTimeMillis();
                HeartbeatStore store = (HeartbeatStore) clientLogger.storeProvider.get();
                boolean isDue;
                synchronized (store) {
                    isDue = store.isDue(HeartbeatStore.defaultKey, currentTimeMillis);
                }
                if (isDue) {
                    synchronized (store) {
                        String dateString = store.dateString(System.currentTimeMillis());
                        store.executor.execute(new DispatchRunnable(2, store, dateString));
                    }
                    logType = 3;
                } else {
                    logType = 1;
                }
            }
            // Type 1 adds no headers; type 3 is turned into the header value through
            // MethodToInvoke.ordinal and sent with the library description.
            if (logType != 1) {
                data.putString("Firebase-Client-Log-Type", Integer.toString(MethodToInvoke.ordinal(logType)));
                data.putString("Firebase-Client", libraryInfo.describe());
            }
        }
    }

    @Override
    public View getRoot() {
        // Both branches return host cast to LinearLayout, so kind 3 and every other value behave
        // the same, and an instance whose host is not a LinearLayout throws ClassCastException.
        switch (this.kind) {
            case 3:
                return (LinearLayout) this.host;
            default:
                return (LinearLayout) this.host;
        }
    }

    /**
     * Fills the Bundle, then sends it through the Rpc in second. A failure while filling comes
     * back as a failed Task rather than an exception. When rpc.c.a() is below 12000000, a nonzero
     * b() sends through rpc.a(data) chained with zzz, and a zero b() fails at once with
     * IOException "MISSING_INSTANCEID_SERVICE". Otherwise the request goes through the zzv
     * instance with a fresh request id.
     */
    public Task sendWithBundle(String senderId, String option, Bundle data) {
        try {
            populateRequestBundle(senderId, option, data);
        } catch (InterruptedException | ExecutionException e) {
            return Tasks.forException(e);
        }
        Rpc rpc = (Rpc) this.second;
        zzy executor = Rpc.j;
        zzw clientInfo = rpc.c;
        if (clientInfo.a() < 12000000) {
            if (clientInfo.b() != 0) {
                return rpc.a(data).continueWithTask(executor, new zzz(rpc, data));
            }
            return Tasks.forException(new IOException("MISSING_INSTANCEID_SERVICE"));
        }
        zzv messenger = zzv.a(rpc.b);
        int requestId;
        synchronized (messenger) {
            // The post-increment happens under the instance's lock, so concurrent sends get
            // distinct ids: the value before the increment is used, and the counter moves on by
            // one.
            requestId = messenger.d++;
        }
        return messenger.b(new MessageRequest(requestId, 1, data, 1)).continueWith(executor, zzaa.a);
    }

    /**
     * Runs the shared statement held in fifth inside a transaction. setTransactionSuccessful is
     * reached only if executeUpdateDelete returns, so a throw ends the transaction without
     * committing it. The statement is released back to its pool only after endTransaction, on
     * every path.
     */
    public void deleteAll() {
        RoomDatabase database = (RoomDatabase) host;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement statementPool = (MessageDataStatement) this.fifth;
        SupportSQLiteStatement statement = statementPool.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            statementPool.release(statement);
        }
    }

    /**
     * Hands the message to the EntityUpdateAdapter in second inside a transaction, which commits
     * only if handle returns normally.
     */
    public void insertMessage(ChatMessage message) {
        RoomDatabase database = (RoomDatabase) host;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.second).handle(message);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Rebuilds the period-to-timeline map in second for a new timeline. With an empty list in
     * first, it adds fourth, then fifth if it differs from fourth, then third if it differs from
     * both, so each distinct period is added once. Otherwise it adds every list entry, plus third
     * when the list does not contain it. Null periods are skipped by addPeriodIfPresent.
     */
    public void updateSelection(Timeline timeline) {
        UserProfileData builder = new UserProfileData(4);
        if (((ImmutableList) this.first).isEmpty()) {
            addPeriodIfPresent(builder, (MediaSource) this.fourth, timeline);
            if (!Objects.equal((MediaSource) this.fifth, (MediaSource) this.fourth)) {
                addPeriodIfPresent(builder, (MediaSource) this.fifth, timeline);
            }
            if (!Objects.equal((MediaSource) this.third, (MediaSource) this.fourth) && !Objects.equal((MediaSource) this.third, (MediaSource) this.fifth)) {
                addPeriodIfPresent(builder, (MediaSource) this.third, timeline);
            }
        } else {
            for (int index = 0; index < ((ImmutableList) this.first).size(); index++) {
                addPeriodIfPresent(builder, (MediaSource) ((ImmutableList) this.first).get(index), timeline);
            }
            if (!((ImmutableList) this.first).contains((MediaSource) this.third)) {
                addPeriodIfPresent(builder, (MediaSource) this.third, timeline);
            }
        }
        // The map is replaced only after all adds, because addPeriodIfPresent reads the previous
        // map from second while the new one is built.
        this.second = builder.build();
    }

    /**
     * Returns a task for reCAPTCHA configuration, reusing a cached task when one exists. When
     * zzac.zzc(name) is true, the name becomes "*". It then looks up the name, and on a miss or a
     * forced refresh it looks up key, which is "*" unless zzac.zzc(name) is false. If that also
     * misses, or refresh is forced, it starts a fetch through the FirebaseAuth in fourth,
     * continued by RecaptchaConfigContinuation for key. Every path chains AuthCallback with the
     * action.
     */
    public Task getRecaptchaTask(String name, Boolean forceRefresh, RecaptchaAction action) {
        boolean isBlank = zzac.zzc(name);
        String key = "*";
        if (isBlank) {
            name = "*";
        }
        Task task = getCachedTask(name);
        // forceRefresh is unboxed here, so a null Boolean throws NullPointerException.
        if (forceRefresh || task == null) {
            if (!zzac.zzc(name)) {
                key = name;
            }
            // The cache lookup inside this condition runs only when forceRefresh is false; with it
            // true, a new fetch always starts.
            if (forceRefresh || (task = getCachedTask(key)) == null) {
                FirebaseAuth auth = (FirebaseAuth) this.fourth;
                task = auth.e.zza(auth.i_3, "RECAPTCHA_ENTERPRISE").continueWithTask(new RecaptchaConfigContinuation(this, key));
            }
        }
        return task.continueWithTask(new AuthCallback(this, action));
    }

    public Task getCachedTask(String key) {
        // host is the private lock object made by the reCAPTCHA constructor; a key never stored
        // gives null.
        synchronized (host) {
            return (Task) ((HashMap) first).get(key);
        }
    }

    /**
     * Builds the reCAPTCHA cache role: a fresh lock object in host, an empty task map in first,
     * the app and FirebaseAuth in third and fourth, and a new TokenStore in fifth; second stays
     * null.
     */
    public MessageRecordDao(AuthInstances app, FirebaseAuth auth) {
        kind = 2;
        TokenStore tokenStore = new TokenStore();
        host = new Object();
        first = new HashMap<>();
        this.third = app;
        this.fourth = auth;
        fifth = tokenStore;
    }

    /**
     * Builds the database role: every helper wraps the same database, and the three
     * MessageDataStatement slots differ only in the integer passed to each.
     */
    public MessageRecordDao(AppDatabase database) {
        kind = 0;
        host = database;
        first = new InboxItemDao(database, 11);
        second = new EntityUpdateAdapter(database, 8);
        third = new MessageDataStatement(database, 19);
        new AtomicBoolean(false);
        fourth = new MessageDataStatement(database, 20);
        fifth = new MessageDataStatement(database, 21);
    }

    /**
     * ensureInitialized runs before app.context is read to build the Rpc stored in second.
     */
    public MessageRecordDao(AuthInstances app, VersionInfo versionInfo, Provider userAgentProvider, Provider loggerProvider, InstallationsApi installations) {
        this.kind = 1;
        int rpcCode = Rpc.h;
        app.ensureInitialized();
        Rpc rpc = new Rpc(app.context);
        host = app;
        this.first = versionInfo;
        second = rpc;
        this.third = userAgentProvider;
        this.fourth = loggerProvider;
        this.fifth = installations;
    }

    /**
     * Starts with an empty list and an empty map, so the first updateSelection has no older
     * timelines to fall back on; third to fifth start null, and addPeriodIfPresent skips null
     * periods.
     */
    public MessageRecordDao(Period period) {
        kind = 5;
        host = period;
        IndexedIterator defaultIterator = ImmutableList.defaultIterator;
        first = ListConstants.EMPTY;
        second = ImmutableMap.EMPTY;
    }
}
