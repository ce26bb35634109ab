// Stand-in for Unity's com.unity3d.player.IUnityPlayerLifecycleEvents: told when the player is unloaded or quits.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
