/*
 * Part of the backend stand-in (see Backend): the widget servers.
 */
package backend;

final class WidgetApi {
    private WidgetApi() {
    }

    static void register(Backend b) {
    }
}
