// Stand-in for the uni-app host.
package com.taobao.weex.bridge;

public interface JSCallback {
    /**
     * Weex's JSCallback also declares invoke(Object); this stub omits it.
     */
    void invokeAndKeepAlive(Object data);
}
