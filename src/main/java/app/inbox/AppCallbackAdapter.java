/*
 * Adapts one stored delegate object to the five callback interfaces in its implements clause. a()
 * sorts a media format by its sample MIME type into one of three a_2.e results. e() and d() log
 * profile installer outcomes, and e() also passes the result code to a ProfileInstallReceiver.
 * encode() copies a stream into a file through a buffer borrowed from a Glide ArrayPool. onDone()
 * shows a consent failure dialog. onApplyWindowInsets() sets margins and a top guard view on an
 * a0_2 host before handing the insets on. The delegate is the only state the callbacks share.
 */
package app.inbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.ViewUtils;
import androidx.profileinstaller.ProfileInstallReceiver;

import app.callbacks.AppDialogs;
import app.ads2.DoneCallback;

import com.pelrenor.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import m3.w_2;

import v3.a_2;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import app.support2.DefaultBitmapDecoder;

import y.a0_2;

/**
 * One adapter for several callback interfaces. Each callback casts delegate to its own type:
 * Activity in onDone, ProfileInstallReceiver in e, ArrayPool in encode, a0_2 in onApplyWindowInsets. An instance must only be
 * used through the callback that matches what it was built with.
 */
public final class AppCallbackAdapter implements DoneCallback, x5.a_2, OnApplyWindowInsetsListener, com.bumptech.glide.load.Encoder, z3.b {
    /**
     * Set once by a constructor and never reassigned. Every callback except a() and d() casts it,
     * so a delegate of the wrong type fails with ClassCastException only when that callback runs.
     */
    public final Object delegate;

