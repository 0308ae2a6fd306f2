/*
 * Gson model for one banner: @SerializedName maps JSON keys such as is_show and image_url onto
 * these fields, and @Expose includes each field when Gson is set to require it.
 */
package banner2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerItem {

    @SerializedName("is_show")
    @Expose
    public int show;//是否需要展示

    @SerializedName("title")
    @Expose
    public String title;//标题

    @SerializedName("title_zt")
    @Expose
    public String titleZt;

    @SerializedName("image_url")
    @Expose
    public String imageUrl;//图片地址

    @SerializedName("android_url")
    @Expose
    public String androidUrl;//android 端跳转地址

    @SerializedName("ios_url")
    @Expose
    public String iosUrl;//ios 端跳转地址
}
