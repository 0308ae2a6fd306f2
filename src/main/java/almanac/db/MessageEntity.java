/*
 * Plain data holder for one message row stored through MessageDao: a Long id, an Integer type,
 * action fields, a fire date kept as a string with an Integer fireDateWave, an alert body, a
 * Boolean flag and display texts icon, img, text1, text2 and title. Every field is a boxed type or
 * a String, so each may be null. There is no validation or derived state; getters and setters read
 * and write the fields directly.
 */
package almanac.db;

public class MessageEntity {
    private Long id;
    private Integer type;
    private String action;
    private String actionContent;
    /**
     * The date is held as text; nothing here parses or checks its format.
     */
    private String fireDate;
    private Integer fireDateWave;
    private String alertBody;
    /**
     * Boolean rather than boolean, so an unset flag is null and unboxing it in a condition would
     * throw.
     */
    private Boolean flag;
    private String icon;
    private String img;
    private String text1;
    private String text2;
    private String title;

    public MessageEntity() {}

    public String getAction() {
        return action;
    }

    public String getActionContent() {
        return actionContent;
    }

    public String getAlertBody() {
        return alertBody;
    }

    public Long getId(){
        return this.id;
    }

    public String getFireDate() {
        return fireDate;
    }

    public Integer getFireDateWave(){
        return fireDateWave;
    }

    public Boolean getFlag() {
        return flag;
    }

    public String getIcon() {
        return icon;
    }

    public String getImg() {
        return img;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public void setAlertBody(String alertBody) {
        this.alertBody = alertBody;
    }

    public void setId(Long id){
        this.id = id;
    }


    public void setFireDate(String fireDate) {
        this.fireDate = fireDate;
    }

    public void setFireDateWave(Integer fireDateWave){
        this.fireDateWave = fireDateWave;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Debug text labels the id as day= and writes field names in lowercase, such as
        // actioncontent; null fields print as the word null.
        return "Message{" +
                "day="+id+
                ", type=" + type +
                ", action='" + action + '\'' +
                ", actioncontent='" + actionContent + '\'' +
                ", firedate='" + fireDate + '\'' +
                ", firedatewave=" + fireDateWave +
                ", alertbody='" + alertBody + '\'' +
                ", flag=" + flag +
                ", icon='" + icon + '\'' +
                ", img='" + img + '\'' +
                ", text1='" + text1 + '\'' +
                ", text2='" + text2 + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Arguments follow column order; several neighbouring parameters are all String, so two
     * swapped arguments still compile and land in the wrong fields.
     */
    public MessageEntity(Long id, Integer type, String action, String actionContent, String fireDate,
            Integer fireDateWave, String alertBody, Boolean flag, String icon, String img, String text1, String text2,
            String title) {
        this.id = id;
        this.type = type;
        this.action = action;
        this.actionContent = actionContent;
        this.fireDate = fireDate;
        this.fireDateWave = fireDateWave;
        this.alertBody = alertBody;
        this.flag = flag;
        this.icon = icon;
        this.img = img;
        this.text1 = text1;
        this.text2 = text2;
        this.title = title;
    }
}
