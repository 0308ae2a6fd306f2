/*
 * Implements MaterialListener with an empty onMaterial, so every material callback is ignored.
 */
package material;

import android.app.Activity;

import cesuan.talvavan.com.lib.model.CeSuanEntity;

import listener.MaterialListener;

public class MaterialHandler implements MaterialListener {

    @Override
    public void onMaterial(Activity activity, CeSuanEntity.MaterialBean materialBean) {
    }

}
