package entity;

/**
 * A saved date-picking result: the day (time, epoch ms), whether the matter was a yi or a ji, and
 * the result item and its matter as JSON.
 */
public class CollectEntity {
    private Long id;
    private Long time;
    private Boolean isYi;
    private String type;
    private String data;

    public CollectEntity() {
    }

    public CollectEntity(Long id, Long time, Boolean isYi, String type, String data) {
        this.id = id;
        this.time = time;
        this.isYi = isYi;
        this.type = type;
        this.data = data;
    }

    public Long getId() { return id; }

    public void setId(Long id) { this.id = id; }

    public Long getTime() { return time; }

    public void setTime(Long time) { this.time = time; }

    public Boolean getIsYi() { return isYi; }

    public void setIsYi(Boolean isYi) { this.isYi = isYi; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public String getData() { return data; }

    public void setData(String data) { this.data = data; }
}
