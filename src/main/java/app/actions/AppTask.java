/*
 * Runs one startup or navigation job on its context, chosen by the kind fixed at construction.
 * Kind 1 reads the limit-ad-tracking setting and sends an attribution report when that status
 * differs from the last one recorded, and kinds 2 and 3 open screens. Kinds 4, 5 and 6 form a
 * chain: 4 posts a kind-5 task to the main looper after a random delay, 5 hands a kind-6 task to a
 * new executor, and 6 writes the profile. Any other kind syncs app locales once on API 33 and up,
 * then sets the shared ready flag.
 */
package app.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AppConstants;
import app.callbacks.AppleAuthManager;
import app.callbacks.Navigator;

import collection.CompactSet;
import collection.CompactSetIterator;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.network.AttStatusConsumer;
import com.pelrenor.app.network.RefreshState;
import com.pelrenor.app.network.ServerSideApi;
import com.tapjoy.TJTracking;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import locale.Locales;
import locale.LocalesWrapper;
import localestore.SystemLocale;
import androidx.core.os.HandlerCompat;
import androidx.profileinstaller.ProfileInstaller;
import resources.LanguageTags;
import resources.LocaleBridge;
import resources.ResourceBase;
import resources.ResourceSetup;

public final class AppTask implements Runnable {
   public final int kind;
   public final Context appContext;

   public AppTask(Context context, int kind) {
      this.kind = kind;
      this.appContext = context;
   }

