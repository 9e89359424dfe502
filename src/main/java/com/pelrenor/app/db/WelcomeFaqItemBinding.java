/*
 * Serves several unrelated roles through five mutable Object fields, each set up by its own
 * constructor: a view binding for an FAQ item, two permission callbacks that log granted or denied
 * events, Room access to ReminderMessageRecords, and a WAV file recorder. On the recording path,
 * startRecording opens the output stream in state and runs the label task on the worker executor.
 * stopRecording then stops the recorder, closes the stream and rewrites the header, so it must
 * follow a startRecording. The reminder methods all use the database in root, wrapping each write
 * in a transaction. cancel and createWorker read fields set through the general constructor.
 */
package com.pelrenor.app.db;

import app.support2.CommonUtils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.callbacks.m2_2;

import com.google.firebase.auth.FirebaseAuthRegistrar;
import com.pelrenor.app.R;
import com.pelrenor.app.models.PhoneCallSnapshot;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import mh.z;

import app.dispatch9.n0_2;
import app.dispatch9.p0_2;

/**
 * Methods cast the fields to what their own constructor stored; the wrong constructor leads to
 * ClassCastException.
 */
public final class WelcomeFaqItemBinding implements eu.b, hi.d_2, ViewBinding {

    public Object root;
    public Object file;
    public Object worker;
    public Object state;
    public Object label;

    /**
     * bind passes the root layout, answer, arrow, header and question here, while A and v expect
     * an Activity, two String arrays, a zp.a_2 tracker and a String event prefix.
     */
    public WelcomeFaqItemBinding(KeyEvent.Callback root, Object file, Object worker, Object state, Object label) {
        this.root = root;
        this.file = file;
        this.worker = worker;
        this.state = state;
        this.label = label;
    }

