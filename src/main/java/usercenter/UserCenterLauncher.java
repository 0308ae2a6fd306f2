package usercenter;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the user centre ("me") page (/user/act/main) with the given extras. */
public class UserCenterLauncher {
    public void openUserCenter(Context context, Bundle extras) {
        ARouter.getInstance().build("/user/act/main").with(extras).navigation(context);
    }
}
