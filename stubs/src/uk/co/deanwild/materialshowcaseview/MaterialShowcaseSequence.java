// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence: shows its showcases
// one after another, each when the one before is dismissed, telling the item-shown listener; with singleUse it
// remembers how far it got, so it resumes there and is not shown again once finished.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps through the items by position: each dismissal advances it, saves it under the singleUse id
 * if one was set, and shows the next; a detach without dismissal leaves the sequence stopped.
 */
public class MaterialShowcaseSequence implements MaterialShowcaseView.DetachedListener {
    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private PrefsManager prefsManager;
    private ShowcaseConfig config;
    private OnSequenceItemShownListener onItemShownListener;
    private int position;

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public MaterialShowcaseSequence singleUse(String sequenceId) {
        prefsManager = new PrefsManager(activity, sequenceId);
        return this;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.onItemShownListener = listener;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        MaterialShowcaseView item = new MaterialShowcaseView.Builder(activity)
                .setTarget(target)
                .setContentText(content)
                .setDismissText(dismissText)
                .build();
        if (config != null) {
            item.setConfig(config);
        }
        return addSequenceItem(item);
    }

    public void start() {
        if (prefsManager != null) {
            if (prefsManager.hasFired()) {
                return;
            }
            // A finished sequence stores -1, which hasFired catches above, so the saved position
            // is 0 or a later step.
            position = prefsManager.getSequenceStatus();
        }
        showNext();
    }

    private void showNext() {
        // Reaching the end marks the id fired, so a later start returns at once.
        if (position >= items.size()) {
            if (prefsManager != null) {
                prefsManager.setFired();
            }
            return;
        }
        MaterialShowcaseView item = items.get(position);
        item.setDetachedListener(this);
        item.show(activity);
        if (onItemShownListener != null) {
            onItemShownListener.onShow(item, position);
        }
    }

    @Override
    public void onShowcaseDetached(MaterialShowcaseView showcaseView, boolean wasDismissed) {
        showcaseView.setDetachedListener(null);
        if (wasDismissed) {
            position++;
            if (prefsManager != null) {
                prefsManager.setSequenceStatus(position);
            }
            showNext();
        }
    }
}
