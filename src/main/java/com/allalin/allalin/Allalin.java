package com.allalin.allalin;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holds package constants and static helpers; the private constructor prevents any
 * instance.
 */
public abstract class Allalin {
    // Port to run webserver and bonjour service
    public static final String PREVIEW_SERVER_BONJOUR_TYPE = "_twixlviewer._tcp";
    /**
     * Default server port, within the 16-bit TCP range; long to match setPort(long).
     */
    public static final long PREVIEW_SERVER_PORT = 53652L;

    private Allalin() {} // uninstantiable

    // touch is called by other classes to force this class's static initialization
    public static void touch() {}

    private static void _init() {
        // Nothing to set up: the package is implemented in Java.
    }

    private static final AtomicInteger lastRefnum = new AtomicInteger();

    /** Hands out the handle a new object of this package is known by. */
    static int nextRefnum() {
        return lastRefnum.incrementAndGet();
    }

    static {
        // Loads Seq and initializes the native package.
        go.Seq.touch(); // force loading of Seq
        // Must run after Seq is loaded, because native init relies on it; every proxy class
        // reaches here through touch().
        _init();
    }

    /**
     * Java face of a delegate implemented in native code; each call is forwarded through refnum.
     * No native side exists here, so its calls reach nothing.
     */
    private static final class proxyPreviewServerDelegate implements go.Seq.Proxy, PreviewServerDelegate {
        private final int refnum;

        @Override
        public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyPreviewServerDelegate(int refnum) {
            this.refnum = refnum;
            go.Seq.trackGoRef(refnum, this);
        }

        public void onStartServer(String arg0) {}

        public void onStopServer() {}

        public void onUploadStart(String arg0, long arg1) {}

        public void onUploadPart(String arg0, String arg1, long arg2) {}

        public void onUploadFinish(String arg0, String arg1, long arg2) {}

        public void onError(Exception arg0) {}

        public void onProgress(long arg0, long arg1) {}

        public void onInfo(String arg0) {}

    }

    /**
     * Java face of a native zip delegate; percentDone is forwarded through refnum (no native side
     * exists here, so it reaches nothing).
     */
    private static final class proxyZipArchiveDelegate implements go.Seq.Proxy, ZipArchiveDelegate {
        private final int refnum;

        @Override
        public final int incRefnum() {
            go.Seq.incGoRef(refnum, this);
            return refnum;
        }

        proxyZipArchiveDelegate(int refnum) {
            this.refnum = refnum;
            go.Seq.trackGoRef(refnum, this);
        }

        public void percentDone(long arg0) {}

    }

    /**
     * Native factory; an alternative to the PreviewServer constructor.
     */
    public static PreviewServer newPreviewServer(PreviewServerDelegate Delegate) {
        return new PreviewServer(Delegate);
    }

    public static ZipArchive newZipArchive(String zipFile) {
        return new ZipArchive(zipFile);
    }

    /**
     * One-way digest of key (SHA-256, lower-case hex); nothing turns it back into the key.
     */
    public static String secureKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(Charset.forName("UTF-8")));
            StringBuilder b = new StringBuilder();
            for (byte d : digest) {
                b.append(String.format("%02x", d & 0xff));
            }
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] readFileAsBytes(String fileLocation) throws Exception {
        File file = new File(fileLocation);
        byte[] bytes = new byte[(int) file.length()];
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    /**
     * Size in 1024 steps, e.g. 512 B, 1.5 KB, 2.0 MB.
     */
    public static String formatFileSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB", "PB"};
        if (size < 1024) {
            return size + " B";
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * Extension of the base name without the dot; "" when there is none.
     */
    public static String fileExt(String fileLocation) {
        String name = fileBaseName(fileLocation);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Last path segment of a path or url, without its query or fragment.
     */
    public static String fileBaseName(String fileLocation) {
        String path = fileLocation;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String fileBaseNameWithoutExtension(String fileLocation) {
        String name = fileBaseName(fileLocation);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Total size in bytes of a file or of every file under a folder.
     */
    public static long folderSize(String fileLocation) throws Exception {
        File file = new File(fileLocation);
        if (!file.exists()) {
            throw new FileNotFoundException(fileLocation);
        }
        return sizeOf(file);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Deletes a file or a folder with its contents; a missing path is not an error.
     */
    public static void deleteFileOrFolder(String fileLocation) throws Exception {
        delete(new File(fileLocation));
    }

    private static void delete(File file) throws IOException {
        File[] children = file.isDirectory() && !isSymbolicLink(file) ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete() && file.exists()) {
            throw new IOException("Could not delete " + file);
        }
    }

    /**
     * A link's own path differs from its canonical path once its folder is resolved (java.io, as
     * java.nio.file needs Android 8).
     */
    private static boolean isSymbolicLink(File file) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        File inResolvedParent = parent == null ? file.getAbsoluteFile() : new File(parent.getCanonicalFile(), file.getName());
        return !inResolvedParent.getCanonicalFile().equals(inResolvedParent);
    }
}
