// Stand-in for the 360 video SDK's Nex360Engine (the shared sensor/render hub of the device SDK).
package com.lanlaza.nex360sdk;

/** Keeps the target it is given and whether it runs. */
public class Nex360Engine {
    private static Nex360Engine instance;

    private GlViewTarget target;
    private boolean prepared;
    private boolean running;

    public static synchronized Nex360Engine getInstance() {
        if (instance == null) {
            instance = new Nex360Engine();
        }
        return instance;
    }

    public void prepare() {
        prepared = true;
    }

    public void setTarget(GlViewTarget target) {
        this.target = target;
    }

    public void resume() {
        running = prepared;
    }

    public void pause() {
        running = false;
    }

    public void release() {
        running = false;
        prepared = false;
        target = null;
    }
}
