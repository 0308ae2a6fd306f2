package callback;

/** A ResponseCallback under the name the pan and widget code uses. */
public abstract class JsonCallback<T> extends ResponseCallback<T> {
}
