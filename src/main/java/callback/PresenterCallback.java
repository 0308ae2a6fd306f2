package callback;

/** What a list presenter tells its controller: ready, paused, resumed, the list's end reached. */
public abstract class PresenterCallback {
    public void onReady() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onReachBottom() {
    }
}
