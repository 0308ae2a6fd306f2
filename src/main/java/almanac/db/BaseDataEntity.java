/*
 * Holds one key-value record with an id, an enabled flag and an extra string; DaoSession registers
 * it with BaseDataEntityDao, whose static helpers create and drop its table. All fields are boxed
 * types or Strings, so any of them may be null.
 */
package almanac.db;

public class BaseDataEntity {
    private Long id;
    private String key;
    private String value;
    private Boolean enabled;
    private String extra;

    public BaseDataEntity() {}

    public String getExtra(){
        return extra;
    }

    public Long getId(){
        return id;
    }

    public Boolean getEnabled(){
        return enabled;
    }
    public String getKey(){
        return key;
    }
    public String getValue(){
        return value;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }
    public void setId(Long id){
        this.id = id;
    }
    public void setEnabled(Boolean enabled)
    {
        this.enabled = enabled;
    }
    public void setKey(String key){
        this.key = key;
    }
    public void setValue(String value){
        this.value = value;
    }
    /**
     * Assigns every column in declaration order; the no-argument constructor leaves all five
     * fields null.
     */
    public BaseDataEntity(Long id, String key, String value, Boolean enabled, String extra) {
        this.id = id;
        this.key = key;
        this.value = value;
        this.enabled = enabled;
        this.extra = extra;
    }
}
