/*
 * Builds one Fresco ImagePipelineConfig and caches it statically. It has a bitmap memory cache
 * sized from ConfigConstants, a disk cache in the app cache directory and a request logging
 * listener. getImagePipelineConfig runs configureCaches and configureLoggingListeners on a single
 * builder, then calls build() once and returns that same config on every later call.
 */
package com.pritevo.android.utils.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;

public class ImagePipelineConfigFactory {

    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";

    private static ImagePipelineConfig sImagePipelineConfig;

    private static ImagePipelineConfig sOkHttpImagePipelineConfig;

    /**
     * Creates config using android http stack as network backend.
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {

        // The check is not repeated after the first build, so later calls ignore their context and
        // reuse the config built from the first one.
        if (sImagePipelineConfig == null) {
            ImagePipelineConfig.Builder configBuilder =
                    ImagePipelineConfig.newBuilder(context);
            configureCaches(configBuilder, context);
            configureLoggingListeners(configBuilder);
            sImagePipelineConfig = configBuilder.build();
        }
        return sImagePipelineConfig;
    }

    private static void configureCaches(
            ImagePipelineConfig.Builder configBuilder,
            Context context) {
        // Both counts are Integer.MAX_VALUE, so only the two byte limits bound the cache, each a
        // quarter of the max heap. For example, a 256 MB heap gives 64 MB.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                ConfigConstants.MAX_MEMORY_CACHE_SIZE, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,                     // 内存缓存中图片的最大数量。
                ConfigConstants.MAX_MEMORY_CACHE_SIZE, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,                     // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE);                    // 内存缓存中单个图片的最大大小。

        // 修改内存图片缓存数量，空间策略
        configBuilder.setBitmapMemoryCacheParamsSupplier(
                new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        // Hands back the same params object on every get, so the limits never
                        // change at runtime.
                        return bitmapCacheParams;
                    }
                });

        // 修改存储图片大小
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())// 缓存图片基路径
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)// 文件夹名
                .setMaxCacheSize(ConfigConstants.MAX_DISK_CACHE_SIZE) // 默认缓存的最大大小。
                .build();
        // Files go under the app's cacheDir/imagepipeline_cache, capped at 40 * 1024 * 1024 =
        // 41943040 bytes.
        configBuilder.setMainDiskCacheConfig(diskCacheConfig);
    }


    /**
     * 为图片请求添加日志监听
     */
    private static void configureLoggingListeners(
            ImagePipelineConfig.Builder configBuilder) {
        // The set holds a single RequestLoggingListener, which logs the pipeline events of every
        // image request.
        HashSet<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        configBuilder.setRequestListeners(requestListeners);
    }
}
