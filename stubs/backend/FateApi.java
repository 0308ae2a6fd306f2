/*
 * Part of the backend stand-in (see Backend): the bazi (fate) algorithm server and the archives.
 */
package backend;

final class FateApi {
    private FateApi() {
    }

    static void register(Backend b) {
    }
}
