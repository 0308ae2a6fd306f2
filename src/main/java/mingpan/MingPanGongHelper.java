package mingpan;

/**
 * Palace geometry of the ziwei chart: the twelve palaces sit round a 4x4 grid in earthly-branch
 * order (子 bottom, third column; 寅 bottom-left; 巳 top-left; 申 top-right; 亥 bottom-right).
 */
public class MingPanGongHelper {
    /** Told the palace touched (0..11 from 子), or -1 for the centre. */
    public interface GongTouchListener {
        void onGongTouch(int gongIndex);
    }

    private static final int[] COL = {2, 1, 0, 0, 0, 0, 1, 2, 3, 3, 3, 3};
    private static final int[] ROW = {3, 3, 3, 2, 1, 0, 0, 0, 0, 1, 2, 3};

    public static int column(int gong) {
        return COL[gong];
    }

    public static int row(int gong) {
        return ROW[gong];
    }

    /** The palace in grid cell (col, row), or -1 for the four centre cells. */
    public static int gongAt(int col, int row) {
        for (int i = 0; i < 12; i++) {
            if (COL[i] == col && ROW[i] == row) return i;
        }
        return -1;
    }

    /** The three-sides-four-directions of a palace: itself, the two trines and the opposite. */
    public static int[] sanFangSiZheng(int gong) {
        return new int[]{gong, (gong + 4) % 12, (gong + 8) % 12, (gong + 6) % 12};
    }
}
