/*
 * Drives an on-screen numeric secure keypad and turns each key press into buffered, masked entries
 * that registered listeners receive as NFilterTO objects. canProcess sizes the keypad view, then
 * calls layoutKeypad, setupButtons and refreshKeypad in that order; refreshKeypad places ten digit
 * buttons and two disabled blank keys on a twelve-slot grid from generateDigitLayout. A press
 * reaches onDigitSelected, which appends one transformed byte and one masked rotation string to
 * buffers of at most 64 entries, stores the joined strings in the config and calls
 * notifyListeners(0). notifyListeners builds one transfer object per listener holding encrypted
 * data, optional hash, checksum and signature, and serial data, zeroing its temporary byte arrays
 * afterwards. deleteLastInput, refreshKeypad and release shrink, reset or clear the same buffers,
 * and the static ...For methods let the listener classes reach this private state.
 */
package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.Arrays;

/**
 * Suppresses the API-level lint check; setupButtons calls setBackground without the SDK_INT check
 * that layoutDigitButtons uses around the same call.
 */
@SuppressLint("NewApi")
public class KeyboardHandler extends ViewHost {
	/**
	 * Twelve slots filled by layoutDigitButtons from views looked up by id; public so the key
	 * listeners can reach them, and set to null by release.
	 */
	public ImageButton[] digitButtons = null;

	/**
	 * Ten digit keys; generateDigitLayout adds two blank keys to reach buttonCount.
	 */
	private final int digitCount = 10;
	/**
	 * Grid size: digitCount plus the two blank keys placed by generateDigitLayout.
	 */
	private final int buttonCount = 12;
	/**
	 * Masked rotation string per entry; only indexes 0 to inputLength - 1 hold data.
	 */
	private String[] digitStrings = null;
	/**
	 * Transformed byte per entry, parallel to digitStrings; cleared slots hold -1, and release
	 * writes 0 to every slot.
	 */
	private byte[] digitBytes = null;
	private ImageButton submitButton = null;
	private ImageButton clearButton = null;
	private ImageButton cancelButton = null;
	private ImageButton shiftButton = null;
	private ImageButton refreshButton = null;
	private Button enterButton = null;
	/**
	 * Sized to capacity; deleteLastInput zeroes the slot of the entry it removes.
	 */
	private char[] maskChars = null;
	/**
	 * Set in canProcess and used by layoutDigitButtons and setupButtons, so canProcess must run
	 * before any layout.
	 */
	private int buttonWidth;
	private int buttonHeight;
	private LinearLayout keypadLayout;
	private ViewGroup backgroundGroup;
	private ViewGroup paddedGroup;
	/**
	 * Number of buffered entries, kept between 0 and capacity; onDigitSelected increments it only
	 * after both buffers are written.
	 */
	private int inputLength = 0;
	/**
	 * Maximum number of entries; both constructors clamp the configured value to 64.
	 */
	private int capacity = 64;
	private int backgroundResId;
	private String[] labels = { StringCipher.decrypt(""), TextCipher.decrypt(""), StringCipher.decrypt(""),
			TextCipher.decrypt(""), StringCipher.decrypt(""), TextCipher.decrypt(""), StringCipher.decrypt(""),
			TextCipher.decrypt(""), StringCipher.decrypt(""), TextCipher.decrypt("") };
	/**
	 * Encoded bytes of a decoded string, appended to the serial data only when the config is not
	 * hashed; release sets it to null.
	 */
	private String keyHash = NFilterUtils.encodeBytes(StringCipher.decrypt("").getBytes());
	private boolean includeHash = false;
	private boolean includeChecksum = false;
	private boolean useTalkbackSpeaker = false;
	/**
	 * Separate from the inherited shuffleKeys: picks shuffled or ordered random bytes, makes
	 * refreshKeypad discard buffered input, and when false makes notifyListeners drop event 1000.
	 */
	private boolean shuffleKeys2 = true;
	private String contentDescription = null;
	private String noHeadsetDescription = null;
	private boolean includeSignature = false;
	/**
	 * Set by deleteLastInput when a retry count is configured, cleared at the start of every
	 * press, and reported through setChanged.
	 */
	private boolean inputChanged = false;
	/**
	 * -1 until setSelectedIndex is called.
	 */
	private int selectedIndex = -1;
	/**
	 * Grid positions of the enabled buttons in the order layoutDigitButtons issued them; unfilled
	 * slots keep 0.
	 */
	private int[] keyIndices = new int[10];


	/**
	 * Copies the config flags and clamps capacity, so a configured capacity of 100 yields buffers
	 * of 64 entries; the second constructor performs the same steps.
	 */
	public KeyboardHandler(Context context, String loadedId, KeypadConfig keypadConfig) {
		super(context, loadedId, keypadConfig);
		capacity = keypadConfig.getCapacity();
		capacity = capacity <= 64 ? capacity : 64;
		digitButtons = new ImageButton[buttonCount];
		digitStrings = new String[capacity];
		digitBytes = new byte[capacity];
		maskChars = new char[capacity];
		includeChecksum = keypadConfig.includeChecksum();
		includeHash = keypadConfig.includeHash();
		useTalkbackSpeaker = keypadConfig.useTalkbackSpeaker();
		shuffleKeys2 = keypadConfig.shuffleKeys();
		contentDescription = keypadConfig.getContentDescription();
		noHeadsetDescription = keypadConfig.getNoHeadsetDescription();
		includeSignature = keypadConfig.includeSignature();
	}
	

	/**
	 * This method returns the most recently selected digit index.
	 * @param handler Keyboard handler
	 * @return Index of most recent digit
	 */
	public static int getSelectedIndex(KeyboardHandler handler) {
		return handler.selectedIndex;
	}

	/**
	 * This sets the most recently selected digit index.
	 * @param handler       Keyboard handler
	 * @param selectedIndex Index of digit
	 * @return The index set
	 */
	public static int setSelectedIndex(KeyboardHandler handler, int selectedIndex) {
		handler.selectedIndex = selectedIndex;
		// Returns the stored value so a caller can set and use it in one expression.
		return selectedIndex;
	}

	public static int indexOfValueFor(KeyboardHandler handler, Integer val) {
		return handler.indexOfValue(val);
	}
	
	/**
	 * This method looks up the position of the given value among the key indices.
	 * @param val Value to look up
	 * @return Index of the value, or -1 if absent
	 */
	private int indexOfValue(Integer val) {
		// Linear search that returns the first match; comparing the Integer with an int unboxes
		// it, so a null value throws NullPointerException.
		NFilterLOG
				.log(TextCipher.decrypt(""), StringCipher.decrypt("")
						+ val);
		int index = -1;
		// Slots not written by layoutDigitButtons hold 0, so a lookup of 0 can match one of them.
		for (int i = 0; i < keyIndices.length; i++) {
			if (val == keyIndices[i]) {
				index = i;
				break;
			}
		}
		NFilterLOG.log(TextCipher.decrypt(""), StringCipher.decrypt("") + index);
		return index;
	}
	
