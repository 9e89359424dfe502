/*
 * Runs one of two background jobs through call(), chosen by the constructor used. The inbox job
 * takes a snapshot array of conversations and first checks that its generation is still current.
 * If so, it upserts a contact and an inbox row per conversation, records each peer's last message
 * id, merges peer-to-line entries into the stored conversation numbers, and passes the last items
 * to a TextMessageSyncTask. The Lottie job loads a composition from a raw resource synchronously,
 * cached or not according to the view's setting. The payload and accountId fields are shared by
 * both modes and change meaning with them.
 */
package com.pelrenor.app.network;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;

import com.airbnb.lottie.LottieAnimationView;
import com.pelrenor.app.R;
import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;
import com.pelrenor.app.db.AppContextHolder;
import com.pelrenor.app.db.ChooseAppItemBinding;
import com.pelrenor.app.db.ContactInboxDao;
import com.pelrenor.app.db.MultiRoleHandler;
import com.pelrenor.app.db.PaywallHelper;
import app.lines.AccountNumberStore;
import com.pelrenor.app.models.Contact;
import com.pelrenor.app.models.ContactLink;
import com.pelrenor.app.models.InboxItem;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.UserInfo;
import app.tasks7.ContactLookup;
import app.tasks7.ContactSyncTask;
import app.tasks7.TextMessageSyncTask;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SyncJob implements Callable {
   // 0: apply an inbox snapshot, 1: load a Lottie composition from a raw resource
   public final int mode;
   /**
    * Despite its name, holds the generation checked by InboxHelper.isCurrentGeneration in mode 0
    * and the raw resource id in mode 1.
    */
   public final int accountId;
   /**
    * Holds the conversations JSONArray in mode 0 or the LottieAnimationView in mode 1; call()
    * casts it according to mode.
    */
   public final Object payload;

   public SyncJob(int accountId, JSONArray conversations) {
      this.accountId = accountId;
      this.payload = conversations;
      this.mode = 0;
   }

   public SyncJob(LottieAnimationView animationView, int rawRes) {
      this.mode = 1;
      this.payload = animationView;
      this.accountId = rawRes;
   }

   @Override
   public final Object call() {
      switch(this.mode) {
      case 0: {
         int generation = this.accountId;
         JSONArray conversations = (JSONArray)this.payload;
         Boolean result;
         // When InboxHelper no longer reports this generation as current, FALSE is returned before
         // anything is written, and no sync starts.
         if(!InboxHelper.isCurrentGeneration(generation)) {
            result = Boolean.FALSE;
         } else {
            if(conversations != null) {
               ContactInboxDao inboxDao = PaywallHelper.numberDao;
               ChooseAppItemBinding linkDao = PaywallHelper.notificationDao;
               MultiRoleHandler contactDao = PaywallHelper.subscriptionDao;
               // If any of the three PaywallHelper DAOs is null, the per-conversation writes are
               // skipped, but the last-item sync below still runs and the result is still TRUE.
               if(inboxDao != null && linkDao != null && contactDao != null) {
                  HashMap lastItemIds = new HashMap();

                  for(int i = 0; i < conversations.length(); i++) {
                     JSONObject conversation = conversations.optJSONObject(i);
                     if(conversation != null) {
                        String otherNumber = conversation.optString("other_number");
                        // A conversation is skipped entirely when its other_number is empty or
                        // when DeletedThreadFilter reports that number and last_at as a deleted
                        // thread. Skipping also drops its snapshot id and its handleSolneTo call,
                        // but the second loop still collects its last_item.
                        if(!otherNumber.isEmpty() && !DeletedThreadFilter.isThreadDeleted(otherNumber, conversation.optString("last_at"))) {
                           JSONObject lastItem = conversation.optJSONObject("last_item");
                           String lastItemId;
                           if(lastItem == null) {
                              lastItemId = "";
                           } else {
                              lastItemId = lastItem.optString("this");
                           }

                           // "this" is the account's own line the conversation is on (peer ->
                           // line, read by AccountNumberStore.getConversationNumber). Within one
                           // snapshot the first non-empty one for a number wins, and later
                           // duplicates don't overwrite it.
                           if(!lastItemId.isEmpty() && !lastItemIds.containsKey(otherNumber)) {
                              lastItemIds.put(otherNumber, lastItemId);
                           }

                           String readable = conversation.optString("other_number_readable");
                           // Uses the number normalized by MobileNumber and falls back to the raw
                           // other_number when that is empty. The raw value stays the key for the
                           // inbox row, the snapshot ids and lastItemIds.
                           MobileNumber mobileNumber = new MobileNumber(otherNumber);
                           String normalized = mobileNumber.number;
                           if(TextUtils.isEmpty(normalized)) {
                              normalized = otherNumber;
                           }

                           // The display name is the trimmed other_number_readable, else
                           // MobileNumber's displayName, else the normalized number; for example,
                           // a readable "  Ann " gives "Ann".
                           String displayName;
                           if(readable != null && !readable.trim().isEmpty()) {
                              displayName = readable.trim();
                           } else {
                              displayName = mobileNumber.displayName;
                              if(displayName == null || displayName.isEmpty()) {
                                 displayName = normalized;
                              }
                           }

                           ContactLink link = linkDao.findByNumber(normalized);
                           ContactLink normalizedLink;
                           Long contactId;
                           // Three cases. With no valid exact link but a match from
                           // findRecordNormalized, that match's contactId and scheduleId are saved
                           // under the normalized number. With a link that carries a contactId,
                           // that contact is reused and possibly renamed. Otherwise a new contact
                           // is created.
                           if(!ContactLookup.isValidRecord(link) && (normalizedLink = ContactLookup.findRecordNormalized(linkDao, normalized)) != null) {
                              ContactSyncTask.saveContactNumber(normalized, normalizedLink.contactId, normalizedLink.scheduleId);
                              contactId = normalizedLink.contactId;
                           } else {
                              Long linkedId;
                              if(link != null && (linkedId = link.contactId) != null) {
                                 Contact contact = contactDao.findContactById(linkedId);
                                 if(contact != null) {
                                    // If the stored name is "+15550100", equal to the normalized
                                    // number, and displayName is "Ann", the contact is saved as
                                    // "Ann"; a stored "Bob" is left as it is.
                                    String currentName = contact.getName();
                                    // Only replace names that are missing or just the number itself
                                    if((currentName == null || currentName.trim().isEmpty() || currentName.equals(normalized)
                                          || currentName.equals(otherNumber)) && !displayName.equals(currentName)) {
                                       contact.name = displayName;
                                       contactDao.insertContacts(contact);
                                    }
                                 }

                                 contactId = link.contactId;
                              } else {
                                 // The new contact gets the MobileNumber at slot 0. Its inserted
                                 // id is then saved as the number's contact, with
                                 // AppConstants.unsetId as the schedule id.
                                 Contact contact = new Contact(displayName);
                                 contact.putNumber(0, mobileNumber);
                                 long newId = contactDao.insertContact(contact);
                                 contact.unifiedId = newId;
                                 ContactSyncTask.saveContactNumber(normalized, newId, AppConstants.unsetId);
                                 contactId = newId;
                              }
                           }

                           // Reuses the stored inbox row for the raw number when there is one, so
                           // any field not set below keeps its stored value.
                           InboxItem item = inboxDao.getInboxItemByNumber(otherNumber);
                           if(item == null) {
                              item = new InboxItem(otherNumber);
                           }

                           AppContextHolder holder = AppContextHolder.instance;
                           Context context;
                           if(holder == null) {
                              context = null;
                           } else {
                              context = holder.getAppContext();
                           }

                           // Balance and plan are read only when an application context exists and
                           // the conversation is blocked for low credits; otherwise 0.0 and false
                           // are used.
                           boolean freePlan;
                           double balance;
                           if(context != null && InboxHelper.isBlockedLowCredits(conversation)) {
                              UserInfo userInfo = UserInfo.instance;
                              balance = UserInfo.getAccountBalance();
                              freePlan = userInfo.isFreePlan();
                           } else {
                              balance = 0.0D;
                              freePlan = false;
                           }

                           String preview = conversation.optString("preview");
                           String blockedPreview;
                           if(!InboxHelper.isBlockedLowCredits(conversation)) {
                              blockedPreview = null;
                           } else {
                              blockedPreview = InboxItem.notEnoughFundsMessage(context, true, true, balance, freePlan);
                           }

                           // Preview precedence is the low-credits message, then a non-empty
                           // preview, then, for a "call" type only when the stored preview is
                           // blank, a call line. For that line, last_direction "in" gives the
                           // answered-a-call string, any other value the made-a-call string, and a
                           // missing context an empty string.
                           if(blockedPreview != null) {
                              item.preview = blockedPreview;
                           } else if(!preview.isEmpty()) {
                              item.preview = preview;
                           } else if("call".equals(conversation.optString("preview_msg_type"))) {
                              String currentPreview = item.preview;
                              if(currentPreview == null || currentPreview.trim().isEmpty()) {
                                 String direction = conversation.optString("last_direction");
                                 Context appContext = context;
                                 item.preview = appContext == null ? ""
                                       : !"in".equals(direction)
                                       ? appContext.getString(R.string.chat_message_made_a_call)
                                       : appContext.getString(R.string.chat_message_answered_a_call);
                              }
                           }

                           // An empty last_at or last_direction leaves the stored time or type
                           // unchanged, and lastActivity is set only when a contact id was
                           // resolved.
                           String lastAt = conversation.optString("last_at");
                           if(!lastAt.isEmpty()) {
                              item.latestTime = lastAt;
                           }

                           String lastDirection = conversation.optString("last_direction");
                           if(!lastDirection.isEmpty()) {
                              item.lastType = lastDirection;
                           }

                           if(contactId != null) {
                              item.lastActivity = contactId;
                           }

                           item.saveToDatabase();
                           String peer = conversation.optString("other_number");
                           // Only a peer with a positive last_msg_id is recorded in
                           // InboxHelper.snapshotIds; a missing value defaults to 0 and is not
                           // recorded.
                           int lastMsgId = conversation.optInt("last_msg_id", 0);
                           if(!peer.isEmpty() && lastMsgId > 0) {
                              InboxHelper.snapshotIds.put(peer, lastMsgId);
                           }

                           // Builds a diagnostic line such as
                           // "InboxV2Diag|stage=snapshot|peer=+15550100|last_msg_id=42|type=call|dir=in"
                           // and sends it through AnalyticsLogger.logLongMessage.
                           StringBuilder diag = new StringBuilder();
                           diag.append("InboxV2Diag|stage=snapshot|peer=");
                           diag.append(peer);
                           diag.append("|last_msg_id=");
                           diag.append(lastMsgId);
                           diag.append("|type=");
                           diag.append(conversation.optString("preview_msg_type"));
                           diag.append("|dir=");
                           diag.append(conversation.optString("last_direction"));
                           AnalyticsLogger.logLongMessage(diag.toString());
                           // handleSolneTo runs after the row is saved and receives the raw number
                           // together with the whole conversation object.
                           InboxHelper.handleSolneTo(otherNumber, conversation);
                        }
                     }
                  }

                  // Holding AccountNumberStore.lock makes the load, merge and write one step.
                  // Snapshot entries overwrite stored ones for the same peer, so stored {A: L1}
                  // plus snapshot {A: L2, B: L3} gives {A: L2, B: L3}. Nothing is written when the
                  // merged map equals the stored one.
                  if(!lastItemIds.isEmpty()) {
                     synchronized(AccountNumberStore.lock) {
                        HashMap stored = AccountNumberStore.loadConversationNumbers();
                        HashMap merged = new HashMap(stored);
                        merged.putAll(lastItemIds);
                        if(!merged.equals(stored)) {
                           AppleAuthManager.getPrefsInstance().putString2("account_numbers_conversation_numbers", (new JSONObject(merged)).toString());
                        }
                     }
                  }
               }
            }

            // Collects every conversation's last_item whose id is positive, regardless of the
            // number filters and DAO checks above.
            JSONArray lastItems = new JSONArray();
            if(conversations != null) {
               for(int i = 0; i < conversations.length(); i++) {
                  JSONObject conversation = conversations.optJSONObject(i);
                  JSONObject lastItem;
                  if(conversation == null) {
                     lastItem = null;
                  } else {
                     lastItem = conversation.optJSONObject("last_item");
                  }

                  if(lastItem != null && lastItem.optInt("id") > 0) {
                     lastItems.put(lastItem);
                  }
               }
            }

            // splitItems returns two arrays. The TextMessageSyncTask, with false as its third
            // argument, is built and run only when at least one of them is non-empty.
            JSONArray[] parts = InboxHelper.splitItems(lastItems);
            if(parts[0].length() > 0 || parts[1].length() > 0) {
               (new TextMessageSyncTask(parts[0], parts[1], false)).syncItems();
            }

            // TRUE is returned whenever the generation was current, even when conversations is
            // null.
            result = Boolean.TRUE;
         }

         return result;
      }
      default: {
         // The default branch serves mode 1 and returns the LottieResult itself; the view supplies
         // only its context and its cache flag.
         LottieAnimationView animationView = (LottieAnimationView)this.payload;
         int rawRes = this.accountId;
         LottieResult composition;
         // With caching on, the overload that caches by resource is used; with caching off, the
         // overload with a null cache key loads without caching.
         if(cachesComposition(animationView)) {
            Context context = animationView.getContext();
            composition = LottieCompositionFactory.fromRawResSync(context, rawRes);
         } else {
            composition = LottieCompositionFactory.fromRawResSync(animationView.getContext(), rawRes, null);
         }

         return composition;
      }
      }
   }

   /**
    * The view's cacheComposition flag (true unless setCacheComposition(false) was called). The
    * field is private in LottieAnimationView, so it is read reflectively; the default is true.
    */
   private static boolean cachesComposition(LottieAnimationView view) {
      try {
         java.lang.reflect.Field field = LottieAnimationView.class.getDeclaredField("cacheComposition");
         field.setAccessible(true);
         return field.getBoolean(view);
      } catch (ReflectiveOperationException | RuntimeException e) {
         return true;
      }
   }
}
