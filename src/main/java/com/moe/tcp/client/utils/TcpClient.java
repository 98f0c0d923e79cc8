/*
 * Opens a TCP connection on a new thread and turns it into callbacks for a subclass:
 * onConnectFailed when the socket can't be created, otherwise onConnect, then onReceive for each
 * chunk read, then onDisconnect. The volatile socket field is shared between that thread and
 * callers of disconnect, isConnected and getTransceiver. Each getTransceiver call wraps whatever
 * socket is current at that moment.
 */
package com.moe.tcp.client.utils;

import java.net.Socket;
import java.util.Arrays;

public abstract class TcpClient {
    private volatile Socket socket;

    public void connect(String ip, int port) {
        new Thread(() -> {
            try {
                socket = new Socket(ip, port);
            } catch (Exception e) {
                // After a failed connect, no onDisconnect follows and the reader thread ends.
                onConnectFailed();
                return;
            }
            onConnect(getTransceiver());
            // Try-with-resources closes the socket when reading stops, so isConnected turns false
            // before onDisconnect runs.
            try (Socket s = socket) {
                byte[] buffer = new byte[4096];
                // Reads arrive in chunks of up to 4096 bytes as the stream delivers them, not as
                // framed messages; -1 means the peer closed the connection.
                for (int n; (n = s.getInputStream().read(buffer)) != -1; ) {
                    onReceive(getTransceiver(), new String(buffer, 0, n), Arrays.copyOf(buffer, n));
                }
            } catch (Exception ignored) {
            }
            // Runs after both a normal end of stream and a read error, such as one caused by
            // disconnect closing the socket.
            onDisconnect(getTransceiver());
        }).start();
    }

    /**
     * Before any connect, socket is null and the resulting exception is swallowed.
     */
    public void disconnect() {
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }

    public boolean isConnected() {
        return socket != null && !socket.isClosed();
    }

    public SocketTransceiver getTransceiver() {
        return new SocketTransceiver(socket);
    }

    public abstract void onConnect(SocketTransceiver transceiver);

    public abstract void onConnectFailed();

    public abstract void onReceive(SocketTransceiver transceiver, String strReceive, byte[] bytesReceive);

    public abstract void onDisconnect(SocketTransceiver transceiver);
}
