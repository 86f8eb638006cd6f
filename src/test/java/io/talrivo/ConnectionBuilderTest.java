/*
 * Exercises ConnectionBuilder against a local HttpServer whose /echo context sends back the
 * request body with status 200, so each body sent decides the JSON the client receives. It covers
 * the offline paths, an HTTP failure, and answers whose code field is not a success. Whatever
 * reaches ConnectionCallback is recorded in calls, and the requests that reached /echo are
 * counted.
 */
package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpServer;

import io.talrivo.ConnectionUtil.ConnectionBuilder;
import io.talrivo.ConstantUtil.Constant;
import io.talrivo.InterfaceUtil.ConnectionCallback;
import io.talrivo.InterfaceUtil.InternetCallback;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionBuilderTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Successes are stored as the raw response object and errors as text prefixed with "error: ",
     * so one list shows both the order and the kind of each answer.
     */
    final List<Object> calls = new ArrayList<>();
    final ConnectionCallback callback = new ConnectionCallback() {
        public void onSuccess(Object response) { calls.add(response); }
        public void onError(String error) { calls.add("error: " + error); }
    };

    /**
     * Every request is a POST with the LOGIN operation; only the URL, the body and the offline
     * callback vary.
     */
    void send(String url, String json, InternetCallback internet) {
        new ConnectionBuilder.CreateConnection().setContext(app).setServerUrl(url).setType(Constant.REQUEST.POST.name())
                .setLoadingText("Loading").setJsonData(json).setOperation(Constant.OPERATION.LOGIN)
                .setConnectionCallback(callback).setInternetCallback(internet).createConnection();
    }

    // A code other than 202 and 206, or none, "Connection Error" (toast only), and no connection (InternetCallback, else toast; nothing sent).
    @Test
    public void answers() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 asks the system for any free loopback port, which is read back below to build the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", x -> {
            requests.incrementAndGet();
            byte[] body = x.getRequestBody().readAllBytes();
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = manager.getActiveNetworkInfo();
            // Clearing the active network makes the connection check fail, so neither offline send
            // reaches the server.
            shadowOf(manager).setActiveNetworkInfo(null);
            List<String> internet = new ArrayList<>();
            send(base + "/echo", "{'code':'202'}", () -> internet.add("offline"));
            assertEquals(List.of("offline"), internet);
            // Without an InternetCallback, the same offline case falls back to a toast.
            send(base + "/echo", "{'code':'202'}", null);
            assertEquals(app.getString(R.string.internet_not_available), ShadowToast.getTextOfLatestToast());
            shadowOf(manager).setActiveNetworkInfo(online);

            // /missing has no context, so HttpServer answers 404. The client shows only the
            // connection error toast and calls neither callback, which the later size checks rely
            // on.
            send(base + "/missing", "{}", null);
            AppTest.waitFor(() -> app.getString(R.string.connection_error).equals(ShadowToast.getTextOfLatestToast()));
            send(base + "/echo", "{'code':'500','message':'Server busy'}", null);
            // Waiting on each size in turn keeps the two error answers in a known order.
            AppTest.waitFor(() -> calls.size() == 1);
            send(base + "/echo", "{'message':'No code'}", null);
            AppTest.waitFor(() -> calls.size() == 2);
            assertEquals(List.of("error: Server busy", "error: No code"), calls);
            // The count is two because the offline sends never went out and /missing never reached
            // the echo handler.
            assertEquals(2, requests.get());
        } finally {
            server.stop(0);
        }
    }
}
