/*
 * Asks added mappers in order, first hit wins; unlike the data-binding runtime, it loads no
 * feature-module mappers by name when all miss.
 */
package androidx.databinding;

import android.view.View;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Stand-in for the data-binding runtime's MergedDataBinderMapper: asks each module mapper and its dependencies in turn. */
public class MergedDataBinderMapper extends DataBinderMapper {
  private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
  private final List<DataBinderMapper> mMappers = new ArrayList<>();

  public void addMapper(DataBinderMapper mapper) {
    if (mExistingMappers.add(mapper.getClass())) {
      mMappers.add(mapper);
      for (DataBinderMapper dependency : mapper.collectDependencies()) addMapper(dependency);
    }
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
    for (DataBinderMapper m : mMappers) { ViewDataBinding b = m.getDataBinder(c, view, layoutId); if (b != null) return b; }
    return null;
  }

  @Override public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
    for (DataBinderMapper m : mMappers) { ViewDataBinding b = m.getDataBinder(c, views, layoutId); if (b != null) return b; }
    return null;
  }

  @Override public int getLayoutId(String tag) {
    for (DataBinderMapper m : mMappers) { int id = m.getLayoutId(tag); if (id != 0) return id; }
    return 0;
  }

  @Override public String convertBrIdToString(int id) {
    for (DataBinderMapper m : mMappers) { String s = m.convertBrIdToString(id); if (s != null) return s; }
    return null;
  }
}
