/*
 * Part of the backend stand-in (see Backend): the calendar, notes, weather and city servers.
 */
package backend;

final class CalendarApi {
    private CalendarApi() {
    }

    static void register(Backend b) {
    }
}
