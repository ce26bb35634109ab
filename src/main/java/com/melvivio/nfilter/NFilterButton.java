/*
 * An ImageButton for keypad keys that chooses what a screen reader speaks for it each time an
 * accessibility event is initialized. onInitializeAccessibilityEvent first checks, through
 * isScreenReaderActive, whether a spoken-feedback service is enabled, and on API 26+ turns
 * screen-reader clicks into a touch-up for the stored touch listener. It then sets the
 * contentDescription from the view's tag, which holds row, column, flag and table-type fields, but
 * only when a headset is reported or speaker talkback is enabled; otherwise it uses the
 * noHeadsetDescription hint. The UI language picks the speaker or the talkback tables, and
 * blank-key buttons take their text from updateContentDescription instead.
 */
package com.melvivio.nfilter;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageButton;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.HeadSetIntentReceiver;
import com.melvivio.nfilter.util.NFilterLOG;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 접근성지원을 위한 Custom Button.
 * <br/><br/>버튼의 Tag 값과 Table Type 값에 따라 TalkBack의 발화 정보(contentDescription)를 제어한다.
 */
@SuppressLint("NewApi")
public class NFilterButton extends ImageButton {
	
	/**
	 * Kept from the constructor for the accessibility system-service lookup and the headset
	 * receiver instance.
	 */
	private Context context = null;

	/**
	 * When true, the spoken text comes from updateContentDescription rather than from the tag
	 * fields.
	 */
	private boolean isSerialBlankButton  = false;
	/**
	 * Lets the tag-based text be used even when no headset is reported connected.
	 */
	private boolean useTalkbackViaSpeaker = false;
	/**
	 * Spoken text used when tag-based text is not allowed, and the base text that
	 * updateContentDescription adds a suffix to for blank keys.
	 */
	private String noHeadsetDescription = null;
	
	/**
	 * Copy of the listener passed to setOnTouchListener, since the view exposes no getter;
	 * onInitializeAccessibilityEvent needs it to send the synthetic touch-up.
	 */
	private View.OnTouchListener onTouchListener = null;
	
	private final int codeLow = 1001,
					  codeSecond = 2001,
					  codeThird = 2002,
					  codeFourth = 3001;

