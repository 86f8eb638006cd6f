package io.talrivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.talrivo.ActivityUtil.BaseActivity;

import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the API stand-in (stubs/server) once on a free loopback port and points the app's base
 * URL at it, before the app's Constant class is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static Object server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = Class.forName("ApiServer").getMethod("start", int.class).invoke(null, 0);
            int port = ((com.sun.net.httpserver.HttpServer) server).getAddress().getPort();
            System.setProperty("talrivo.base_url", "http://127.0.0.1:" + port + "/");
        }
    }

    /** Runs the main looper until the condition holds, while requests finish in the background. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds back the app's requests, which run one at a time, until the latch is counted down. */
    public static CountDownLatch holdRequests() {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        return hold;
    }

    /** Taps a bottom-bar entry of a new launcher and builds the screen that it opens. */
    public static <T extends Activity> T fromBar(int id, Class<T> screen) {
        BaseActivity home = Robolectric.buildActivity(BaseActivity.class).setup().get();
        home.findViewById(id).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the view out 1080 wide and that high. */
    public static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** Lays the list out and gives the row at that position. */
    public static View row(RecyclerView list, int position) {
        layout(list, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
