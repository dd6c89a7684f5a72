package com.allalin.allalin;

/**
 * Holds package constants and static native helpers; the private constructor prevents any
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

    private static native void _init();

    static {
        // Loads Seq and initializes the native package.
        go.Seq.touch(); // force loading of Seq
        // Must run after Seq is loaded, because native init relies on it; every proxy class
        // reaches here through touch().
        _init();
    }

    /**
     * Java face of a delegate implemented in native code; each call is forwarded through refnum.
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

        public native void onStartServer(String arg0);

        public native void onStopServer();

        public native void onUploadStart(String arg0, long arg1);

        public native void onUploadPart(String arg0, String arg1, long arg2);

        public native void onUploadFinish(String arg0, String arg1, long arg2);

        public native void onError(Exception arg0);

        public native void onProgress(long arg0, long arg1);

        public native void onInfo(String arg0);

    }

    /**
     * Java face of a native zip delegate; percentDone is forwarded through refnum.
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

        public native void percentDone(long arg0);

    }

    /**
     * Native factory; an alternative to the PreviewServer constructor.
     */
    public static native PreviewServer newPreviewServer(PreviewServerDelegate Delegate);

    public static native ZipArchive newZipArchive(String zipFile);

    public static native String secureKey(String key);

    public static native byte[] readFileAsBytes(String fileLocation) throws Exception;

    public static native String formatFileSize(long size);

    public static native String fileExt(String fileLocation);

    public static native String fileBaseName(String fileLocation);

    public static native String fileBaseNameWithoutExtension(String fileLocation);

    public static native long folderSize(String fileLocation) throws Exception;

    public static native void deleteFileOrFolder(String fileLocation) throws Exception;
}
