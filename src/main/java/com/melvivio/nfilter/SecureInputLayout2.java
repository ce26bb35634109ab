/*
 * Builds and adjusts the on-screen secure input panel inside a host Activity by finding views
 * through resource names resolved against a package name, then tuning their margins, sizes,
 * orientation and visibility. Callers set the public configuration fields first, then call
 * initViews, which finds every view, applies colours, texts, footer and button images and wires
 * input handling. After that, one of the layout methods (showLayout, layoutLarge, layoutSmall,
 * layoutCompact, layoutAlternate, layoutWithWeights, resetLayout) reshapes the same views for a
 * given length. The layout methods all read views that initViews assigns, so calling them first
 * fails on null views.
 */
package com.melvivio.nfilter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.lang.reflect.Method;

/**
 * Holds the host Activity, the views found in initViews, and public settings that must be filled
 * in before initViews runs; the static getters below expose private views and the Handler to other
 * classes.
 */
public class SecureInputLayout2 {
	private Activity hostActivity;
	private String packageName = "";

	// 보안입력창을 포함하는 최상위 layout
	private RelativeLayout rootLayout;

	// tag 값으로 레이아웃 종류를 구분하는 layout
	private LinearLayout tagLayout;

	private LinearLayout bodyLayout;

	private LinearLayout buttonRowLayout;
	private LinearLayout innerLayout;
	private LinearLayout outerLayout;
	private LinearLayout footerLayout;
	public EditText editText;
	public EditText secondEditText;
	public boolean dualInput=false;
	public ImageButton leftButton;
	public ImageButton rightButton;
	public TextView titleView;
	public String titleColor;
	public int titleTextSize;
	public int titleTextUnit;
	
	public TextView descriptionView;
	public String descriptionText;
	public String descriptionColor;
	public int descriptionTextSize;
	
	public TextView subtitleView;
	public String footerText;

	private LinearLayout counterLayout;
	private ImageView accessoryImage;
	public boolean leftAligned;
	public boolean rightAligned;
	private boolean isTablet;
	public int densityDpi;
	public int panelWidth;
	/**
	 * Gravity for the tablet panel; 1 is Gravity.CENTER_HORIZONTAL. Used only when panelWidth is
	 * positive on an extra-large screen.
	 */
	public int panelGravity = 1;
	public int panelLeftMargin;
	public int panelRightMargin;
	/**
	 * When true, each layout method still sets orientation and visibility but returns before
	 * touching margins and sizes.
	 */
	public boolean skipLayout;
	public String backgroundColor;
	/**
	 * Footer height used by layoutLarge and layoutSmall only when above 100; otherwise those
	 * methods use 100.
	 */
	public int minHeight;
	public String iconSpec;
	public String footerBackground;
	public boolean showFooterIcon;
	public boolean mirrored;
	public boolean hasBitmap;
	public Bitmap backgroundBitmap;
	public EditText[] digitFields;
	public int inputTextSize;
	/**
	 * Field height in pixels; when non-zero it overrides the height passed to setFieldLayout, but
	 * only when inputSizeSpec is null.
	 */
	public int fixedHeight;
	public int inputGravity = Gravity.LEFT;

	/**
	 * Left button size spec: a string split into a width and an optional height in dp, read by
	 * setLeftButtonMargins; filled in automatically when empty.
	 */
	public String buttonSizeSpec;
	public String keySizeSpec;
	/**
	 * Field size spec split into width, height and bottom margin in dp; when non-null it replaces
	 * both fixedHeight and the height argument.
	 */
	public String inputSizeSpec;


	public String fieldGroupName = "";
	public int fieldCount;

	public String fieldGroupPrefix = "";	// field-group 레이아웃 이름
	public int fieldGroupSize;	// field-group으로 표시할 입력칸의 실제 개수
	public int[] fieldIndexes;		// field-group 입력칸들의 표시 순서 index (1부터 시작, 사용할 때 -1 함)
	public boolean customKeypad;
	private String layoutTag = "";
	/**
	 * Created on the constructing thread, so that thread needs a Looper; initViews posts focus and
	 * keyboard tasks on it.
	 */
	private Handler handler = new Handler();

	/**
	 * The Context must be an Activity, or the cast throws ClassCastException. Density and tablet
	 * status are read once here and never refreshed, so a later configuration change is not
	 * reflected.
	 */
	public SecureInputLayout2(Context context, String pkgname) {
		this.hostActivity = (Activity) context;
		this.packageName = pkgname;

		DisplayMetrics dm = new DisplayMetrics();
		hostActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		densityDpi = dm.densityDpi;

		int screenSize = context.getResources().getConfiguration().screenLayout &	Configuration.SCREENLAYOUT_SIZE_MASK;
		// Only SCREENLAYOUT_SIZE_XLARGE counts as a tablet; large screens do not.
		isTablet = screenSize == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	/**
	 * Fills an empty button or key size spec from the length: for length 150, 150 / 1.5 = 100 px,
	 * which pxToDp converts to dp before it is appended to a StringDecoder prefix. Specs that are
	 * already set stay unchanged.
	 */
	private void initSizeSpecs(int length) {
		if(buttonSizeSpec == null || buttonSizeSpec.equals("")) {
			buttonSizeSpec = StringDecoder.decode("") + (int)NFilterUtils.pxToDp((int)(length / 1.5), hostActivity.getApplicationContext());
		}
		if(keySizeSpec == null || keySizeSpec.equals("")) {
			keySizeSpec = TextDecoder.decode("") + (int)NFilterUtils.pxToDp((int)(length / 1.5), hostActivity.getApplicationContext());
		}
	}

	// 다른 클래스에서 내부 뷰에 접근하기 위한 accessor
	public static LinearLayout getTagLayout(SecureInputLayout2 layout) {
		// Static accessor taking the instance; returns null until initViews has run.
		return layout.tagLayout;
	}

	/**
	 * Requires titleView, so it is only valid after initViews.
	 */
	private void setTitleMargins(int topMargin, int bottomMargin) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
		llp.topMargin = topMargin;
		llp.bottomMargin = bottomMargin;
		titleView.setLayoutParams(llp);
	}

