package service

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider

/** The torranix module's pages (yingcaishen, dapaiwei, zhuangzhong, fangsheng, torranix). */
interface FortuneProvider : IProvider {
    fun openYingCaiShen(context: Context)
    fun openDaPaiWei(context: Context, tabIndex: Int)
    fun openZhuangZhong(context: Context)
    fun openFangSheng(context: Context)
    fun openTorraNix(context: Context)
}