	/**
	 * This method looks up the position of the given value in the given array.
	 * @param val    Value to look up
	 * @param values Values to search
	 * @return Index of the value, or -1 if absent
	 */
	private int indexOfValueIn(Integer val, int[] values) {
		// Used by onDigitSelected to find the pressed key's value among the layout's random
		// digits; returns the first match or -1.
		NFilterLOG
				.log(TextCipher.decrypt(""), StringCipher.decrypt(""));
		int index = -1;
		for (int i = 0; i < values.length; i++) {
			if (val == values[i]) {
				index = i;
				break;
			}
		}
		NFilterLOG.log(TextCipher.decrypt(""), StringCipher.decrypt(""));
		return index;
	}
	
	/**
	 * This method returns the clear button.
	 * @param handler Keyboard handler
	 * @return Clear button
	 */
	public static ImageButton getClearButton(KeyboardHandler handler) {
		return handler.clearButton;
	}

	public static ImageButton getCancelButton(KeyboardHandler handler) {
		return handler.cancelButton;
	}
	
	/**
	 * This method returns the encompassing keypad layout.
	 * @param handler Keyboard handler
	 * @return Keypad layout
	 */
	public static LinearLayout getKeypadLayout(KeyboardHandler handler) {
		return handler.keypadLayout;
	}
	
	/**
	 * This method forms a key position tag.
	 * @param pos   Position number in button layout
	 * @param value Associated digit value
	 * @return Key tag
	 */
	private String makeTag(int pos, int value) {
		// Position comes first so getTagPosition can read it back; position 3 with value 7 gives
		// "3", the separator, then "7".
		return pos + TextCipher.decrypt("") + value;
	}
	
	/**
	 * This method retrieves the key position code from tag.
	 * @param v Button view
	 * @return Key position
	 */
	private String getTagPosition(View v) {
		// The tag starts with the button position (see makeTag).
		String[] data = v.getTag().toString().trim().split(StringCipher.decrypt(""));
		// Returns the position as text, which callers parse with Integer.valueOf; a button without
		// a tag throws NullPointerException at getTag().toString().
		return data[0];
	}

	public static String getTagPositionFor(KeyboardHandler handler, View v) {
		return handler.getTagPosition(v);
	}
	
	/**
	 * This method permutes a string with the keypad rotation scheme.
	 * @param str    String to permute
	 * @param length Length of substring to permute
	 * @return Permuted string
	 */
	private String permuteString(String str, int length) {
		// Takes the character at map[i] for each i below length, using a permutation sized to
		// capacity. With map {2,0,1,...}, "abcd" and length 3 the result is "cab". Every map[i]
		// must be below str.length(), or charAt throws.
		char[] result = new char[length];
		int[] map = NFilterUtils.getInstance().getPermutation(capacity);
		for (int i = 0; i < length; i++) {
			result[i] = str.charAt(map[i]);
		}
		return new String(result);
	}

