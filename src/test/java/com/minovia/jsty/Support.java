package com.minovia.jsty;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.minovia.jsty.ui.MainActivity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: the portal started as SplashActivity starts it, its web view, waiting for
 * background work, and a local HTTP server.
 */
final class Support {
    interface Handler {
        void handle(HttpExchange exchange) throws IOException;
    }

    /**
     * MainActivity as SplashActivity starts it, asking updateUrl for updates. FileProvider's cache of
     * the folders of an earlier test is cleared first.
     */
    static ActivityController<MainActivity> startMain(String updateUrl) throws ReflectiveOperationException {
        java.lang.reflect.Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        Intent intent = new Intent(App.getInstance(), MainActivity.class).putExtra("activity", "SplashActivity");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create().start();
        java.lang.reflect.Field urlPath = MainActivity.class.getDeclaredField("urlPath");
        urlPath.setAccessible(true);
        urlPath.set(controller.get(), updateUrl);
        return controller.postCreate(null).resume().visible();
    }

    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static ShadowWebView web(Activity activity) {
        return shadowOf(webView(activity.getWindow().getDecorView()));
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Serves on 127.0.0.1 at a free port; the url is "http://127.0.0.1:port".
     */
    static HttpServer server(Handler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            handler.handle(exchange);
            exchange.close();
        });
        server.start();
        return server;
    }

    static String url(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static void reply(HttpExchange exchange, int code, byte[] body) throws IOException {
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        exchange.sendResponseHeaders(code, head ? -1 : body.length);
        if (!head) {
            exchange.getResponseBody().write(body);
        }
    }
}
