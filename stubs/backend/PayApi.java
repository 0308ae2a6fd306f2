/*
 * Part of the backend stand-in (see Backend): the pay-side servers (coupons, config, score) and the ad blocks.
 */
package backend;

final class PayApi {
    private PayApi() {
    }

    static void register(Backend b) {
    }
}
