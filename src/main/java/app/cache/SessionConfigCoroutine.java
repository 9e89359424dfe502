/*
 * Holds three coroutine bodies: variant 0 resets a z2.a_2 container, variant 1 tests a g1_2 value
 * against l0, and variant 2 logs a failed remote-config fetch. invoke first calls create, which
 * builds a fresh instance of the same variant holding the first argument in value. It then runs
 * invokeSuspend on that copy with Unit, so the receiver's own value is not read on that path.
 */
package app.cache;

import android.util.Log;

import gs.d_2;

import app.coroutines.i_2;

import app.offers.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import v2.g1_2;
import v2.l0;

/**
 * Three suspend lambdas sharing one class; the variant selects which body runs.
 */
public final class SessionConfigCoroutine
  extends i_2
  implements Function2
{
  public Object value;
  public final int variant;
  
  public SessionConfigCoroutine(int paramInt1, d_2 paramContinuation, int paramInt2)
  {
    super(paramInt1, paramContinuation);
    this.variant = paramInt2;
  }
  
  /**
   * Every branch passes 2 to the super constructor and copies this variant, so the new instance
   * runs the same body as this one.
   */
  @Override
  public final d_2 create(Object paramObject, d_2 paramContinuation)
  {
    switch (this.variant)
    {
    case 0:
    {
      SessionConfigCoroutine coroutine = new SessionConfigCoroutine(2, paramContinuation, 0);
      coroutine.value = paramObject;
      return coroutine;
    }
    case 1:
    {
      SessionConfigCoroutine coroutine = new SessionConfigCoroutine(2, paramContinuation, 1);
      coroutine.value = paramObject;
      return coroutine;
    }
    default:
    {
      SessionConfigCoroutine coroutine = new SessionConfigCoroutine(2, paramContinuation, 2);
      coroutine.value = paramObject;
      return coroutine;
    }
    }
  }
  
  @Override
  public final Object invoke(Object paramObject1, Object paramObject2)
  {
    switch (this.variant)
    {
    case 0:
      return ((SessionConfigCoroutine)create((z2.a_2)paramObject1, (d_2)paramObject2)).invokeSuspend(Unit.INSTANCE);
    case 1:
      return ((SessionConfigCoroutine)create((g1_2)paramObject1, (d_2)paramObject2)).invokeSuspend(Unit.INSTANCE);
    default:
      return ((SessionConfigCoroutine)create((String)paramObject1, (d_2)paramObject2)).invokeSuspend(Unit.INSTANCE);
    }
  }
  
  @Override
  public final Object invokeSuspend(Object paramObject)
  {
    switch (this.variant)
    {
    case 0:
    {
      z2.a_2 container = (z2.a_2)this.value;
      hs.a_2 suspended = hs.a_2.COROUTINE_SUSPENDED;
      h_2.l(paramObject);
      // The order is b() first and then clearing a; the result is always Unit.
      container.b();
      container.a.clear();
      return Unit.INSTANCE;
    }
    case 1:
    {
      hs.a_2 suspended = hs.a_2.COROUTINE_SUSPENDED;
      h_2.l(paramObject);
      // Returns a boxed Boolean: true when value is not an l0, false when it is.
      return !((g1_2)this.value instanceof l0);
    }
    default:
    {
      hs.a_2 suspended = hs.a_2.COROUTINE_SUSPENDED;
      h_2.l(paramObject);
      // Here value holds the error text passed to invoke, and logging is the only effect.
      Log.e("FirebaseSessions", "Error failed to fetch the remote configs: " + (String)this.value);
      return Unit.INSTANCE;
    }
    }
  }
}