	/**
	 * Resolves a layout by name and applies margins, where -1 keeps the current value, then makes
	 * it visible. The margins are written onto the existing LayoutParams object without a
	 * setLayoutParams call. A name that resolves to no view is only logged.
	 */
	private void showLayoutById(String id, int left, int right) {
		int dynamicId = hostActivity.getResources().getIdentifier(id, StringDecoder.decode(""), packageName);
		LinearLayout layout = ((LinearLayout) hostActivity.findViewById(dynamicId));
		if(layout != null) {
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) layout.getLayoutParams();
			llp.leftMargin = left == -1 ? llp.leftMargin : left;
			llp.rightMargin = right == -1 ? llp.rightMargin : right;
			layout.setVisibility(View.VISIBLE);
		}
		else {
			NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + id);
		}
	}

	private void setFooterHeight(int height) {
		// In footer-icon mode initViews hides the footer, so its height is left as is.
		if(showFooterIcon) return;
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
		llp.height = height;
		footerLayout.setLayoutParams(llp);
	}

	/**
	 * Applies horizontal margins, then overrides width and height from keySizeSpec: the first part
	 * becomes the width and an optional second part the height, each converted from dp to px. A
	 * non-numeric part throws NumberFormatException.
	 */
	private void setRightButtonMargins(int left, int right) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
		llp.leftMargin = left;
		llp.rightMargin = right;

		if(keySizeSpec != null) {
			NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + keySizeSpec);
			String[] keySizes = keySizeSpec.split(StringDecoder.decode(""));
			// An empty first part keeps the current width.
			if(keySizes[0] != null && !keySizes[0].equals(""))
				llp.width = (int)(NFilterUtils.dpToPx(Integer.parseInt(keySizes[0]), hostActivity.getApplicationContext()));
			if(keySizes.length > 1 && !keySizes[1].equals(""))
				llp.height = (int)(NFilterUtils.dpToPx(Integer.parseInt(keySizes[1]), hostActivity.getApplicationContext()));
		}
		rightButton.setLayoutParams(llp);
	}

	/**
	 * Static accessors like the others, each reading one private field of the given instance.
	 */
	public static Activity getActivity(SecureInputLayout2 layout) {
		return layout.hostActivity;
	}

	public static Handler getHandler(SecureInputLayout2 layout) {
		return layout.handler;
	}

	public static LinearLayout getBodyLayout(SecureInputLayout2 layout) {
		return layout.bodyLayout;
	}

	public static RelativeLayout getRootLayout(SecureInputLayout2 layout) {
		return layout.rootLayout;
	}

	/**
	 * Same as setRightButtonMargins but reads buttonSizeSpec for the left button.
	 */
	private void setLeftButtonMargins(int left, int right) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
		llp.leftMargin = left;
		llp.rightMargin = right;

		if(buttonSizeSpec != null) {
			NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + buttonSizeSpec);
			String[] buttonSizes = buttonSizeSpec.split(StringDecoder.decode(""));
			if(buttonSizes[0] != null && !buttonSizes[0].equals(""))
				llp.width = (int)(NFilterUtils.dpToPx(Integer.parseInt(buttonSizes[0]), hostActivity.getApplicationContext()));
			if(buttonSizes.length > 1 && !buttonSizes[1].equals(""))
				llp.height = (int)(NFilterUtils.dpToPx(Integer.parseInt(buttonSizes[1]), hostActivity.getApplicationContext()));
		}
		leftButton.setLayoutParams(llp);
	}

	/**
	 * Each argument of -1 keeps the current margin, so callers can change one side only.
	 */
	private void setInnerLayoutMargins(int top, int left, int right) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
		llp.topMargin = top == -1 ? llp.topMargin : top;
		llp.leftMargin = left == -1 ? llp.leftMargin : left;
		llp.rightMargin = right == -1 ? llp.rightMargin : right;
		innerLayout.setLayoutParams(llp);
	}

	/**
	 * Sets field margins (-1 keeps the current value), then the size. With inputSizeSpec set, its
	 * first three dp parts give width, height and bottom margin, and the height argument is
	 * ignored. Without it, fixedHeight wins when non-zero; otherwise height is used unless it is
	 * -1.
	 */
	private void setFieldLayout(EditText v, int height, int top, int left, int right) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) v.getLayoutParams();

		llp.topMargin = top == -1 ? llp.topMargin : top;
		llp.leftMargin = left == -1 ? llp.leftMargin : left;
		llp.rightMargin = right == -1 ? llp.rightMargin : right;

		if(inputSizeSpec != null) {
			NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + inputSizeSpec);
			String[] inputSizes = inputSizeSpec.split(TextDecoder.decode(""));
			if(inputSizes[0] != null && !inputSizes[0].equals(""))
				llp.width = (int)(NFilterUtils.dpToPx(Integer.parseInt(inputSizes[0]), hostActivity.getApplicationContext()));
			if(inputSizes.length > 1 && !inputSizes[1].equals(""))
				llp.height = (int)(NFilterUtils.dpToPx(Integer.parseInt(inputSizes[1]), hostActivity.getApplicationContext()));
			if(inputSizes.length > 2 && !inputSizes[2].equals(""))
				llp.bottomMargin = (int)(NFilterUtils.dpToPx(Integer.parseInt(inputSizes[2]), hostActivity.getApplicationContext()));
		}
		else {
			// fixedHeight is checked before the height argument, so a fixed height also overrides
			// the length-based heights the layout methods pass.
			if(fixedHeight != 0)
				llp.height = fixedHeight;
			else
				llp.height = height == -1 ? llp.height : height;
		}
		v.setLayoutParams(llp);
	}

	/**
	 * A top of -1 keeps the existing margin; the view must be non-null, which holds only after
	 * initViews ran with dualInput set.
	 */
	private void setAccessoryMargin(ImageView v, int top) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) v.getLayoutParams();
		llp.topMargin = (top == -1) ? llp.topMargin : top;
		v.setLayoutParams(llp);
	}

	private void setCounterMargin(int top) {
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) counterLayout.getLayoutParams();
		llp.topMargin = (top == -1) ? llp.topMargin : top;
		counterLayout.setLayoutParams(llp);
	}

	/**
	 * Standard layout: shows the button row and description, stacks the fields vertically (or side
	 * by side when dualInput), then sizes from length. For length 150: counter top margin 30,
	 * field height 100, side margins 40/40 for one field or 30/5 and 5/30 for two.
	 */
	public void showLayout(int length) {
		NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + length);

		buttonRowLayout.setVisibility(View.VISIBLE);
		if(descriptionView != null)
			descriptionView.setVisibility(View.VISIBLE);
		innerLayout.setOrientation(LinearLayout.VERTICAL);

		// Two fields sit next to each other horizontally; one field stacks with the counter.
		if(!dualInput)
			outerLayout.setOrientation(LinearLayout.VERTICAL);
		else
			outerLayout.setOrientation(LinearLayout.HORIZONTAL);

		// Orientation and visibility above are still applied when skipLayout is set.
		if(skipLayout) return;

		setCounterMargin(length/5);

		if(!dualInput) {
			setFieldLayout(editText, (int) (length / 1.5), 15, 40, 40);
		}
		else {
			setFieldLayout(editText, (int) (length / 1.5), 15, 30, 5);
			setFieldLayout(secondEditText, (int) (length / 1.5), 15, 5, 30);
			setAccessoryMargin(accessoryImage, 10);

		}

		// Size specs must exist before the button setters parse them, so this runs after the
		// fields and before the margins.
		initSizeSpecs(length);
		// Mirrored swaps the wide 80 px gap to the outer side of the opposite button.
		if(mirrored) {
			setLeftButtonMargins(5, 80);
			setRightButtonMargins(80, 5);
		}
		else {
			setLeftButtonMargins(80, 5);
			setRightButtonMargins(5, 80);
		}
	}

	/**
	 * Restores vertical orientation; the margin change below applies only when not skipping layout
	 * and when layoutTag equals the StringDecoder value.
	 */
	public void resetLayout() {
		NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode(""));

		if(descriptionView != null)
			descriptionView.setGravity(View.GONE);

		innerLayout.setOrientation(LinearLayout.VERTICAL);

		if(!dualInput)
			outerLayout.setOrientation(LinearLayout.VERTICAL);
		else
			outerLayout.setOrientation(LinearLayout.HORIZONTAL);

		// layoutTag comes from the tag read in initViews, so this depends on that call having run.
		if(skipLayout ||!layoutTag.equals(TextDecoder.decode(""))) return;

		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
		llp.topMargin = 2;
		innerLayout.setLayoutParams(llp);
	}

	/**
	 * Layout for larger widths: footer height at least 100, field height 70% of length (for 300,
	 * 210 px), wide margins for alignment, and 300 px outer gaps beside the buttons.
	 */
	public void layoutLarge(int length) {
		NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + length);

		if(descriptionView != null)
			descriptionView.setGravity(View.GONE);
		if(skipLayout) return;

		// Values of 100 or less fall back to 100, so the footer is never shorter than 100 here
		// unless setFooterHeight skips it.
		if(minHeight > 100) {
			setFooterHeight(minHeight);
		}
		else {
			setFooterHeight(100);
		}

		innerLayout.setOrientation(LinearLayout.VERTICAL);
		if(!dualInput)
			outerLayout.setOrientation(LinearLayout.VERTICAL);
		else
			outerLayout.setOrientation(LinearLayout.HORIZONTAL);

		// leftAligned is checked first, so when both alignment flags are set the field is
		// left-aligned.
		if(leftAligned) {	// 입력창 좌정렬
			setFieldLayout(editText, (int) (length * .7), 0, 40, 500);
		}
		else if (rightAligned) {	// 입력창 우정렬
			// Alignment branches size only the first field even in dual mode; the second field
			// keeps its previous layout.
			setFieldLayout(editText, (int) (length * .7), 0, 500, 40);
		}
		else {	// 입력창 중앙 유지
			if(!dualInput) {
				setFieldLayout(editText, (int) (length * .7), 0, 200, 200);
			}
			else {
				setFieldLayout(editText, (int) (length * .7), 0, 200, 10);
				setFieldLayout(secondEditText, (int) (length * .7), 0, 10, 200);
				setAccessoryMargin(accessoryImage, 0);
			}
		}
		setTitleMargins(25, 25);

		if(mirrored) {
			setLeftButtonMargins(10, 300);
			setRightButtonMargins(300, 10);
		}
		else {
			setLeftButtonMargins(300, 10);
			setRightButtonMargins(10, 300);
		}

	}

	/**
	 * Single-row layout: hides the button row and description and lays everything out
	 * horizontally, centred vertically. These visibility changes happen before the skipLayout
	 * check.
	 */
	public void layoutCompact() {
		NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode(""));

		buttonRowLayout.setVisibility(View.GONE);
		if(descriptionView != null)
			descriptionView.setVisibility(View.GONE);
		innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		innerLayout.setGravity(Gravity.CENTER_VERTICAL);
		outerLayout.setOrientation(LinearLayout.HORIZONTAL);
		outerLayout.setGravity(Gravity.CENTER_VERTICAL);
		if(skipLayout) return;

		// The top margin is set to 15 here and again in the single-input branch; the other sides
		// stay unchanged.
		setInnerLayoutMargins(15, -1, -1);
		setCounterMargin(0);

		if(!dualInput) { // single input
			LinearLayout.LayoutParams innerParams = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
			innerParams.topMargin = 15;
			innerLayout.setLayoutParams(innerParams);
			LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) editText.getLayoutParams();  // Input Field
			inputParams.leftMargin = 10;
			inputParams.rightMargin = 0;
			inputParams.topMargin = 0;
			editText.setLayoutParams(inputParams);
			// The counter sits beside the field in this orientation, so its top margin is zeroed.
			LinearLayout.LayoutParams counterParams = (LinearLayout.LayoutParams) counterLayout.getLayoutParams();
			counterParams.topMargin = 0;
			counterLayout.setLayoutParams(counterParams);
		}
		else { // if it has two EditText
			// Height -1 keeps each field's height unless inputSizeSpec or fixedHeight supplies
			// one.
			setFieldLayout(editText, -1, 0, 0, 5);
			setFieldLayout(secondEditText, -1, 0, 5, 0);
			setAccessoryMargin(accessoryImage, 0);
		}

		// Buttons get equal small margins; mirrored has no effect in this layout.
		setLeftButtonMargins(5, 5);
		setRightButtonMargins(5, 5);
	}

	/**
	 * Alternate layout: hides the footer, uses 40 px outer button gaps, and resizes fields and
	 * counter only when layoutTag equals the StringDecoder value.
	 */
	public void layoutAlternate(int length) {
		NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + length);

		footerLayout.setVisibility(View.GONE);
		if(descriptionView != null)
			descriptionView.setGravity(View.VISIBLE);

		innerLayout.setOrientation(LinearLayout.VERTICAL);
		if(!dualInput)
			outerLayout.setOrientation(LinearLayout.VERTICAL);
		else
			outerLayout.setOrientation(LinearLayout.HORIZONTAL);
		if(skipLayout) return;

		// Size specs are filled before the button setters read them.
		initSizeSpecs(length);
		if(mirrored) {
			setLeftButtonMargins(5, 40);
			setRightButtonMargins(40, 5);
		}
		else {
			setLeftButtonMargins(40, 5);
			setRightButtonMargins(5, 40);
		}

		if(layoutTag.equals(StringDecoder.decode(""))) {
			LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
			inputParams.topMargin = 5;
			editText.setLayoutParams(inputParams);
			// The 5 px counter top margin is overwritten by setCounterMargin(length/5) right
			// after, so only the field margin of 5 persists until setFieldLayout replaces it with
			// 15.
			LinearLayout.LayoutParams counterParams = (LinearLayout.LayoutParams) counterLayout.getLayoutParams();
			counterParams.topMargin = 5;
			counterLayout.setLayoutParams(counterParams);
			setCounterMargin(length/5);
			if(!dualInput)
				setFieldLayout(editText, (int) (length / 1.5), 15, 40, 40);
			else {
				setFieldLayout(editText, (int) (length / 1.5), 15, 30, 5);
				setFieldLayout(secondEditText, (int) (length / 1.5), 15, 5, 30);
				setAccessoryMargin(accessoryImage, 10);
			}
		}
	}

	/**
	 * Finds and configures all views once; later calls return at once because buttonRowLayout is
	 * already set. Every public setting it reads (colours, texts, field-group names, customKeypad,
	 * dualInput, iconSpec, footer options) must be assigned before this call, since changes
	 * afterwards are not applied. A view name missing from the layout causes a
	 * NullPointerException when it is used.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initViews() {
		NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode(""));

		// 이미 초기화된 경우 다시 초기화하지 않는다.
		if(buttonRowLayout != null) return;

		rootLayout = (RelativeLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));

		// Color.parseColor throws IllegalArgumentException for an unparseable colour string.
		if(backgroundColor != null && !backgroundColor.equals("")) {
			LinearLayout cvRootDefault = ((LinearLayout)
					hostActivity.findViewById(hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName)));
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) cvRootDefault.getLayoutParams();
			llp.topMargin = 0;
			cvRootDefault.setLayoutParams(llp);

			rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
		}

		/* 태블릿에서는 지정된 패널 폭과 정렬을 적용 */
		if(panelWidth > 0 && isTablet) {
			// Assumes the root's parent is a FrameLayout; the new params replace the old ones,
			// keeping the full parent height with the given width and gravity.
			FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
			flp.gravity = panelGravity;
			flp.leftMargin = panelLeftMargin;
			flp.rightMargin = panelRightMargin;
			rootLayout.setLayoutParams(flp);
		}

		tagLayout = (LinearLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));
		// A missing tag becomes an empty string so the later equals checks never see null.
		layoutTag = StringUtils.orEmpty((String)tagLayout.getTag());
		NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + layoutTag);

		bodyLayout = (LinearLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));
		buttonRowLayout = ((LinearLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName)));
		innerLayout = (LinearLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));
		outerLayout = (LinearLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));
		counterLayout = (LinearLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));

		titleView = ((TextView) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName)));
		if(titleColor != null && !titleColor.equals(""))
			titleView.setTextColor(Color.parseColor(titleColor));
		if(titleTextSize != 0) {
			NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + titleTextSize);
			titleView.setTextSize(titleTextUnit, titleTextSize);
		}

		// descriptionView is only looked up when descriptionText is non-empty, so it stays null
		// otherwise; the layout methods check for null before using it.
		if(descriptionText != null && !descriptionText.equals("")) {
			descriptionView = ((TextView) hostActivity.findViewById(
					hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName)));
			descriptionView.setText(descriptionText);
			descriptionView.setGravity(Gravity.CENTER);
			descriptionView.setVisibility(View.VISIBLE);

			if(descriptionColor != null && !descriptionColor.equals("")) {
				descriptionView.setTextColor(Color.parseColor(descriptionColor));
			}

			if(descriptionTextSize != 0)
				descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, descriptionTextSize);
		}

		editText = (EditText) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));

		NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + fieldGroupName);
		NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + fieldCount);
		LinearLayout cvFieldGroup = null;
		// A lookup failure is swallowed and leaves cvFieldGroup null, which falls through to the
		// single-field branch.
		try {
			cvFieldGroup = (LinearLayout)hostActivity.findViewById(hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));
		}
		catch(Exception e) {
		}

		// Field group by name: hides the main field and collects fieldCount fields named by
		// fieldGroupName, a StringDecoder suffix and a 0-based index. A name that does not resolve
		// leaves a null entry in digitFields.
		if(cvFieldGroup != null && fieldGroupName != null && !fieldGroupName.equals("")) {
			NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode(""));
			editText.setVisibility(View.GONE);
			cvFieldGroup.setVisibility(View.VISIBLE);
			LinearLayout boxInset = (LinearLayout)hostActivity.findViewById(hostActivity.getResources().getIdentifier(fieldGroupName, StringDecoder.decode(""), packageName));
			boxInset.setVisibility(View.VISIBLE);
			digitFields = new EditText[fieldCount];
			for(int i = 0; i < fieldCount; i++) {
				digitFields[i] = (EditText)hostActivity.findViewById(hostActivity.getResources().getIdentifier(fieldGroupName + TextDecoder.decode("") + i, StringDecoder.decode(""), packageName));
			}
		}
		else if(cvFieldGroup != null && fieldGroupPrefix != null && !fieldGroupPrefix.equals("")) {
			NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + fieldGroupPrefix);
			editText.setVisibility(View.GONE);
			cvFieldGroup.setVisibility(View.VISIBLE);
			LinearLayout boxInset = (LinearLayout)hostActivity.findViewById(hostActivity.getResources().getIdentifier(fieldGroupPrefix, TextDecoder.decode(""), packageName));
			boxInset.setVisibility(View.VISIBLE);
			digitFields = new EditText[fieldGroupSize];
			for(int i = 0; i < fieldGroupSize; i++) {
				NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + fieldGroupPrefix + StringDecoder.decode("") + (fieldIndexes[i]-1));
				digitFields[i] = (EditText)hostActivity.findViewById(hostActivity.getResources().getIdentifier(fieldGroupPrefix + TextDecoder.decode("") + (fieldIndexes[i]-1), StringDecoder.decode(""), packageName));
				digitFields[i].setBackgroundResource(hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
			}
		}
		else {
			// Only this branch sets up the main field's focus, keyboard, gravity and text size; in
			// the field-group branches none of these are applied.
			NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode(""));
			if(cvFieldGroup != null)
				cvFieldGroup.setVisibility(View.GONE);

			editText.setVisibility(View.VISIBLE);
			// Without customKeypad the field takes no focus and uses TYPE_NULL, so the system soft
			// keyboard is not opened for it.
			if(!customKeypad) {
				NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + customKeypad);
				editText.setFocusable(false);
				editText.setInputType(InputType.TYPE_NULL);
			}
			else {
				NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + customKeypad);
				// Focusable but not clickable: the field can hold the cursor while touches go to
				// the listener.
				editText.setFocusable(true);
				editText.setClickable(false);

				// Posted at the front of the queue so it runs before other pending messages on
				// this Handler.
				handler.postAtFrontOfQueue(new FocusRunnable(this));

				final OnTouchListener tl = new FocusTouchListener(this);
				editText.setOnTouchListener(tl);

				// 리플렉션으로 메서드 존재 여부를 확인한 뒤 선택 콜백을 설정
				try {
					// Scans every public method of the named class for one with the StringDecoder
					// name; only when found is the selection callback installed. If several match,
					// the last one wins, and the Method itself is never invoked.
					Class c = Class.forName(TextDecoder.decode(""));
					Method method = null;
					Method[] mArray = c.getMethods();
					int i = 0;
					int size = mArray.length;
					while (i < size) {
						Method m = mArray[i];
						if (m.getName().equals(StringDecoder.decode(""))) {
							NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode(""));
							method = m;
						}
						i++;
					}
					if(method != null) {
						NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode(""));
						editText.setCustomSelectionActionModeCallback(new SelectionActionCallback(this));
					}
					else
						Log.w(TextDecoder.decode(""), StringDecoder.decode(""));
				}
				catch (ClassNotFoundException e) {
				}
			}

			// LEFT is treated as the default, so only other gravities are applied.
			if(inputGravity != Gravity.LEFT)
				editText.setGravity(inputGravity);
			if(inputTextSize != 0)
				editText.setTextSize(inputTextSize);
		}


		footerLayout = (LinearLayout) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
		// getIdentifier returns 0 for an unknown name, and getDrawable(0) throws
		// Resources.NotFoundException. API 16 and later use setBackground; older levels use the
		// deprecated setBackgroundDrawable.
		if(footerBackground != null && footerBackground.compareTo("") != 0) {
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
				footerLayout.setBackground(
						hostActivity.getResources().getDrawable(
								hostActivity.getResources().getIdentifier(footerBackground, TextDecoder.decode(""), packageName)));
			else
				footerLayout.setBackgroundDrawable(
						hostActivity.getResources().getDrawable(
								hostActivity.getResources().getIdentifier(footerBackground, StringDecoder.decode(""), packageName)));
		}

		String[] config_footer = null;
		// The iconSpec is split into parts; part 0 names the footer icon drawable. Showing the
		// icon clears the footer background set just above.
		if(iconSpec != null && !iconSpec.equals("")) {
			NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + iconSpec);
			config_footer = iconSpec.split(TextDecoder.decode(""));
			NFilterLOG.log(StringDecoder.decode(""), TextDecoder.decode("") + config_footer[0]);
			ImageView ivToolIcon = (ImageView) hostActivity.findViewById(
					hostActivity.getResources().getIdentifier(StringDecoder.decode(""), TextDecoder.decode(""), packageName));
			ivToolIcon.setVisibility(View.VISIBLE);
			footerLayout.setBackgroundDrawable(null);
			ivToolIcon.setImageResource(hostActivity.getResources().getIdentifier(config_footer[0], StringDecoder.decode(""), packageName));

			// 추가 설정값: [1] 상하 마진, [2] 배경 색상, [3] 좌측 버튼 이미지, [4] 우측 버튼 이미지
			if(config_footer.length > 1) {
				NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + config_footer[1]);
				NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + (config_footer.length > 2 ? config_footer[2] : ""));
				LinearLayout.LayoutParams lp_footer = (LinearLayout.LayoutParams) footerLayout.getLayoutParams();
				try {
					// The same value is used for both top and bottom margins; a non-numeric value
					// is logged and the margins are left as they were.
					lp_footer.topMargin = lp_footer.bottomMargin = Integer.parseInt(config_footer[1]);
				}
				catch(NumberFormatException nfe) {
					Log.e(TextDecoder.decode(""), StringDecoder.decode(""));
				}
				footerLayout.setLayoutParams(lp_footer);

				// Part 2 is a colour for a separate background layout, which is made visible; a
				// bad colour throws from parseColor.
				if(config_footer.length > 2 && !config_footer[2].equals("")) {
					LinearLayout toolBg = (LinearLayout) hostActivity.findViewById(
							hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
					toolBg.setVisibility(View.VISIBLE);
					toolBg.setBackgroundColor(Color.parseColor(config_footer[2]));
				}
			}
		}
		else if(showFooterIcon) {
			LinearLayout cvToolBg = (LinearLayout) hostActivity.findViewById(
					hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
			if(hasBitmap && backgroundBitmap != null) {
				ImageView ivToolIcon = (ImageView) hostActivity.findViewById(
						hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
				ivToolIcon.setImageBitmap(backgroundBitmap);
			}
			cvToolBg.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.GONE);
		}

		// The footer text view is shown and the footer content centred; this also runs when
		// footer-icon mode has hidden the footer.
		if(footerText != null && !footerText.equals("")) {
			TextView ivToolText = (TextView) hostActivity.findViewById(
					hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
			ivToolText.setVisibility(View.VISIBLE);
			ivToolText.setText(footerText);
			footerLayout.setGravity(Gravity.CENTER);
		}

		leftButton = (ImageButton) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
		leftButton.setContentDescription(TextDecoder.decode(""));
		// Part 3 sets the left button image, and the same name plus a StringDecoder suffix sets
		// its background. Any failure is swallowed and the default images remain.
		if(config_footer != null && config_footer.length > 3 && !config_footer[3].equals("")) {
			try {
				leftButton.setImageResource(hostActivity.getResources().getIdentifier(config_footer[3], StringDecoder.decode(""), packageName));
				leftButton.setBackgroundResource(hostActivity.getResources().getIdentifier(
						config_footer[3] + TextDecoder.decode(""), StringDecoder.decode(""), packageName));
			}
			catch(Exception e) {
			}
		}

		rightButton = (ImageButton) hostActivity.findViewById(
				hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
		rightButton.setContentDescription(TextDecoder.decode(""));
		// Part 4 does the same for the right button.
		if(config_footer != null&& config_footer.length > 4 && !config_footer[4].equals("")) {
			try {
				rightButton.setImageResource(hostActivity.getResources().getIdentifier(config_footer[4], StringDecoder.decode(""), packageName));
				rightButton.setBackgroundResource(hostActivity.getResources().getIdentifier(
						config_footer[4] + TextDecoder.decode(""), StringDecoder.decode(""), packageName));
			}
			catch(Exception e) {
			}
		}

		// The second field mirrors the main field's gravity, text size and keyboard handling, but
		// posts HideKeyboardTask and uses its own touch listener. The accessory image between the
		// fields is shown only in this mode.
		if(dualInput){
			secondEditText = (EditText) hostActivity.findViewById(
					hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
			if(inputGravity != Gravity.LEFT)
				secondEditText.setGravity(inputGravity);
			if(inputTextSize != 0)
				secondEditText.setTextSize(inputTextSize);
			secondEditText.setVisibility(View.VISIBLE);
			if(!customKeypad) {
				secondEditText.setFocusable(false);
				secondEditText.setInputType(InputType.TYPE_NULL);
			}
			else {
				secondEditText.setFocusable(true);
				secondEditText.setClickable(false);

				handler.postAtFrontOfQueue(new HideKeyboardTask(this));

				final OnTouchListener tl = new FocusTouchListener2(this);
				secondEditText.setOnTouchListener(tl);

				try
				{
					Method method = null;
					Method[] methods = Class.forName(TextDecoder.decode(""))
							.getMethods();
					int count = methods.length;
					// Same method-name scan as for the main field; the last match is kept.
					for(int index = 0; index < count; index++)
					{
						Method m = methods[index];
						if(m.getName().equals(StringDecoder.decode("")))
						{
							NFilterLOG.log(TextDecoder.decode(""),
									StringDecoder.decode(""));
							method = m;
						}
					}

					if(method != null)
					{
						NFilterLOG.log(TextDecoder.decode(""),
								StringDecoder.decode(""));
						secondEditText.setCustomSelectionActionModeCallback(new SelectionActionCallback(this));
					}
					else
					{
						Log.w(TextDecoder.decode(""),
								StringDecoder.decode(""));
					}
				}
				catch(ClassNotFoundException classnotfoundexception) { }
			}

			accessoryImage =(ImageView)hostActivity.findViewById(hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));
			accessoryImage.setVisibility(View.VISIBLE);
		}else{
			// secondEditText is public and may have been set by a caller, so it is hidden when
			// present.
			if(secondEditText != null)
				secondEditText.setVisibility(View.GONE);
			if(accessoryImage != null)
				accessoryImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Layout for small widths: footer height at least 100, then field sizing by alignment. Unlike
	 * most layouts, the description is made visible before the skipLayout check.
	 */
	public void layoutSmall(int length) {
		NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + length);
		if(descriptionView != null)
			descriptionView.setVisibility(View.VISIBLE);
		if(skipLayout) return;

		if(minHeight > 100) {
			setFooterHeight(minHeight);
		}
		else {
			setFooterHeight(100);
		}

		// Passed as a height: for length 200 this is 140 px, while the single field uses half the
		// length, 100 px.
		int widthWithoutMargin = (int)(length * .7f);

		innerLayout.setOrientation(LinearLayout.VERTICAL);
		if(!dualInput)
			outerLayout.setOrientation(LinearLayout.VERTICAL);
		else
			outerLayout.setOrientation(LinearLayout.HORIZONTAL);

		if(leftAligned || rightAligned) {	// 입력창 좌/우 정렬
			// At 160 dpi the shown layout gets a 150 px left margin, otherwise 300 px; the right
			// margin is 20.
			showLayoutById(TextDecoder.decode(""), (densityDpi==160)?150:300, 20);
			setFieldLayout(editText, -1, 0, 30, 290);
		}
		else {
			if(dualInput){
				setFieldLayout(editText, widthWithoutMargin, 0, 100, 10);
				setFieldLayout(secondEditText, widthWithoutMargin, 0, 10, 100);
				setAccessoryMargin(accessoryImage, 0);
			}else{
				setFieldLayout(editText, (int) (length * .5), -1, 100, 100);
			}
		}
		setTitleMargins(50, 50);

		// Below and above 160 dpi the title grows by half, the counter top margin doubles and
		// empty button specs come from measurement. The counter margin is read back and doubled,
		// so each repeated call compounds it: 20 becomes 40, then 80.
		if(densityDpi != 160) {
			float textSize = titleView.getTextSize();
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(textSize*1.5));

			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) counterLayout.getLayoutParams();
			int margin_bottom = lp.topMargin *2;
			setCounterMargin(margin_bottom);

			// 좌, 우 입력 버튼 이미지 사이즈 조절
			leftButton.measure(0, 0);
			// measure(0, 0) measures with UNSPECIFIED bounds, giving each button its natural size.
			// The spec keeps that width and half the height, and only when the spec was empty.
			rightButton.measure(0, 0);
			if(buttonSizeSpec == null || buttonSizeSpec.equals(""))
				buttonSizeSpec = leftButton.getMeasuredWidth() + StringDecoder.decode("") + (leftButton.getMeasuredHeight()/2);
			if(keySizeSpec == null || keySizeSpec.equals(""))
				keySizeSpec = rightButton.getMeasuredWidth() + TextDecoder.decode("") + (rightButton.getMeasuredHeight()/2);
		}

		if(mirrored) {
			setLeftButtonMargins(10, 100);
			setRightButtonMargins(100, 10);
		}
		else {
			setLeftButtonMargins(100, 10);
			setRightButtonMargins(10, 100);
		}
	}

	/**
	 * Weighted horizontal layout: the field gets weight 1 and the counter weight 2. Both get
	 * bottom margin 20 when buttonPos equals a StringDecoder value, else 10. The final sizing step
	 * is posted to bodyLayout so it runs after the current layout pass.
	 */
	public void layoutWithWeights(String buttonPos, int buttonWidth, int inputLengthWithoutMargin) {
		NFilterLOG.log(TextDecoder.decode(""), StringDecoder.decode("") + buttonWidth);
		if(descriptionView != null)
			descriptionView.setGravity(View.GONE);
		if(!skipLayout) {
			LinearLayout.LayoutParams llp;

			llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams inputParams = (LinearLayout.LayoutParams) editText.getLayoutParams();
			inputParams.topMargin = 10;
			inputParams.bottomMargin = buttonPos.equals(TextDecoder.decode(""))?20:10;
			inputParams.weight = 1.0f;
			editText.setLayoutParams(inputParams);

			LinearLayout.LayoutParams counterParams = (LinearLayout.LayoutParams) counterLayout.getLayoutParams();
			counterParams.topMargin = 10;
			counterParams.bottomMargin = buttonPos.equals(StringDecoder.decode(""))?20:10;
			counterParams.weight = 2.0f;
			counterLayout.setLayoutParams(counterParams);

			// Measured with UNSPECIFIED bounds; its natural height becomes the button spec, halved
			// except at 160 dpi. For a height of 80 px this gives 80 at 160 dpi and 40 otherwise.
			editText.measure(0, 0);
			if(buttonSizeSpec == null || buttonSizeSpec.equals("")) {
				buttonSizeSpec = TextDecoder.decode("");
				buttonSizeSpec += densityDpi == 160?editText.getMeasuredHeight():editText.getMeasuredHeight()/2;
			}
			if(keySizeSpec == null || keySizeSpec.equals("")) {
				keySizeSpec = StringDecoder.decode("");
				keySizeSpec += densityDpi == 160?editText.getMeasuredHeight():editText.getMeasuredHeight()/2;
			}

			setLeftButtonMargins(10, 10);
			setRightButtonMargins(10, 10);

			// Runs later on the UI thread with the length minus margins, once bodyLayout has been
			// laid out.
			bodyLayout.post(new LayoutRunnable(this, inputLengthWithoutMargin));
		}

		// The steps from here on run even when skipLayout is set.
		buttonRowLayout.setBackgroundResource(hostActivity.getResources().getIdentifier(TextDecoder.decode(""), StringDecoder.decode(""), packageName));

		// Any non-null backgroundColor, even an empty one, clears the root background to
		// transparent.
		if(backgroundColor != null) {
			rootLayout.setBackgroundColor(Color.TRANSPARENT);
		}

		footerLayout.setVisibility(View.GONE);

		innerLayout.setOrientation(LinearLayout.HORIZONTAL);
		innerLayout.setBackgroundColor(Color.WHITE);

		outerLayout.setOrientation(LinearLayout.HORIZONTAL);
		outerLayout.setBackgroundColor(Color.WHITE);
	}

}
