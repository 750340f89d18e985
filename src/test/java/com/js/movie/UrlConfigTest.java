/*
 * Checks that setDomain rebuilds the cfg, api and play URLs from the domain, ignores an empty
 * domain, and saves a non-empty one where AppContext.onCreate restores it.
 */
package com.js.movie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {

    @Test
    public void setDomainMovesUrlsAndIsKeptForNextStart() {
        UrlConfig.setDomain("new.example:82");
        // Empty input keeps the previous domain, as the asserts below show.
        UrlConfig.setDomain("");
        assertEquals("new.example:82", UrlConfig.domain);
        assertEquals("http://cfg.new.example:82/", UrlConfig.cfgUrl);
        assertEquals("http://api.new.example:82/", UrlConfig.apiUrl);
        assertEquals("http://static.new.example:82/online/play.html", UrlConfig.playUrl);

        // Overwritten by hand so that the check after onCreate can only pass if the saved domain
        // is read back.
        UrlConfig.apiUrl = "http://api.alpha.example:82/";
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("http://api.new.example:82/", UrlConfig.apiUrl);
    }
}
