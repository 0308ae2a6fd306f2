/*
 * Mutable holder for one day of progress entries, laid out as four fixed slots rather than a list,
 * so a day holds at most four entries. Each slot pairs typeN with contentN; the contents have
 * getters, while the types can only be set.
 */
package mmc.fortunetelling.pray.qifutai.modul;

/** One day of a wish's progress: up to four log entries (kind and text) of that day (create_time, seconds). */
public class WishPrayProgressData {
    private long create_time;
    /**
     * Slots that get no entry keep the default type 0 and a null content.
     */
    private int type0, type1, type2, type3;
    private String content0, content1, content2, content3;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setType0(int type0) {
        this.type0 = type0;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public String getContent0() {
        return content0;
    }

    public void setContent0(String content0) {
        this.content0 = content0;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getContent3() {
        return content3;
    }

    public void setContent3(String content3) {
        this.content3 = content3;
    }
}
