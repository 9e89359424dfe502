/*
 * Talks to the server's verification-channel endpoints and turns their JSON replies into app
 * models. Each request method builds an authenticated call with a short parameter summary and
 * hands the reply to a handler object. The message handlers feed parseMessages, and logResponse
 * uses parseVerificationState to log the state reply in parsed form. parseVerificationState reads
 * billing and channel rows and collapses duplicate rows, and fetchChannels serves a stored channel
 * list from memory for five minutes. Balance and chosen channel slugs are also persisted locally.
 */
package app.verification.channels;

import android.os.SystemClock;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppleAuthManager;
import app.callbacks.ResponseHandler3;
import app.callbacks.ServerResponseHandler;
import app.coachmark.OnboardingUtils;
import app.dispatch4.VerifyCodeChannelTask;
import app.handlers.ResponseConsumer;
import app.finance.AccountItem;
import app.finance.Balance;
import app.finance.ChannelContact;
import app.finance.Statement;
import app.finance.Trend;
import accounts.JsonUtils2;
import accounts.OrderDetails;
import accounts.ProductKey;
import accounts.SessionInfo;
import app.pricing.LoadCallback;
import app.pricing.PlanCallback;
import app.pricing.ProductListener;
import app.requests.ChannelAddParams;
import util.MethodToInvoke;

