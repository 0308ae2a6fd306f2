package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;

/** A god of the qifutai as the pray server lists it: id, name, image, introduction and category (1 Dao, 2 Buddha). */
public class God implements Serializable {
    private Integer id;
    private String name;
    private String url;
    private String introduce;
    private int type;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
