package discover

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.template.IProvider

/** The discover module's service (ARouter "/discover/service/main"); it offers no calls of its own. */
@Route(path = "/discover/service/main")
class DiscoverProvider : IProvider {

    override fun init(context: Context?) {
    }
}
