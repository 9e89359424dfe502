/*
 * Sends inbox requests to the server for a single conversation thread or for a whole inbox
 * snapshot, and logs the outcome of a backfill. Every request goes through sendInboxRequest, which
 * checks the stored account data first. When that data is missing, it passes a named result code
 * to the consumer and makes no network call. Thread fetches that carry no message or call id are
 * merged per generation and number through pendingRequests, and the static lock guards every
 * access to that map. fetchRecentMessages blocks its own thread to pull pages one after another,
 * up to five of them.
 */
package com.pelrenor.app.network;

import android.os.Bundle;

import app.callbacks.AnalyticsComponent;
import app.callbacks.AnalyticsEvent;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ResponseHandler3;

import app.callflow.HybridDispatcher;

import com.facebook.appevents.k_2;
import com.pelrenor.app.views.Chat;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public abstract class InboxRequests {
	/**
	 * Monitor that guards every read and write of pendingRequests in fetchMessagesOnce.
	 */
	public static final Object lock = new Object();
	/**
	 * Maps keys of the form "generation|number" to the list of consumers waiting on the thread
	 * request that is already running for that key.
	 */
	public static final HashMap pendingRequests = new HashMap();

	/**
	 * Blocks the calling thread for up to 30 seconds per page, and requests at most five pages.
	 */
	public static void fetchRecentMessages(int generation, String mobileNumber) {
		String cursor = null;
		int attemptCount = 0;

		while (attemptCount < 5) {
			// The first page sends no cursor and no direction. Each later page sends "older"
			// together with the cursor from the previous page, in the knownMsgId and knownCallId
			// slots of fetchThread. For example, attempt 0 sends (null, null) and attempt 1 sends
			// (page 1's cursor, "older").
			String direction = attemptCount == 0 ? null : "older";
			// A new monitor for each page, separate from the static lock, so this wait never holds
			// up pendingRequests.
			Object lock = new Object();
			// The one-element arrays are handed to the handler along with the monitor, so the
			// handler can set values that this method reads once the wait ends.
			boolean[] done = new boolean[]{false};
			SyncCursor[] result = new SyncCursor[]{null};
			ResponseHandler3 handler = new ResponseHandler3(lock, result, done, 2);
			String number = mobileNumber;
			fetchThread(0, generation, number, cursor, direction, handler, true);
			// Waits up to 30 seconds for the page to arrive
			synchronized (lock) {
				long deadline = System.currentTimeMillis() + 30000L;

				// wait(500) returns on its own, so done[0] and the deadline are checked again at
				// least every half second. If the deadline passes, result[0] is still null.
				while (!done[0] && System.currentTimeMillis() < deadline) {
					try {
						lock.wait(500L);
					} catch (InterruptedException e) {
						// Restores the interrupt flag and gives up on the remaining pages.
						Thread.currentThread().interrupt();
						return;
					}
				}
			}

			SyncCursor page = result[0];
			// A null page means no result came within 30 seconds, so paging stops.
			if (page == null) {
				break;
			}

			boolean syncNumber = page.success;
			boolean ok = page.hasMore;
			String allowAliases = page.cursor;
			// Paging goes on only when the page succeeded, reports more pages and carries a
			// non-empty cursor. attemptCount rises only here, which caps the loop at five
			// requests.
			if (syncNumber && ok && !allowAliases.isEmpty()) {
				cursor = page.cursor;
				++attemptCount;
				mobileNumber = number;
			} else {
				break;
			}
		}

	}

	/**
	 * Every early failure reaches the callback as an ApiResult holding a result code and null, and
	 * no call is enqueued.
	 */
	public static void sendInboxRequest(String responseKind, InboxService api, Consumer callback) {
		UserInfo userInfo = UserInfo.instance;
		// Temporary account numbers skip the missing-credentials check.
		if (!UserInfo.isTempAccountNumber() && UserInfo.hasMissingCredentials()) {
			callback.accept(ApiResult.withResult("empty_credentials", null));
			return;
		}

		String accountId = UserInfo.getAccountId();
		String selectedNumber = UserInfo.getSelectedNumber();
		boolean sync;
		if (accountId != null && !accountId.isEmpty()) {
			sync = true;
		} else {
			sync = false;
		}

		// getSelectedNumber must return a non-null value, because isEmpty is called on it
		// directly.
		boolean msg = selectedNumber.isEmpty();
		if (!sync && msg) {
			callback.accept(ApiResult.withResult("missing_account_selector", null));
			return;
		}

		String deviceId = userInfo.getDeviceId();
		String platform = UserInfo.getUserToken();
		String mobileNumber = UserInfo.getUserNumber();
		String requestId = UUID.randomUUID().toString();
		// The two selectors are never both empty. With accountId "A" and selected "" they are
		// ("A", ""); with no accountId and selected "N" they are ("", "N"); with both present they
		// are ("A", "N").
		String accountSelector = !sync ? "" : accountId;
		String numberSelector = sync && msg ? "" : selectedNumber;
		// The enqueue event is logged before the call starts, so it is counted even when the call
		// later fails.
		AnalyticsLogger.getInstance().logEventWithLabel(AnalyticsComponent.SERVER_SIDE_API, AnalyticsEvent.callEnqueue, responseKind);
		// The call runs asynchronously, and its response is routed to callback through
		// HybridDispatcher.
		api.fetchInbox(requestId, deviceId, platform, mobileNumber, accountSelector, numberSelector).enqueue(new HybridDispatcher(callback, 7));
	}

	/**
	 * Wraps callback, together with every request argument, in ThreadRetryConsumer. Even the
	 * missing-number result is passed through that wrapper. mobileNumber must not be null, because
	 * trim is called on it.
	 */
	public static void fetchThread(int retryCount, int generation, String mobileNumber, String knownMsgId, String knownCallId, Consumer callback, boolean strictGate) {
		Consumer noMagicSpellList = new ThreadRetryConsumer(retryCount, generation, mobileNumber, knownMsgId, knownCallId, callback, strictGate);
		if (mobileNumber.trim().isEmpty()) {
			noMagicSpellList.accept(ApiResult.withResult("missing_other_number", null));
		} else {
			// The InboxService is built from the number and the two ids.
			InboxService api = new InboxApiCallFactory(mobileNumber, knownMsgId, knownCallId);
			sendInboxRequest("inbox_thread_v2", api, noMagicSpellList);
		}

	}

	/**
	 * Each flag is "1" only for a non-null id greater than zero. For example, 17 gives "1", while
	 * 0 or null gives "0".
	 */
	public static void reportBackfill(Integer previousMsgId, Integer previousCallId) {
		AnalyticsLogger.logLongMessage("WebClipboard: backfill finished jweMsgId=" + previousMsgId + " jweCallId=" + previousCallId);
		Bundle previousMsgBundle = new Bundle();
		boolean hasMsgId;
		if (previousMsgId != null && previousMsgId > 0) {
			hasMsgId = true;
		} else {
			hasMsgId = false;
		}

		previousMsgBundle.putString("has_msg_id", hasMsgId ? "1" : "0");
		boolean hasCallId;
		if (previousCallId != null && previousCallId > 0) {
			hasCallId = true;
		} else {
			hasCallId = false;
		}

		previousMsgBundle.putString("has_call_id", hasCallId ? "1" : "0");
		AnalyticsLogger analyticsLogger = AnalyticsLogger.getInstance();
		analyticsLogger.logCustomEvent(previousMsgBundle, "clipboard_inbox_v2_backfill");
	}

	/** A conversation with number is being opened: its thread is fetched (once per generation). */
	public static void onConversationOpened(String number) {
		fetchMessagesFor(number);
	}

	public static void fetchMessagesFor(String mobileNumber) {
		// A null or whitespace-only number is dropped silently, and nothing is fetched.
		if (mobileNumber != null) {
			String trimmed = mobileNumber.trim();
			if (!trimmed.isEmpty()) {
				// true: once the thread is stored, the chat page being opened is told to read it again.
				fetchMessagesOnce(trimmed, null, null, true, null);
			}

		}
	}

	public static void fetchMessagesOnce(String mobileNumber, String msgId, String callId, boolean forceRefresh, Consumer callback) {
		// The generation is read once. It goes into the merge key and is also passed on to
		// fetchThread.
		int generation = InboxHelper.generation.get();
		boolean missingMsgId;
		if (msgId != null && !msgId.isEmpty()) {
			missingMsgId = false;
		} else {
			missingMsgId = true;
		}

		boolean missingCallId;
		if (callId != null && !callId.isEmpty()) {
			missingCallId = false;
		} else {
			missingCallId = true;
		}

		// Only untargeted fetches, with neither a message id nor a call id, are merged.
		if (missingMsgId && missingCallId) {
			String normalized = MobileNumber.normalize(mobileNumber.trim());
			// The key falls back to the trimmed raw number when normalization returns empty. For
			// example, at generation 3 with " 555 " normalizing to "", the key is "3|555". A new
			// generation therefore starts a fresh request, even while an older one is pending.
			String requestKey = generation + "|" + (normalized.isEmpty() ? mobileNumber.trim() : normalized);
			// Requests for the same number share one call; later callers only wait for its result
			synchronized (lock) {
				List waiting = (List) pendingRequests.get(requestKey);
				// A later caller for the same key only joins the list. A null callback is not
				// added, but it still does not start a second request.
				if (waiting != null) {
					if (callback != null) {
						waiting.add(callback);
					}
					return;
				}

				ArrayList waiters = new ArrayList();
				if (callback != null) {
					waiters.add(callback);
				}

				// The list is registered before the network call, even when it is empty, so
				// callers arriving while the request runs find it and join.
				pendingRequests.put(requestKey, waiters);
			}

			// The caller's callback is not handed to fetchThread here; it is held only in the
			// waiting list under requestKey.
			Consumer threadCallback = new ConsentOrThreadConsumer(requestKey, 0);
			fetchThread(0, generation, mobileNumber, msgId, callId, threadCallback, forceRefresh);
		} else {
			// A targeted fetch skips the merge and gets its own request. Its callback, which may
			// be null, goes straight to fetchThread.
			fetchThread(0, generation, mobileNumber, msgId, callId, callback, forceRefresh);
		}
	}

	public static void fetchInboxSnapshot(String mobileNumber, String callerNumber) {
		String otherNumber = null;
		// When the number belongs to the chat or new-message screen that is open, only that thread
		// is fetched, and no snapshot is requested.
		if (mobileNumber != null && !mobileNumber.isEmpty() && (Chat.isCurrentNumber(mobileNumber) || NewMessageNew.isCurrentRecipient(mobileNumber))) {
			fetchMessagesOnce(mobileNumber, null, null, true, null);
			return;
		}

		String selectedNumber = UserInfo.getSelectedNumber();
		if (callerNumber != null) {
			String trimmedCaller = callerNumber.trim();
			if (!trimmedCaller.isEmpty()) {
				if (!selectedNumber.trim().isEmpty()) {
					String normalizedCaller = MobileNumber.normalize(trimmedCaller);
					String normalizedSelected = MobileNumber.normalize(selectedNumber.trim());
					// The caller is kept as otherNumber unless it matches the selected number
					// after normalization. For example, caller "555" with selected "555" leaves
					// otherNumber null.
					if (normalizedCaller.isEmpty() || !normalizedCaller.equals(normalizedSelected)) {
						otherNumber = trimmedCaller;
					}
				} else {
					otherNumber = trimmedCaller;
				}
			}
		}

		app.callbacks.ResultConsumer2 snapshotConsumer = new app.callbacks.ResultConsumer2(otherNumber, 1);
		int generation = InboxHelper.generation.get();
		// Passes snapshotConsumer and the generation read here to SnapshotRetryConsumer.
		SnapshotRetryConsumer retryConsumer = new SnapshotRetryConsumer(snapshotConsumer, generation, 0);
		sendInboxRequest("inbox_snapshot_v2", new k_2(26), retryConsumer);
	}
}
