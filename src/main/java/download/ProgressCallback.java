/*
 * Reports a download's total size, start, progress value, pause, resume with bytes already
 * downloaded, and finish.
 */
package download;

public interface ProgressCallback {
    void onTotalSize(long totalSize);
    void onStart();
    void onProgress(float progress);
    void onPause();
    void onResume(long hasDownLoadSize);
    void onFinish();
}
