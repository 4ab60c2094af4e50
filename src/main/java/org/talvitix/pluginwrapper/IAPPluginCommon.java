/*
 * Serializes purchase events to JSON and sends them to the Unity object named IAPAgent, with one
 * Unity method per kind of event: AddPremiums for the product list, PurchaseResponse for billing
 * results and InfoResponse for other SDK callbacks. Subclasses supply purchase, and the static
 * helpers are shared with the listener.
 */
package org.talvitix.pluginwrapper;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class IAPPluginCommon {
    public abstract void purchase(String provider, String product);

    private static final String UNITY_OBJECT = "IAPAgent";

    /**
     * The products become a JSON array, so their order and any duplicates reach Unity exactly as
     * given.
     */
    static void addPremiums(String provider, List<String> products) {
        JSONObject result = new JSONObject();
        try {
            result.put("provider", provider);
            result.put("products", new JSONArray(products));
        } catch (JSONException e) {
        }
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "AddPremiums", result.toString());
    }

    static void purchaseResponse(String provider, String product, boolean retval, String extra) {
        JSONObject result = new JSONObject();
        try {
            result.put("provider", provider);
            result.put("product", product);
            // retval is stored as a JSON boolean; extra stays a string even when, from
            // onBillingFinish, it holds serialized JSON itself.
            result.put("retval", retval);
            result.put("extra", extra);
        } catch (JSONException e) {
        }
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "PurchaseResponse", result.toString());
    }

    /**
     * reference carries the callback's name, which lets Unity tell the info events apart.
     */
    static void infoResponse(String provider, String product, String reference, int code, String extra) {
        JSONObject result = new JSONObject();
        try {
            result.put("provider", provider);
            result.put("product", product);
            result.put("reference", reference);
            result.put("code", code);
            result.put("extra", extra);
        } catch (JSONException e) {
        }
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "InfoResponse", result.toString());
    }
}
