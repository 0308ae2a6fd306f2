/*
 * Marker interface extending ARouter's IProvider with no methods of its own.
 */
package app.mode;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ServiceProvider extends IProvider {


}
