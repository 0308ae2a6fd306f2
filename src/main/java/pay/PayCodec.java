package pay;

/**
 * Reply text of the lamp hall's lists (the lamp list body, group names). The encoding the real
 * service puts on them is not reproduced here: the backend this app is pointed at serves plain
 * text, which decode hands on as it is (null stays null).
 */
public final class PayCodec {
    private PayCodec() {
    }

    public static String decode(String text) {
        return text;
    }
}
