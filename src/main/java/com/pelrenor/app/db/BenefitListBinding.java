/*
 * Bundles five unrelated roles into one final class, told apart by the kind value each constructor
 * sets: a layout view binding (3), Room data access for contacts and schedules (0), a lookup of
 * player timeline periods (1), a prefix and suffix key filter with a link walk (2), and an
 * in-memory cache index kept in one or two stores (5). The same seven public fields hold different
 * objects in each role. Instance methods cast those fields to the types their role expects, so
 * each method is meant for instances built by one constructor. The static readIndex and writeIndex
 * read and write one shared binary layout for CacheMetadata values, and matchesPeriod is the test
 * used by findPlaybackItem.
 */
package com.pelrenor.app.db;

import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import app.dispatch2.UserProfileData;

import cache.CacheEntry;
import cache.CacheIndexStore;
import cache.CacheMetadata;
import cache.DatabaseIndexStore;

import app.callbacks.MultiModeTask;


import checks.Equality;

import androidx.collection.LongSparseArray;
import androidx.collection.ArraySet;
import androidx.collection.SimpleArrayMap;
import java.util.Iterator;

import com.pelrenor.app.R;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.Schedule;

import cursor.CursorUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import dispatch.LogTag;
import dispatch.OnDialogActionListener;
import dispatch.ScheduleDeleteListener;

import app.dispatch.StringFormatter;

import androidx.room.util.StringUtil;

import index.Callback;
import index.ContactIndex;

import match.PrefixFilter;

import media.ReadOnlyList;
import collections.ImmutableMap;

import products.ProductDetails2;

import androidx.sqlite.db.SupportSQLiteStatement;

import storage.DatabaseProvider;

import app.support2.CommonUtils;

import text.DatabaseConfiguration;
import text.Strings;

import app.camera.PlatformUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fields are typed Object because their content depends on kind; the constructors show what each
 * role stores. Only getRoot reads kind, and every other instance method casts the fields directly,
 * so a method meant for one role can't be used on an instance built for another.
 */
public final class BenefitListBinding implements ViewBinding {
    /**
     * Role selector: 0 database access, 1 period lookup, 2 key filter, 3 view binding, 5 cache
     * index.
     */
    public final int kind;
    /**
     * The bound root layout (3), the Room database (0), the period object (1), the name string
     * (2), or the map from key to CacheEntry (5).
     */
    public final Object source;
    /**
     * A view (3), the InboxItemDao (0), the list of tracked periods (1), the DatabaseConfiguration
     * (2), or the SparseArray from id to key (5), where a removed id can map to null until
     * flushIndex.
     */
    public Object sparseKeys;
    /**
     * A view (3), a DbConverters (0), the map from period to fallback timeline that
     * updateSelection rebuilds (1), the prefix-filtered key set (2), or the ids queued for removal
     * at flushIndex (5).
     */
    public Object sparseFlags;
    /**
     * A view (3), the EntityUpdateAdapter (0), the selected period (1), the suffix-matched keys
     * (2), or the ids added since the last flushIndex (5).
     */
    public Object selectedFlags;
    /**
     * A view (3), the delete-by-id statement (0), a period read by updateSelection (1), the keys
     * reached by the link walk (2), or the store that loads and saves the index (5).
     */
    public Object primaryQuery;
    /**
     * A view (3), the delete-all statement (0), a second period read by updateSelection (1), the
     * callback (2), or the store that releaseSpan reads from once and then discards (5).
     */
    public Object secondaryQuery;

    /**
     * Used by bind with kind 3: the root goes into source and five of the checked views go into
     * the general-purpose fields. The other views bind finds are only checked for presence and are
     * not kept.
     */
    public BenefitListBinding(
        ViewGroup rootView,
        View reactivateBenefitsCallout,
        View reactivateBenefitsRuleEnd,
        View reactivateBenefitsRuleStart,
        View reactivateBenefitsWarning,
        View tvReactivateCallout,
        int kind) {
        this.kind = kind;
        this.source = rootView;
        this.sparseKeys = reactivateBenefitsCallout;
        this.sparseFlags = reactivateBenefitsRuleEnd;
        this.selectedFlags = reactivateBenefitsRuleStart;
        this.primaryQuery = reactivateBenefitsWarning;
        this.secondaryQuery = tvReactivateCallout;
    }

    /**
     * Reads the layout writeIndex produces: an entry count, then for each entry a modified UTF-8
     * key, a byte length, and that many bytes. A negative length throws IOException. When a key
     * repeats, the later value replaces the earlier one, because the entries go into a HashMap.
     */
    public static CacheMetadata readIndex(DataInputStream input) throws IOException {
        int count = input.readInt();
        HashMap<String, byte[]> values = new HashMap<>();

        for (int i = 0; i < count; i++) {
            String key = input.readUTF();
            int numBytes = input.readInt();
            if (numBytes < 0) {
                throw new IOException(StringFormatter.withPrefix(numBytes, "Invalid value size: "));
            }

            // Read the value in chunks of at most 10 MiB
            int initialBufferSize = Math.min(numBytes, 10 * 1024 * 1024);
            // Starting from the empty array means a zero length skips the loop and stores that
            // shared empty array as the value.
            byte[] value = PlatformUtil.EMPTY_BYTES;
            int bytesRead = 0;
            int nextChunkSize = initialBufferSize;
            // The array grows only as data arrives. For a 25 MiB value, copyOf extends it to 10,
            // 20 and then 25 MiB, and each readFully fills the new tail. A declared size larger
            // than the stream therefore ends in EOFException after at most one extra 10 MiB step,
            // instead of allocating the whole size up front.
            while (bytesRead != numBytes) {
                int chunkSize = bytesRead + nextChunkSize;
                value = Arrays.copyOf(value, chunkSize);
                input.readFully(value, bytesRead, nextChunkSize);
                bytesRead = chunkSize;
                nextChunkSize = Math.min(numBytes - bytesRead, 10 * 1024 * 1024);
            }

            values.put(key, value);
        }

        return new CacheMetadata(values);
    }

