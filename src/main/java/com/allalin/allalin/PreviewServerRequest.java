/*
 * Carries the parameters of one upload (ID, target file, declared total size and checksum) as
 * plain settable fields, which the preview server fills from the query string. Built with no
 * arguments, it draws a fresh handle from Allalin's counter; otherwise it wraps a given handle,
 * and it registers itself with Seq in both cases. Equality, hashing and the text form use only the
 * four parameters, never the handle.
 */
package com.allalin.allalin;

/**
 * Incoming request received from a Twixl Viewer
 */
public final class PreviewServerRequest implements go.Seq.Proxy {
    static {
        // Forces Allalin's static initializer, which loads Seq, before any handle is tracked.
        Allalin.touch();
    }

    private final int refnum;

    private String id;
    private String file;
    /**
     * Zero until set. The server compares the bytes stored against it to decide when a file is
     * complete.
     */
    private long totalSize;
    /**
     * Expected as hex MD5; the server compares it ignoring case.
     */
    private String checksum;

    @Override
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PreviewServerRequest() {
        this.refnum = __New();
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Each call yields the next value of the counter shared by all objects of the package.
     */
    private static int __New() {
        return Allalin.nextRefnum();
    }

    PreviewServerRequest(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * ID of uploaded file
     */
    public final String getID() {
        return id;
    }

    public final void setID(String id) {
        this.id = id;
    }

    /**
     * File uploaded
     */
    public final String getFile() {
        return file;
    }

    public final void setFile(String file) {
        this.file = file;
    }

    /**
     * Expected total size
     */
    public final long getTotalSize() {
        return totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Checksum of file uploaded
     */
    public final String getChecksum() {
        return checksum;
    }

    public final void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PreviewServerRequest)) {
            return false;
        }
        PreviewServerRequest that = (PreviewServerRequest)o;
        boolean eq = true;
        eq = eq && (this.getID() == null ? that.getID() == null : this.getID().equals(that.getID()));
        eq = eq && (this.getFile() == null ? that.getFile() == null : this.getFile().equals(that.getFile()));
        eq = eq && (this.getTotalSize() == that.getTotalSize());
        eq = eq && (this.getChecksum() == null ? that.getChecksum() == null : this.getChecksum().equals(that.getChecksum()));
        return eq;
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[] {getID(), getFile(), getTotalSize(), getChecksum()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PreviewServerRequest").append("{");
        b.append("ID:").append(getID()).append(",");
        b.append("File:").append(getFile()).append(",");
        b.append("TotalSize:").append(getTotalSize()).append(",");
        b.append("Checksum:").append(getChecksum()).append(",");
        return b.append("}").toString();
    }
}
