package callback;

import com.lzy.okgo.callback.StringCallback;

/** Callback of a fortune (运势) request: the reply text, for the caller to read. */
public abstract class YunshiCallback extends StringCallback {
}
