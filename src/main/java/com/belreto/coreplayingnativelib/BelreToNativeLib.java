/*
 * Central singleton between Unity and native SDK wrappers. Init stores a UnityListener and an
 * AndroidCaller, and CastMessage forwards named JSON messages to that caller. CallInvoke loads a
 * class in the com.belreto.<sdkName> package by reflection, keeps one instance per sdkName in a
 * map, and calls a one-String method on it. Static helpers read Unity's current activity through
 * the UnityPlayer class and turn a flat JSON object into a string map. Reflection and parsing
 * exceptions are logged and not rethrown.
 */
package com.belreto.coreplayingnativelib;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class BelreToNativeLib {
    /**
     * SDKNode is an inner class, so each node keeps a reference to the BelreToNativeLib that
     * created it.
     */
    public class SDKNode{

        public String SdkName;
        private Object Instance;

        public SDKNode(String sdkName,Object instance)
        {
            SdkName = sdkName;
            Instance = instance;
        }
        public Object getInstance()
        {
            return Instance;
        }
    }

    private static BelreToNativeLib m_instance=null;

    private HashMap<String,SDKNode> m_SdkInstMap;
    private String TAG="Unity";

    /**
     * Only the first instance built registers itself as the singleton and creates the SDK map.
     */
    private  BelreToNativeLib()
    {
        if(m_instance==null)
        {
            BelreToNativeLib.m_instance=this;
            m_SdkInstMap=new HashMap<String, SDKNode>();
        }
    }
    public static BelreToNativeLib getInstance()
    {
         if(m_instance==null)
         {
             m_instance=new BelreToNativeLib();
         }
         return m_instance;
    }
    /**
     * Returns null for any sdkName that CallInvoke has not yet instantiated.
     */
    public SDKNode GetSDKNode(String sdkName)
    {
        if (m_SdkInstMap.containsKey(sdkName))
        {
            return m_SdkInstMap.get(sdkName);
        }
        else
        {
            return null;
        }
    }


    private UnityListener listener;
    private AndroidCaller caller;
    /**
     * A later Init replaces both values. Before the first Init, CastMessage drops messages and
     * GetListener returns null.
     */
    public void Init(UnityListener listener,AndroidCaller caller)
    {
        this.caller=caller;
        this.listener=listener;
    }
    public void CastMessage(String messageName,String jsonData)
    {
        if(caller==null)
        {
            Log.e("Unity", "CastMessage: this.caller == null" );
            return;
        }

        Log.e(TAG, "----------Android CastMessage------------");
        caller.Call(messageName,jsonData);
    }

    // Reflectively calls com.belreto.<sdkName>.<className>.<functionName>(String) on a cached instance per sdkName
    public void CallInvoke(String sdkName,String className,String functionName,String param)
    {

        // The concatenation turns a null param into the text "null", so the invoked method always
        // receives a non-null String.
        String para="" + param;
         Log.d(TAG, "CallInvoke: sdkName = "+sdkName+"    functionName = "+functionName);
         Log.d(TAG, "CallInvoke: param = "+param);


        // For example, "appsflyernativelib" and "AppsFlyerNativeLib" resolve to
        // com.belreto.appsflyernativelib.AppsFlyerNativeLib.
        String curSdkName="com.belreto."+sdkName+"."+className;
        try {
            Log.d(TAG, "CallInvoke: curSdkName = "+curSdkName);

            Class<?> clazz = Class.forName(curSdkName);// 得到类
            Log.d(TAG, "CallInvoke: 得到类");
            // Only a method declared on the class itself with exactly one String parameter
            // matches. Anything else throws NoSuchMethodException, which the catch below logs.
            Method method=clazz.getDeclaredMethod(functionName,String.class); // 得到方法
            Log.d(TAG, "CallInvoke: 方法");
            // The cache is keyed by sdkName alone, so one instance serves every className passed
            // with that sdkName.
            SDKNode sdkNode=BelreToNativeLib.getInstance().GetSDKNode(sdkName);
            Log.d(TAG, "CallInvoke: getInstance().GetSDKNode(sdkName) = "+sdkName);
            Log.d(TAG, "CallInvoke: 获得node");

            if(sdkNode==null)
            {
                Log.d(TAG, "CallInvoke: sdkNode == null--->sdkName = "+sdkName+"   创建node");
               // This needs a no-argument constructor the caller can reach. The node is cached
               // only after construction succeeds, so a failure leaves the map unchanged.
               Object obj = clazz.newInstance();
                sdkNode=new SDKNode(sdkName,obj);
                m_SdkInstMap.put(sdkName,sdkNode);
            }
            if(sdkNode.Instance==null)
            {
                Log.d(TAG, "CallInvoke: sdkNode.Instance == null");
            }
            // Exceptions thrown inside the target method arrive wrapped and are logged by the
            // catch, so the caller never sees them.
            method.invoke(sdkNode.getInstance(),para);//后为参数
            Log.d(TAG, "CallInvoke: 调用方法");
            }catch (Exception e) {
            Log.e(TAG, "CallInvoke: 反射调用有问题--->",e );
            }
    }

    public UnityListener GetListener()
    {
        return this.listener;
    }


    /**
     * Reads the static currentActivity field of UnityPlayer by reflection and returns null, after
     * logging, when the class or field cannot be reached.
     */
    public static Activity GetUnityActivity()
    {
        try {
            Class<?> unityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            return (Activity) unityPlayer.getDeclaredField("currentActivity").get(unityPlayer);
        }
        catch (Exception e)
        {
            Log.e("Unity", "GetUnityActivity: ",e );
            return null;
        }
    }



    public static void SendUnityMessage(){
        try {
            Class.forName("com.unity3d.player.UnityPlayer");
        }
        catch (Exception e)
        {
            Log.e("Unity", "GetUnityActivity: ",e );
        }
    }

    /**
     * Each top-level value is stored as its toString text, so {"a":1,"b":{"c":2}} gives a="1" and
     * b="{"c":2}". Invalid JSON is logged and yields an empty map.
     */
    public static HashMap<String,String> JsonToHashMap(String jsonString){
        HashMap<String,String>data = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> it = jsonObject.keys();
            while(it.hasNext()){
                String key = it.next();
                String value = jsonObject.get(key).toString();
                data.put(key, value);
            }
        }catch ( Exception e){
            Log.e("Unity", "JsonToHashMap: ",e );
        }
        return data;
    }


}
