/*
 * Callback that receives a result as two strings, a URL and an object.
 */
package com.brabevel.ywl.inter;

public interface JsonInterface {
    /**
     * 回调结果
     */
    void JsonResponse(String sv1, String sv2, String url, Object fordlist);
}
