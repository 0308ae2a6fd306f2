package oms.mmc.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the maker's pay SDK controller. No payment service is reached: no order is ever
 * paid, and the controller only holds the screen and the callback it was given.
 */
public class MMCPayController {

    /** Results of an order, from the pay screen and from the order server. */
    public interface PayCallback {
        void onSuccessOrder(String orderId, String productId, String serverId, ServiceContent serviceContent);

        void onFailureOrder(String orderId, String productId, String serverId, ServiceContent serviceContent);

        void onCancelOrder(String orderId, String productId, String serverId, ServiceContent serviceContent);

        void onPaySuccessed(String orderId, String productId, ServiceContent serviceContent);

        void onPayFailture(String orderId, String productId, ServiceContent serviceContent);

        void onPayCancel(String orderId, String productId, ServiceContent serviceContent);
    }

    /** The order's service description: a version and its JSON content. */
    public static class ServiceContent implements Parcelable {
        private final int version;
        private final String content;

        public ServiceContent(int version, String content) {
            this.version = version;
            this.content = content;
        }

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(version);
            dest.writeString(content);
        }

        public static final Creator<ServiceContent> CREATOR = new Creator<ServiceContent>() {
            @Override
            public ServiceContent createFromParcel(Parcel in) {
                return new ServiceContent(in.readInt(), in.readString());
            }

            @Override
            public ServiceContent[] newArray(int size) {
                return new ServiceContent[size];
            }
        };
    }

    private Activity activity;
    private PayCallback callback;

    public MMCPayController(Activity activity, PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** No pay screen is ever started, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        activity = null;
        callback = null;
    }
}
