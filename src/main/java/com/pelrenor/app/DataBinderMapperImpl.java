/*
 * Registers the app's data binding mapper; its dependency list supplies the base-adapter and
 * signature-pad library mappers so the binding framework can consult them too.
 */
package com.pelrenor.app;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import t2.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper
{
  static
  {
    new SparseIntArray(1).put(R.layout.activity_verification_code_inbox, 1);
  }

  @Override
  public final List collectDependencies()
  {
    ArrayList result = new ArrayList(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }
}
