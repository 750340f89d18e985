/*
 * Stand-in for the outside HLS proxy library, which no registry serves: only the member
 * that DownLoadHelp calls. Each URL gets a cache folder of its own under the app's cache dir.
 */
package com.hls.code;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class HlsProxyUtils {

    /** The playlist file of the URL's own cache folder. */
    public static String getCachePath(Context context, String url) {
        String folder = UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString();
        return new File(new File(context.getCacheDir(), "hls" + File.separator + folder), "index.m3u8").getPath();
    }
}
