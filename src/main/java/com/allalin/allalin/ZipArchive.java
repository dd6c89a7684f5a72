/*
 * Extracts a zip file to a folder for a caller across go.Seq, which tracks each instance by the
 * reference number taken at construction. extractAll canonicalises the destination and walks the
 * entries in the zip's order. It writes each file through one shared buffer and rejects any entry
 * that resolves outside the destination. It reports progress to an optional ZipArchiveDelegate as
 * whole percentages of entries handled.
 */
package com.allalin.allalin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Zip file to extract.
 */
public final class ZipArchive implements go.Seq.Proxy {
    static {
        Allalin.touch();
    }

    private final int refnum;

    /** Path of the zip file */
    private final String zipFile;

    @Override
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public ZipArchive(String zipFile) {
        this.refnum = Allalin.nextRefnum();
        this.zipFile = zipFile;
        // Registered last, once both fields are set.
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Extracts every entry under dest, creating its folders, and reports percentDone from 0 to
     * 100. An existing file is replaced only when overwrite is set. An entry whose path would
     * leave dest fails the extraction. Encrypted entries are not read (java.util.zip fails on
     * them whatever the password), so password is not used.
     */
    public void extractAll(String dest, boolean overwrite, String password, ZipArchiveDelegate delegate) throws Exception {
        File root = new File(dest).getCanonicalFile();
        if (!root.isDirectory() && !root.mkdirs()) {
            throw new IOException("Could not create " + root);
        }
        // The trailing separator keeps a sibling such as /data/outx from passing the prefix test
        // for /data/out.
        String rootPath = root.getPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipFile)) {
            int total = zip.size();
            int done = 0;
            long lastPercent = 0;
            if (delegate != null) delegate.percentDone(0);
            byte[] buffer = new byte[16 * 1024];
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // The canonical form resolves ".." and links, so an entry "../a.txt" under
                // /data/out becomes /data/a.txt and fails the check below.
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.getPath().startsWith(rootPath) && !target.equals(root)) {
                    throw new IOException("Zip entry leaves the destination: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("Could not create " + target);
                    }
                } else if (overwrite || !target.exists()) {
                    File parent = target.getParentFile();
                    if (!parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Could not create " + parent);
                    }
                    try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                done++;
                // Long arithmetic avoids int overflow; with 3 entries this gives 33, 66, then 100.
                // total is never 0 here, since an empty zip never enters the loop.
                long percent = done * 100L / total;
                if (delegate != null && percent != lastPercent) {
                    lastPercent = percent;
                    delegate.percentDone(percent);
                }
            }
            // Only an empty zip reaches this with lastPercent below 100, because the last entry
            // always yields 100 inside the loop.
            if (delegate != null && lastPercent != 100) delegate.percentDone(100);
        }
    }
}
