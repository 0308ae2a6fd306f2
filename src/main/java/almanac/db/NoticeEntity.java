/*
 * Data holder for a notice record stored through NoticeDao, with action, fire-date and alert
 * fields and no id field of its own. All six fields are boxed types or Strings and may be null;
 * accessors read and write them directly.
 */
package almanac.db;

public class NoticeEntity {

    private String action;
    private String actionContent;
    private String fireDate;
    private Integer fireDateWave;
    private String alertBody;
    private Boolean flag;

    public NoticeEntity() {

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

    public Integer getFireDateWave(){
        return fireDateWave;
    }

    public Boolean getFlag() {
        return flag;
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


    public void setFireDate(String fireDate) {
        this.fireDate = fireDate;
    }

    public void setFireDateWave(Integer fireDateWave){
        this.fireDateWave = fireDateWave;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }


    @Override
    public String toString() {
        // Includes all six fields, with string values in single quotes and nulls printed as null.
        return "Notice{" +
                "action='" + action + '\'' +
                ", actioncontent='" + actionContent + '\'' +
                ", firedate='" + fireDate + '\'' +
                ", firedatewave=" + fireDateWave +
                ", alertbody='" + alertBody + '\'' +
                ", flag=" + flag +
                '}';
    }

    /**
     * Parameter names are lowercase forms of the fields. The order is action, content, date, wave,
     * alert body, flag, and swapping two String arguments still compiles.
     */
    public NoticeEntity(String action, String actioncontent, String firedate, Integer firedatewave, String alertbody,
            Boolean flag) {
        this.action = action;
        this.actionContent = actioncontent;
        this.fireDate = firedate;
        this.fireDateWave = firedatewave;
        this.alertBody = alertbody;
        this.flag = flag;
    }
}