	/**
	 * This method builds the transfer object for the current input and passes it
	 * to every registered listener.
	 * @param timeout Timeout status
	 */
	private void notifyListeners(long timeout) {
		// With no listener list, the call only logs.
		if (listeners == null) {
			NFilterLOG.log(StringCipher.decrypt(""),
					TextCipher.decrypt(""));
			return;
		}
		int count = listeners.size();
		// Event 1000 comes from scheduleArrange; with shuffling off it reaches no listener.
		if ((shuffleKeys2 == false) && (timeout == 1000)) {
			NFilterLOG.log(StringCipher.decrypt(""),
					TextCipher.decrypt(""));
			return;
		}
		for (int i = 0; i < count; i++) {
			NFilterOnClickListener listener = (NFilterOnClickListener) listeners
					.elementAt(i);
			// Each listener gets its own object, so digest and encryption are recomputed once per
			// listener.
			NFilterTO to = new NFilterTO();
			to.setKeypadType(config.getInputType());
			to.setIdentifier(-2515736638855147762l);
			if (timeout > 0) {
				to.setTimeout(timeout);
			} else {
				to.setTimeout(timeout);
			}
			String data = "";
			// With entries present but a nonzero timeout, the object carries only keypad type,
			// identifier and timeout; none of the data fields are set.
			if (inputLength > 0) {
				if (timeout == 0) {
					// Copies only the filled entries, so four presses give a four-byte array to
					// digest.
					byte digits[] = new byte[inputLength];
					for (int j = 0; j < inputLength; j++) {
						digits[j] = digitBytes[j];
					}
					byte hash[] = NFilterUtils.getInstance().digest(digits);
					String check = NFilterUtils.getInstance().toCheckString(hash);
					try {
						// The session key bytes and the digest go to aesEncryptToHex, and its hex
						// result becomes the encrypted data; if anything in this block throws,
						// data stays empty.
						byte serial[] = toBytes(keyboardSession.getKeyString());
						String encryptedKey = DigestCipher.getInstance().aesEncryptToHex(serial, hash);
						data = encryptedKey;
						to.setEncryptedData(data);
						// Signature is made from the session's secret string and the same key
						// bytes, only when the config asks for it.
						if (includeSignature) {
							to.setSignature(RsaEncryptor.getInstance().encrypt(
									keyboardSession.getSecretString(), serial));
						}
						// Zeroes the key bytes once the encryption and signature calls are done.
						for (int j = 0; j < serial.length; j++) {
							serial[j] = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (includeHash) {
						// The hash data is encoded from the transformed entry bytes, not from the
						// digest.
						String keyHashSha256 = NFilterUtils.encodeBytes(digits);
						to.setHashData(keyHashSha256);
					}
					// Plain length is the entry count, not a byte length of any output.
					to.setPlainLength(inputLength);
					if (includeChecksum) {
						to.setChecksum(check);
					}
					to.setChanged(inputChanged);
					String keyLabel = keyboardSession.getLabelSeed(config
							.getSeed());
					// Unhashed configs send key-zero string, keyHash and label; hashed configs
					// leave keyHash out.
					if (config.isHashed() == false) {
						to.setSerialData(keyboardSession.getKeyZeroString() + keyHash
								+ keyLabel);
						NFilterLOG.log(StringCipher.decrypt(""),
								TextCipher.decrypt("") + keyboardSession.getKeyZeroString()
										);
						NFilterLOG.log(StringCipher.decrypt(""),
								TextCipher.decrypt("") + new String(NFilterUtils.decodeString(keyHash)));
						NFilterLOG.log(StringCipher.decrypt(""),
								TextCipher.decrypt("") + keyLabel);
					} else {
						to.setSerialData(keyboardSession.getKeyZeroString() + keyLabel);
						NFilterLOG.log(StringCipher.decrypt(""),
								TextCipher.decrypt("") + keyboardSession.getKeyZeroString()
										);
					}
					// Dummy data is the encoded encrypted text reordered by permuteString and cut
					// to inputLength characters.
					to.setDummyData(permuteString(NFilterUtils.getInstance().encodeText(
							data), inputLength));
					// Digest is zeroed only after the checksum and encryption have used it.
					for (int j = 0; j < hash.length; j++) {
						hash[j] = 0;
					}
				}
			} else {
				// Empty input sends null hash, empty serial and dummy data and length 0; encrypted
				// data, checksum and signature are not set.
				to.setHashData(null);
				to.setSerialData("");
				to.setDummyData("");
				to.setPlainLength(0);
			}
			// Listeners run on the calling thread, one after another in list order.
			listener.onClick(to);
		}
	}

	public static void notifyListenersFor(KeyboardHandler handler, long timeout) {
		handler.notifyListeners(timeout);
	}

	/**
	 * This method tells the listeners of the new arrangement (event 1000) once the click that
	 * made it has been handled; notifyListeners drops it when the keys are not shuffled.
	 * @param handler Keyboard handler
	 * @param event   Arrangement event
	 */
	public static void scheduleArrange(final KeyboardHandler handler, final long event) {
		// Posting to the main looper runs notifyListeners on the main thread after the current
		// main-thread work, whatever thread calls this; each call creates a new Handler.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				handler.notifyListeners(event);
			}
		});
	}
	
	/**
	 * This method sets a view's width and its height less the vertical margins.
	 * @param view   View element
	 * @param width  New width
	 * @param height New height including margins
	 */
	private void resizeView(View view, int width, int height) {
		// Fixed-size configs keep their layout sizes.
		if (config.isFixedSize() == true) {
			return;
		}
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		params.width = width;
		// Only vertical margins are subtracted: height 120 with margins 10 and 10 becomes 100,
		// while width is set unchanged.
		params.height = height - (params.topMargin + params.bottomMargin);
		view.setLayoutParams(params);
	}
	
	/**
	 * This method records the digit of a pressed key.
	 * 
	 * @param view   Button view
	 * @param values Values of the keypad positions
	 * @param keys   Random digits of the current layout
	 */
	private void onDigitSelected(View view, int[] values, int[] keys) {
		// Cleared on every press, even one the capacity check then rejects.
		inputChanged = false;
		// A full buffer ignores the press and sends no notification.
		if (capacity == inputLength) {
			return;
		}
		// Buffers are null after release, so presses are then ignored.
		if (digitBytes == null || digitStrings == null) {
			return;
		}
		byte randomDigits[] = keyboardSession.randomBytes(1, 
				digitCount);
		// Masking with 0xFF turns the signed random bytes into 0 to 255 for seed and slot.
		int seed = (randomDigits[0] & 0xFF);
		int keySlot = (randomDigits[1] & 0xFF);
		int[] rotArray = keyboardSession.rotationArray(seed); // seed로 배열 생성

		// Tag position selects the key's value in values, and that value's index in keys (-1 if
		// absent) overwrites the random slot. keySlot must lie inside rotArray or the write
		// throws.
		rotArray[keySlot] = indexOfValueIn(values[Integer
				.valueOf(getTagPosition(view)).intValue()], keys);
		// Joins the rotation values as decimal text, so {3, 0, 7} gives "307".
		String maskedEntry = "";
		for (int i = 0; i < rotArray.length; i++) {
			maskedEntry += rotArray[i] + "";
		}
		// The prefix is a decoded string repeated inputLength times; the value is appended, the
		// whole text transformed, and only the byte at index inputLength is kept for this entry.
		String pos = "";
		for (int i = 0; i < inputLength; i++) {
			pos += StringCipher.decrypt("");
		}
		byte tempKeyByte[] = NFilterUtils.getInstance().transformBytes(
				(pos + values[Integer.valueOf(getTagPosition(view))
						.intValue()]).getBytes());
		digitBytes[inputLength] = tempKeyByte[inputLength];
		digitStrings[inputLength] = maskedEntry;
		// Incremented after both buffers are written, so indexes below inputLength always hold an
		// entry.
		inputLength++;
		// Rebuilds the joined masked strings of all entries in press order for storeBytes.
		String in = "";
		for (int i = 0; i < inputLength; i++) {
			if (digitStrings[i].equals(null)) {
				NFilterLOG
						.log(TextCipher.decrypt(""), StringCipher.decrypt(""));
				continue;
			}
			in = in + digitStrings[i];
		}
		NFilterLOG.log(TextCipher.decrypt(""),
				StringCipher.decrypt(""));
		NFilterLOG.log(TextCipher.decrypt(""),
				StringCipher.decrypt(""));
		NFilterLOG.log(TextCipher.decrypt(""),
				StringCipher.decrypt(""));
		NFilterLOG.log(TextCipher.decrypt(""),
				StringCipher.decrypt(""));
		NFilterLOG.log(TextCipher.decrypt(""), StringCipher.decrypt(""));
		config.storeBytes(in.getBytes());
		// Timeout 0 makes notifyListeners send the full encrypted object for the new length.
		notifyListeners(0);
		return;
	}

	public static void onDigitSelectedFor(KeyboardHandler handler, View view, int[] values, int[] keys) {
		handler.onDigitSelected(view, values, keys);
	}

	public static void refreshKeypadFor(KeyboardHandler handler, int[] values) {
		handler.refreshKeypad(values);
	}
	
	/**
	 * This method refreshes the digit buttons with a new keypad layout.
	 * 
	 * @param values Array of keypad values to rotate
	 */
	private void refreshKeypad(int[] values) {
		// A null arrangement changes nothing.
		if (values == null) {
			return;
		}
		// The arrangement supplies each position's value and a fresh set of random digits supplies
		// the hints the key listeners receive.
		layoutDigitButtons(values, generateRandomDigits());
		// With shuffling, every new arrangement discards buffered input and sends listeners the
		// empty object; without shuffling the entries are kept.
		if (shuffleKeys2) {
			for (int i = 0; i < inputLength; i++) {
				digitStrings[i] = null;
				digitBytes[i] = -1;
			}
			inputLength = 0;
			notifyListeners(0L);
		}
	}

	/**
	 * This method lays out the numeral buttons in the given grid pattern.
	 * 
	 * @param keys  Array of keypad values to rotate
	 * @param hints Random digits of the current layout
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void layoutDigitButtons(int[] keys, int[] hints) {
		NFilterLOG
				.log(TextCipher.decrypt(""),
						StringCipher.decrypt(""));
		// Counts enabled buttons and indexes keyIndices, so enabled positions are stored in grid
		// order.
		int buttonsIssued = 0;
		String resPrefix = TextCipher.decrypt("");
		// Resolved once per layout and applied to every button below when positive.
		backgroundResId = getResourceId(hint, ResourceType.DRAWABLE);
		NFilterLOG.log(
				StringCipher.decrypt(""),
				TextCipher.decrypt("")
						+ config.getLayoutId());
		NFilterLOG.log(
				StringCipher.decrypt(""),
				TextCipher.decrypt("") + config.getMode());
		// Walks all twelve grid positions, so keys must hold at least twelve values.
		for (int i = 0; i < buttonCount; i++) {
			int resourceId = -1;
			// A label list of exactly ten names picks the drawable by value; otherwise the
			// drawable name is the prefix followed by the value.
			if (keyLabels != null && keyLabels.size() == digitCount) {
				resourceId = getResourceId(
						keyLabels.get(keys[i]),
						ResourceType.DRAWABLE);
			} else {
				// drawable found by naming convention: prefix + value
				resourceId = resources.getIdentifier(resPrefix + keys[i],
						StringCipher.decrypt(""), resourcePackage);
			}
			NFilterLOG.log(TextCipher.decrypt(""), StringCipher.decrypt("")
					+ resPrefix + keys[i]);
			// A value without a drawable gets a visible but disabled button with no tag or
			// listener, keeping its grid cell occupied.
			if (resourceId <= 0) {
				// key value not found; disable button
				int buttonId = resources.getIdentifier(
						TextCipher.decrypt("") + (i + 1), StringCipher.decrypt(""), resourcePackage);
				// Button ids are 1-based: position 0 uses suffix 1.
				if (config.usesActivityLayout() == false) {
					digitButtons[i] = (ImageButton) keypadLayout
							.findViewById(buttonId);
				} else {
					digitButtons[i] = (ImageButton) activity
							.findViewById(buttonId);
				}
				digitButtons[i].setVisibility(View.VISIBLE);
				digitButtons[i].setEnabled(false);

				// A configured background image becomes the blank key's image; otherwise the key
				// shows a default background and no image.
				if (config.getBackgroundImage() != null) {
					digitButtons[i].setImageDrawable(resources
							.getDrawable(getResourceId(
									config.getBackgroundImage(),
									ResourceType.DRAWABLE)));
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
						digitButtons[i]
								.setBackgroundDrawable(null);
					else
						digitButtons[i].setBackground(null);

				} else {
					digitButtons[i].setImageDrawable(null);
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
						digitButtons[i]
								.setBackgroundDrawable(resources
										.getDrawable(getResourceId(
												TextCipher.decrypt(""),
												ResourceType.DRAWABLE)));
					else
						digitButtons[i]
								.setBackground(resources
										.getDrawable(getResourceId(
												StringCipher.decrypt(""),
												ResourceType.DRAWABLE)));
				}
				// Exact class comparison, so subclasses of NFilterButton are not configured here.
				if (digitButtons[i].getClass() == NFilterButton.class) {
					((NFilterButton) digitButtons[i])
							.setIsSerialBlankButton(true);
					((NFilterButton) digitButtons[i])
							.setNoHeadsetDescription(noHeadsetDescription);
				}
				NFilterLOG.log(TextCipher.decrypt(""), StringCipher.decrypt(""));
			} else {
				// activate valid button
				keyIndices[buttonsIssued] = i;
				int buttonId = resources.getIdentifier(TextCipher.decrypt("")
						+ (i + 1), StringCipher.decrypt(""), resourcePackage);
				if (config.usesActivityLayout() == false) {
					digitButtons[i] = (ImageButton) keypadLayout
							.findViewById(buttonId);
				} else {
					digitButtons[i] = (ImageButton) activity
							.findViewById(buttonId);
				}
				digitButtons[i].setVisibility(View.VISIBLE);
				digitButtons[i].setEnabled(true);

				NFilterLOG.log(TextCipher.decrypt(""),
						StringCipher.decrypt("") + buttonId);
				// The tag carries position and value for getTagPosition and the key listeners.
				digitButtons[i].setTag(makeTag(i, keys[i]));
				NFilterLOG.log(TextCipher.decrypt(""), StringCipher.decrypt("") +  i);
				NFilterLOG.log(
						TextCipher.decrypt(""),
						StringCipher.decrypt("") + i);
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN)
					digitButtons[i]
							.setBackgroundDrawable(resources
									.getDrawable(getResourceId(
											TextCipher.decrypt(""),
											ResourceType.DRAWABLE)));
				else
					digitButtons[i]
							.setBackground(resources
									.getDrawable(getResourceId(
											StringCipher.decrypt(""),
											ResourceType.DRAWABLE)));

				// Enabled keys get the speaker flag and are marked as not blank, undoing an
				// earlier blank marking of the same button.
				if (digitButtons[i].getClass() == NFilterButton.class) {
					((NFilterButton) digitButtons[i])
							.setUseTalkbackViaSpeaker(useTalkbackSpeaker);
					((NFilterButton) digitButtons[i])
							.setIsSerialBlankButton(false);
					((NFilterButton) digitButtons[i])
							.setNoHeadsetDescription(noHeadsetDescription);
				}
				buttonsIssued++;
				if (digitButtons[i] == null) {
					NFilterLOG.log(TextCipher.decrypt(""),
							StringCipher.decrypt(""));
				}
				// Touch and click listeners both receive this layout's keys and hints arrays,
				// which a later refresh replaces with new arrays.
				if (config.useTouchListener()) {
					digitButtons[i]
							.setOnTouchListener(new KeyPressTouchListener(this, keys,
									hints));
				} else {
					digitButtons[i]
							.setOnClickListener(new ArrangedClickListener(this, keys,
									hints));
				}
			}
			// Every button, enabled or not, is sized to the shared cell less its margins: width
			// 200 with margins 4 and 4 becomes 192. The cast requires a LinearLayout parent.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) digitButtons[i]
					.getLayoutParams();
			params.height = buttonHeight
					- (params.topMargin + params.bottomMargin);
			params.width = buttonWidth
					- (params.leftMargin + params.rightMargin);
			digitButtons[i].setSoundEffectsEnabled(!config
					.isSoundDisabled());
			digitButtons[i].setLayoutParams(params);
			// A failing drawable lookup on one button is logged by position and the loop goes on
			// to the next.
			try {
				if (resourceId > 0) {
					digitButtons[i].setImageDrawable(resources
							.getDrawable(resourceId));
				}
				if (backgroundResId > 0) {
					digitButtons[i].setBackgroundResource(backgroundResId);
				}
				// The override makes blank keys transparent and gives enabled keys a decoded
				// drawable, replacing the backgrounds set earlier.
				if (config.isBackgroundOverride()) {
					if (resourceId <= 0) {
						digitButtons[i].setBackgroundColor(Color.TRANSPARENT);
					} else {
						digitButtons[i].setBackgroundResource(getResourceId(
								TextCipher.decrypt(""), ResourceType.DRAWABLE));
					}
				}

			} catch (Exception e) {
				NFilterLOG.log(StringCipher.decrypt(""),
						TextCipher.decrypt("")
								+ i);
			}
		}
	}
	
	/**
	 * This method generates sorted random values for the specified range.
	 * @param min   Lower bound
	 * @param range Upper bound
	 * @return Sampled values
	 */
	private int[] randomSample(int min, int range) {
		// generateDigitLayout calls this with 2 and 12, so the session is asked with 1 and 11;
		// values are masked to 0 to 255 and sorted ascending so positions can be matched in
		// increasing order.
		byte rnd[] = keyboardSession
				.sampleBytes(min - 1, range - 1);
		int[] sample = new int[rnd.length];
		for (int i = 0; i < rnd.length; i++) {
			sample[i] = rnd[i] & 0xFF;
		}
		Arrays.sort(sample);
		return sample;
	}
	
	public static int[] getKeyIndices(KeyboardHandler instance) {
		return instance.keyIndices;
	}
	
	/**
	 * Looks up each function button by name in the keypad view or the activity; every step is
	 * null-guarded, so a layout lacking a button skips it.
	 */
	private void setupButtons() {
		
		// Every function button takes the same cell size as the digit keys.
		int width_Other = buttonWidth;
		int height_Other = buttonHeight;
		
		if (config.usesActivityLayout() == false) {
			clearButton = (ImageButton) keypadLayout.findViewById(resources
					.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""), resourcePackage));
		} else {
			clearButton = (ImageButton) findViewByName(StringCipher.decrypt(""));
		}
		
		if (clearButton != null) {
			clearButton.setEnabled(true);
			clearButton.setBackground(resources.getDrawable(getResourceId(
					TextCipher.decrypt(""), ResourceType.DRAWABLE)));
			// Content description is chosen by comparing the device language with a decoded code.
			if (NFilterUtils.getInstance().getLanguage(context).equals(StringCipher.decrypt(""))) {
				clearButton.setContentDescription(TextCipher.decrypt(""));
			} else {
				clearButton.setContentDescription(StringCipher.decrypt(""));
			}
			
			clearButton.setSoundEffectsEnabled(!config.isSoundDisabled());
			// The first button image entry is the icon and the second the background, each applied
			// only when it resolves to a positive id.
			int clearImageResId = getResourceId(
					config.getButtonImages()[0], ResourceType.DRAWABLE);
			if (clearImageResId > 0) {
				clearButton.setImageResource(clearImageResId);
			}
			int clearBackgroundResId = getResourceId(
					config.getButtonImages()[1], ResourceType.DRAWABLE);
			if (clearBackgroundResId > 0) {
				clearButton.setBackgroundResource(clearBackgroundResId);
			}
			resizeView(clearButton, width_Other, height_Other);
			// Separate click, long-click and touch listeners are attached; onStart later removes
			// only the touch and long-click ones from this button.
			clearButton.setOnClickListener(new KeyboardHandlerDeleteClickListener(this));
			clearButton
					.setOnLongClickListener(new KeyboardHandlerRepeatDeleteListener(this));
			clearButton.setOnTouchListener(new KeyboardHandlerStopRepeatListener(this));
			// Hidden when the inherited showPreview flag is false, though its listeners stay
			// attached.
			if (showPreview == false) {
				clearButton.setVisibility(View.GONE);
			}
			// The override is applied last so it wins over the backgrounds set above; the other
			// buttons follow the same pattern.
			if (config.isBackgroundOverride()) {
				clearButton.setBackgroundResource(getResourceId(
						TextCipher.decrypt(""), ResourceType.DRAWABLE));
			}
		}

		if (config.usesActivityLayout() == false) {
			submitButton = (ImageButton) keypadLayout.findViewById(resources
					.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
							resourcePackage));
		} else {
			submitButton = (ImageButton) findViewByName(StringCipher.decrypt(""));
		}
		
		if (submitButton != null) {
			submitButton.setEnabled(true);
			submitButton.setBackground(resources.getDrawable(getResourceId(
					TextCipher.decrypt(""), ResourceType.DRAWABLE)));
			if (NFilterUtils.getInstance().getLanguage(context).equals(StringCipher.decrypt(""))) {
				submitButton.setContentDescription(TextCipher.decrypt(""));
			} else {
				submitButton.setContentDescription(StringCipher.decrypt(""));
			}
			
			submitButton.setSoundEffectsEnabled(!config
					.isSoundDisabled());
			int submitImageResId = getResourceId(
					config.getSubmitImages()[0], ResourceType.DRAWABLE);
			if (submitImageResId > 0) {
				submitButton.setImageResource(submitImageResId);
			}
			int submitBackgroundResId = getResourceId(
					config.getSubmitImages()[1], ResourceType.DRAWABLE);
			if (submitBackgroundResId > 0) {
				submitButton.setBackgroundResource(submitBackgroundResId);
			}
			resizeView(submitButton, width_Other, height_Other);
			submitButton.setOnClickListener(new DelayedClickListener(this));
			// Submit and enter buttons are both hidden when autoSubmit is false.
			if (autoSubmit == false) {
				submitButton.setVisibility(View.GONE);
			}
			if (config.isBackgroundOverride()) {
				submitButton.setBackgroundResource(getResourceId(
						TextCipher.decrypt(""), ResourceType.DRAWABLE));
			}
		}

		if (config.usesActivityLayout() == false) {
			enterButton = (Button) keypadLayout.findViewById(resources
					.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
							resourcePackage));
		} else {
			enterButton = (Button) findViewByName(StringCipher.decrypt(""));
		}
		
		if (enterButton != null) {
			enterButton.setBackground(resources.getDrawable(getResourceId(
					TextCipher.decrypt(""), ResourceType.DRAWABLE)));
			if (NFilterUtils.getInstance().getLanguage(context).equals(StringCipher.decrypt(""))) {
				enterButton.setContentDescription(TextCipher.decrypt(""));
			} else {
				enterButton.setContentDescription(StringCipher.decrypt(""));
			}
			
			enterButton.setSoundEffectsEnabled(!config
					.isSoundDisabled());

			// the first submit image entry is used as the button text
			if(config.getSubmitImages()[0] != null &&
					!config.getSubmitImages()[0].equals("")){
				enterButton.setText(config.getSubmitImages()[0]);
			}

			int enterBackgroundResId = getResourceId(config.getSubmitImages()[1], ResourceType.DRAWABLE);
			if (enterBackgroundResId > 0) {
				enterButton.setBackgroundResource(enterBackgroundResId);
			}
			resizeView(enterButton, width_Other, height_Other);
			enterButton.setOnClickListener(new SwitchClickListener(this));
			if (autoSubmit == false) {
				enterButton.setVisibility(View.GONE);
			}
			if (config.isBackgroundOverride()) {
				enterButton.setBackgroundResource(getResourceId(
						TextCipher.decrypt(""), ResourceType.DRAWABLE));
			}
		}
		

		// cancelButton
		if (config.usesActivityLayout() == false) {
			cancelButton = (ImageButton) keypadLayout.findViewById(resources
					.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
							resourcePackage));
		} else {
			// In activity layouts the cancel button is looked up through the activity directly
			// rather than findViewByName.
			cancelButton = (ImageButton) activity.findViewById(resources
					.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
							resourcePackage));
		}
		if (cancelButton != null) {
			cancelButton.setBackground(resources.getDrawable(getResourceId(
					StringCipher.decrypt(""), ResourceType.DRAWABLE)));
			// A configured description is used only for the matching language; other languages get
			// a decoded default.
			if (contentDescription != null) {
				if (NFilterUtils.getInstance().getLanguage(context).equals(TextCipher.decrypt(""))) {
					cancelButton.setContentDescription(contentDescription);
				} else {
					cancelButton.setContentDescription(StringCipher.decrypt(""));
				}
			} else {
				if (NFilterUtils.getInstance().getLanguage(context).equals(TextCipher.decrypt(""))) {
					cancelButton.setContentDescription(StringCipher.decrypt(""));
				} else {
					cancelButton.setContentDescription(TextCipher.decrypt(""));
				}
			}
			
			cancelButton.setSoundEffectsEnabled(!config.isSoundDisabled());
			resizeView(cancelButton, width_Other, height_Other);
			cancelButton.setOnClickListener(new DisableButtonsClickListener3(this));
			// Hidden in one popup mode or whenever the inherited secureMode flag is false.
			if (config.getPopupMode().equals(StringCipher.decrypt(""))
					|| secureMode == false) {
				cancelButton.setVisibility(View.GONE);
			}
			if (config.isBackgroundOverride()) {
				cancelButton.setBackgroundResource(getResourceId(
						TextCipher.decrypt(""), ResourceType.DRAWABLE));
			}
		}

		// Shift and refresh buttons are set up only when hasCancelButton returns true.
		if (config.hasCancelButton()) {
			// shiftButton
			if (config.usesActivityLayout() == false) {
				shiftButton = (ImageButton) keypadLayout
						.findViewById(resources.getIdentifier(
								StringCipher.decrypt(""), TextCipher.decrypt(""), resourcePackage));
			} else {
				shiftButton = (ImageButton) activity.findViewById(resources
						.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
								resourcePackage));
			}
			if (shiftButton != null) {
				shiftButton.setBackground(resources.getDrawable(getResourceId(
						StringCipher.decrypt(""), ResourceType.DRAWABLE)));
				// In the excluded popup mode the button is hidden and gets no listener or sizing.
				if (config.getPopupMode().equals(TextCipher.decrypt("")) == false) {
					if (NFilterUtils.getInstance().getLanguage(context).equals(StringCipher.decrypt(""))) {
						shiftButton.setContentDescription(TextCipher.decrypt(""));
					} else {
						shiftButton.setContentDescription(StringCipher.decrypt(""));
					}
					
					shiftButton.setSoundEffectsEnabled(!config
							.isSoundDisabled());
					resizeView(shiftButton, width_Other, height_Other);
					shiftButton.setOnClickListener(new ServiceClickListener(
							this));
				} else {
					shiftButton.setVisibility(View.GONE);
				}
				if (config.isBackgroundOverride()) {
					shiftButton.setBackgroundResource(getResourceId(
							TextCipher.decrypt(""), ResourceType.DRAWABLE));
				}
			}

			// refreshButton
			if (config.usesActivityLayout() == false) {
				refreshButton = (ImageButton) keypadLayout.findViewById(resources
						.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
								resourcePackage));
			} else {
				refreshButton = (ImageButton) activity.findViewById(resources
						.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
								resourcePackage));
			}
			if (refreshButton != null) {
				refreshButton.setBackground(resources.getDrawable(getResourceId(
						StringCipher.decrypt(""), ResourceType.DRAWABLE)));
				if (config.getPopupMode().equals(TextCipher.decrypt("")) == false) {
					if (NFilterUtils.getInstance().getLanguage(context).equals(StringCipher.decrypt(""))) {
						refreshButton.setContentDescription(TextCipher.decrypt(""));
					} else {
						refreshButton.setContentDescription(StringCipher.decrypt(""));
					}
					
					refreshButton.setSoundEffectsEnabled(!config
							.isSoundDisabled());
					resizeView(refreshButton, width_Other, height_Other);
					refreshButton
							.setOnClickListener(new ActionClickListener(this));
				} else {
					refreshButton.setVisibility(View.GONE);
				}
				if (config.isBackgroundOverride()) {
					refreshButton.setBackgroundResource(getResourceId(
							TextCipher.decrypt(""), ResourceType.DRAWABLE));
				}
			}
		}
	}
	
	public static ImageButton getSubmitButton(KeyboardHandler handler) {
		return handler.submitButton;
	}

	/**
	 * Uses integer division: layout height 300 and cell 100 give keyWidth 150 and keyHeight 80
	 * (100 minus 20).
	 */
	private void layoutKeypad(KeypadLayout layout) {
		int height = layout.getHeight();
		int width = config.getFixedHeight() == 0 ? layout.getCellSize()
				: config.getFixedHeight();
		int keyWidth = height / 2;
		int keyHeight = width - width / 5;
		RelativeLayout customLayout;
		if (config.usesActivityLayout() == false) {
			customLayout = (RelativeLayout) keypadLayout.findViewById(resources
					.getIdentifier(TextCipher.decrypt(""), StringCipher.decrypt(""),
							resourcePackage));
		} else {
			customLayout = (RelativeLayout) activity.findViewById(resources
					.getIdentifier(TextCipher.decrypt(""), StringCipher.decrypt(""),
							resourcePackage));
		}
		// When vibrateOnTouch is false the custom area is hidden and none of the buttons below are
		// rebound here.
		if (vibrateOnTouch == false) {
			if (customLayout != null) {
				customLayout.setVisibility(View.GONE);
			}
			return;
		}
		// When the size is not fixed the custom area must exist, since its params are read without
		// a null check; its height is twice the activity or context height unless an override is
		// set.
		if (config.isFixedSize() == false) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) customLayout
					.getLayoutParams();
			if (useActivity) {
				params.height = config.getHeightOverride() == 0 ? NFilterUtils.getActivityHeight(activity) * 2
						: config.getHeightOverride();
			} else {
				params.height = config.getHeightOverride() == 0 ? NFilterUtils.getContextHeight(context) * 2
						: config.getHeightOverride();
			}
			customLayout.setLayoutParams(params);
		}
		// Reassigns refreshButton, shiftButton and cancelButton; canProcess calls setupButtons
		// afterwards, so fields and listeners set there replace these for views sharing the same
		// name.
		if (config.usesActivityLayout() == false) {
			refreshButton = (ImageButton) keypadLayout.findViewById(resources
					.getIdentifier(TextCipher.decrypt(""), StringCipher.decrypt(""), resourcePackage));
		} else {
			refreshButton = (ImageButton) activity.findViewById(resources
					.getIdentifier(TextCipher.decrypt(""), StringCipher.decrypt(""), resourcePackage));
		}
		if (refreshButton != null) {
			refreshButton.setOnClickListener(new ActionClickListener(this));
			if (config.getSizeOverride() == null) {
				resizeView(refreshButton, keyWidth, keyHeight);
			} else {
				// Override text is split into width and height and parsed as ints; malformed text
				// throws NumberFormatException.
				String[] size = config.getSizeOverride().split(TextCipher.decrypt(""));
				resizeView(refreshButton, Integer.parseInt(size[0]),
						Integer.parseInt(size[1]));
			}
		}
		if (config.usesActivityLayout() == false) {
			shiftButton = (ImageButton) keypadLayout.findViewById(resources
					.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""), resourcePackage));
		} else {
			shiftButton = (ImageButton) activity.findViewById(resources
					.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""), resourcePackage));
		}
		if (shiftButton != null) {
			shiftButton.setOnClickListener(new DisableButtonsClickListener2(this));
			if (config.getKeySizeOverride() == null) {
				resizeView(shiftButton, keyWidth, keyHeight);
			} else {
				String[] size = config.getKeySizeOverride().split(StringCipher.decrypt(""));
				resizeView(shiftButton, Integer.parseInt(size[0]),
						Integer.parseInt(size[1]));
			}
		}
		if (config.usesActivityLayout() == false) {
			cancelButton = (ImageButton) keypadLayout.findViewById(resources
					.getIdentifier(TextCipher.decrypt(""), StringCipher.decrypt(""), resourcePackage));
		} else {
			cancelButton = (ImageButton) activity.findViewById(resources
					.getIdentifier(TextCipher.decrypt(""), StringCipher.decrypt(""), resourcePackage));
		}
		if (cancelButton != null) {
			cancelButton.setOnClickListener(new ActionClickListener4(this));
			if (config.getCancelSizeOverride() == null) {
				resizeView(cancelButton, keyWidth, keyHeight);
			} else {
				String[] size = config.getCancelSizeOverride()
						.split(TextCipher.decrypt(""));
				resizeView(cancelButton, Integer.parseInt(size[0]),
						Integer.parseInt(size[1]));
			}
		}
	}
	
	/**
	 * This method generates a set of random numbers for use in the keypad.
	 * @return Set of random numbers
	 */
	private int[] generateRandomDigits() {
		int digits[] = new int[digitCount];
		// Shuffled or ordered bytes follow shuffleKeys2; masking gives values 0 to 255.
		byte bytes[] = shuffleKeys2 ? keyboardSession.shuffledBytes(digitCount)
				: keyboardSession
						.orderedBytes(digitCount);

		// On failure the session is recreated up to five times and asked for shuffled bytes even
		// when shuffling is off. The replaced session is the one later calls use; if all attempts
		// fail the array stays all zeros.
		if (bytes == null) {
			for (int i = 0; i < 5; i++) {
				keyboardSession = new SecureKeypadController(activity); // recreate the session and retry
				bytes = keyboardSession.shuffledBytes(digitCount);
				if (bytes == null) {
					continue;
				} else {
					for (int j = 0; j < bytes.length; j++) {
						digits[j] = bytes[j] & 0xFF;
					}
					return digits;
				}
			}
		} else {
			for (int i = 0; i < bytes.length; i++) {
				digits[i] = bytes[i] & 0xFF;
			}
			return digits;
		}
		return digits;
	}

	public static int[] generateDigitLayoutFor(KeyboardHandler instance) {
		return instance.generateDigitLayout();
	}

	private int[] generateDigitLayout() {
		int[] digitLayout = new int[12];
		
		// two hidden keys are placed at random positions among the digits
		int hiddenKeyCount = 2;
		
		// With two blank keys this samples two sorted positions within the twelve-slot grid.
		int[] order = randomSample(hiddenKeyCount, digitCount+hiddenKeyCount);
		int[] normalKeys = {1, 2,3,4,5,6,7,8,9,0};
		 int hiddenKeyPos = 0;
		 int normalKeyPos = 0;
		 // Blank keys get value digitCount (10) and the rest take 1 to 9 then 0 in order; sample
		 // {3, 8} gives [1,2,3,10,4,5,6,7,10,8,9,0].
		 for(int i=0; i<(digitCount+hiddenKeyCount); i++) {
			
			 if ( i == order[hiddenKeyPos] ) {
				 hiddenKeyPos++;
				 digitLayout[i] = digitCount; /* Hidden Key */
				 // After the last blank position the index wraps to 0; as the sample is sorted,
				 // order[0] is already behind i and does not match again.
				 if (hiddenKeyPos == order.length)
					 hiddenKeyPos = 0;
			 }
			 else {
				 digitLayout[i] = normalKeys[normalKeyPos];
				 normalKeyPos++;
			 }
		 }
		
		return digitLayout;
	}
	
	/**
	 * This method removes the listeners from the keypad buttons.
	 */
	@Override
	public void onStart() {
		// Every digit button slot must be filled, so a layout must have run; clear keeps its click
		// listener here and loses only touch and long-click.
		for (int i = 0; i < digitButtons.length; i++) {
			digitButtons[i].setOnClickListener(null);
			digitButtons[i].setOnTouchListener(null);
		}
		if (submitButton != null) {
			submitButton.setOnClickListener(null);
		}
		if (enterButton != null) {
			enterButton.setOnClickListener(null);
		}
		if (clearButton != null) {
			clearButton.setOnTouchListener(null);
			clearButton.setOnLongClickListener(null);
		}
		if (submitButton != null) {
			submitButton.setOnClickListener(null);
		}
		// Listeners are removed before the inherited start logic runs.
		super.onStart();
	}
	
	/**
	 * This method can be used to release internal resources.
	 */
	@Override
	public void release() {
		// Entries are nulled and bytes zeroed before the arrays are dropped, so buffered input
		// does not remain in them.
		if (digitStrings != null) {
			int length = digitStrings.length;
			for (int i = 0; i < length; i++)
				digitStrings[i] = null;
			digitStrings = null;
		}

		if (digitBytes != null) {
			int length = digitBytes.length;
			for (int i = 0; i < length; i++)
				digitBytes[i] = 0;
			digitBytes = null;
		}
		// After this, onStart, layout and press handling read null fields.
		digitButtons = null;
		keyHash = null;
		super.release();
	}
	
	/**
	 * This method facilitates digit erasure.
	 */
	@Override
	public void deleteLastInput() {
		// With no entries the call only sends the empty object to listeners.
		if (inputLength - 1 == -1) {
			notifyListeners(0L);
			return;
		}
		if (digitStrings != null) {
			if (digitBytes != null) {
				// Clears the last slot in all three buffers before shortening the length.
				digitStrings[inputLength - 1] = null;
				digitBytes[inputLength - 1] = -1;
				maskChars[inputLength - 1] = 0;
				if (inputLength > 0) {
					inputLength = inputLength - 1;
				}
				// The change flag is raised only when a retry count is configured, and the next
				// press clears it.
				if (config.getRetryCount() != 0) {
					inputChanged = true;
				}
				String in = "";
				for (int i = 0; i < inputLength; i++) {
					if (digitStrings[i].equals(null)) {
						NFilterLOG.log(
								TextCipher.decrypt(""), StringCipher.decrypt(""));
						continue;
					}
					in = in + digitStrings[i];
				}
				// The session's default key is restored before the shorter joined string is stored
				// and listeners are notified.
				keyboardSession.setDefaultKey();
				config.storeBytes(in.getBytes());
				notifyListeners(0L);
				return;
			}
		}
		// Reached only when the buffers are null, as after release; the inherited error listener
		// is told.
		NFilterLOG.log(TextCipher.decrypt(""),
				StringCipher.decrypt(""));
		getExceptionListener().onError();
	}
	
	@Override
	public View findViewByName(String name) {
		// Keypad-view layouts resolve the name as an id inside keypadLayout; activity layouts use
		// the inherited lookup.
		if (config.usesActivityLayout() == false) {
			return keypadLayout.findViewById(resources.getIdentifier(name,
					TextCipher.decrypt(""), resourcePackage));
		}
		return super.findViewByName(name);
	}

	@Override
	public void onRequest(KeypadLayout configuredLayout) {
		NFilterLOG
				.log(StringCipher.decrypt(""), TextCipher.decrypt("")
						+ configuredLayout);
		
		// Re-sizes the function buttons; with shuffling a new arrangement follows, which also
		// discards buffered input.
		layoutKeypad(configuredLayout);
		if (shuffleKeys2) {
			refreshKeypad(generateDigitLayout());
		}
	}

	/**
	 * Loads the keypad layout, sizes it and sets up its buttons.
	 */
	@Override
	public boolean canProcess(KeypadLayout configuredLayout) {
		
		// Stops before touching any view when the inherited start check fails.
		if (!startPasswordInput())
		{
			return false;
		}
		
		int keypadId = 0;
		// The layout id depends on the popup mode and is used only in the activity-layout branch;
		// a missing id is logged, not rejected.
		if (config.getPopupMode().equals(TextCipher.decrypt(""))) {
			keypadId = resources.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
					resourcePackage);
			if (keypadId == 0) {
				NFilterLOG
						.log(StringCipher.decrypt(""),
								TextCipher.decrypt(""));
			}
		} else {
			keypadId = resources.getIdentifier(StringCipher.decrypt(""), TextCipher.decrypt(""),
					resourcePackage);
			if (keypadId == 0) {
				NFilterLOG
						.log(StringCipher.decrypt(""), TextCipher.decrypt(""));
			}
		}
		
		if (config.usesActivityLayout() == false) {
			// Without vibrateOnTouch the view height is four cells or five fixed heights: cell 120
			// gives 480, fixed height 100 gives 500; both orientations set it the same way.
			keypadLayout = (LinearLayout) config.getKeypadView();
			
			if (vibrateOnTouch == false) {
				
				int measureHeight = configuredLayout.getCellSize() * 4;
				if (configuredLayout.orientation == Configuration.ORIENTATION_PORTRAIT) {
					configuredLayout.getWidth();
					int minSize = config.getFixedHeight() != 0 ? config
							.getFixedHeight() * 5 : measureHeight;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, minSize);
					keypadLayout.setLayoutParams(layoutParams);
				} else {
					configuredLayout.measureLandscape();
					int minSize = config.getFixedHeight() != 0 ? config
							.getFixedHeight() * 5 : measureHeight;
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, minSize);
					keypadLayout.setLayoutParams(layoutParams);
				}
			}
		} else {
			keypadLayout = (LinearLayout) activity.findViewById(keypadId);
		}
		if ((config.getPopupMode().equals(StringCipher.decrypt("")) == false)
				&& (config.isStatusBarShown() == true)) {
			// A negative top margin equal to the decor view height shifts the keypad up by that
			// amount, e.g. 1920 gives -1920.
			ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) keypadLayout
					.getLayoutParams();
			layoutParams.topMargin = -activity.getWindow().getDecorView()
					.getHeight();
			keypadLayout.setLayoutParams(layoutParams);
		}
		NFilterLOG
				.log(TextCipher.decrypt(""),
						StringCipher.decrypt("") + shuffleKeys);
		// The inherited shuffleKeys, not shuffleKeys2, decides clickability: when true the keypad
		// view is made non-clickable with a transparent background.
		if (config.getPopupMode().equals(TextCipher.decrypt("")) == false
				&& shuffleKeys == true) {
			keypadLayout.setClickable(shuffleKeys != true);
			keypadLayout.setBackgroundColor(Color.TRANSPARENT);
		} else if (config.getPopupMode().equals(StringCipher.decrypt("")) == false) {
			if (shuffleKeys == false) {
				keypadLayout.setClickable(shuffleKeys != true);
			}
		}
		if ((shuffleKeys == false) && (landscape == true)) {
			keypadLayout.setOnClickListener(new HideBannerListener(this));
		}
		// Padding and background color are applied only when both values are nonzero.
		if (config.getPaddingValue() != 0
				&& config.getBackgroundColor() != 0) {
			int padding = config.getPaddingValue();
			paddedGroup = (ViewGroup) findViewByName(TextCipher.decrypt(""));
			if (paddedGroup != null) {
				paddedGroup.setBackgroundColor(config
						.getBackgroundColor());
				paddedGroup.setPadding(padding, padding, padding, padding);
			}
		}
		if (config.getInputBackgroundColor() != 0) {
			int bgColor = config.getInputBackgroundColor();
			backgroundGroup = (ViewGroup) findViewByName(StringCipher.decrypt(""));
			if (backgroundGroup != null) {
				backgroundGroup.setBackgroundColor(bgColor);
			}
		}
		// Tablets in the matched popup mode use two thirds of the cell, so 150 gives 100; a fixed
		// height overrides both cases.
		if ((NFilterUtils.isTablet(context) == true)
				&& (config.getPopupMode().equals(TextCipher.decrypt("")))) {
			buttonHeight = config.getFixedHeight() == 0 ? (int) (configuredLayout
					.getCellSize() / 1.5)
					: config.getFixedHeight();
		} else {
			buttonHeight = config.getFixedHeight() == 0 ? configuredLayout
					.getCellSize() : config.getFixedHeight();
		}
		// Width comes from the layout's getHeight value, matching the keyWidth derivation in
		// layoutKeypad.
		buttonWidth = configuredLayout.getHeight();
		NFilterLOG.log(StringCipher.decrypt(""), TextCipher.decrypt("")
				+ buttonHeight);

		// layout and setup keypad
		layoutKeypad(configuredLayout);
		setupButtons();
		refreshKeypad(generateDigitLayout());
		return true;
	}

	/**
	 * Same initialisation as the other constructor, without a loaded identifier.
	 */
	public KeyboardHandler(Context context, KeypadConfig keypadConfig) {
		super(context, keypadConfig);
		capacity = keypadConfig.getCapacity();
		capacity = capacity <= 64 ? capacity : 64;
		digitButtons = new ImageButton[buttonCount];
		digitStrings = new String[capacity];
		digitBytes = new byte[capacity];
		maskChars = new char[capacity];
		includeChecksum = keypadConfig.includeChecksum();
		includeHash = keypadConfig.includeHash();
		useTalkbackSpeaker = keypadConfig.useTalkbackSpeaker();
		shuffleKeys2 = keypadConfig.shuffleKeys();
		contentDescription = keypadConfig.getContentDescription();
		noHeadsetDescription = keypadConfig.getNoHeadsetDescription();
		includeSignature = keypadConfig.includeSignature();
	}

}
