/*
 * Control for a task that can be started and cancelled.
 */
package download;

public interface Cancelable {
    void start();
    void cancel();
}
