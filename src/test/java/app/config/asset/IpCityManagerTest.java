package app.config.asset;

import static org.junit.Assert.assertTrue;

import com.ex.gkbb.vivo.Buttons;
import com.ex.gkbb.vivo.GameActivity;
import com.ex.gkbb.vivo.stub.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.text.cipher.core.strings.StringDecoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IpCityManagerTest {

    // The lookup's URL is a hidden string, so the request can't be made here: no city is stored
    // and nothing reaches the local server.
    @Test
    public void lookupWithoutAReachableServiceStoresNoCity() throws Exception {
        Buttons.startApp();
        MMKVStore.putString(StringDecoder.decrypt(new byte[]{}, 37), "");
        GameActivity game = Buttons.start();
        LocalServer.REQUESTS.clear();
        Buttons.press(game, "IP city", 300);
        assertTrue(Buttons.output(game), Buttons.output(game).contains("ip city \n"));
        assertTrue(LocalServer.REQUESTS.toString(), LocalServer.REQUESTS.isEmpty());
    }
}
