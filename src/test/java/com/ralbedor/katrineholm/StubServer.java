/*
 * Makes sure something listens on the port of the API base URL before tests call it. start()
 * probes with a plain socket connection and launches the Python script only when nothing answers.
 * It then polls the same probe until the new process accepts connections, or gives up.
 */
package com.ralbedor.katrineholm;

import com.ralbedor.katrineholm.Model.ServiceGenerator;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;

/**
 * Starts the stub server (stubs/server/server.py) on the port of ServiceGenerator.API_BASE_URL,
 * unless one already answers there; it stops with the test JVM.
 */
public final class StubServer {
    private StubServer() {
    }

    /**
     * Synchronized so that concurrent callers run one at a time, and a later caller finds the port
     * already answering instead of launching a second process.
     */
    public static synchronized void start() throws Exception {
        URL base = new URL(ServiceGenerator.API_BASE_URL);
        if (answers(base)) {
            return;
        }
        // The merged output is discarded, so the child never blocks writing to an unread pipe.
        final Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(base.getPort()))
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls at most 100 times at 100 ms, so it waits about ten seconds in all.
        for (int i = 0; i < 100 && !answers(base); i++) {
            Thread.sleep(100);
        }
        if (!answers(base)) {
            throw new IllegalStateException("the stub server did not start on " + base);
        }
    }

    private static boolean answers(URL base) {
        // Only the connect matters, so the socket closes at once; refused or failed connections
        // raise IOException and count as not answering.
        try (Socket ignored = new Socket(base.getHost(), base.getPort())) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
