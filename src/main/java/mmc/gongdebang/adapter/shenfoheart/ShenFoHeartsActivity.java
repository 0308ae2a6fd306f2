package mmc.gongdebang.adapter.shenfoheart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import mmc.gongdebang.rankintro.RankIntroActivity;

/**
 * The hearts explanation opened from one god's ranking: the rank intro page (the heart states).
 */
public class ShenFoHeartsActivity extends RankIntroActivity {

    public static void launchActivity(Context context, int godId) {
        Intent intent = new Intent(context, ShenFoHeartsActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
