package cesuan.talvavan.com.lib.model;

/** A cesuan (fortune test) entry of the lib's lists; its material is the promotion it carries. */
public class CeSuanEntity {

    /** The material (promotion) an entry hands to a {@code listener.MaterialListener}. */
    public static class MaterialBean {
    }
}
