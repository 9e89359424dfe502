/*
 * Runs one deferred action per instance. The constructors store an integer kind with a target and
 * an argument, and run() switches on kind, casts both objects to the types that case expects, and
 * performs the work. Most cases forward to one call, while others update view-model state,
 * complete a future, persist crash metadata, or process a whole RTSP message from a server. The
 * casts depend on kind, so whoever creates an instance must pair each kind with matching target
 * and argument types, or run() throws ClassCastException. Some cases post further tasks to a
 * Handler, so one task can schedule the next, as kind 12 does with kind 13.
 */
package app.dispatch5;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import util.IndexStorageInfo;
import app.camera.Tracker;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.media.Cj;
import com.inmobi.media.D1;
import com.inmobi.media.Fc;
import com.inmobi.media.J2;
import com.inmobi.media.Tj;
import com.pelrenor.app.db.ContactEventHandler;
import com.pelrenor.app.db.DispatchWrapper;
import com.pelrenor.app.db.ReminderWrapper;
import com.pelrenor.app.feature_call.DialPadNew;
import com.pelrenor.app.feature_check_in.ui.CheckIn;
import com.pelrenor.app.feature_sms.NewMessageNew;
import com.pelrenor.app.feature_verify_code_upgrade.VerificationUpgradeActivity;
import com.pelrenor.app.models.MobileNumber;
import com.pelrenor.app.models.AddonProduct;
import com.pelrenor.app.models.UserInfo;
import com.pelrenor.app.views.TrackableActivity;
import com.pelrenor.app.views.CallEndedTask;
import com.vungle.ads.internal.persistence.FilePreferences;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.regex.Matcher;

import app.ads2.AdWaterfallManager;

import app.callbacks.AnalyticsLogger;
import app.callbacks.AnalyticsEvent;

import async.TaskExecutor;

import app.esim.PendingInstall;
import app.esim.EsimInstaller;
import billing.PlanEvent;
import app.esim.PlanViewModel;
import app.esim.InstallResult;

import callbacks.ValueReceiver;

import app.checkin.CheckInCloseTask;

import common.ConnectionState;
import app.callbacks5.ActionDispatcher;

import completion.PurchaseCallback;

import contacts.ContactsHelper;

import crash.ContactFilter;
import crash.CrashController;
import crash.ErrorDispatcher;

import crashdata.EventMetadata;
import crashdata.KeyValueUtils;
import crashdata.MetadataStore;

import data.ContactLookup;
import app.rates.PackageRepository;

import dialer.NumbersViewModel;

import exchange.RtspExchange;

import futures.ResultFuture;

import headers.HeaderBuilder;

import image.ImageController;

import kotlin.jvm.functions.Function0;

import playback.SessionCallback;

import products.DataSub;

import app.verification.ManagedNumber;

import app.cache2.TaskDispatcher;

import reporting.ReportHolder;

import rtsp.RtspRange;
import rtsp.RtpInfoParser;
import rtsp.RtspSessionParser;
import rtsp.RtspKeepAlive;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.RtspRequestInfo;
import rtsp.RtspUtils;

import org.json.JSONObject;

import collect.ArrayImmutableList;
import collect.ArrayImmutableMap;
import collect.HeaderMultimap;
import collect.ImmutableList;
import collect.ImmutableListBuilder;

import screen.ScreenEvent;
import screen.ScreenMessage;
import screen.ScreenViewModel;

import session.SessionHeader;

import support.ResultConsumer;

import tasks.TaskRunnable;

import text.LineJoiner;

import threading.ThreadSource;

import work.ValueSource;

import worker.BackgroundWorkers;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind},
 * on a target object and an argument.
 */
