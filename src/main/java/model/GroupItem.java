package model;

/** A group heading of the almanac's year view (a month or a season). Loaded by app.almanac.data.AlmanacDataLoader. */
public class GroupItem {
}
