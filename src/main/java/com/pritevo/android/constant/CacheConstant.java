/*
 * Holds a cache key header name and the zip file suffix string.
 */
package com.pritevo.android.constant;

public class CacheConstant {


    public static String CACHE_KEY_HEADER = "cache_key_header";

    //存储
    public static final String SUFFIX_ZIP = ".zip";
}
