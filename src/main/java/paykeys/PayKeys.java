package paykeys;

/**
 * Where the pay module gets the store's licence key for checking purchases. This build holds no
 * key, so the source yields an empty one and no purchase can be verified.
 */
public class PayKeys {
    public interface Source {
        String get();
    }

    public static final PayKeys holder = new PayKeys();

    public final Source source = new Source() {
        @Override
        public String get() {
            return "";
        }
    };
}
