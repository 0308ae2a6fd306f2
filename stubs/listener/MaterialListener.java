// Stand-in for the cesuan lib's material callback (not served): told when an entry's material is opened.
package listener;

import android.app.Activity;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

public interface MaterialListener {
    void onMaterial(Activity activity, CeSuanEntity.MaterialBean materialBean);
}