    /**
     * id is updated before each lookup, so when a view is missing the exception names the first
     * one absent, checked in the order answer, arrow, header, question.
     */
    public static WelcomeFaqItemBinding bind(View view) {
        int id = R.id.welcome_faq_item_answer;
        TextView answer = (TextView) CommonUtils.findViewByIdRecursive(R.id.welcome_faq_item_answer, view);
        if (answer != null) {
            id = R.id.welcome_faq_item_arrow;
            ImageView arrow = (ImageView) CommonUtils.findViewByIdRecursive(R.id.welcome_faq_item_arrow, view);
            if (arrow != null) {
                id = R.id.welcome_faq_item_header;
                LinearLayout header = (LinearLayout) CommonUtils.findViewByIdRecursive(R.id.welcome_faq_item_header, view);
                if (header != null) {
                    id = R.id.welcome_faq_item_question;
                    TextView question = (TextView) CommonUtils.findViewByIdRecursive(R.id.welcome_faq_item_question, view);
                    if (question != null) {
                        // The bound view itself becomes root and must be a LinearLayout.
                        LinearLayout rootLayout = (LinearLayout) view;
                        return new WelcomeFaqItemBinding(rootLayout, answer, arrow, header, question);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void A() {
        // The array in file goes to m2_2.a, but the grant check loops over worker. Only if every
        // permission in worker is granted is "<prefix>_granted" logged; the first missing one logs
        // "<prefix>_denied" and stops. For example, with prefix "camera" and one of two
        // permissions missing, "camera_denied" is logged once.
        String eventPrefix = (String) this.label;
        zp.a_2 tracker = (zp.a_2) this.state;
        Activity activity = (Activity) this.root;
        m2_2.a(activity, (String[]) file);
        String[] permissions = (String[]) worker;
        for (String permission : permissions) {
            m2_2.D0(permission);
        }
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                tracker.F(eventPrefix.concat("_denied"));
                return;
            }
        }
        tracker.F(eventPrefix.concat("_granted"));
    }

    public l.a_2 createWorker() {
        HashSet features = (HashSet) this.label;
        // An empty set picks n0_2; otherwise p0_2 also receives the set. Both are wrapped in l.a_2
        // with 28.
        if (features.isEmpty()) {
            return new l.a_2(new n0_2((ti.c_2) state, (d1.h_2) root, (d1.c_2) file, (Handler) worker), 28);
        }
        return new l.a_2(new p0_2(features, (ti.c_2) state, (d1.h_2) root, (d1.c_2) file, (Handler) worker), 28);
    }

    public void cancel(boolean result, Consumer consumer) {
        // compareAndSet lets only the first caller, even among concurrent ones, run the rest, so
        // consumer gets a result at most once per instance.
        if (!((AtomicBoolean) state).compareAndSet(false, true)) {
            return;
        }
        Runnable pending = (Runnable) this.label;
        // Removing the pending runnable from the Handler in root stops it firing after cancel; a
        // null label skips this step.
        if (pending != null) {
            ((Handler) root).removeCallbacks(pending);
        }
        consumer.accept(result);
    }

    public PhoneCallSnapshot findReminderByServerId(int serverId) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM ReminderMessageRecords WHERE server_id = ?", 1);
        // The int serverId is widened and bound as a long; only the first matching row is mapped,
        // or null when none matches.
        query.bindLong(1, serverId);
        androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) this.root;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        PhoneCallSnapshot reminder;
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int serverIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int messageTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_type");
            int userNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_number");
            int phoneNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "phone_number");
            int otherNumberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "other_number");
            int messageContentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "message_content");
            int createdTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "created_time");
            int statusIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int isDeliveredIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_delivered");
            int isReadIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "is_read");
            int reminderNoteIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reminder_note");
            int reminderTimeUtcIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "reminder_time_utc");
            if (cursor.moveToFirst()) {
                // Field names do not match columns: server_id feeds count, message_type direction,
                // user_number accountId, phone_number address, other_number booking,
                // message_content callType, created_time otherNumber, status startTime,
                // reminder_note userNumber, and reminder_time_utc localNumber.
                reminder = new PhoneCallSnapshot();
                reminder.id = cursor.getLong(idIndex);
                reminder.count = cursor.getInt(serverIdIndex);
                if (cursor.isNull(messageTypeIndex)) {
                    reminder.direction = null;
                } else {
                    reminder.direction = cursor.getString(messageTypeIndex);
                }
                if (cursor.isNull(userNumberIndex)) {
                    reminder.accountId = null;
                } else {
                    reminder.accountId = cursor.getString(userNumberIndex);
                }
                if (cursor.isNull(phoneNumberIndex)) {
                    reminder.address = null;
                } else {
                    reminder.address = cursor.getString(phoneNumberIndex);
                }
                if (cursor.isNull(otherNumberIndex)) {
                    reminder.booking = null;
                } else {
                    reminder.booking = cursor.getString(otherNumberIndex);
                }
                if (cursor.isNull(messageContentIndex)) {
                    reminder.callType = null;
                } else {
                    reminder.callType = cursor.getString(messageContentIndex);
                }
                if (cursor.isNull(createdTimeIndex)) {
                    reminder.otherNumber = null;
                } else {
                    reminder.otherNumber = cursor.getString(createdTimeIndex);
                }
                if (cursor.isNull(statusIndex)) {
                    reminder.startTime = null;
                } else {
                    reminder.startTime = cursor.getString(statusIndex);
                }
                // is_delivered has no null check and becomes a plain boolean that is true for any
                // nonzero value, unlike is_read, which keeps null.
                reminder.isActive = cursor.getInt(isDeliveredIndex) != 0;
                Integer isRead;
                if (cursor.isNull(isReadIndex)) {
                    isRead = null;
                } else {
                    isRead = cursor.getInt(isReadIndex);
                }
                reminder.isRead = isRead == null ? null : Boolean.valueOf(isRead.intValue() != 0);
                if (cursor.isNull(reminderNoteIndex)) {
                    reminder.userNumber = null;
                } else {
                    reminder.userNumber = cursor.getString(reminderNoteIndex);
                }
                if (cursor.isNull(reminderTimeUtcIndex)) {
                    reminder.localNumber = null;
                } else {
                    reminder.localNumber = cursor.getString(reminderTimeUtcIndex);
                }
            } else {
                reminder = null;
            }
        } finally {
            // This runs even if a column lookup throws, so the cursor is closed and the query is
            // released.
            cursor.close();
            query.release();
        }
        return reminder;
    }

    /**
     * file must be the InboxItemDao from the AppDatabase constructor. If insertAndReturnId throws,
     * endTransaction runs without setTransactionSuccessful and Room rolls the insert back.
     */
    public long insertReminder(PhoneCallSnapshot reminder) {
        androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) this.root;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            rowId = ((InboxItemDao) file).insertAndReturnId(reminder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    public void startRecording() {
        // file must be set by the recorder constructor. FileOutputStream truncates an existing
        // file, so each start overwrites the last recording.
        File outputFile = (File) this.file;
        if (outputFile == null) {
            throw new RuntimeException("file is null !");
        }
        FileOutputStream stream;
        try {
            stream = new FileOutputStream(outputFile);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("could not build OutputStream from this file " + outputFile.getName(), e);
        }
        state = stream;
        // stopRecording shuts the executor down, so a restart needs a new one before the label
        // task can be submitted again.
        if (((ExecutorService) worker).isShutdown()) {
            worker = Executors.newSingleThreadExecutor();
        }
        ((ExecutorService) worker).submit((z) this.label);
    }

    public void stopRecording() {
        try {
            // The order matters: the d flag is cleared, the executor shut down, the recorder's a
            // stopped and released, and the stream flushed and closed before writeWavHeader. That
            // way the file length it reads includes every audio byte. state must hold the stream
            // from startRecording.
            com.google.firebase.messaging.q_2 recorder = (com.google.firebase.messaging.q_2) this.root;
            ((xt.b) recorder.b).d = false;
            ((ExecutorService) worker).shutdown();
            ((xt.b) recorder.b).a.stop();
            ((xt.b) recorder.b).a.release();
            ((FileOutputStream) state).flush();
            ((FileOutputStream) state).close();
            writeWavHeader();
            return;
        } catch (IOException e) {
            throw new RuntimeException("Error in applying wav header", e);
        }
    }

    @Override
    public View getRoot() {
        return (LinearLayout) root;
    }

    @Override
    public Object h(hi.b container) {
        // The five fields go in order as hi.o_2 values, together with the container, to the
        // FirebaseAuthRegistrar factory lambda.
        return FirebaseAuthRegistrar._lambda$getComponents$0((hi.o_2) root, (hi.o_2) file, (hi.o_2) worker,
                (hi.o_2) state, (hi.o_2) label, container);
    }

    public void deleteReminder(PhoneCallSnapshot reminder) {
        // worker must be the EntityUpdateAdapter from the AppDatabase constructor; if handle
        // throws, the transaction is rolled back.
        androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) this.root;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((EntityUpdateAdapter) worker).handle(reminder);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Writes every column of the reminder back to its row, matched by id. worker is the
     * ReminderMessageRecords UPDATE adapter, so this is the same write deleteReminder makes.
     */
    public void updateReminder(PhoneCallSnapshot reminder) {
        deleteReminder(reminder);
    }

    // Rewrites the 44-byte RIFF/WAVE header: 44.1 kHz, mono, 16-bit PCM.
    public void writeWavHeader() throws IOException {
        File outputFile = (File) this.file;
        RandomAccessFile randomAccessFile;
        try {
            randomAccessFile = new RandomAccessFile(outputFile, "rw");
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        try {
        // Seeking to 0 makes the header overwrite the file's first 44 bytes in place, so sizes
        // come from the finished file on disk.
        randomAccessFile.seek(0L);
        xt.b recorderState = (xt.b) ((com.google.firebase.messaging.q_2) root).b;
        long length = outputFile.length();
        vc.c_2 recorderConfig = recorderState.b;
        long sampleRate = 44100;
        // Worked through for an 88,244-byte file: dataSize is 88,200 and riffSize is 88,236, and
        // byteRate is 16 * 44100 * 1 / 8 = 88,200 bytes per second, so that file holds one second
        // of audio. Each value is written as four bytes, low byte first, using shifts of 0, 8, 16
        // and 24.
        long dataSize = length - 44L;
        long riffSize = length - 8L;
        long byteRate = 16 * sampleRate * 1 / 8L;
        randomAccessFile.write(new byte[]{82, 73, 70, 70, (byte) (int) (riffSize & 0xffL),
                (byte) (int) (riffSize >> 8 & 0xffL), (byte) (int) (riffSize >> 16 & 0xffL),
                (byte) (int) (riffSize >> 24 & 0xffL), 87, 65, 86, 69, 102, 109, 116, 32, 16,
                0, 0, 0, 1, 0, (byte) 1, 0, (byte) (int) (sampleRate & 0xffL), (byte) (int) (sampleRate >> 8 & 0xffL),
                (byte) (int) (sampleRate >> 16 & 0xffL), (byte) (int) (sampleRate >> 24 & 0xffL),
                (byte) (int) (byteRate & 0xffL), (byte) (int) (byteRate >> 8 & 0xffL),
                (byte) (int) (byteRate >> 16 & 0xffL), (byte) (int) (byteRate >> 24 & 0xffL),
                (byte) 2, 0, 16, 0, 100, 97, 116, 97, (byte) (int) (dataSize & 0xffL),
                (byte) (int) (dataSize >> 8 & 0xffL), (byte) (int) (dataSize >> 16 & 0xffL),
                (byte) (int) (dataSize >> 24 & 0xffL)});
        } finally {
            // Closed even if the write throws, so the file handle is released.
            randomAccessFile.close();
        }
    }

    @Override
    public void v() {
        // Denied path with no check: the permissions in file go to m2_2.a, and "<label>_denied" is
        // logged unconditionally.
        m2_2.a((Activity) root, (String[]) file);
        ((zp.a_2) state).F((String) label + "_denied");
    }

    /**
     * root is the database for every reminder method; insertReminder uses file, and deleteReminder
     * and updateReminder use worker.
     */
    public WelcomeFaqItemBinding(AppDatabase database) {
        this.root = database;
        this.file = new InboxItemDao(database, 7);
        this.worker = new EntityUpdateAdapter(database, 4);
        this.state = new MessageDataStatement(database, 11);
        new AtomicBoolean(false);
        this.label = new MessageDataStatement(database, 12);
    }

    /**
     * The executor is created here, and the label task gets this instance; state stays null until
     * startRecording opens the stream.
     */
    public WelcomeFaqItemBinding(com.google.firebase.messaging.q_2 recorder, File file) {
        this.worker = Executors.newSingleThreadExecutor();
        this.label = new z(this, 11);
        this.root = recorder;
        this.file = file;
    }

    /**
     * Leaves every field null, so each method needs its fields assigned first.
     */
    public WelcomeFaqItemBinding() {
    }
}
