// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.ShowcaseConfig: mask colour, dismiss text
// colour, delay and fade duration.
package uk.co.deanwild.materialshowcaseview;

/**
 * Holds showcase display settings; the delay starts at zero and the fade duration at 300.
 */
public class ShowcaseConfig {
    private int maskColor = 0xDD335075;
    private int dismissTextColor = 0xFFFFFFFF;
    private long delay;
    private int fadeDuration = 300;

    public int getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public int getDismissTextColor() {
        return dismissTextColor;
    }

    public void setDismissTextColor(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getFadeDuration() {
        return fadeDuration;
    }

    public void setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }
}
