package oms.mmc.fu.module.bean;

import java.io.Serializable;

/**
 * The name, address and date the user writes on a charm; drawn on the charm's wallpaper.
 */
public class UserLabel implements Serializable {
    public String name;
    public String addr;
    public String time;
}
