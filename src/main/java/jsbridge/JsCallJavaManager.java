package jsbridge;

import oms.mmc.web.JsCallJavaBase;

/**
 * The bridge that the app hands to its web pages in place of the SDK's default one. This app
 * registers none, so pages get a JsCallJavaBase.
 */
public class JsCallJavaManager {
    private static final JsCallJavaManager INSTANCE = new JsCallJavaManager();

    private JsCallJavaBase jsCallJava;

    public static JsCallJavaManager getInstance() {
        return INSTANCE;
    }

    public JsCallJavaBase getJsCallJava() {
        return jsCallJava;
    }
}
