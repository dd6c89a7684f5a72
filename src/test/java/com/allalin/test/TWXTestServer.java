package com.allalin.test;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Runs the content server stand-in (stubs/server/server.py) on the loopback port that the app's
 * res/values/servers.xml names, serving one content folder at a time; one server per JVM.
 */
public final class TWXTestServer {

    public static final int PORT = 8787;
    public static final File SAMPLE = new File("stubs/server/content");
    public static final File LOG = new File("target/content-server.log");
    /** The running server's process id: each Robolectric sandbox has its own copy of this class. */
    private static final File PID = new File("target/content-server.pid");

    private static Process process;
    private static File served;

    private TWXTestServer() {
    }

    /** Serves the sample content folder. */
    public static void start() {
        start(SAMPLE);
    }

    /** Serves the given content folder, restarting the server if it served another one. */
    public static synchronized void start(File content) {
        if (process != null && process.isAlive() && content.equals(served)) {
            return;
        }
        stop();
        try {
            if (PID.exists()) {
                ProcessHandle.of(Long.parseLong(new String(Files.readAllBytes(PID.toPath()), StandardCharsets.UTF_8).trim()))
                        .ifPresent(other -> {
                            other.destroy();
                            other.onExit().join();
                        });
            }
            Files.deleteIfExists(LOG.toPath());
            process = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(PORT),
                    "--content", content.getPath(), "--log", LOG.getPath()).redirectErrorStream(true).start();
            BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line = output.readLine();
            if (line == null || !line.startsWith("Content server stand-in on")) {
                throw new IllegalStateException("content server did not start: " + line);
            }
            Thread drain = new Thread(() -> {
                try {
                    while (output.readLine() != null) {
                        // the server's request log is not needed
                    }
                } catch (IOException ignored) {
                }
            });
            drain.setDaemon(true);
            drain.start();
            served = content;
            Files.write(PID.toPath(), String.valueOf(process.pid()).getBytes(StandardCharsets.UTF_8));
            Runtime.getRuntime().addShutdownHook(new Thread(TWXTestServer::stop));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            process = null;
            served = null;
        }
    }

    /** The submissions the server kept, one JSON object a line. */
    public static String log() throws IOException {
        return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8) : "";
    }
}
