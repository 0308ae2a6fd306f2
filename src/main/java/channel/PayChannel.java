package channel;

/** Pay channels of the orders. */
public class PayChannel {
    /** Orders paid on the web pay page: their details are a page at the order server. */
    public static final String DETAIL_CHANNEL = "web";
}
