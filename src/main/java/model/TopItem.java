package model;

/** An entry pinned at the top of the almanac's year view. Loaded by app.almanac.data.AlmanacDataLoader. */
public class TopItem {
}
