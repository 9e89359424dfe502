/*
 * Turns server replies for the account verification flow into string events for an EventListener2.
 * Mode 0 builds events with the prefix "request_verify_account_code_", and any other mode uses
 * "verify_account_". Each of the three callbacks first passes the progress dialog to
 * ContactLookup.dismissSafely and then sends exactly one event to the listener.
 */
package com.pelrenor.app.network;

import android.app.ProgressDialog;

import events.EventListener2;
import app.tasks7.ContactLookup;

import org.json.JSONObject;

public final class VerifyAccountCallback implements ResponseErrorHandler {
   // 0: requesting a verification code, otherwise: verifying the account
   public final int mode;
   public final EventListener2 listener;
   public final ProgressDialog dialog;

   /**
    * mode is only ever compared with 0, so any non-zero value selects the verify branch.
    */
   public VerifyAccountCallback(ProgressDialog dialog, EventListener2 listener, int mode) {
      this.mode = mode;
      this.dialog = dialog;
      this.listener = listener;
   }

   @Override
   public final void handleRevenue(JSONObject response) {
      switch(this.mode) {
      case 0:
         ContactLookup.dismissSafely(this.dialog);
         // The response's "result" is appended to the prefix, so "ok" gives
         // "request_verify_account_code_ok", while a missing or empty result gives
         // "request_verify_account_code_failed".
         String codeResult = response.optString("result");
         if(codeResult.isEmpty()) {
            this.listener.handleEvent("request_verify_account_code_failed");
            break;
         }

         EventListener2 codeListener = this.listener;
         StringBuilder event = new StringBuilder();
         event.append("request_verify_account_code_");
         event.append(codeResult);
         codeListener.handleEvent(event.toString());
         break;
      default:
         ContactLookup.dismissSafely(this.dialog);
         String verifyResult = response.optString("result");
         if(verifyResult.isEmpty()) {
            this.listener.handleEvent("verify_account_failed");
         } else {
            this.listener.handleEvent("verify_account_" + verifyResult);
         }
      }

   }

   @Override
   public final void logError(String error, Exception exception) {
      switch(this.mode) {
      case 0:
         ContactLookup.dismissSafely(this.dialog);
         EventListener2 codeListener = this.listener;
         StringBuilder event = new StringBuilder();
         event.append("request_verify_account_code_");
         event.append(error);
         codeListener.handleEvent(event.toString());
         break;
      default:
         ContactLookup.dismissSafely(this.dialog);
         this.listener.handleEvent("verify_account_" + error);
      }

   }

   @Override
   public final void onFailure2(String error, JSONObject response, Exception exception) {
      switch(this.mode) {
      case 0:
         ContactLookup.dismissSafely(this.dialog);
         // In mode 0 an empty error maps to "_failed"; the verify branch does the same and
         // otherwise appends the error as given.
         if(error.isEmpty()) {
            this.listener.handleEvent("request_verify_account_code_failed");
         } else {
            this.listener.handleEvent("request_verify_account_code_".concat(error));
         }
         break;
      default:
         ContactLookup.dismissSafely(this.dialog);
         String event = error.isEmpty() ? "verify_account_failed" : "verify_account_".concat(error);
         this.listener.handleEvent(event);
      }

   }
}
