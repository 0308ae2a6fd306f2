package model;

/** What a share sends beside its text: a title, a link and a picture. */
public class ShareContent {
    public String title;
    public String url;
    public String imageUrl;
}
