/*
 * Holds the current service domain and every URL derived from it as mutable statics. The
 * initializers build each URL once from the default domain, and setDomain rebuilds them all after
 * a switch. Code that keeps a copy of a URL string keeps the old host, so callers should read the
 * field again after a domain change.
 */
package com.js.movie;

import android.text.TextUtils;

import com.js.movie.manager.DomainManager;

public class UrlConfig {

    public static String domain = "alpha.example:82";
    /**
     * secondaryDomain, blankUrl and portraitApiUrl are not derived from domain, and setDomain
     * never touches them.
     */
    public static String secondaryDomain = "beta.example:82";

    public static String blankUrl = "about:blank";
    public static String portraitApiUrl = "http://api.delta.example:82/portrait";

    public static String cfgUrl = "http://cfg." + domain + "/";

    public static String aadoldUrl = "http://aadold." + domain + "/";
    public static String aadUrl = "http://aad." + domain + "/";
    public static String apiUrl = "http://api." + domain + "/";
    public static String tgUrl = "http://tg." + domain + "/";
    public static String liveUrl = "http://live." + domain + "/";
    public static String anewsUrl = "http://anews." + domain + "/";
    public static String appUrl = "http://app." + domain + "/";

    public static String needPageUrl = "http://static." + domain + "/userback/needPagel.html";
    public static String userbackUrl = "http://static." + domain + "/userback/index.html";
    public static String disclaimerUrl = "http://static." + domain + "/userback/disclaimer.html"; // 免责声明
    public static String playUrl = "http://static." + domain + "/online/play.html";


    public static void setDomain(String domainStr) {
        // A null or empty value is ignored, which leaves domain and all derived URLs unchanged.
        if(TextUtils.isEmpty(domainStr)) return;
        domain = domainStr;

        // 通知域名已变更
        DomainManager.getInstance().onDomainChanged();

        cfgUrl = "http://cfg." + domain + "/";

        aadoldUrl = "http://aadold." + domain + "/";
        aadUrl = "http://aad." + domain + "/";
        apiUrl = "http://api." + domain + "/";
        tgUrl = "http://tg." + domain + "/";
        liveUrl = "http://live." + domain + "/";
        anewsUrl = "http://anews." + domain + "/";
        appUrl = "http://app." + domain + "/";

        needPageUrl = "http://static." + domain + "/userback/needPagel.html";
        userbackUrl = "http://static." + domain + "/userback/index.html";
        disclaimerUrl = "http://static." + domain + "/userback/disclaimer.html"; // 免责声明
        playUrl = "http://static." + domain + "/online/play.html";
    }
}
