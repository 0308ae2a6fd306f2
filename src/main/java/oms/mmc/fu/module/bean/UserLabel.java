package oms.mmc.fu.module.bean;

import java.io.Serializable;

/**
 * The name, family member, address and date the user writes on a charm, with the captions shown
 * before them; drawn on the charm's wallpaper, a second person's label in [next].
 */
public class UserLabel implements Serializable {
    public String name;
    public String jiaRen;
    public String addr;
    public String time;
    public String labelName;
    public String labelAddr;
    public String labelTime;
    public UserLabel next;
}
