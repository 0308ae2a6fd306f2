/*
 * Marker interface that extends ARouter's IProvider without adding methods.
 */
package app.mode;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ModuleProvider extends IProvider {

}
