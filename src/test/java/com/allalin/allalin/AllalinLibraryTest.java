/*
 * Drives Allalin's helpers, ZipArchive and PreviewServer with real files in a JUnit temporary
 * folder and real HTTP over 127.0.0.1. The zip tests build archives with the zip helper, then
 * check the extracted contents, the progress values and the overwrite flag. The file tests check
 * name, extension and size formatting, plus recursive sizing and deletion. Each preview-server
 * test binds port 0 and waits on the Delegate's started latch. It sends requests through call and
 * checks the events, errors and progress the Delegate recorded, then stops the server and waits on
 * the stopped latch.
 */
package com.allalin.allalin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The library's public calls, as a host app calls them: zip extraction, file helpers, the preview server (loopback). */
public class AllalinLibraryTest {

    /**
     * Each test gets a fresh root that is deleted afterwards, so archives, destinations and server
     * folders never collide between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void zipArchiveExtractsEveryEntryWithProgress() throws Exception {
        // The arguments are name and text pairs. The null after "images/" makes a folder entry,
        // and "pages/1" has no entry of its own, so extraction must create missing parent folders
        // itself.
        File zip = zip("article.zip", "publication.xml", "<xml/>", "images/", null, "images/a.png", "PNG", "pages/1/b.txt", "bee");
        File dest = new File(tmp.getRoot(), "out");
        List<Long> progress = new ArrayList<>();
        // The boolean is the overwrite flag, as the next test shows; every progress value is
        // collected for the checks below.
        Allalin.newZipArchive(zip.getPath()).extractAll(dest.getPath(), true, "", progress::add);

        assertEquals("<xml/>", read(new File(dest, "publication.xml")));
        assertEquals("PNG", read(new File(dest, "images/a.png")));
        assertEquals("bee", read(new File(dest, "pages/1/b.txt")));
        assertEquals(0L, (long) progress.get(0));
        assertEquals(100L, (long) progress.get(progress.size() - 1));
        // Sorting a copy and comparing it with the original proves the values never fall, while
        // repeated values still pass.
        List<Long> sorted = new ArrayList<>(progress);
        Collections.sort(sorted);
        assertEquals("progress only rises", sorted, progress);
    }

    @Test
    public void zipArchiveRefusesEscapingEntriesAndKeepsFilesWithoutOverwrite() throws Exception {
        File dest = tmp.newFolder("dest");
        File outside = new File(tmp.getRoot(), "evil.txt");
        try {
            // "../evil.txt" would land in the temporary root beside dest. Extraction must throw an
            // IOException and write nothing there.
            new ZipArchive(zip("slip.zip", "../evil.txt", "x").getPath()).extractAll(dest.getPath(), true, "", null);
            fail("an entry leaving dest must fail the extraction");
        } catch (java.io.IOException expected) {
            assertFalse(outside.exists());
        }
        File kept = new File(dest, "a.txt");
        Files.write(kept.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        File zip = zip("new.zip", "a.txt", "new", "b.txt", "b");
        // With overwrite false the existing a.txt keeps "old" while the new b.txt is still
        // written; the rerun with true then replaces a.txt.
        new ZipArchive(zip.getPath()).extractAll(dest.getPath(), false, "", null);
        assertEquals("old", read(kept));
        assertEquals("b", read(new File(dest, "b.txt")));
        new ZipArchive(zip.getPath()).extractAll(dest.getPath(), true, "", null);
        assertEquals("new", read(kept));
    }

    @Test
    public void fileHelpersNameSizeReadAndDelete() throws Exception {
        // The query and fragment are dropped before the name is taken, so the "/" inside the query
        // is not treated as a path separator; only the last dot starts the extension.
        assertEquals("doc.v2.pdf", Allalin.fileBaseName("http://127.0.0.1:8787/files/doc.v2.pdf?token=a/b#p=2"));
        assertEquals("pdf", Allalin.fileExt("/data/items/doc.v2.pdf"));
        // A dot in a folder name is not an extension, so README yields "".
        assertEquals("", Allalin.fileExt("/data/items.d/README"));
        assertEquals("doc.v2", Allalin.fileBaseNameWithoutExtension("/data/doc.v2.pdf"));
        assertEquals("512 B", Allalin.formatFileSize(512));
        // 1536 / 1024 = 1.5 gives "1.5 KB" with one decimal; sizes under 1024 stay whole bytes, as
        // in "512 B", and 2 × 1024 × 1024 gives "2.0 MB".
        assertEquals("1.5 KB", Allalin.formatFileSize(1536));
        assertEquals("2.0 MB", Allalin.formatFileSize(2L * 1024 * 1024));

        File folder = tmp.newFolder("item");
        File nested = new File(folder, "a/b/c.bin");
        nested.getParentFile().mkdirs();
        byte[] data = new byte[3000];
        // A single nonzero byte makes the comparison below catch a read that returns only zeros.
        data[7] = 42;
        Files.write(nested.toPath(), data);
        Files.write(new File(folder, "d.txt").toPath(), new byte[100]);
        // Sizes add up across nested folders: 3000 + 100 = 3100.
        assertEquals(3100, Allalin.folderSize(folder.getPath()));
        assertArrayEquals(data, Allalin.readFileAsBytes(nested.getPath()));
        Allalin.deleteFileOrFolder(folder.getPath());
        assertFalse(folder.exists());
        Allalin.deleteFileOrFolder(folder.getPath()); // a missing path is no error
        try {
            Allalin.folderSize(folder.getPath());
            fail("a missing folder has no size");
        } catch (FileNotFoundException expected) {
        }

        String key = Allalin.secureKey("secret-key");
        // The expected key is the lowercase hex SHA-256 of the UTF-8 text; changing one character
        // must change it.
        assertEquals(hex(MessageDigest.getInstance("SHA-256").digest("secret-key".getBytes(StandardCharsets.UTF_8))), key);
        assertNotEquals(key, Allalin.secureKey("secret-kez"));
    }

    @Test
    public void previewServerReceivesAnUploadInPartsIntoItsStoreFolder() throws Exception {
        Delegate delegate = new Delegate();
        PreviewServer server = Allalin.newPreviewServer(delegate);
        // Port 0 lets the system pick a free port; getPort then reports the bound port, which call
        // uses.
        server.setPort(0);
        server.setDeviceName("Test device");
        server.setTempDir(tmp.newFolder("temp").getPath());
        server.setStoreDir(tmp.newFolder("store").getPath());
        // startAsync returns at once, and the latch waits up to 10 seconds for onStartServer.
        server.startAsync();
        assertTrue(delegate.started.await(10, TimeUnit.SECONDS));
        assertTrue(server.getIsRunning());
        // The reported address is a dotted IPv4 address, a colon and the bound port, and its
        // address part must equal localIP().
        assertTrue(delegate.address.matches("\\d+\\.\\d+\\.\\d+\\.\\d+:" + server.getPort()));
        assertEquals(server.localIP(), delegate.address.split(":")[0]);
        try {
            assertEquals("Test device", new JSONObject(call(server, "GET", "/info", null)).getString("DeviceName"));
            byte[] body = "a publication's bytes".getBytes(StandardCharsets.UTF_8);
            // Both parts go out with the same query, where TotalSize and Checksum describe the
            // whole body and the MD5 is lowercase hex.
            String query = "/upload?ID=up1&File=" + "Magazine/issue.allalin" + "&TotalSize=" + body.length + "&Checksum=" + md5(body);
            // The reply's Size is the running total: 10 after the first part, then the full length
            // after the second.
            assertEquals(10, new JSONObject(call(server, "POST", query, java.util.Arrays.copyOf(body, 10))).getLong("Size"));
            assertEquals(body.length, new JSONObject(call(server, "POST", query, java.util.Arrays.copyOfRange(body, 10, body.length))).getLong("Size"));

            File stored = new File(server.getStoreDir(), "Magazine/issue.allalin");
            assertArrayEquals(body, Files.readAllBytes(stored.toPath()));
            // The first event must be the start with its id and total size, and the last the
            // finish with the absolute stored path; part events in between are not checked.
            assertEquals(Collections.singletonList("start up1 " + body.length), delegate.events.subList(0, 1));
            assertEquals("finish up1 " + stored.getAbsolutePath() + " " + body.length, delegate.events.get(delegate.events.size() - 1));
            assertEquals(body.length, delegate.lastProgress);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
        assertTrue(delegate.stopped.await(10, TimeUnit.SECONDS));
        assertFalse(server.getIsRunning());
    }

    @Test
    public void previewServerRefusesABadChecksumOrAnEscapingNameAndABusyPort() throws Exception {
        Delegate delegate = new Delegate();
        PreviewServer server = new PreviewServer(delegate);
        server.setPort(0);
        server.setTempDir(tmp.newFolder("temp").getPath());
        File store = tmp.newFolder("store");
        server.setStoreDir(store.getPath());
        // As the check at the end of the upload steps shows, this makes the top folder of an
        // upload path get a leading dot.
        server.setCreateHiddenFolders(true);
        // start() blocks until stop, so it runs on its own thread, and anything it throws is
        // counted in the delegate's errors.
        Thread blocking = new Thread(() -> {
            try {
                server.start();
            } catch (Exception e) {
                delegate.onError(e);
            }
        });
        blocking.start();
        assertTrue(delegate.started.await(10, TimeUnit.SECONDS));
        byte[] body = "payload".getBytes(StandardCharsets.UTF_8);
        // The checksum is of "other" while the body is "payload", so the reply must contain
        // "Error".
        assertTrue(call(server, "POST", "/upload?ID=u1&File=a.bin&TotalSize=7&Checksum=" + md5("other".getBytes()), body).contains("Error"));
        // From the store folder, "../a.bin" points into the temporary root, which the checks below
        // confirm stays empty of it.
        assertTrue(call(server, "POST", "/upload?ID=u2&File=../a.bin&TotalSize=7&Checksum=" + md5(body), body).contains("Error"));
        assertEquals(2, delegate.errors.size());
        assertEquals(0, store.list().length);
        assertEquals(0, tmp.getRoot().listFiles((dir, name) -> name.equals("a.bin")).length);
        call(server, "POST", "/upload?ID=u3&File=Folder/a.bin&TotalSize=7&Checksum=" + md5(body), body);
        assertTrue("hidden folders get a dot", new File(store, ".Folder/a.bin").isFile());

        Delegate second = new Delegate();
        PreviewServer busy = new PreviewServer(second);
        // The second server targets the port already bound. Errors are counted without any wait,
        // so the bind failure must reach onError before startAsync returns.
        busy.setPort(server.getPort());
        busy.startAsync();
        assertEquals(1, second.errors.size());
        assertFalse(busy.getIsRunning());

        server.stop();
        // Waits up to 10 seconds; the thread still being alive would mean start() did not return
        // after stop.
        blocking.join(10000);
        assertFalse("start() returns once stopped", blocking.isAlive());
        assertTrue(delegate.stopped.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void previewServerAnswersAFileNameWithABarePercentAndKeepsServing() throws Exception {
        Delegate delegate = new Delegate();
        PreviewServer server = new PreviewServer(delegate);
        server.setPort(0);
        server.setDeviceName("Test device");
        server.setTempDir(tmp.newFolder("temp").getPath());
        server.setStoreDir(tmp.newFolder("store").getPath());
        server.startAsync();
        assertTrue(delegate.started.await(10, TimeUnit.SECONDS));
        try {
            byte[] body = "payload".getBytes(StandardCharsets.UTF_8);
            // In "50%off", "%" is followed by "of", which is not a valid percent escape. The
            // server must still answer "{}" and go on serving /info afterwards.
            assertEquals("{}", call(server, "POST", "/upload?ID=p1&File=50%off.allalin&TotalSize=7&Checksum=" + md5(body), body));
            assertEquals("Test device", new JSONObject(call(server, "GET", "/info", null)).getString("DeviceName"));
            assertTrue(server.getIsRunning());
        } finally {
            server.stop();
        }
        assertTrue(delegate.stopped.await(10, TimeUnit.SECONDS));
    }

    // ** Helpers

    private static final class Delegate implements PreviewServerDelegate {
        /**
         * Each latch counts down once. The lists are synchronized and the fields volatile because
         * callbacks may arrive on threads other than the test's.
         */
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        final List<Exception> errors = Collections.synchronizedList(new ArrayList<>());
        volatile String address;
        volatile long lastProgress;

