/*
 * Combines several unrelated roles in one class: the mode value and the constructor that built an
 * object decide which role it plays, and five untyped Object slots are reused differently for each
 * role. Mode 0 wraps a Room database: it runs one prepared update/delete statement inside a
 * transaction and reads the whole GreetingMenu table. Mode 1 is a network callback that settles a
 * CompletableFuture with parsed plan products or a PlanException. Mode 2 restores a
 * comma-separated queue from SharedPreferences, mode 3 is a view binding over a purchase row, and
 * modes 4 and 6 hold a sorted array of times plus lookup maps and build display items for a given
 * time. Methods cast the slots to the types their own mode stores, so each method must only be
 * called on an object built for that mode.
 */
package com.pelrenor.app.db;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.AnalyticsLogger;
import app.cache.CacheManager;
import app.display.AdUtils;
import app.handlers.PlanException;
import app.handlers.PlanRepository;
import app.handlers.SyncContactsRequest;
import app.support2.CommonUtils;

import app.camera.PlatformUtil;

import com.pelrenor.app.R;
import com.pelrenor.app.models.GreetingMenu;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PurchaseRepository implements ResponseErrorHandler, androidx.viewbinding.ViewBinding, f5.d_2, pe.f_2 {
    /**
     * The constructors set 0 (Room database), 1 (plan response callback), 2 (preferences queue), 4
     * and 6 (timed display items); bind passes 3 through the general constructor.
     */
    public final int mode;

    // Shared slots; what each one holds depends on mode.
    public final Object fourth;
    /**
     * Holds the RoomDatabase in mode 0, the CompletableFuture in mode 1, the SharedPreferences in
     * mode 2, the root LinearLayout in mode 3, and the root node in modes 4 and 6.
     */
    public final Object first;
    /**
     * Holds the request key in mode 1, the preferences key name in mode 2, and in modes 4 and 6
     * the ascending, duplicate-free long[] of times that d, j and m search and index.
     */
    public final Object second;
    /**
     * Holds the request variant in mode 1, the item separator in mode 2, and in modes 4 and 6 an
     * unmodifiable view of the first map passed in, which g hands to root.h.
     */
    public final Object third;
    /**
     * Holds the PlanRepository in mode 1, the executor in mode 2, and in modes 4 and 6 the map
     * from image keys to Base64 text that g decodes into bitmaps.
     */
    public final Object fifth;

    /**
     * Mode 0: the database and the four DAO and statement helpers built from it; only first and
     * fourth are used by the methods shown here.
     */
    public PurchaseRepository(AppDatabase database) {
        this.mode = 0;
        this.first = database;
        this.second = new InboxItemDao(database, 3);
        this.third = new EntityUpdateAdapter(database, 2);
        this.fourth = new MessageDataStatement(database, 3);
        this.fifth = new MessageDataStatement(database, 4);
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is missing.
     */
    public static PurchaseRepository bind(View view) {
        // id is reassigned before each lookup, so when a view is missing it still holds that
        // view's id and the exception names the missing view rather than an earlier one.
        int id = R.id.data_package_purchase_ic;
        ImageView imageView = (ImageView) CommonUtils.findViewByIdRecursive(id, view);
        if (imageView != null) {
            id = R.id.data_package_purchase_way;
            TextView textView = (TextView) CommonUtils.findViewByIdRecursive(id, view);
            if (textView != null) {
                id = R.id.data_plan_purchase_currency_symbol;
                TextView textView2 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                if (textView2 != null) {
                    id = R.id.data_plan_purchase_currency_unit;
                    TextView textView3 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                    if (textView3 != null) {
                        id = R.id.data_plan_purchase_price;
                        TextView textView4 = (TextView) CommonUtils.findViewByIdRecursive(id, view);
                        if (textView4 != null) {
                            // The root must be a LinearLayout, or this cast throws; the four
                            // TextViews fill slots second to fifth in order: way, currency symbol,
                            // currency unit, price.
                            return new PurchaseRepository((LinearLayout) view, textView, textView2, textView3, textView4, 3);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the failing id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Builds a mode 2 object and refills its deque from the stored string; the deque in slot
     * fourth also serves as the lock for the whole reload.
     */
    public static PurchaseRepository loadQueue(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        PurchaseRepository firebasePersistence = new PurchaseRepository(sharedPreferences, scheduledThreadPoolExecutor);
        synchronized (firebasePersistence.fourth) {
            ((ArrayDeque) firebasePersistence.fourth).clear();
            String string = ((SharedPreferences) firebasePersistence.first).getString((String) firebasePersistence.second, "");
            // Items are loaded only when the stored text is non-empty and contains the separator.
            if (!TextUtils.isEmpty(string) && string.contains((String) firebasePersistence.third)) {
                String separator = (String) firebasePersistence.third;
                // A limit of -1 keeps trailing empty pieces; for example "a,,b," splits into "a",
                // "", "b", "", and the loop below keeps only "a" and "b".
                String[] items = string.split(separator, -1);
                if (items.length == 0) {
                    Log.e("FirebaseMessaging", "Corrupted queue. Please check the queue contents and item separator provided");
                }
                for (String item : items) {
                    if (!TextUtils.isEmpty(item)) {
                        ((ArrayDeque) firebasePersistence.fourth).add(item);
                    }
                }
            }
        }
        return firebasePersistence;
    }

    /**
     * Failure path for a response that carries an error code: the future fails with a
     * PlanException whose code reads "response_failure_" followed by the number, for example
     * "response_failure_500".
     */
    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void handleErrorCode(Exception exception, int errorCode) {
        String message = exception.getMessage();
        AnalyticsLogger.logLongMessage("GetPlanRepository.fetchSecondNumberIAPs onResponseFailure response: " + ((String) null) + ", errorCode: " + errorCode + ", exception: " + message);
        CompletableFuture completableFuture = (CompletableFuture) this.first;
        completableFuture.completeExceptionally(new PlanException("response_failure_" + errorCode, exception));
    }

    /**
     * Success path of the mode 1 callback: it completes the future with the parsed products only
     * when the server result is "success", the products array is non-empty, and parsing yields at
     * least one item; every other outcome fails the future with a labeled PlanException.
     */
    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void handleRevenue(JSONObject response) {
        PlanRepository planRepository = (PlanRepository) this.fifth;
        CompletableFuture completableFuture = (CompletableFuture) this.first;
        String cacheKey = (String) this.fourth;
        String requestKey = (String) this.second;
        String requestVariant = (String) this.third;
        try {
            StringBuilder sb = new StringBuilder();
            // A null response is logged as "null" and then throws at optString; that exception
            // lands in the catch below and the future fails with "parse_error".
            sb.append(response != null ? response.toString() : "null");
            AnalyticsLogger.logLongMessage("GetPlanRepository.fetchSecondNumberIAPs response: " + sb.toString());
            String result = response.optString("result", "");
            JSONArray products = response.optJSONArray("products");
            if ("success".equalsIgnoreCase(result) && products != null && products.length() > 0) {
                planRepository.logSecondNumberVariant(requestKey, response, requestVariant, "server");
                ArrayList parsedProducts = planRepository.parseProducts(requestKey, requestVariant, response);
                // The response can pass the server checks yet parse to nothing; that case gets its
                // own failure code and is not cached.
                if (parsedProducts.isEmpty()) {
                    completableFuture.completeExceptionally(new PlanException("empty_products_after_parse", null));
                    return;
                } else {
                    // The raw response text is handed to CacheManager with the cache key before
                    // the future completes, so only responses that parsed into products are passed
                    // on for caching.
                    CacheManager.putAsyncThen("get_plan_second_number_iaps_", cacheKey, response.toString(), new SyncContactsRequest(cacheKey, 0));
                    completableFuture.complete(parsedProducts);
                    return;
                }
            }
            // Reached when the result is not "success" or the products array is missing or empty.
            completableFuture.completeExceptionally(new PlanException("invalid_result_or_empty_products", null));
        } catch (Exception exception) {
            completableFuture.completeExceptionally(new PlanException("parse_error", exception));
        }
    }

    /**
     * Mode 0: runs the prepared statement from slot fourth once, inside a transaction.
     */
    public void runInTransaction() {
        androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) this.first;
        // Room's guard against running this blocking call inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        androidx.room.SharedSQLiteStatement statementPool = (MessageDataStatement) this.fourth;
        androidx.sqlite.db.SupportSQLiteStatement statement = statementPool.acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // Marked successful only if the update did not throw; otherwise endTransaction rolls
            // the work back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // The statement goes back to its pool after the transaction closes, even when the
            // update fails, so the next acquire can reuse it.
            statementPool.release(statement);
        }
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Valid only for a mode 3 binding, where slot first holds the inflated LinearLayout.
        return (LinearLayout) this.first;
    }

    /**
     * Mode 0: reads every GreetingMenu row into a new list, in the order the cursor returns them.
     */
    public ArrayList getAllMenus() {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM GreetingMenu", 0);
        androidx.room.RoomDatabase database = (androidx.room.RoomDatabase) this.first;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            // Column indexes are resolved once, before the loop; a missing column throws here
            // instead of producing partly filled objects.
            int menuIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "menu_id");
            int menuNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "menu_name");
            int menuContentIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "menu_content");
            int menuModeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "menu_mode");
            int activationKeyIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "activation_key");
            int transferMemberIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "transfer_member");
            int menuLevelIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "menu_level");
            int parentMenuIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "parent_menu_id");
            // The list capacity is set to the row count, so it does not grow while it is filled.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                GreetingMenu greetingMenu = new GreetingMenu();
                greetingMenu.menuId = cursor.getInt(menuIdIndex);
                // The five text columns are nullable and stay null on the object when the database
                // value is null; the three int columns are read directly.
                if (cursor.isNull(menuNameIndex)) {
                    greetingMenu.menuName = null;
                } else {
                    greetingMenu.menuName = cursor.getString(menuNameIndex);
                }
                if (cursor.isNull(menuContentIndex)) {
                    greetingMenu.menuContent = null;
                } else {
                    greetingMenu.menuContent = cursor.getString(menuContentIndex);
                }
                if (cursor.isNull(menuModeIndex)) {
                    greetingMenu.menuMode = null;
                } else {
                    greetingMenu.menuMode = cursor.getString(menuModeIndex);
                }
                if (cursor.isNull(activationKeyIndex)) {
                    greetingMenu.activationKey = null;
                } else {
                    greetingMenu.activationKey = cursor.getString(activationKeyIndex);
                }
                if (cursor.isNull(transferMemberIndex)) {
                    greetingMenu.transferMember = null;
                } else {
                    greetingMenu.transferMember = cursor.getString(transferMemberIndex);
                }
                greetingMenu.menuLevel = cursor.getInt(menuLevelIndex);
                greetingMenu.parentMenuId = cursor.getInt(parentMenuIdIndex);
                arrayList.add(greetingMenu);
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query back to Room's pool happen even if
            // reading a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void onConnectionError(ServerRequestException serverRequestException) {
        String message = serverRequestException.getMessage();
        AnalyticsLogger.logLongMessage("GetPlanRepository.fetchSecondNumberIAPs onCallbackFailure response: " + ((String) null) + ", exception: " + message);
        ((CompletableFuture) this.first).completeExceptionally(new PlanException("network_error", serverRequestException));
    }

    /**
     * Modes 4 and 6: finds the position of time in the sorted times array through
     * Tracker.binarySearchCeil, and returns -1 when the returned index is past the end.
     */
    @Override // f5.d_2
    public int d(long time) {
        int index;
        // Both branches are the same; mode 6 objects take the default branch.
        switch (this.mode) {
            case 4:
                long[] times = (long[]) this.second;
                index = app.camera.Tracker.binarySearchCeil(times, time, false);
                if (index >= times.length) {
                    return -1;
                }
                break;
            default:
                long[] times2 = (long[]) this.second;
                index = app.camera.Tracker.binarySearchCeil(times2, time, false);
                if (index >= times2.length) {
                    return -1;
                }
                break;
        }
        return index;
    }

    @Override // com.pelrenor.app.network.ResponseErrorHandler
    public void logError(String errorMessage, Exception err) {
        AdUtils.logBuilder(new StringBuilder("GetPlanRepository.fetchSecondNumberIAPs onFailure response: ").append(errorMessage != null ? errorMessage : "null").append(", exception: "), err != null ? err.getMessage() : "null");
        ((CompletableFuture) this.first).completeExceptionally(new PlanException(errorMessage != null ? errorMessage : "network_error", err));
    }

    /**
     * Modes 4 and 6 build the items to show at time; mode 4 uses the l5 types and every other
     * mode, in practice 6, uses the we types.
     */
    @Override // f5.d_2
    public List g(long time) {
        switch (this.mode) {
            case 4: {
                l5.c_2 root = (l5.c_2) this.first;
                ArrayList imagePairs = new ArrayList();
                // imagePairs and treeMap are filled by these calls on root and then read below;
                // the third slot and the placement map are passed to root.h.
                root.g(time, root.h, imagePairs);
                TreeMap treeMap = new TreeMap();
                root.i(time, false, root.h, treeMap);
                root.h(time, (Map) this.third, (HashMap) this.fourth, root.h, treeMap);
                ArrayList items = new ArrayList();
                // Each pair names a placement key (first) and an image key (second); pairs with no
                // Base64 text in slot fifth are skipped.
                for (Object element : imagePairs) {
                    Pair pair = (Pair) element;
                    String encodedImage = (String) ((HashMap) this.fifth).get(pair.second);
                    if (encodedImage != null) {
                        // Flag 0 is Base64.DEFAULT; the decoded bytes must form an image
                        // BitmapFactory can read.
                        byte[] bytes = Base64.decode(encodedImage, 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        l5.f_2 placement = (l5.f_2) ((HashMap) this.fourth).get(pair.first);
                        // Throws a NullPointerException right away if no placement exists for the
                        // pair's key, instead of failing inside the constructor call.
                        placement.getClass();
                        items.add(new o3.b(null, null, null, bitmap, placement.c, 0, placement.e, placement.b, 0, Integer.MIN_VALUE, -3.4028235E38f, placement.f, placement.g, false, -16777216, placement.j, 0.0f));
                    }
                }
                // Text items follow all image items in the result, in the TreeMap's ascending key
                // order.
                for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                    l5.f_2 placement = (l5.f_2) ((HashMap) this.fourth).get(entry.getKey());
                    placement.getClass();
                    o3.a_2 cueBuilder = (o3.a_2) entry.getValue();
                    CharSequence charSequence = cueBuilder.a;
                    charSequence.getClass();
                    SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
                    // The text covered by each span of this type is removed from the builder
                    // before the whitespace is tidied.
                    for (l5.a_2 span : (l5.a_2[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), l5.a_2.class)) {
                        spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), "");
                    }
                    // Collapse each run of spaces into a single space.
                    for (int i = 0; i < spannableStringBuilder.length(); i++) {
                        if (spannableStringBuilder.charAt(i) == ' ') {
                            int next = i + 1;
                            while (next < spannableStringBuilder.length() && spannableStringBuilder.charAt(next) == ' ') {
                                next++;
                            }
                            int extraSpaces = next - (i + 1);
                            if (extraSpaces > 0) {
                                // Deleting extraSpaces characters from i keeps the last space of
                                // the run; for example, four spaces at i give extraSpaces 3, and
                                // one space remains at i.
                                spannableStringBuilder.delete(i, extraSpaces + i);
                            }
                        }
                    }
                    // The steps below run in this order: leading space, space after a newline,
                    // trailing space, space before a newline, trailing newline. For example, "  a
                    // b \n c \n" becomes " a b \n c \n" after collapsing, then "a b \nc \n", then
                    // "a b\nc\n", then "a b\nc".
                    if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                        spannableStringBuilder.delete(0, 1);
                    }
                    for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                        if (spannableStringBuilder.charAt(i) == '\n' && spannableStringBuilder.charAt(i + 1) == ' ') {
                            // After each delete the next character shifts to i + 1, and the loop
                            // moves on; the collapse step leaves at most one space there.
                            spannableStringBuilder.delete(i + 1, i + 2);
                        }
                    }
                    // The trailing space is removed before spaces ahead of newlines, so a line
                    // like "c \n" still ends up as "c".
                    if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                        spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
                    }
                    for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                        if (spannableStringBuilder.charAt(i) == ' ' && spannableStringBuilder.charAt(i + 1) == '\n') {
                            spannableStringBuilder.delete(i, i + 1);
                        }
                    }
                    if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                        spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
                    }
                    // Position and layout values are copied from the placement onto the builder
                    // before a() is called; the field pairing is e←c, f←d, g←e, h←b, l←f, k←i,
                    // j←h, p←j.
                    float positionC = placement.c;
                    int valueD = placement.d;
                    cueBuilder.e = positionC;
                    cueBuilder.f = valueD;
                    cueBuilder.g = placement.e;
                    cueBuilder.h = placement.b;
                    cueBuilder.l = placement.f;
                    float valueI = placement.i;
                    int valueH = placement.h;
                    cueBuilder.k = valueI;
                    cueBuilder.j = valueH;
                    cueBuilder.p = placement.j;
                    items.add(cueBuilder.a());
                }
                return items;
            }
            default: {
                // Same steps as the mode 4 branch, using the we and pe types; see the comments
                // there.
                we.d_2 root = (we.d_2) this.first;
                ArrayList imagePairs = new ArrayList();
                root.g(time, root.h, imagePairs);
                TreeMap treeMap = new TreeMap();
                root.i(time, false, root.h, treeMap);
                root.h(time, (Map) this.third, (HashMap) this.fourth, root.h, treeMap);
                ArrayList items = new ArrayList();
                for (Object element : imagePairs) {
                    Pair pair = (Pair) element;
                    String encodedImage = (String) ((HashMap) this.fifth).get(pair.second);
                    if (encodedImage != null) {
                        byte[] bytes = Base64.decode(encodedImage, 0);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        we.e_2 placement = (we.e_2) ((HashMap) this.fourth).get(pair.first);
                        placement.getClass();
                        // A missing placement throws here too; the constructor arguments match the
                        // mode 4 image item.
                        items.add(new pe.b(null, null, null, bitmap, placement.c, 0, placement.e, placement.b, 0, Integer.MIN_VALUE, -3.4028235E38f, placement.f, placement.g, false, -16777216, placement.j, 0.0f));
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
                    we.e_2 placement = (we.e_2) ((HashMap) this.fourth).get(entry.getKey());
                    placement.getClass();
                    pe.a_2 cueBuilder = (pe.a_2) entry.getValue();
                    CharSequence charSequence = cueBuilder.a;
                    charSequence.getClass();
                    SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) charSequence;
                    // Text covered by spans of this type is removed, as in mode 4.
                    for (we.a_2 span : (we.a_2[]) spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), we.a_2.class)) {
                        spannableStringBuilder.replace(spannableStringBuilder.getSpanStart(span), spannableStringBuilder.getSpanEnd(span), "");
                    }
                    // Collapse each run of spaces into a single space.
                    for (int i = 0; i < spannableStringBuilder.length(); i++) {
                        if (spannableStringBuilder.charAt(i) == ' ') {
                            int next = i + 1;
                            while (next < spannableStringBuilder.length() && spannableStringBuilder.charAt(next) == ' ') {
                                next++;
                            }
                            int extraSpaces = next - (i + 1);
                            if (extraSpaces > 0) {
                                spannableStringBuilder.delete(i, extraSpaces + i);
                            }
                        }
                    }
                    // The same trim sequence as in mode 4, applied in the same order.
                    if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(0) == ' ') {
                        spannableStringBuilder.delete(0, 1);
                    }
                    for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                        if (spannableStringBuilder.charAt(i) == '\n' && spannableStringBuilder.charAt(i + 1) == ' ') {
                            spannableStringBuilder.delete(i + 1, i + 2);
                        }
                    }
                    if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == ' ') {
                        spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
                    }
                    for (int i = 0; i < spannableStringBuilder.length() - 1; i++) {
                        if (spannableStringBuilder.charAt(i) == ' ' && spannableStringBuilder.charAt(i + 1) == '\n') {
                            spannableStringBuilder.delete(i, i + 1);
                        }
                    }
                    if (spannableStringBuilder.length() > 0 && spannableStringBuilder.charAt(spannableStringBuilder.length() - 1) == '\n') {
                        spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
                    }
                    // Same placement-to-builder field copy as in mode 4.
                    float positionC = placement.c;
                    int valueD = placement.d;
                    cueBuilder.e = positionC;
                    cueBuilder.f = valueD;
                    cueBuilder.g = placement.e;
                    cueBuilder.h = placement.b;
                    cueBuilder.l = placement.f;
                    float valueI = placement.i;
                    int valueH = placement.h;
                    cueBuilder.k = valueI;
                    cueBuilder.j = valueH;
                    cueBuilder.p = placement.j;
                    items.add(cueBuilder.a());
                }
                return items;
            }
        }
    }

    @Override // f5.d_2
    public long j(int index) {
        switch (this.mode) {
            case 4:
                return ((long[]) this.second)[index];
            default:
                return ((long[]) this.second)[index];
        }
    }

    @Override // f5.d_2
    public int m() {
        switch (this.mode) {
            case 4:
                return ((long[]) this.second).length;
            default:
                return ((long[]) this.second).length;
        }
    }

    /**
     * Mode 1 callback: first holds the future settled by the handler methods, fifth the repository
     * that parses and logs, and fourth the key used when caching.
     */
    public PurchaseRepository(PlanRepository planRepository, CompletableFuture completableFuture, String requestKey, String requestVariant, String cacheKey) {
        this.mode = 1;
        this.fifth = planRepository;
        this.first = completableFuture;
        this.second = requestKey;
        this.third = requestVariant;
        this.fourth = cacheKey;
    }

    /**
     * Mode 2: the key name and separator are fixed here, and loadQueue depends on this exact slot
     * layout.
     */
    public PurchaseRepository(SharedPreferences sharedPreferences, ScheduledThreadPoolExecutor scheduledThreadPoolExecutor) {
        this.mode = 2;
        this.fourth = new ArrayDeque();
        this.first = sharedPreferences;
        this.second = "topic_operation_queue";
        this.third = ",";
        this.fifth = scheduledThreadPoolExecutor;
    }

    /**
     * General form that stores each argument in its slot as given; bind uses it with mode 3.
     */
    public PurchaseRepository(Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Mode 4: collects every time from root into a TreeSet, which sorts them and drops duplicates,
     * then copies them into a plain array for binary search.
     */
    public PurchaseRepository(l5.c_2 root, HashMap map, HashMap map2, HashMap map3) {
        this.mode = 4;
        this.first = root;
        this.fourth = map2;
        this.fifth = map3;
        // The wrapper stops changes made through this object; the caller's map itself is not
        // copied.
        this.third = Collections.unmodifiableMap(map);
        TreeSet treeSet = new TreeSet();
        root.d(treeSet, false);
        // Sized from the set, so after the loop each index holds one distinct time in ascending
        // order, for example {5, 2, 5, 9} becomes [2, 5, 9].
        long[] times = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int index = 0;
        while (it.hasNext()) {
            times[index] = ((Long) it.next()).longValue();
            index++;
        }
        this.second = times;
    }

    /**
     * Mode 6: the same construction as mode 4, with the we root type.
     */
    public PurchaseRepository(we.d_2 root, HashMap map, HashMap map2, HashMap map3) {
        this.mode = 6;
        this.first = root;
        this.fourth = map2;
        this.fifth = map3;
        this.third = Collections.unmodifiableMap(map);
        TreeSet treeSet = new TreeSet();
        root.d(treeSet, false);
        long[] times = new long[treeSet.size()];
        Iterator it = treeSet.iterator();
        int index = 0;
        while (it.hasNext()) {
            times[index] = ((Long) it.next()).longValue();
            index++;
        }
        // Ascending and free of duplicates, as d's binary search requires.
        this.second = times;
    }
}
