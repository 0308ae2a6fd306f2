package paycallback;

/** A screen that hosts a page's payment and takes its result (see io.PayResultListener). */
public interface PayCallbackHost {
}
