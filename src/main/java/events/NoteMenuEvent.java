package events;

/**
 * Posted by the notes page on pads: whether the add menu shows for the page, the page's group and,
 * when hidden, the label of the page ("JIERI" or "SUBSCRIBER").
 */
public class NoteMenuEvent {
    public final boolean showMenu;
    public final int type;
    public final String label;

    public NoteMenuEvent(boolean showMenu, int type, String label) {
        this.showMenu = showMenu;
        this.type = type;
        this.label = label;
    }
}
