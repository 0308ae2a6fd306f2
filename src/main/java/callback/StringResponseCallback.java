package callback;

/** A StringCallback under the name the lamp and pray code uses. */
public abstract class StringResponseCallback extends StringCallback {
}
