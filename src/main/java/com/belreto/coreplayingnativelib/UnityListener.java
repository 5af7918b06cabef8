/*
 * Callback handed out by BelreToNativeLib.GetListener; Example calls InvokeComplete on it.
 */
package com.belreto.coreplayingnativelib;

public interface UnityListener {
    void InvokeComplete(String sdkName,String functionName, boolean isOK, String code,String jsonData);
}
