/*
 * Loads three string arrays from resources and computes a group of four indexes spaced around a
 * 12-position cycle for a given index.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.content.Context;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;

public class ElrevanStarNames {
    private final int TYPE_LU = 0;
    private final int TYPE_QUAN = 1;
    private final int TYPE_KE = 2;
    private final int TYPE_JI = 3;
    int[] slots = new int[4];
    private Context context;
    String[] sihuaTypeNames;
    String[] otherStarNames;
    String[] yueStarNames;
    private int branch;

    public ElrevanStarNames(Context context) {
        this.context = context;
        this.sihuaTypeNames = context.getResources().getStringArray(R.array.elrevan_sihua_type);
        this.otherStarNames = this.context.getResources().getStringArray(R.array.elrevan_other_star_names);
        this.yueStarNames = this.context.getResources().getStringArray(R.array.elrevan_yue_star_names);
        initTriads();
    }

    /**
     * Wraps any int into 0..11 by adding a multiple of 12 at least as large as -index. For
     * example, -2 becomes (-2 + 24) % 12 = 10, and 14 becomes 182 % 12 = 2.
     */
    public static int normalizeBranch(int index) {
        return (index + Math.abs(index) * 12) % 12;
    }

    /**
     * Returns the index itself, then the positions 2 back, 4 forward and 4 back, so getTriad(0)
     * gives [0, 10, 4, 8]. result[0] is not normalized, so an out-of-range index stays out of
     * range there.
     */
    private int[] getTriad(int index) {
        int[] result = new int[4];
        int before = normalizeBranch(index - 2);
        int after = normalizeBranch(index + 4);
        result[0] = index;
        result[1] = before;
        result[2] = after;
        result[3] = normalizeBranch(index - 4);
        return result;
    }

    public void initTriads() {
        int[] triadBranches;
        // branch still holds its default 0 when the constructor reaches this call, so the triad is
        // [0, 10, 4, 8].
        triadBranches = getTriad(this.branch);
        for (int idx = 0; idx < triadBranches.length; idx++) {
        }
    }
}