    /**
     * Writes the count first, then the entries in map iteration order; readIndex rebuilds a
     * HashMap and so doesn't depend on that order. The map must not change during the call, or the
     * count and the entries would disagree. writeUTF throws UTFDataFormatException for a key whose
     * encoding exceeds 65535 bytes.
     */
    public static void writeIndex(CacheMetadata cacheMetadata, DataOutputStream output)
        throws IOException {
        Set<Map.Entry<String, byte[]>> entrySet = cacheMetadata.values.entrySet();
        // The count is taken from the same entry set that the loop walks, so it matches the number
        // of records written.
        output.writeInt(entrySet.size());
        for (Map.Entry<String, byte[]> entry : entrySet) {
            output.writeUTF(entry.getKey());
            byte[] value = entry.getValue();
            output.writeInt(value.length);
            output.write(value);
        }
    }

    /**
     * Looks up each expected child by id in a fixed order. id always holds the id of the current
     * lookup, so breaking out of the labeled block leaves the first missing view's id for the
     * error message.
     */
    public static BenefitListBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.costEfficiencyBenefit;
            ConstraintLayout costEfficiencyBenefit = (ConstraintLayout) CommonUtils.findViewByIdRecursive(id, rootView);
            if (costEfficiencyBenefit == null) {
                break missingId;
            }

            id = R.id.ivCostEfficiencyIcon;
            ImageView ivCostEfficiencyIcon = (ImageView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (ivCostEfficiencyIcon == null) {
                break missingId;
            }

            id = R.id.ivMultiAccountIcon;
            ImageView ivMultiAccountIcon = (ImageView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (ivMultiAccountIcon == null) {
                break missingId;
            }

            id = R.id.ivPrivacyProtectionIcon;
            ImageView ivPrivacyProtectionIcon = (ImageView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (ivPrivacyProtectionIcon == null) {
                break missingId;
            }

            id = R.id.ivReactivateCallout;
            ImageView ivReactivateCallout = (ImageView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (ivReactivateCallout == null) {
                break missingId;
            }

            id = R.id.ivSpamPreventionIcon;
            ImageView ivSpamPreventionIcon = (ImageView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (ivSpamPreventionIcon == null) {
                break missingId;
            }

            id = R.id.multiAccountBenefit;
            ConstraintLayout multiAccountBenefit = (ConstraintLayout) CommonUtils.findViewByIdRecursive(id, rootView);
            if (multiAccountBenefit == null) {
                break missingId;
            }

            id = R.id.privacyProtectionBenefit;
            ConstraintLayout privacyProtectionBenefit = (ConstraintLayout) CommonUtils.findViewByIdRecursive(id, rootView);
            if (privacyProtectionBenefit == null) {
                break missingId;
            }

            id = R.id.reactivateBenefitsCallout;
            LinearLayout reactivateBenefitsCallout = (LinearLayout) CommonUtils.findViewByIdRecursive(id, rootView);
            if (reactivateBenefitsCallout == null) {
                break missingId;
            }

            id = R.id.reactivateBenefitsRuleEnd;
            View reactivateBenefitsRuleEnd = CommonUtils.findViewByIdRecursive(id, rootView);
            if (reactivateBenefitsRuleEnd == null) {
                break missingId;
            }

            id = R.id.reactivateBenefitsRuleStart;
            View reactivateBenefitsRuleStart = CommonUtils.findViewByIdRecursive(id, rootView);
            if (reactivateBenefitsRuleStart == null) {
                break missingId;
            }

            id = R.id.reactivateBenefitsWarning;
            LinearLayout reactivateBenefitsWarning = (LinearLayout) CommonUtils.findViewByIdRecursive(id, rootView);
            if (reactivateBenefitsWarning == null) {
                break missingId;
            }

            id = R.id.spamPreventionBenefit;
            ConstraintLayout spamPreventionBenefit = (ConstraintLayout) CommonUtils.findViewByIdRecursive(id, rootView);
            if (spamPreventionBenefit == null) {
                break missingId;
            }

            id = R.id.tvCostEfficiencyDesc;
            TextView tvCostEfficiencyDesc = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvCostEfficiencyDesc == null) {
                break missingId;
            }

            id = R.id.tvCostEfficiencyTitle;
            TextView tvCostEfficiencyTitle = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvCostEfficiencyTitle == null) {
                break missingId;
            }

            id = R.id.tvMultiAccountDesc;
            TextView tvMultiAccountDesc = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvMultiAccountDesc == null) {
                break missingId;
            }

            id = R.id.tvMultiAccountTitle;
            TextView tvMultiAccountTitle = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvMultiAccountTitle == null) {
                break missingId;
            }

            id = R.id.tvPrivacyProtectionDesc;
            TextView tvPrivacyProtectionDesc = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvPrivacyProtectionDesc == null) {
                break missingId;
            }

