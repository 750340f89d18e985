/*
 * Provides a shared data layer over the greenDAO DownloadVideoInfoDao for download records, which
 * are found either by fileUrl or by the videoId/episode pair. Each update method looks a record up
 * with unique, changes fields on it and writes it back. The downloadState values used are 3, set
 * by updateFilePath once a local path is recorded, 0, set by updateProgress, and 1, set when
 * pausing. Listing and deletion queries split records into state 3 and everything else. The delete
 * helpers remove local files before database rows, and the Observable wrappers run that work when
 * subscribed.
 */
package com.js.movie.db.help;

import android.content.Context;
import android.text.TextUtils;

import com.hls.code.HlsProxyUtils;
import com.js.movie.AppContext;
import com.js.movie.db.bean.DownloadVideoInfo;
import com.js.movie.db.dao.DownloadVideoInfoDao;
import com.js.movie.util.FileUtils;
import com.js.movie.util.StringUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single-constant enum gives one shared instance, created by the JVM the first time the enum is
 * used.
 */
public enum  DownLoadHelp {
    // 单例动作
    HELP;

    /**
     * 來添加
     */
    public void add(DownloadVideoInfo newInfo) {
        // If a record already exists for the same videoId and episode, newInfo takes over its id,
        // so insertOrReplace overwrites that row instead of adding a second one. greenDAO's unique
        // throws if more than one row matches.
        DownloadVideoInfo info = unique(newInfo.getVideoId(), newInfo.getEpisode()) ;
        if(info != null){
            newInfo.setId(info.getId());
        }
        dao().insertOrReplace(newInfo);
    }

    /**
     * 列出所有緩存
     */
    public List<DownloadVideoInfo> loadCache(boolean isAllStop) {
        // Completed rows are grouped by video_id, keeping the first row found for each id, so the
        // result has one entry per video rather than one per episode. HashMap values have no
        // defined order.
        HashMap<String,DownloadVideoInfo> hashMap=new HashMap<>();
        List<DownloadVideoInfo> cacheList = dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.DownloadState.eq(3))
                .list();
        for (int i = 0; i <cacheList.size() ; i++) {
            DownloadVideoInfo info=cacheList.get(i);
            if(!hashMap.containsKey(info.getVideo_id())){
                hashMap.put(info.getVideo_id(),info);
            }
        }
        List<DownloadVideoInfo> completedVideos=new ArrayList<>(hashMap.values());

