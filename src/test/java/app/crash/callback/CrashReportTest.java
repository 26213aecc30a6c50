package app.crash.callback;

import static org.junit.Assert.assertTrue;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import app.analytics.umeng.UmengReporter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrashReportTest {

    @Test
    public void aCrashReachesTheAppsCrashClient() throws Exception {
        UmengReporter.init(RuntimeEnvironment.getApplication());
        MobclickAgent.RECORDED.clear();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("test crash");
        });
        crashing.start();
        crashing.join();
        assertTrue(MobclickAgent.RECORDED.toString(), MobclickAgent.RECORDED.contains("event " + UmengReporter.EVENT_CRASH_LOG + " java"));
    }
}
