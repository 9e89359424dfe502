/*
 * Plays several roles picked by kind and by constructor: a network response error handler that
 * gates every callback on a supplier held in context and falls back to a retry task, a view
 * binding whose root is the context view, and an XML config reader that turns an input stream into
 * a converter with a JSON result. The Object fields are untyped slots that each method casts to
 * the type its role expects, so calling one role's method on slots filled for another throws
 * ClassCastException. init fills the slots with app services built from a single Context.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import callbacks.ActivityHelper;
import app.callbacks.AnalyticsComponent;
import app.callbacks.AppDialogs;
import app.callbacks.DeferredAction2;
import app.callbacks.DialogRunnable;
import app.callbacks.DismissOnceSupplier;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.TaskRunnable;

import com.pelrenor.app.db.DispatchWrapper;
import com.pelrenor.app.network.ResponseErrorHandler;
import com.pelrenor.app.network.ServerRequestException;

import app.core2.TypeSwitchHolder;

import data.Payload;

import app.cache2.TaskDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import logging.AppLogger;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import parsing.CheckInDialogBinding;

import rates.RatesRunnable;

import app.shared.ListenerAdapter;
import app.shared.ValueHolder;

import tags.AddressTemplate;

import ui.Screen;

public final class ServerResponseHandler implements ResponseErrorHandler, ViewBinding {
    // Selects which role this instance plays; the fields below are reused by every role.
    public final int kind;
    public Object context;
    public Object keyName;
    public Object callback;
    public Object cache;
    public Object activity;
    public Object resultSink;
    public Object dataHandler;
    public Object retryAction;
    /** The dispatcher whose adapter sends events to the biz tracker url. */
    public Object bizTrackerUrl;

    /**
     * Leaves every slot null; init or direct field writes must fill them before any handler method
     * runs.
     */
    public ServerResponseHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Positional slots for the error-handler role; activity arrives as a KeyEvent.Callback and is
     * cast back to Activity in handleRevenue and onFailure2.
     */
    public ServerResponseHandler(Object context, Object keyName, Object callback, Object cache, KeyEvent.Callback activity,
            Object resultSink, Object dataHandler, Object retryAction, int kind) {
        this.kind = kind;
        this.context = context;
        this.keyName = keyName;
        this.callback = callback;
        this.cache = cache;
        this.activity = activity;
        this.resultSink = resultSink;
        this.dataHandler = dataHandler;
        this.retryAction = retryAction;
    }

    /**
     * Config-reader role: context holds the stream and keyName the encoding, and the empty
     * collections become the converter's sets and maps in parseConfig.
     */
    public ServerResponseHandler(InputStream input) {
        this.kind = 7;
        this.keyName = "utf-8";
        this.callback = new HashSet<>();
        this.cache = new HashMap<>();
        this.activity = new HashMap<>();
        this.resultSink = new HashMap<>();
        this.dataHandler = new HashSet<>();
        this.retryAction = new HashSet<>();
        this.context = input;
        this.keyName = "utf-8";
    }

    @Override
    public void handleErrorCode(Exception error, int code) {
        // context must be a DismissOnceSupplier; when it yields false the error is dropped,
        // otherwise the retry task in retryAction runs.
        if (!((DismissOnceSupplier) this.context).getAsBoolean()) {
            return;
        }
        TaskRunnable retry = (TaskRunnable) this.retryAction;
        retry.run();
    }

    /**
     * Order matters: the Screen must exist before the objects built from it, and keyName must hold
     * the dispatcher before cache and dataHandler read its payload and context.
     */
    public void init(Context appContext) {
        this.context = new Screen(appContext);
        this.retryAction = new TaskDispatcher(appContext, 10);
        this.resultSink = new RatesRunnable((Screen) this.context);
        TaskDispatcher dispatcher = new TaskDispatcher((Screen) this.context);
        this.keyName = dispatcher;
        this.callback = new ListenerAdapter((Payload) dispatcher.payload, (Screen) this.context);
        this.activity = new AppLogger((Screen) this.context);
        this.cache = new DispatchWrapper((Payload) ((TaskDispatcher) this.keyName).payload);
        this.dataHandler = new TypeSwitchHolder((ValueHolder) ((TaskDispatcher) this.keyName).context, 18);
    }

    /**
     * Reads the stream in context with the encoding in keyName, handing the converter the very
     * sets and maps this handler holds rather than copies; on an XML or I/O failure json is null
     * but the converter is still returned.
     */
    public CheckInDialogBinding parseConfig() {
        CheckInDialogBinding converter = new CheckInDialogBinding();
        converter.attributeSet = new HashSet<>();
        new HashSet<>();
        InputStream input = (InputStream) this.context;
        String encoding = (String) this.keyName;
        converter.pathSet = (HashSet) this.callback;
        converter.nameMap = (HashMap) this.cache;
        converter.contentMap = (HashMap) this.activity;
        converter.classMap = (HashMap) this.resultSink;
        converter.attributeSet = (HashSet) this.dataHandler;
        converter.tagSet = (HashSet) this.retryAction;
        JSONObject json;
        try {
            // The root node is what parse fills and toJson then converts.
            AddressTemplate root = new AddressTemplate("", "xml");
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(false);
            XmlPullParser parser = factory.newPullParser();
            try {
                // A failure to set the input is only printed and parsing still proceeds; any later
                // parse error lands in the outer catch.
                parser.setInput(input, encoding);
            }
            catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // Advance the parser until it reports the start of the document.
            for (int eventType = parser.getEventType(); eventType != 0; eventType = parser.next()) {
            }
            converter.parse(root, parser);
            json = converter.toJson(root);
        }
        catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
            json = null;
        }
        // Stored even when null, so callers must check json before using it.
        converter.json = json;
        return converter;
    }

    @Override
    public void handleRevenue(JSONObject object) {
        // Same gate as the other callbacks; when it passes, the response goes to the validate-call
        // handler with the slots cast to its parameter types.
        if (!((DismissOnceSupplier) this.context).getAsBoolean()) {
            return;
        }
        ActivityHelper.handleValidateCallResult(object, (String) this.keyName, (MultiTaskRunnable) this.callback, (DialogRunnable) this.cache, (Activity) this.activity, (AnalyticsComponent) this.resultSink, (DeferredAction2) this.dataHandler);
    }

    @Override
    public void logError(String message, Exception error) {
        // The default logging runs first and always, even when the gate below drops the retry.
        ResponseErrorHandler.super.logError(message, error);
        if (!((DismissOnceSupplier) this.context).getAsBoolean()) {
            return;
        }
        TaskRunnable retry = (TaskRunnable) this.retryAction;
        retry.run();
    }

    @Override
    public View getRoot() {
        // Only kind 4 roots at a CardView; 3, 5 and every other kind cast context to
        // ConstraintLayout.
        switch (this.kind) {
            case 3:
                return (ConstraintLayout) this.context;
            case 4:
                return (CardView) this.context;
            case 5:
                return (ConstraintLayout) this.context;
            default:
                return (ConstraintLayout) this.context;
        }
    }

    /**
     * Checks run in order: the limit-contact status, a recognised verification failure, then the
     * validate-call handler; the retry task runs only if all three decline.
     */
    @Override
    public void onFailure2(String status, JSONObject object, Exception error) {
        // The slots are cast before the gate, so a wrong type fails even when the callback would
        // be dropped.
        Activity currentActivity = (Activity) this.activity;
        AnalyticsComponent analytics = (AnalyticsComponent) this.resultSink;
        if (!((DismissOnceSupplier) this.context).getAsBoolean()) {
            return;
        }
        // status must be non-null; it is trimmed and compared ignoring case, so "
        // FAILED_LIMIT_CONTACT " matches.
        if ("failed_limit_contact".equalsIgnoreCase(status.trim())) {
            ActivityHelper.logCallPrecheckBlocked(analytics, "failed_limit_contact", null, null);
            AppDialogs.showFailedLimitContactDialog(currentActivity, (String) this.keyName);
            return;
        }
        String message = ActivityHelper.parseFailedVerificationType(status);
        if (message != null) {
            // The blocked reason is logged trimmed and lower-cased in US locale, so "Failed_X " is
            // logged as "failed_x".
            ActivityHelper.logCallPrecheckBlocked(analytics, status.trim().toLowerCase(Locale.US), null, null);
            ActivityHelper.showErrorDialog(currentActivity, message, false);
            return;
        }
        // A true result means the response was handled and no retry is needed.
        if (ActivityHelper.handleValidateCallResult(object, (String) this.keyName, (MultiTaskRunnable) this.callback, (DialogRunnable) this.cache, (Activity) this.activity, (AnalyticsComponent) this.resultSink, (DeferredAction2) this.dataHandler)) {
            return;
        }
        TaskRunnable retry = (TaskRunnable) this.retryAction;
        retry.run();
    }

    @Override
    public void onConnectionError(ServerRequestException error) {
        // Connection errors skip any parsing and go straight to the retry task once the gate
        // passes.
        if (!((DismissOnceSupplier) this.context).getAsBoolean()) {
            return;
        }
        TaskRunnable retry = (TaskRunnable) this.retryAction;
        retry.run();
    }
}
