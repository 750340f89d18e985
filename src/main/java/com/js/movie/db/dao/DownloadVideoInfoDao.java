/*
 * Maps DownloadVideoInfo to rows of DOWNLOAD_VIDEO_INFO for greenDAO. createTable defines the
 * columns, bindValues writes an entity into a prepared statement, and readEntity fills an entity
 * from a cursor row. Three numberings must stay in step: Properties ordinals 0 to 12, statement
 * bind indexes 1 to 13, and cursor offsets offset+0 to offset+12, all in the same column order.
 * After an insert, updateKeyAfterInsert gives the new entity its rowid.
 */
package com.js.movie.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.js.movie.db.bean.DownloadVideoInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_VIDEO_INFO".
 */
public class DownloadVideoInfoDao extends AbstractDao<DownloadVideoInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_VIDEO_INFO";

    /**
     * Column handles for queries. The first argument is the column's position in the row, the
     * boolean marks the primary key, and the id is stored in _id.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Video_id = new Property(1, String.class, "video_id", false, "VIDEO_ID");
        public final static Property Episode = new Property(2, String.class, "episode", false, "EPISODE");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property PicUrl = new Property(4, String.class, "picUrl", false, "PIC_URL");
        public final static Property FileUrl = new Property(5, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property DownloadState = new Property(7, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property DownloadDate = new Property(8, long.class, "downloadDate", false, "DOWNLOAD_DATE");
        public final static Property Count = new Property(9, long.class, "count", false, "COUNT");
        public final static Property Current = new Property(10, long.class, "current", false, "CURRENT");
        public final static Property CurrentChannelIdx = new Property(11, int.class, "currentChannelIdx", false, "CURRENT_CHANNEL_IDX");
        public final static Property IsLoadSupeDown = new Property(12, boolean.class, "isLoadSupeDown", false, "IS_LOAD_SUPE_DOWN");
    }

    public DownloadVideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With true, IF NOT EXISTS leaves an existing table untouched; with false, the statement
        // fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The six text columns accept NULL. The six numeric columns are NOT NULL and always get a
        // value from the entity's primitive fields; the boolean is stored as 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_VIDEO_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"VIDEO_ID\" TEXT,\"EPISODE\" TEXT,\"TITLE\" TEXT,\"PIC_URL\" TEXT,\"FILE_URL\" TEXT,\"FILE_PATH\" TEXT," +
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ,\"DOWNLOAD_DATE\" INTEGER NOT NULL ,\"COUNT\" INTEGER NOT NULL ," +
                "\"CURRENT\" INTEGER NOT NULL ,\"CURRENT_CHANNEL_IDX\" INTEGER NOT NULL ,\"IS_LOAD_SUPE_DOWN\" INTEGER NOT NULL );");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadVideoInfo entity) {
        // The statement is reused across entities, and null values are skipped rather than bound.
        // Clearing first makes those slots NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
        if (entity.getId() != null) stmt.bindLong(1, entity.getId());
        String[] texts = {entity.getVideo_id(), entity.getEpisode(), entity.getTitle(),
                entity.getPicUrl(), entity.getFileUrl(), entity.getFilePath()};
        for (int i = 0; i < texts.length; i++) {
            // Index i + 2 because slot 1 holds the id: video_id goes to 2, episode to 3, and so on
            // up to filePath at 7.
            if (texts[i] != null) stmt.bindString(i + 2, texts[i]);
        }
        stmt.bindLong(8, entity.getDownloadState());
        stmt.bindLong(9, entity.getDownloadDate());
        stmt.bindLong(10, entity.getCount());
        stmt.bindLong(11, entity.getCurrent());
        stmt.bindLong(12, entity.getCurrentChannelIdx());
        stmt.bindLong(13, entity.getIsLoadSupeDown() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadVideoInfo entity) {
        // Wraps the platform statement so that both overloads use the one binding order above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset itself; a NULL id gives null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownloadVideoInfo readEntity(Cursor cursor, int offset) {
        DownloadVideoInfo entity = new DownloadVideoInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadVideoInfo entity, int offset) {
        entity.setId(readKey(cursor, offset));
        entity.setVideo_id(text(cursor, offset + 1));
        entity.setEpisode(text(cursor, offset + 2));
        entity.setTitle(text(cursor, offset + 3));
        entity.setPicUrl(text(cursor, offset + 4));
        entity.setFileUrl(text(cursor, offset + 5));
        entity.setFilePath(text(cursor, offset + 6));
        // The numeric columns are NOT NULL, so they are read with the primitive getters and no
        // null check.
        entity.setDownloadState(cursor.getInt(offset + 7));
        entity.setDownloadDate(cursor.getLong(offset + 8));
        entity.setCount(cursor.getLong(offset + 9));
        entity.setCurrent(cursor.getLong(offset + 10));
        entity.setCurrentChannelIdx(cursor.getInt(offset + 11));
        // getShort != 0 turns the stored 1 or 0 back into true or false.
        entity.setIsLoadSupeDown(cursor.getShort(offset + 12) != 0);
    }

    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadVideoInfo entity, long rowId) {
        // Writes the SQLite rowid back into the entity, so the caller's object carries its id
        // straight after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadVideoInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadVideoInfo entity) {
        // Unlike getKey, this throws on a null entity instead of returning false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
