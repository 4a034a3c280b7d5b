/*
 * Stand-in for the Appnext SDK's banner request: it carries no options here.
 */
package com.appnext.banners;

public class BannerAdRequest {
}
