package com.allalin.allalin;

/**
 * Twixl Viewer and Desktop Preview.
 * Host a simple webserver so Twixl Viewer on tablets/phones can connect to your desktop and transfer .allalin files over the network
 */
public final class PreviewServer implements go.Seq.Proxy {
    static {
        Allalin.touch();
    }

    /**
     * Handle of the native object; every accessor and method below works through it, not through
     * Java fields.
     */
    private final int refnum;

    @Override
    public final int incRefnum() {
        // Adds a native reference for this handle before it is handed across, so the object stays
        // alive; the handle itself is unchanged.
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PreviewServer(PreviewServerDelegate Delegate) {
        // Creates a new native server with the given delegate; Seq then tracks this proxy against
        // the returned handle.
        this.refnum = __NewPreviewServer(Delegate);
        go.Seq.trackGoRef(refnum, this);
    }

    private static native int __NewPreviewServer(PreviewServerDelegate Delegate);

    /**
     * Wraps an existing native handle instead of creating a server; used when a server comes back
     * from native code.
     */
    PreviewServer(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Port to run webserver
     */
    public final native long getPort();

    public final native void setPort(long port);

    /**
     * Name of this device to identify
     */
    public final native String getDeviceName();

    public final native void setDeviceName(String deviceName);

    /**
     * Device type
     */
    public final native String getDeviceType();

    public final native void setDeviceType(String deviceType);

    /**
     * Twixl version
     */
    public final native String getTwixlVersion();

    public final native void setTwixlVersion(String twixlVersion);

    /**
     * Preview mode
     */
    public final native String getPreviewMode();

    public final native void setPreviewMode(String previewMode);

    /**
     * Path to twixl preview folder of this host
     */
    public final native String getTempDir();

    public final native void setTempDir(String tempDir);

    /**
     * Path to Twixl Viewer app dir of this host
     */
    public final native String getStoreDir();

    public final native void setStoreDir(String storeDir);

    /**
     * Whether to create hidden folders
     */
    public final native boolean getCreateHiddenFolders();

    public final native void setCreateHiddenFolders(boolean createHiddenFolders);

    /**
     * Delegate interface to receive progress callbacks
     */
    public final native PreviewServerDelegate getDelegate();

    public final native void setDelegate(PreviewServerDelegate delegate);

    public final native boolean getIsRunning();

    public final native void setIsRunning(boolean isRunning);

    /**
     * Start webserver - blocking until stopped
     */
    public native void start() throws Exception;

    /**
     * Start webserver async - non-blocking
     */
    public native void startAsync();

    /**
     * Stop webserver
     */
    public native void stop();

    /**
     * Local IP address of this host
     */
    public native String localIP();

    @Override
    public boolean equals(Object o) {
        // Equality compares the current field values read from native code, not handles, so two
        // distinct servers with the same settings are equal.
        if (o == null || !(o instanceof PreviewServer)) {
            return false;
        }
        PreviewServer that = (PreviewServer)o;
        boolean eq = true;
        eq = eq && (this.getPort() == that.getPort());
        eq = eq && (this.getDeviceName() == null ? that.getDeviceName() == null : this.getDeviceName().equals(that.getDeviceName()));
        eq = eq && (this.getDeviceType() == null ? that.getDeviceType() == null : this.getDeviceType().equals(that.getDeviceType()));
        eq = eq && (this.getTwixlVersion() == null ? that.getTwixlVersion() == null : this.getTwixlVersion().equals(that.getTwixlVersion()));
        eq = eq && (this.getPreviewMode() == null ? that.getPreviewMode() == null : this.getPreviewMode().equals(that.getPreviewMode()));
        eq = eq && (this.getTempDir() == null ? that.getTempDir() == null : this.getTempDir().equals(that.getTempDir()));
        eq = eq && (this.getStoreDir() == null ? that.getStoreDir() == null : this.getStoreDir().equals(that.getStoreDir()));
        eq = eq && (this.getCreateHiddenFolders() == that.getCreateHiddenFolders());
        eq = eq && (this.getDelegate() == null ? that.getDelegate() == null : this.getDelegate().equals(that.getDelegate()));
        // IsRunning is part of equality and the hash, so both change when the server starts or
        // stops; don't keep a server as a hash key across that.
        eq = eq && (this.getIsRunning() == that.getIsRunning());
        return eq;
    }

    @Override
    public int hashCode() {
        // Must list the same fields as equals so that equal servers hash alike; the primitive
        // values are boxed first.
        return java.util.Arrays.hashCode(new Object[] {getPort(), getDeviceName(), getDeviceType(), getTwixlVersion(), getPreviewMode(), getTempDir(), getStoreDir(), getCreateHiddenFolders(), getDelegate(), getIsRunning()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("PreviewServer").append("{");
        b.append("Port:").append(getPort()).append(",");
        b.append("DeviceName:").append(getDeviceName()).append(",");
        b.append("DeviceType:").append(getDeviceType()).append(",");
        b.append("TwixlVersion:").append(getTwixlVersion()).append(",");
        b.append("PreviewMode:").append(getPreviewMode()).append(",");
        b.append("TempDir:").append(getTempDir()).append(",");
        b.append("StoreDir:").append(getStoreDir()).append(",");
        b.append("CreateHiddenFolders:").append(getCreateHiddenFolders()).append(",");
        b.append("Delegate:").append(getDelegate()).append(",");
        // Leaves a trailing comma before the brace, e.g. "...,IsRunning:false,}".
        b.append("IsRunning:").append(getIsRunning()).append(",");
        return b.append("}").toString();
    }
}
