/*
 * Computes fixed storage paths under the external storage root once, when the class loads, and
 * holds three process-wide flags. Paths are built by joining strings, so each directory value ends
 * with a separator and a file name can be appended directly.
 */
package com.js.movie;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static final String cacheRoot = Environment.getExternalStorageDirectory() + File.separator + "ck_cache" + File.separator;
    public static final String webViewCacheDir = cacheRoot + "js_webview" + File.separator;

    // 视频缓存
    public static String videoCacheDir = Environment.getExternalStorageDirectory() + File.separator + "video_cache" + File.separator;
    public static final String baseDir = cacheRoot;
    /**
     * cacheRoot already ends with a separator, so this value has two separators in a row before
     * downloads; the same happens for picture below.
     */
    public static final String downloadsDir = cacheRoot + File.separator + "downloads" + File.separator;
    public static final String installApkPath = baseDir + "video-install.apk";  // 更新版本路径
    /**
     * Copies videoCacheDir's value at class load. Later assignments to the non-final videoCacheDir
     * leave pictureDir pointing at the old location.
     */
    public static final String pictureDir = videoCacheDir + File.separator + "picture" + File.separator;
    public static final String okhttpCacheDir = cacheRoot + "okhttp" + File.separator;  // okhttp缓存文件夹
    public static final String locationPropertiesPath = Environment.getExternalStorageDirectory() + File.separator + ".location.properties";

    /**
     * 缓存图片
     */
    public static final String imageDir = cacheRoot + "image" + File.separator;
    public static final String gifDir = imageDir + "gif" + File.separator; // gif缓存文件夹

    /**
     * cacheEnabled starts true, while updateRequired and initialized start at Java's default of
     * false until other code sets them.
     */
    public static boolean cacheEnabled = true;
    public static boolean updateRequired;
    public static boolean initialized;
}
