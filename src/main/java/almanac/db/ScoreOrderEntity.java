/*
 * Data holder for one score order row stored through ScoreOrderDao: a row id, the owning user id,
 * a content string, an order id string and an Integer status. Every field is nullable and
 * accessors do no checks.
 */
package almanac.db;

public class ScoreOrderEntity {
    private Long id;
    private Long userId;
    private String content;
    private String orderId;
    private Integer status;

    public ScoreOrderEntity() {

    }

    public String getContent() {
        return content;
    }

    public Long getId() {
        return id;
    }

    public String getOrderId() {

        return orderId;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getUserId() {
        return userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Long userId) {

        this.userId = userId;
    }

    @Override
    public String toString() {
        return "ScoreOrder{" + "id=" + id + ", userid=" + userId + ", content='" + content + '\'' + ", orderid='"
                + orderId + '\'' + ", status=" + status + '}';
    }

    /**
     * Parameters map in order to id, userId, content, orderId and status; id and userid are both
     * Long, so swapping them compiles.
     */
    public ScoreOrderEntity(Long id, Long userid, String content, String orderid, Integer status) {
        this.id = id;
        this.userId = userid;
        this.content = content;
        this.orderId = orderid;
        this.status = status;
    }
}
