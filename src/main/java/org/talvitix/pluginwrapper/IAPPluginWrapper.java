/*
 * Sets up the mobile market purchase SDK and places orders for Unity. The constructor queues setup
 * on the UI thread: it fetches the Purchase singleton, sets app info, inits with a listener, then
 * reports the product list. purchase queues each order on that thread with a fresh listener named
 * for the product.
 */
package org.talvitix.pluginwrapper;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import mm.purchasesdk.Purchase;

public class IAPPluginWrapper extends IAPPluginCommon {
    static final String PROVIDER = "Mobile market online";
    /**
     * This is assigned only inside the constructor's UI-thread task, and purchase uses it, so that
     * task must run first.
     */
    private Purchase purchase;

    IAPPluginWrapper() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                purchase = Purchase.getInstance();
                purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
                purchase.init(UnityPlayer.currentActivity, new IAPListener());
                addPremiums(PROVIDER,
                        Arrays.asList("30000849010601", "30000849010602", "30000849010603",
                        "30000849010604", "30000849010605", "30000849010606"));
            }
        });
    }

    @Override
    public void purchase(String provider, final String product) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IAPListener listener = new IAPListener();
                listener.idString = product;
                purchase.order(UnityPlayer.currentActivity, product, listener);
            }
        });
    }
}
