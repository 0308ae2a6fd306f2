/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): the script object a page reaches as
 * MMCWKEventClient (the SDK's second page interface); its calls go to the same bridge.
 */
package oms.mmc.web;

public class MMCJsCallJavaV2 extends MMCJsCallJava {

    public MMCJsCallJavaV2(JsCallJavaBase jsCallJava) {
        super(jsCallJava);
    }
}