            id = R.id.tvPrivacyProtectionTitle;
            TextView tvPrivacyProtectionTitle = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvPrivacyProtectionTitle == null) {
                break missingId;
            }

            id = R.id.tvReactivateCallout;
            TextView tvReactivateCallout = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvReactivateCallout == null) {
                break missingId;
            }

            id = R.id.tvReactivateWarning;
            TextView tvReactivateWarning = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvReactivateWarning == null) {
                break missingId;
            }

            id = R.id.tvSpamPreventionDesc;
            TextView tvSpamPreventionDesc = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvSpamPreventionDesc == null) {
                break missingId;
            }

            id = R.id.tvSpamPreventionTitle;
            TextView tvSpamPreventionTitle = (TextView) CommonUtils.findViewByIdRecursive(id, rootView);
            if (tvSpamPreventionTitle == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout without a check, and kind 3 is what makes getRoot
            // return it as that type.
            return new BenefitListBinding((LinearLayout) rootView, reactivateBenefitsCallout, reactivateBenefitsRuleEnd, reactivateBenefitsRuleStart, reactivateBenefitsWarning, tvReactivateCallout, 3);
        }
        // Reached only through break missingId; getResourceName turns the numeric id into a
        // readable resource name for the exception.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * The descriptor's uid must equal currentPeriodUid, and then one of two cases must hold. While
     * an ad plays, periodIndex must equal currentWindowSeqNumber and adGroupIndex must equal
     * currentAdIndexInMedia. Otherwise periodIndex must be -1 and contentAdGroupIndex must equal
     * currentAdIndexInParent. A null periodUid in the descriptor throws NullPointerException.
     */
    public static boolean matchesPeriod(
        ProductDetails2 descriptor,
        Object currentPeriodUid,
        boolean isPlayingAd,
        int currentWindowSeqNumber,
        int currentAdIndexInMedia,
        int currentAdIndexInParent) {
        Object itemAdGroupId = descriptor.periodUid;
        int itemAdGroupIndexInTimeline = descriptor.periodIndex;

        // && binds tighter than ||, so the two groups are alternatives and the uid test applies to
        // both. Example: with no ad playing, periodIndex -1 and contentAdGroupIndex 2 against
        // currentAdIndexInParent 2 matches, while periodIndex 0 in the same state does not.
        return itemAdGroupId.equals(currentPeriodUid)
            && (isPlayingAd
            && itemAdGroupIndexInTimeline == currentWindowSeqNumber
            && descriptor.adGroupIndex == currentAdIndexInMedia
            || (!isPlayingAd
            && itemAdGroupIndexInTimeline == -1
            && descriptor.contentAdGroupIndex == currentAdIndexInParent));
    }

    /**
     * Returns the first item that matches the player's current period and ad state. If items is
     * empty and adGroupInfo matches, it returns adGroupInfo; otherwise it returns null. The player
     * is queried again for each comparison rather than once up front.
     */
    public static ProductDetails2 findPlaybackItem(
        OnDialogActionListener player, ReadOnlyList items, ProductDetails2 adGroupInfo, LogTag period) {
        ScheduleDeleteListener timeline = player.getCurrentTimeline();
        int windowIndex = player.getCurrentPeriodIndex();
        // With an empty timeline the uid is null, and matchesPeriod's equals test rejects a null
        // argument under the equals contract.
        Object currentPeriodUid = timeline.isEmpty()
            ? null
            : timeline.getUidOfPeriod(windowIndex);
        // Computed only when no ad plays and the timeline is non-empty, otherwise -1. Java
        // evaluates the getPeriod call before its argument, so positionInWindowUs is read from
        // period after getPeriod has received it. The player position is converted from
        // milliseconds to microseconds and shifted by that offset before the ad group lookup.
        int adGroupIndex = !player.isPlayingAd() && !timeline.isEmpty()
            ? timeline.getPeriod(windowIndex, period, false).getAdGroupIndexForPositionUs(
            PlatformUtil.msToUs(player.getCurrentPosition()) - period.positionInWindowUs)
            : -1;

        for (int i = 0; i < items.size(); i++) {
            ProductDetails2 descriptor = (ProductDetails2) items.get(i);
            if (matchesPeriod(
                descriptor,
                currentPeriodUid,
                player.isPlayingAd(),
                player.getCurrentPeriodIndex(),
                player.getCurrentAdGroupIndex(),
                adGroupIndex)) {
                return descriptor;
            }
        }

        // adGroupInfo is a fallback only for an empty list. If the list is non-empty but nothing
        // in it matched, null is returned even when adGroupInfo would match.
        if (items.isEmpty() && adGroupInfo != null && matchesPeriod(
            adGroupInfo,
            currentPeriodUid,
            player.isPlayingAd(),
            player.getCurrentPeriodIndex(),
            player.getCurrentAdGroupIndex(),
            adGroupIndex)) {
            return adGroupInfo;
        }

        return null;
    }

    /**
     * Fills the values of contacts in place, treating each key as a contact_id and mapping each
     * found key to a new Contact. Needs a kind 0 instance, whose source is the RoomDatabase. An
     * empty map returns before any query. With up to 999 keys, keys that have no row keep their
     * prior value. In batched mode those keys end up null, because each batch starts with null
     * values and is copied back with putAll.
     */
    public void loadContacts(LongSparseArray contacts) {
        if (contacts.isEmpty()) {
            return;
        }
        // Example: 2500 keys run three recursive calls of 999, 999 and 502 keys. Each call fits
        // under the limit and so runs a single query. Its results are then copied into contacts,
        // replacing the existing values for those keys.
        if (contacts.size() > 999) {
            // Query in batches of at most 999 keys
            LongSparseArray _tmpBatch = new LongSparseArray(999);
            int _itemCount = contacts.size();
            int _tmpIndex = 0;
            int _tmpLimit = 999;
            for (int _index = 0; _index < _itemCount; _index++) {
                _tmpBatch.put(contacts.keyAt(_index), null);
                _tmpIndex++;
                if (_tmpIndex == _tmpLimit) {
                    loadContacts(_tmpBatch);
                    contacts.putAll(_tmpBatch);
                    _tmpBatch = new LongSparseArray(999);
                    _tmpIndex = 0;
                }
            }
            if (_tmpIndex > 0) {
                loadContacts(_tmpBatch);
                contacts.putAll(_tmpBatch);
            }
            return;
        }
        // The IN list gets one placeholder per key, and the keys are bound in index order from
        // position 1, so the statement's argument count equals contacts.size().
        final StringBuilder _stringBuilder = Strings.newStringBuilder("SELECT `contact_id`,`address_book_id`,`name`,`affiliate`,`email`,`lookup_key`,`phone_numbers`,`profile_url`,`blocked`,`starred`,`contact_type` FROM `ContactTable` WHERE `contact_id` IN (");
        final int _inputSize = contacts.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
        int _argIndex = 1;
        for (int i = 0; i < contacts.size(); i++) {
            long _item = contacts.keyAt(i);
            _statement.bindLong(_argIndex, _item);
            _argIndex++;
        }
        Cursor _cursor = ((RoomDatabase) this.source).query(_statement);
        try {
            // Only the key column is located by name. If it is absent, the method returns with
            // nothing filled, and the finally block still closes the cursor.
            int _cursorIndexOfKey = CursorUtils.getColumnIndex(_cursor, "contact_id");
            if (_cursorIndexOfKey == -1) {
                return;
            }
            // The other columns are read by position, in the order of the SELECT list above, so
            // that list and these indices must change together.
            int _columnIndexOfUnifiedId = 0;
            int _columnIndexOfContactId = 1;
            int _columnIndexOfName = 2;
            int _columnIndexOfLookupKey = 3;
            int _columnIndexOfLabel = 4;
            int _columnIndexOfAccountType = 5;
            int _columnIndexOfNumbers = 6;
            int _columnIndexOfNote = 7;
            int _columnIndexOfStarred = 8;
            int _columnIndexOfBlocked = 9;
            int _columnIndexOfType = 10;
            while (_cursor.moveToNext()) {
                final long _tmpKey;
                // Rows with a null contact_id, or with an id that was not requested, are skipped.
                if (_cursor.isNull(_cursorIndexOfKey)) {
                    continue;
                }
                _tmpKey = _cursor.getLong(_cursorIndexOfKey);
                if (!contacts.containsKey(_tmpKey)) {
                    continue;
                }
                final Contact _contact = new Contact();
                final Long _tmpUnifiedId;
                if (_cursor.isNull(_columnIndexOfUnifiedId)) {
                    _tmpUnifiedId = null;
                } else {
                    _tmpUnifiedId = _cursor.getLong(_columnIndexOfUnifiedId);
                }
                _contact.unifiedId = _tmpUnifiedId;
                final Long _tmpContactId;
                if (_cursor.isNull(_columnIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getLong(_columnIndexOfContactId);
                }
                _contact.contactId = _tmpContactId;
                final String _tmpName;
                if (_cursor.isNull(_columnIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_columnIndexOfName);
                }
                _contact.name = _tmpName;
                final String _tmpLookupKey;
                if (_cursor.isNull(_columnIndexOfLookupKey)) {
                    _tmpLookupKey = null;
                } else {
                    _tmpLookupKey = _cursor.getString(_columnIndexOfLookupKey);
                }
                _contact.lookupKey = _tmpLookupKey;
                final String _tmpLabel;
                if (_cursor.isNull(_columnIndexOfLabel)) {
                    _tmpLabel = null;
                } else {
                    _tmpLabel = _cursor.getString(_columnIndexOfLabel);
                }
                _contact.label = _tmpLabel;
                final String _tmpAccountName;
                if (_cursor.isNull(_columnIndexOfAccountType)) {
                    _tmpAccountName = null;
                } else {
                    _tmpAccountName = _cursor.getString(_columnIndexOfAccountType);
                }
                _contact.accountName = _tmpAccountName;
                final String _tmpNumbers;
                if (_cursor.isNull(_columnIndexOfNumbers)) {
                    _tmpNumbers = null;
                } else {
                    _tmpNumbers = _cursor.getString(_columnIndexOfNumbers);
                }
                // phone_numbers is stored as one string and parsed by
                // DbConverters.parseMobileNumbers, which also receives null when the column is
                // null.
                _contact.numbers = DbConverters.parseMobileNumbers(_tmpNumbers);
                final String _tmpNote;
                if (_cursor.isNull(_columnIndexOfNote)) {
                    _tmpNote = null;
                } else {
                    _tmpNote = _cursor.getString(_columnIndexOfNote);
                }
                _contact.note = _tmpNote;
                final boolean _tmpStarred;
                final int _tmpStarredValue;
                // Flag columns are read as integers; any non-zero value means true.
                _tmpStarredValue = _cursor.getInt(_columnIndexOfStarred);
                _tmpStarred = _tmpStarredValue != 0;
                _contact.starred = _tmpStarred;
                final boolean _tmpBlocked;
                final int _tmpBlockedValue;
                _tmpBlockedValue = _cursor.getInt(_columnIndexOfBlocked);
                _tmpBlocked = _tmpBlockedValue != 0;
                _contact.blocked = _tmpBlocked;
                final String _tmpType;
                if (_cursor.isNull(_columnIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_columnIndexOfType);
                }
                _contact.type = _tmpType;
                // A later row with the same contact_id overwrites an earlier one.
                contacts.put(_tmpKey, _contact);
            }
        } finally {
            _cursor.close();
        }
    }

    /**
     * Adds the descriptor with the given timeline when its uid is found there. Otherwise it uses
     * the timeline stored for it in the sparseFlags map, and it skips the descriptor when neither
     * applies or when it is null. On kind 1 instances that map is the one the previous
     * updateSelection built, so a period that left the current timeline keeps its last known
     * timeline.
     */
    public void maybeAddPeriod(
        UserProfileData result,
        ProductDetails2 descriptor,
        ScheduleDeleteListener timeline) {
        if (descriptor == null) {
            return;
        }

        int periodIndex = timeline.getIndexOfPeriod(descriptor.periodUid);
        if (periodIndex != -1) {
            result.addPeriod(descriptor, timeline);
            return;
        }

        ScheduleDeleteListener fallbackTimeline = (ScheduleDeleteListener) ((ImmutableMap) sparseFlags).get(descriptor);
        if (fallbackTimeline != null) {
            result.addPeriod(descriptor, fallbackTimeline);
        }
    }

    /**
     * Runs the shared statement held in primaryQuery with id bound as its only argument. This
     * happens inside a transaction that commits only if executeUpdateDelete returns normally. Must
     * run off the main thread, which assertNotMainThread checks. The finally block ends the
     * transaction and returns the statement to its pool, even after an exception.
     */
    public void deleteById(Long id) {
        final RoomDatabase _db = (RoomDatabase) this.source;
        _db.assertNotMainThread();
        final SharedSQLiteStatement _pool = (MessageDataStatement) this.primaryQuery;
        final SupportSQLiteStatement _stmt = _pool.acquire();
        int _argIndex = 1;
        // Position 1 is SQLite's first bound parameter.
        _stmt.bindLong(_argIndex, id);
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            _pool.release(_stmt);
        }
    }

    /**
     * Follows the same flow as deleteById, using the secondaryQuery statement, which takes no
     * arguments.
     */
    public void deleteAll() {
        final RoomDatabase _db = (RoomDatabase) this.source;
        _db.assertNotMainThread();
        final SharedSQLiteStatement _pool = (MessageDataStatement) this.secondaryQuery;
        final SupportSQLiteStatement _stmt = _pool.acquire();
        _db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            _pool.release(_stmt);
        }
    }

    /**
     * Kind 3 instances, built by bind, hold a LinearLayout root; every other kind is returned as a
     * ConstraintLayout.
     */
    @Override
    public View getRoot() {
        switch (this.kind) {
            case 3: return (LinearLayout) this.source;
            default: return (ConstraintLayout) this.source;
        }
    }

    /**
     * A plain lookup in the kind 5 key map. It returns null for an unknown key and, unlike
     * getOrAddEntry, never creates an entry.
     */
    public CacheEntry getEntry(String key) {
        return ((HashMap<String, CacheEntry>) this.source).get(key);
    }

    /**
     * Reads every ScheduleTable row into a Schedule, locating each column by name and throwing if
     * one is missing. Nullable text columns stay null, with two exceptions: number is always
     * wrapped in a MobileNumber, even when null, and weekday passes through
     * DbConverters.parseWeekday. The finally block closes the cursor and releases the query.
     */
    public ArrayList<Schedule> getAllSchedules() {
        final String _sql = "SELECT * FROM ScheduleTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final RoomDatabase _db = (RoomDatabase) this.source;
        _db.assertNotMainThread();
        final Cursor _cursor = _db.query(_statement);
        try {
            final int _cursorIndexOfId = CursorUtils.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfContactId = CursorUtils.getColumnIndexOrThrow(_cursor, "contact_id");
            final int _cursorIndexOfUserNumber = CursorUtils.getColumnIndexOrThrow(_cursor, "number");
            final int _cursorIndexOfWeekDay = CursorUtils.getColumnIndexOrThrow(_cursor, "weekday");
            final int _cursorIndexOfStartTime = CursorUtils.getColumnIndexOrThrow(_cursor, "start_time");
            final int _cursorIndexOfEndTime = CursorUtils.getColumnIndexOrThrow(_cursor, "end_time");
            // getCount only presizes the list; one Schedule is still added per moveToNext.
            final ArrayList<Schedule> _result = new ArrayList<Schedule>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Schedule _item;
                _item = new Schedule();
                _item.id = _cursor.getLong(_cursorIndexOfId);

                final Long _tmpContactId;
                if (_cursor.isNull(_cursorIndexOfContactId)) {
                    _tmpContactId = null;
                } else {
                    _tmpContactId = _cursor.getLong(_cursorIndexOfContactId);
                }
                _item.contactId = _tmpContactId;
                final String _tmpUserNumber;
                if (_cursor.isNull(_cursorIndexOfUserNumber)) {
                    _tmpUserNumber = null;
                } else {
                    _tmpUserNumber = _cursor.getString(_cursorIndexOfUserNumber);
                }
                _item.userNumber = new MobileNumber(_tmpUserNumber);
                final String _tmpWeekDay;
                if (_cursor.isNull(_cursorIndexOfWeekDay)) {
                    _tmpWeekDay = null;
                } else {
                    _tmpWeekDay = _cursor.getString(_cursorIndexOfWeekDay);
                }
                _item.weekDay = DbConverters.parseWeekday(_tmpWeekDay);
                final String _tmpStartTime;
                if (_cursor.isNull(_cursorIndexOfStartTime)) {
                    _tmpStartTime = null;
                } else {
                    _tmpStartTime = _cursor.getString(_cursorIndexOfStartTime);
                }
                _item.startTime = _tmpStartTime;
                final String _tmpEndTime;
                if (_cursor.isNull(_cursorIndexOfEndTime)) {
                    _tmpEndTime = null;
                } else {
                    _tmpEndTime = _cursor.getString(_cursorIndexOfEndTime);
                }
                _item.endTime = _tmpEndTime;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the existing entry for key, or creates one with empty metadata. A new entry is
     * registered in the key map and the id map, its id is marked as added since the last
     * flushIndex, and the primary store is notified. Needs a kind 5 instance.
     */
    public CacheEntry getOrAddEntry(String key) {
        CacheEntry entry = ((HashMap<String, CacheEntry>) this.source).get(key);
        if (entry == null) {
            SparseArray<String> keys = (SparseArray<String>) this.sparseKeys;
            int nextId = keys.size();
            int id;

            // SparseArray keeps its keys in ascending order, so the new id is one above the
            // largest id in use: ids 0, 1 and 4 give 5, and an empty map gives 0. Ids that
            // removeEntry left mapped to null still count, so they are not reused before
            // flushIndex.
            if (nextId == 0) {
                id = 0;
            } else {
                id = keys.keyAt(nextId - 1) + 1;
            }
            // On overflow, take the smallest id not yet in use
            if (id < 0) {
                // Example: ids 0, 1, 3 and Integer.MAX_VALUE make the increment wrap negative. The
                // scan then stops at position 2, because keyAt(2) is 3, so id 2 is used.
                int j = 0;
                while (j < nextId && j == keys.keyAt(j)) {
                    j++;
                }
                id = j;
            }

            // The key map and the id map are updated together, so the id map stays the inverse of
            // the key map.
            entry = new CacheEntry(id, key, CacheMetadata.EMPTY);
            ((HashMap<String, CacheEntry>) this.source).put(key, entry);
            keys.put(id, key);
            ((SparseBooleanArray) this.selectedFlags).put(id, true);

            ((CacheIndexStore) this.primaryQuery).onEntryAdded(entry);
        }

        return entry;
    }

    /**
     * Loads the index into the key map and the id map. First, every store present receives length
     * through onSizeUpdated. The entries are then read from the primary store, unless only the
     * secondary store holds data. In that case they are read from the secondary store and written
     * back through the primary. Afterwards the secondary store's files are deleted and the field
     * is cleared, so later calls use only the primary store.
     */
    public void releaseSpan(long length) throws IOException {
        SparseArray<String> newIndexKeys = (SparseArray<String>) this.sparseKeys;
        HashMap<String, CacheEntry> newIndex = (HashMap<String, CacheEntry>) this.source;
        ((CacheIndexStore) this.primaryQuery).onSizeUpdated(length);

        if (this.secondaryQuery != null) {
            ((CacheIndexStore) this.secondaryQuery).onSizeUpdated(length);
        }

        // Example: with no primary data and an existing secondary index, the else branch runs and
        // copies the secondary entries into the primary store.
        if (((CacheIndexStore) this.primaryQuery).cacheExists()
            || this.secondaryQuery == null
            || !((CacheIndexStore) this.secondaryQuery).cacheExists()) {
            ((CacheIndexStore) this.primaryQuery).readEntries(newIndex, newIndexKeys);
        } else {
            ((CacheIndexStore) this.secondaryQuery).readEntries(newIndex, newIndexKeys);
            ((CacheIndexStore) this.primaryQuery).writeEntries(newIndex);
        }

        if (this.secondaryQuery != null) {
            ((CacheIndexStore) this.secondaryQuery).deleteFiles();
            this.secondaryQuery = null;
        }
    }

    /**
     * Inserts through the InboxItemDao held in sparseKeys, inside a transaction that commits only
     * if the insert returns normally. Returns the id that the insert reports.
     */
    public long insertSchedule(Schedule schedule) {
        final RoomDatabase _db = (RoomDatabase) this.source;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            long result = ((InboxItemDao) this.sparseKeys).insertAndReturnId(schedule);
            _db.setTransactionSuccessful();
            return result;
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Removes an entry only when it exists and has neither metadata nor spans; otherwise nothing
     * changes. The primary store is told whether the id was added since the last flushIndex.
     */
    public void removeEntry(String key) {
        SparseArray<String> indexKeys = (SparseArray<String>) this.sparseKeys;
        SparseBooleanArray changedIds = (SparseBooleanArray) this.selectedFlags;
        HashMap<String, CacheEntry> index = (HashMap<String, CacheEntry>) this.source;

        CacheEntry entry = index.get(key);
        if (entry == null || !entry.metadata.isEmpty() || !entry.spans.isEmpty()) {
            return;
        }

        index.remove(key);

        int id = entry.id;
        // True means the id was added after the last flushIndex, so it was never saved by the
        // store.
        boolean neverStored = changedIds.get(id);
        ((CacheIndexStore) this.primaryQuery).onEntryUpdated(entry, neverStored);
        // An unsaved id can be dropped at once. A saved id stays in the id map with a null key and
        // is queued in sparseFlags. That keeps getOrAddEntry from reusing it until flushIndex
        // removes it after saving.
        if (neverStored) {
            indexKeys.remove(id);
            changedIds.delete(id);
        } else {
            indexKeys.put(id, null);
            ((SparseBooleanArray) this.sparseFlags).put(id, true);
        }
    }

    /**
     * Prunes the kind 2 reachable set in primaryQuery in place, keeping a key only when its
     * extension value equals exclusions.prefix. excludedKeys and matchedKeys carry decisions
     * across calls. A key decided earlier reuses that decision without the comparison: if a
     * previous call excluded a key, it is simply removed again.
     */
    public void retainMatchingKeys(
        PrefixFilter exclusions,
        ChooseAppItemBinding inclusions,
        ArraySet excludedKeys,
        ArraySet matchedKeys) {
        Iterator iterator = ((ArraySet) this.primaryQuery).iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String extension = android.support.v4.media.session.b.l(key);

            if (matchedKeys.contains(key)) {
                // Already kept
                continue;
            } else if (excludedKeys.contains(key)) {
                // Already excluded
                iterator.remove();
            } else if (!exclusions.prefix.equals(extension)) {
                iterator.remove();
                excludedKeys.add(key);
            } else {
                matchedKeys.add(key);
            }
        }
    }

    /**
     * The primary store first saves the key map if it is dirty. Then the ids queued by removeEntry
     * are dropped from the id map, which frees them for getOrAddEntry. Both id sets are cleared,
     * so the next round of additions and removals starts empty.
     */
    public void flushIndex() throws IOException {
        ((CacheIndexStore) this.primaryQuery).saveIfDirty((HashMap<String, CacheEntry>) this.source);
        SparseBooleanArray removedIds = (SparseBooleanArray) this.sparseFlags;
        int removedIdCount = removedIds.size();
        for (int i = 0; i < removedIdCount; i++) {
            ((SparseArray<String>) this.sparseKeys).remove(removedIds.keyAt(i));
        }
        removedIds.clear();
        ((SparseBooleanArray) this.selectedFlags).clear();
    }

    /**
     * Passes schedule to the EntityUpdateAdapter held in selectedFlags, inside a transaction that
     * commits only if handle returns normally.
     */
    public void deleteSchedule(Schedule schedule) {
        final RoomDatabase _db = (RoomDatabase) this.source;
        _db.assertNotMainThread();
        _db.beginTransaction();
        try {
            ((EntityUpdateAdapter) this.selectedFlags).handle(schedule);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }

    /**
     * Rebuilds the period-to-timeline map for a kind 1 instance, adding each period through
     * maybeAddPeriod against periodPositionsUs. With an empty list, it adds the periods in
     * primaryQuery, secondaryQuery and selectedFlags, skipping any that Equality.isSameEntry
     * reports as the same as one already tried. Otherwise it adds every listed period, plus
     * selectedFlags when the list lacks it.
     */
    public void updateSelection(ScheduleDeleteListener periodPositionsUs) {
        UserProfileData result = new UserProfileData(4);

        if (((ReadOnlyList) this.sparseKeys).isEmpty()) {
            maybeAddPeriod(result, (ProductDetails2) this.primaryQuery, periodPositionsUs);
            if (!Equality.isSameEntry((ProductDetails2) this.secondaryQuery, (ProductDetails2) this.primaryQuery)) {
                maybeAddPeriod(result, (ProductDetails2) this.secondaryQuery, periodPositionsUs);
            }
            if (!Equality.isSameEntry(
                (ProductDetails2) this.selectedFlags, (ProductDetails2) this.primaryQuery)
                && !Equality.isSameEntry(
                (ProductDetails2) this.selectedFlags, (ProductDetails2) this.secondaryQuery)) {
                maybeAddPeriod(result, (ProductDetails2) this.selectedFlags, periodPositionsUs);
            }
        } else {
            for (int i = 0; i < ((ReadOnlyList) this.sparseKeys).size(); i++) {
                ProductDetails2 period = (ProductDetails2) ((ReadOnlyList) this.sparseKeys).get(i);
                maybeAddPeriod(result, period, periodPositionsUs);
            }

            if (!((ReadOnlyList) this.sparseKeys).contains((ProductDetails2) this.selectedFlags)) {
                maybeAddPeriod(result, (ProductDetails2) this.selectedFlags, periodPositionsUs);
            }
        }

        // Assigned last, because the maybeAddPeriod calls above still need the previous map as
        // their fallback.
        this.sparseFlags = result.build();
    }

    /**
     * Sets up the kind 0 role. source is the database, and the other fields hold the helpers the
     * data-access methods cast them to: primaryQuery serves deleteById, and secondaryQuery serves
     * deleteAll.
     */
    public BenefitListBinding(AppDatabase database) {
        this.kind = 0;
        this.sparseFlags = new DbConverters();
        this.source = database;
        this.sparseKeys = new InboxItemDao(this, database, 9);
        this.selectedFlags = new EntityUpdateAdapter(this, database);
        this.primaryQuery = new MessageDataStatement(database, 15);
        this.secondaryQuery = new MessageDataStatement(database, 16);
    }

    /**
     * Computes three key sets in order. First, the keys that pass the prefixes test, or all keys
     * when the prefix list is null or empty. Next, the suffix matches among the contactIndex
     * candidates. Last, only if any match was found, the keys reachable through the adapter's
     * children and links.
     */
    public BenefitListBinding(String name, DatabaseConfiguration configuration, Set keys, ContactIndex contactIndex,
        MultiRoleAdapter adapter, Callback callback) {
        this.kind = 2;
        this.source = name;
        this.sparseKeys = configuration;
        this.secondaryQuery = callback;
        List prefixes = configuration.prefixes;
        if (prefixes == null) {
            prefixes = Collections.EMPTY_LIST;
        }

        // With no prefixes, the caller's set itself is stored rather than a copy, so later changes
        // to keys show through sparseFlags.
        if (prefixes.isEmpty()) {
            this.sparseFlags = keys;
        } else {
            this.sparseFlags = new ArraySet(0);
            for (String key : (Set<String>) keys) {
                // A key is kept when the value b.l returns for it appears in prefixes.
                if (prefixes.contains(android.support.v4.media.session.b.l(key))) {
                    ((Set) this.sparseFlags).add(key);
                }
            }
        }

        Set selectedKeys = (Set) this.sparseFlags;
        List suffixes = configuration.suffixes;
        if (suffixes == null) {
            suffixes = Collections.EMPTY_LIST;
        }

        // For each key that has candidates: with no suffixes, all candidates are taken; otherwise
        // only key plus a suffix. Example: key a, suffixes [_x] and candidates {a_x, a_y} give
        // {a_x}. Keys with no entry in contactIndex.map contribute nothing.
        ArraySet matched = new ArraySet(0);
        for (String key : (Set<String>) selectedKeys) {
            Set candidates = (Set) ((SimpleArrayMap) contactIndex.map).get(key);
            if (candidates == null) {
                continue;
            }
            if (suffixes.isEmpty()) {
                matched.addAll(candidates);
                continue;
            }
            for (int i = 0; i < suffixes.size(); i++) {
                String candidate = Strings.newStringBuilder(key).append((String) suffixes.get(i)).toString();
                if (candidates.contains(candidate)) {
                    matched.add(candidate);
                }
            }
        }

        this.selectedFlags = matched;
        if (!matched.isEmpty()) {
            Set rootKeys = (Set) this.sparseFlags;
            List childSuffixes = configuration.childSuffixes;
            if (childSuffixes == null) {
                childSuffixes = Collections.EMPTY_LIST;
            }

            ArraySet reachable = new ArraySet(0);
            for (String key : (Set<String>) rootKeys) {
                Set children = adapter.getChildren(key).keySet();
                // With no child suffixes, all children are reachable and no link walk runs for
                // this key.
                if (childSuffixes.isEmpty()) {
                    reachable.addAll(children);
                    continue;
                }

                ArraySet starts = new ArraySet(0);
                for (int i = 0; i < childSuffixes.size(); i++) {
                    String child = Strings.newStringBuilder(key).append((String) childSuffixes.get(i)).toString();
                    if (children.contains(child)) {
                        starts.add(child);
                    }
                }

                // A key with no links entry gets an empty map, so the walk below still keeps its
                // matching children.
                Map links = (Map) ((SimpleArrayMap) adapter.secondary).get(key);
                if (links == null) {
                    links = Collections.EMPTY_MAP;
                }

                // Breadth-first walk over the links, starting at the matching children
                ArraySet visited = new ArraySet(0);
                // visited serves as both the result and the cycle guard. With starts {k1} and
                // links from k1 to [k2] and from k2 to [k1], each of k1 and k2 is visited once.
                ArrayDeque deque = new ArrayDeque<>(starts);
                while (!deque.isEmpty()) {
                    String next = (String) deque.poll();
                    if (visited.contains(next)) {
                        continue;
                    }
                    visited.add(next);
                    List linked = (List) links.get(next);
                    if (linked == null) {
                        continue;
                    }
                    // Linked keys are queued even if already visited; the check at the next poll
                    // skips them.
                    deque.addAll(linked);
                }
                reachable.addAll(visited);
            }
            this.primaryQuery = reachable;
        } else {
            // No match leaves the reachable set empty, without consulting the adapter.
            this.primaryQuery = new ArraySet(0);
        }
    }

    /**
     * With a database provider, the database store is primary and the index file
     * cached_content_index.exi in cacheDirectory is secondary, so releaseSpan can move a
     * file-based index into the database. Without a provider, the file store is primary and there
     * is no secondary.
     */
    public BenefitListBinding(DatabaseProvider databaseProvider, File cacheDirectory) {
        this.kind = 5;
        this.source = new HashMap<>();
        this.sparseKeys = new SparseArray<>();
        this.sparseFlags = new SparseBooleanArray();
        this.selectedFlags = new SparseBooleanArray();
        DatabaseIndexStore databaseStore;
        if (databaseProvider != null) {
            databaseStore = new DatabaseIndexStore(databaseProvider);
        } else {
            databaseStore = null;
        }

        MultiModeTask fileStore = new MultiModeTask(new File(cacheDirectory, "cached_content_index.exi"));
        if (databaseStore != null) {
            this.primaryQuery = databaseStore;
            this.secondaryQuery = fileStore;
        } else {
            int apiLevel = PlatformUtil.a;
            this.primaryQuery = fileStore;
            this.secondaryQuery = databaseStore;
        }
    }

    /**
     * Starts with no tracked periods and an empty fallback map; the period fields stay null until
     * assigned.
     */
    public BenefitListBinding(LogTag period) {
        this.kind = 1;
        this.source = period;
        ReadOnlyList emptyList = ReadOnlyList.EMPTY;
        this.sparseKeys = ReadOnlyList.EMPTY;
        this.sparseFlags = ImmutableMap.EMPTY;
    }
}
