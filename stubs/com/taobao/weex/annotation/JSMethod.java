// Stand-in for the uni-app host.
package com.taobao.weex.annotation;

/**
 * Weex's JSMethod has runtime retention and uiThread defaulting true; this has neither.
 */
public @interface JSMethod {
    boolean uiThread();
}
