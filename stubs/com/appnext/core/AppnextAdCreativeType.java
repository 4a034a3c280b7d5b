/*
 * Stand-in for the Appnext SDK's creative type: it only serves static creatives.
 */
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
