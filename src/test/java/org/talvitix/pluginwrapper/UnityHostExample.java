package org.talvitix.pluginwrapper;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part: starts the plug-in and buys each product id given in the system property
 * "products" (comma-separated), printing every message that reaches "IAPAgent".
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowLog.stream = System.out;
        IAPPluginWrapper plugin = new IAPPluginWrapper();
        for (String product : System.getProperty("products", "").split(",")) {
            if (!product.isEmpty()) {
                plugin.purchase(IAPPluginWrapper.PROVIDER, product);
            }
        }
    }
}
