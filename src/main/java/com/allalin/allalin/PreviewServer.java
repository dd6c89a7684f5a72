/*
 * Runs a small HTTP server that lets viewer devices read this host's settings and push files to it
 * in parts. bind opens the listening socket, stores the port it actually got, marks the server
 * running and tells the delegate. serve then accepts one client at a time and passes it to handle,
 * which parses the request line, headers and query and answers either the info request or an
 * upload. upload appends each part to a temp file named after the upload ID; once the declared
 * size is reached it checks the MD5 and moves the file under the store folder. stop may be called
 * from any thread: it closes the shared socket, which ends the serve loop and runs its cleanup.
 */
package com.allalin.allalin;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Twixl Viewer and Desktop Preview.
 * Host a simple webserver so Twixl Viewer on tablets/phones can connect to your desktop and transfer .allalin files over the network
 */
public final class PreviewServer implements go.Seq.Proxy {
    static {
        // Runs Allalin's static initializer first, so Seq is loaded before any handle is tracked.
        Allalin.touch();
    }

    /**
     * Handle of this object; the settings below are kept in Java fields.
     */
    private final int refnum;

    /**
     * Starts at the shared preview port. bind overwrites it with the port actually bound, so after
     * binding with 0 it holds the port the system picked.
     */
    private long port = Allalin.PREVIEW_SERVER_PORT;
    private String deviceName;
    private String deviceType;
    private String twixlVersion;
    private String previewMode;
    private String tempDir;
    private String storeDir;
    /**
     * When true, upload puts a dot in front of each folder segment of the target path that lacks
     * one.
     */
    private boolean createHiddenFolders;
    private PreviewServerDelegate delegate;
    /**
     * Volatile because bind and serve write these fields, possibly on the server thread, while
     * stop and the getters read them from other threads.
     */
    private volatile boolean isRunning;
    private volatile ServerSocket serverSocket;

    @Override
    public final int incRefnum() {
        go.Seq.incGoRef(refnum, this);
        return refnum;
    }

