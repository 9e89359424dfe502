/*
 * While the generation in accountId is still current per InboxHelper, passes the peer and message
 * to InboxHelper.handleSolneTo if force is set or StreakInfo.hasRequiredFields accepts the
 * message. It then always runs the given TextMessageSyncTask and returns "sync_text_messages". A
 * stale generation returns FALSE and does nothing else.
 */
package com.pelrenor.app.network;

import com.pelrenor.app.models.StreakInfo;
import app.tasks7.TextMessageSyncTask;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class SyncMessageTask implements Callable {
   public final int accountId;
   public final boolean force;
   public final JSONObject message;
   public final String peer;
   public final TextMessageSyncTask task;

   public SyncMessageTask(int accountId, boolean force, JSONObject message, String peer, TextMessageSyncTask task) {
      this.accountId = accountId;
      this.force = force;
      this.message = message;
      this.peer = peer;
      this.task = task;
   }

   @Override
   public final Object call() {
      Object result;
      if(!InboxHelper.isCurrentGeneration(this.accountId)) {
         result = Boolean.FALSE;
      } else {
         if(this.force || StreakInfo.hasRequiredFields(this.message)) {
            InboxHelper.handleSolneTo(this.peer, this.message);
         }

         this.task.syncItems();
         result = "sync_text_messages";
      }

      return result;
   }
}
