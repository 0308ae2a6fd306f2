/*
 * Part of the backend stand-in (see Backend): the ziwei (elrevan) chart server, contacts and orders.
 */
package backend;

final class ZiweiApi {
    private ZiweiApi() {
    }

    static void register(Backend b) {
    }
}
