package com.velviria.almanac.base.util

/** The ad networks and Google ad-unit tiers the app asks ads from. */
enum class AdType {
    GOOGLE_AD, FACEBOOK_AD, GOOGLEID_HIGH, GOOGLEID_MID, GOOGLEID_LOW
}
