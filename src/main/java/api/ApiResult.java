package api;

/**
 * A pray-server reply: its status (1 is success; -50 marks a reply that could not be read), the
 * error code, and the data and content text.
 */
public class ApiResult {
    public static final int STATUS_SUCCESS = 1;

    private int status;
    private int code;
    private String data;
    private String content;

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
