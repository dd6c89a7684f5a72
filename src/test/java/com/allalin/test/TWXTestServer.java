package com.allalin.test;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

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
    private static boolean stopHook;

    private TWXTestServer() {
    }

    /** Serves the sample content folder. */
    public static void start() {
        start(SAMPLE);
    }

    /**
     * Serves the given content folder, restarting the server if it served another one. Waits up to
     * 20 s for the port, which a server of another test run may still hold.
     */
    public static synchronized void start(File content) {
        if (process != null && process.isAlive() && content.equals(served)) {
            return;
        }
        stop();
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                launch(content);
                return;
            } catch (IllegalStateException e) {
                stop();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw e;
                }
            }
        }
    }

    private static void launch(File content) {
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
            if (!stopHook) {
                Runtime.getRuntime().addShutdownHook(new Thread(TWXTestServer::stop));
                stopHook = true;
            }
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

    /** A copy of the sample content in the given folder, its project.json changed by the edit. */
    public static File variant(File folder, Edit editProjectJson) throws Exception {
        Path from = SAMPLE.toPath();
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path to = folder.toPath().resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(path, to, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        Path json = folder.toPath().resolve("projects/YOUR_APPLICATION_ID/project.json");
        String text = new String(Files.readAllBytes(json), StandardCharsets.UTF_8);
        Files.write(json, editProjectJson.apply(text).getBytes(StandardCharsets.UTF_8));
        return folder;
    }

    /**
     * A copy of the sample content in the given folder, its project.json's text edited by pairs of from, to
     * (each from must be in the text; all its occurrences are replaced).
     */
    public static File variant(File folder, String... fromTo) throws Exception {
        return variant(folder, text -> {
            for (int i = 0; i < fromTo.length; i += 2) {
                if (!text.contains(fromTo[i])) {
                    throw new AssertionError(fromTo[i]);
                }
                text = text.replace(fromTo[i], fromTo[i + 1]);
            }
            return text;
        });
    }

    /** An edit of a project.json's text (which may throw, as org.json does). */
    public interface Edit {
        String apply(String json) throws Exception;
    }

    /** The submissions the server kept, one JSON object a line. */
    public static String log() throws IOException {
        return LOG.exists() ? new String(Files.readAllBytes(LOG.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * The submissions of the given kind ("purchase", "analytics"...) the server kept, in order: one JSON object a log
     * line, with its kind and fields; a line the server is still writing is left out.
     */
    public static List<JSONObject> submissions(String kind) {
        List<JSONObject> found = new ArrayList<>();
        try {
            String log = log();
            for (String line : log.substring(0, log.lastIndexOf('\n') + 1).split("\n")) {
                if (!line.isEmpty()) {
                    JSONObject submission = new JSONObject(line);
                    if (kind.equals(submission.getString("kind"))) {
                        found.add(submission);
                    }
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return found;
    }
}
