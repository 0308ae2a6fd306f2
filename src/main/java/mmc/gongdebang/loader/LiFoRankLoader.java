package mmc.gongdebang.loader;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.velviria.almanac.base.bean.qifu.LiFoRank;

import java.util.List;

import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.util.BuddhaDataManage;
import mmc.gongdebang.rankuser.LiFoRankFragment;
import qifu.PrayApi;
import qifu.RankMerger;
import qifu.RankParser;
import user.UserManager;

/**
 * Loads the worship (li-fo) ranking of one faction, with the gods that have no entry yet added
 * at zero; a failed request gives null.
 */
public class LiFoRankLoader extends AsyncTaskLoader<List<LiFoRank>> {
    private static final int NUMBER = 100;
    private static final int USER_NUMBERS = 3;
    private final LiFoRankFragment.ImmortalType mType;

    public LiFoRankLoader(Context context, LiFoRankFragment.ImmortalType type) {
        super(context);
        mType = type;
    }

    @Override
    protected void onStartLoading() {
        // every row shows its god, so the gods are loaded first when this is the first qifu page opened
        BuddhaDataManage.loadGods(this::forceLoad);
    }

    @Nullable
    @Override
    public List<LiFoRank> loadInBackground() {
        int faction = mType.getIntType();
        String body = PrayApi.getInstance().getLiFoRank(UserManager.getInstance().getUserId(), faction, NUMBER, USER_NUMBERS);
        if (body == null) {
            return null;
        }
        ResponseParser result = ResponseParser.parse(body);
        if (!result.isSuccess()) {
            return null;
        }
        List<LiFoRank> ranks = RankParser.getInstance().parseLiFoRanks(result.getContent());
        for (LiFoRank rank : ranks) {
            rank.setFaction(faction);
        }
        return RankMerger.mergeWithAllGods(ranks, faction);
    }
}
