/*
 * Handles one number-search result in the area code prefetch chain started by
 * PlanRepository.prefetchMobileNumbers. A usable number is posted to the UI thread in a
 * TaskRunnable, together with the activity, progress dialog, session and label taken from the
 * shared state; otherwise the search moves on to the next area code.
 */
package app.handlers;

import android.app.Activity;
import android.app.ProgressDialog;

import app.callbacks.TaskRunnable;

import com.pelrenor.app.db.CameraRepository;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.network.ApiResult;
import com.pelrenor.app.network.ServerRequestException;

import util.MethodToInvoke;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RatingPrefetchCallback implements Consumer {
   public final PlanRepository repository;
   public final CameraRepository state;
   /**
    * Position in PlanRepository.areaCodes of the area code this result belongs to.
    */
   public final int index;

   public RatingPrefetchCallback(PlanRepository repository, CameraRepository state, int index) {
      this.repository = repository;
      this.state = state;
      this.index = index;
   }

   @Override
   public final void accept(Object outcome) {
      ApiResult result = (ApiResult)outcome;
      // The result type is mapped to an ordinal: case 0 reads the JSON body, cases 1 and 2 are
      // reported and end the chain, and cases 3 to 5 skip to the next area code.
      switch (MethodToInvoke.ordinal(result.type)) {
         case 0 -> {
            JSONObject data = result.json;
            if (data != null) {
               Activity activity;
               ProgressDialog progressDialog;
               UserInfo session;
               String drainLabel;
               try {
                  // The first entry of phone_numbers wins and needs both number and readable; a
                  // missing array or field throws JSONException, and the code falls through to
                  // random_number.
                  JSONArray numbersArray = data.getJSONArray("phone_numbers");
                  if (numbersArray.length() > 0) {
                     JSONObject first = numbersArray.getJSONObject(0);
                     MobileNumber mobileNumber = new MobileNumber(first.getString("number"), first.getString("readable"));
                     activity = (Activity)this.state.root;
                     progressDialog = (ProgressDialog)this.state.file;
                     session = (UserInfo)this.state.worker;
                     drainLabel = (String)this.state.state;
                     activity.runOnUiThread(new TaskRunnable(progressDialog, activity, session, mobileNumber, drainLabel));
                     return;
                  }
               } catch (JSONException e) {
                  // no usable "phone_numbers" entry, fall back to "random_number"
               }

               // optString returns an empty string when random_number is absent, so that case
               // moves on to the next area code.
               String randomNumber = data.optString("random_number");
               if (!randomNumber.isEmpty()) {
                  MobileNumber mobileNumber = new MobileNumber(randomNumber);
                  activity = (Activity)this.state.root;
                  progressDialog = (ProgressDialog)this.state.file;
                  session = (UserInfo)this.state.worker;
                  drainLabel = (String)this.state.state;
                  activity.runOnUiThread(new TaskRunnable(progressDialog, activity, session, mobileNumber, drainLabel));
                  return;
               }

               this.repository.prefetchMobileNumbers(this.state, this.index + 1);
               return;
            }

            // A result with no JSON body also advances to the next area code.
            this.repository.prefetchMobileNumbers(this.state, this.index + 1);
         }
         // These types are reported with the result kind and HTTP code, and no further area code
         // is requested.
         case 1, 2 -> this.repository
            .reporter
            .reportError(new ServerRequestException("GetPlanRepository rating prefetch HTTP/body: kind="
               + com.google.android.gms.internal.ads.a_2.D(result.type) + " http=" + result.code));
         case 3, 4, 5 -> this.repository.prefetchMobileNumbers(this.state, this.index + 1);
      }
   }
}
