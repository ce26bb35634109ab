/*
 * Binds an activity's views, looked up by resource name in the given package, and lays them out as
 * an input panel: a label, an optional message, a single input field, two side-by-side fields or a
 * row of per-character boxes, an optional icon frame and caption, and two image buttons. Callers
 * first set the public configuration fields, then call bindViews once, then call any of the layout
 * methods to restyle the bound views for the current container width. Every layout method
 * dereferences views that only bindViews assigns, so calling one earlier throws a
 * NullPointerException. The size helpers share the button and input size strings, which are split
 * into dp numbers and turned into layout widths, heights and margins.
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;
import com.melvivio.nfilter.util.SecurityHelper;

import java.lang.reflect.Method;

public class AttributeNames {
	
	/**
	 * Set once in the constructor. It supplies findViewById, the resources used for every
	 * identifier lookup, and the application context used for dp/px conversion.
	 */
	private Activity activity = null;
	private String packageName = "";
	
	/**
	 * Assigned by bindViews. Any value set before that call is overwritten by the view looked up
	 * there.
	 */
	public EditText inputField;
	public EditText secondInputField = null;
	public ImageButton firstButton = null;
	public ImageButton secondButton = null;
	public TextView labelView = null;
	/**
	 * Parsed with Color.parseColor, so a non-empty value that is not a valid color string makes
	 * bindViews throw IllegalArgumentException.
	 */
	public String labelTextColor = null;
	/**
	 * Applied only when non-zero, using labelTextSizeUnit as the TypedValue unit for setTextSize.
	 */
	public int labelTextSize = 0;
	public int labelTextSizeUnit = 0;
	
	public TextView messageView = null;
	/**
	 * messageView is bound only when this is non-empty. Otherwise it stays null, which is why
	 * every layout method checks messageView for null first.
	 */
	public String messageText = null;
	public String messageTextColor = null;
	public int messageTextSize = 0;
	
	public TextView statusView = null;
	public String captionText = null;
	
	private RelativeLayout backgroundLayout = null;
	private LinearLayout contentLayout = null;
	private LinearLayout tagLayout = null;
	
	private LinearLayout mainLayout = null;
	private LinearLayout rowLayout = null;
	
	private LinearLayout columnLayout = null;
	private LinearLayout frameLayout = null;
	
	private LinearLayout innerLayout = null;
	
	/**
	 * When true, bindViews also binds and shows secondInputField and secondaryIcon, and the layout
	 * methods place the two fields side by side in a horizontal column.
	 */
	public boolean twoFieldMode = false;
	private ImageView secondaryIcon = null;
	
	/**
	 * When true, the layout methods skip all margin and size changes. layoutWide and layoutNarrow
	 * return right after adjusting the message gravity.
	 */
	public boolean locked = false;
	/**
	 * bindViews applies this only when non-empty. layoutWithMessage clears the background to
	 * transparent whenever it is non-null, even if it is empty.
	 */
	public String backgroundColorValue = null;
	/**
	 * A separator-delimited list read in bindViews: [0] icon drawable name, [1] integer vertical
	 * margin for the frame, [2] color for the icon background, [3] and [4] image names for the
	 * first and second buttons.
	 */
	public String iconSpec = null;
	public String backgroundDrawableName = null;
	
	/**
	 * When true and iconSpec is empty, bindViews shows the icon background and hides the frame,
	 * and setFrameHeight then does nothing.
	 */
	public boolean showIcon = false;
	/**
	 * Swaps the left and right margins given to the two buttons in every layout method except
	 * layoutRow and layoutWithMessage, which use equal margins on both sides.
	 */
	public boolean reversedLayout = false;
	public boolean hasCustomImage = false;
	public Bitmap customImage = null;
	
	/**
	 * Filled by bindViews only in the password-box branches. Each slot holds whatever findViewById
	 * returned for that name, possibly null.
	 */
	public EditText[] digitFields = null;
	
	/**
	 * Passed to the single-argument setTextSize, so the value is in sp. Zero leaves the XML size
	 * unchanged.
	 */
	public int inputTextSize = 0;
	
	/**
	 * Used as the input height in setInputLayout when inputSizeSpec is null. It overrides the
	 * height argument the layout methods compute.
	 */
	public int fixedHeight = 0;
	/**
	 * Gravity.LEFT is treated as "not set": bindViews applies the gravity only when this differs
	 * from it.
	 */
	public int inputGravity = Gravity.LEFT;
	
	/**
	 * When non-empty and the password box exists, bindViews binds fieldCount boxes whose ids are
	 * this prefix, a separator and the index 0 through fieldCount-1.
	 */
	public String fieldIdPrefix = "";
	public int fieldCount = 0;
	
	/**
	 * Used only when fieldIdPrefix is empty. Box ids are built from fieldIndices, which must hold
	 * at least fieldNameCount entries, each one-based.
	 */
	public String fieldNamePrefix = "";
	public int fieldNameCount = 0;
	public int[] fieldIndices = null;
	
	/**
	 * False disables focus and sets the input type to TYPE_NULL. True keeps focus but installs a
	 * touch listener and posts a keyboard-hiding task.
	 */
	public boolean focusable = false;
	private String tagValue = "";
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread that
	 * builds this object. That thread must have a looper, such as the main thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Size strings of the form "width" or "width<sep>height" in dp. When empty, the layout methods
	 * fill them before the button-margin helpers parse them.
	 */
	public String buttonOneSize = null;
	public String buttonTwoSize = null;
	/**
	 * Same format as the button sizes plus an optional third part for the bottom margin. Once
	 * non-null, it takes priority over fixedHeight and over the height each layout method passes.
	 */
	public String inputSizeSpec = null;
	
	public int densityDpi = 0;
	/**
	 * Applied in bindViews only on extra-large screens and only when positive. It replaces the
	 * background layout's params with a FrameLayout width of this value and MATCH_PARENT height.
	 */
	public int sideWidth = 0;
	public int sideLeftMargin = 0;
	public int sideRightMargin = 0;
	public int sideGravity = 1;
	private boolean tabletLayout = false;
	
	/**
	 * layoutWide and layoutNarrow use this as the frame height only when it exceeds 100. Any
	 * smaller value, including 0, gives a height of 100.
	 */
	public int minHeight = 0;
	/**
	 * Checked before narrowMode in layoutNarrow, so when both are true the wideMode placement
	 * wins.
	 */
	public boolean wideMode = false;
	public boolean narrowMode = false;

	// Decodes a string from its end, XOR-ing characters alternately with 0x36 and 0x13.
	public static String xorDecode(String src) {
		int len = src.length();
		char[] dst = new char[len];
		int i = len - 1;
		while (i >= 0) {
			dst[i] = (char) (src.charAt(i) ^ 0x36);
			int next = i - 1;
			if (next < 0) break;
			i = next - 1;
			dst[next] = (char) (src.charAt(next) ^ 0x13);
		}
		return new String(dst);
	}
	
	public AttributeNames(Context appContext, String appPackageName) {
		
		// The cast throws ClassCastException if the context passed in is not an Activity.
		activity = (Activity) appContext;
		packageName = appPackageName;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
		// True only for SCREENLAYOUT_SIZE_XLARGE, so large-size screens do not count and get no
		// side-panel sizing in bindViews.
		tabletLayout = (appContext.getResources().getConfiguration().screenLayout &
	             Configuration.SCREENLAYOUT_SIZE_MASK) ==
	             Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}
	
	/**
	 * Fills only the size strings that are still null or empty, so sizes set by the caller or by
	 * an earlier layout call are kept. For width 900 px, the number is pxToDp(600), taken from 900
	 * / 1.5.
	 */
	private void computeButtonSizes(int width) {
		
		if (buttonOneSize == null || buttonOneSize.equals("")) {
			buttonOneSize = StringDecoder.decode("") +
					(int) NFilterUtils.pxToDp((int)(width / 1.5), activity.getApplicationContext());
		}
		if (buttonTwoSize == null || buttonTwoSize.equals("")) {
			buttonTwoSize = SecurityHelper.decodeString("") +
					(int) NFilterUtils.pxToDp((int)(width / 1.5), activity.getApplicationContext());
		}
	}
	
	/**
	 * These static accessors expose the private views, activity and handler of a given instance to
	 * other classes. The views are null until bindViews has run.
	 */
	public static LinearLayout getTagLayout(AttributeNames attrs) {
		return attrs.tagLayout;
	}

	public static Activity getActivity(AttributeNames attrs) {
		return attrs.activity;
	}
	
	public static Handler getHandler(AttributeNames attrs) {
		return attrs.handler;
	}
	
	public static LinearLayout getContentLayout(AttributeNames attrs) {
		return attrs.contentLayout;
	}
	
	public static RelativeLayout getBackgroundLayout(AttributeNames attrs) {
		return attrs.backgroundLayout;
	}
	
	private void setRowTopMargin(int topMargin) {
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
		// -1 means "keep the current margin", which lets callers change some values and leave
		// others alone.
		paramLayout.topMargin = topMargin == -1 ? paramLayout.topMargin : topMargin;
		rowLayout.setLayoutParams(paramLayout);
	}
	
	private void setInnerTopMargin(int topMargin) {
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
		paramLayout.topMargin = topMargin == -1 ? paramLayout.topMargin : topMargin;
		innerLayout.setLayoutParams(paramLayout);
	}
	
	private void setLabelMargins(int topMargin, int bottomMargin) {
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) labelView.getLayoutParams();
		paramLayout.topMargin = topMargin;
		paramLayout.bottomMargin = bottomMargin;
		labelView.setLayoutParams(paramLayout);
	}
	
	/**
	 * Sets the horizontal margins and, when buttonOneSize is set, overrides the width and height
	 * from its dp parts. A non-numeric part makes Integer.parseInt throw NumberFormatException.
	 */
	private void setFirstButtonMargins(int leftMargin, int rightMargin) {
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
		paramLayout.leftMargin = leftMargin;
		paramLayout.rightMargin = rightMargin;
		
		if (buttonOneSize != null) {
			
			NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + buttonOneSize);
			String[] buttonOneSizeArray = buttonOneSize.split(StringDecoder.decode(""));
			
			// An empty first part keeps the XML width. A missing or empty second part keeps the
			// XML height.
			if (buttonOneSizeArray[0] != null && !buttonOneSizeArray[0].equals("")) {
				
				paramLayout.width = (int) NFilterUtils.dpToPx(Integer.parseInt(buttonOneSizeArray[0]),
						activity.getApplicationContext());
			}
			if (buttonOneSizeArray.length > 1 && !buttonOneSizeArray[1].equals("")) {
				
				paramLayout.height = (int) NFilterUtils.dpToPx(Integer.parseInt(buttonOneSizeArray[1]),
						activity.getApplicationContext());
			}	
		}
		
		firstButton.setLayoutParams(paramLayout);
	}
	
	private void setSecondButtonMargins(int leftMargin, int rightMargin) {
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
		paramLayout.leftMargin = leftMargin;
		paramLayout.rightMargin = rightMargin;
		
		if (buttonTwoSize != null) {
			
			NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + buttonTwoSize);
			String[] buttonTwoSizeArray = buttonTwoSize.split(StringDecoder.decode(""));
			
			if (buttonTwoSizeArray[0] != null && !buttonTwoSizeArray[0].equals("")) {
				
				paramLayout.width = (int) NFilterUtils.dpToPx(Integer.parseInt(buttonTwoSizeArray[0]),
						activity.getApplicationContext());
			}
			if (buttonTwoSizeArray.length > 1 && !buttonTwoSizeArray[1].equals("")) {
				
				paramLayout.height = (int) NFilterUtils.dpToPx(Integer.parseInt(buttonTwoSizeArray[1]),
						activity.getApplicationContext());
			}
		}
		
		secondButton.setLayoutParams(paramLayout);
	}
	
	/**
	 * -1 for any margin or the height keeps the existing value. The height argument is used only
	 * when inputSizeSpec is null and fixedHeight is 0.
	 */
	private void setInputLayout(EditText textEdit, int height,
			int topMargin, int leftMargin, int rightMargin) {
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) textEdit.getLayoutParams();
		paramLayout.topMargin = topMargin == -1 ? paramLayout.topMargin : topMargin;
		paramLayout.leftMargin = leftMargin == -1 ? paramLayout.leftMargin : leftMargin;
		paramLayout.rightMargin = rightMargin == -1 ? paramLayout.rightMargin : rightMargin;
		
		if (inputSizeSpec != null) {
		
			NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + inputSizeSpec);
			String[] inputSizeArray = inputSizeSpec.split(SecurityHelper.decodeString(""));
			
			if (inputSizeArray[0] != null && !inputSizeArray[0].equals("")) {
		
				paramLayout.width = (int) NFilterUtils.dpToPx(Integer.parseInt(inputSizeArray[0]),
						activity.getApplicationContext());
			}
			if (inputSizeArray.length > 1 && !inputSizeArray[1].equals("")) {
				
				paramLayout.height = (int) NFilterUtils.dpToPx(Integer.parseInt(inputSizeArray[1]),
						activity.getApplicationContext());
			}
			// The optional third part sets the bottom margin in dp. No other path in this method
			// touches the bottom margin.
			if (inputSizeArray.length > 2 && !inputSizeArray[2].equals("")) {
				
				paramLayout.bottomMargin = (int) NFilterUtils.dpToPx(Integer.parseInt(inputSizeArray[2]),
						activity.getApplicationContext());
			}
		} else if (fixedHeight != 0) {
			paramLayout.height = fixedHeight;
		} else {
			paramLayout.height = height == -1 ? paramLayout.height : height;
		}
		
		textEdit.setLayoutParams(paramLayout);
	}
	
	private void setIconTopMargin(ImageView icon, int margin) {
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) icon.getLayoutParams();
		paramLayout.topMargin = margin == -1 ? paramLayout.topMargin : margin;
		icon.setLayoutParams(paramLayout);
	}
	
	/**
	 * Despite the parameter names, the two values become the left and right margins of the
	 * ImageView found by the given resource name. The view is also made visible.
	 */
	private void setViewMargins(String id, int topMargin, int bottomMargin) {
		
		ImageView view = (ImageView)activity.findViewById(activity.getResources().
				getIdentifier(id, SecurityHelper.decodeString(""), packageName));
		
		// A view that cannot be found is only logged, so a missing resource does not stop the
		// layout.
		if (view != null) {
			LinearLayout.LayoutParams paramLayout;
			paramLayout = (LinearLayout.LayoutParams) view.getLayoutParams();
			
			paramLayout.leftMargin = topMargin == -1 ? paramLayout.leftMargin : topMargin;
			paramLayout.rightMargin = bottomMargin == -1 ? paramLayout.rightMargin : bottomMargin;
			
			view.setVisibility(View.VISIBLE);
			
		} else {
			NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + id);
		}
	}
		
	private void setFrameHeight(int height) {
		
		// When the icon background replaces the frame, bindViews has already hidden the frame, so
		// its height is left alone.
		if (showIcon) {
			return;
		}
		
		LinearLayout.LayoutParams paramLayout;
		paramLayout = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();
		paramLayout.height = height;
		frameLayout.setLayoutParams(paramLayout);
	}

	
	/**
	 * Hides the frame and stacks the row vertically. When not locked, it fills in missing button
	 * sizes and gives the buttons 40 px outer and 5 px inner margins. Only when the tag matches
	 * the decoded marker does it also resize the input fields.
	 */
	public void layoutCompact(int containerWidth) {
	
		NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + containerWidth);
		
		frameLayout.setVisibility(View.GONE);
		
		if (messageView != null) {
			messageView.setGravity(0);
		}
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!twoFieldMode) {
			columnLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		if (!locked) {
			
			computeButtonSizes(containerWidth);
			if (reversedLayout) {
				setFirstButtonMargins(5, 40); // left, right
				setSecondButtonMargins(40, 5); // left, right
			} else {
				setFirstButtonMargins(40, 5); // left, right
				setSecondButtonMargins(5, 40); // left, right
			}
			
			// tagValue is read from the tag layout in bindViews. It selects whether the compact
			// input sizing applies.
			if (tagValue.equals(SecurityHelper.decodeString(""))) {
				
				LinearLayout.LayoutParams paramLayout;
				
				paramLayout = (LinearLayout.LayoutParams) inputField.getLayoutParams();
				paramLayout.topMargin = 5;
				inputField.setLayoutParams(paramLayout);
				
				paramLayout = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
				paramLayout.topMargin = 5;
				innerLayout.setLayoutParams(paramLayout);
				
				// This replaces the 5 px just set on the inner layout. For containerWidth 1000,
				// the inner top margin becomes 200.
				setInnerTopMargin(containerWidth / 5);
				
				if (!twoFieldMode) {
					// For containerWidth 900, the requested height is 600 px, unless inputSizeSpec
					// or fixedHeight overrides it.
					setInputLayout(inputField, (int)(containerWidth / 1.5), 15, 40, 40);
				} else {
					setInputLayout(inputField, (int)(containerWidth / 1.5), 15, 30, 5);
					setInputLayout(secondInputField, (int)(containerWidth / 1.5), 15, 5, 30);
					setIconTopMargin(secondaryIcon, 10);
				}
			}
		}
	}

	/**
	 * Shows the main layout and message, stacks the row vertically and sizes the inputs the same
	 * way as layoutCompact, without the tag check. It then uses wider 80 px outer button margins.
	 */
	public void layoutExpanded(int containerWidth) {
	
		NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + containerWidth);
	
		mainLayout.setVisibility(View.VISIBLE);
		if (messageView != null) {
			messageView.setVisibility(View.VISIBLE);
		}
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!twoFieldMode) {
			columnLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		}

		if (!locked) {
			
			setInnerTopMargin(containerWidth / 5);
			
			if (!twoFieldMode) {
				setInputLayout(inputField, (int)(containerWidth / 1.5), 15, 40, 40);
			} else {
				setInputLayout(inputField, (int)(containerWidth / 1.5), 15, 30, 5);
				setInputLayout(secondInputField, (int)(containerWidth / 1.5), 15, 5, 30);
				setIconTopMargin(secondaryIcon, 10);
			}
			
			// Button sizes are filled after the inputs are laid out. They stay fixed once set, so
			// a later call with another width keeps the first sizes.
			computeButtonSizes(containerWidth);
			if (reversedLayout) {
				setFirstButtonMargins(5, 80); // left, right
				setSecondButtonMargins(80, 5); // left, right
			} else {
				setFirstButtonMargins(80, 5); // left, right
				setSecondButtonMargins(5, 80); // left, right
			}
		}
	}
	
	/**
	 * Hides the main layout and message and lays the row and column out horizontally, centered
	 * vertically, so the input and buttons sit on a single line with 5 px button margins.
	 */
	public void layoutRow() {
		
		NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
		
		mainLayout.setVisibility(View.GONE);
		if (messageView != null) {
			messageView.setVisibility(View.GONE);
		}
		
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setGravity(Gravity.CENTER_VERTICAL);
		columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		columnLayout.setGravity(Gravity.CENTER_VERTICAL);
	
		if (!locked) {
			
			LinearLayout.LayoutParams paramLayout;
			
			setRowTopMargin(15);
			setInnerTopMargin(0);
			if (!twoFieldMode) {
				
				paramLayout = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
				paramLayout.topMargin = 15;
				rowLayout.setLayoutParams(paramLayout);
				
				paramLayout = (LinearLayout.LayoutParams) inputField.getLayoutParams();
				paramLayout.topMargin = 0;
				paramLayout.leftMargin = 10;
				paramLayout.rightMargin = 0;
				inputField.setLayoutParams(paramLayout);
				
				paramLayout = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
				paramLayout.topMargin = 0;
				innerLayout.setLayoutParams(paramLayout);
				
			} else {
				// Passing -1 as the height keeps each field's current height unless inputSizeSpec
				// or fixedHeight applies.
				setInputLayout(inputField, -1, 0, 0, 5);
				setInputLayout(secondInputField, -1, 0, 5, 0);
				setIconTopMargin(secondaryIcon, 0);
			}
			
			setFirstButtonMargins(5, 5); // left, right
			setSecondButtonMargins(5, 5); // left, right
		}
	}

	/**
	 * Sets the frame height, then sizes the inputs as a fraction of the width. Off 160 dpi it also
	 * enlarges the label, doubles the inner top margin and derives button sizes from measured
	 * sizes, before applying 100 px outer button margins.
	 */
	public void layoutWide(int containerWidth) {
		
		NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + containerWidth);
	
		if (messageView != null) {
			messageView.setGravity(0);
		}
		
		if (locked) {
			return;
		}
		
		if (minHeight > 100) {
			setFrameHeight(minHeight);
		} else {
			setFrameHeight(100);
		}
		
		// For containerWidth 1000, newWidth is 700. A single field gets 350 on a tablet and 500
		// otherwise.
		int newWidth = (int)(containerWidth * 0.7F);
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!twoFieldMode) {
			columnLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		if (wideMode || narrowMode) {
			
			// The view's left margin is 150 px at exactly 160 dpi and 300 px at any other density.
			setViewMargins(StringDecoder.decode(""), (densityDpi == 160 ? 150 : 300), 20);
			setInputLayout(inputField, -1, 0, 30, 290);
			
		} else {
			if (twoFieldMode) {
				setInputLayout(inputField, newWidth, 0, 100, 10);
				setInputLayout(secondInputField, newWidth, 0, 10, 100);
				setIconTopMargin(secondaryIcon, 0);
			} else {
				
				if (NFilterUtils.isTablet(activity.getApplicationContext())) {
					setInputLayout(inputField, newWidth / 2, -1, 100, 100);
				} else {
					setInputLayout(inputField, (int)(containerWidth * 0.5), -1, 100, 100);
				}
			}
		}
		setLabelMargins(50, 50);
		
		if (densityDpi != 160) {

			// The scaling starts from the current size, so each call multiplies it again: a 20 px
			// label becomes 30 px, then 45 px on the next call. The inner top margin likewise
			// doubles each call.
			labelView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
					(int) (labelView.getTextSize() * 1.5));
			
			LinearLayout.LayoutParams paramLayout;
			paramLayout = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
			setInnerTopMargin(paramLayout.topMargin * 2);
			
			// measure(0, 0) passes UNSPECIFIED specs, so the measured size is the button's natural
			// size. The derived height part is half the measured height.
			firstButton.measure(0, 0);
			secondButton.measure(0, 0);
			
			if (buttonOneSize == null || buttonOneSize.equals("")) {
				buttonOneSize = firstButton.getMeasuredWidth() + SecurityHelper.decodeString("") + firstButton.getMeasuredHeight() / 2;
			}				
			if (buttonTwoSize == null || buttonTwoSize.equals("")) {
				buttonTwoSize = secondButton.getMeasuredWidth() + StringDecoder.decode("") + secondButton.getMeasuredHeight() / 2;
			}
		}
		if (reversedLayout) {
			setFirstButtonMargins(10, 100); // left, right
			setSecondButtonMargins(100, 10); // left, right
		} else {
			setFirstButtonMargins(100, 10); // left, right
			setSecondButtonMargins(10, 100); // left, right
		}
	}

	/**
	 * Applies a raw gravity value to the message and a vertical row. When not locked and the tag
	 * matches the decoded marker, it sets a 2 px top margin on the row.
	 */
	public void layoutDefault() {
		
		NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString(""));
		
		if (messageView != null) {
			messageView.setGravity(8);
		}
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!twoFieldMode) {
			columnLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		if (!locked && tagValue.equals(StringDecoder.decode(""))) {
			
			LinearLayout.LayoutParams paramLayout;
			paramLayout = (LinearLayout.LayoutParams) rowLayout.getLayoutParams();
			paramLayout.topMargin = 2;
			rowLayout.setLayoutParams(paramLayout);
		}
	}

	/**
	 * Works like layoutWide but with fixed 500 px offsets for the wide or narrow placement, 200 px
	 * side margins otherwise, 25 px label margins and 300 px outer button margins. It does no
	 * density-based scaling.
	 */
	public void layoutNarrow(int containerWidth) {
	
		NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + containerWidth);
	
		if (messageView != null) {
			messageView.setGravity(8);
		}
		
		if (locked) {
			return;
		}
		
		if (minHeight > 100) {
			setFrameHeight(minHeight);
		} else {
			setFrameHeight(100);
		}
		
		rowLayout.setOrientation(LinearLayout.VERTICAL);
		if (!twoFieldMode) {
			columnLayout.setOrientation(LinearLayout.VERTICAL);
		} else {
			columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		}
		
		if (wideMode) {
			// wideMode pushes the looked-up view right with a 500 px left margin and gives the
			// input a 500 px right margin. narrowMode mirrors both.
			setViewMargins(StringDecoder.decode(""), 500, 1);
			setInputLayout(inputField, (int)(containerWidth * 0.7), 0, 40, 500);
		} else if (narrowMode) {
			setViewMargins(SecurityHelper.decodeString(""), 1, 500);
			setInputLayout(inputField, (int)(containerWidth * 0.7), 0, 500, 40);
		} else {
			if (twoFieldMode) {
				int newWidth = (int)(containerWidth * 0.7);
				setInputLayout(inputField, newWidth, 0, 200, 10);
				setInputLayout(secondInputField, newWidth, 0, 10, 200);
				setIconTopMargin(secondaryIcon, 0);
			} else {
				setInputLayout(inputField, (int)(containerWidth * 0.7), 0, 200, 200);
			}
		}
		setLabelMargins(25, 25);
			
		if (reversedLayout) {
			setFirstButtonMargins(10, 300); // left, right
			setSecondButtonMargins(300, 10); // left, right
		} else {
			setFirstButtonMargins(300, 10); // left, right
			setSecondButtonMargins(10, 300); // left, right
		}
	}

	/**
	 * errorMessage must be non-null when not locked, because equals is called on it. The delay is
	 * only logged. The position is handed to the task posted on contentLayout.
	 */
	public void layoutWithMessage(String errorMessage, int delayMillis, final int position) {
		
		NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + delayMillis);
		
		if (messageView != null) {
			messageView.setGravity(8);
		}
		
		if (!locked) {
			
			LinearLayout.LayoutParams paramLayout;
			
			paramLayout = (LinearLayout.LayoutParams) labelView.getLayoutParams();
			paramLayout.topMargin = 0;
			paramLayout.bottomMargin = 10;
			labelView.setLayoutParams(paramLayout);
			
			paramLayout = (LinearLayout.LayoutParams) inputField.getLayoutParams();
			paramLayout.topMargin = 10;
			// The bottom margin is 20 px when the message equals the decoded value and 10 px
			// otherwise. The inner layout below uses the same rule.
			paramLayout.bottomMargin = errorMessage.equals(StringDecoder.decode("")) ? 20 : 10;
			// With weights 1 and 2 in the row, the inner layout gets twice the input field's share
			// of any extra width.
			paramLayout.weight = 1F;
			inputField.setLayoutParams(paramLayout);
			
			paramLayout = (LinearLayout.LayoutParams) innerLayout.getLayoutParams();
			paramLayout.topMargin = 10;
			paramLayout.bottomMargin = errorMessage.equals(SecurityHelper.decodeString("")) ? 20 : 10;
			paramLayout.weight = 2F;
			innerLayout.setLayoutParams(paramLayout);
			
			inputField.measure(0, 0);			
			
			if (buttonOneSize == null || buttonOneSize.equals("")) {
				buttonOneSize = StringDecoder.decode("");
				// The button size is the input's measured height: the full height at 160 dpi and
				// half of it at any other density. It is set only when no size was given.
				buttonOneSize += densityDpi == 160 ? inputField.getMeasuredHeight() : inputField.getMeasuredHeight() / 2;
			}			
			if (buttonTwoSize == null || buttonTwoSize.equals("")) {
				buttonTwoSize = SecurityHelper.decodeString("");
				buttonTwoSize += densityDpi == 160 ? inputField.getMeasuredHeight() : inputField.getMeasuredHeight() / 2;
			}
			
			setFirstButtonMargins(10, 10);
			setSecondButtonMargins(10, 10);
			
			// Posting to contentLayout runs the task after the current layout pass, when the new
			// params have taken effect.
			contentLayout.post(new ContentLayoutRunnable(this, position));
		}
		
		// These background and orientation changes run even when locked. They switch the panel to
		// a horizontal white row with the frame hidden.
		mainLayout.setBackgroundResource(activity.getResources().getIdentifier(
				StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
		if (backgroundColorValue != null) {
			backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
		}
		
		frameLayout.setVisibility(View.GONE);
		
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		rowLayout.setBackgroundColor(Color.WHITE);
		
		columnLayout.setOrientation(LinearLayout.HORIZONTAL);
		columnLayout.setBackgroundColor(Color.WHITE);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void bindViews() {
		
		NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
		
		// mainLayout is non-null only after a successful bind, so repeated calls do nothing. The
		// layout methods still need a first call to have happened.
		if (mainLayout != null) {
			return;
		}
		
		backgroundLayout = (RelativeLayout)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		// An empty color string is skipped here because Color.parseColor would throw
		// IllegalArgumentException on it.
		if (backgroundColorValue != null && !backgroundColorValue.equals("")) {
			
			LinearLayout backgroundLinearLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
					SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
			
			LinearLayout.LayoutParams paramLayout = (LinearLayout.LayoutParams) backgroundLinearLayout.getLayoutParams();
			paramLayout.topMargin = 0;
			backgroundLinearLayout.setLayoutParams(paramLayout);
			
			backgroundLayout.setBackgroundColor(Color.parseColor(backgroundColorValue));
		}
		
		if (sideWidth > 0 && tabletLayout) {
			
			FrameLayout.LayoutParams paramLayout = new FrameLayout.LayoutParams(sideWidth, FrameLayout.LayoutParams.MATCH_PARENT);
			paramLayout.gravity = sideGravity;
			paramLayout.leftMargin = sideLeftMargin;
			paramLayout.rightMargin = sideRightMargin;
			backgroundLayout.setLayoutParams(paramLayout);
		}
		
		tagLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		// The tag is stored for the tag comparisons in layoutCompact and layoutDefault.
		tagValue = StringUtils.orEmpty((String)tagLayout.getTag());
		NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + tagValue);
		
		contentLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		
		mainLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		rowLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));

		columnLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		innerLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		
		labelView = (TextView)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		
		if (labelTextColor != null && !labelTextColor.equals("")) {
			labelView.setTextColor(Color.parseColor(labelTextColor));
		}
		if (labelTextSize != 0) {
			
			NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + labelTextSize);
			labelView.setTextSize(labelTextSizeUnit, labelTextSize);
		}
		
		if (messageText != null && !messageText.equals("")) {
			// This is the only place messageView is bound, and it happens only when messageText is
			// non-empty.
			messageView = (TextView)activity.findViewById(activity.getResources().getIdentifier(
					SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
			
			messageView.setText(messageText);
			messageView.setGravity(Gravity.CENTER);
			messageView.setVisibility(View.VISIBLE);
			
			if (messageTextColor != null && !messageTextColor.equals("")) {
				messageView.setTextColor(Color.parseColor(messageTextColor));
			}
			if (messageTextSize != 0) {
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageTextSize);
			}
		}
		
		inputField = (EditText)activity.findViewById(activity.getResources().getIdentifier(
				SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		
		NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + fieldIdPrefix);
		NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + fieldCount);
		
		LinearLayout passwordBoxLayout = null;
		
		// Any exception from this lookup is swallowed, so passwordBoxLayout stays null and the
		// code falls back to the single input field.
		try {
			passwordBoxLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
					SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
		} catch (Exception e) {}
		
		if (passwordBoxLayout != null && fieldIdPrefix != null && !fieldIdPrefix.equals("")) {
			
			NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode(""));
			inputField.setVisibility(View.GONE);
			passwordBoxLayout.setVisibility(View.VISIBLE);
			
			LinearLayout passwordBoxBackgroundView = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
					fieldIdPrefix, SecurityHelper.decodeString(""), packageName));
			passwordBoxBackgroundView.setVisibility(View.VISIBLE);
			
			// Ids are the prefix, a separator and a zero-based index. For fieldCount 4, that is
			// suffixes 0 to 3.
			digitFields = new EditText[fieldCount];
			for (int i = 0; i < fieldCount; i++) {
				
				digitFields[i] = (EditText)activity.findViewById(activity.getResources().getIdentifier(
						fieldIdPrefix + StringDecoder.decode("") +
						i, SecurityHelper.decodeString(""), packageName));
			}
			
		} else if (passwordBoxLayout != null && fieldNamePrefix != null
				&& !fieldNamePrefix.equals("")) {
			
			NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + fieldNamePrefix);
		
			inputField.setVisibility(View.GONE);
			passwordBoxLayout.setVisibility(View.VISIBLE);
			
			LinearLayout passwordBoxBackgroundView = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
					fieldNamePrefix, StringDecoder.decode(""), packageName));
			passwordBoxBackgroundView.setVisibility(View.VISIBLE);
			
			digitFields = new EditText[fieldNameCount];
			for (int i = 0; i < fieldNameCount; i++) {
				
				NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("")
						+ fieldNamePrefix + SecurityHelper.decodeString("") + (fieldIndices[i]-1));
				
				// fieldIndices holds one-based positions, so {1, 3} binds the boxes with suffixes
				// 0 and 2. An index of 0 would produce suffix -1.
				digitFields[i] = (EditText)activity.findViewById(activity.getResources().getIdentifier(
						fieldNamePrefix + StringDecoder.decode("") +
						(fieldIndices[i]-1), SecurityHelper.decodeString(""), packageName));
				
				digitFields[i].setBackgroundResource(activity.getResources().getIdentifier(
						StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
			}
			
		} else {
			
			NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString(""));
			
			if (passwordBoxLayout != null) {
				passwordBoxLayout.setVisibility(View.GONE);
			}
			
			inputField.setVisibility(View.VISIBLE);
			
			// Without focus and with TYPE_NULL, the system keyboard has nothing to attach to, and
			// input must come from elsewhere.
			if (!focusable) {
				NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + focusable);
				inputField.setFocusable(false);
				inputField.setInputType(InputType.TYPE_NULL);
			} else {
				NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + focusable);
				inputField.setFocusable(true);
				inputField.setClickable(false);
				// postAtFrontOfQueue makes the hiding task run before other messages already
				// waiting on the handler's looper.
				handler.postAtFrontOfQueue(new HideKeyboardRunnable(this));
				inputField.setOnTouchListener(new TouchPostListener2(this));
				
				try {
					
					// The public methods of a class loaded by name are scanned for a method name.
					// The selection callback is installed only when a match exists, and the last
					// match wins.
					Class textViewClass = Class.forName(StringDecoder.decode(""));
					Method[] methods = textViewClass.getMethods();
					Method methodSetCustomSelectionActionModeCallback = null;
					for (Method m : methods) {
						
						if (m.getName().equals(SecurityHelper.decodeString(""))) {
							
							NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString(""));
							methodSetCustomSelectionActionModeCallback = m;
						}
					}
					
					if (methodSetCustomSelectionActionModeCallback != null) {
						
						NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString(""));
						inputField.setCustomSelectionActionModeCallback(new SelectionActionCallback(this));
					} else {
						Log.w(StringDecoder.decode(""), SecurityHelper.decodeString(""));
					}
				} catch (ClassNotFoundException e) {}
			}
			
			if (inputGravity != Gravity.LEFT) {
				inputField.setGravity(inputGravity);
			}
			
			if (inputTextSize != 0) {
				inputField.setTextSize(inputTextSize);
			}
		}
		
		frameLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
				StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
		if (backgroundDrawableName != null && backgroundDrawableName.compareTo("") != 0) {
			// setBackground exists from API 16. Older devices use setBackgroundDrawable, which
			// takes the same drawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				frameLayout.setBackground(activity.getResources().getDrawable(
						activity.getResources().getIdentifier(backgroundDrawableName,
								StringDecoder.decode(""), packageName))); // API version >= 16
				
			} else {
				frameLayout.setBackgroundDrawable(activity.getResources().getDrawable(
						activity.getResources().getIdentifier(backgroundDrawableName,
								SecurityHelper.decodeString(""), packageName)));
			}
		}
		
		String[] iconSpecArray = null;
		if (iconSpec != null && !iconSpec.equals("")) {
			
			NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + iconSpec);
			iconSpecArray = iconSpec.split(StringDecoder.decode(""));
			NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + iconSpecArray[0]);
			NFilterLOG.log(SecurityHelper.decodeString(""), StringDecoder.decode("") + iconSpecArray.length);
			
			ImageView iconView = (ImageView)activity.findViewById(activity.getResources().getIdentifier(
					SecurityHelper.decodeString(""), StringDecoder.decode(""), packageName));
			iconView.setVisibility(View.VISIBLE);
			
			// A configured icon replaces any background drawable set on the frame just above.
			frameLayout.setBackgroundDrawable(null);
			iconView.setImageResource(activity.getResources().getIdentifier(iconSpecArray[0], SecurityHelper.decodeString(""), packageName));
			
			if (iconSpecArray.length > 1) {
				
				NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + iconSpecArray[1]);
				NFilterLOG.log(StringDecoder.decode(""), SecurityHelper.decodeString("") + (iconSpecArray.length > 2 ? iconSpecArray[2] : ""));
				
				LinearLayout.LayoutParams paramLayout =
						(LinearLayout.LayoutParams) frameLayout.getLayoutParams();
				
				try {
					// The same integer becomes both the top and bottom margin. A non-numeric value
					// is logged and the frame keeps its current margins.
					paramLayout.topMargin = paramLayout.bottomMargin = Integer.parseInt(iconSpecArray[1]);
				} catch (NumberFormatException e) {
					Log.e(StringDecoder.decode(""), SecurityHelper.decodeString(""));
				}
				frameLayout.setLayoutParams(paramLayout);
				
				if (iconSpecArray.length > 2 && !iconSpecArray[2].equals("")) {
				
					LinearLayout iconBackgroundLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
							StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
					iconBackgroundLayout.setVisibility(View.VISIBLE);
					// Color.parseColor throws IllegalArgumentException for an unparseable third
					// part. The button entries after it are then never applied.
					iconBackgroundLayout.setBackgroundColor(Color.parseColor(iconSpecArray[2]));	
				}
			}
		} else {
			
			if (showIcon) {
				
				LinearLayout iconBackgroundLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(
						StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
				
				// The custom bitmap replaces the icon image only when the flag is set and a bitmap
				// is present.
				if (hasCustomImage && customImage != null) {
					
					ImageView iconView = (ImageView)activity.findViewById(activity.getResources().getIdentifier(
							StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
					iconView.setImageBitmap(customImage);
				}
				
				iconBackgroundLayout.setVisibility(View.VISIBLE);
				frameLayout.setVisibility(View.GONE);
			}
		}
		
		if (captionText != null && !captionText.equals("")) {
			
			TextView captionView = (TextView)activity.findViewById(activity.getResources().getIdentifier(
					StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
			captionView.setVisibility(View.VISIBLE);
			captionView.setText(captionText);
			
			// Centers the frame's children once the caption is visible.
			frameLayout.setGravity(Gravity.CENTER);
		}
		
		firstButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(
				StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
		firstButton.setContentDescription(StringDecoder.decode(""));
		if (iconSpecArray != null && iconSpecArray.length > 3 && !iconSpecArray[3].equals("")) {
			
			// Each lookup is wrapped separately, so a missing image does not prevent the
			// background from being set, and neither failure stops binding.
			try {
				firstButton.setImageResource(activity.getResources().getIdentifier(iconSpecArray[3],
					SecurityHelper.decodeString(""), packageName));
			} catch (Exception e) {}
			
			try{
				firstButton.setBackgroundResource(activity.getResources().getIdentifier(iconSpecArray[3] +
					StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
			} catch (Exception e) {}
		}
		
		secondButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(
				StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
		
		secondButton.setContentDescription(StringDecoder.decode(""));
		if (iconSpecArray != null && iconSpecArray.length > 4 && !iconSpecArray[4].equals("")) {
			
			try{
				secondButton.setImageResource(activity.getResources().getIdentifier(iconSpecArray[4],
					SecurityHelper.decodeString(""), packageName));
			} catch (Exception e) {}
			
			try{
				secondButton.setBackgroundResource(activity.getResources().getIdentifier(iconSpecArray[4] +
					StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
			} catch (Exception e) {}
		}
		
		// The second field gets the same gravity, size and focus handling as the first. No
		// selection callback is installed for it.
		if (twoFieldMode) {
			
			secondInputField = (EditText) activity.findViewById(activity.getResources().getIdentifier(
					StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
			
			if (inputGravity != Gravity.LEFT) {
				secondInputField.setGravity(inputGravity);
			}
			if (inputTextSize != 0) {
				secondInputField.setTextSize(inputTextSize);
			}
			
			secondInputField.setVisibility(View.VISIBLE);
			if (!focusable) {
				secondInputField.setFocusable(false);
				secondInputField.setInputType(InputType.TYPE_NULL);
			} else {
				secondInputField.setFocusable(true);
				secondInputField.setClickable(false);
				handler.postAtFrontOfQueue(new HideKeyboardRunnable2(this));
				secondInputField.setOnTouchListener(new TouchPostListener2(this));
			}
			
			this.secondaryIcon = (ImageView) activity.findViewById(activity.getResources().getIdentifier(
					StringDecoder.decode(""), SecurityHelper.decodeString(""), packageName));
			this.secondaryIcon.setVisibility(View.VISIBLE);
			
		} else {
			
			// Without two-field mode, views left bound from an earlier configuration are hidden
			// rather than left visible.
			if (secondInputField != null) {
				secondInputField.setVisibility(View.GONE);
			}
			if (secondaryIcon != null) {
				secondaryIcon.setVisibility(View.GONE);
			}
		}
	}
}
