/*
 * Part of the backend stand-in (see Backend): the shengxiao, star-sign and torranix servers.
 */
package backend;

final class ShengxiaoApi {
    private ShengxiaoApi() {
    }

    static void register(Backend b) {
    }
}
