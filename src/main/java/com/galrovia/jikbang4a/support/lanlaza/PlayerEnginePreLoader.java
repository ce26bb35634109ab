package com.galrovia.jikbang4a.support.lanlaza;

import android.content.Context;

import com.galrovia.jikbang4a.support.Logger;

import java.io.File;

/**
 * Loads the VR player's engine libraries once per process. The engine finds its codec files in
 * the app's data folder ("nexplayer" under it), which deleteAPKAsset removes again.
 */
public class PlayerEnginePreLoader {
    private static final String TAG = PlayerEnginePreLoader.class.getSimpleName();
    private static final String ASSET_DIR = "nexplayer";
    private static final String[] ENGINE_LIBRARIES = {"nexplayerengine", "nexalfactory"};

    private static volatile boolean loaded = false;

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * Loads the engine for codecMode (0 automatic, 1 software, 2 hardware only) with its files
     * under dataDir. Stays not loaded when a library cannot be loaded on this device.
     */
    public static synchronized void Load(String dataDir, Context context, int codecMode) {
        if (loaded) {
            return;
        }
        Logger.d(TAG, "Load dataDir=" + dataDir + " codecMode=" + codecMode);
        new File(dataDir, ASSET_DIR).mkdirs();
        try {
            for (String library : ENGINE_LIBRARIES) {
                System.loadLibrary(library);
            }
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            Logger.e(TAG, "engine library not available: " + e.getMessage());
        }
    }

    /**
     * Removes the engine's files from the app's data folder.
     */
    public static void deleteAPKAsset(Context context) {
        File dir = new File(context.getApplicationInfo().dataDir, ASSET_DIR);
        deleteRecursively(dir);
    }

    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}
