package com.duowan.tqyx;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.tqyx.config.UserCurrentData;
import com.duowan.tqyx.login.LoginRegisterManager;
import com.duowan.tqyx.network.HttpConstant;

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

    /** Logs the account in as the app's auto-login does (sign-in stand-in, then account/login). */
    public static void login(long yyuid) {
        backend();
        LoginRegisterManager.GetInstance().shortcutLogin(yyuid);
        waitFor(() -> UserCurrentData.GetInstance().ismIsLogin());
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
