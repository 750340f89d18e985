/*
 * Exercises DownLoadHelp's record and file handling on a Robolectric database. Every record goes
 * in through info, which calls HELP.add, so each test runs under the rules add applies, such as
 * one record per video and episode. Most lookups and updates find a record by its file URL.
 */
package com.js.movie.db.help;

import static com.js.movie.db.help.DownLoadHelp.HELP;
import static org.junit.Assert.*;

import android.content.Context;

import com.hls.code.HlsProxyUtils;
import com.js.movie.db.bean.DownloadVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownLoadHelpTest {

    /**
     * Adds the record at once; the id that the insert sets can be read from the returned object.
     */
    private static DownloadVideoInfo info(String vid, String ep, String url, int state, long date) {
        DownloadVideoInfo info = new DownloadVideoInfo();
        info.setVideo_id(vid);
        info.setEpisode(ep);
        info.setTitle(vid + ep);
        info.setFileUrl(url);
        info.setDownloadState(state);
        info.setDownloadDate(date);
        HELP.add(info);
        return info;
    }

    private static File file(File dir, String name) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        assertTrue(f.createNewFile());
        return f;
    }

    @Test
    public void secondRecordOfSameEpisodeReplacesFirst() {
        // Adding the same video and episode again updates the first row: the id is kept, the file
        // URL is replaced, and the old URL is no longer found.
        long id = info("v", "1", "http://a/1.mp4", 1, 1).getId();
        info("v", "1", "http://a/2.mp4", 1, 2);
        assertEquals(id, (long) HELP.isExistInfo("v", "1").getId());
        assertEquals("http://a/2.mp4", HELP.loadLoadingAll().get(0).getFileUrl());
        assertEquals(1, HELP.loadLoadingAll().size());
        assertFalse(HELP.isExistInfo("http://a/1.mp4"));
    }

    @Test
    public void progressThenCompletionMovesToCompletedNewestFirst() {
        info("v", "1", "u1", 1, 1);
        info("v", "2", "u2", 1, 2);
        // An unknown URL changes nothing, so u1 stays in state 1.
        HELP.updateState("", 0);
        assertEquals(1, HELP.unique("u1").getDownloadState());
        // Progress alone does not finish a record, so u2 stays in the loading list behind u1.
        HELP.updateProgress("u2", 5, 10);
        assertEquals(5, HELP.unique("u2").getCurrent());
        assertEquals("u1", HELP.loadLoadingAll().get(0).getFileUrl());
        // Setting a file path completes a record: both records leave the loading list, and the
        // completed list shows the later date, /f2, first.
        HELP.updateFilePath("u1", "/f1");
        HELP.updateFilePath("u2", "/f2");
        assertTrue(HELP.loadLoadingAll().isEmpty());
        List<DownloadVideoInfo> done = HELP.loadCompletedAll("v");
        assertEquals("/f2", done.get(0).getFilePath());
        assertEquals(2, HELP.count("v"));
    }

    @Test
    public void loadCacheHeadsFinishedVideosWithUnfinishedSummary() {
        info("a", "1", "ua1", 3, 1);
        info("a", "2", "ua2", 3, 2);
        info("b", "1", "ub1", 0, 3);
        info("c", "1", "uc1", 1, 4);
        // With false, one summary record heads the list for the unfinished b and c, with their
        // number, 2, in count. Then comes one entry per finished video, so a's two episodes give a
        // single entry.
        List<DownloadVideoInfo> cache = HELP.loadCache(false);
        assertEquals(2, cache.size());
        assertEquals("正在缓存: b1", cache.get(0).getTitle());
        assertEquals("暂停", cache.get(0).getVideo_id());
        assertEquals(2, cache.get(0).getCount());
        assertEquals("a", cache.get(1).getVideo_id());

        // With true, the downloading record is paused: the summary title changes and ub1 drops
        // from state 0 to 1.
        DownloadVideoInfo paused = HELP.loadCache(true).get(0);
        assertEquals("已暂停", paused.getTitle());
        assertEquals(1, HELP.unique("ub1").getDownloadState());

        // Deleting the summary record removes every unfinished record but leaves a's two finished
        // ones.
        HELP.deleteDataAndFileByIdObservable(RuntimeEnvironment.getApplication(), Collections.singletonList(paused))
                .test().assertComplete();
        assertTrue(HELP.loadLoadingAll().isEmpty());
        assertEquals(2, HELP.count("a"));
    }

    @Test
    public void deletesRemoveRecordsAndFiles() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File hlsDir = new File(context.getFilesDir(), "hls1");
        File playlist = file(hlsDir, "index.m3u8");
        // Each URL's proxy cache lives in its own folder, which deleting the record must remove
        // whole.
        File proxyCache = new File(HlsProxyUtils.getCachePath(context, "http://a/1.m3u8"));
        file(proxyCache.getParentFile(), proxyCache.getName());
        File mp4 = file(context.getFilesDir(), "2.mp4");
        info("v", "1", "http://a/1.m3u8", 3, 1);
        // The stored path begins with a local proxy address, yet deletion still finds the playlist
        // folder behind it.
        HELP.updateFilePath("http://a/1.m3u8", "http://127.0.0.8:8693" + playlist.getPath());
        info("v", "2", "http://a/2.mp4", 3, 2);
        HELP.updateFilePath("http://a/2.mp4", mp4.getPath());

        // Deleting by video id removes both records, the HLS playlist folder, the proxy cache
        // folder and the mp4.
        HELP.deleteAllById(context, "v");
        assertEquals(0, HELP.count("v"));
        assertFalse(hlsDir.exists());
        assertFalse(proxyCache.getParentFile().exists());
        assertFalse(mp4.exists());

        File mp4b = file(context.getFilesDir(), "3.mp4");
        DownloadVideoInfo third = info("w", "1", "http://a/3.mp4", 3, 3);
        // The path is set only on the object, never through updateFilePath, yet the delete below
        // still removes the file.
        third.setFilePath(mp4b.getPath());
        HELP.deleteDataAndFileObservable(context, third).test().assertComplete();
        assertNull(HELP.unique("http://a/3.mp4"));
        assertFalse(mp4b.exists());

        File hls2 = new File(context.getFilesDir(), "hls2");
        File playlist2 = file(hls2, "index.m3u8");
        file(hls2, "0.ts");
        File cache2 = new File(HlsProxyUtils.getCachePath(context, "http://a/4.m3u8"));
        file(cache2.getParentFile(), "0.ts");
        DownloadVideoInfo fourth = info("w", "2", "http://a/4.m3u8", 3, 4);
        fourth.setFilePath(playlist2.getPath());
        // Synchronous form: the whole playlist folder, segment files included, and the proxy cache
        // folder are removed.
        HELP.deleteDataAndFile(context, fourth);
        assertFalse(hls2.exists());
        assertFalse(cache2.getParentFile().exists());
    }
}
