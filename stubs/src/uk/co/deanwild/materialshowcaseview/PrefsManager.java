// Part of the stand-in for MaterialShowcaseView (uk.co.deanwild.materialshowcaseview): remembers, per single-use id,
// which showcases have been fired (the sequence step reached), in the app's preferences.
package uk.co.deanwild.materialshowcaseview;

import android.content.Context;
import android.content.SharedPreferences;

class PrefsManager {
    static final int SEQUENCE_NEVER_STARTED = 0;
    static final int SEQUENCE_FINISHED = -1;
    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String STATUS = "status_";

    private final SharedPreferences prefs;
    private final String showcaseId;

    PrefsManager(Context context, String showcaseId) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.showcaseId = showcaseId;
    }

    boolean hasFired() {
        return getSequenceStatus() == SEQUENCE_FINISHED;
    }

    int getSequenceStatus() {
        return prefs.getInt(STATUS + showcaseId, SEQUENCE_NEVER_STARTED);
    }

    void setSequenceStatus(int status) {
        prefs.edit().putInt(STATUS + showcaseId, status).apply();
    }

    void setFired() {
        setSequenceStatus(SEQUENCE_FINISHED);
    }
}
