/*
 * Checks that StoragePaths places the downloads, image and installer paths under ck_cache and the
 * picture folder under video_cache, both in the external storage root that Robolectric reports.
 * Comparing File objects instead of strings means a trailing separator in a path does not affect
 * the result.
 */
package com.js.movie;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StoragePathsTest {

    @Test
    public void pathsLieUnderExternalStorage() {
        File root = Environment.getExternalStorageDirectory();
        assertEquals(new File(root, "ck_cache/downloads"), new File(StoragePaths.downloadsDir));
        assertEquals(new File(root, "ck_cache/image"), new File(StoragePaths.imageDir));
        assertEquals(new File(root, "ck_cache/video-install.apk"), new File(StoragePaths.installApkPath));
        assertEquals(new File(root, "video_cache/picture"), new File(StoragePaths.pictureDir));
    }
}
