/*
 * Drives MoeTcpClientModule end to end against a local ServerSocket. It collects every callback
 * result in one queue and checks them in arrival order. Each step waits for the callback of the
 * step before it.
 */
package com.moe.tcp.client;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import java.net.*;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoeTcpClientModuleTest {
    /**
     * Callbacks come from the client's reader thread; take blocks until one arrives, and the
     * 9-second timeout bounds any wait that never ends.
     */
    LinkedBlockingQueue<Object> q = new LinkedBlockingQueue<>();

    /**
     * Matches by substring of the string forms, so a JSON result can be checked for one word or
     * for the full text.
     */
    void expect(Object part) throws Exception {
        assertTrue(("" + q.take()).contains("" + part));
    }

    @Test(timeout = 9000)
    public void jobs() throws Exception {
        MoeTcpClientModule module = new MoeTcpClientModule();
        JSONObject o = JSONObject.parseObject("{ip:'127.0.0.1',message:'4a 6B'}");
        module.connect(o, q::add);
        // The first connect has no port, so the failure callback is expected.
        expect("失败");
        // Port 0 lets the system choose a free port, which is then written into the options.
        ServerSocket server = new ServerSocket(0);
        o.put("port", server.getLocalPort());
        module.onReceive(q::add);
        module.onDisconnect(q::add);
        module.connect(o, q::add);
        expect("成功");
        Socket s = server.accept();
        module.isConnected(q::add);
        expect(true);
        // sendStr sends the five characters "4a 6B" and sendHexStr sends the two bytes 0x4A 0x6B,
        // seven bytes in all, hence the seven-byte buffer.
        assertTrue(module.sendStr(o) && module.sendHexStr(o));
        byte[] got = new byte[7];
        s.getInputStream().read(got);
        s.getOutputStream().write(got);
        // The server echoes the seven bytes back, so the received text is "4a 6B" followed by
        // "Jk", the ASCII characters of 0x4A and 0x6B.
        expect("{\"bytes\":\"NGEgNkJKaw==\",\"data\":\"4a 6BJk\",\"msg\":\"收到消息\",\"status\":1}");
        o.put("message", "0G");
        // "0G" holds a non-hex digit, so sending must fail.
        assertFalse(module.sendHexStr(o));
        module.disconnect();
        expect("断开");
        module.isConnected(q::add);
        expect(false);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Example {
        @Test
        public void run() throws Exception {
            MoeTcpClientModule module = new MoeTcpClientModule();
            JSONObject o = (JSONObject) JSONObject.toJSON(System.getProperties());
            module.onReceive(System.out::println);
            module.onDisconnect(System.out::println);
            module.connect(o, System.out::println);
            Thread.sleep(1000);
            System.out.println(module.sendStr(o));
            o.put("message", o.get("hex"));
            System.out.println(module.sendHexStr(o));
            Thread.sleep(3000);
            module.disconnect();
        }
    }
}
