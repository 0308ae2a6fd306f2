/*
 * A plain row of the card cache that DyCacheManager inserts, updates and queries; every field is
 * boxed, so each value, the id included, can be null, and the class holds no logic of its own.
 */
package dbentity;

/** One cached text (a card's data) under its key, with when it was saved (epoch ms). */
public class DyCache {
    private Long id;
    private String key;
    private String value;
    private Long time;

    public DyCache() {
    }

    /**
     * Sets all four columns at once, in table order.
     */
    public DyCache(Long id, String key, String value, Long time) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.time = time;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}
