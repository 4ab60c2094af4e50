/*
 * Stand-in for the billing SDK's Purchase, which is not rebuilt here: the members the plug-in calls.
 * init answers its listener through onInitFinish; every order is answered unpaid through the order's own
 * listener. It takes no payment and has no way to report one. It is not packaged into the plug-in jar:
 * a Unity project brings the real SDK.
 */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {
    public static final int INIT_DONE = 0;
    public static final int NOT_PAID = 400;

    private static Purchase instance;

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public static String getReason(int code) {
        return code == NOT_PAID ? "Not paid (billing stand-in)" : "Code " + code;
    }

    public void setAppInfo(String appId, String appKey) {
        // No billing server stands behind the stand-in, so the app's id and key go nowhere.
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_DONE);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        listener.onBillingFinish(NOT_PAID, null);
    }
}
