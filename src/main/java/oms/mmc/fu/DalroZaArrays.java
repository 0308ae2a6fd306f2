package oms.mmc.fu;

/**
 * The description array of each charm type, indexed by type - 1; each array is indexed by the
 * charm's id. The texts themselves are not in the project (fy_dalroza_desc holds blank entries).
 */
public class DalroZaArrays {
    public static final int[] descArrayIds = {
            R.array.fy_dalroza_desc, R.array.fy_dalroza_desc, R.array.fy_dalroza_desc, R.array.fy_dalroza_desc,
            R.array.fy_dalroza_desc, R.array.fy_dalroza_desc, R.array.fy_dalroza_desc
    };

    /** The same arrays under the name the double fu widget uses. */
    public static final int[] descriptions = descArrayIds;
}
