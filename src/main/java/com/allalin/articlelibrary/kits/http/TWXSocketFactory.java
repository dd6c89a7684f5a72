/*
 * SocketFactory wrapper that passes every createSocket overload to a delegate factory and runs
 * each new socket through configureSocket, which tags it for traffic statistics. The fixed tag 200
 * lies outside the 0..99 range that TWXHttpLogger picks, so the two tags never collide.
 */
package com.allalin.articlelibrary.kits.http;

import android.net.TrafficStats;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

public class TWXSocketFactory extends SocketFactory {
    private final SocketFactory delegate;

    public TWXSocketFactory(SocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override public Socket createSocket() throws IOException {
        return configureSocket(delegate.createSocket());
    }

    @Override public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return configureSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return configureSocket(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Sets the calling thread's stats tag to 200, which stays in effect for later traffic on that
     * thread, then tags this socket; subclasses can override it to tag differently.
     */
    protected Socket configureSocket(Socket socket) throws IOException {
        int socketTag = 200;
        TrafficStats.setThreadStatsTag(socketTag);
        TrafficStats.tagSocket(socket);
        return socket;
    }
}
