package config;

public class AppConfig {

    public static String appApiUrl = "https://appapi.fortune.example/v2/";
    public static String apiUrl = "https://api.fortune.example";
    public static String sandboxUrl = "http://sandbox-api.fortune.example";

    public static String formContentType = "application/x-www-form-urlencoded; charset=UTF-8";

    /**
     * Built once when the class loads, so later changes to appApiUrl do not reach this URL.
     */
    public static String prizeEditStatusUrl = appApiUrl + "Prize_editStatus";

    public static String payTypeKey = "newyear_pay_type";

}
