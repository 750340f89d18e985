/*
 * Keeps the chosen domain across restarts. onDomainChanged writes UrlConfig.domain to private
 * preferences named PREFS under the key PREFS, and AppContext.onCreate reads that key back into
 * UrlConfig.setDomain.
 */
package com.js.movie.manager;

import android.content.Context;

import com.js.movie.AppContext;
import com.js.movie.UrlConfig;

/**
 * 保存切换后的域名, 应用启动时由 AppContext 恢复
 */
public class DomainManager {
    public static final String PREFS = "domain";

    private static final DomainManager INSTANCE = new DomainManager();

    public static DomainManager getInstance() {
        return INSTANCE;
    }

    public void onDomainChanged() {
        AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(PREFS, UrlConfig.domain).apply();
    }
}
