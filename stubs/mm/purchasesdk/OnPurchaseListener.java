/*
 * Stand-in for the billing SDK's listener interface, which is not rebuilt here: the eight callbacks that
 * IAPListener overrides. It is not packaged into the plug-in jar: a Unity project brings the real SDK.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
    void onAfterApply();

    void onAfterDownload();

    void onBeforeApply();

    void onBeforeDownload();

    void onBillingFinish(int code, HashMap arg1);

    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap arg1);

    void onUnsubscribeFinish(int code);
}
