package entity;

/**
 * A row of the temporary schedule table of app.dao.DaoMaster (table "RI_CHENG_TEMP_ENTITY").
 */
public class RiChengTempEntity {
    private Long id;

    public RiChengTempEntity() {
    }

    public RiChengTempEntity(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
