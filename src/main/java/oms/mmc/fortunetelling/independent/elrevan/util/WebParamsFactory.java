/*
 * Builds the parameter object for a web screen. App identity, title and display options are fixed,
 * while the product key list, gm channel and gm mode apply only when isGM is true. The user id is
 * filled from UserManager only for a logged-in user. Each call returns a new object, so one
 * caller's changes do not affect another's.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import oms.mmc.web.WebIntentParams;
import user.UserManager;

public class WebParamsFactory {

    public static WebIntentParams buildParams(boolean isGM) {
        WebIntentParams mParams = new WebIntentParams();
        if (isGM) {
            // Eighteen product keys are set, only in the gm branch; the other branch sets none.
            mParams.setProductKeys(new String[]{
                    "online_bazijingpi_default",
                    "online_xindongbaobei_default",
                    "online_zeye_default",
                    "online_lunhuishu_default",
                    "online_xiangpi_default",
                    "online_ganqingyunshi_default",
                    "online_hehun_default",
                    "online_toushihunyin_default",
                    "online_baziyunshi_default",
                    "online_liunian_default",
                    "online_jiuxing_default",
                    "online_heluoshengua_default",
                    "online_xuyuandiandeng_short",
                    "online_xuyuandiandeng_long",
                    "online_liuyueyunshi_default1",
                    "online_liuyueyunshi_default2",
                    "online_liuyueyunshi_default3",
                    "online_new_hehun_default"});
            mParams.setChannel("gm_ziweidoushu");
            mParams.setGmMode(true);
        } else {
            mParams.setChannel("cn_ziweidoushu");
        }
        mParams.setAppCode("zwds");
        mParams.setAppId("10231");
        mParams.setProductId("200");
        mParams.setShowTitleBar(true);
        // isGM is stored here in both branches, while setGmMode above is called only when it is
        // true.
        mParams.setIsGm(isGM);
        mParams.setTitle("紫微斗数");
        // When no user is logged in, setUserId is not called and the object keeps whatever user id
        // WebIntentParams starts with.
        if (UserManager.getInstance().isLogin()) {
            mParams.setUserId(UserManager.getInstance().getUserId());
        }
        mParams.setPlatform(3);
        mParams.setShowShare(false);
        mParams.setShowMenu(false);

        return mParams;
    }

}
