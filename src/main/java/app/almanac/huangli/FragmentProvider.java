/*
 * Declares an ARouter provider that builds a Fragment from caller-supplied arguments.
 */
package app.almanac.huangli;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FragmentProvider extends IProvider {

    Fragment createFragment(Object... objects);
}
