/*
 * startShowNetSpeed starts a daemon thread that loops while the context is still reachable and,
 * when it is an Activity, neither finishing nor destroyed. Each round measures one TCP connect and
 * posts the result to the handler. Each call starts a further thread of its own.
 */
package com.app.ailebo.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dortania.netdata.http.ApiBase;

import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

/**
 * Measures the network's delay to the app's server every few seconds while the screen lives: the
 * time to open a connection to it, sent to the handler as message 100 with "NNms", or "null" when
 * it can't be reached.
 */
public class NetWorkSpeedUtils {
    public static final int MSG_DELAY = 100;
    private static final String SERVER = "https://live.example/vn4.6/app-api/";
    private static final long PERIOD_MS = 3000;

    /**
     * Held weakly, so the loop never keeps a closed screen in memory.
     */
    private final WeakReference<Context> context;
    private final Handler handler;

    public NetWorkSpeedUtils(Context context, Handler handler) {
        this.context = new WeakReference<>(context);
        this.handler = handler;
    }

    public void startShowNetSpeed() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked once per round, so the loop ends at most one period after the screen
                // finishes.
                while (alive()) {
                    // measure() runs on this thread and can block up to the connect timeout; the
                    // handler receives the text on its own thread.
                    Message msg = handler.obtainMessage(MSG_DELAY, measure());
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(PERIOD_MS);
                    } catch (InterruptedException e) {
                        // An interrupt ends the loop.
                        return;
                    }
                }
            }
        }, "NetWorkSpeed");
        thread.setDaemon(true);
        thread.start();
    }

    private boolean alive() {
        Context c = context.get();
        return c != null && !(c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()));
    }

    private static String measure() {
        try {
            URI uri = URI.create(ApiBase.rewrite(SERVER));
            // When the address has no port, getPort() is -1, so https falls back to 443 and any
            // other scheme to 80.
            int port = uri.getPort() > 0 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
            long start = System.nanoTime();
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(uri.getHost(), port), 3000);
            }
            // Converts nanoseconds to whole milliseconds: 42,700,000 ns gives "42ms".
            return (System.nanoTime() - start) / 1000000 + "ms";
        } catch (Exception e) {
            return "null";
        }
    }
}
