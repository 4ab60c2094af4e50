/*
 * Relays each purchase SDK callback to Unity through IAPPluginCommon, tagging it with the provider
 * name and the product held in idString. Billing results go out as purchase responses with a
 * success flag. Every other callback goes out as an info response carrying its code and, for
 * queries, the map's text.
 */
package org.talvitix.pluginwrapper;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPListener implements OnPurchaseListener {
    /**
     * The caller sets this before ordering; a listener left unset reports an empty product, as the
     * one used for init does.
     */
    public String idString = "";

    /**
     * The download and apply stage callbacks have no code of their own, so they send 0 and an
     * empty extra.
     */
    @Override
    public void onAfterApply() {
        IAPPluginCommon.infoResponse(IAPPluginWrapper.PROVIDER, this.idString, "onAfterApply", 0, "");
    }

    @Override
    public void onAfterDownload() {
        IAPPluginCommon.infoResponse(IAPPluginWrapper.PROVIDER, this.idString, "onAfterDownload", 0, "");
    }

    @Override
    public void onBeforeApply() {
        IAPPluginCommon.infoResponse(IAPPluginWrapper.PROVIDER, this.idString, "onBeforeApply", 0, "");
    }

    @Override
    public void onBeforeDownload() {
        IAPPluginCommon.infoResponse(IAPPluginWrapper.PROVIDER, this.idString, "onBeforeDownload", 0, "");
    }

    @Override
    public void onBillingFinish(int code, HashMap arg1) {
        // A null map becomes an empty string, so toString is only called on a real map.
        String arg1string = "";
        if (arg1 != null) {
            arg1string = arg1.toString();
        }
        boolean retval = false;
        JSONObject result = new JSONObject();
        // If a put throws, the later keys are skipped and the partial object is still sent.
        try {
            result.put("code", code);
            result.put("arg1", arg1string);
            result.put("getReason", Purchase.getReason(code));
        } catch (JSONException e) {
        }
        // Only codes 102, 104 and 1001 set retval true; any other code, such as 0, sends false.
        if (code == 102 || code == 104 || code == 1001) {
            retval = true;
        }
        IAPPluginCommon.purchaseResponse(IAPPluginWrapper.PROVIDER, this.idString, retval, result.toString());
    }

    @Override
    public void onInitFinish(int code) {
        IAPPluginCommon.infoResponse(IAPPluginWrapper.PROVIDER, this.idString, "onInitFinish", code, "");
    }

    @Override
    public void onQueryFinish(int code, HashMap arg1) {
        String extra = "";
        if (arg1 != null) {
            extra = arg1.toString();
        }
        IAPPluginCommon.infoResponse(IAPPluginWrapper.PROVIDER, this.idString, "onQueryFinish", code, extra);
    }

    @Override
    public void onUnsubscribeFinish(int code) {
        IAPPluginCommon.infoResponse(IAPPluginWrapper.PROVIDER, this.idString, "onUnsubscribeFinish", code, "");
    }
}