    /**
     * Stores the delegate as given, with no type check. A null delegate fails later, when a
     * callback dereferences it.
     */
    public AppCallbackAdapter(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns a_2.e(0, 0, 0, 0) when the sample MIME type is null or rejected by w_2.f. It returns
     * a_2.e(4, 0, 0, 0) for image types accepted at the current value of p3.q_2.a, and a_2.e(1, 0,
     * 0, 0) for everything else. The first switch turns the MIME string into an index, and the
     * second switch decides for each index.
     */
    public int a(androidx.media3.common.b b) {
        if (b.m == null || !w_2.f(b.m)) {
            return a_2.e(0, 0, 0, 0);
        }
        String sampleMimeType = b.m;
        // This value is compared with 34 for AVIF and with 26 for HEIF and HEIC. The other four
        // image types do not depend on it.
        int sdkInt = p3.q_2.a;
        byte formatIndex = -1;
        // A String switch compares with equals, so matching is exact and case sensitive.
        switch (sampleMimeType) {
            case "image/jpeg":
                formatIndex = 3;
                break;
            case "image/webp":
                formatIndex = 4;
                break;
            case "image/bmp":
                formatIndex = 5;
                break;
            case "image/png":
                formatIndex = 6;
                break;
            case "image/heif":
                formatIndex = 2;
                break;
            case "image/heic":
                formatIndex = 1;
                break;
            case "image/avif":
                formatIndex = 0;
        }

        // formatIndex stays -1 for any MIME type not listed, matches no case and reaches the final
        // return. For example, "image/heic" gives index 1. With p3.q_2.a at 25 the check fails,
        // the switch breaks and the result is a_2.e(1, 0, 0, 0). At 26 or above the result is
        // a_2.e(4, 0, 0, 0).
        switch (formatIndex) {
            case 0:
                if (sdkInt >= 34) {
                    return a_2.e(4, 0, 0, 0);
                }
                break;
            case 1:
            case 2:
                if (sdkInt >= 26) {
                    return a_2.e(4, 0, 0, 0);
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                return a_2.e(4, 0, 0, 0);
        }

        return a_2.e(1, 0, 0, 0);
    }

    /**
     * Only logs a fixed diagnostic message and reads neither the delegate nor any other state.
     */
    @Override
    public void d() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Turns a result code into its constant name for logging, then passes the raw code, listed or
     * not, to the ProfileInstallReceiver held as the delegate. For example, code 2 logs
     * "RESULT_ALREADY_INSTALLED" at debug level and sets result code 2.
     */
    @Override
    public void e(int resultCode, Object data) {
        String result;
        switch (resultCode) {
            case 1:
                result = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                result = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                result = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                result = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                result = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                result = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                result = "";
        }

        // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so the exception must
        // be passed for them. Code 9 and other unlisted values log an empty message.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", result, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", result);
        }

        ((ProfileInstallReceiver) delegate).setResultCode(resultCode);
    }

    /**
     * Copies the InputStream to its end into dest. It returns true only when every read chunk was
     * written and the file closed without error; an IOException gives false. The input stream is
     * not closed here, and dest is overwritten because FileOutputStream opens it without append.
     */
    @Override
    public boolean encode(Object stream, File dest, com.bumptech.glide.load.Options options) {
        InputStream is = (InputStream) stream;
        ArrayPool byteArrayPool = (ArrayPool) this.delegate;
        // Borrows a byte array of at least 65536 bytes from the pool. The finally block returns it
        // through put on every outcome, including failure, so the pool can reuse it.
        byte[] buffer = byteArrayPool.get(65536, byte[].class);
        OutputStream os = null;
        boolean result = false;

        try {
            try {
                os = new FileOutputStream(dest);
                int read;
                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }

                // Closing inside the try makes a failed close count as an error. Clearing os
                // afterwards stops the finally block from closing the stream a second time.
                os.close();
                os = null;
                result = true;
            } catch (IOException ioException) {
                // IO failures are swallowed and return false. They are logged only when debug
                // level is loggable for "StreamEncoder".
                if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", ioException);
                }
            }
        } finally {
            // os is still set here only if an exception left the copy unfinished. A second close
            // error is ignored because result is already false.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ioException1) {
                }
            }

            byteArrayPool.put(buffer);
        }

        return result;
    }

    /**
     * Shows the consent-form-load-failed dialog, with the purple watch-ad icon and an OK label, on
     * the Activity held as the delegate. The two trailing nulls are passed to AppDialogs
     * unchanged.
     */
    @Override
    public void onDone() {
        Activity activity = (Activity) this.delegate;
        AppDialogs.showSimpleIconDialog(
                activity,
                R.drawable.ic_watch_ad_purple_circle,
                activity.getString(R.string.consent_form_load_failed),
                activity.getString(R.string.consent_form_load_failed_desc),
                activity.getString(com.tapjoy.sdk.R.string.ok),
                null,
                null);
    }

    /**
     * Places host.v inside the system window insets and keeps guard view host.C as tall as its top
     * margin, then hands the insets to v's default handling. When host.H is false and a guard
     * exists, the top inset is passed on as zero.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // oldValue keeps the incoming top inset, so the end of the method can tell whether value
        // changed and the insets must be rebuilt.
        int oldValue = insets.getSystemWindowInsetTop();
        a0_2 host = (a0_2) this.delegate;
        Context context = host.k;
        int value = insets.getSystemWindowInsetTop();
        int visibility = View.GONE;
        int icColorLight = 0;
        boolean hasGuard = false;
        View actionMode = host.v;
        // Margin and guard work needs host.v to exist and to use margin layout params. Otherwise
        // only the visibility step and the dispatch below run.
        if (actionMode != null && actionMode.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) host.v.getLayoutParams();
            boolean changed = false;
            if (host.v.isShown()) {
                // Both rects are created together on first use and reused on later passes, so d0
                // is non-null whenever c0 is.
                if (host.c0 == null) {
                    host.c0 = new Rect();
                    host.d0 = new Rect();
                }

                Rect newStatusInsets = host.c0;
                Rect oldStatusInsets = host.d0;
                newStatusInsets.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
                // c0 starts as the incoming left, top, right and bottom insets. After
                // ViewUtils.computeFitSystemWindows runs with host.A, c0's top, left and right
                // become host.v's new margins.
                ViewUtils.computeFitSystemWindows(host.A, newStatusInsets, oldStatusInsets);
                int topMargin = newStatusInsets.top;
                int leftMargin = newStatusInsets.left;
                int rightMargin = newStatusInsets.right;
                // Root insets are null while host.A is not attached. Both side margins of the
                // guard then default to 0.
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(host.A);
                int systemWindowInsetLeft = 0;
                if (rootWindowInsets != null) {
                    systemWindowInsetLeft = rootWindowInsets.getSystemWindowInsetLeft();
                }

                int systemWindowInsetRight = 0;
                if (rootWindowInsets != null) {
                    systemWindowInsetRight = rootWindowInsets.getSystemWindowInsetRight();
                }

                // Margins are written only when one of them differs, so an unchanged layout causes
                // no setLayoutParams call.
                if (mlp.topMargin != topMargin || mlp.leftMargin != leftMargin || mlp.rightMargin != rightMargin) {
                    changed = true;
                    mlp.topMargin = topMargin;
                    mlp.leftMargin = leftMargin;
                    mlp.rightMargin = rightMargin;
                }

                // host.C is created once, and only when the top margin is positive. It is full
                // width, as tall as the top margin, at the top left, takes its side margins from
                // the root insets, and starts GONE. For example, topMargin 63 gives a view 63 px tall.
                if (topMargin > 0 && host.C == null) {
                    host.C = new View(context);
                    host.C.setVisibility(View.GONE);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mlp.topMargin, Gravity.TOP | Gravity.LEFT);
                    lp.leftMargin = systemWindowInsetLeft;
                    lp.rightMargin = systemWindowInsetRight;
                    host.A.addView(host.C, -1, lp);
                } else if (host.C != null) {
                    ViewGroup.MarginLayoutParams hgt = (ViewGroup.MarginLayoutParams) host.C.getLayoutParams();
                    int guardHeight = mlp.topMargin;
                    if (hgt.height != guardHeight || hgt.leftMargin != systemWindowInsetLeft || hgt.rightMargin != systemWindowInsetRight) {
                        hgt.height = guardHeight;
                        hgt.leftMargin = systemWindowInsetLeft;
                        hgt.rightMargin = systemWindowInsetRight;
                        host.C.setLayoutParams(hgt);
                    }
                }

                View guard = host.C;
                if (guard != null) {
                    hasGuard = true;
                }

                // The color is picked only while the view is not visible. The light status bar
                // flag selects the light variant.
                if (hasGuard && guard.getVisibility() != View.VISIBLE) {
                    guard = host.C;
                    icColorLight = guard.getWindowSystemUiVisibility();
                    boolean isLight = (icColorLight & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
                    icColorLight = isLight ? (context.getColor(com.appsflyer.R.color.abc_decor_view_status_guard_light))
                            : (context.getColor(com.appsflyer.R.color.abc_decor_view_status_guard));
                    guard.setBackgroundColor(icColorLight);
                }

                // With host.H false and a guard present, value becomes 0, so the top inset is
                // passed on as consumed.
                if (!host.H && hasGuard) {
                    value = 0;
                }
            } else if (mlp.topMargin != 0) {
                changed = true;
                mlp.topMargin = 0;
            }

            if (changed) {
                host.v.setLayoutParams(mlp);
            }
        }

        // host.C becomes visible only when it exists and host.v was shown with margin layout
        // params. Otherwise it is set to GONE.
        View guard = host.C;
        if (guard != null) {
            if (hasGuard) {
                visibility = View.VISIBLE;
            }

            guard.setVisibility(visibility);
        }

        // Insets are rebuilt only when the top changed. For example, an incoming top of 63 with a
        // guard and host.H false sets value to 0. A copy with top 0 and the same left, right and
        // bottom is then passed on.
        if (oldValue != value) {
            insets = insets.replaceSystemWindowInsets(insets.getSystemWindowInsetLeft(), value, insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
        }

        return ViewCompat.onApplyWindowInsets(v, insets);
    }

    /**
     * The no-arg form uses a new DefaultBitmapDecoder(10) as its delegate.
     */
    public AppCallbackAdapter() {
        this.delegate = new DefaultBitmapDecoder(10);
    }
}
