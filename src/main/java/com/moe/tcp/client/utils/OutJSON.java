/*
 * Holds one result as a status code, a message, text data and optional raw bytes; the
 * three-argument constructor leaves bytes null.
 */
package com.moe.tcp.client.utils;

public class OutJSON {
    public int status;
    public String msg;
    public String data;
    public byte[] bytes;

    public OutJSON(int status, String msg, String data) {
        this(status, msg, data, null);
    }

    public OutJSON(int status, String msg, String data, byte[] bytes) {
        this.status = status;
        this.msg = msg;
        this.data = data;
        this.bytes = bytes;
    }
}
