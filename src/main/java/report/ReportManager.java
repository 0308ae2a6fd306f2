package report;

import android.app.Activity;

/**
 * Stand-in for the pay SDK's order report to the maker's pay server. No pay server is reached and
 * no order is ever paid here, so every report answers with an error.
 */
public class ReportManager {
    public interface ReportCallback {
        void onSuccess(ReportResult result);

        void onError(String message);
    }

    /** The pay server's answer to a report. */
    public static class ReportResult {
        public String orderId;
        public boolean paid;
    }

    public static void report(Activity activity, String productId, String serverId, Object extra, ReportCallback callback) {
        if (callback != null) callback.onError("no pay server");
    }
}
