/*
 * Vertical linear layout manager whose vertical scrolling can be switched off by a public flag. It
 * has predictive item animations disabled, and it logs and reports an index error during layout
 * instead of letting it propagate.
 */
package com.pelrenor.app.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AnalyticsLogger;

public class MyLinearLayoutManager extends LinearLayoutManager
{
  public boolean scrollEnabled = true;

  public MyLinearLayoutManager()
  {
    // Vertical, not reversed; LinearLayoutManager does not use the context.
    super(null, RecyclerView.VERTICAL, false);
  }

  @Override
  public final boolean supportsPredictiveItemAnimations()
  {
    return false;
  }

  @Override
  public final boolean canScrollVertically()
  {
    // Clearing scrollEnabled stops vertical scrolling even where the base manager would allow it.
    return (this.scrollEnabled && super.canScrollVertically());
  }

  @Override
  public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
  {
    try
    {
      super.onLayoutChildren(recycler, state);
      return;
    }
    catch (IndexOutOfBoundsException ex)
    {
      AnalyticsLogger.getInstance().logTriple("MyLinearLayoutManager", "onLayoutChildren", "index out of bound");
      AnalyticsLogger.getInstance().reportError(ex);
    }
  }

  public MyLinearLayoutManager(Context context, AttributeSet set, int defStyleAttr, int defStyleRes)
  {
    super(context, set, defStyleAttr, defStyleRes);
  }
}
