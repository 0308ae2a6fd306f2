package events;

/**
 * Posted on the event bus to the notes page: positions below 3 select that tab, 3 asks for the add
 * screen of the tab now shown.
 */
public class NoteTabEvent {
    public final int position;

    public NoteTabEvent(int position) {
        this.position = position;
    }
}
