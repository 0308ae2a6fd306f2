/*
 * Wraps one ARouter Postcard, built for the path when route() is called. Each with* call puts an
 * extra on that same postcard and returns this builder, so calls chain; go() or start() then
 * navigates with every extra set so far.
 */
package routing;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;

/**
 * A route path with its extras, started through ARouter.
 */
public final class RouteBuilder {

    /**
     * Kept for the builder's whole life, so extras added after a navigation stay on the same
     * postcard.
     */
    private final Postcard postcard;

    private RouteBuilder(String path) {
        postcard = ARouter.getInstance().build(path);
    }

    public static RouteBuilder route(String path) {
        return new RouteBuilder(path);
    }

    public RouteBuilder withString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    public RouteBuilder withInt(String key, int value) {
        postcard.withInt(key, value);
        return this;
    }

    public RouteBuilder withLong(String key, long value) {
        postcard.withLong(key, value);
        return this;
    }

    public RouteBuilder withBoolean(String key, boolean value) {
        postcard.withBoolean(key, value);
        return this;
    }

    public RouteBuilder withSerializable(String key, Serializable value) {
        postcard.withSerializable(key, value);
        return this;
    }

    /** Starts the route from the application context. */
    public void go() {
        postcard.navigation();
    }

    public void start(Context context) {
        // A null context is not an Activity, so it takes the else branch; both branches hand the
        // context to the postcard's navigation.
        if (context instanceof Activity) {
            postcard.navigation((Activity) context);
        } else {
            postcard.navigation(context);
        }
    }
}
