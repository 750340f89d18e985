/*
 * Holds the one DownloadVideoInfoDao of a session, built from a copy of the master's config so
 * that each session gets its own identity scope.
 */
package com.js.movie.db.dao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.js.movie.db.bean.DownloadVideoInfo;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DownloadVideoInfoDao downloadVideoInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloned because initIdentityScope modifies the config; using the master's instance would
        // let every session share one cache.
        DaoConfig downloadVideoInfoDaoConfig = daoConfigMap.get(DownloadVideoInfoDao.class).clone();
        downloadVideoInfoDaoConfig.initIdentityScope(type);
        downloadVideoInfoDao = new DownloadVideoInfoDao(downloadVideoInfoDaoConfig, this);
        // Registering by entity class lets the generic session methods, such as insert or load,
        // find this DAO.
        registerDao(DownloadVideoInfo.class, downloadVideoInfoDao);
    }

    public DownloadVideoInfoDao getDownloadVideoInfoDao() {
        return downloadVideoInfoDao;
    }
}
