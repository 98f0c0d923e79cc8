/*
 * Writes text or hex-encoded bytes to the output stream of the socket it wraps, reporting failure
 * as false instead of throwing.
 */
package com.moe.tcp.client.utils;

import java.net.Socket;

public class SocketTransceiver {
    private final Socket socket;

    SocketTransceiver(Socket socket) {
        this.socket = socket;
    }

    public boolean send(String s) {
        // getBytes with no argument encodes with the platform default charset.
        return send(s.getBytes());
    }

    public boolean sendHexStr(String hex) {
        // Whitespace is removed first, so "4a 6B" becomes "4a6B" and yields two bytes.
        String s = hex.replaceAll("\\s", "");
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < s.length(); i++) {
            int digit = Character.digit(s.charAt(i), 16);
            // The odd-length check runs inside the loop, so an empty string never reaches it and
            // sends an empty array.
            if (digit < 0 || s.length() % 2 != 0) {
                return false;
            }
            // Each digit shifts the earlier nibble up: for "4a", bytes[0] becomes 0x04 and then
            // 0x4A.
            bytes[i / 2] = (byte) (bytes[i / 2] << 4 | digit);
        }
        return send(bytes);
    }

    private boolean send(byte[] bytes) {
        try {
            socket.getOutputStream().write(bytes);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
