// Stand-in for app.unity.base.BaseUnityActivity, the Unity export's player activity: it makes the UnityPlayer
// (mUnityPlayer) its content, hands key events to the player, unloads it on back and finishes when it quits.
package app.unity.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

public class BaseUnityActivity extends Activity implements IUnityPlayerLifecycleEvents {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mUnityPlayer.dispatchKeyEvent(event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mUnityPlayer.unload();
            return true;
        }
        return mUnityPlayer.dispatchKeyEvent(event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onUnityPlayerUnloaded() {
    }

    @Override
    public void onUnityPlayerQuitted() {
        finish();
    }
}
