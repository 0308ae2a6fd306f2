package galmerio.activity

import com.velviria.almanac.qifu.R

/**
 * The wish of the charity lamp (lamp id "22"): the same form, asking for a charity wish.
 */
class GongYiWishActivity : WishActivity() {
    override fun wishHint(): Int = R.string.lj_md_gongyi_wish_hint
}
