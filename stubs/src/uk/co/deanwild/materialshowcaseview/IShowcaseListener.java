// Stand-in for MaterialShowcaseView's uk.co.deanwild.materialshowcaseview.IShowcaseListener.
package uk.co.deanwild.materialshowcaseview;

/**
 * Callbacks for when a showcase view appears and is dismissed.
 */
public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
