/*
 * Stand-in for the Unity engine's UnityPlayer, which is not rebuilt here. It holds the two members the
 * plug-in calls. UnitySendMessage writes the game object, the method and the message on one line to
 * android.util.Log under the tag "UnityPlayer", so a run or a test can read what the game received.
 * It is not packaged into the plug-in jar: a Unity project brings the real class.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + " " + message);
    }
}
