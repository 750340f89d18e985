/*
 * greenDAO entity for one downloaded episode. It holds the video and episode ids, display data,
 * the source URL, the local path and the download progress. DownloadVideoInfoDao maps each field
 * to a column of DOWNLOAD_VIDEO_INFO in this same order, matching its Properties ordinals 0 to 12,
 * so any added or reordered field must be changed there too.
 */
package com.js.movie.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 视频缓存记录
 */
@Entity
public class DownloadVideoInfo {
    /**
     * Null until the row is inserted; the DAO then writes the SQLite rowid back. A null id is left
     * unbound, so SQLite assigns the next rowid.
     */
    @Id
    private Long id;
    private String video_id;
    private String episode;
    private String title;
    private String picUrl;
    private String fileUrl;
    private String filePath;
    private int downloadState; // 0 正在缓存, 1 等待/暂停, 3 已完成
    private long downloadDate;
    private long count;
    private long current;
    private int currentChannelIdx;
    private boolean isLoadSupeDown;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getVideo_id() { return video_id; }
    public void setVideo_id(String video_id) { this.video_id = video_id; }
    /**
     * Returns the same value as getVideo_id; the DAO reads and writes the column only through
     * getVideo_id and setVideo_id.
     */
    public String getVideoId() { return video_id; }
    public String getEpisode() { return episode; }
    public void setEpisode(String episode) { this.episode = episode; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    public String getFileUrl() { return fileUrl; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public int getDownloadState() { return downloadState; }
    public void setDownloadState(int downloadState) { this.downloadState = downloadState; }
    public long getDownloadDate() { return downloadDate; }
    public void setDownloadDate(long downloadDate) { this.downloadDate = downloadDate; }
    public long getCount() { return count; }
    public void setCount(long count) { this.count = count; }
    public long getCurrent() { return current; }
    public void setCurrent(long current) { this.current = current; }
    public int getCurrentChannelIdx() { return currentChannelIdx; }
    public void setCurrentChannelIdx(int currentChannelIdx) { this.currentChannelIdx = currentChannelIdx; }
    /**
     * Stored in the IS_LOAD_SUPE_DOWN column as 1 or 0, and read back as true for any non-zero
     * value.
     */
    public boolean getIsLoadSupeDown() { return isLoadSupeDown; }
    public void setIsLoadSupeDown(boolean isLoadSupeDown) { this.isLoadSupeDown = isLoadSupeDown; }

    /** m3u8 播放列表 */
    public boolean isHls() {
        return fileUrl != null && fileUrl.contains(".m3u8");
    }
}
