/*
 * Application subclass that, when the app starts, publishes itself as a static singleton. It then
 * opens the greenDAO session on movie.db and restores the saved domain into UrlConfig. getAdApi
 * builds one Retrofit client on the first call, using UrlConfig.apiUrl as it stands at that
 * moment, so a later domain change does not reach a client that was already built.
 */
package com.js.movie;

import android.app.Application;

import com.js.movie.db.dao.DaoMaster;
import com.js.movie.db.dao.DaoSession;
import com.js.movie.manager.DomainManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class AppContext extends Application {

    private static AppContext instance;

    private DaoSession daoSession;
    private AdApi adApi;

    public static AppContext getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(this, "movie.db").getWritableDb()).newSession();
        // 恢复上次切换的域名
        UrlConfig.setDomain(getSharedPreferences(DomainManager.PREFS, MODE_PRIVATE).getString(DomainManager.PREFS, null));
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * synchronized so that two threads calling at the same moment cannot both see null and build
     * two clients.
     */
    public synchronized AdApi getAdApi() {
        if (adApi == null) {
            adApi = new Retrofit.Builder()
                    .baseUrl(UrlConfig.apiUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(AdApi.class);
        }
        return adApi;
    }
}
