package com.torletor.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ex.gkbb.vivo.stub.LocalSocialAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import platform.common.common.util.util.StringDecryptorB;
import results.Payload;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareManagerTest {
    private final List<Payload> results = new ArrayList<>();
    private ShareManager share;

    @Before
    public void setUp() throws Exception {
        Field instance = ShareManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        share = ShareManager.getInstance();
        share.setGameCallback(results::add);
    }

    /** Loads the stand-in agent the way the configured agents are loaded (the config's names are hidden). */
    private void loadLocalAgent() throws Exception {
        Method load = ShareManager.class.getDeclaredMethod("loadAgent", String.class);
        load.setAccessible(true);
        load.invoke(share, LocalSocialAgent.class.getName());
    }

    @Test
    public void loginAndShareResultsReachTheGame() throws Exception {
        loadLocalAgent();
        share.login(1);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptorB.decrypt(new byte[]{}, 187), "1");
        share.share(params);
        ShadowLooper.idleMainLooper();
        assertEquals(2, results.size());
        assertEquals(LocalSocialAgent.ACCOUNT, results.get(0).getParams().get("content"));
        assertTrue(results.get(1).getContent().startsWith("shared"));
        assertEquals(LocalSocialAgent.ACCOUNT, share.getLoginResult(1).get("content"));
        assertTrue(share.isLogined(1));
    }

    @Test
    public void withoutTheAgentTheCallbackGetsNothing() {
        List<Payload> direct = new ArrayList<>();
        share.login(1, direct::add);
        ShadowLooper.idleMainLooper();
        assertEquals(1, direct.size());
        assertNull(direct.get(0));
        assertNull(share.getLoginResult(1));
        assertTrue(results.isEmpty());
    }

    @Test
    public void wxAppIdReachesCallbacksBeforeAndAfterItIsSet() {
        List<String> ids = new ArrayList<>();
        share.registerWxConfigCallback(ids::add);
        share.setWxAppid("wx123");
        share.registerWxConfigCallback(ids::add);
        assertEquals(List.of("wx123", "wx123"), ids);
    }
}
