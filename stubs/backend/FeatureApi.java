/*
 * Part of the backend stand-in (see Backend): the feature modules' servers (lingqian, dream, folklore, books, courses, VIP, wallpapers, records).
 */
package backend;

final class FeatureApi {
    private FeatureApi() {
    }

    static void register(Backend b) {
    }
}
