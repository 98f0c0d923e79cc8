/*
 * Bridges a TCP client to uni-app JavaScript, which calls connect, disconnect, send and status
 * methods and registers callbacks for socket events. Each event becomes an OutJSON serialized to a
 * JSON string, with status 1 for connect success and received data and 0 for failure and
 * disconnect. Callback fields are shared between the script-facing methods and the TcpClient
 * overrides, so a handler only sees events raised after it is stored.
 */
package com.moe.tcp.client;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.moe.tcp.client.utils.OutJSON;
import com.moe.tcp.client.utils.SocketTransceiver;
import com.moe.tcp.client.utils.TcpClient;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniModule;

public class MoeTcpClientModule extends UniModule {
    private String ip;
    private String port;
    private JSCallback onConnectCallback;
    private JSCallback onReceiveCallback;
    private JSCallback onDisconnectCallback;
    /**
     * Each override checks its callback for null because events can arrive before script registers
     * a handler; invokeAndKeepAlive lets one JS callback fire on every later event, not just once.
     */
    private TcpClient tcpClient = new TcpClient() {
        @Override
        public void onConnect(SocketTransceiver transceiver) {
            Log.i("Moe", "连接成功");
            if (onConnectCallback != null) {
                onConnectCallback.invokeAndKeepAlive(JSONObject.toJSONString(new OutJSON(1, "连接成功", "")));
            }
        }

        @Override
        public void onConnectFailed() {
            if (onConnectCallback != null) {
                onConnectCallback.invokeAndKeepAlive(JSONObject.toJSONString(new OutJSON(0, "连接失败", "")));
            }
        }

        @Override
        public void onReceive(SocketTransceiver transceiver, String strReceive, byte[] bytesReceive) {
            if (onReceiveCallback != null) {
                // Received data goes out both as text and as raw bytes.
                onReceiveCallback.invokeAndKeepAlive(JSONObject.toJSONString(new OutJSON(1, "收到消息", strReceive, bytesReceive)));
            }
        }

        @Override
        public void onDisconnect(SocketTransceiver transceiver) {
            if (onDisconnectCallback != null) {
                onDisconnectCallback.invokeAndKeepAlive(JSONObject.toJSONString(new OutJSON(0, "连接断开", "")));
            }
        }
    };

    @JSMethod(uiThread = false)
    public void connect(JSONObject options, JSCallback onConnectCallback) {
        String ip = options.getString("ip");
        // getIntValue yields 0 when the port key is absent.
        int port = options.getIntValue("port");
        this.onConnectCallback = onConnectCallback;
        tcpClient.connect(ip, port);
    }

    @JSMethod(uiThread = false)
    public void disconnect() {
        tcpClient.disconnect();
    }

    @JSMethod(uiThread = false)
    public void isConnected(JSCallback onIsConnectCallback) {
        onIsConnectCallback.invokeAndKeepAlive(tcpClient.isConnected());
    }

    @JSMethod(uiThread = false)
    public boolean sendStr(JSONObject data) {
        String strSend = data.getString("message");
        return tcpClient.getTransceiver().send(strSend);
    }

    @JSMethod(uiThread = false)
    public boolean sendHexStr(JSONObject data) {
        String hexStrSend = data.getString("message");
        return tcpClient.getTransceiver().sendHexStr(hexStrSend);
    }

    @JSMethod(uiThread = false)
    public void onReceive(JSCallback onReceiveCallback) {
        this.onReceiveCallback = onReceiveCallback;
    }

    @JSMethod(uiThread = false)
    public void onDisconnect(JSCallback onDisconnectCallback) {
        this.onDisconnectCallback = onDisconnectCallback;
    }
}
