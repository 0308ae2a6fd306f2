/*
 * Gson model of one ad entry. Each public field maps to the JSON key of the same name, and @Expose
 * keeps it when Gson filters on exposed fields.
 */
package model.ad;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdItem {

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("img")
    @Expose
    public String img;
    @SerializedName("url")
    @Expose
    public String url;

    @SerializedName("flag")
    @Expose
    public int flag;



}
