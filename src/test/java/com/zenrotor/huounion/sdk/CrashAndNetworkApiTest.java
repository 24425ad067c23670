/*
 * Tests that the crash handler writes a crash's full trace, cause included, to the local log file
 * and then passes the crash on. Also tests that network API calls reach the test server and come
 * back with the expected codes and parameters.
 */
package com.zenrotor.huounion.sdk;

import com.zenrotor.huounion.sdk.domain.NetworkApi;
import com.zenrotor.huounion.sdk.local.LocalLogWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CrashAndNetworkApiTest extends UnionTestCase {

    @Test
    public void crashTraceIsWrittenWholeThenHandedOn() throws Exception {
        final List<Throwable> previous = new ArrayList<>();
        // This handler is set before install, so the last assertion shows the crash is passed to
        // the handler that was in place before.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        CrashHandler.getInstance().install();
        RuntimeException crash = new RuntimeException("outer", new IllegalStateException("inner cause"));

        // Calls the handler directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        File log = new File(RuntimeEnvironment.getApplication().getFilesDir(), LocalLogWriter.LOG_FILE_NAME);
        String written = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("java.lang.RuntimeException: outer"));
        // The cause must appear as well, not only the outer exception.
        assertTrue(written.contains("java.lang.IllegalStateException: inner cause"));
        // The earlier handler receives exactly this crash, and only once.
        assertEquals(Collections.singletonList(crash), previous);
    }

    @Test
    public void gameCallsReachTheServer() throws Exception {
        NetworkApi api = NetworkApi.getInstance();
        // An unknown code is refused with 400, and a code the server issued passes with 200.
        assertEquals(400, api.checkActiveCode("unknown").execute().body().code);
        assertEquals(200, api.checkActiveCode(server.issueActiveCode()).execute().body().code);

        assertEquals(200, api.uploadErrorLog("boom").execute().body().code);
        List<java.util.Map<String, String>> crashes = server.requests("v1/hu/crash");
        // The latest crash request carries the uploaded text under crash-msg.
        assertEquals("boom", crashes.get(crashes.size() - 1).get("crash-msg"));

        // dynamicReq returns the raw body, checked here as JSON text that begins with code 200.
        String raw = api.dynamicReq("v1/hu/event", Collections.singletonMap("event-type", "custom")).execute().body().string();
        assertTrue(raw, raw.startsWith("{\"code\":200"));
    }
}
