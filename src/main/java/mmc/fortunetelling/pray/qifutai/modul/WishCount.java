package mmc.fortunetelling.pray.qifutai.modul;

/** What a fulfilled wish's praying came to: the days, the offerings made (flowers, fruit, incense, tips), the merit and the user's thanks. */
public class WishCount {
    private int total_days;
    private int continue_days;
    private int flower;
    private int fruit;
    private int burn;
    private int tip;
    private int adward;
    private String content;

    public int getTotal_days() {
        return total_days;
    }

    public int getContinue_days() {
        return continue_days;
    }

    public int getFlower() {
        return flower;
    }

    public int getFruit() {
        return fruit;
    }

    public int getBurn() {
        return burn;
    }

    public int getTip() {
        return tip;
    }

    public int getAdward() {
        return adward;
    }

    public String getContent() {
        return content;
    }
}
