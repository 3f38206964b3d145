package com.duowan.tqyx;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.network.HttpConstant;

import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;

import java.util.concurrent.Callable;

import stub.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in once, points the app at it, and waits for the app's replies. */
public final class TestEnv {
    private static BackendServer server;

    public static BackendServer backend() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            HttpConstant.constAdrress = server.url();
            // the old API's fixed hosts reach the stand-in as a proxy; 127.0.0.1 itself goes direct
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Runs the main looper until cond holds (replies arrive from network threads); fails after 10 s. */
    public static void waitFor(Callable<Boolean> cond) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!cond.call()) {
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the network run for a while, for screens that load several lists. */
    public static void settle(int ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Scrolls the list as a drag would until row pos shows whole, and checks that it lies inside the window. */
    public static View scrollTo(ListView l, int pos) {
        while ((l.getLastVisiblePosition() < pos || l.getChildAt(pos - l.getFirstVisiblePosition()).getBottom() > l.getHeight())
                && l.canScrollList(1)) {
            l.scrollListBy(16);
        }
        View row = l.getChildAt(pos - l.getFirstVisiblePosition());
        int[] at = new int[2];
        row.getLocationInWindow(at);
        if (at[1] + row.getHeight() > l.getRootView().getHeight()) throw new AssertionError("row " + pos + " lies below the window");
        return row;
    }

    /** Runs r with the app pointed at a port where nothing listens, as when the network is down. */
    public static void offline(Runnable r) {
        String address = HttpConstant.constAdrress;
        HttpConstant.constAdrress = "http://127.0.0.1:1/";
        try {
            r.run();
        } finally {
            HttpConstant.constAdrress = address;
        }
    }

    /** Logs the account in as the app's start does (InitMgr, shortcut login, then account/login). */
    public static void login(long yyuid) {
        backend();
        logout();
        LoginRegisterManager.GetInstance().InitMgr();
        LoginRegisterManager.GetInstance().shortcutLogin(yyuid);
        waitFor(() -> UserCurrentData.GetInstance().ismIsLogin());
    }

    /** Logs out locally, as the app does when a login expires. */
    public static void logout() {
        LoginRegisterManager.GetInstance().QuitLogin();
    }

    private static int users;

    /**
     * Registers a fresh phone account with the sign-in stand-in and logs it in, so that a test
     * starts from a new user's state on the backend (300 points, no gifts, no tasks).
     */
    public static long newUser() {
        String phone = "1390000" + String.format("%04d", ++users);
        final long[] yyuid = {0};
        OnResultListener l = new OnResultListener() {
            @Override
            public void onResult(IUdbResult result) {
                if (result instanceof Register4PhoneAck) yyuid[0] = ((Register4PhoneAck) result).yyuid;
            }

            @Override
            public void onFail(String msg) {
            }
        };
        OpenUdbSdk.INSTANCE.registerGetSMSCode(phone, l);
        OpenUdbSdk.INSTANCE.registerByPhone(phone, "test123", OpenUdbSdk.INSTANCE.lastSmsCode(), null, l);
        login(yyuid[0]);
        return yyuid[0];
    }

    /** All text shown under v, one piece per line. */
    public static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }
}
