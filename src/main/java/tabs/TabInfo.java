package tabs;

import android.os.Bundle;

/** One page of a tabbed pager: its title, the fragment class it shows and that fragment's arguments. */
public class TabInfo {
    public final String title;
    public final Class<?> fragmentClass;
    public final Bundle args;

    public TabInfo(String title, Class<?> fragmentClass, Bundle args) {
        this.title = title;
        this.fragmentClass = fragmentClass;
        this.args = args;
    }
}
