package androidx.databinding;

/**
 * The app-level mapper (normally written by the data-binding compiler): the app module's mapper and
 * all it depends on. While the app module's mapper is not in the build, the module mappers it names
 * are added one by one, each as soon as it is in the build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  private static final String APP_MAPPER = "oms.mmc.app.almanac.copy.gm.nl.DataBinderMapperImpl";
  private static final String[] MODULE_MAPPERS = {
    "androidx.databinding.library.baseAdapters.DataBinderMapperImpl",
    "com.velviria.almanac.almanac.DataBinderMapperImpl",
    "com.velviria.almanac.base.DataBinderMapperImpl",
    "com.velviria.almanac.fate.DataBinderMapperImpl",
    "com.velviria.almanac.feature.DataBinderMapperImpl",
    "com.velviria.almanac.main.DataBinderMapperImpl",
    "com.velviria.almanac.modelnterface.DataBinderMapperImpl",
    "com.velviria.almanac.note.DataBinderMapperImpl",
    "com.velviria.almanac.perpetualcalendar.DataBinderMapperImpl",
    "com.velviria.almanac.qifu.DataBinderMapperImpl",
    "com.velviria.almanac.settings.DataBinderMapperImpl",
    "com.velviria.almanac.shengxiao.DataBinderMapperImpl",
    "com.velviria.almanac.torranix.DataBinderMapperImpl",
    "com.velviria.almanac.user.DataBinderMapperImpl",
    "com.velviria.almanac.weather.DataBinderMapperImpl",
    "com.velviria.almanac.widget.DataBinderMapperImpl",
    "oms.mmc.fast.DataBinderMapperImpl",
    "oms.mmc.fast.multitype.DataBinderMapperImpl",
    "oms.mmc.fastdialog.DataBinderMapperImpl",
    "oms.mmc.fortunetelling.fate.elrevan2014.library.DataBinderMapperImpl",
    "oms.mmc.fortunetelling.fate.ziweicore.DataBinderMapperImpl",
    "oms.mmc.fortunetelling.independent.base.DataBinderMapperImpl",
    "oms.mmc.fu.DataBinderMapperImpl",
  };

  DataBinderMapperImpl() {
    DataBinderMapper app = load(APP_MAPPER);
    if (app != null) {
      addMapper(app);
      return;
    }
    for (String name : MODULE_MAPPERS) {
      DataBinderMapper mapper = load(name);
      if (mapper != null) addMapper(mapper);
    }
  }

  private static DataBinderMapper load(String name) {
    try {
      return (DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException | LinkageError e) {
      return null;
    }
  }
}
