package cache;

import com.lzy.okgo.request.base.Request;

/** A cache policy for one request that decides by itself when the request's cached answer is too old. */
public abstract class ExpirableCachePolicy<T> {
    protected final Request<T, ? extends Request> request;

    public ExpirableCachePolicy(Request<T, ? extends Request> request) {
        this.request = request;
    }

    /** Times in ms; localExpire is the request's own cache time. */
    public abstract boolean isCacheExpired(long cacheTime, long localExpire, long nowTime);
}
