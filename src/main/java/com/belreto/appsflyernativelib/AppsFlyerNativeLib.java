/*
 * Wraps the AppsFlyer SDK in a lazily created singleton. Init picks the dev key and currency and
 * builds a listener that only logs conversion and attribution callbacks. It then initialises and
 * starts the SDK against the activity that BelreToNativeLib.GetUnityActivity finds by reflection.
 * SendEvent passes an event name and value map to AppsFlyerLib.logEvent, using the same activity
 * lookup.
 */
package com.belreto.appsflyernativelib;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.belreto.coreplayingnativelib.BelreToNativeLib;

import java.util.HashMap;
import java.util.Map;

class AppsFlyerNativeLib {


    private String TAG = "AppsFlyerNativeLib";
    private String AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";
    private String currencyType = "USD";

    private static AppsFlyerNativeLib m_instance;
    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AppsFlyerNativeLib getInstance()
    {
        if(m_instance == null)
        {
            m_instance = new AppsFlyerNativeLib();
        }
        return m_instance;
    }

    public void Init(String devKey,String currencyType)
    {
        Log.d(TAG, "Init: currencyType = "+currencyType);
        // devKey must not be null, because isEmpty is called on it. An empty key keeps whatever
        // key is already held, so a second Init with an empty key reuses the earlier one.
        if(!devKey.isEmpty())
        {
            AF_DEV_KEY = devKey;
        }
        // An empty currency resets to USD, even when an earlier Init had set another currency.
        if(!currencyType.isEmpty())
        {
            this.currencyType=currencyType;
        }
        else
        {
            this.currencyType="USD";
        }

        // Every callback only writes its data or error to the log, one line per attribute.
        AppsFlyerConversionListener conversionDataListener =new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                for (String attrName : conversionData.keySet())

                    Log.d(TAG, "attribute: " + attrName + " = " + conversionData.get(attrName));

            }

            @Override
            public void onConversionDataFail(String errorMessage) {

                Log.d(TAG, "onConversionDataFail: " + errorMessage);

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {

                for (String attrName : attributionData.keySet())
                    Log.d(TAG, "onAppOpenAttribution: " + attrName + " = " + attributionData.get(attrName));

            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                 Log.d(TAG, "onAttributionFailure: " + errorMessage);
            }
        };

        // If GetUnityActivity cannot reach the activity it returns null, and that null is what
        // init and start receive here.
        AppsFlyerLib.getInstance().init(AF_DEV_KEY,conversionDataListener, BelreToNativeLib.GetUnityActivity());
        AppsFlyerLib.getInstance().start(BelreToNativeLib.GetUnityActivity());
    }

    public void SendEvent(String eventName,HashMap<String, Object> eventValues)
    {
        // eventValues goes to logEvent as given, and the activity is looked up again on each call.
        AppsFlyerLib.getInstance().logEvent(BelreToNativeLib.GetUnityActivity(),eventName,eventValues);
    }

}
