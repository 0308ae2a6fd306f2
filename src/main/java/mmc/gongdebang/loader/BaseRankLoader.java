/*
 * Fetches one merit ranking of up to NUMBER entries from PrayApi on a background thread. It parses
 * the reply with ResponseParser and RankParser, and the parsed list is handed to the loader's
 * callbacks. A null body or an unsuccessful reply yields null. For a signed-in viewer and a
 * non-empty list, the viewer's fields are copied from the first entry into one extra row at the
 * end.
 */
package mmc.gongdebang.loader;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.loader.content.AsyncTaskLoader;

import com.velviria.almanac.base.bean.qifu.BaseRank;

import java.util.List;

import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import qifu.PrayApi;
import qifu.RankParser;
import user.UserManager;

/**
 * Loads one merit ranking: type 1 the users' day ranking, 2 the users' total ranking, 3 one god's
 * day ranking, 4 that god's total ranking. When signed in, the viewer's own place (user_num,
 * user_heart of the reply) is added as a row with is_user 1.
 */
public class BaseRankLoader extends AsyncTaskLoader<List<BaseRank>> {
    private static final int NUMBER = 100;
    private final int mType;
    private final int mGodId;

    public BaseRankLoader(Context context, int type, int godId) {
        super(context);
        mType = type;
        mGodId = godId;
    }

    /**
     * A new request is forced on every start and no earlier result is kept, so each return to the
     * screen reloads.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Nullable
    @Override
    public List<BaseRank> loadInBackground() {
        String userId = UserManager.getInstance().getUserId();
        PrayApi api = PrayApi.getInstance();
        String body;
        if (mType == 1) {
            body = api.getUserDayRank(userId, NUMBER);
        } else if (mType == 2) {
            body = api.getUserTotalRank(userId, NUMBER);
        } else if (mType == 3) {
            body = api.getGodDayRank(userId, mGodId, NUMBER);
        } else {
            body = api.getGodTotalRank(userId, mGodId, NUMBER);
        }
        if (body == null) {
            return null;
        }
        ResponseParser result = ResponseParser.parse(body);
        if (!result.isSuccess()) {
            return null;
        }
        List<BaseRank> ranks = RankParser.getInstance().parseBaseRanks(result.getContent());
        // The viewer's place is read from the first entry. For example, a first entry with
        // user_num 57 and user_heart 120 adds a last row with user_num 57, hearts 120 and is_user
        // 1, so 100 rows become 101.
        if (!ranks.isEmpty() && UserManager.getInstance().isLogin()) {
            BaseRank first = ranks.get(0);
            BaseRank user = new BaseRank();
            user.setUser_num(first.getUser_num());
            user.setUser_heart(first.getUser_heart());
            // hearts is set to the viewer's merit too, so an adapter that shows getHearts shows it
            // for this row.
            user.setHearts(first.getUser_heart());
            user.setIs_user(1);
            ranks.add(user);
        }
        return ranks;
    }
}
