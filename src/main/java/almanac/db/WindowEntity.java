/*
 * Data holder for a window record stored through WindowDao. It carries the same action, fire-date,
 * alert and flag fields as NoticeEntity, plus icon, img, text1, text2 and title. Like NoticeEntity
 * it has no id field, while MessageEntity has these same fields plus an id and a type. All fields
 * are boxed types or Strings, so each may be null, and accessors copy values in and out without
 * checks.
 */
package almanac.db;

public class WindowEntity {
    private String action;
    private String actionContent;
    /**
     * The fire date is kept as raw text; fireDateWave is a separate Integer, and nothing here
     * combines the two.
     */
    private String fireDate;
    private Integer fireDateWave;
    private String alertBody;
    /**
     * Boolean wrapper that is null when unset, so callers unboxing it must check for null first.
     */
    private Boolean flag;
    private String icon;
    private String img;
    private String text1;
    private String text2;
    private String title;

    public WindowEntity() {

    }

    public String getAction() {
        return action;
    }

    public String getActionContent() {
        return actionContent;
    }

    public String getAlertBody() {
        return alertBody;
    }

    public String getFireDate() {
        return fireDate;
    }

    public Integer getFireDateWave() {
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

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionContent(String actionContent) {
        this.actionContent = actionContent;
    }

    public void setAlertBody(String alertBody) {
        this.alertBody = alertBody;
    }

    public void setFireDate(String fireDate){
        this.fireDate = fireDate;
    }

    public void setFireDateWave(Integer fireDateWave) {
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

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting strings and writing nulls as null.
        return "Window{" + "action='" + action + '\'' + ", actioncontent='" + actionContent + '\'' + ", firedate='"
                + fireDate + '\'' + ", firedatewave=" + fireDateWave + ", alertbody='" + alertBody + '\'' + ", flag="
                + flag + ", icon='" + icon + '\'' + ", img='" + img + '\'' + ", text1='" + text1 + '\'' + ", text2='"
                + text2 + '\'' + ", title='" + title + '\'' + '}';
    }

    /**
     * Eleven parameters in field order; nine of them are String, so argument position alone ties
     * each value to its field.
     */
    public WindowEntity(String action, String actionContent, String fireDate, Integer fireDateWave, String alertBody,
            Boolean flag, String icon, String img, String text1, String text2, String title) {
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
