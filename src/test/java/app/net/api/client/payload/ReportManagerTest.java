package app.net.api.client.payload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.LocalServer;
import com.ex.gkbb.vivo.stub.ReportEndpoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import app.net.api.client.upload.EventUploader;
import app.stats.core.EventRouter;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportManagerTest {
    private ReportManager reports;

    @Before
    public void setUp() {
        ReportEndpoint.register();
        ReportEndpoint.rules = "{}";
        ReportEndpoint.status = 200;
        LocalServer.REQUESTS.clear();
        ReportManager.instance = null;
        Buttons.startApp();
        reports = ReportManager.getInstance();
    }

    private static Map<String, Object> event(String key, Object value) {
        Map<String, Object> info = new HashMap<>();
        info.put(key, value);
        return info;
    }

    private static String posted() throws InterruptedException {
        for (int i = 0; i < 200 && LocalServer.REQUESTS.isEmpty(); i++) {
            Thread.sleep(10);
        }
        return LocalServer.REQUESTS.isEmpty() ? "" : LocalServer.REQUESTS.get(0);
    }

    @Test
    public void gameEventReachesTheReportServer() throws Exception {
        GameActivity game = Buttons.start();
        Buttons.press(game, "Report", 300);
        assertTrue(posted(), posted().startsWith("POST /report [{"));
        assertTrue(posted(), posted().contains("\"action\":\"click\""));
    }

    @Test
    public void eventsAreKeptUntilTheGamePageIsLeft() throws Exception {
        int before = EventUploader.getInstance().getPendingCount();
        reports.processEvent("level", event("level", 3));
        assertEquals(before + 1, EventUploader.getInstance().getPendingCount());
        Robolectric.buildActivity(GameActivity.class).setup().pause();
        assertTrue(posted(), posted().contains("\"level\":3"));
        assertEquals(0, EventUploader.getInstance().getPendingCount());
    }

    @Test
    public void serverRulesSendTrustedAtOnceHoldListedAndDropOthers() throws Exception {
        EventFilter.getInstance().apply("{\"trusted\":[\"pay\"],\"held\":{\"ad\":2},\"allowed\":[\"pay\",\"ad\"]}");
        int before = EventUploader.getInstance().getPendingCount();
        reports.processEvent("other", event("n", 1));
        reports.processEvent("ad", event("ad_id", 7));
        assertEquals(before, EventUploader.getInstance().getPendingCount());
        reports.processEvent("pay", event("amount", 600));
        assertTrue(posted(), posted().contains("\"amount\":600"));
        LocalServer.REQUESTS.clear();
        reports.flush();
        assertTrue(posted(), posted().contains("\"ad_id\":7"));
        EventFilter.getInstance().apply("{}");
    }

    @Test
    public void aRefusedUploadStaysPending() throws Exception {
        reports.processEvent("level", event("refused", 1));
        int pending = EventUploader.getInstance().getPendingCount();
        ReportEndpoint.status = 500;
        EventUploader.getInstance().upload();
        assertTrue(posted(), posted().contains("\"refused\":1"));
        Thread.sleep(100);
        assertEquals(pending, EventUploader.getInstance().getPendingCount());
    }

    @Test
    public void theRoutersListedEventGoesIntoThePipeline() throws Exception {
        String name = app.protect.runtime.strings.decode.StringDecoder2.decode(new byte[]{}, 218);
        EventFilter.getInstance().apply("{\"router\":[\"" + name + "\"]}");
        int before = EventUploader.getInstance().getPendingCount();
        HashMap<String, String> props = new HashMap<>();
        props.put("stage", "2");
        EventRouter.getInstance().recordEvent(name, props);
        assertEquals(before + 1, EventUploader.getInstance().getPendingCount());
        EventRouter.getInstance().recordEvent("not listed", props);
        assertEquals(before + 1, EventUploader.getInstance().getPendingCount());
        EventFilter.getInstance().apply("{}");
    }
}
