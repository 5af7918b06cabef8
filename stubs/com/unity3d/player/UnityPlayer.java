package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's UnityPlayer (the engine is not part of this project): only the field that
 * BelreToNativeLib.GetUnityActivity reads by reflection.
 */
public class UnityPlayer {
    public static Activity currentActivity;
}
