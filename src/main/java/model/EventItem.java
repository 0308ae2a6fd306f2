package model;

/** An event of a year in the almanac's year view. Loaded by app.almanac.data.AlmanacDataLoader. */
public class EventItem {
}
