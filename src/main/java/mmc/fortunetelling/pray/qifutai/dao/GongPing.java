package mmc.fortunetelling.pray.qifutai.dao;

import java.io.Serializable;

/**
 * An offering (gongping) of the pray server: id, name, image, its kind (subclassification) and,
 * for a package, the JSON list of the offerings in it.
 */
public class GongPing implements Serializable {
    private Integer id;
    private String name;
    private String url;
    private Integer subclassification;
    private String packages_list;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public Integer getSubclassification() {
        return subclassification;
    }

    public String getPackages_list() {
        return packages_list;
    }
}