        public void onStartServer(String address) {
            this.address = address;
            started.countDown();
        }

        public void onStopServer() {
            stopped.countDown();
        }

        public void onUploadStart(String id, long totalSize) {
            events.add("start " + id + " " + totalSize);
        }

        public void onUploadPart(String id, String file, long size) {
            events.add("part " + id + " " + file + " " + size);
        }

        public void onUploadFinish(String id, String file, long size) {
            events.add("finish " + id + " " + file + " " + size);
        }

        public void onError(Exception error) {
            errors.add(error);
        }

        public void onProgress(long done, long total) {
            lastProgress = done;
        }

        public void onInfo(String message) {
        }
    }

    private static String call(PreviewServer server, String method, String path, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + path).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            // A fixed length sends a Content-Length header instead of a chunked body.
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        // Statuses of 400 and above are read from the error stream, so error replies come back as
        // text instead of throwing.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            result.write(buffer, 0, n);
        }
        in.close();
        return result.toString("UTF-8");
    }

    /** Pairs of entry name and text; a null text makes a folder entry. */
    private File zip(String name, String... entries) throws Exception {
        File file = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry(entries[i]));
                if (entries[i + 1] != null) out.write(entries[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return file;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String md5(byte[] data) throws Exception {
        return hex(MessageDigest.getInstance("MD5").digest(data));
    }

    private static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder();
        // d & 0xff maps the signed byte into 0 to 255, so a byte of -1 prints as "ff" and never as
        // a negative number.
        for (byte d : bytes) b.append(String.format("%02x", d & 0xff));
        return b.toString();
    }
}
