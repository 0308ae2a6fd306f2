package event

/**
 * Posted when a home page is tapped again; key names the page (e.g. "key_almanac_fragment").
 */
class PageKeyEvent(val key: String?)
