package com.talvavan.elrevan.lib.system.bean

/**
 * The yearly / monthly entry block of the ziwei pages: the span of the current lunar month and
 * the picture of the yearly (liunian) entry.
 */
data class ElreVanHomeViewBean(val dateLimit: String?, val liuNianRuKouImg: String?)