   public final void run() {
      int kind = this.kind;
      Object localeService = null;
      Context context = this.appContext;
      switch(kind) {
      case 0:
         TJTracking.a(context);
         break;
      case 1: {
         // 0 is unknown, 1 is tracking allowed and 2 is limited; only a non-zero status is ever
         // reported.
         int attStatus = 0;
         try {
            // Any exception from the lookup, including its refusal to run on the main thread,
            // leaves the status at 0, so nothing is sent.
            if(AdvertisingIdClient.getAdvertisingIdInfo(context).isLimitAdTrackingEnabled()) {
               attStatus = 2;
            } else {
               attStatus = 1;
            }
         } catch (Exception e) {
            // the status stays unknown when the advertising id is unavailable
         }

         String reportedStatus = AppleAuthManager.getPrefsInstance().getString2("attribution.reportedAttStatus");
         // A report is sent only for a known status whose string form differs from the stored
         // reported one, and only when this run flips the shared refreshing flag from false to
         // true. This method never clears that flag, so later runs skip while it stays set.
         if(attStatus != 0 && !com.google.android.gms.internal.ads.a_2.d(attStatus).equals(reportedStatus)
               && RefreshState.refreshing.compareAndSet(false, true)) {
            String status = com.google.android.gms.internal.ads.a_2.d(attStatus);
            AttStatusConsumer consumer = new AttStatusConsumer(attStatus);
            AnalyticsLogger analytics = ServerSideApi.analytics;
            String deviceId = UserInfo.instance.getDeviceId();
            String appsFlyerUid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
            String appInstanceId = AppleAuthManager.getPrefsInstance().getString2("app_instance_id");
            String utmParams = AppleAuthManager.getPrefsInstance().getString2("utm_params_json");
            String installReferrer = ServerSideApi.getPlayInstallReferrerJson();
            String userNumber = UserInfo.getUserNumber();
            String accountId = UserInfo.getAccountId();
            String appVersion = AppConstants.getAppVersion(context);
            // Nullable identifiers go out as empty strings, while the referrer and app version are
            // sent as returned. The result goes to the consumer under the tag
            // bootstrap_attribution.
            ServerSideApi.enqueueCall(ServerSideApi.apiService.reportAttribution("YOUR_API_SECRET", "android",
                  deviceId == null ? "" : deviceId, status, appsFlyerUid == null ? "" : appsFlyerUid,
                  appInstanceId == null ? "" : appInstanceId, utmParams == null ? "" : utmParams, installReferrer,
                  userNumber == null ? "" : userNumber, accountId == null ? "" : accountId, appVersion),
                  "bootstrap_attribution", consumer);
         }
         break;
      }
      case 2:
         Navigator.openUpgradePlan(context, (String)null);
         break;
      case 3:
         Navigator.openCreditsOrPoints(context);
         break;
      case 4:
         Handler handler;
         // From API 28 the handler is asynchronous, so its posts are not held behind
         // synchronization barriers.
         if(Build.VERSION.SDK_INT >= 28) {
            handler = HandlerCompat.createAsync(Looper.getMainLooper());
         } else {
            handler = new Handler(Looper.getMainLooper());
         }

         // Math.max(1000, 1) is 1000, so the draw is 0 to 999 and kind 5 runs 5000 to 5999 ms
         // later; a draw of 250 gives 5250 ms.
         int delay = (new Random()).nextInt(Math.max(1000, 1));
         handler.postDelayed(new AppTask(context, 5), (long)(delay + 5000));
         break;
      // Runs kind 6 off the main thread on a new executor with at most one thread and a zero
      // keep-alive, so that thread ends once it is idle.
      case 5:
         (new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())).execute(new AppTask(context, 6));
         break;
      case 6:
         // Written on this worker thread (synchronous executor), without forcing a rewrite.
         ProfileInstaller.writeProfile(context);
         break;
      default:
         int sdkInt = Build.VERSION.SDK_INT;
         // The locale sync runs only on API 33 and up, and only while the holder service is not
         // yet enabled. Enabling it at the end makes the sync happen once.
         if(sdkInt >= 33) {
            // The holder service's enabled state marks that the sync already ran; a default or
            // disabled state triggers the sync.
            ComponentName component = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
            if(context.getPackageManager().getComponentEnabledSetting(component) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
               Locales locales;
               if(sdkInt >= 33) {
                  CompactSet registry = ResourceSetup.registry;
                  // getClass() throws NullPointerException here if the registry is null, before
                  // iteration starts.
                  registry.getClass();
                  CompactSetIterator iterator = new CompactSetIterator(registry);

                  // Uses the locale service of the first setup whose weak reference is still live
                  // and whose context is non-null; with none found, the locales count as empty.
                  while(iterator.hasNext()) {
                     ResourceSetup setup = (ResourceSetup)((WeakReference)iterator.next()).get();
                     if(setup == null) {
                        continue;
                     }
                     Context setupContext = ((ResourceBase)setup).context;
                     if(setupContext != null) {
                        localeService = setupContext.getSystemService("locale");
                        break;
                     }
                  }

                  if(localeService != null) {
                     LocaleList list = LocaleBridge.getApplicationLocales(localeService);
                     locales = new Locales(new LocalesWrapper(list));
                  } else {
                     locales = Locales.EMPTY;
                  }
               } else {
                  locales = ResourceSetup.fallbackLocales;
                  if(locales == null) {
                     locales = Locales.EMPTY;
                  }
               }

               // restore the stored app locales when none are applied yet
               if(locales.wrapper.list.isEmpty()) {
                  // If the application context has no locale service, nothing is applied, but the
                  // component is still enabled below, so later runs do not retry.
                  String storedLocales = SystemLocale.readStoredLocales(context);
                  Object systemService = context.getSystemService("locale");
                  if(systemService != null) {
                     LocaleBridge.setApplicationLocales(systemService, LanguageTags.toLocaleList(storedLocales));
                  }
               }

               // Enables the service without killing the app, so later runs skip the sync.
               context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }
         }

         // Set on every run of the default case, whether or not the sync ran.
         ResourceSetup.ready = true;
      }

   }

   /**
    * Builds the kind-4 task that starts the delayed profile-write chain on the given context.
    */
   public AppTask(ProfileInstallerInitializer initializer, Context context) {
      this.kind = 4;
      this.appContext = context;
   }

}