import com.pelrenor.app.models.ItemStatus;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ApiCallFactory;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.CallbackDispatcher;
import com.pelrenor.app.network.ServerSideApi;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyChannelsRepository {
    public static final VerifyChannelsRepository INSTANCE = new VerifyChannelsRepository();
    /**
     * The channel list that fetchChannels returns without a request while it is fresh; it is only
     * read together with lastFetchedAt.
     */
    public List cachedChannels;
    /**
     * The elapsedRealtime value when the cache was stored; 0 means nothing is cached, which forces
     * a request.
     */
    public long lastFetchedAt;

    /**
     * The server's error body wins over the raw result text, and blank strings count as absent.
     * For example, errorBody {"message":"  "} with result " Limit reached " gives "Limit reached";
     * a null errorBody with a null result gives null.
     */
    public static String getErrorMessage(ApiResult apiResult) {
        JSONObject errorBody = apiResult.errorBody;
        if (errorBody != null) {
            String errorMessage = errorBody.optString("message", "").trim();
            if (!errorMessage.isEmpty()) {
                return errorMessage;
            }
        }
        String message = apiResult.result;
        if (message == null) {
            return null;
        }
        String trimmed = message.trim();
        if (trimmed.isEmpty()) {
            return null;
        }
        return trimmed;
    }

    /**
     * For the state tag, the payload is logged as the parsed Statement, so duplicate channel rows
     * already appear merged. Every other tag logs the raw JSON, which may be null.
     */
    public static void logResponse(String tag, ApiResult apiResult) {
        JSONObject stateJson;
        Object parseVerificationState;
        if ("verification_channels_state".equals(tag) && (stateJson = apiResult.json) != null) {
            parseVerificationState = parseVerificationState(stateJson);
        } else {
            parseVerificationState = apiResult.json;
        }
        AnalyticsLogger.logLongMessage("VerifyChannelsRepository - " + tag + " response: kind="
                + com.google.android.gms.internal.ads.a_2.D(apiResult.type) + ", businessResult=" + apiResult.result
                + ", payload=" + parseVerificationState);
    }

    /**
     * Both the billing object and the channels array are optional: a missing billing gives a null
     * Balance, and a missing array gives an empty channel list. Billing strings are trimmed and
     * blank ones become null, and plan_duration_days defaults to 0.
     */
    public static Statement parseVerificationState(JSONObject challengeToken) {
        JSONObject billingJson = challengeToken.optJSONObject("billing");
        ProductKey billing = null;
        if (billingJson != null) {
            String phone = JsonUtils2.optString("started_at", billingJson);
            if (phone == null) {
                phone = "";
            } else {
                phone = phone.trim();
            }
            String startedAt = phone.isEmpty() ? null : phone;
            phone = JsonUtils2.optString("expired_at", billingJson);
            if (phone == null) {
                phone = "";
            } else {
                phone = phone.trim();
            }
            String trialEnd = phone.isEmpty() ? null : phone;
            int planDurationDays = billingJson.optInt("plan_duration_days", 0);
            phone = JsonUtils2.optString("balance_usd", billingJson);
            if (phone == null) {
                phone = "";
            } else {
                phone = phone.trim();
            }
            String balance = phone.isEmpty() ? null : phone;
            billing = new ProductKey(startedAt, trialEnd, planDurationDays, balance);
        }
        ArrayList typedValue = new ArrayList();
        JSONArray channelsArray = challengeToken.optJSONArray("channels");
        if (channelsArray != null) {
            for (int j2 = 0; j2 < channelsArray.length(); ++j2) {
                // Entries that are not JSON objects are skipped, and the rest keep their order.
                JSONObject channelJson = channelsArray.optJSONObject(j2);
                if (channelJson != null) {
                    // Values are read in constructor order: app, channel_id, phone_number,
                    // expired_at, is_expired, number_status, recycle_at and can_restore, with
                    // can_restore defaulting to false.
                    String id = JsonUtils2.optString("app", channelJson);
                    String name = JsonUtils2.optString("channel_id", channelJson);
                    String channel = JsonUtils2.optString("phone_number", channelJson);
                    String createdAt = JsonUtils2.optString("expired_at", channelJson);
                    boolean expiresAt = channelJson.optBoolean("is_expired");
                    ItemStatus vin = ItemStatus.fromLabel(JsonUtils2.trimBrackets(JsonUtils2.optString("number_status", channelJson)));
                    String recycleAt = JsonUtils2.optString("recycle_at", channelJson);
                    boolean phoneNumber = channelJson.optBoolean("can_restore", false);
                    typedValue.add(new OrderDetails(id, name, channel, createdAt, expiresAt, vin, recycleAt, phoneNumber));
                }
            }
        }
        ArrayList copy = new ArrayList<>(typedValue.size());
        int copySize = typedValue.size();
        Object element;
        // the helper adds the element to the copy and returns the next index
        for (int index = 0; index < copySize; index = OnboardingUtils.addAndAdvance(index, 1, element, element, copy)) {
            element = typedValue.get(index);
        }
        List rows = Collections.unmodifiableList(copy);
        // one row per app and phone number (or channel id); an active row wins, then a restorable one, then the later expiry
        LinkedHashMap uniqueRows = new LinkedHashMap<>();
        for (int index = 0; index < rows.size(); index++) {
            OrderDetails row = (OrderDetails) rows.get(index);
            String app = JsonUtils2.trimBrackets(row.app);
            // Rows whose app is empty are dropped here.
            if (!app.isEmpty()) {
                String number = row.phoneNumber;
                String trimmedNumber;
                if (number == null) {
                    trimmedNumber = "";
                } else {
                    trimmedNumber = number.trim();
                }
                String channelId = row.channelId;
                String trimmedChannelId;
                if (channelId == null) {
                    trimmedChannelId = "";
                } else {
                    trimmedChannelId = channelId.trim();
                }
                // The phone number is preferred over the channel id. A row with neither is keyed
                // by its index, so it never merges with another row.
                String rowKey = !trimmedNumber.isEmpty() ? "phone:".concat(trimmedNumber)
                        : !trimmedChannelId.isEmpty() ? "id:".concat(trimmedChannelId) : "row:" + index;
                // Lowercasing with Locale.US makes the app match case-insensitive regardless of
                // device locale. The NUL separator keeps the app and the row key from running
                // together.
                String key = app.toLowerCase(Locale.US) + "\0" + rowKey;
                OrderDetails existing = (OrderDetails) uniqueRows.get(key);
                if (existing != null) {
                    boolean expired = row.isExpired;
                    boolean replace;
                    // An active row always beats an expired one. If both are expired and only one
                    // can be restored, the assignment inside the condition makes the restorable
                    // one win; otherwise the expiry times decide.
                    if (expired != existing.isExpired) {
                        replace = !expired;
                    } else if (!expired || (replace = row.canRestore) == existing.canRestore) {
                        Instant expiry = JsonUtils2.parseInstant(row.expiredAt);
                        Instant existingExpiry = JsonUtils2.parseInstant(existing.expiredAt);
                        // The newer row wins only if its expiry parses and is later than the kept
                        // one, or the kept one has no parseable expiry. Equal or unparseable
                        // expiries keep the first row. For example, if both rows are active, the
                        // kept expiry is unparseable and the new one parses, the new row replaces
                        // it.
                        replace = expiry != null && (existingExpiry == null || expiry.isAfter(existingExpiry));
                    }
                    if (!replace) {
                        continue;
                    }
                }
                // Replacing a key in a LinkedHashMap keeps its first position, so the output
                // follows the order in which each app and number first appeared.
                uniqueRows.put(key, row);
            }
        }
        ArrayList channels = new ArrayList<>();
        for (OrderDetails row : (Collection<OrderDetails>) uniqueRows.values()) {
            channels.add(new AccountItem(JsonUtils2.trimBrackets(row.app), row.channelId, row.phoneNumber, row.expiredAt,
                    row.isExpired, row.numberStatus, row.recycleAt, row.canRestore));
        }
        Balance billingInfo;
        if (billing == null) {
            billingInfo = null;
        } else {
            String balanceText = billing.balanceUsd;
            Double balanceUsd;
            if (balanceText != null) {
                try {
                    // A balance such as "12.50" becomes 12.5. A non-numeric text is reported and
                    // leaves the balance null rather than failing the whole parse.
                    balanceUsd = Double.parseDouble(balanceText);
                } catch (NumberFormatException e) {
                    AnalyticsLogger.reportException(e);
                    balanceUsd = null;
                }
            } else {
                balanceUsd = null;
            }
            billingInfo = new Balance(billing.startedAt, billing.expiredAt, billing.planDurationDays, balanceUsd);
        }
        return new Statement(billingInfo, channels);
    }

    /**
     * Messages without a message_sid are dropped, every result is tagged with channel sms, and a
     * blank received_at becomes null. A missing messages array gives an empty list, and the
     * returned list keeps payload order and is read-only.
     */
    public static List parseMessages(JSONObject challengeToken) {
        JSONArray optJSONArray = challengeToken.optJSONArray("messages");
        ArrayList arrayList = new ArrayList();
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); ++i) {
                JSONObject messageJson = optJSONArray.optJSONObject(i);
                if (messageJson != null) {
                    String id = JsonUtils2.optTrimmedString("message_sid", messageJson);
                    String fromNumber = JsonUtils2.optTrimmedString("from_number", messageJson);
                    String content = JsonUtils2.optTrimmedString("message_content", messageJson);
                    String receivedAt = JsonUtils2.optTrimmedString("received_at", messageJson);
                    if (receivedAt.isEmpty()) {
                        receivedAt = null;
                    }
                    arrayList.add(new SessionInfo(id, fromNumber, content, receivedAt));
                }
            }
        }
        // read from the payload but not used further
        challengeToken.optInt("synced_count", 0);
        JsonUtils2.optTrimmedString("last_synced_at", challengeToken);
        ArrayList sessionCopy = new ArrayList<>(arrayList.size());
        int sessionCount = arrayList.size();
        Object session;
        for (int index = 0; index < sessionCount;
                index = OnboardingUtils.addAndAdvance(index, 1, session, session, sessionCopy)) {
            session = arrayList.get(index);
        }
        List sessions = Collections.unmodifiableList(sessionCopy);
        ArrayList contacts = new ArrayList<>();
        for (SessionInfo sessionInfo : (List<SessionInfo>) sessions) {
            if (sessionInfo.messageSid.isEmpty()) {
                continue;
            }
            contacts.add(new ChannelContact(sessionInfo.messageSid, sessionInfo.fromNumber, sessionInfo.messageContent,
                    sessionInfo.receivedAt, "sms"));
        }
        ArrayList contactCopy = new ArrayList<>(contacts.size());
        int contactCount = contacts.size();
        Object contact;
        for (int index = 0; index < contactCount;
                index = OnboardingUtils.addAndAdvance(index, 1, contact, contact, contactCopy)) {
            contact = contacts.get(index);
        }
        return Collections.unmodifiableList(contactCopy);
    }

    /**
     * The reply goes to a ServerResponseHandler that carries the slug and the callback; the
     * summary string names only the app slug.
     */
    public final void addChannel(String slug, PlanCallback callback) {
        ServerResponseHandler handler = new ServerResponseHandler(14, slug, callback);
        AnalyticsLogger analytics = ServerSideApi.analytics;
        ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_add", MethodToInvoke.concat("app_slug=", slug),
                new ChannelAddParams(slug, 4), handler);
    }

    public final void checkout(List<String> slugs, String upgradeThread, PlanCallback callback) {
        ResponseHandler3 handler = new ResponseHandler3(slugs, upgradeThread, callback, 6);
        AnalyticsLogger analytics = ServerSideApi.analytics;
        JSONArray jsonArray = new JSONArray();
        // Slugs go into a JSON array whose text, such as ["a","b"] for slugs a and b, is used both
        // in the summary and in the request object. upgradeThread is passed as the duration.
        for (String slug : slugs) {
            jsonArray.put(slug);
        }
        String string = jsonArray.toString();
        ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_checkout",
                "apps=" + string + ", duration=" + upgradeThread,
                new ApiCallFactory(string, upgradeThread, 2), handler);
    }

    public final void fetchChannels(ProductListener productListener) {
        long now = SystemClock.elapsedRealtime();
        List<Trend> types = this.cachedChannels;
        // The cache is used only if it is present, was stored (lastFetchedAt above 0) and is less
        // than 300,000 ms old on the elapsedRealtime clock. For example, stored at 1,000,000 with
        // now at 1,250,000 gives 250,000, so the cache is returned; at 1,400,000 a new request is
        // made.
        if (types != null && this.lastFetchedAt > 0L && now - this.lastFetchedAt < 300000L) {
            productListener.onProducts(types);
            return;
        }
        // The handler receives this repository as well as the listener.
        ServerResponseHandler handler = new ServerResponseHandler(13, this, productListener);
        ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_config", null, new ChannelAddParams(null, 28), handler);
    }

    /** The texts received on the channel's number (page 1 of 20), stored and shown by task. */
    public final void fetchMessages(String phoneNumber, String appSlug, VerifyCodeChannelTask task) {
        // The handler built with 1 logs the reply under this endpoint's tag before parsing it.
        ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_messages",
                "phone_number=" + phoneNumber + ", app_slug=" + appSlug,
                new ApiCallFactory(phoneNumber, appSlug, 1), new ChannelsResponseHandler(task, 1));
    }

    /** Has the server fetch the channel's texts anew; the ones it answers are stored and shown by task. */
    public final void refreshMessages(String phoneNumber, String appSlug, VerifyCodeChannelTask task) {
        // The handler built with 0 logs under the refresh tag; parsing and callbacks are the same
        // as for fetchMessages.
        ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_refresh_sms",
                "phone_number=" + phoneNumber + ", app_slug=" + appSlug,
                new ApiCallFactory(phoneNumber, appSlug, 3), new ChannelsResponseHandler(task, 0));
    }

    public final void fetchState(LoadCallback callback) {
        ResponseConsumer consumer = new ResponseConsumer(callback, 25);
        // No parameter summary is sent, and the reply goes to a ResponseConsumer wrapping the
        // callback.
        ServerSideApi.sendAuthenticatedRequestWithBody("verification_channels_state", null, new CallbackDispatcher(0), consumer);
    }

    /**
     * The amount is stored through UserInfo; nothing is kept in this object.
     */
    public final void saveBalance(double amount) {
        UserInfo.saveAccountBalance(amount);
    }

    /**
     * A null list is saved as "[]"; otherwise each channel becomes an object holding its slug,
     * such as [{"slug":"x"}]. A failed put is reported and the object is still appended, so the
     * array has one entry per channel. The text is written under the verify_code_channels_json
     * preference.
     */
    public final void saveChannelsJson(List<Trend> channels) {
        String token;
        JSONArray jsonArray = new JSONArray();
        if (channels == null) {
            token = jsonArray.toString();
        } else {
            for (Trend channel : channels) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("slug", channel.trend);
                } catch (JSONException jsonException) {
                    AnalyticsLogger.reportException(jsonException);
                }
                jsonArray.put(jsonObject);
            }
            token = jsonArray.toString();
        }
        AppleAuthManager.getPrefsInstance().putString2("verify_code_channels_json", token != null ? token : "");
    }
}
