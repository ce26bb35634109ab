/*
 * Builds and styles a secure text-input screen on top of views that are already inflated in the
 * host Activity, found by resource names resolved at run time. Setup runs through the handler:
 * loadViews sends code 6, handleMessage runs findViews, which sends code 7, and handleMessage then
 * runs applyStyle, which finally sends code 5 to the Activity's own handler. findViews caches
 * every view reference in fields, and applyStyle and the public apply*Layout methods then reuse
 * them. The public fields are configuration that callers set before loadViews. The apply*Layout
 * methods then rearrange margins, sizes and orientation for one screen form each, skipping size
 * changes while locked is set.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

@SuppressLint("NewApi")
public class SecureInputLayout implements MessageListener {
	private Activity activity = null;
    /**
     * Package used in every getIdentifier lookup, so resource names resolve against the host app's
     * resources.
     */
    private String packageName = "";

	private RelativeLayout rootLayout;
	private RelativeLayout keyTaggedLayout;
	private LinearLayout contentLayout = null;
	
	public EditText inputField = null;
	public ImageButton leftButton = null;
	public ImageButton rightButton = null;
	
	public TextView labelView = null;
	/**
	 * Label text size in pixels, read once in findViews so applyLargeLayout scales from the
	 * layout's original size.
	 */
	private float labelTextSize = 0.0f;
	public ImageView iconView = null;
	public String caption = null;
	
	private LinearLayout outerLayout = null;
	private LinearLayout rowLayout = null;
	private LinearLayout bottomLayout = null;
	private LinearLayout innerLayout = null;
	/**
	 * Top margin of innerLayout as inflated, captured once in findViews and doubled by
	 * applyLargeLayout.
	 */
	private int baseTopMargin = 0;
	public TextView subtitleView = null;

	public String subtitle = null;
	public String subtitleColor = null;
	public int subtitleTextSize = 0;
	/**
	 * When true, the apply*Layout methods leave sizes and margins alone and change only
	 * visibility, orientation or colours.
	 */
	public boolean locked = false;
	public String textColor = null;
	public String backgroundColor = null;
	public String frameColor = null;
	/**
	 * Parts split from this string, by index: 0 image resource name, 1 integer for bottomLayout's
	 * top and bottom margin, 2 accent colour, 3 left button image name, 4 right button image name.
	 */
	public String imageSpec = null;
	public String backgroundImage = null;
	/**
	 * Used only when imageSpec is empty; it shows imageLayout in place of bottomLayout.
	 */
	public boolean imageMode = false;
	/**
	 * Swaps the left and right margins passed to the two buttons in each apply*Layout method.
	 */
	public boolean mirrored = false;
	public boolean hasBitmap = false;
	public Bitmap bitmap = null;
	public int textSize = 0;
	/**
	 * TypedValue unit passed with textSize; its default of 0 equals TypedValue.COMPLEX_UNIT_PX, so
	 * the size counts as pixels unless it is set.
	 */
	public int textSizeUnit = 0;
	public int inputTextSize = 0;
	/**
	 * Input height that layoutInputField uses when inputSizeSpec is null; 0 means the caller's
	 * height is used.
	 */
	public int fixedHeight = 0;
	/**
	 * Only a value other than Gravity.LEFT is applied to the input field, so the default leaves
	 * the inflated gravity as it is.
	 */
	public int gravity = Gravity.LEFT;
	
	public boolean cursorEnabled = false;

	private LinearLayout colorLayout = null;
	private ImageView logoView = null;
	private ImageView imageView = null;
	private LinearLayout accentLayout = null;
	private LinearLayout imageLayout = null;
	private ImageView bitmapView = null;
	private TextView captionView = null;
	private String tagValue = "";

	/**
	 * Built on this listener; codes 6 and 7, handled in handleMessage, are the setup steps this
	 * class sends to it.
	 */
	public Handler handler = null;
	
	/**
	 * Size specs split into parts: part 0 is a width and part 1 a height, both in dp, converted to
	 * pixels when a button or the input field is laid out.
	 */
	public String leftSizeSpec = null;
	public String rightSizeSpec = null;
	public String inputSizeSpec = null;
    private int fallbackValue = 0;
	
	private int screenHeight = 0;
	private int densityDpi = 0;
	
	public int resourceId = 0;
	
	/**
	 * Width in pixels for rootLayout, applied by applyStyle only on extra-large screens and only
	 * when greater than 0.
	 */
	public int panelWidth = 0;
	public int panelLeftMargin = 0;
	public int panelRightMargin = 0;
	public int panelGravity = Gravity.CENTER_HORIZONTAL;
	
	private boolean isLargeScreen = false;
	
	/**
	 * Floor for bottomLayout's height in the wide and large layouts; any value of 100 or less
	 * gives a height of 100.
	 */
	public int minHeight = 0;
	
	/**
	 * Expects context to be an Activity; the cast throws ClassCastException otherwise, and the
	 * Activity later serves every findViewById and resource lookup.
	 */
	public SecureInputLayout(Context context, String spackageName) {
		activity = (Activity)context;
		packageName = spackageName;
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
		
		// Height reported by the default display, reduced by the looked-up bar dimension on every
		// density except 160 dpi.
		screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
		if(densityDpi != 160) {
			screenHeight -= getSystemBarHeight();
		}
	    
	    // True only for SCREENLAYOUT_SIZE_XLARGE; it decides whether panelWidth and the panel
	    // margins are applied.
	    isLargeScreen = (context.getResources().getConfiguration().screenLayout
	    		& Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;

	    handler = new WeakHandler(this);
	}
	
	/**
	 * Looks up a dimension resource by a name and type taken from decoded strings, and returns its
	 * pixel size; getIdentifier gives 0 when nothing matches, and that case returns 0.
	 */
	private int getSystemBarHeight()
	{
		int resourceId = activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), MessageTexts.decodeString(""));
		if (resourceId > 0) {
			return activity.getResources().getDimensionPixelSize(resourceId);
		}
		
		return 0;
	}

	/**
     * @see com.melvivio.nfilter.MessageListener#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message message) {
		// Each step runs under its own catch, so an exception such as a failed colour parse or a
		// null view is only printed and ends that step. Any later message in the chain is then not
		// sent.
		switch(message.what) {
		case 6:
			try {
				this.findViews();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case 7:
			try {
				this.applyStyle();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case 8:
			try {
				this.showRootLayout();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
		}
    }

    private void showRootLayout() {
		// Reverses the INVISIBLE set at the start of applyStyle; the root stays hidden until
		// message 8 reaches handleMessage.
		rootLayout.setVisibility(View.VISIBLE);
    }
    
    @SuppressLint("NewApi")
    private void applyStyle() {
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode(""));
		// Keeps the root hidden while styles and images change, so intermediate states are not
		// drawn.
		rootLayout.setVisibility(View.INVISIBLE);
    	
    	// logoView is set only when findViews saw a non-empty backgroundColor, so parseColor here
    	// never receives null or an empty string. An unknown colour name still throws
    	// IllegalArgumentException to handleMessage.
    	if(logoView != null) {
    		logoView.setVisibility(View.GONE);
			rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));
    	}
    	    	
    	if(colorLayout != null) {
    		colorLayout.setBackgroundColor(Color.parseColor(frameColor));
    	}
    	
    	// Re-read on each run, so a tag changed since findViews is picked up; the result decides
    	// the layout variants in applyFlatLayout and applyCompactLayout.
    	tagValue = StringUtils.orEmpty((String)keyTaggedLayout.getTag());
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + tagValue);
    	
    	if(panelWidth > 0 && isLargeScreen) {
    		// FrameLayout params assume rootLayout's parent is a FrameLayout. With panelWidth 600
    		// the root becomes 600 px wide, full height, placed by panelGravity.
    		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(panelWidth, ViewGroup.LayoutParams.MATCH_PARENT);
    		params.gravity = panelGravity;
    		params.leftMargin = panelLeftMargin;
    		params.rightMargin = panelRightMargin;
    		
    		rootLayout.setLayoutParams(params);
    	}
    	
    	if(textColor != null && !textColor.equals("")) {
    		labelView.setTextColor(Color.parseColor(textColor));
    	}

    	if(textSize != 0) {
    		NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + textSize + MessageTexts.decodeString("") + textSizeUnit);
    		// Applies textSize in the unit given by textSizeUnit; with the default unit 0, a
    		// textSize of 18 means 18 pixels.
    		labelView.setTextSize(textSizeUnit, textSize);
    	}
    	    	
    	// subtitleView is non-null only when findViews saw a non-empty subtitle.
    	if(subtitleView != null) {
    		subtitleView.setText(subtitle);
    		subtitleView.setVisibility(View.VISIBLE);
    	    if(subtitleColor != null && !subtitleColor.equals("")) {
    	        subtitleView.setTextColor(Color.parseColor(subtitleColor));
    	    }
    	
    	    if(subtitleTextSize != 0) {
    		    subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
    	    }
        }
    	
    	// With the cursor disabled, the field cannot take focus and TYPE_NULL gives an input
    	// method nothing to edit, so text can arrive only through code.
    	if(!cursorEnabled) {
    		inputField.setFocusable(false);
    		inputField.setInputType(InputType.TYPE_NULL);
    	} else {
    		NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + cursorEnabled);
    		inputField.setCursorVisible(true);
    		inputField.setFocusable(true);
    		inputField.requestFocus();
    		inputField.setClickable(false);
    		// postAtFrontOfQueue runs HideKeyboardRunnable3 ahead of any messages already queued
    		// on this handler, soon after requestFocus.
    		handler.postAtFrontOfQueue(new HideKeyboardRunnable3(this));
    		inputField.setOnTouchListener(new TouchPostListener(this));
    		
    		// The selection callback is only installed when the looked-up class offers the method
    		try {
    			Class<?> viewClass = Class.forName(NFilterTO.decode(""));
    			
    			java.lang.reflect.Method[] methods = viewClass.getMethods();
    			java.lang.reflect.Method setCustomSelectionActionModeCallback = null;
    			
    			// The loop does not break, so when several methods share the name, the last one
    			// returned by getMethods is kept.
    			for( java.lang.reflect.Method method : methods ) {
    				if( method.getName().equals(MessageTexts.decodeString("") ) ) {
    					NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString(""));
    					setCustomSelectionActionModeCallback = method;
    				}
    			}
    			if( setCustomSelectionActionModeCallback != null ) {
    				NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString(""));
    				inputField.setCustomSelectionActionModeCallback(new SelectionActionCallback(this));
    			}
    			else {
    				Log.w(NFilterTO.decode(""), MessageTexts.decodeString(""));
    			}
    		}
    		catch( ClassNotFoundException cncfe ) {
    		}
    	}
    	
    	if(gravity != Gravity.LEFT) {
    		inputField.setGravity(gravity);
    	}
    	
    	if(inputTextSize != 0) {
    		// The one-argument setTextSize takes scaled pixels (sp), unlike labelView's size,
    		// which uses textSizeUnit.
    		inputField.setTextSize(inputTextSize);
    	}
    	// Redraws the input field so that the focus, gravity and text size changes above show at
    	// once.
    	inputField.invalidate();
    	
    	String[] imageSpecArray = null;
        if(imageSpec != null && !imageSpec.equals("")) {
        	NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + imageSpec);
        	// Split again here, although findViews split it too, because only the first part was
        	// used there and the later parts are needed below.
        	imageSpecArray = imageSpec.split(NFilterTO.decode(""));

        	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + imageSpecArray[0]);

        	imageView.setVisibility(View.VISIBLE);
        	// Passing 0 removes bottomLayout's background, including one set from backgroundImage
        	// in findViews, so the image is drawn on its own.
        	bottomLayout.setBackgroundResource(0);
        	imageView.setImageResource(activity.getResources().getIdentifier(imageSpecArray[0], MessageTexts.decodeString(""), packageName));

        	if(imageSpecArray.length > 1) {
            	NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + imageSpecArray[1]);
            	NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + (imageSpecArray.length > 2 ? imageSpecArray[2] : ""));

        		LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams)bottomLayout.getLayoutParams();
        		
        		try {
        			// Part 1 sets both margins; for parts ["logo", "12"], top and bottom become 12
        			// px. A non-numeric value is logged, the margins keep their old values, and
        			// the params are still applied.
        			bottomLayoutParams.topMargin = bottomLayoutParams.bottomMargin = Integer.parseInt(imageSpecArray[1]);
        		} catch (NumberFormatException e) {
        			Log.e(NFilterTO.decode(""), MessageTexts.decodeString(""));
        		}
        		bottomLayout.setLayoutParams(bottomLayoutParams);

	        	// accentLayout was looked up in findViews under the same condition, so it is
	        	// non-null whenever this branch runs.
	        	if(imageSpecArray.length > 2 && !imageSpecArray[2].equals("")) {
	        		accentLayout.setVisibility(View.VISIBLE);
	        		accentLayout.setBackgroundColor(Color.parseColor(imageSpecArray[2]));
	        	}
        	}
    	} else {
	    	if(imageMode){
	    		// A non-null bitmap is shown as the image; otherwise a named resource becomes the
	    		// background. Any failure in either path is ignored and the layout still switches.
	    		if(hasBitmap) {
    	            try {
			    		if(bitmap != null) {
	    	            	bitmapView.setImageBitmap(bitmap);
			    		} else {
			    			bitmapView.setBackgroundResource(activity.getResources().getIdentifier(NFilterTO.decode(""), MessageTexts.decodeString(""), packageName));
			    		}
    	            } catch (Exception e) {
    	            }
	    		}
	    		// In image mode imageLayout takes bottomLayout's place; bottomLayout is hidden, so
	    		// the wide and large layouts skip its height.
	    		imageLayout.setVisibility(View.VISIBLE);
	    		bottomLayout.setVisibility(View.GONE);
	    	}
    	}

    	if(caption != null && !caption.equals("")) {
    		captionView.setVisibility(View.VISIBLE);
    		captionView.setText(caption);
    		// Centres the bottom row when a caption is shown; captionView exists only when
    		// findViews saw a non-empty caption.
    		bottomLayout.setGravity(Gravity.CENTER);
    	}
    	
    	leftButton.setContentDescription(NFilterTO.decode(""));
        // Part 3 names the left button's image, and the same name with a decoded suffix names its
        // background. The two lookups fail separately, so a missing background still leaves the
        // image set.
        if(imageSpecArray != null && imageSpecArray.length > 3){
        	if(!imageSpecArray[3].equals("")) {
        		try	{
        			leftButton.setImageResource(activity.getResources().getIdentifier(imageSpecArray[3], MessageTexts.decodeString(""), packageName));
        		} catch (Exception e) {
        		}
        	
        		try	{
        			leftButton.setBackgroundResource(activity.getResources().getIdentifier(imageSpecArray[3] + NFilterTO.decode(""), MessageTexts.decodeString(""), packageName));
        		} catch (Exception e) {
        		}
        	}
        }
        
        rightButton.setContentDescription(NFilterTO.decode(""));
        // Part 4 does for the right button what part 3 does for the left.
        if(imageSpecArray != null && imageSpecArray.length > 4){
        	if(!imageSpecArray[4].equals("")) {
        		try	{
        			rightButton.setImageResource(activity.getResources().getIdentifier(imageSpecArray[4], MessageTexts.decodeString(""), packageName));
        		} catch (Exception e) {
        		}

        		try	{
        			rightButton.setBackgroundResource(activity.getResources().getIdentifier(imageSpecArray[4] + NFilterTO.decode(""), MessageTexts.decodeString(""), packageName));
        		} catch (Exception e) {
        		}
        	}
        }
    	
        // Tells the host Activity, through its own handler, that styling is complete. An Activity
        // that is not an NFilterChar throws ClassCastException, which is caught and printed here.
        try{
            ((NFilterChar)activity).handler.sendEmptyMessage(5);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    
    private void findViews()
    {
    	// outerLayout is set only by this method, so once a lookup has succeeded, later calls
    	// return at once and the cached views are kept.
    	if(outerLayout != null) {
    		return;
    	}
    	
    	rootLayout = (RelativeLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
        resourceId = activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName);
        
    	// Optional views are looked up only when their configuration field is non-empty. The rest
    	// of the class tests these views for null, so the fields must be set before loadViews.
    	if(backgroundColor != null && !backgroundColor.equals("")) {
    		logoView = (ImageView)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	}
    	if(frameColor != null && !frameColor.equals("")) {
    		// colorLayout uses the id stored in resourceId, the public field filled on the line
    		// above.
    		colorLayout = (LinearLayout)activity.findViewById(resourceId);
    	}    	
    	
    	keyTaggedLayout = (RelativeLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	tagValue = StringUtils.orEmpty((String)keyTaggedLayout.getTag());
    	
        contentLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	outerLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	rowLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	innerLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
        LinearLayout.LayoutParams innerLayoutParams = (LinearLayout.LayoutParams)innerLayout.getLayoutParams();
    	// The inflated top margin is stored once, before any apply*Layout method changes it, so
    	// applyLargeLayout can double the original.
    	baseTopMargin = innerLayoutParams.topMargin;
    	labelView = (TextView)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	labelTextSize = labelView.getTextSize();

    	if(subtitle != null && !subtitle.equals("")) {
    		subtitleView = (TextView)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	}

    	inputField = (EditText)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	bottomLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));

    	if(backgroundImage != null && backgroundImage.compareTo("") != 0) {
    		// setBackground exists from Jelly Bean on; older versions use setBackgroundDrawable.
    		// Both build the drawable from backgroundImage resolved as a resource name.
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				bottomLayout.setBackground(activity.getResources().getDrawable(activity.getResources().getIdentifier(backgroundImage, MessageTexts.decodeString(""), packageName)));
			} else {
				bottomLayout.setBackgroundDrawable(activity.getResources().getDrawable(activity.getResources().getIdentifier(backgroundImage, NFilterTO.decode(""), packageName)));
			}
    	}
    	
    	if(imageSpec != null && !imageSpec.equals("")) {
    		// Only part 0 is used here, and part 2 is checked only to decide whether accentLayout
    		// is needed; applyStyle uses the other parts.
    		String[] imageSpecArray = imageSpec.split(MessageTexts.decodeString(""));
    		imageView = (ImageView)activity.findViewById(activity.getResources().getIdentifier(NFilterTO.decode(""), MessageTexts.decodeString(""), packageName));
    		imageView.setImageResource(activity.getResources().getIdentifier(imageSpecArray[0], NFilterTO.decode(""), packageName));
    		
    		if(imageSpecArray.length > 2 && !imageSpecArray[2].equals("")) {
    			accentLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    		}
    	} else if(imageMode) {
    		imageLayout = (LinearLayout)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    		// The two branches choose between two view ids, depending on whether a bitmap object
    		// was supplied.
    		if(hasBitmap) {
        		if(bitmap != null) {
        			bitmapView = (ImageView)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
        		} else {
        			bitmapView = (ImageView)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
        		}
        	}
    	}
    	
    	if(caption != null && !caption.equals("")) {
    		captionView = (TextView)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	}

    	leftButton = (ImageButton)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
    	rightButton = (ImageButton)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
        
    	// Moves to the styling step only once every view is cached; applyStyle dereferences
    	// several of them without checks.
    	handler.sendEmptyMessage(7);
    }

    /**
     * Sets the right button's margins and, when rightSizeSpec is set, its size. Part 0 is a width
     * and part 1 a height in dp, each converted to pixels. An empty part keeps the current value,
     * and a non-numeric part throws NumberFormatException.
     */
    private void layoutRightButton(int sleftMargin, int srightMargin) {
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)rightButton.getLayoutParams();

    	layoutParams.leftMargin = sleftMargin;
    	layoutParams.rightMargin = srightMargin;
    	
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + layoutParams.leftMargin + MessageTexts.decodeString("") + layoutParams.rightMargin);

    	if(rightSizeSpec != null) {
    		NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + rightSizeSpec);
    		String[] validationSpecArray = rightSizeSpec.split(NFilterTO.decode(""));
        		    		
    		if(validationSpecArray[0] != null && !validationSpecArray[0].equals("")) {
    			layoutParams.width = (int)NFilterUtils.dpToPx(Integer.parseInt(validationSpecArray[0]), activity.getApplicationContext());
    		}

    		if(validationSpecArray.length > 1 && !validationSpecArray[1].equals("")) {
    			layoutParams.height = (int)NFilterUtils.dpToPx(Integer.parseInt(validationSpecArray[1]), activity.getApplicationContext());
    		}
    	}
    	
    	rightButton.setLayoutParams(layoutParams);
    }
    
    /**
     * Same as layoutRightButton but for the left button and leftSizeSpec; apply*Layout passes the
     * two buttons mirrored margins, such as (80, 5) here and (5, 80) there.
     */
    private void layoutLeftButton(int sleftMargin, int srightMargin) {
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)leftButton.getLayoutParams();
    	
    	layoutParams.leftMargin = sleftMargin;
    	layoutParams.rightMargin = srightMargin;
    	
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + layoutParams.leftMargin + MessageTexts.decodeString("") + layoutParams.rightMargin);
    	
    	if(leftSizeSpec != null) {
    		NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + leftSizeSpec);
    		String[] validationSpecArray = leftSizeSpec.split(NFilterTO.decode(""));
        		    		
    		if(validationSpecArray[0] != null && !validationSpecArray[0].equals("")) {
    			layoutParams.width = (int)NFilterUtils.dpToPx(Integer.parseInt(validationSpecArray[0]), activity.getApplicationContext());
    		}

    		if(validationSpecArray.length > 1 && !validationSpecArray[1].equals("")) {
    			layoutParams.height = (int)NFilterUtils.dpToPx(Integer.parseInt(validationSpecArray[1]), activity.getApplicationContext());
    		}
    	}
    	
    	leftButton.setLayoutParams(layoutParams);
    }
    
    /**
     * A value of -1 keeps innerLayout's current top margin; any other value, 0 included, replaces
     * it.
     */
    private void setInnerTopMargin(int stopMargin) {
        int defaultTopMargin = -1;

    	defaultTopMargin = ((LinearLayout.LayoutParams)innerLayout.getLayoutParams()).topMargin;
    	stopMargin = stopMargin == -1 ? defaultTopMargin : stopMargin;
    	
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)innerLayout.getLayoutParams();
    	
    	layoutParams.topMargin = stopMargin;
    	innerLayout.setLayoutParams(layoutParams);
    }
    
	/**
	 * Each int argument of -1 keeps the field's current value, so layoutInputField(f, -1, 15, 40,
	 * 40) keeps the height and sets the top margin to 15 and the sides to 40.
	 */
	private void layoutInputField(EditText sinputField, int sheight, int sy, int sleftMargin, int srightMargin) {
    	int defaultHeight = -1;
    	int defaultTopMargin = -1;
    	int defaultLeftMargin = -1;
    	int defaultRightMargin = -1;
    	
    	defaultHeight = ((LinearLayout.LayoutParams)sinputField.getLayoutParams()).height;
    	defaultTopMargin = ((LinearLayout.LayoutParams)sinputField.getLayoutParams()).topMargin;
    	defaultLeftMargin = ((LinearLayout.LayoutParams)sinputField.getLayoutParams()).leftMargin;
    	defaultRightMargin = ((LinearLayout.LayoutParams)sinputField.getLayoutParams()).rightMargin;
    	
    	sheight = sheight == -1 ? defaultHeight : sheight;
    	sy = sy == -1 ? defaultTopMargin : sy;
    	sleftMargin = sleftMargin == -1 ? defaultLeftMargin : sleftMargin;
    	srightMargin = srightMargin == -1 ? defaultRightMargin : srightMargin;
    	
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)sinputField.getLayoutParams();
    	
    	layoutParams.topMargin = sy;
    	layoutParams.leftMargin = sleftMargin;
    	layoutParams.rightMargin = srightMargin;
    	
    	// inputSizeSpec, when present, sets the size instead of sheight and fixedHeight. Its parts
    	// are width, height and bottom margin in dp, each converted to pixels and applied only
    	// when not empty.
    	if(inputSizeSpec != null) {
    		NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + inputSizeSpec);
    		String[] validationSpecArray = inputSizeSpec.split(NFilterTO.decode(""));
        		    		
    		if(validationSpecArray[0] != null && !validationSpecArray[0].equals("")) {
    			layoutParams.width = (int)NFilterUtils.dpToPx(Integer.parseInt(validationSpecArray[0]), activity.getApplicationContext());
    		}

    		if(validationSpecArray.length > 1 && !validationSpecArray[1].equals("")) {
    			layoutParams.height = (int)NFilterUtils.dpToPx(Integer.parseInt(validationSpecArray[1]), activity.getApplicationContext());
    		}
    		
    		if(validationSpecArray.length > 2 && !validationSpecArray[2].equals("")) {
    			layoutParams.bottomMargin = (int)NFilterUtils.dpToPx(Integer.parseInt(validationSpecArray[2]), activity.getApplicationContext());
    		}
    	} else {
	    	// With no spec, a non-zero fixedHeight wins over the caller's height, so every layout
	    	// gives the same input height.
	    	if(fixedHeight != 0) {
	    		layoutParams.height = fixedHeight;
	    	} else {
	    		layoutParams.height = sheight;
	    	}
    	}
    	
    	sinputField.setLayoutParams(layoutParams);
    }
    
    /**
     * Static accessors let code outside this instance read the private Activity, rootLayout and
     * contentLayout.
     */
    public static Activity getActivity(SecureInputLayout layout)
  	{
  		return layout.activity;
  	}
    
    public static RelativeLayout getRootLayout(SecureInputLayout layout)
  	{
  		return layout.rootLayout;
  	}

    public static LinearLayout getContentLayout(SecureInputLayout layout)
  	{
  		return layout.contentLayout;
  	}

    /**
     * Layout for wide screens. With sHeight 200, the input becomes 140 px high (200 × 0.7) with
     * 200 px side margins, the label gets 25 px above and below, and each button gets 300 px on
     * its outer side.
     */
    public void applyWideLayout(int sHeight) {
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + sHeight);
    	
    	if(locked) {
    		return;
    	}
        
        if(!imageMode) {
    	    LinearLayout.LayoutParams currentBottomParams = (LinearLayout.LayoutParams)bottomLayout.getLayoutParams();
    	    // Keeps the bottom row at least 100 px high; minHeight 80 gives 100 and minHeight 150
    	    // gives 150.
    	    if(minHeight > 100) {
    	    	currentBottomParams.height = minHeight; 
    	    } else {
        	    currentBottomParams.height = 100; 
    	    }
    	    bottomLayout.setLayoutParams(currentBottomParams);
        }

        layoutInputField(inputField, (int)(sHeight * 0.7), -1, 200, 200);

    	LinearLayout.LayoutParams currentLabelParams = (LinearLayout.LayoutParams)labelView.getLayoutParams();
    	currentLabelParams.topMargin = 25;
    	currentLabelParams.bottomMargin = 25; 
    	labelView.setLayoutParams(currentLabelParams);
    	
    	if(!mirrored) {
        	layoutLeftButton(300, 10);
        	layoutRightButton(10, 300);
    	} else {
        	layoutLeftButton(10, 300);
        	layoutRightButton(300, 10);
    	}
    }
    
    /**
     * Row form: hides outerLayout and the subtitle, lays the row out horizontally and, unless
     * locked, clears the top margins of the input and inner layout so both sit on one line.
     */
    public void applyHorizontalLayout() {    	
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode(""));

    	outerLayout.setVisibility(View.GONE);
    	
    	if(subtitleView != null) {
    		subtitleView.setVisibility(View.GONE);
    	}

    	rowLayout.setOrientation(LinearLayout.HORIZONTAL);
    	rowLayout.setGravity(Gravity.CENTER_VERTICAL);

    	// Orientation and visibility change even when locked; only the margins are skipped.
    	if(!locked) {
    		LinearLayout.LayoutParams rowLayoutParams = (LinearLayout.LayoutParams)rowLayout.getLayoutParams();
    		rowLayoutParams.topMargin = 15;
    		rowLayout.setLayoutParams(rowLayoutParams);

    		LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams)inputField.getLayoutParams();
    		inputLayoutParams.leftMargin = 10;
    		inputLayoutParams.rightMargin = 0;
    		inputLayoutParams.topMargin = 0;
    		inputField.setLayoutParams(inputLayoutParams);

    		LinearLayout.LayoutParams innerLayoutParams = (LinearLayout.LayoutParams)innerLayout.getLayoutParams();
    		innerLayoutParams.topMargin = 0;
    		innerLayout.setLayoutParams(innerLayoutParams);
    	}
    }

    public void applyFlatLayout() {    	
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode(""));

    	if(subtitleView != null) {
    		subtitleView.setVisibility(View.GONE);
    	}

        if(!locked) {
        	// Only the tag variant that matches the decoded string gets the 2 px row top margin;
        	// any other tag leaves the row as it is.
        	if(tagValue.equals(MessageTexts.decodeString(""))) {
        		LinearLayout.LayoutParams rowLayoutParams = (LinearLayout.LayoutParams)rowLayout.getLayoutParams();
        		rowLayoutParams.topMargin = 2;
        		rowLayout.setLayoutParams(rowLayoutParams);
        	}
        }
    }

    /**
     * Layout for large screens, like applyWideLayout but with 100 px side margins and 50 px label
     * margins. With sheight 300, the input becomes 210 px high.
     */
    public void applyLargeLayout(int sheight) {
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + sheight);
    	
    	if(locked) {
    		return;
    	}
    	
    	if(!imageMode) {
	    	LinearLayout.LayoutParams currentBottomParams = (LinearLayout.LayoutParams)bottomLayout.getLayoutParams();
    	    if(minHeight > 100) {
    	    	currentBottomParams.height = minHeight; 
    	    } else {
        	    currentBottomParams.height = 100;
    	    }
	    	bottomLayout.setLayoutParams(currentBottomParams);
    	}

        this.layoutInputField(inputField, (int)(sheight * 0.7), -1, 100, 100);
     
    	LinearLayout.LayoutParams currentLabelParams = (LinearLayout.LayoutParams)labelView.getLayoutParams();
    	currentLabelParams.topMargin = 50; 
    	currentLabelParams.bottomMargin = 50;
    	labelView.setLayoutParams(currentLabelParams);

        // At every density except 160 dpi, the label grows to 1.5 times its original size, so 20
        // px becomes 30 px. Because it scales the size stored in findViews, repeated calls do not
        // keep growing it. The inner margin is set to twice the original.
        if(densityDpi != 160) {
    		labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(labelTextSize * 1.5));
        	setInnerTopMargin(baseTopMargin * 2);

    		// measure(0, 0) measures without limits, so the measured size is the buttons' natural
    		// size, from which default size specs are built when none were given.
    		leftButton.measure(0, 0);
    		rightButton.measure(0, 0);
    		
    		if(leftSizeSpec == null || leftSizeSpec.equals("")) {
    			leftSizeSpec = leftButton.getMeasuredWidth() + MessageTexts.decodeString("") + (leftButton.getMeasuredHeight() / 2);
    		}
    		if(rightSizeSpec == null || rightSizeSpec.equals("")) {
    			rightSizeSpec = rightButton.getMeasuredWidth() + NFilterTO.decode("") + (rightButton.getMeasuredHeight() / 2);
    		}
        }

        if(mirrored) {
        	layoutLeftButton(10, 100);
        	layoutRightButton(100, 10);
    	} else {
        	layoutLeftButton(100, 10);
        	layoutRightButton(10, 100);
    	}
    }

    /**
     * Column form: shows outerLayout, centres the subtitle and stacks the row vertically. With
     * height 300, the inner top margin is 60, the input is 250 px high with a 15 px top margin and
     * 40 px side margins, and the buttons get default specs from the same height.
     */
    public void applyVerticalLayout(int height) {
    	NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + height);

    	outerLayout.setVisibility(View.VISIBLE);
    	
    	if(subtitleView != null) {
    		subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setGravity(Gravity.CENTER);
    	}

    	rowLayout.setOrientation(LinearLayout.VERTICAL);

        if(!locked) {      	
	        setInnerTopMargin(height / 5);
	        
	        layoutInputField(inputField, (int)(height / 1.2), 15, 40, 40);

	        fillButtonSizeSpecs(height);
	        if(mirrored) {
	        	layoutLeftButton(5, 80);
	        	layoutRightButton(80, 5);
	    	} else {
	        	layoutLeftButton(80, 5);
	        	layoutRightButton(5, 80);
	    	}
        }
    }

    @TargetApi(11)
    public void loadViews() {
    	handler.sendEmptyMessage(6);
    }
    
    /**
     * Sets default button size specs derived from the given height when none are set.
     * 
     * @param sheight height in pixels
     */
    private void fillButtonSizeSpecs(int sheight) {
    	// The height is divided by 1.2 and converted to dp, so 240 px gives 200 px before
    	// conversion. The number is appended after a decoded prefix, and existing specs are kept.
    	if(leftSizeSpec == null || leftSizeSpec.equals("")) {
    		leftSizeSpec = NFilterTO.decode("") + (int)NFilterUtils.pxToDp((int)(sheight / 1.2), activity.getApplicationContext());
    	}
    	if(rightSizeSpec == null || rightSizeSpec.equals("")) {
    		rightSizeSpec = MessageTexts.decodeString("") + (int)NFilterUtils.pxToDp((int)(sheight / 1.2), activity.getApplicationContext());
    	}
    }

    /**
     * Popup form: hides the subtitle and a looked-up image view, makes the background transparent
     * when a colour was set, and shows the input and buttons in one horizontal white row with
     * bottomLayout hidden.
     */
    public void applyPopupLayout(String position, int sheight, int rotateDegree) {
    	NFilterLOG.log(MessageTexts.decodeString(""), NFilterTO.decode("") + sheight);
    	
    	if(subtitleView != null) {
    		subtitleView.setVisibility(View.GONE);
    	}

    	((ImageView)activity.findViewById(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName))).setVisibility(View.GONE);
    	
    	if(backgroundColor != null) {
    		rootLayout.setBackgroundColor(Color.TRANSPARENT);
    	}
    	
    	if(!locked) {
    		LinearLayout.LayoutParams layoutParams;
    		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    		layoutParams = (LinearLayout.LayoutParams)inputField.getLayoutParams();
    		layoutParams.topMargin = 10;
    		// position is compared with decoded strings to choose 20 or 10 px bottom margins; the
    		// weights 1 and 2 share the row's spare space between the input and innerLayout.
    		layoutParams.bottomMargin = (position.equals(MessageTexts.decodeString(""))) ? 20 : 10;
    		layoutParams.weight = 1;
    		inputField.setLayoutParams(layoutParams);

    		layoutParams = (LinearLayout.LayoutParams)innerLayout.getLayoutParams();
    		layoutParams.topMargin = 10;
    		layoutParams.bottomMargin = (!position.equals(NFilterTO.decode(""))) ? 10 : 20;
    		layoutParams.weight = 2;
    		innerLayout.setLayoutParams(layoutParams);

        	// Measures the input at its natural size so the default button specs follow its
        	// height.
        	inputField.measure(0, 0);

        	if (leftSizeSpec == null || leftSizeSpec.equals(""))
        	{
				leftSizeSpec = MessageTexts.decodeString("");
				// At 160 dpi the full measured height is used, otherwise half of it. A measured
				// height of 96 gives 96 at 160 dpi and 48 at any other density.
				leftSizeSpec += String.valueOf(densityDpi == 160 ? inputField.getMeasuredHeight() : inputField.getMeasuredHeight() / 2);
        	}

			if (rightSizeSpec == null || rightSizeSpec.equals(""))
			{
				rightSizeSpec = NFilterTO.decode("");
				rightSizeSpec += String.valueOf(densityDpi == 160 ? inputField.getMeasuredHeight() : inputField.getMeasuredHeight() / 2);
			}

        	layoutLeftButton(10, 10);
        	layoutRightButton(10, 10);

    		// Posted to the view's queue, so PopupShowRunnable runs later on the UI thread, after
    		// the layout changes above have been queued; it receives rotateDegree.
    		contentLayout.post(new PopupShowRunnable(this, rotateDegree));
    	}

    	rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setBackgroundColor(Color.WHITE);  
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);
    	
        outerLayout.setBackgroundResource(activity.getResources().getIdentifier(MessageTexts.decodeString(""), NFilterTO.decode(""), packageName));
        bottomLayout.setVisibility(View.GONE);
    }

    /**
     * Compact form: hides bottomLayout and the subtitle and, unless locked, gives the buttons
     * default specs from the height with 40 px inner margins.
     */
    public void applyCompactLayout(int height) {
    	NFilterLOG.log(NFilterTO.decode(""), MessageTexts.decodeString("") + height);
    	bottomLayout.setVisibility(View.GONE);
    	
    	if(subtitleView != null) {
    		subtitleView.setVisibility(View.GONE);
    	}

        if(!locked) {    	
	        fillButtonSizeSpecs(height);
	        if(mirrored) {
	        	layoutLeftButton(5, 40);
	        	layoutRightButton(40, 5);
	    	} else {
	        	layoutLeftButton(40, 5);
	        	layoutRightButton(5, 40);
	    	}
	        
	        // Only the tag variant matching the decoded string moves the input. With height 100,
	        // the inner top margin ends at 20 (100 / 5), and the input is 83 px high (100 / 1.2,
	        // truncated) with a 15 px top margin and 40 px sides.
	        if(tagValue.equals(NFilterTO.decode(""))) {
	        	LinearLayout.LayoutParams inputLayoutParams = (LinearLayout.LayoutParams)inputField.getLayoutParams();
	        	inputLayoutParams.topMargin = 5;
	        	inputField.setLayoutParams(inputLayoutParams);
	        	
	        	LinearLayout.LayoutParams innerLayoutParams = (LinearLayout.LayoutParams)innerLayout.getLayoutParams();
	        	innerLayoutParams.topMargin = 5;
	        	innerLayout.setLayoutParams(innerLayoutParams);

	        	setInnerTopMargin(height / 5);
		        layoutInputField(inputField, (int)(height / 1.2), 15, 40, 40);
	        }
        }
    }
}
