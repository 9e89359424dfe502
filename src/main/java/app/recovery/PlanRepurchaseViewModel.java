/*
 * State behind the channel repurchase screen: LiveData for loading, purchase results and network
 * errors, plus flags that the tasks and observers read and set. requestRetry bumps requestCount,
 * marks a request in flight and asks VerifyChannelsRepository for fresh state through a
 * PayloadHandler carrying that count. postError turns a failure message into a failed
 * ChannelPurchaseResult wrapped in an event.
 */
package app.recovery;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.payload.PayloadHandler;
import app.verification.channels.VerifyChannelsRepository;
import app.channels.ui.ConsumableEvent;

import com.pelrenor.app.models.UserInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class PlanRepurchaseViewModel extends ViewModel
{
public static final Set validPlanDurations;
public int requestCount;
public final String channelId;
public final String accountId;
public final Handler mainHandler;
public final MutableLiveData isLoading;
public final boolean isSubscribed;
public boolean isNetworkAvailable;
public final MutableLiveData purchaseResult;
public final MutableLiveData networkError;
public boolean retryPending;
public boolean requestInFlight;
public boolean pendingPurchase;
public final VerifyChannelsRepository executor;

public PlanRepurchaseViewModel(final String s, final String s2)
{
mainHandler = new Handler(Looper.getMainLooper());
isLoading = new MutableLiveData(Boolean.FALSE);
purchaseResult = new MutableLiveData();
networkError = new MutableLiveData();
executor = VerifyChannelsRepository.INSTANCE;
// Read once at construction; the final field does not follow later plan changes.
isSubscribed = UserInfo.instance.isFreePlan();
// Trimmed and lower-cased, so " ABC " becomes "abc". A null argument throws NullPointerException
// from trim.
channelId = s.trim().toLowerCase(Locale.ROOT);
accountId = s2;
}

public static void runOnMainThread(final PlanRepurchaseViewModel planRepurchaseViewModel, final Runnable runnable)
{
// On the main thread the runnable runs inline; otherwise it is posted to the main handler, so it
// only ever runs on the main thread.
if(Looper.myLooper() == Looper.getMainLooper())
{
runnable.run();
return;
}
planRepurchaseViewModel.mainHandler.post(runnable);
}

public final void postError(final String s)
{
String s2;
if(s == null)
{
s2 = null;
}
else
{
// Only the matching copy is normalised: "INSUFFICIENT_BALANCE" becomes "insufficient balance" and
// sets canRetry, while the original text stays the errorMessage. A null message gives canRetry
// false.
s2 = s.trim().toLowerCase(Locale.ROOT).replace('_', ' ');
}
// setValue is the main-thread LiveData update, so callers must already be on that thread.
purchaseResult.setValue(new ConsumableEvent(new ChannelPurchaseResult(s, false, s2 != null && s2.contains("insufficient balance"))));
}

public final void requestRetry()
{
// The count is bumped before the call, so each request carries its own number; the third call
// passes 3.
final int requestCount = this.requestCount + 1;
this.requestCount = requestCount;
requestInFlight = true;
executor.fetchState(new PayloadHandler(requestCount, 8, this));
}

static {
// Unmodifiable set with the three plan-duration codes.
validPlanDurations = Collections.unmodifiableSet(new HashSet(Arrays.asList("3mo", "6mo", "1yr")));
}
}
