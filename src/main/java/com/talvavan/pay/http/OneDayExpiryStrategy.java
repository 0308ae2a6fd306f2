/*
 * Cache policy that treats an entry as expired once more than one day (86,400,000 ms) has passed
 * since it was cached; localExpire plays no part.
 */
package com.talvavan.pay.http;

import com.lzy.okgo.request.base.Request;

import cache.ExpirableCachePolicy;

/**
 * 缓存过期策略：缓存时间超过一天即算过期
 */
public class OneDayExpiryStrategy<T> extends ExpirableCachePolicy<T> {
	public OneDayExpiryStrategy(Request<T, ? extends Request> request) {
		super(request);
	}
	
	@Override
	public boolean isCacheExpired(long cacheTime, long localExpire, long nowTime) {
		return nowTime - cacheTime > 86400000L;
	}
}
