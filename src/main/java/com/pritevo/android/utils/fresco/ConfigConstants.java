package com.pritevo.android.utils.fresco;

/**
 * FrecoManager config about cache.
 *
 */
public class ConfigConstants {

    // 图片的默认磁盘缓存40M
    public static final int MAX_DISK_CACHE_SIZE = 40 * 1024 * 1024;

    // 获取应用的堆大小
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    // 堆限制内存大小 的1/4
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;
}
