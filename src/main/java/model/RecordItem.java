package model;

/** A record the user keeps for a day of a year in the almanac's year view. Loaded by app.almanac.data.AlmanacDataLoader. */
public class RecordItem {
}
