// Stand-in for the AndroidX data binding runtime (not served): the base adapters' mapper, which binds no layouts.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    @Override public ViewDataBinding getDataBinder(DataBindingComponent c, View v, int layoutId) { return null; }
    @Override public ViewDataBinding getDataBinder(DataBindingComponent c, View[] v, int layoutId) { return null; }
    @Override public int getLayoutId(String tag) { return 0; }
    @Override public String convertBrIdToString(int id) { return null; }
}