public final class DispatchTask implements Runnable
{
    /**
     * Selects the switch case in run(). Each value from 0 through 28 has its own case, and any
     * other value, negative ones included, falls to the default case.
     */
    public final int kind;
    /**
     * Object the chosen case acts on. Its runtime type must match the cast in that case, and most
     * cases dereference it, so a null target usually fails with NullPointerException.
     */
    public final Object target;
    /**
     * Second input for the chosen case, such as a value, a callback, a list or an exception. Its
     * required type also depends on kind.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them, so a mismatched kind, target or argument is
     * only detected when run() casts them.
     */
    public DispatchTask(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Shortcut constructor fixed to kind 10: run() then records the exception as a non-fatal event
     * through the dispatcher's crash controller, with an empty attribute map.
     */
    public DispatchTask(ErrorDispatcher checkout, Exception exception) {
        kind = 10;
        Map map = Collections.EMPTY_MAP;
        target = checkout;
        argument = exception;
    }

    /**
     * Runs on whatever thread calls it. Every case ends in break or return, so each call performs
     * at most one action, and an exception thrown by a case, other than those caught inside it,
     * escapes to the caller.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        switch (kind)
        {
            case 0:
            {
                // Kind 0 calls the callable on the current thread and completes the future taken
                // from the argument's wrapper. It sets either the returned value or the thrown
                // exception, so anything waiting on the future is released in both outcomes.
                Callable callable = (Callable) this.target;
                ResultFuture completer = (ResultFuture) ((DispatchWrapper) argument).target;
                try
                {
                    completer.set(callable.call());
                }
                catch (Exception e)
                {
                    completer.setException(e);
                }
                break;
            }
            case 1:
            {
                // Kind 1 ends a loading phase on the owning screen view model. It clears the busy
                // flag and the loading value before emitting the message event, so observers see
                // loading stop together with the message.
                ConnectionState connectionState = (ConnectionState) this.target;
                String urlMessage = (String) argument;
                ScreenViewModel presenter = (ScreenViewModel) connectionState.owner;
                presenter.busy = false;
                presenter.loading.setValue(Boolean.FALSE);
                presenter.events.setValue(new ScreenEvent(new ScreenMessage(urlMessage, false)));
                break;
            }
            case 2:
                // Kinds 2 and 3 pass the target and argument straight to static helpers, so both
                // must already have the helper's parameter types.
                com.vungle.ads.internal.load.c_2.a((com.vungle.ads.internal.load.i_2) this.target,
                        (com.vungle.ads.internal.model.b) argument);
                break;
            case 3:
                com.vungle.ads.internal.load.k_2.a((com.vungle.ads.internal.load.l_2) this.target, (Throwable) argument);
                break;
            case 4:
            {
                // Kind 4 clears the controller's pending flag first and then shows the image URI,
                // so the flag is already false while show() runs.
                ImageController holder = (ImageController) this.target;
                Uri imageUri = (Uri) argument;
                holder.pending = false;
                holder.show(imageUri);
                break;
            }
            case 5:
            {
                // Handles an RTSP message: either a response to a pending request,
                // or a request from the server, which is answered with 405.
                ConnectionState connectionState2 = (ConnectionState) this.target;
                // The argument holds one message as text lines. The first line is a status or
                // request line, header lines follow up to the first empty line, and the remaining
                // lines form the body. For example, the lines "RTSP/1.0 200 OK", "CSeq: 3", "" and
                // "v=0" would give status 200, CSeq 3 and the body "v=0".
                ImmutableList lines = (ImmutableList) argument;
                // Empty header map passed with each DESCRIBE request that this case sends.
                ArrayImmutableMap emptyHeaders = ArrayImmutableMap.EMPTY;
                RtspClient client = (RtspClient) connectionState2.owner;
                // getClass() here only forces a NullPointerException when the connection state has
                // no owner, so the failure happens before any fields are read.
                client.getClass();
                RtspExchange exchange = client.exchange;
                SparseArray pendingRequests = client.pendingRequests;
                Matcher matcher = RtspUtils.STATUS_LINE.matcher((CharSequence) lines.get(0));
                // A first line that matches the status-line pattern marks a response. Any other
                // first line is handled as a request coming from the server.
                boolean isResponse = matcher.matches();
                if (isResponse)
                {
                    // group(1) is read from a matcher whose match has just succeeded.
                    // checkArgument rejects the message if that match fails.
                    matcher = RtspUtils.STATUS_LINE.matcher((CharSequence) lines.get(0));
                    Tracker.checkArgument(matcher.matches());
                    String group = matcher.group(1);
                    group.getClass();
                    // The status code is parsed from the first capture group. A non-numeric value
                    // throws NumberFormatException here, outside the try block below.
                    int statusCode = Integer.parseInt(group);
                    // indexOf("") finds the blank line that separates the headers from the body.
                    // It returns -1 when no blank line exists, and checkArgument then rejects the
                    // message.
                    int firstEmptyLineIndex = lines.indexOf("");
                    Tracker.checkArgument(firstEmptyLineIndex > 0);
                    List<String> headerLines = lines.subList(1, firstEmptyLineIndex);
                    HeaderBuilder headersBuilder = new HeaderBuilder(17);
                    headersBuilder.addAll(headerLines);
                    RtspHeaders headers = new RtspHeaders(headersBuilder);
                    LineJoiner rtspMessageUtil = new LineJoiner(RtspUtils.LINE_SEPARATOR);
                    List<String> messageBodyVector = lines.subList(firstEmptyLineIndex + 1, lines.size());
                    // The body lines are joined back with the RTSP line separator, so a multi-line
                    // session description reaches the parser as a single string.
                    String messageBody = rtspMessageUtil.join(messageBodyVector);
                    // CSeq links this response to the request sent under the same sequence number.
                    // A missing CSeq header makes getClass() throw NullPointerException.
                    String field2 = headers.get("CSeq");
                    field2.getClass();
                    int cseq = Integer.parseInt(field2);
                    SessionCallback listener = client.listener;
                    // A response whose CSeq has no pending request is dropped with no action. A
                    // matched request is removed before handling, so a repeated response with the
                    // same CSeq finds nothing and is ignored.
                    RtspRequestInfo request = (RtspRequestInfo) pendingRequests.get(cseq);
                    if (request != null)
                    {
                        pendingRequests.remove(cseq);
                        int method = request.method;
                        try
                        {
                            // ParserException and IllegalArgumentException from any status branch
                            // are caught below and reported through the client as a playback
                            // exception, so they do not escape run().
                            switch (statusCode)
                            {
                                case 200:
                                    // For status 200, the method of the pending request decides
                                    // the follow-up. Methods 1, 3, 7, 8, 9, 11 and 12 need
                                    // nothing. Any other method throws IllegalStateException,
                                    // which the catch below does not cover.
                                    switch (method)
                                    {
                                        case 1:
                                        case 3:
                                            break;
                                        case 2:
                                            // Method 2, which the error text below identifies as
                                            // DESCRIBE, wraps the response headers and the parsed
                                            // session description in a new ConnectionState and
                                            // passes it to onDescribed.
                                            connectionState2.onDescribed(
                                                    new ConnectionState(headers, RtspSessionParser.parse(messageBody), false, 9));
                                            break;
                                        case 4:
                                            // Method 4 reads the Public header, which lists the
                                            // method numbers the server accepts.
                                            ImmutableList methodsSet = ImmutableList.copyOf(RtspUtils.parsePublicMethods(headers.get("Public")));
                                            // When a keep-alive runnable already exists, run()
                                            // returns here, and no DESCRIBE request is sent.
                                            if (client.keepAlive != null)
                                            {
                                                return;
                                            }
                                            // An empty Public list counts as no restriction, so
                                            // DESCRIBE is still sent. Only a non-empty list that
                                            // lacks method 2 is reported as a session error. For
                                            // example, [4, 2] leads to a DESCRIBE request, while
                                            // [4, 5] leads to the error.
                                            if (!methodsSet.isEmpty() && !methodsSet.contains(2))
                                            {
                                                listener.onSessionError("DESCRIBE not supported.", null);
                                            }
                                            else
                                            {
                                                Uri requestUri = client.uri;
                                                // The DESCRIBE request goes to the client's current
                                                // URI with its current session id and no extra
                                                // headers.
                                                exchange.sendRequest(exchange.buildRequest(2, client.sessionId, emptyHeaders, requestUri));
                                            }
                                            break;
                                        case 5:
                                            connectionState2.onAcknowledged();
                                            break;
                                        case 6:
                                            // Method 6: when the Range header is absent,
                                            // RtspRange.DEFAULT is used.
                                            String rangeHeader = headers.get("Range");
                                            RtspRange range = rangeHeader == null ? RtspRange.DEFAULT : RtspRange.parse(rangeHeader);
                                            ArrayImmutableList timingParameterList;
                                            // An RTP-Info header that is absent or fails to parse
                                            // gives an empty timing list, so playback still
                                            // starts, just without per-track timing.
                                            try
                                            {
                                                String rtpInfoHeader = headers.get("RTP-Info");
                                                if (rtpInfoHeader == null)
                                                {
                                                    timingParameterList = ArrayImmutableList.EMPTY;
                                                }
                                                else
                                                {
                                                    timingParameterList = RtpInfoParser.parse(client.uri, rtpInfoHeader);
                                                }
                                            }
                                            catch (ParserException e)
                                            {
                                                timingParameterList = ArrayImmutableList.EMPTY;
                                            }
                                            ImmutableList timingList = ImmutableList.copyOf(timingParameterList);
                                            int i = client.state;
                                            // Playback start is accepted only from state 1 or 2,
                                            // and checkState throws in any other state. The client
                                            // then moves to state 2.
                                            Tracker.checkState(i == 1 || i == 2);
                                            client.state = 2;
                                            // The keep-alive runnable is created only once per
                                            // client. Its first run is posted 30,000 ms later on
                                            // its own handler, and the started flag prevents a
                                            // second post.
                                            if (client.keepAlive == null)
                                            {
                                                RtspKeepAlive keepAliveRunnable = new RtspKeepAlive(client);
                                                client.keepAlive = keepAliveRunnable;
                                                if (!keepAliveRunnable.started)
                                                {
                                                    keepAliveRunnable.started = true;
                                                    Handler myHandler = keepAliveRunnable.handler;
                                                    myHandler.postDelayed(keepAliveRunnable, 30_000);
                                                }
                                            }
                                            // The seek position is reset to Long.MIN_VALUE + 1.
                                            // The listener is then given the range start,
                                            // converted through IndexStorageInfo.toMicros,
                                            // together with the timing list.
                                            client.seekPositionUs = -9223372036854775807L;
                                            long timeUs = IndexStorageInfo.toMicros(range.startTimeMs);
                                            client.playbackListener.onPlaybackStarted(timeUs, timingList);
                                            break;
                                        case 8:
                                        case 12:
                                        case 9:
                                            break;
                                        case 7:
                                            break;
                                        case 10:
                                            String sessionString = headers.get("Session");
                                            String transportString = headers.get("Transport");
                                            // Method 10 requires both the Session and Transport
                                            // headers. If either is missing, a ParserException is
                                            // thrown, and the catch below reports it as a playback
                                            // exception.
                                            if (sessionString == null || transportString == null)
                                            {
                                                throw ParserException.b("Missing mandatory session or transport header", null);
                                            }
                                            SessionHeader sessionInfo = RtspUtils.parseSession(sessionString);
                                            int state3 = client.state;
                                            // State -1 fails checkState. Otherwise the client
                                            // moves to state 1 and stores the session id from the
                                            // Session header before continueSetup() runs, so the
                                            // next step already uses the new id.
                                            Tracker.checkState(state3 != -1);
                                            client.state = 1;
                                            client.sessionId = sessionInfo.id;
                                            client.continueSetup();
                                            break;
                                        case 11:
                                            break;
                                        default:
                                            throw new IllegalStateException();
                                    }
                                    break;
                                case 461:
                                    // Status 461 builds a message such as "<method name> 461". The
                                    // request's own Transport header must be present, or
                                    // getClass() throws NullPointerException. For method 10
                                    // without "TCP" in that header, a UDP-transport exception is
                                    // reported, and otherwise a general playback exception.
                                    String errorMessage1 = RtspUtils.methodName(method) + " " + statusCode;
                                    String transport = request.headers.get("Transport");
                                    transport.getClass();
                                    if (method == 10 && !transport.contains("TCP"))
                                    {
                                        Exception e2 = new RtspMediaSource.RtspUdpUnsupportedTransportException(errorMessage1);
                                        RtspClient.reportError(client, e2);
                                    }
                                    else
                                    {
                                        RtspMediaSource.RtspPlaybackException rtspPlaybackException = new RtspMediaSource.RtspPlaybackException(errorMessage1);
                                        RtspClient.reportError(client, rtspPlaybackException);
                                    }
                                    break;
                                case 401:
                                    // Status 401 triggers one retry, but only when credentials are
                                    // set and no retry has happened yet. In every other case the
                                    // status is reported as a playback exception.
                                    if (client.credentials != null && !client.authRetried)
                                    {
                                        // Each WWW-Authenticate value is parsed in order, and the
                                        // loop stops at the first value with scheme 2. If no value
                                        // has scheme 2, the last parsed value stays in authInfo.
                                        // An empty list throws ParserException.
                                        ImmutableList authenticateHeaders = headers.values.get(RtspHeaders.normalizeName("WWW-Authenticate"));
                                        if (authenticateHeaders.isEmpty())
                                        {
                                            throw ParserException.b("Missing WWW-Authenticate header in a 401 response.", null);
                                        }
                                        for (int i = 0; i < authenticateHeaders.size(); i++)
                                        {
                                            client.authInfo = RtspUtils.parseAuthHeader((String) authenticateHeaders.get(i));
                                            if (client.authInfo.scheme == 2)
                                            {
                                                break;
                                            }
                                        }
                                        // exchange.resend() runs, and authRetried is set, so a
                                        // second 401 response falls through to the error report
                                        // instead of retrying again.
                                        exchange.resend();
                                        client.authRetried = true;
                                        break;
                                    }
                                    String errorMessage3 = RtspUtils.methodName(method) + " " + statusCode;
                                    RtspClient.reportError(client, new RtspMediaSource.RtspPlaybackException(errorMessage3));
                                    break;
                                case 301:
                                case 302:
                                    // Statuses 301 and 302 reset the client state to 0 unless it
                                    // is -1. A DESCRIBE request is then sent to the Location URI,
                                    // with the stored URI and credentials taken from that
                                    // location.
                                    if (client.state != -1)
                                    {
                                        client.state = 0;
                                    }
                                    String location = headers.get("Location");
                                    // When a redirect has no Location header, a session error is
                                    // reported and no request is sent.
                                    if (location == null)
                                    {
                                        listener.onSessionError("Redirection without new location.", null);
                                    }
                                    else
                                    {
                                        Uri newUri = Uri.parse(location);
                                        client.uri = RtspUtils.stripUserInfo(newUri);
                                        client.credentials = RtspUtils.parseCredentials(newUri);
                                        Uri requestUri = client.uri;
                                        exchange.sendRequest(exchange.buildRequest(2, client.sessionId, emptyHeaders, requestUri));
                                    }
                                    break;
                                default:
                                    // Any other status, such as 404 or 500, is reported as a
                                    // playback exception with a message such as "<method name>
                                    // 404".
                                    String errorMessage2 = RtspUtils.methodName(method) + " " + statusCode;
                                    RtspMediaSource.RtspPlaybackException exception = new RtspMediaSource.RtspPlaybackException(errorMessage2);
                                    RtspClient.reportError(client, exception);
                            }
                        }
                        catch (ParserException | IllegalArgumentException e)
                        {
                            // Parser and argument failures from any branch above are wrapped in a
                            // playback exception and reported through the same client error path.
                            RtspMediaSource.RtspPlaybackException exception = new RtspMediaSource.RtspPlaybackException(e);
                            RtspClient.reportError(client, exception);
                        }
                    }
                }
                else
                {
                    List<String > headerLines;
                    // A message that is not a response must match the request-line pattern, or
                    // checkArgument throws. Groups 1 and 2 hold the method name and the URI, and
                    // getClass() throws NullPointerException if either group is missing.
                    matcher = RtspUtils.REQUEST_LINE.matcher((CharSequence) lines.get(0));
                    Tracker.checkArgument(matcher.matches());
                    String methodName = matcher.group(1);
                    methodName.getClass();
                    RtspUtils.parseMethod(methodName);
                    String uriString = matcher.group(2);
                    uriString.getClass();
                    Uri.parse(uriString);
                    // Headers and body are split at the first blank line, using the same rule as
                    // for responses. A request with no blank line fails checkArgument.
                    int firstEmptyLineIndex = lines.indexOf("");
                    Tracker.checkArgument(firstEmptyLineIndex > 0);
                    headerLines = lines.subList(1, firstEmptyLineIndex);
                    HeaderBuilder builder = new HeaderBuilder(17);
                    builder.addAll(headerLines);
                    RtspHeaders requestHeaders = new RtspHeaders(builder);
                    List<String> bodyLines = lines.subList(firstEmptyLineIndex + 1, lines.size());
                    new LineJoiner(RtspUtils.LINE_SEPARATOR).join(bodyLines);
                    String field1 = requestHeaders.get("CSeq");
                    field1.getClass();
                    // The server's CSeq is echoed in the reply headers, together with the client's
                    // user agent and session id.
                    int cseq = Integer.parseInt(field1);
                    RtspClient client2 = (RtspClient) exchange.extra;
                    HeaderBuilder rtspHeaderBuilder = new HeaderBuilder(client2.userAgent, client2.sessionId, cseq);
                    RtspHeaders rtspHeaders = new RtspHeaders(rtspHeaderBuilder);
                    // Every server request is answered with status 405 and an empty body.
                    RtspExchange rtspResponse = new RtspExchange(405, rtspHeaders, "", 12);
                    RtspHeaders responseHeaders = (RtspHeaders) rtspResponse.content;
                    int responseCode = rtspResponse.number;
                    // The reply must carry a CSeq header, or checkArgument throws before anything
                    // is sent.
                    Tracker.checkArgument(responseHeaders.get("CSeq") != null);
                    ImmutableListBuilder responseBuilder = new ImmutableListBuilder(4);

                    String reasonPhrase;
                    // Maps the status to its reason phrase. With the fixed code 405, the phrase is
                    // "Method Not Allowed". A code missing from the table throws
                    // IllegalArgumentException.
                    switch (responseCode)
                    {
                        case 200:
                            reasonPhrase = "OK";
                            break;
                        case 301:
                            reasonPhrase = "Move Permanently";
                            break;
                        case 302:
                            reasonPhrase = "Move Temporarily";
                            break;
                        case 400:
                            reasonPhrase = "Bad Request";
                            break;
                        case 401:
                            reasonPhrase = "Unauthorized";
                            break;
                        case 404:
                            reasonPhrase = "Not Found";
                            break;
                        case 405:
                            reasonPhrase = "Method Not Allowed";
                            break;
                        case 454:
                            reasonPhrase = "Session Not Found";
                            break;
                        case 455:
                            reasonPhrase = "Method Not Valid In This State";
                            break;
                        case 456:
                            reasonPhrase = "Header Field Not Valid";
                            break;
                        case 457:
                            reasonPhrase = "Invalid Range";
                            break;
                        case 461:
                            reasonPhrase = "Unsupported Transport";
                            break;
                        case 500:
                            reasonPhrase = "Internal Server Error";
                            break;
                        case 505:
                            reasonPhrase = "RTSP Version Not Supported";
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                    int sdkVersion = IndexStorageInfo.sdkVersion;
                    // Locale.US keeps the number in the status line independent of the device
                    // locale. For this reply the line reads "RTSP/1.0 405 Method Not Allowed".
                    responseBuilder.add(String.format(Locale.US, "RTSP/1.0 %d %s", responseCode, reasonPhrase));
                    HeaderMultimap headersMap = responseHeaders.values;
                    // Each header value gets its own "Name: value" line, so a header with two
                    // values produces two lines, in the order the multimap holds them.
                    Iterator<String> fieldNames = headersMap.map.keySet().newIterator();
                    while (fieldNames.hasNext())
                    {
                        String headerName = fieldNames.next();
                        ImmutableList headerValues = headersMap.get(headerName);
                        for (int j = 0; j < headerValues.size(); j++)
                        {
                            responseBuilder.add(String.format(Locale.US, "%s: %s", headerName, headerValues.get(j)));
                        }
                    }
                    // A blank line ends the headers, and the body follows it. Here the body is the
                    // empty string, so the reply ends with two empty lines.
                    responseBuilder.add("");
                    responseBuilder.add((String) rtspResponse.extra);
                    ArrayImmutableList responseLines = responseBuilder.build();
                    client2.connection.sendLines(responseLines);
                    int n = exchange.number;
                    cseq++;
                    // The exchange's sequence counter is raised past the server's CSeq and never
                    // lowered. With a counter of 5 and an incoming CSeq of 7, it becomes 8. With
                    // an incoming CSeq of 2, it stays 5.
                    exchange.number = Math.max(n, cseq);
                }
                break;
            }
            case 7:
                // Kind 7 passes the activity and the add-on product to the activity's static
                // confirmation method.
                VerificationUpgradeActivity.confirmPromotionPurchase((VerificationUpgradeActivity) this.target, (AddonProduct) argument);
                break;
            case 8:
                ((CrashController) this.target).setEntry((String) argument, Boolean.FALSE);
                break;
            case 9:
            {
                ErrorDispatcher dispatcher = (ErrorDispatcher) this.target;
                String name = (String) argument;
                // Kind 9 stores the name in the report metadata after KeyValueUtils.truncate with
                // a limit of 1024. A disk write is queued only when that value differs from the
                // one already stored.
                ReportHolder metadata = dispatcher.controller.metadata;
                metadata.getClass();
                int MAX_ATTRIBUTE_SIZE = 1024;
                String truncated = KeyValueUtils.truncate(MAX_ATTRIBUTE_SIZE, name);
                // The compare and set run under a lock on the reference, so two concurrent tasks
                // cannot both see the old value. An equal value, including two nulls, returns at
                // once with no write.
                synchronized (metadata.valueRef)
                {
                    String name2 = (String) ((AtomicMarkableReference) metadata.valueRef).getReference();
                    if ((truncated != null) ? truncated.equals(name2) : (name2 == null))
                    {
                        return;
                    }
                    ((AtomicMarkableReference) metadata.valueRef).set(truncated, true);
                }
                // The write task is submitted to the disk worker after the lock is released, so
                // the lock is not held during the submit.
                BackgroundWorkers crashlyticsLifecycleEvents = (BackgroundWorkers) metadata.workers;
                TaskRunnable task = new TaskRunnable(metadata, 18);
                crashlyticsLifecycleEvents.diskWorker.submit(task);
                break;
            }
            case 12:
            {
                // Kind 12 loads numbers for the dial pad on the current thread. It then posts the
                // map to the view model's handler as kind 13. On IOException, it logs the
                // exception and posts a TaskRunnable to the same handler instead. A null lookup
                // throws NullPointerException through getClass().
                NumbersViewModel checkout = (NumbersViewModel) this.target;
                DialPadNew resultDialPad = (DialPadNew) argument;
                Handler myHandler = checkout.handler;
                try
                {
                    checkout.lookup.getClass();
                    HashMap resultMap = ContactLookup.loadNumbers(resultDialPad);
                    myHandler.post(new DispatchTask(13, checkout, resultMap));
                }
                catch (IOException e)
                {
                    AnalyticsLogger.getInstance().logException(e);
                    myHandler.post(new TaskRunnable(checkout, 13));
                }
                break;
            }
            case 13:
            {
                NumbersViewModel checkoutParent = (NumbersViewModel) this.target;
                HashMap numbersMap = (HashMap) argument;
                // The map is cleared and refilled in place rather than replaced. hasNumbers is
                // derived afterwards, so an empty result sets it to false and publishes false to
                // hasNumbersState.
                checkoutParent.numbers.clear();
                checkoutParent.numbers.putAll(numbersMap);
                checkoutParent.hasNumbers = !checkoutParent.numbers.isEmpty();
                checkoutParent.hasNumbersState.setValue(checkoutParent.hasNumbers);
                break;
            }
            case 14:
                // Kind 14 only logs the cache key suffix and the saved JSON. Nothing is stored
                // here.
                AnalyticsLogger.log("VerifyCodeUpgradeRepository.cacheSave complete: key=verify_code_upgrade_iaps_" + (String) this.target + ", local saved value=" + ((JSONObject) argument));
                break;
            case 15:
            {
                File file = (File) this.target;
                HashMap map = (HashMap) argument;
                // Kind 15 hands the file and the map to a static helper of the file-preferences
                // class.
                FilePreferences.a(file, map);
                break;
            }
            case 16:
            {
                PendingInstall pendingRequest = (PendingInstall) this.target;
                ActionDispatcher timeoutEvent = (ActionDispatcher) argument;
                // Kind 16 acts only while the install is still registered under its operation id,
                // so a timeout arriving after the entry is gone does nothing. Otherwise the
                // pending entry is cancelled, and a "timeout" result for the order is passed to
                // the dispatcher.
                ConcurrentHashMap pending = EsimInstaller.pendingInstalls;
                String transactionId = pendingRequest.operationId;
                PendingInstall closingTransaction = (PendingInstall) pending.get(transactionId);
                if (closingTransaction != null)
                {
                    EsimInstaller.cancelPending(transactionId);
                    InstallResult timeoutResponse = new InstallResult(pendingRequest.orderId, "timeout", false, false);
                    timeoutEvent.updateEsimSelection(timeoutResponse);
                }
                break;
            }
            case 17:
            {
                PlanViewModel context = (PlanViewModel) this.target;
                String sku = (String) argument;
                // Kind 17 resolves a plan for the SKU. It first searches the plans the view model
                // holds, matching on key and skipping null entries, then falls back to the
                // repository. A null or empty SKU, no match, or a null dispatcher posts a
                // PlanEvent with code 3 instead of starting a purchase.
                DataSub plan = null;
                if (sku != null && !sku.isEmpty())
                {
                    List<DataSub> matchedPlan = (List<DataSub>) context.plans.getValue();
                    if (matchedPlan != null)
                    {
                        for (DataSub aPlan : matchedPlan)
                        {
                            if (aPlan != null && sku.equals(aPlan.key))
                            {
                                plan = aPlan;
                                break;
                            }
                        }
                    }
                    if (plan == null)
                    {
                        PackageRepository userInfo = context.repository;
                        if (userInfo != null)
                        {
                            // The repository is cast to UserInfo, so a repository of any other
                            // type throws ClassCastException at this point.
                            plan = ((UserInfo) userInfo).findMatchingAccount(sku);
                        }
                    }
                }
                if (plan != null && context.dispatcher != null)
                {
                    TaskDispatcher purchasePlanCallback = (TaskDispatcher) context.dispatcher;
                    if (purchasePlanCallback != null)
                    {
                        PurchaseCallback callback = new PurchaseCallback(context, plan, false, 2);
                        // A new TaskDispatcher, built from the existing one and the repository,
                        // loads the plan's product details. The PurchaseCallback holds the view
                        // model and the chosen plan.
                        new TaskDispatcher(28, purchasePlanCallback, context.repository).loadProductDetails(plan, callback);
                    }
                }
                else
                {
                    context.events.postValue(new PlanEvent(3, null, null, null));
                }
                break;
            }
            case 18:
                com.vungle.ads.internal.platform.c_2.a((com.vungle.ads.internal.platform.c_2) this.target, (ResultConsumer) argument);
                break;
            case 10: {
                // Kind 10 records the throwable as a non-fatal event with an empty attribute map.
                // The thread recorded is the one running this task, which need not be the thread
                // that threw.
                ErrorDispatcher errorDispatcher = (ErrorDispatcher) this.target;
                Map parameter = Collections.EMPTY_MAP;
                Throwable myThrowable = (Throwable) argument;
                Thread myThread = Thread.currentThread();
                CrashController exceptionHandler = errorDispatcher.controller;
                exceptionHandler.getClass();
                long myTimestamp = System.currentTimeMillis();
                ContactFilter contactFilter = exceptionHandler.uncaughtHandler;
                // Nothing is written while the uncaught-exception filter reports that it is
                // handling a crash.
                if (contactFilter == null || !contactFilter.handling.get()) {
                    // The timestamp is kept in whole seconds by integer division. For example,
                    // 12,345 ms becomes 12.
                    long myTimestampSeconds = myTimestamp / 1000;
                    String currentSessionId = exceptionHandler.currentSessionId();
                    // Without an open session, only a warning is logged and the throwable is
                    // dropped.
                    if (currentSessionId == null) {
                        Log.w("FirebaseCrashlytics", "Tried to write a non-fatal exception while no session was open.", null);
                    } else {
                        EventMetadata customAttributes = new EventMetadata(currentSessionId, myTimestampSeconds, parameter);
                        ReportHolder crashlyticsController = exceptionHandler.reportWriter;
                        crashlyticsController.getClass();
                        String logMessage = ("Persisting non-fatal event for session ".concat(currentSessionId));
                        // The verbose message is written only when that level is enabled for the
                        // tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", logMessage, null);
                        }
                        crashlyticsController.persistNonFatal(myThrowable, myThread, "error", customAttributes, false);
                    }
                }

                break;
            }
            case 11:
            {
                ReminderWrapper wrapper = (ReminderWrapper) this.target;
                CallEndedTask callEndedTask = (CallEndedTask) argument;
                // Kind 11 passes the call-ended task to the reminder wrapper with false as its
                // first argument.
                wrapper.handleCallEnded(false, callEndedTask);
                break;
            }
            case 19:
            {
                ValueSource source = (ValueSource) this.target;
                ValueReceiver adapter = (ValueReceiver) argument;
                // Kind 19 reads the value from the source on the thread running this task and
                // hands it straight to the receiver.
                adapter.accept(source.get());
                break;
            }
            case 20:
            {
                ReportHolder holder = (ReportHolder) this.target;
                List<String> roles = (List<String>) argument;
                ((MetadataStore) holder.store).write((String) holder.sessionKey, roles);
                break;
            }
            case 21:
            {
                InMobiBanner inMobiBanner = (InMobiBanner) this.target;
                Function0 stringGenerator = (Function0) argument;
                InMobiBanner.a(inMobiBanner, stringGenerator);
                break;
            }
            case 22:
            {
                CheckIn checkIn = (CheckIn) this.target;
                TrackableActivity trackableActivity = (TrackableActivity) argument;
                int stateCode = CheckIn.placeholder;
                // Kind 22 logs the watch-ad action under the check-in screen. It then asks the
                // shared ad manager to show a rewarded ad on the given activity, with two close
                // tasks for the check-in, built with 1 and 2.
                AnalyticsLogger.getInstance().logEventWithLabel(checkIn.getScreen(), AnalyticsEvent.userAction, "dialog_check_in_completed_watch_ad");
                AdWaterfallManager adManager = AdWaterfallManager.getInstance();
                CheckInCloseTask firstCallback = new CheckInCloseTask(checkIn, 1);
                CheckInCloseTask secondCallback = new CheckInCloseTask(checkIn, 2);
                adManager.showRewardedAd(trackableActivity, firstCallback, secondCallback, null);
                break;
            }
            case 27:
                Cj.a((Tj) this.target, (Bitmap) argument);
                break;
            case 28:
                D1.a((Context) this.target, (D1) argument);
                break;
            case 23:
            {
                File file2 = (File) this.target;
                String string = (String) argument;
                com.vungle.ads.internal.session.b.a(file2, string);
                break;
            }
            case 24:
            {
                ContactEventHandler handler = (ContactEventHandler) this.target;
                String contact = (String) argument;
                ContactsHelper helper = (ContactsHelper) handler.contactsHelper;
                // Kind 24 does work only for the message "CONTACT_SAVED", and every other message
                // is ignored. The static recipient number from the new-message screen is
                // normalized and handed, with the helper's content resolver, to a task that the
                // executor runs on its thread source.
                if ("CONTACT_SAVED".equals(contact)) {
                    String normalizedPhoneNumber = MobileNumber.normalize(NewMessageNew.recipientNumber);
                    TaskExecutor executor = new TaskExecutor(24);
                    ThreadSource threadSource = new ThreadSource(27);
                    ContentResolver contentResolver = (ContentResolver) helper.contentResolver;
                    executor.execute(threadSource, new com.facebook.internal.z(6, contentResolver, normalizedPhoneNumber), new com.unity3d.ads.adplayer.b(helper, 16));
                    break;
                }
                break;
            }
            case 25:
            {
                // Kind 25 only reads the exception message when the handler has a contacts helper,
                // and it changes no state.
                ContactEventHandler handler = (ContactEventHandler) this.target;
                Exception e = (Exception) argument;
                ContactsHelper helper = (ContactsHelper) handler.contactsHelper;
                if (helper != null) {
                    e.getMessage();
                }
                break;
            }
            case 26:
            {
                com.vungle.ads.internal.ui.view.n_2 presenter = (com.vungle.ads.internal.ui.view.n_2) this.target;
                String string = (String) argument;
                com.vungle.ads.internal.ui.z.a(presenter, string);
                break;
            }
            case 6:
            {
                // Kind 6 receives the user's number list for the upgrade screen. The generic cast
                // is unchecked, so only the ArrayList type is verified here.
                VerificationUpgradeActivity activity = (VerificationUpgradeActivity) target;
                ArrayList<ManagedNumber> productsList = (ArrayList<ManagedNumber>) argument;

                ArrayList<ManagedNumber> iapProducts = activity.userSubscriptions;
                // The number list is refilled in place. The first number is selected only when
                // nothing is selected yet and the list is not empty.
                iapProducts.clear();
                iapProducts.addAll(productsList);
                if (TextUtils.isEmpty(activity.verifyCodeNumber) && !iapProducts.isEmpty()) {
                    activity.verifyCodeNumber = iapProducts.get(0).number;
                }
                // The selected number's details are refreshed before the button is updated, so the
                // views read the new list.
                activity.refreshNumberParameters();
                activity.updateUpgradeButton();
                break;
            }
            default:
                // Any kind without its own case is sent to this forwarding call, so a wrong kind
                // surfaces here as a ClassCastException.
                Fc.a((J2) this.target, (Fc) argument);
                break;
        }
    }
}
