package mmc.fortunetelling.pray.qifutai.modul;

/** One entry of a wish's progress log as the pray server lists it: its kind, text and time (seconds). */
public class WishPrayProgress {
    private int type;
    private String content;
    private long create_time;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getCreate_time() {
        return create_time;
    }
}
