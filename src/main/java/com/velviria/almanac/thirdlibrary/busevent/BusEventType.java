package com.velviria.almanac.thirdlibrary.busevent;

/** An event posted on the app's event bus, told apart by its type. */
public class BusEventType {

    public enum EventType {
        /** The home ad is cached and its dialog may be shown. */
        SHOW_HOME_DIALOG_INFO
    }

    private final EventType type;

    public BusEventType(EventType type) {
        this.type = type;
    }

    public EventType getType() {
        return type;
    }
}
