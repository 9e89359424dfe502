/*
 * Kotlin no-argument supplier whose kind picks one lookup. Most kinds return the result of a
 * static call on a tracking, ad-player, ad-viewer or service-provider class, while kinds 2, 4 and
 * 5 produce a long time value that is boxed on return.
 */
package app.actions;

import com.tapjoy.TJTracking;
import com.tapjoy.TJUser;
import com.unity3d.ads.adplayer.WebViewAdPlayer;
import com.unity3d.ads.core.data.datasource.AppForegroundDurationObserver;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;
import com.unity3d.services.core.di.ServiceProvider;

import kotlin.jvm.functions.Function0;

public final class ServiceLookup implements Function0 {
   /**
    * Kind 29 and any value outside 0 to 28, negatives included, reach the default case.
    */
   public final int kind;

   public ServiceLookup(int kind) {
      this.kind = kind;
   }

   public final Object invoke() {
      long millis;
      switch(this.kind) {
      case 0:
         return TJTracking.a();
      case 1:
         return TJUser.b();
      case 2:
         // Wall-clock time in milliseconds since the epoch.
         millis = System.currentTimeMillis();
         break;
      case 3:
         return WebViewAdPlayer.h();
      case 4:
         millis = AppForegroundDurationObserver.a();
         break;
      case 5:
         millis = AppForegroundDurationObserver.b();
         break;
      case 6:
         return HandleInvocationsFromAdViewer.c();
      case 7:
         return HandleInvocationsFromAdViewer.C();
      case 8:
         return HandleInvocationsFromAdViewer.h();
      case 9:
         return HandleInvocationsFromAdViewer.n();
      case 10:
         return HandleInvocationsFromAdViewer.r();
      case 11:
         return HandleInvocationsFromAdViewer.B();
      case 12:
         return HandleInvocationsFromAdViewer.f();
      case 13:
         return HandleInvocationsFromAdViewer.N();
      case 14:
         return ServiceProvider.j();
      case 15:
         return ServiceProvider.V0();
      case 16:
         return ServiceProvider.h2();
      case 17:
         return ServiceProvider.Y0();
      case 18:
         return ServiceProvider.v2();
      case 19:
         return ServiceProvider.c2();
      case 20:
         return ServiceProvider.t();
      case 21:
         return ServiceProvider.w1();
      case 22:
         return ServiceProvider.R1();
      case 23:
         return ServiceProvider.N1();
      case 24:
         return ServiceProvider.O2();
      case 25:
         return ServiceProvider.q1();
      case 26:
         return ServiceProvider.t2();
      case 27:
         return ServiceProvider.O();
      case 28:
         return ServiceProvider.K1();
      default:
         return ServiceProvider.G0();
      }

      // Reached only from kinds 2, 4 and 5; the long is autoboxed, so callers receive a Long from
      // these kinds.
      return millis;
   }
}
