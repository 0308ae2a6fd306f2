package callback;

import com.lzy.okgo.callback.StringCallback;

/** A StringCallback under the name the lamp and pray code uses. */
public abstract class StringResponseCallback extends StringCallback {
}
