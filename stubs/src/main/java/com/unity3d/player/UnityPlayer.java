// Stand-in for the Unity engine player (game engine, not served): no engine runs here, so messages
// to it go nowhere.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
    }
}
