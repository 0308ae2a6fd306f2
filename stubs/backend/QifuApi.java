/*
 * Part of the backend stand-in (see Backend): the qifu, qifutai (pray) and lamp (galmerio) servers.
 */
package backend;

final class QifuApi {
    private QifuApi() {
    }

    static void register(Backend b) {
    }
}