    public PreviewServer(PreviewServerDelegate Delegate) {
        // Creates a new server with the given delegate; Seq then tracks this proxy against the
        // returned handle.
        this.refnum = __NewPreviewServer(Delegate);
        this.delegate = Delegate;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Each call yields the next value of the counter Allalin shares across the package.
     */
    private static int __NewPreviewServer(PreviewServerDelegate Delegate) {
        return Allalin.nextRefnum();
    }

    /**
     * Wraps a given handle instead of drawing a new one; the settings keep their defaults.
     */
    PreviewServer(int refnum) {
        this.refnum = refnum;
        go.Seq.trackGoRef(refnum, this);
    }

    /**
     * Port to run webserver
     */
    public final long getPort() {
        return port;
    }

    public final void setPort(long port) {
        this.port = port;
    }

    /**
     * Name of this device to identify
     */
    public final String getDeviceName() {
        return deviceName;
    }

    public final void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Device type
     */
    public final String getDeviceType() {
        return deviceType;
    }

    public final void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Twixl version
     */
    public final String getTwixlVersion() {
        return twixlVersion;
    }

    public final void setTwixlVersion(String twixlVersion) {
        this.twixlVersion = twixlVersion;
    }

    /**
     * Preview mode
     */
    public final String getPreviewMode() {
        return previewMode;
    }

    public final void setPreviewMode(String previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * Path to twixl preview folder of this host
     */
    public final String getTempDir() {
        return tempDir;
    }

    public final void setTempDir(String tempDir) {
        this.tempDir = tempDir;
    }

    /**
     * Path to Twixl Viewer app dir of this host
     */
    public final String getStoreDir() {
        return storeDir;
    }

    public final void setStoreDir(String storeDir) {
        this.storeDir = storeDir;
    }

    /**
     * Whether to create hidden folders
     */
    public final boolean getCreateHiddenFolders() {
        return createHiddenFolders;
    }

    public final void setCreateHiddenFolders(boolean createHiddenFolders) {
        this.createHiddenFolders = createHiddenFolders;
    }

    /**
     * Delegate interface to receive progress callbacks
     */
    public final PreviewServerDelegate getDelegate() {
        return delegate;
    }

    public final void setDelegate(PreviewServerDelegate delegate) {
        this.delegate = delegate;
    }

    public final boolean getIsRunning() {
        return isRunning;
    }

    /**
     * Only overwrites the flag. It neither opens nor closes the socket, and bind and serve set the
     * flag again.
     */
    public final void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    /**
     * Start webserver - blocking until stopped
     */
    public void start() throws Exception {
        // bind runs on the caller's thread, so a bind failure is thrown from here. serve then
        // blocks until the socket is closed.
        serve(bind());
    }

    /**
     * Start webserver async - non-blocking
     */
    public void startAsync() {
        try {
            // Binding happens before the thread starts. A port conflict therefore reaches the
            // delegate's onError right here, and the running flag and port are already set when
            // startAsync returns.
            final ServerSocket socket = bind();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, "PreviewServer").start();
        } catch (IOException e) {
            if (delegate != null) delegate.onError(e);
        }
    }

    /**
     * Stop webserver
     */
    public void stop() {
        // Reads the volatile field once, so serve's cleanup nulling it cannot slip in between the
        // check and the close.
        ServerSocket socket = serverSocket;
        if (socket != null) {
            try {
                // Closing makes the blocked accept throw. serve then sees the closed socket, skips
                // onError and runs its cleanup.
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Local IP address of this host: the first IPv4 address of an active network interface other
     * than loopback, else the loopback address.
     */
    public String localIP() {
        try {
            // Interfaces are visited in the order the platform lists them, so with several active
            // interfaces the first match wins. Any failure while listing falls through to the
            // loopback address.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /** Listens on Port (0 picks a free port, which is then stored in Port). */
    private ServerSocket bind() throws IOException {
        // Created unbound so that reuse-address can be set before binding, which lets a restart
        // take the port again while old connections linger.
        ServerSocket socket = new ServerSocket();
        try {
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress((int) port));
        } catch (IOException e) {
            // On failure the unbound socket is closed so nothing leaks; the fields stay untouched
            // and the server is not marked running.
            socket.close();
            throw e;
        }
        // Binding to port 0 gets some free port, for example 50123, and that value is stored, so
        // getPort and the delegate report the real port.
        port = socket.getLocalPort();
        serverSocket = socket;
        isRunning = true;
        // The delegate gets the local address followed by a colon and the port, for example an
        // address ending in :53652.
        if (delegate != null) delegate.onStartServer(localIP() + ":" + port);
        return socket;
    }

    /** Answers one connection at a time until stop closes the socket. */
    private void serve(ServerSocket socket) {
        try {
            // Checks for closure before each accept. Clients are handled one at a time, so a slow
            // upload holds up every other connection.
            while (!socket.isClosed()) {
                // try-with-resources closes each client after its response, matching the
                // Connection: close header that respond sends.
                try (Socket client = socket.accept()) {
                    handle(client);
                } catch (IOException e) {
                    // After stop has closed the socket, an exception from accept is the normal way
                    // out and is not reported. Other IO failures go to onError and the loop goes
                    // on.
                    if (!socket.isClosed() && delegate != null) delegate.onError(e);
                }
            }
        } finally {
            // Runs however the loop ends, including on a runtime exception from handle, so the
            // flags are reset and onStopServer fires once per serve call.
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            isRunning = false;
            serverSocket = null;
            if (delegate != null) delegate.onStopServer();
        }
    }

    /**
     * GET /info answers the device settings as JSON. POST /upload?ID=&File=&TotalSize=&Checksum=
     * appends the body to the temp file of ID; once TotalSize bytes are in, the file is checked
     * against Checksum (MD5, hex) and moved to File under the store folder.
     */
    private void handle(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        OutputStream out = client.getOutputStream();
        // A request line such as POST /upload?ID=a&TotalSize=10 HTTP/1.1 splits into method,
        // target and version.
        String[] line = readLine(in).split(" ");
        long length = 0;
        // Headers are read up to the blank line, which leaves the stream at the start of the body;
        // only Content-Length is kept. At end of stream readLine also returns an empty line, which
        // ends the loop.
        for (String header; !(header = readLine(in)).isEmpty(); ) {
            if (header.toLowerCase(Locale.US).startsWith("content-length:")) {
                try {
                    // 15 is the length of content-length:, so the text after it is parsed. A bad
                    // number answers 400 before any body is read.
                    length = Long.parseLong(header.substring(15).trim());
                } catch (NumberFormatException e) {
                    respond(out, 400, "{}");
                    return;
                }
            }
        }
        // Checked only after the headers are consumed. A request line with no target, including an
        // empty one from a closed stream, answers 400.
        if (line.length < 2) {
            respond(out, 400, "{}");
            return;
        }
        String path = line[1];
        Map<String, String> query = new HashMap<>();
        int q = path.indexOf('?');
        if (q >= 0) {
            try {
                // A pair without = or with an empty name (eq of 0) is dropped, and a later
                // duplicate name replaces an earlier one. A malformed percent escape makes
                // URLDecoder throw, which answers 400.
                for (String pair : path.substring(q + 1).split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (IllegalArgumentException e) {
                respond(out, 400, "{}");
                return;
            }
            // The query is cut off so the path matches exactly; any other method and path pair,
            // such as POST /info, gets 404.
            path = path.substring(0, q);
        }
        if (line[0].equals("GET") && path.equals("/info")) {
            if (delegate != null) delegate.onInfo("Info requested by " + client.getInetAddress().getHostAddress());
            Map<String, Object> info = new HashMap<>();
            info.put("DeviceName", deviceName);
            info.put("DeviceType", deviceType);
            info.put("TwixlVersion", twixlVersion);
            info.put("PreviewMode", previewMode);
            respond(out, 200, new JSONObject(info).toString());
        } else if (line[0].equals("POST") && path.equals("/upload")) {
            // A fresh request object is made for each POST. Any parameter missing from the query
            // stays null.
            PreviewServerRequest request = new PreviewServerRequest();
            request.setID(query.get("ID"));
            request.setFile(query.get("File"));
            request.setChecksum(query.get("Checksum"));
            try {
                // A missing or non-numeric TotalSize makes parseLong throw. Like any upload
                // failure, it is reported to onError and answered with 400 and the message.
                request.setTotalSize(Long.parseLong(query.get("TotalSize")));
                long size = upload(request, in, length);
                // Size tells how many bytes of this ID have arrived so far, whether or not the
                // upload is complete.
                respond(out, 200, "{\"ID\":" + JSONObject.quote(request.getID()) + ",\"Size\":" + size + "}");
            } catch (Exception e) {
                if (delegate != null) delegate.onError(e);
                // String.valueOf gives the text null when the exception has no message.
                respond(out, 400, "{\"Error\":" + JSONObject.quote(String.valueOf(e.getMessage())) + "}");
            }
        } else {
            respond(out, 404, "{}");
        }
    }

    /** Stores one part of an upload; returns the bytes received so far. */
    private long upload(PreviewServerRequest request, InputStream in, long length) throws Exception {
        String id = request.getID();
        String name = request.getFile();
        // The ID becomes a file name in the temp folder, so path separators and a leading dot are
        // refused. File may contain slashes and is checked segment by segment further down.
        if (id == null || id.isEmpty() || id.contains("/") || id.contains("\\") || id.startsWith(".") || name == null || name.isEmpty()) {
            throw new IllegalArgumentException("Invalid upload " + request);
        }
        // The part file's current length is the resume point: parts of one ID sent in separate
        // requests append to it, and done counts every byte stored so far.
        File temp = new File(tempDir, id + ".part");
        long done = temp.length();
        // Only the first part of an ID, when nothing is stored yet, creates the temp folder and
        // reports onUploadStart.
        if (done == 0) {
            temp.getParentFile().mkdirs();
            if (delegate != null) delegate.onUploadStart(id, request.getTotalSize());
        }
        // Append mode keeps earlier parts. The body is read only up to Content-Length, so nothing
        // past this request is consumed.
        try (OutputStream file = new FileOutputStream(temp, true)) {
            byte[] buffer = new byte[64 * 1024];
            for (long left = length; left > 0; ) {
                // Each read is capped at the bytes still owed; for example, a 100000-byte body
                // reads 65536 bytes and then at most 34464.
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                // If the client closes before Content-Length bytes arrive, this part fails, but
                // the bytes already written stay in the part file.
                if (read < 0) throw new IOException("Upload " + id + " ended early");
                file.write(buffer, 0, read);
                left -= read;
                done += read;
                if (delegate != null) delegate.onProgress(done, request.getTotalSize());
            }
        }
        if (delegate != null) delegate.onUploadPart(id, name, length);
        // Until TotalSize bytes are in, for example 40000 of 100000, the part is acknowledged and
        // the file waits for the next part.
        if (done < request.getTotalSize()) {
            return done;
        }
        // A file grown past TotalSize or with a different MD5 is deleted, so the ID starts over. A
        // missing Checksum becomes the text null and never matches.
        if (done > request.getTotalSize() || !md5(temp).equalsIgnoreCase(String.valueOf(request.getChecksum()))) {
            temp.delete();
            throw new IOException("Upload " + id + " does not match its size or checksum");
        }
        File target = new File(storeDir);
        // File is split on slashes. An empty, . or .. segment (for example from a//b, a leading
        // slash or ../x) is refused and the temp file dropped, so each segment names a child of
        // the one before.
        String[] parts = name.split("/");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].isEmpty() || parts[i].equals(".") || parts[i].equals("..")) {
                temp.delete();
                throw new IllegalArgumentException("Invalid file name " + name);
            }
            boolean folder = i < parts.length - 1;
            // Only folder segments get the dot: with hidden folders on, a/b/c.zip becomes
            // .a/.b/c.zip, while the last segment keeps its name.
            target = new File(target, (folder && createHiddenFolders && !parts[i].startsWith(".") ? "." : "") + parts[i]);
        }
        target.getParentFile().mkdirs();
        // Any existing file at the target is replaced.
        if (target.exists()) target.delete();
        // A failed move drops the temp file, so the whole upload has to be sent again.
        if (!temp.renameTo(target)) {
            temp.delete();
            throw new IOException("Could not move upload " + id + " to " + target);
        }
        if (delegate != null) delegate.onUploadFinish(id, target.getAbsolutePath(), done);
        return done;
    }

    /**
     * Lower-case hex MD5 of the file contents, read in 64 KB blocks; upload compares it with the
     * client's checksum ignoring case.
     */
    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = in.read(buffer)) != -1; ) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder b = new StringBuilder();
        for (byte d : digest.digest()) {
            b.append(String.format("%02x", d & 0xff));
        }
        return b.toString();
    }

    /**
     * Reads bytes up to LF, drops every CR and decodes the result as UTF-8. At end of stream it
     * returns what was read so far, or an empty string.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) {
            if (c != '\r') line.write(c);
        }
        return line.toString("UTF-8");
    }

    /**
     * Any status other than 200 or 404 gets the Bad Request reason. Content-Length counts UTF-8
     * bytes, not characters.
     */
    private static void respond(OutputStream out, int status, String json) throws IOException {
        byte[] body = json.getBytes("UTF-8");
        String head = "HTTP/1.1 " + status + (status == 200 ? " OK" : status == 404 ? " Not Found" : " Bad Request")
                + "\r\nContent-Type: application/json\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        out.write(body);
        out.flush();
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares the current field values, not handles, so two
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
        eq = eq && (this.getIsRunning() == that.getIsRunning());
        return eq;
    }

    @Override
    public int hashCode() {
        // Hashes the same ten values that equals compares, so equal servers hash alike. The hash
        // changes whenever a setting changes.
        return java.util.Arrays.hashCode(new Object[] {getPort(), getDeviceName(), getDeviceType(), getTwixlVersion(), getPreviewMode(), getTempDir(), getStoreDir(), getCreateHiddenFolders(), getDelegate(), getIsRunning()});
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Lists every setting, leaves a trailing comma before the closing brace, and shows the
        // delegate through its own toString.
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
        b.append("IsRunning:").append(getIsRunning()).append(",");
        return b.append("}").toString();
    }
}
