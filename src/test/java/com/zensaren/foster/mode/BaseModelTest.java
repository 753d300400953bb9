/*
 * Checks two things against local FosterServer instances. Requests made through ConfigModel read
 * UrlConfig.HOST_URL again on each call. A request that fails on every retry reaches the
 * WelcomePresenter callback as one onError followed by onCompleted.
 */
package com.zensaren.foster.mode;

import static org.junit.Assert.assertEquals;

import com.zensaren.foster.TestSupport;
import com.zensaren.foster.bean.AboutBean;
import com.zensaren.foster.bean.ConfigBean;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.presenter.WelcomePresenter;
import com.zensaren.foster.server.FosterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    /** The Setting screen's developer menu changes HOST_URL at run time; the next request must go to the new host. */
    @Test
    public void modelsFollowHostUrlWhenItChanges() {
        FosterServer first = TestSupport.startServer();
        // Started without TestSupport, so only the later HOST_URL assignment sends requests to it;
        // the first fetch still expects first's resource_url.
        FosterServer second = FosterServer.start();
        try {
            // toBlocking().first() blocks until the Observable emits, so the comparison runs on
            // the reply itself.
            assertEquals(first.resourceUrl(), ConfigModel.getInstance().userConfig().toBlocking().first().data.resource_url);
            UrlConfig.HOST_URL = second.url();
            assertEquals(second.resourceUrl(), ConfigModel.getInstance().userConfig().toBlocking().first().data.resource_url);
        } finally {
            first.stop();
            second.stop();
        }
    }

    /** A request that keeps failing is retried, but the screen hears of the failure once, then the request ends. */
    @Test
    public void networkFailureIsReportedOnceAcrossRetries() throws Exception {
        // Nothing is expected to answer on port 1 of loopback, so each attempt fails.
        UrlConfig.HOST_URL = "http://127.0.0.1:1/";
        // One-element arrays let the anonymous callback change counters, since captured locals
        // must be effectively final.
        final int[] errors = {0};
        final boolean[] completed = {false};
        WelcomePresenter presenter = new WelcomePresenter(RuntimeEnvironment.getApplication());
        presenter.attach(new WelcomePresenter.ConfigInterface() {
            public void getDataConfig(ConfigBean data) {
            }

            public void getDataAppAbout(AboutBean data) {
            }

            public void onError(String tag, Throwable throwable) {
                errors[0]++;
            }

            public void onCompleted() {
                completed[0] = true;
            }
        });
        presenter.queryAppAbout();
        // Waiting for onCompleted rather than the first error lets every retry finish, so an error
        // reported on each retry would push the count above one.
        TestSupport.waitUntil(() -> completed[0]);
        assertEquals(1, errors[0]);
    }
}
