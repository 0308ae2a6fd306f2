/*
 * Pads a faction's leaderboard so that every god in that faction appears. Gods from GodDataManager
 * that have no ranking entry are appended with zero values.
 */
package qifu;

import com.velviria.almanac.base.bean.qifu.LiFoRank;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.dao.God;
import mmc.fortunetelling.pray.qifutai.util.GodDataManager;

public class RankMerger {
    /**
     * 合并所有神仙数据到对应类型的榜单中
     *
     * @param liFoRanks 初始合并数据
     * @param faction   榜单类型
     * @return 合并后的榜单数据
     */
    public static List<LiFoRank> mergeWithAllGods(List<LiFoRank> liFoRanks, int faction) {
        // 获取所有相关神仙
        List<God> gods = GodDataManager.getGodsByFaction(faction);

        // These are the ids that already have entries; the filter below scans this list once for
        // each god.
        List<Integer> hasGods = new ArrayList<>(liFoRanks.size());
        List<Integer> allGods = new ArrayList<>(gods.size());

        // 有数据 gods
        for (LiFoRank liFoRank : liFoRanks) {
            hasGods.add(liFoRank.getGod_id());
        }
        // 总 gods
        for (God god : gods) {
            allGods.add(god.getId());
        }

        // 将有数据的god找出来，移除，剩下的就是无数据的
        Iterator<Integer> it = allGods.iterator();
        // Removing through the iterator allows deletion while looping. For example, faction gods
        // [1,2,3] with ranked [2] leaves [1,3].
        while (it.hasNext()) {
            Integer x = it.next();
            if (hasGods.contains(x)) {
                it.remove();
            }
        }

        // 将无数据的组装数据添加到集合中
        for (Integer godId : allGods) {
            // Each missing god gets zero hearts, a zero count and an empty users string. These
            // entries are appended after the existing ones. The input list itself is changed and
            // returned, so it must be mutable.
            LiFoRank liFoRank = new LiFoRank();
            liFoRank.setGod_id(godId);
            liFoRank.setHearts(0L);
            liFoRank.setFaction(faction);
            liFoRank.setCount(0L);
            liFoRank.setUsers("");
            liFoRanks.add(liFoRank);
        }

        return liFoRanks;
    }
}
