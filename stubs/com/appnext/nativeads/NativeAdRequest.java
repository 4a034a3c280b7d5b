/*
 * Stand-in for the Appnext SDK's native ad request: it only serves static creatives.
 */
package com.appnext.nativeads;

public class NativeAdRequest {
    public enum CachingPolicy { STATIC_ONLY }

    public enum CreativeType { STATIC_ONLY }

    private CachingPolicy cachingPolicy;
    private CreativeType creativeType;

    public NativeAdRequest setCachingPolicy(CachingPolicy cachingPolicy) {
        this.cachingPolicy = cachingPolicy;
        return this;
    }

    public NativeAdRequest setCreativeType(CreativeType creativeType) {
        this.creativeType = creativeType;
        return this;
    }
}
