package com.lzy.okgo.cache;

/**
 * Stand-in for okgo's cache modes. VALID_FOR_TODAY is the app's own mode: a stored reply is used
 * while it was saved on the current calendar day.
 */
public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST, VALID_FOR_TODAY
}
