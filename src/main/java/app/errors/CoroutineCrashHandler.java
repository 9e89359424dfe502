/*
 * Coroutine exception handler that forwards an exception to the platform's uncaught-exception
 * pre-handler on API 26 and 27 only. It finds that handler through a static method on Thread by
 * reflection. The lookup runs on the first call, and its result, null included, is cached in
 * _preHandler for later calls. On other API levels it does nothing.
 */
package app.errors;

import android.os.Build;

import app.coroutines.ExceptionHandler;
import app.coroutines.ExceptionHandlerKey;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineCrashHandler extends AbstractCoroutineContextElement implements ExceptionHandler {

    // Holds "this" until the reflective lookup has run, then the looked-up method or null.
    private volatile Object _preHandler = this;

    public CoroutineCrashHandler() {
        // Registering under ExceptionHandlerKey makes this element the one a coroutine context
        // returns for that key.
        super(ExceptionHandlerKey.INSTANCE);
    }

    // On API 26-27 the exception is also passed to the platform's uncaught-exception pre-handler.
    @Override
    public final void handleException(final CoroutineContext context, final Throwable e) throws IllegalAccessException,
            InvocationTargetException {
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object unsafeInvocation = _preHandler;
            if (unsafeInvocation == this) {
                Method method;
                try {
                    Method handleReflectively = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // The method is kept only if it is public and static, because it is invoked
                    // below with a null receiver.
                    method = (handleReflectively != null && Modifier.isPublic(handleReflectively.getModifiers()) && Modifier.isStatic(handleReflectively.getModifiers())) ? handleReflectively : null;
                } catch (Throwable ex) {
                    method = null;
                }
                // Caching null as well means a failed lookup is not repeated on later calls.
                _preHandler = method;
                unsafeInvocation = method;
            }
            Method preHandlerMethod = (Method) unsafeInvocation;
            Object uncaughtExceptionHandler = null;
            if (preHandlerMethod != null) {
                uncaughtExceptionHandler = preHandlerMethod.invoke(null, new Object[0]);
            }
            Thread.UncaughtExceptionHandler preHandler = null;
            // instanceof is false for null, so a missing method and a null return both skip the
            // call.
            if (uncaughtExceptionHandler instanceof Thread.UncaughtExceptionHandler) {
                preHandler = (Thread.UncaughtExceptionHandler) uncaughtExceptionHandler;
            }
            if (preHandler != null) {
                preHandler.uncaughtException(Thread.currentThread(), e);
            }
        }
    }
}
