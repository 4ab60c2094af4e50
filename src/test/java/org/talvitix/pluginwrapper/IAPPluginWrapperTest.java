/*
 * Drives the plug-in under Robolectric and checks the JSON messages it sends to the "IAPAgent"
 * game object. Each UnitySendMessage call becomes a log line under the tag "UnityPlayer", and
 * received() parses those lines back into JSONObjects by method name. The tests cover four paths:
 * constructing the wrapper, which announces the products and relays init; purchase, which yields
 * one PurchaseResponse; billing codes mapped to retval; and the other listener callbacks, which
 * come back as InfoResponses in call order.
 */
package org.talvitix.pluginwrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the plug-in as Unity and the SDK join it, and reads what reaches "IAPAgent" from the log lines of
 * the UnityPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class IAPPluginWrapperTest {
    @Before
    public void setUp() {
        // A fresh Activity goes into the static field before each test, so no test sees an
        // activity left by another.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The messages sent to "IAPAgent" with this method name, in the order they were sent. */
    private static List<JSONObject> received(String method) throws Exception {
        List<JSONObject> messages = new ArrayList<JSONObject>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            // The limit of 2 keeps the JSON body whole even if it holds spaces:
            // "IAPAgent.InfoResponse {...}" splits into the prefix and the JSON text.
            String[] parts = item.msg.split(" ", 2);
            // Only an exact prefix matches, so an InfoResponse line is never counted as a
            // PurchaseResponse.
            if (parts[0].equals("IAPAgent." + method)) {
                messages.add(new JSONObject(parts[1]));
            }
        }
        return messages;
    }

    /**
     * Calls onBillingFinish directly, skipping the SDK, so any code and map can be fed in.
     */
    private static JSONObject billingResult(int code, HashMap arg1) throws Exception {
        IAPListener listener = new IAPListener();
        listener.idString = "30000849010602";
        listener.onBillingFinish(code, arg1);
        List<JSONObject> responses = received("PurchaseResponse");
        // The log keeps every earlier response from the same test, so the last one is the one this
        // call produced. If nothing was sent, get(-1) throws and the test fails.
        return responses.get(responses.size() - 1);
    }

    @Test
    public void startAnnouncesTheProductsAndRelaysInit() throws Exception {
        new IAPPluginWrapper();

        List<JSONObject> premiums = received("AddPremiums");
        assertEquals(1, premiums.size());
        assertEquals("Mobile market online", premiums.get(0).getString("provider"));
        // The two arrays are compared by their string forms, so the six ids must arrive in this
        // exact order.
        assertEquals(new JSONArray("[\"30000849010601\",\"30000849010602\",\"30000849010603\","
                + "\"30000849010604\",\"30000849010605\",\"30000849010606\"]").toString(),
                premiums.get(0).getJSONArray("products").toString());
        List<JSONObject> infos = received("InfoResponse");
        assertEquals(1, infos.size());
        assertEquals("onInitFinish", infos.get(0).getString("reference"));
        // Init is tied to no product, so the test expects an empty product string.
        assertEquals("", infos.get(0).getString("product"));
        assertEquals(Purchase.INIT_DONE, infos.get(0).getInt("code"));
    }

    @Test
    public void purchaseAnswersForThatProduct() throws Exception {
        new IAPPluginWrapper().purchase(IAPPluginWrapper.PROVIDER, "30000849010603");

        List<JSONObject> responses = received("PurchaseResponse");
        assertEquals(1, responses.size());
        JSONObject response = responses.get(0);
        assertEquals("Mobile market online", response.getString("provider"));
        assertEquals("30000849010603", response.getString("product"));
        // The SDK answers every order with NOT_PAID and a null map, so retval is false and arg1
        // comes out as "".
        assertFalse(response.getBoolean("retval"));
        JSONObject extra = new JSONObject(response.getString("extra"));
        assertEquals(Purchase.NOT_PAID, extra.getInt("code"));
        assertEquals("", extra.getString("arg1"));
        assertEquals(Purchase.getReason(Purchase.NOT_PAID), extra.getString("getReason"));
    }

    @Test
    public void billingSucceedsOnlyForItsThreeCodesAndCarriesTheMap() throws Exception {
        // Only 102, 104 and 1001 give retval true. The neighbouring 103 must give false.
        for (int code : new int[]{102, 104, 1001}) {
            assertTrue(billingResult(code, null).getBoolean("retval"));
        }
        JSONObject failed = billingResult(103, null);
        assertFalse(failed.getBoolean("retval"));
        assertEquals("", new JSONObject(failed.getString("extra")).getString("arg1"));

        HashMap<String, String> order = new HashMap<String, String>();
        order.put("OrderId", "42");
        JSONObject extra = new JSONObject(billingResult(102, order).getString("extra"));
        // A non-null map travels as its toString, here "{OrderId=42}", inside the extra JSON.
        assertEquals(order.toString(), extra.getString("arg1"));
        assertEquals(102, extra.getInt("code"));
    }

    @Test
    public void otherCallbacksComeBackAsInfoResponses() throws Exception {
        HashMap<String, String> query = new HashMap<String, String>();
        query.put("Paycode", "30000849010605");
        IAPListener listener = new IAPListener();
        listener.idString = "30000849010605";
        listener.onBeforeApply();
        listener.onAfterApply();
        listener.onBeforeDownload();
        listener.onAfterDownload();
        listener.onQueryFinish(7, query);
        // A null map gives an empty extra, while the map above gives its toString.
        listener.onQueryFinish(8, null);
        listener.onUnsubscribeFinish(9);

        String[] references = {"onBeforeApply", "onAfterApply", "onBeforeDownload", "onAfterDownload",
            "onQueryFinish", "onQueryFinish", "onUnsubscribeFinish"};
        // Callbacks that carry no code of their own report 0.
        int[] codes = {0, 0, 0, 0, 7, 8, 9};
        String[] extras = {"", "", "", "", query.toString(), "", ""};
        List<JSONObject> infos = received("InfoResponse");
        assertEquals(references.length, infos.size());
        for (int i = 0; i < references.length; i++) {
            assertEquals("Mobile market online", infos.get(i).getString("provider"));
            assertEquals("30000849010605", infos.get(i).getString("product"));
            assertEquals(references[i], infos.get(i).getString("reference"));
            assertEquals(codes[i], infos.get(i).getInt("code"));
            assertEquals(extras[i], infos.get(i).getString("extra"));
        }
    }
}
