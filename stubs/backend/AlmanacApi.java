/*
 * Part of the backend stand-in (see Backend): the almanac, festival, zeri and compass servers.
 */
package backend;

final class AlmanacApi {
    private AlmanacApi() {
    }

    static void register(Backend b) {
    }
}
