/*
 * A single Function class supplies three steps for loading the credits products, with `kind`
 * choosing the step. Kind 0 takes the cached list and either shows it or starts a server fetch.
 * Kind 1 takes the loaded list and swaps in default products when it is empty. Any other kind
 * takes a Throwable and falls back to the defaults. The one-element `source` array is shared by
 * every instance built with it and records where the products came from: "cache", "server" or
 * "default".
 */
package app.credits2;

import app.callbacks.AppDialogs;
import app.callbacks.AnalyticsLogger;
import app.logging.Logger2;
import app.rates.RatesParser;
import app.text.Strings;

import com.pelrenor.app.R;
import com.pelrenor.app.feature_credits.CreditsPurchase;
import com.pelrenor.app.models.ServerResponseCallback;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.ServerRequestException;
import com.pelrenor.app.network.ServerSideApi;
import com.pelrenor.app.views.TrackableActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

public final class ProductLoadFunction implements Function {
   public final int kind;
   public final CreditsPurchase purchase;
   public final String[] source;

   public ProductLoadFunction(CreditsPurchase purchase, String[] source, int kind) {
      this.kind = kind;
      this.purchase = purchase;
      this.source = source;
   }

   @Override
   public final Object apply(Object input) {
      int kind = this.kind;
      String[] source = this.source;
      CreditsPurchase purchase = this.purchase;
      switch(kind) {
      case 0: {
         List cached = (List)input;
         CompletableFuture future;
         // A non-empty cache is shown right away as a copy and returned in an already completed
         // future, so a following step gets the same list without waiting.
         if (cached != null && !cached.isEmpty()) {
            source[0] = "cache";
            purchase.myLog(String.format("Using cached products: %d items", Integer.valueOf(cached.size())));
            purchase.displayProducts(new ArrayList(cached));
            future = CompletableFuture.completedFuture(cached);
         } else {
            purchase.myLog("No valid cache, fetching from server");
            RatesParser parser = purchase.ratesParser;
            // This future is handed to ServerResponseCallback along with the parser and screen,
            // and is returned uncompleted.
            future = new CompletableFuture();
            boolean enableVariant = AnalyticsLogger.installTracking;
            ServerResponseCallback callback = new ServerResponseCallback(parser, purchase, future);
            String deviceId = ServerSideApi.session.getDeviceId();
            String accountId = UserInfo.getAccountId();
            String userNumber = UserInfo.getUserNumber();
            String userToken = UserInfo.getUserToken();
            String addressCountry = UserInfo.getAddressCountry();
            // A null country becomes an empty string, so the log and the request both carry "".
            if (addressCountry == null) {
               addressCountry = "";
            }

            StringBuilder builder = Strings.newBuilder("fetchExtraCreditsIAPs - Fetching extra credits IAPs from server. deviceID=", deviceId, ", accountID=", accountId, ", userNumber=");
            // Only the log masks the user token as "***". The request below still sends the real
            // token.
            Logger2.appendAll(builder, userNumber, ", userToken=", "***", ", addressCountry=");
            AnalyticsLogger.logLongMessage(builder.append(addressCountry).append(", enableVariant=").append(enableVariant).toString());
            // The loading dialog is shown before the request is enqueued.
            AppDialogs.showStyledDialog(ServerSideApi.getLoadingDialog(purchase, R.string.server_connecting));
            // The enableVariant flag is sent as the string "yes" or "no".
            ServerSideApi.apiService.fetchIaps(ServerSideApi.API_TOKEN, ServerSideApi.CHANNEL, deviceId, accountId, userNumber, userToken, "extra_credits", 0, "", "", addressCountry, enableVariant ? "yes" : "no", "").enqueue(ServerSideApi.wrapCallback(callback, "fetch_extra_credits_iaps"));
         }

         return future;
      }
      case 1: {
         List products = (List)input;
         if (products != null && !products.isEmpty()) {
            // Only the initial "unknown" is replaced. When kind 0 has already set "cache", that
            // label stays even after this step runs.
            if (source[0].equals("unknown")) {
               source[0] = "server";
            }
         } else {
            purchase.myLog("No products from server, using default products");
            if (source[0].equals("unknown")) {
               source[0] = "default";
            }

            // A null or empty list is replaced by the default products from RatesParser, so this
            // step never returns an empty result for lack of server data.
            products = RatesParser.getPromoProducts();
         }

         return products;
      }
      // The error step reports the failure, always sets the source to "default" whatever it held
      // before, and returns the default products. The chain then carries a list instead of
      // failing.
      default: {
         Throwable error = (Throwable)input;
         ServerRequestException exception = new ServerRequestException(Strings.appendThrowable(error, new StringBuilder("Failed to load products: ")));
         TrackableActivity.analytics.reportError(exception);
         purchase.myLog("Error loading products, using default products");
         source[0] = "default";
         return RatesParser.getPromoProducts();
      }
      }
   }
}
