/*
 * Holds state shared by all Robolectric tests of fish. When the class first loads, it starts one
 * StatisticsServer on port 18760 and copies everything written to System.out into a buffer as well
 * as to the console. A test calls reset first, drives fish through call, waits for reports with
 * awaitReport and checks output with printed. The server and the buffer are static, so they last
 * for the whole test JVM and are shared by every test class that uses Engine.
 */
package com.miterix.fish;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.umeng.analytics.game.UMGameAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import statistics.StatisticsServer;

/**
 * Plays the engine and the host around fish: the statistics stand-in on the config's port, the
 * engine's JNI calls into fish, and what the native game prints.
 */
public final class Engine {
    /**
     * The port is fixed; if it is taken, class initialisation fails and every test that touches
     * Engine fails with it.
     */
    public static final StatisticsServer server = startServer();
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        // write(int) goes through write(byte[], int, int), so every byte reaches both the console
        // and the buffer; the stream flushes automatically and encodes as UTF-8.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true, StandardCharsets.UTF_8));
    }

    private static StatisticsServer startServer() {
        try {
            return new StatisticsServer(18760);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Forgets what earlier tests left: reports, printed lines, analytics calls, billing results;
     * reports are then sent at once, so none reaches a later test.
     */
    public static void reset() {
        // The executor runs each AsyncTask's work on the calling thread, so StatisticsTask's
        // request is complete by the time execute returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server.reports.clear();
        printed.reset();
        UMGameAgent.calls.clear();
        // setResults is static and lasts across tests, so this restores login 0 and pay -18003
        // after a test that changed them.
        MiCommplatform.setResults(0, -18003);
    }

    /** Calls a method of fish as the native engine does over JNI, then lets the main thread run. */
    public static void call(fish game, String name, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            // Every parameter is matched as int, so only fish methods taking ints can be called;
            // invoke unboxes the Integer arguments, and exitMsg with no arguments matches no
            // parameters.
            types[i] = int.class;
        }
        Method method = fish.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(game, args);
        // Runs whatever fish posted to the main looper during the call, such as toasts and
        // dialogs, before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next statistics report of the given type; reports of other types are passed over. */
    public static Map<String, String> awaitReport(String type) throws InterruptedException {
        while (true) {
            // Waits up to 10 seconds; on timeout the null fails the assertion. Reports of other
            // types are taken off the queue and lost to later waits.
            Map<String, String> report = server.reports.poll(10, TimeUnit.SECONDS);
            assertNotNull("no statistics report " + type, report);
            if (type.equals(report.get("type"))) {
                return report;
            }
        }
    }

    public static String printed() {
        // Everything printed since the last reset, decoded as UTF-8.
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }
}
