/*
 * Subclass of BasePayDialog that only exposes a shared static table of six floats.
 */
package com.talvavan.elrevan.lib.system.pay.dialog;

public class PayDialogSizes extends BasePayDialog {
    public static  final  float[] sizes = new float[]{88F,88F,69.9F,108F,79.9F,239F};
}
