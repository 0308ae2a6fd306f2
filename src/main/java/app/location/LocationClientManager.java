/*
 * Wraps one application-wide location client, looked up once from the application's service
 * registry under a fixed key. It forwards listener, cache and location-request calls to that
 * client. The singleton is created lazily with double-checked locking on the application context,
 * and construction throws if no client is registered. Callers register a listener and request an
 * update through this manager, and the wrapped client delivers the results.
 */
package app.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import callback.LocationCallback;

import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;

import oms.mmc.app.MMCApplication;

/**
 * 定位客户端
 * <p>
 * 该管理类主要为了动态加载Location服务，根据服务配置提供适合自己的定位客户端实现。
 */
public class LocationClientManager implements ILocationClient {

    private ILocationClient client;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, so the first
     * getInstance call must run on a thread that has a Looper. It handles only TIMEOUT, passing a
     * null location to the LocationCallback carried in msg.obj, and ignores other results.
     */
    private Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ILocationClient.RESULT resultCases = ILocationClient.RESULT.valueOf(msg.what);
            if (resultCases == ILocationClient.RESULT.TIMEOUT) {
                LocationCallback callback = (LocationCallback) msg.obj;
                if (callback != null) {
                    callback.onLocationResult(null, resultCases);
                }
            }
        }
    };

    private static volatile LocationClientManager instance;
    private static volatile int[] LOCK = new int[0];

    public static LocationClientManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // The application context is stored instead of the caller's context, so the
                    // singleton never holds an Activity.
                    instance = new LocationClientManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private LocationClientManager(Context context) {
        // The client is resolved from the key alc_key_lbs_client, and a missing registration fails
        // fast here rather than on the first request.
        this.client = (ILocationClient) MMCApplication.from(context).getService(context, "alc_key_lbs_client");
        if (this.client == null) {
            throw new IllegalArgumentException("You must define the Location verison helper.");
        }
        // The wrapped client is configured only here; this class's own onConfigClient does
        // nothing, so later calls to it have no effect.
        this.client.onConfigClient(context);
    }

    @Override
    public void addLocationListener(LocationCallback l) {
        this.client.addLocationListener(l);
    }

    @Override
    public void onConfigClient(Context context) {
    }

    /**
     * 请求定位信息。并添加自定义监听器监听返回结果。
     *
     * @param context Context
     * @param l       自定义Location回调
     */
    public void requestLocationWithListener(Context context, LocationCallback l) {
        // The listener is added before the request so that a quick result reaches it; it is not
        // removed here.
        this.client.addLocationListener(l);
        requestLocationUpdate(context);
    }

    @Override
    public ILocation getCachedLocation() {
        return this.client.getCachedLocation();
    }

    @Override
    public ILocation getLastKnownLocation(Context context) {
        return this.client.getLastKnownLocation(context);
    }

    @Override
    public boolean isCached() {
        return this.client.isCached();
    }

    @Override
    public void removeLocationListener(LocationCallback l) {
        this.client.removeLocationListener(l);
    }

    @Override
    public void requestLocationUpdate(Context context) {
        System.out.print("alc requestLocationUpdate: go go go !!!");
        this.client.requestLocationUpdate(context);
    }
}
