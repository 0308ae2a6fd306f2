package galmerio.model;

/**
 * One row of the lamp group list: two groups side by side (the second may be a blank one).
 */
public class GroupLampList {
    private GroupLampModel groupLamp1;
    private GroupLampModel groupLamp2;

    public GroupLampModel getGroupLamp1() {
        return groupLamp1;
    }

    public void setGroupLamp1(GroupLampModel groupLamp1) {
        this.groupLamp1 = groupLamp1;
    }

    public GroupLampModel getGroupLamp2() {
        return groupLamp2;
    }

    public void setGroupLamp2(GroupLampModel groupLamp2) {
        this.groupLamp2 = groupLamp2;
    }
}
