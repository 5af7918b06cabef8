package com.belreto.coreplayingnativelib;

/**
 * CastMessage forwards to this. It is set through BelreToNativeLib.Init.
 */
public interface AndroidCaller {
   void Call(String messageName,String jsonData);
}