	/**
	 * 발화지원 관련 자료구조
	 */
	private final String[][] 	
			defaultTable  	        =   {{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""),},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}},
			blankTableOne  		= 	{{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""),},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}},
			commonTable  		=   {{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""),},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}},
			blankTableTwo  		=   {{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode("")},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}},
			speakerTable   		= 	{{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""),NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode("")},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}},
			speakerFallbackTable= 	{{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""),},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""),},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}},
			talkbackTable       =  	{{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode("")},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}},
			talkbackFallbackTable=	{{AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")},
									 {AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode("")},
									 {NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode(""), AttributeNames.xorDecode(""), NFilterTO.xorDecode("")}};

	private static final String lookupKeyOne = AttributeNames.xorDecode("");
	private static final String lookupKeyTwo = NFilterTO.xorDecode("");
	private static final String lookupKeyThree = AttributeNames.xorDecode("");

	/**
	 * Only the XML-inflation constructor exists, so these buttons are created from layouts.
	 */
	public NFilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	
	/**
	 * 접근성 기능이 동작하는지 확인하는 함수. 화면낭독 기능이 있는 Package 이름이 등록 되어 있는 경우 true로 판별한다.
	 * @return 접근성 기능의 사용 여부를 반환한다. 접근성 기능이 사용중인 경우 true를 반환한다.
	 */
	public boolean isScreenReaderActive() {
		String screenReaderPackage = AttributeNames.xorDecode("");

		// The decoded service name must return an AccessibilityManager, or this cast throws
		// ClassCastException.
		AccessibilityManager am = (AccessibilityManager) context.getSystemService(NFilterTO.xorDecode(""));
		// Only enabled services that give spoken feedback are examined; an empty list makes the
		// method return false.
		List<AccessibilityServiceInfo> runningServices = am.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
		for (int i = 0; i < runningServices.size(); i++) {
			AccessibilityServiceInfo info = runningServices.get(i);
			NFilterLOG.log(AttributeNames.xorDecode(""), NFilterTO.xorDecode("") + info.getResolveInfo().serviceInfo.packageName);

			// An exact package match counts only if the service class name also contains the
			// decoded marker; if it does not, the loop goes on to the next service instead of
			// returning false.
			if (info.getResolveInfo().serviceInfo.packageName.equals(screenReaderPackage)) {
				if (info.getResolveInfo().serviceInfo.name.contains(AttributeNames.xorDecode(""))) {
					NFilterLOG.log(NFilterTO.xorDecode(""), AttributeNames.xorDecode(""));
					return true;
				}
				
			} else if (info.getResolveInfo().serviceInfo.packageName.contains(NFilterTO.xorDecode("")) || info.getResolveInfo().serviceInfo.packageName.contains(AttributeNames.xorDecode(""))) {
				NFilterLOG.log(NFilterTO.xorDecode(""), AttributeNames.xorDecode(""));
				return true;
			}
		}
		return false;		
	}

	public boolean matchesPattern(String strOri){
		boolean matches = false;


		// matches() below needs the whole string to fit the pattern, not just a part of it, and
		// the pattern is compiled again on each call.
		Pattern regexp = Pattern.compile(NFilterTO.xorDecode(""));
		Matcher matcher = regexp.matcher( strOri );

		if(matcher.matches()){
			matches = true;
		}

		return matches;
	}

	public String getNoHeadsetDescription(){
		return noHeadsetDescription;
	}

	/**
	 * 마우스오버
	 */
	@Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onHoverEvent(MotionEvent event) {
      // On hover enter, accessibility focus is requested so the screen reader moves to the key
      // under the finger; the event still goes to super so normal hover handling runs.
      if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
        // ICE_CREAM_SANDWICH_MR1 is API 15, so this runs on API 16 and above, where
        // ACTION_ACCESSIBILITY_FOCUS exists.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
          performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
        }
      }
      return super.onHoverEvent(event);
    }

	@Override
	public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
		// Checked again for every event, so enabling or disabling a screen reader takes effect
		// without recreating the view.
		boolean isCaptioning = isScreenReaderActive();
		NFilterLOG.log(NFilterTO.xorDecode(""), AttributeNames.xorDecode("") + isCaptioning);
		
		// N_MR1 is API 25, so this runs from API 26 on, only for click events while a screen
		// reader is active and a listener is set.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && isCaptioning && onTouchListener != null && event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
			// The synthetic ACTION_UP at (0,0) uses the event time for both down and event time
			// and is handed straight to the listener, not dispatched through the view, so the
			// listener sees a release for a screen-reader double-tap.
			MotionEvent motionEvent = MotionEvent.obtain(event.getEventTime(), event.getEventTime(), MotionEvent.ACTION_UP, 0, 0, 0);
			onTouchListener.onTouch(this, motionEvent);
		}
		
		// Tag-based text needs both permission (a connected headset or the speaker option) and a
		// non-null tag; if either is missing, the else branch below runs.
		if((HeadSetIntentReceiver.getInstance(context).isHeadsetConnected() || useTalkbackViaSpeaker) && getTag() != null) {

			if(isSerialBlankButton){
				updateContentDescription();
			}else{
				// String.split treats the decoded separator as a regular expression, and the tag's
				// toString() is what gets split.
				final String[] tagArray = getTag().toString().split(NFilterTO.xorDecode(""));

				byte[] cipherBytes = null;
				String targetLanguage = getSystemLanguage();
				String contentDescription = null;

				// Four or more fields means row, column, flag and table type; for example, fields
				// "1","3",flag,type lead to table[1][3] in the decode methods.
				if(tagArray.length > 3 ) {
					// A UI language equal to the decoded code takes the speaker tables; any other
					// language takes the talkback tables.
					if(targetLanguage.equals(AttributeNames.xorDecode(""))) {
						cipherBytes = decodeSpeakerBytes(tagArray);
						contentDescription = new String(cipherBytes);
						// For two of the table types, text that fully matches matchesPattern gets
						// a decoded prefix; other types and other text are spoken as they are.
						if (tagArray[3].equals(NFilterTO.xorDecode("")) || tagArray[3].equals(AttributeNames.xorDecode(""))) {
							if (matchesPattern(contentDescription)) {
								setContentDescription(NFilterTO.xorDecode("") + contentDescription);
							}else{
								setContentDescription(contentDescription);
							}
						}else {
							setContentDescription(contentDescription);
						}
					}else{
						cipherBytes = decodeTalkbackBytes(tagArray);
						setContentDescription(new String(cipherBytes));
					}
				}else if(tagArray.length > 1){
					setContentDescription(tagArray[1]);
				}
			}
		}else{

			// Reached with no permission or a null tag: a blank key with a null tag still gets its
			// blank-key text, while every other case falls back to the hint, which may be null.
			if(getTag() == null && isSerialBlankButton){
				updateContentDescription();
			}else{
				setContentDescription(noHeadsetDescription);
			}
		}

		// Called last because View's own initialization copies the current contentDescription into
		// the event, so the text set above is what gets announced.
		super.onInitializeAccessibilityEvent(event);
	}
	
	@Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
	}
	
	/**
	 * 클릭 이벤트인 경우 Hover 진입 이벤트를 보낸다.
	 */
	@Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	public void onPopulateAccessibilityEvent(AccessibilityEvent event) {
		// ICE_CREAM_SANDWICH... N_MR1 is API 25, so on API 25 and below the default text
		// population is skipped and the event carries only what onInitializeAccessibilityEvent
		// set.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			super.onPopulateAccessibilityEvent(event);
		}
		// A click sends a hover-enter event, which is initialized through
		// onInitializeAccessibilityEvent again, so the key's text is worked out afresh and spoken;
		// since that event is not a click, this does not repeat.
		if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
			sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
		}
	}
	
	/**
	 * 현재 버튼이 빈 한칸인지 설정하는 함수
	 * @param isSerialBlankButton 빈한칸 여부 (true 인 경우 무조건 빈 한칸)
	 */
	public void setIsSerialBlankButton(boolean isSerialBlankButton){
		this.isSerialBlankButton = isSerialBlankButton;
	}
	
	/**
	 * 접근성 지원을 위한 hint 설정 함수
	 * @param hint Accessibility에서 제공되는 보조설명
	 */
	public void setNoHeadsetDescription(String hint){
		noHeadsetDescription = hint;
	}
	
	@Override
	public void setOnTouchListener(View.OnTouchListener onTouchListener) {
		this.onTouchListener = onTouchListener;

		// Still registered with the superclass so real touches reach the listener as usual.
		super.setOnTouchListener(onTouchListener);
	}
	
	/**
	 * 헤드셋이 없어도 Tag 기반 발화를 사용할지 설정하는 함수
	 * @param useTalkbackViaSpeaker boolean값으로 처리
	 */
	public void setUseTalkbackViaSpeaker(boolean useTalkbackViaSpeaker) {
		this.useTalkbackViaSpeaker = useTalkbackViaSpeaker;
	}
	
	/**
	 * noHeadsetDescription 값을 기준으로 빈 한칸 버튼의 contentDescription을 설정한다.
	 */
	private void updateContentDescription(){
		// One decoded language code picks one suffix and fallback pair, and every other language
		// picks the other; with a hint set, the suffix is added to the hint, and with no hint a
		// fixed decoded string is used.
		if(getSystemLanguage().equals(AttributeNames.xorDecode(""))) {
			if(noHeadsetDescription != null){
				setContentDescription(noHeadsetDescription + NFilterTO.xorDecode(""));
			}else{
				setContentDescription(AttributeNames.xorDecode(""));
			}
		}else{
			if(noHeadsetDescription != null){
				setContentDescription(noHeadsetDescription + NFilterTO.xorDecode(""));
			}else{
				setContentDescription(AttributeNames.xorDecode(""));
			}
		}
	}

	/**
	 * Tag 배열의 Table Type 값에 따라 TalkBack 발화용 테이블에서 문자열을 찾아 byte 배열로 반환한다.
	 *
	 * @param targetArrayOrigin Tag를 분리한 문자열 배열
	 * @return byte[] 발화 문자열의 byte 배열, 해당하는 Table Type이 없으면 null
	 */
	private byte[] decodeTalkbackBytes(String[] targetArrayOrigin){
		// When the flag field equals the decoded key, a fixed string is returned without reading
		// the row and column. Otherwise the table-type field picks one of four tables, checked in
		// order so the first match wins; an unknown type returns null. Each table has four rows of
		// 10, 10, 9 and 7 entries, so row must be 0 to 3 and column below that row's length, for
		// example at most 8 in row 2; non-numeric fields throw NumberFormatException and
		// out-of-range ones throw ArrayIndexOutOfBoundsException.
		byte[] resultBytes = null;

		if(targetArrayOrigin[2].equals(NFilterTO.xorDecode(""))){
			resultBytes = AttributeNames.xorDecode("").getBytes();
		}else{
			if(targetArrayOrigin[3].equals(NFilterTO.xorDecode(""))){
				// getBytes uses the platform default charset, as does the new String in the
				// caller, so the text comes back unchanged.
				resultBytes = defaultTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}else if(targetArrayOrigin[3].equals(AttributeNames.xorDecode(""))){
				resultBytes = talkbackTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}else if(targetArrayOrigin[3].equals(NFilterTO.xorDecode(""))){
				resultBytes = commonTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}else if(targetArrayOrigin[3].equals(AttributeNames.xorDecode(""))){
				resultBytes = talkbackFallbackTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}
		}

		return resultBytes;

	}
	
	/**
	 * Tag 배열의 Table Type 값에 따라 스피커 발화용 테이블에서 문자열을 찾아 byte 배열로 반환한다.
	 *
	 * @param targetArrayOrigin Tag를 분리한 문자열 배열
	 * @return byte[] 발화 문자열의 byte 배열, 해당하는 Table Type이 없으면 null
	 */
	private byte[] decodeSpeakerBytes(String[] targetArrayOrigin){
		// Works like decodeTalkbackBytes with the same flag check, index rules and order, but the
		// speaker table and speaker fallback table take the place of the two talkback tables; the
		// default and common tables are shared.
		byte[] resultBytes = null;

		if(targetArrayOrigin[2].equals(NFilterTO.xorDecode(""))){
			resultBytes = AttributeNames.xorDecode("").getBytes();
		}else{
			if(targetArrayOrigin[3].equals(NFilterTO.xorDecode(""))){
				resultBytes = defaultTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}else if(targetArrayOrigin[3].equals(AttributeNames.xorDecode(""))){
				resultBytes = speakerTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}else if(targetArrayOrigin[3].equals(NFilterTO.xorDecode(""))){
				resultBytes = commonTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}else if(targetArrayOrigin[3].equals(AttributeNames.xorDecode(""))){
				resultBytes = speakerFallbackTable[Integer.parseInt(targetArrayOrigin[0])][Integer.parseInt(targetArrayOrigin[1])].getBytes();
			}
		}

		return resultBytes;
	}

	/**
	 * 현재 언어 설정을 가져오는 함수
	 *
	 * @return 현재 Locale의 언어 코드
	 */
	@SuppressWarnings("deprecation")
	private String getSystemLanguage() {
		// Locale.getLanguage returns the lowercase language code of the configuration's locale;
		// Configuration.locale is deprecated from API 24 on, which the annotation silences.
		return getResources().getConfiguration().locale.getLanguage();
	}

}
