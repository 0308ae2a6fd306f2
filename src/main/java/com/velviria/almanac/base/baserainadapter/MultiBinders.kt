/*
 * The multi-type list binders of the qifutai screens go by these names; they are the fast
 * multitype binding binder (one item type, its binding made from the binder's layout or by the
 * binder).
 */
package com.velviria.almanac.base.baserainadapter

typealias BaseBindingMultiBinder<T, B> = oms.mmc.fast.multitype.BaseBindingItemBinder<T, B>

typealias BaseHGBaseMultiBinder<T, B> = oms.mmc.fast.multitype.BaseBindingItemBinder<T, B>
