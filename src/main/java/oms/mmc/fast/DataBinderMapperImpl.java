/*
 * Turns views and tags into bindings for one layout. A static table maps the layout id to an
 * internal number. getDataBinder checks the root view's tag before building
 * BaseDataBindingLayoutBindingImpl, and getLayoutId maps a tag back to the layout id.
 * collectDependencies adds the base adapters mapper so its layouts resolve too.
 */
package oms.mmc.fast;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fast.databinding.BaseDataBindingLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this module's one data-binding layout, base_data_binding_layout, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASEDATABINDINGLAYOUT = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_data_binding_layout, LAYOUT_BASEDATABINDINGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an id not in the table, so any layout other than
    // base_data_binding_layout falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The root of the layout must carry this exact tag; a view with no tag or a different tag
      // makes the call throw.
      if ("layout/base_data_binding_layout_0".equals(tag)) {
        return new BaseDataBindingLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for base_data_binding_layout is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This mapper builds no binding from several root views; the answer is always null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/base_data_binding_layout_0".equals(tag) ? R.layout.base_data_binding_layout : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
