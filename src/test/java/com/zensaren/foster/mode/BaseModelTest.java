package com.zensaren.foster.mode;

import static org.junit.Assert.assertEquals;

import com.zensaren.foster.TestSupport;
import com.zensaren.foster.config.UrlConfig;
import com.zensaren.foster.server.FosterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    /** The Setting screen's developer menu changes HOST_URL at run time; the next request must go to the new host. */
    @Test
    public void modelsFollowHostUrlWhenItChanges() {
        FosterServer first = TestSupport.startServer();
        FosterServer second = FosterServer.start();
        try {
            assertEquals(first.resourceUrl(), ConfigModel.getInstance().userConfig().toBlocking().first().data.resource_url);
            UrlConfig.HOST_URL = second.url();
            assertEquals(second.resourceUrl(), ConfigModel.getInstance().userConfig().toBlocking().first().data.resource_url);
        } finally {
            first.stop();
            second.stop();
        }
    }
}
