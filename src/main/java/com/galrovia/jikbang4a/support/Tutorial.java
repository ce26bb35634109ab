/*
 * Shows one-time coach-mark overlays that highlight views on several screens, using the material
 * showcase library. Each show method returns early when a boolean flag under its showcase ID is
 * already set in the activity's preferences. Otherwise it finds its target views, builds a
 * sequence or a single view styled by getConfig, and starts it. The flag is written as soon as a
 * step is displayed, not when the user finishes, so a tour left after its first step is not
 * offered again. Four of the methods also report an analytics event when their tour is shown.
 */
package com.galrovia.jikbang4a.support;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.galrovia.jikbang4a.R;
import com.altatec.analytics.AltatecAnalytics;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class Tutorial {

  private static final String TAG = Tutorial.class.getSimpleName();

  /**
   * Colour format is #AARRGGBB. C2 is 194 of 255, so the mask is black at about 76% opacity.
   */
  private static final String MASK_COLOR = "#C2000000";
  private static final String DISMISS_TEXT_COLOR = "#ffa409";

  // SHOWCASE_IDs
  public static final String SHOWCASE_ID_MAIN           = "SHOWCASE_ID_MAIN";
  public static final String SHOWCASE_ID_APT_MAP        = "SHOWCASE_ID_APT_MAP";
  public static final String SHOWCASE_ID_APT_DETAIL     = "SHOWCASE_ID_APT_DETAIL";

  public static final String SHOWCASE_ID_DRAWER         = "SHOWCASE_ID_DRAWER";

  // Legacy
  public static final String LEGACY_SHOWCASE_ID_MAIN_1  = "SHOWCASE_ID_MAIN_1";
  public static final String LEGACY_SHOWCASE_ID_MAIN_2  = "SHOWCASE_ID_MAIN_2";



  /**
   * Builds one step that dismisses on touch. setConfig then applies the shared mask colour,
   * dismiss-text colour and timing from getConfig.
   */
  public static MaterialShowcaseView showcaseView(final Activity activity, View target, String contentText, String dismissText) {
    MaterialShowcaseView showcaseView = new MaterialShowcaseView.Builder(activity)
        .setDismissOnTouch(true)
        .setTarget(target)
        .setContentText(contentText)
        .setDismissText(dismissText)
        .setDismissOnTouch(true)
        .build();
    showcaseView.setConfig(getConfig());
    return showcaseView;
  }

  /**
   * main
   * @param activity
   */
  public static void showMain(final Activity activity) {
    if (activity == null) return;
    // getPreferences returns preferences private to this activity's class, so each flag is tracked
    // per activity. This check is in addition to the singleUse ID given to the library.
    final android.content.SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
    final boolean finish = pref.getBoolean(SHOWCASE_ID_MAIN, false);
    if (finish) return;
    final View tab1 = activity.findViewById(R.id.main_tab1_root);
    final View tab2 = activity.findViewById(R.id.main_tab2_root);

    final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
    sequence.singleUse(SHOWCASE_ID_MAIN);
    sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
      @Override
      public void onShow(MaterialShowcaseView itemView, int position) {
        // Runs for every step, so the flag is already set once the first step appears. position is
        // zero-based, so the first step is reported with the suffix 1, the second with 2.
        pref.edit().putBoolean(SHOWCASE_ID_MAIN, true).apply();
        AltatecAnalytics.sendDialogShowEvent(activity, "메인 코치마크" + (position+1), null);
      }
    });
    sequence.setConfig(getConfig());

    try {
      // The apartment tab comes first, then the room tab. Dismissing the first step shows the
      // second.
      sequence.addSequenceItem(showcaseView(activity, tab2, "직방이 직접 수집한\n아파트 정보를\n찾아볼 수 있어요", "다음"));
      sequence.addSequenceItem(showcaseView(activity, tab1, "전국의 원룸/투룸을\n찾아볼 수 있어요", "확인"));
    } catch (Exception e) {
      Logger.e(TAG, "Tutorial error: " + e.getLocalizedMessage());
    } finally {
      // start runs in finally, so if adding a step throws, the sequence still starts with the
      // steps added before it, possibly none.
      sequence.start();
    }
  }

  /**
   * main, room tab
   * @param activity
   */
  public static void showMainRoomTab(final Activity activity) {
    if (activity == null) return;
    final android.content.SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
    final boolean finish = pref.getBoolean(LEGACY_SHOWCASE_ID_MAIN_1, false);
    if (finish) return;
    // These steps go through the sequence's own three-argument addSequenceItem instead of
    // showcaseView, so they are built with the config set on the sequence above.
    View drawer = ((Toolbar) activity.findViewById(com.google.android.gms.R.id.toolbar)).findViewById(R.id.menu);
    View tab1 = activity.findViewById(R.id.main_tab1_root);
    View btnMap = activity.findViewById(R.id.btn_main_tab1_search_map);
    View btnSubway = activity.findViewById(R.id.btn_main_tab1_search_subway);
    View btnOfficetel = activity.findViewById(R.id.btn_main_tab1_search_officetel);

    final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
    sequence.singleUse(LEGACY_SHOWCASE_ID_MAIN_1);
    sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
      @Override
      public void onShow(MaterialShowcaseView itemView, int position) {
        pref.edit().putBoolean(LEGACY_SHOWCASE_ID_MAIN_1, true).apply();
      }
    });
    sequence.setConfig(getConfig());

    try {
      sequence.addSequenceItem(drawer, "직방의 주요 메뉴를\n한눈에 볼 수 있어요", "다음");
      sequence.addSequenceItem(tab1, "전국의 원룸/투룸을\n찾아볼 수 있어요", "다음");
      sequence.addSequenceItem(btnMap, "지도 위에서 모든 방을\n한눈에 보고 싶다면", "다음");
      sequence.addSequenceItem(btnSubway, "역세권의 방을 찾으신다면", "다음");
      sequence.addSequenceItem(btnOfficetel, "오피스텔/도시형생활주택\n단지만을 보고 싶다면", "확인");
    } catch (Exception e) {
      Logger.e(TAG, "Tutorial error: " + e.getLocalizedMessage());
    } finally {
      sequence.start();
    }
  }

  /**
   * main, apartment tab
   * @param activity
   */
  public static void showMainAptTab(final Activity activity) {
    if (activity == null) return;
    final android.content.SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
    final boolean finish = pref.getBoolean(LEGACY_SHOWCASE_ID_MAIN_2, false);
    if (finish) return;

    // Scrolls the container back to the top before the targets are highlighted. A missing
    // container is skipped.
    NestedScrollView container = activity.findViewById(R.id.container);
    if (container != null) {
      container.setScrollY(0);
    }

    View tab2 = activity.findViewById(R.id.main_tab2_root);
    View btnMap = activity.findViewById(R.id.btn_main_tab2_search_map);
    View btnSubway = activity.findViewById(R.id.btn_main_tab2_search_subway);

    final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
    sequence.singleUse(LEGACY_SHOWCASE_ID_MAIN_2);
    sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
      @Override
      public void onShow(MaterialShowcaseView itemView, int position) {
        pref.edit().putBoolean(LEGACY_SHOWCASE_ID_MAIN_2, true).apply();
      }
    });
    sequence.setConfig(getConfig());

    try {
      sequence.addSequenceItem(showcaseView(activity, tab2, "직방이 직접 수집한\n아파트 정보를\n찾아볼 수 있어요", "다음"));
      sequence.addSequenceItem(showcaseView(activity, btnMap, "지도 위에서 모든 아파트 단지를\n한눈에 보고 싶다면", "다음"));
      sequence.addSequenceItem(showcaseView(activity, btnSubway, "역세권의 아파트 단지를\n찾으신다면", "확인"));
    } catch (Exception e) {
      Logger.e(TAG, "Tutorial error: " + e.getLocalizedMessage());
    } finally {
      sequence.start();
    }
  }

  /**
   * apt detail
   * @param activity
   */
  public static void showAptDetail(final Activity activity) {
    if (activity == null) return;
    final android.content.SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
    final boolean finish = pref.getBoolean(SHOWCASE_ID_APT_DETAIL, false);
    if (finish) return;
    View btnReview = activity.findViewById(R.id.btnReview);
    View btnSaleItem = activity.findViewById(R.id.btnSaleItem);

    final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
    sequence.singleUse(SHOWCASE_ID_APT_DETAIL);

    ShowcaseConfig showcaseConfig = getConfig();
    sequence.setConfig(showcaseConfig);

    sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
      @Override
      public void onShow(MaterialShowcaseView itemView, int position) {
        pref.edit().putBoolean(SHOWCASE_ID_APT_DETAIL, true).apply();
        // Like showMain, reports one event per displayed step, numbered from 1.
        AltatecAnalytics.sendDialogShowEvent(activity, "단지코치마크" + (position+1), null);
      }
    });
    try {
      sequence.addSequenceItem(showcaseView(activity, btnReview, "실제 거주민이 쓴\n솔직담백한 리뷰를 보고 싶다면", "다음"));
      sequence.addSequenceItem(showcaseView(activity, btnSaleItem, "아파트 단지의 매물을\n바로 알아볼 수 있어요", "확인"));
    } catch (Exception e) {
      Logger.e(TAG, "Tutorial error: " + e.getLocalizedMessage());
    } finally {
      sequence.start();
    }
  }

  /**
   * apt map
   * @param activity
   */
  public static void showAptMap(final Activity activity) {
    if (activity == null) {
      Logger.d(TAG, "showAptMap(): activity is null");
      return;
    }
    final android.content.SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
    final boolean finish = pref.getBoolean(SHOWCASE_ID_APT_MAP, false);
    if (finish) return;

    // The event is sent before the view is built, so it is reported even if building or showing
    // fails in the try below.
    AltatecAnalytics.sendDialogShowEvent(activity, "지도코치마크1", null);

    // The marker may be null. The listeners below check for that before touching it.
    final View marker = activity.findViewById(R.id.coachmark_marker);

    try {
      MaterialShowcaseView view = new MaterialShowcaseView.Builder(activity)
          .setTarget(marker)
          .setDismissText("확인")
          .setContentText("각 아파트 단지에서\n가장 작은 면적 유형의\n최저 시세를 보여드려요")
          .setDelay(0)
          .setDismissOnTouch(true)
          .setFadeDuration(150)
          .singleUse(SHOWCASE_ID_APT_MAP)
          .setListener(new IShowcaseListener() {
            @Override
            public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
            }

            // On dismiss, fades the marker out and sets it GONE so it no longer takes up layout
            // space.
            @Override
            public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
              if (marker != null) {
                marker.setAnimation(AnimationUtils.loadAnimation(showcaseView.getContext(), android.R.anim.fade_out));
                marker.setVisibility(View.GONE);

              }
            }
          })
          .setDismissOnTouch(true)
          .build();

      view.setConfig(getConfig());
      // Second listener, added after build. On display it makes the marker visible and only then
      // sets the preference flag, so without a marker the flag stays unset.
      view.addShowcaseListener(new IShowcaseListener() {
        @Override
        public void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
          Logger.d(TAG, "onShowcaseDisplayed");
          if (marker == null) {
            Logger.d(TAG, "showAptMap(): marker is null");
          }
          else {
            marker.setVisibility(View.VISIBLE);
            pref.edit().putBoolean(SHOWCASE_ID_APT_MAP, true).apply();
          }
        }

        @Override
        public void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
          Logger.d(TAG, "onShowcaseDismissed");
        }
      });
      view.show(activity);

    } catch (Exception e) {
      Logger.e(TAG, "Tutorial error: " + e.getLocalizedMessage());
    }
  }


  /**
   * drawer
   * @param activity
   */
  public static void showDrawer(final Activity activity) {
    if (activity == null) return;
    final SharedPreferences pref = activity.getPreferences(Context.MODE_PRIVATE);
    final boolean finish = pref.getBoolean(SHOWCASE_ID_DRAWER, false);
    if (finish) return;

    AltatecAnalytics.sendDialogShowEvent(activity, "드로워코치마크1", null);

    // No existing view is used as the target. Instead, a placeholder strip is added over the
    // activity content: full width and one target high, holding a square view 40 from the right
    // edge (50 and 40 are passed through Helper.pxFromDp). The showcase highlights that square.
    RelativeLayout layout = new RelativeLayout(activity);
    final View view = new View(activity);

    int size = Helper.pxFromDp(50);
    int margin = Helper.pxFromDp(40);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
    params.rightMargin = margin;
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

    layout.addView(view, params);

    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
    activity.addContentView(layout, contentParams);

    ViewTreeObserver vto = layout.getViewTreeObserver();
    // The placeholder has no position until the added layout is measured, so the sequence is built
    // on the first global layout. The listener removes itself first so it runs only once. The
    // pre-JELLY_BEAN branch calls the older name of the same method.
    vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
          layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        final MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(activity);
        sequence.singleUse(SHOWCASE_ID_DRAWER);
        sequence.setOnItemShownListener(new MaterialShowcaseSequence.OnSequenceItemShownListener() {
          @Override
          public void onShow(MaterialShowcaseView itemView, int position) {
            pref.edit().putBoolean(SHOWCASE_ID_DRAWER, true).apply();
          }
        });
        sequence.setConfig(getConfig());

        try {
          sequence.addSequenceItem(showcaseView(activity, view, "신규매물 및 새로운\n정보가 업데이트되었을 때\n알려드려요", "확인"));
        } catch (Exception e) {
          Logger.e(TAG, "Tutorial error: " + e.getLocalizedMessage());
        } finally {
          sequence.start();
        }

      }
    });
  }

  /**
   * Builds a new config on each call: mask and dismiss-text colours from the constants above, no
   * delay before showing, and a 150 ms fade.
   */
  private static ShowcaseConfig getConfig() {
    ShowcaseConfig config = new ShowcaseConfig();
    config.setMaskColor(Color.parseColor(MASK_COLOR));
    config.setDismissTextColor(Color.parseColor(DISMISS_TEXT_COLOR));
    config.setDelay(0);
    config.setFadeDuration(150);
    return config;
  }
}
