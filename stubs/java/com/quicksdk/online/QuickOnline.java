/* Stand-in for the QuickSDK online SDK's QuickOnline, for tests and the example only. */
package com.quicksdk.online;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Signs in a guest it makes, keeps the uploaded role, shows the user center and the notice as
 * dialogs and answers every pay unpaid unless a test calls setPaid(true).
 */
public class QuickOnline {

    private static QuickOnline instance;
    private static boolean paid;
    private static String loginFailure;

    private String productCode;
    /** uid, user name, token; null while nobody is signed in. */
    private String[] user;
    private Map<String, String> role;

    public static QuickOnline getInstance() {
        if (instance == null) {
            instance = new QuickOnline();
        }
        return instance;
    }

    /** Test hook: pays succeed while true. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** Test hook: sign-in fails with this message; null signs in a guest again. */
    public static void setLoginFailure(String msg) {
        loginFailure = msg;
    }

    /** Starts a new session: nobody is signed in. */
    public void init(Activity activity, String code, String key, InitListener listener) {
        user = null;
        role = null;
        productCode = code;
        if (code == null || code.isEmpty() || key == null || key.isEmpty()) {
            productCode = null;
            listener.onInitFailed("missing product code or key");
        } else {
            listener.onInitSuccess();
        }
    }

    public void login(Activity activity, LoginListener listener) {
        if (productCode == null) {
            listener.onLoginFailed("not initialised");
        } else if (loginFailure != null) {
            listener.onLoginFailed(loginFailure);
        } else {
            String number = String.valueOf(100000 + new Random().nextInt(900000));
            user = new String[] { "guest" + number, "Guest " + number, UUID.randomUUID().toString() };
            role = null;
            listener.onLoginSuccess(user[0], user[1], user[2]);
        }
    }

    public void switchAccount(Activity activity, LoginListener listener) {
        user = null;
        login(activity, listener);
    }

    public void logout(Activity activity, LogoutListener listener) {
        if (user == null) {
            listener.onLogoutFailed("not signed in");
        } else {
            user = null;
            role = null;
            listener.onLogoutSuccess();
        }
    }

    public void uploadRoleInfo(Activity activity, Map<String, String> roleInfo, boolean createRole) {
        if (user != null) {
            role = roleInfo;
        }
    }

    public void pay(Activity activity, Map<String, String> order, Map<String, String> roleInfo, PayListener listener) {
        String cpOrderId = order.get("cpOrderId");
        if (user == null) {
            listener.onPayFailed(cpOrderId, "not signed in");
        } else if (!paid) {
            listener.onPayFailed(cpOrderId, "unpaid: " + order.get("count") + " x " + order.get("goodsName"));
        } else {
            listener.onPaySuccess(cpOrderId);
        }
    }

    public void showUserCenter(Activity activity) {
        String text = "not signed in";
        if (user != null) {
            text = user[1] + " (" + user[0] + ")";
            if (role != null) {
                text += ", " + role.get("roleName") + " Lv" + role.get("roleLevel") + " on " + role.get("serverName");
            }
        }
        new AlertDialog.Builder(activity).setTitle("User center").setMessage(text).show();
    }

    public void showNotice(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Notice").setMessage("No notice for product " + productCode + ".").show();
    }
}