        List<DownloadVideoInfo> loadingList = dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.DownloadState.eq(0))
                .list();
        List<DownloadVideoInfo> waitList = dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.DownloadState.eq(1))
                .list();

        // 添加一個还有多少个正在緩存中
        long numbers = dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.DownloadState.notEq(3))
                .count();
        // numbers counts every row not in state 3. When any exist, a summary entry is built and
        // placed at index 0. It is never saved, and deleteAllById recognises its video_id marker
        // and deletes all unfinished rows.
        if (numbers > 0) {
            DownloadVideoInfo summaryInfo = new DownloadVideoInfo();
            if (loadingList != null && loadingList.size() > 0) {
                // With isAllStop, only the first state-0 row is moved to state 1 in the database.
                // The summary shows a paused title and that row's picture.
                if (isAllStop) {
                    updateState(loadingList.get(0).getFileUrl(), 1);
                    summaryInfo.setTitle("已暂停");
                    summaryInfo.setPicUrl(loadingList.get(0).getPicUrl());
                } else {
                    summaryInfo.setTitle("正在缓存: " + loadingList.get(0).getTitle());
                    summaryInfo.setDownloadState(0);
                    summaryInfo.setFileUrl(loadingList.get(0).getFileUrl());
                    summaryInfo.setPicUrl(loadingList.get(0).getPicUrl());
                }
            } else {
                // When no row is in state 0, the first state-1 row, if there is one, supplies the
                // picture. Rows in other unfinished states give no picture.
                if (waitList.size() > 0) {
                    summaryInfo.setPicUrl(waitList.get(0).getPicUrl());
                }
                summaryInfo.setTitle("已暂停");
            }
            // The summary's count holds the number of unfinished rows; for example, two waiting
            // rows and one loading row give 3.
            summaryInfo.setCount(numbers);
            summaryInfo.setVideo_id("暂停");
            completedVideos.add(0, summaryInfo);
        }
        return completedVideos;
    }

    public void delete(String fileUrl) {
        DownloadVideoInfo info = unique(fileUrl);
        if (info != null) {
            dao().delete(info);
        }
    }

    public void delete(String videoId, String episode) {
        if(StringUtil.isEmpty(videoId) || StringUtil.isEmpty(episode)) return;
        DownloadVideoInfo info = unique(videoId, episode);
        if (info != null) {
            dao().delete(info);
        }
    }

    /**
     * The summary marker selects every unfinished row. Any other id selects only that video's rows
     * in state 3, so its unfinished episodes are kept.
     */
    public void deleteAllById(Context context,String video_id) {
        List<DownloadVideoInfo> list;
        if ("暂停".equals(video_id)) {
            list = dao().queryBuilder()
                    .where(DownloadVideoInfoDao.Properties.DownloadState.notEq(3))
                    .list();
        } else {
            list = dao().queryBuilder()
                    .where(DownloadVideoInfoDao.Properties.Video_id.eq(video_id))
                    .where(DownloadVideoInfoDao.Properties.DownloadState.eq(3))
                    .list();
        }
        if (list == null) return;
        for (DownloadVideoInfo info : list) {
            String filePath = info.getFilePath();
            if(!StringUtil.isEmpty(filePath)){
                // HLS downloads are removed as whole directories: the parent of the stored
                // playlist path and the parent of the proxy cache path for the fileUrl. Other
                // downloads delete only the file itself.
                if(info.isHls()){
                    if(filePath.startsWith("http://127.0.0.8:8693")){
                        // The proxy prefix is exactly 21 characters, so substring(21) leaves the
                        // path after the port; for example, prefix + "/a/b.m3u8" becomes
                        // "/a/b.m3u8", and the directory /a is deleted.
                        String newPath = filePath.substring(21, filePath.length());
                        FileUtils.deleteFile(new File(newPath).getParentFile());
                    }else{
                        FileUtils.deleteFile(new File(filePath).getParentFile());
                    }
                    FileUtils.deleteFile(new File(HlsProxyUtils.getCachePath(context,info.getFileUrl())).getParentFile());
                }else{
                    FileUtils.deleteFile(new File(filePath));
                }
            }
        }
        if(list != null)
            dao().deleteInTx(list);
    }

    /**
     * Returns null for a null url without querying. More than one row with the same fileUrl makes
     * unique throw.
     */
    public DownloadVideoInfo unique(String file_url) {
        if(file_url == null) return null;
        return  dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.FileUrl.eq(file_url))
                .unique();
    }

    /**
     * Matches on both keys. delete and updateState reject empty keys before calling this, but add
     * and isExistInfo pass their keys through as given.
     */
    public DownloadVideoInfo unique(String videoId, String episode) {
        return  dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.Video_id.eq(videoId)
                        ,DownloadVideoInfoDao.Properties.Episode.eq(episode))
                .unique();
    }

    /**
     * Newest first by downloadDate. loadLoadingAll below sorts oldest first, so the earliest
     * unfinished item comes first there.
     */
    public List<DownloadVideoInfo> loadCompletedAll() {
        return dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.DownloadState.eq(3))
                .orderDesc(DownloadVideoInfoDao.Properties.DownloadDate)
                .list();
    }

    public List<DownloadVideoInfo> loadCompletedAll(String videoId) {
        return dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.DownloadState.eq(3),DownloadVideoInfoDao.Properties.Video_id.eq(videoId))
                .orderDesc(DownloadVideoInfoDao.Properties.DownloadDate)
                .list();
    }

    /**
     * 正在緩存的内容
     */
    public List<DownloadVideoInfo> loadLoadingAll() {
        return dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.DownloadState.notEq(3))
                .orderAsc(DownloadVideoInfoDao.Properties.DownloadDate)
                .list();
    }

    public boolean isExistInfo(String fileUrl) {
        return unique(fileUrl) != null;
    }

    /**
     * Returns the matching record or null, not a boolean.
     */
    public DownloadVideoInfo isExistInfo(String videoId, String episode) {
        return unique(videoId, episode);
    }

    /**
     * The record is found by its old url, so every later fileUrl-based call must use newFileUrl.
     */
    public void updateFileUrl(String fileUrl,String newFileUrl) {
        if(StringUtil.isEmpty(fileUrl)) return;
        DownloadVideoInfo info = unique(fileUrl);
        if(info == null) return;
        info.setFileUrl(newFileUrl);
        dao().update(info);
    }

    public void updateState(String fileUrl, int state) {
        if(StringUtil.isEmpty(fileUrl)) return;
        DownloadVideoInfo info = unique(fileUrl);
        if(info == null) return;
        info.setDownloadState(state);
        dao().update(info);
    }

    public void updateState(String videoId, String episode,int state) {
        if(StringUtil.isEmpty(videoId) || StringUtil.isEmpty(episode)) return;
        DownloadVideoInfo info = unique(videoId,episode);
        if(info == null) return;
        info.setDownloadState(state);
        dao().update(info);
    }

    public void updateChannelIdx(String fileUrl,int channelIdx) {
        if(StringUtil.isEmpty(fileUrl)) return;
        DownloadVideoInfo info = unique(fileUrl);
        if(info == null) return;
        info.setCurrentChannelIdx(channelIdx);
        dao().update(info);
    }

    public void updateStartFilePath(String fileUrl ,String startUrl) {
        if(StringUtil.isEmpty(fileUrl)) return;
        DownloadVideoInfo info = unique(fileUrl);
        if(info == null) return;
        info.setFilePath(startUrl);
        dao().update(info);
    }

    /**
     * Recording the final path also sets state 3, which moves the row out of loadLoadingAll and
     * into the completed queries. updateStartFilePath sets a path without changing the state.
     */
    public void updateFilePath(String fileUrl ,String filePath) {
        if(StringUtil.isEmpty(fileUrl)) return;
        DownloadVideoInfo info = unique(fileUrl);
        if(info == null) return;
        info.setDownloadState(3);
        info.setFilePath(filePath);
        dao().update(info);
    }

    /**
     * Every progress write forces state 0, so a row paused to 1 goes back to 0 on its next
     * progress update. current and count are stored as given (for example 50 and 200); no ratio is
     * computed here.
     */
    public void updateProgress(String fileUrl ,long current ,long count) {
        if(StringUtil.isEmpty(fileUrl)) return;
        DownloadVideoInfo info = unique(fileUrl);
        if (info != null) {
            info.setCount(count);
            info.setCurrent(current);
            info.setDownloadState(0);
        }
        if(info != null)
            dao().update(info);

    }

    public void updateIsSupeDown(String fileUrl) {
        if(StringUtil.isEmpty(fileUrl)) return;
        DownloadVideoInfo info = unique(fileUrl);
        if (info != null) {
            info.setIsLoadSupeDown(true);
        }
        if(info != null)
            dao().update(info);

    }

    //    删除数据库和文件夹
    public void deleteDataAndFile(Context context, DownloadVideoInfo info) {
        // info must be non-null. Files go first, using the same per-row logic as deleteAllById,
        // and the row is deleted afterwards.
        String filePath = info.getFilePath();
        if(!StringUtil.isEmpty(filePath)){
            if(info.isHls()){
                if(filePath.startsWith("http://127.0.0.8:8693")){
                    String newPath = filePath.substring(21, filePath.length());
                    FileUtils.deleteFile(new File(newPath).getParentFile());
                }else{
                    FileUtils.deleteFile(new File(filePath).getParentFile());
                }
                FileUtils.deleteFile(new File(HlsProxyUtils.getCachePath(context,info.getFileUrl())).getParentFile());
            }else{
                FileUtils.deleteFile(new File(filePath));
            }
        }
        // Rows with an empty fileUrl are deleted by their videoId/episode key instead.
        if (TextUtils.isEmpty(info.getFileUrl())){
            delete(info.getVideoId(), info.getEpisode());
        }else {
            delete(info.getFileUrl());//删除数据库
        }
    }

    /**
     * 暂停数据库
     */
    public void pauseToWait() {
        // Every row not in state 3 is set to 1, with one lookup and one update per row. Rows with
        // an empty fileUrl are skipped by updateState.
        List<DownloadVideoInfo> loadingList = loadLoadingAll();
        if (loadingList != null && loadingList.size() > 0) {
            for (DownloadVideoInfo info : loadingList) {
                updateState(info.getFileUrl(), 1);
            }
        }
    }

    /**
     * 計算總數
     */
    public long count(String vid) {
        // Counts only the state-3 rows of one video.
        return dao().queryBuilder()
                .where(DownloadVideoInfoDao.Properties.Video_id.eq(vid),DownloadVideoInfoDao.Properties.DownloadState.eq(3))
                .count();
    }

    /**
     * Fetched from the application's DaoSession on every call, so AppContext must have its session
     * ready before any method here runs.
     */
    protected DownloadVideoInfoDao dao() {
        return AppContext.getInstance().getDaoSession().getDownloadVideoInfoDao();
    }


    /**
     * Deletion runs when subscribed, on whatever scheduler the caller picks. Only completion is
     * emitted. An exception from one item ends the stream with onError and leaves the later items
     * undeleted.
     */
    public Observable<Object> deleteDataAndFileByInfoObservable(Context context,List<DownloadVideoInfo> list) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                for (int i = 0; i < list.size(); i++) {
                    deleteDataAndFile(context, list.get(i));
                }
                emitter.onComplete();
            }
        });
    }


    public Observable<Object> deleteDataAndFileObservable(Context context,DownloadVideoInfo info) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                deleteDataAndFile(context, info);
                emitter.onComplete();
            }
        });
    }


    /**
     * For each info, this deletes that record and its files, then every state-3 row and file of
     * the same videoId.
     */
    public Observable<Object> deleteDataAndFileByIdObservable(Context context,List<DownloadVideoInfo> list) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                for (DownloadVideoInfo info : list) {
                    deleteDataAndFile(context, info);
                    deleteAllById(context,info.getVideoId());
                }
                emitter.onComplete();
            }
        });
    }
}
