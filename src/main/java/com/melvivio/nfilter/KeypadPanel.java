package com.melvivio.nfilter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;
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

public class KeypadPanel
        extends ViewHost
{
    //#region Attribute

    /**
     * 셔플할 키패드 버튼의 갯수
     */
    private final int buttonCount = 10;

    /**
     * 캐릭터 버퍼
     */
    private char[] charBuffer = null;

    /**
     * 키패드에 입력된 값의 일부분을 저장하는 배열
     */
    private String[] entryParts = null;

    /**
     * 키패드에 입력된 값을 저장하는 배열
     */
    private byte[] keyBytes = null;

    /**
     * 키패드의 입력 버튼을 누른 횟수 변수
     */
    private int entryCount = 0;

    /**
     * 패스워드 키패드의 입력 최대 갯수
     */
    private int bufferMaxLength = 64;


    /**
     * 키패드가 표시되는 레이아웃 LinearLayout
     */
    private LinearLayout keypadLayout;

    private String[] fallbackLabels =
            {
                    LogTags.lookup(""),
                    AttributeNames.xorDecode(""),
                    LogTags.lookup(""),
                    AttributeNames.xorDecode(""),
                    LogTags.lookup(""),
                    AttributeNames.xorDecode(""),
                    LogTags.lookup(""),
                    AttributeNames.xorDecode(""),
                    LogTags.lookup(""),
                    AttributeNames.xorDecode("")
            };

    //#endregion


    /**
     * 백스페이스 버튼을 눌렀는지 확인하는 변수
     */
    private boolean backspaced = false;

    /**
     * true 이면 입력 값 문자열을 함께 전달
     */
    private boolean sendHash = false;

    /**
     * true 이면 입력 키 바이트를 인코딩해서 함께 전달
     */
    private boolean sendEncoded = false;

    /**
     * 섞기처리 flag
     */
    private boolean shuffled = false;

    private String saltKey = NFilterUtils.bytesToString(LogTags.lookup("").getBytes());

    /**
     * Talkback 모드인지 확인하는 flag
     */
    private boolean useTalkback = false;

    /**
     * 헤드셋이 없을 때 사용할 설명
     */
    private String noHeadsetDescription = null;

    /**
     * 키보드에 입력된 값을 암호화 할 건지 확인하는 flag
     */
    private boolean encryptPayload = false;

    /**
     * 배경색을 적용할 레이아웃
     */
    private ViewGroup overlayGroup;

    //#region Keypad Button

    /**
     * 백스페이스 버튼 (삭제버튼)
     */
    private ImageButton backspaceButton = null;

    /**
     * 엔터 버튼
     */
    private ImageButton enterButton = null;

    /**
     * 마지막으로 클릭된 숫자패드의 인덱스 값
     */
    private int selectedIndex = -1;

    private Button actionButton;
    //#endregion

    //#region LayoutParams

    private int buttonHeight = 50;
    private LinearLayout.LayoutParams buttonLayoutParams = null;

    /**
     * 키보드에 나타나는 레이아웃 백그라운드 리소스 아이디 저장
     */
    private int backgroundResId = 0;

    //#endregion

    /**
     * 사용자가 선택한 키들을 리스너로 전달한다.
     */
    private void notifyListeners(long timeout)
    {
        if (this.listeners == null)
        {
            NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
            return;
        }
        int size = this.listeners.size();
        for (int i = 0; i < size; i++)
        {
            NFilterOnClickListener listener = this.listeners.elementAt(i);
            NFilterTO to = new NFilterTO();
            to.setData(config.getDataBytes());
            to.setOffset(-2516352365369848050L);
            to.setTimestamp(timeout);
            if (entryCount > 0)
            {
                if (timeout == 0)
                {
                    byte[] iv_tempKeys = new byte[entryCount];
                    for (int j = 0; j < entryCount; j++)
                    {
                        iv_tempKeys[j] = keyBytes[j];
                    }
                    byte[] iv_plainKeys = NFilterUtils.getInstance().decrypt(iv_tempKeys);
                    String iv_decodedCode = NFilterUtils.getInstance().decryptToString(iv_plainKeys);

                    String iv_payload = "";
                    try
                    {
                        byte[] iv_passPwd = toBytes(keyboardSession.getKeyString());
                        iv_payload = DigestCipher.getInstance().aesEncryptToHex(iv_passPwd, iv_plainKeys);
                        to.setText(iv_payload);
                        if (encryptPayload)
                        {
                            to.setLabel(RsaEncryptor.getInstance().encrypt(keyboardSession.getSecretString(), iv_passPwd));
                        }
                        for (int k = 0; k < iv_passPwd.length; k++)
                        {
                            iv_passPwd[k] = 0;
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    if (sendEncoded)
                    {
                        String iv_keyString = NFilterUtils.bytesToString(iv_tempKeys);
                        to.setKey(iv_keyString);
                    }
                    to.setCount(entryCount);
                    if (sendHash == true)
                    {
                        to.setPath(iv_decodedCode);
                    }
                    // 백스페이스 버튼이 눌렸는지.
                    to.setEnabled(backspaced);

                    String iv_decodedSalt = keyboardSession.decode(config.getPayload());
                    if (config.isRawMode() == true)
                    {
                        to.setCode(keyboardSession.getKeyZeroString() + iv_decodedSalt);
                        NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
                    }
                    else
                    {
                        to.setCode(keyboardSession.getKeyZeroString() + saltKey + iv_decodedSalt);
                        NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
                        NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
                        NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
                    }

                    String iv_oneDecodedCode = NFilterUtils.getInstance().digestHex(iv_payload);
                    iv_oneDecodedCode = shuffleChars(iv_oneDecodedCode, entryCount);
                    to.setHash(iv_oneDecodedCode);

                    for (int k = 0; k < iv_plainKeys.length; k++)
                    {
                        iv_plainKeys[k] = 0;
                    }
                }
            }
            else
            {
                to.setKey(null);
                to.setCode("");
                to.setHash("");
                to.setCount(0);
            }
            listener.onClick(to);
        }
    }

    /**
     * 문자열에서 섞인 인덱스 순서대로 length 개의 문자를 골라낸다.
     */
    private String shuffleChars(String source, int length)
    {
        char[] chars = new char[length];
        int[] indexes = NFilterUtils.getInstance().getShuffledIndexes(bufferMaxLength);
        for (int i = 0; i < length; i++)
        {
            chars[i] = source.charAt(indexes[i]);
        }
        return new String(chars);
    }

    private String getTagDigit(View a_view)
    {
        return a_view.getTag().toString().trim().split(AttributeNames.xorDecode(""))[0];
    }

    private String makeTag(int index, int num)
    {
        return index + LogTags.lookup("") + num;
    }

    @Override
    public boolean canProcess(KeypadLayout layout)
    {
        if (!startPasswordInput())
        {
            return false;
        }

        if (keyLabels != null && keyLabels.size() != buttonCount)
        {
            Log.e(AttributeNames.xorDecode(""), LogTags.lookup("") + keyLabels.size());
            finishWithResult(980);
            return false;
        }

        int keypadID = 0;
        if (config.getLayoutMode().equals(AttributeNames.xorDecode("")))
        {
            keypadID = resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage);
            if (keypadID == 0)
            {
                NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode(""));
            }
        }
        else
        {
            keypadID = resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage);
            if (keypadID == 0)
            {
                NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode(""));
            }
        }
        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode("") + keypadID);

        if (!config.isCustomLayout())
        {
            keypadLayout = (LinearLayout) config.getLayout();
            if (!vibrateOnTouch)
            {
                if (layout.orientation == Configuration.ORIENTATION_PORTRAIT)
                {
                    layout.getWidth();

                    int rowHeight = config.getButtonHeightOverride() == 0 ? layout.getKeyWidth() : config.getButtonHeightOverride();
                    LinearLayout.LayoutParams keypadLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4 * rowHeight);
                    keypadLayout.setLayoutParams(keypadLParams);
                }
                else
                {
                    layout.getWidth();
                    int rowHeight = config.getButtonHeightOverride() == 0 ? layout.getKeyWidth() : config.getButtonHeightOverride() / 2;
                    LinearLayout.LayoutParams keypadLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4 * rowHeight);
                    keypadLayout.setLayoutParams(keypadLParams);
                }
            }
        }
        else
        {
            keypadLayout = (LinearLayout) findViewById(keypadID);
        }

        if (!config.getLayoutMode().equals(LogTags.lookup("")) && config.isTopMarginAdjusted())
        {
            ViewGroup.MarginLayoutParams mP = (ViewGroup.MarginLayoutParams) keypadLayout.getLayoutParams();
            int iv_margin = activity.getWindow().getDecorView().getHeight();
            mP.topMargin = -iv_margin;
            keypadLayout.setLayoutParams(mP);
        }

        NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup("") + this.shuffleKeys);
        if (!config.getLayoutMode().equals(AttributeNames.xorDecode("")) && shuffleKeys)
        {
            keypadLayout.setClickable(!shuffleKeys);
            keypadLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        else if (!config.getLayoutMode().equals(LogTags.lookup("")) && !shuffleKeys)
        {
            keypadLayout.setClickable(!shuffleKeys);
        }

        if (!shuffleKeys && landscape)
        {
            keypadLayout.setOnClickListener(new HideViewClickListener(this));
        }

        // 커스텀 레이아웃 백그라운드 컬러
        if ((config.getBackgroundColor() != 0))
        {
            int v_bgColor = config.getBackgroundColor();
            overlayGroup = (ViewGroup) findViewByName(AttributeNames.xorDecode(""));
            if (overlayGroup != null)
            {
                overlayGroup.setBackgroundColor(v_bgColor);
            }
        }

        buttonHeight = config.getButtonHeightOverride() == 0 ? layout.getKeyWidth() : config.getButtonHeightOverride();

        layoutKeypad(layout);
        setupButtons();

        int[] digits = randomDigits();
        refresh(digits, true);

        return true;
    }

    private void layoutKeypad(KeypadLayout layout)
    {
        int offset = layout.getCellSize() / 2;
        int v_width = config.getButtonHeightOverride() == 0 ? layout.getKeyWidth() : config.getButtonHeightOverride();

        RelativeLayout transparentLayout;
        if (!config.isCustomLayout())
        {
            transparentLayout = (RelativeLayout) keypadLayout.findViewById(resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage));
        }
        else
        {
            transparentLayout = (RelativeLayout) findViewById(resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage));
        }
        if (!vibrateOnTouch)
        {
            transparentLayout.setVisibility(View.GONE);
            return;
        }
        else
        {
            if (!config.isSizeLocked())
            {
                LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) transparentLayout.getLayoutParams();
                if (useActivity)
                {
                    lParams.height = config.getLayoutHeightOverride() == 0 ? NFilterUtils.getStatusBarHeight(activity) * 2 : config.getLayoutHeightOverride();
                }
                else
                {
                    lParams.height = config.getLayoutHeightOverride() == 0 ? NFilterUtils.getStatusBarHeightFromContext(context) * 2 : config.getLayoutHeightOverride();
                }
                transparentLayout.setLayoutParams(lParams);
            }
        }
        ImageButton buttonShortcut;
        if (!config.isCustomLayout())
        {
            buttonShortcut = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage)); // 바로가기 버튼
        }
        else
        {
            buttonShortcut = (ImageButton) findViewById(resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage)); // 바로가기 버튼
        }
        if (buttonShortcut != null)
        {
            buttonShortcut.setOnClickListener(new ViewControllerClickListener(this)); // 바로가기 클릭
            if (config.getButtonOneSize() == null)
            {
                setButtonSize(buttonShortcut, offset, v_width - 10);
            }
            else
            {
                String[] iv_status = config.getButtonOneSize().split(LogTags.lookup(""));
                setButtonSize(buttonShortcut, Integer.parseInt(iv_status[0]), Integer.parseInt(iv_status[1]));
            }

        }
        ImageButton buttonHide;
        if (!config.isCustomLayout())
        {
            buttonHide = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(AttributeNames.xorDecode(""), LogTags.lookup(""), resourcePackage)); // 재배열 버튼
        }
        else
        {
            buttonHide = (ImageButton) findViewById(resources.getIdentifier(AttributeNames.xorDecode(""), LogTags.lookup(""), resourcePackage)); // 재배열 버튼
        }
        if (buttonHide != null)
        {
            try
            {
                buttonHide.setOnClickListener(new ResetClickListener2(this));
                if (config.getButtonTwoSize() == null)
                {
                    setButtonSize(buttonHide, offset, v_width - 10);
                }
                else
                {
                    String[] iv_status = config.getButtonTwoSize().split(AttributeNames.xorDecode(""));
                    setButtonSize(buttonHide, Integer.parseInt(iv_status[0]), Integer.parseInt(iv_status[1]));
                }
            }
            catch (NullPointerException e)
            {
                // 레이아웃 정보가 없으면 크기 조정을 건너뛴다.
            }
        }
        ImageButton buttonDisable;
        if (!config.isCustomLayout())
        {
            buttonDisable = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage)); // 비활성화 버튼
        }
        else
        {
            buttonDisable = (ImageButton) findViewById(resources.getIdentifier(LogTags.lookup(""), AttributeNames.xorDecode(""), resourcePackage)); // 비활성화 버튼
        }
        if (buttonDisable != null)
        {
            buttonDisable.setOnClickListener(new DisableAndResetClickListener(this));
            if (config.getButtonThreeSize() == null)
            {
                setButtonSize(buttonDisable, offset, v_width - 10);
            }
            else
            {
                String iv_status[] = config.getButtonThreeSize().split(LogTags.lookup(""));
                setButtonSize(buttonDisable, Integer.parseInt(iv_status[0]), Integer.parseInt(iv_status[1]));
            }
        }
    }

    /**
     * SizeLocked 가 아닐 때, 버튼 크기 조정.
     */
    private void setButtonSize(ImageButton btn, int width, int height)
    {
        if (config.isSizeLocked())
        {
            return;
        }
        ViewGroup.LayoutParams lParams = btn.getLayoutParams();
        lParams.width = width;
        lParams.height = height;
        btn.setLayoutParams(lParams);
    }

    private void refresh(int[] digits, boolean clearInput)
    {
        if (digits == null) return;

        this.bindButtons(digits);
        if (clearInput == true)
        {
            int i = entryCount;
            while (i > 0)
            {
                entryParts[entryCount - 1] = null;
                keyBytes[entryCount - 1] = (byte) 0xff;
                --entryCount;
                --i;
            }
            entryCount = 0;
        }
        notifyListeners(0);
    }


    private int[] randomDigits()
    {
        int[] digits = new int[buttonCount];
        byte[] v_passPwd = keyboardSession.refreshAndGet(buttonCount);

        if (v_passPwd == null)
        {
            for (int i = 0; i < 5; i++)
            {
                keyboardSession = new SecureKeypadController(activity);
                v_passPwd = keyboardSession.refreshAndGet(buttonCount);
                if (v_passPwd != null)
                {
                    for (int k = 0; k < v_passPwd.length; k++)
                    {
                        digits[k] = v_passPwd[k] & 0xff;
                    }
                    break;
                }
            }
        }
        else
        {
            for (int j = 0; j < v_passPwd.length; j++)
            {
                digits[j] = v_passPwd[j] & 0xff;
            }
        }
        return digits;
    }

    @SuppressLint("NewApi")
    private void bindButtons(int[] digits)
    {
        NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
        String v_keyName = AttributeNames.xorDecode("");

        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode("") + keyLabels);
        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode("") + hint);

        int buttonID = 0;
        int imageResourceID = 0;
        backgroundResId = getResourceId(hint, ResourceType.ID);
        for (int i = 0; i < buttonCount; i++)
        {
            int skInt = 0;
            if (shuffled)
            {
                if (i == buttonCount - 1)
                    skInt = 0;
                else
                    skInt = i + 1;

                if (config.getIdSuffix() != null)
                {
                    imageResourceID = resources.getIdentifier(v_keyName + skInt + config.getIdSuffix(), LogTags.lookup(""), resourcePackage);
                }
                else
                {
                    imageResourceID = resources.getIdentifier(v_keyName + skInt, AttributeNames.xorDecode(""), resourcePackage);
                }
            }
            else
            {
                skInt = digits[i];
                if (config.getIdSuffix() != null)
                {
                    imageResourceID = resources.getIdentifier(v_keyName + skInt + config.getIdSuffix(), LogTags.lookup(""), resourcePackage);
                }
                else
                {
                    if (this.keyLabels == null || this.keyLabels.size() != buttonCount)
                    {
                        imageResourceID = resources.getIdentifier(v_keyName + skInt, AttributeNames.xorDecode(""), resourcePackage);
                    }
                    else
                    {
                        imageResourceID = getResourceId(this.keyLabels.get(skInt), ResourceType.ID);
                    }
                }
            }

            if (imageResourceID <= 0)
            {
                // 이미지 리소스 없을 경우 Log 처리.
                NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode("") + v_keyName + skInt);
                continue;
            }

            if (buttons[i] == null)
            {
                if (!config.isCustomLayout())
                    buttonID = resources.getIdentifier(LogTags.lookup("") + (i + 1), AttributeNames.xorDecode(""), resourcePackage);
                else
                    buttonID = resources.getIdentifier(LogTags.lookup("") + (i + 1), AttributeNames.xorDecode(""), resourcePackage);

                if (!config.isCustomLayout())
                {
                    buttons[i] = (ImageButton) keypadLayout.findViewById(buttonID);
                }
                else
                {
                    buttons[i] = (ImageButton) findViewById(buttonID);
                }
            }

            if (buttons[i] == null)
            {
                NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode(""));
                continue;
            }

            buttons[i].setBackground(resources.getDrawable(getResourceId(LogTags.lookup(""), ResourceType.ID)));

            this.buttonLayoutParams = (LinearLayout.LayoutParams) buttons[i].getLayoutParams();
            buttonLayoutParams.height = buttonHeight;

            buttons[i].setLayoutParams(buttonLayoutParams);

            // Sound Enabled.
            boolean isDisabled = config.isSoundDisabled();
            buttons[i].setSoundEffectsEnabled(!isDisabled);


            if (shuffled)
            {
                buttons[i].setTag(makeTag(skInt, digits[i]));
                NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup("") + digits[i]);
            }
            else
            {
                buttons[i].setTag(makeTag(i, digits[i]));
                NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup("") + i);
            }

            // Talkback Supported
            if (buttons[i].getClass() == com.melvivio.nfilter.NFilterButton.class)
            {
                ((com.melvivio.nfilter.NFilterButton) buttons[i]).setUseTalkbackViaSpeaker(useTalkback);
                ((com.melvivio.nfilter.NFilterButton) buttons[i]).setNoHeadsetDescription(noHeadsetDescription);
            }

            if (config.useTouchListener())
            {
                buttons[i].setOnTouchListener(new KeyTouchListener(this, digits));
            }
            else
            {
                buttons[i].setOnClickListener(new SelectClickListener(this, digits));
            }
            try
            {
                buttons[i].setImageResource(imageResourceID);
                if (backgroundResId > 0)
                {
                    buttons[i].setBackgroundResource(backgroundResId);
                }

                if (config.hasBackgroundOverride())
                {
                    buttons[i].setBackgroundResource(getResourceId(AttributeNames.xorDecode(""), ResourceType.ID));
                }
            }
            catch (Exception ex)
            {
                Log.i(LogTags.lookup(""), AttributeNames.xorDecode("") + ex);
                NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode("") + i); // 이미지 리소스를 찾지 못함.
            }
        }
    }

    /**
     * 사용자가 눌렀던 키패드 버튼의 입력 값을 Publish 하기 위한 배열에 값을 설정하는 메소드
     *
     * @param keypadButton ImageButton KeyValue를 가진 키패드 버튼 (Enter키는 제외)
     */
    private void handleKeyPress(View keypadButton, int[] digits)
    {
        backspaced = false;

        if (bufferMaxLength == entryCount) return;

        byte[] randomBytes = keyboardSession.getSlice(1, 10);
        int seed = randomBytes[0] & 0xff;
        int keySlot = randomBytes[1] & 0xff;
        int[] maskedDigits = keyboardSession.toDigits(seed);

        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode("") + this.shuffled);
        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode(""));
        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode(""));


        if (this.shuffled)
        {
            int keyIndex = indexOf(Integer.valueOf(getTagDigit(keypadButton)), digits);
            maskedDigits[keySlot] = keyIndex;

        }
        else
        {
            maskedDigits[keySlot] = Integer.valueOf(getTagDigit(keypadButton));
        }

        String tempString = "";
        for (int digit : maskedDigits)
        {
            tempString += digit + "";
        }
        String iv_tempString = "";
        for (int ii = 0; ii < entryCount; ii++)
        {
            iv_tempString += LogTags.lookup("");
        }
        if (this.shuffled)
        {
            byte[] iv_tempInt = NFilterUtils.getInstance().unwrapBytes((iv_tempString + getTagDigit(keypadButton)).getBytes());
            keyBytes[entryCount] = iv_tempInt[entryCount];
        }
        else
        {
            byte[] iv_tempInt = NFilterUtils.getInstance().unwrapBytes((iv_tempString + digits[ Integer.valueOf( getTagDigit( keypadButton ) ) ]).getBytes());
            keyBytes[entryCount] = iv_tempInt[entryCount];
        }

        this.entryParts[entryCount] = tempString;
        entryCount++;
        String tempEntry = "";
        for (int i = 0; i < entryCount; i++)
        {
            if (!this.entryParts[i].equals(null))
            {
                tempEntry += this.entryParts[i];
            }
            else
            {
                NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
            }
        }
        config.setLastInput(tempEntry.getBytes());

        notifyListeners(0);
    }

    private int indexOf(Integer pos, int[] randomKeys)
    {
        int index = -1;
        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode(""));
        for (int i = 0; i < randomKeys.length; i++)
        {
            if (pos == randomKeys[i])
            {
                index = i;
                break;
            }
        }
        NFilterLOG.log(LogTags.lookup(""), AttributeNames.xorDecode(""));
        return index;
    }

    @Override
    public void onStart()
    {
        for (int i = 0; i < this.buttons.length; i++)
        {
            if (buttons[i] == null)
                continue;
            buttons[i].setOnClickListener(null);
            buttons[i].setOnTouchListener(null);
        }
        if (backspaceButton != null)
            backspaceButton.setOnClickListener(null);
        if (actionButton != null)
            actionButton.setOnClickListener(null);
        if (enterButton != null)
            enterButton.setOnTouchListener(null);
        if (enterButton != null)
            enterButton.setOnLongClickListener(null);
        if (backspaceButton != null)
            backspaceButton.setOnClickListener(null);
        super.onStart();
    }

    @Override
    public void release()
    {
        // 입력 데이터 리셋
        if (entryParts != null)
        {
            for (int i = 0, len = entryParts.length; i < len; i++)
            {
                entryParts[i] = null;
            }
        }
        entryParts = null;

        if (keyBytes != null)
        {
            for (int i = 0, len = keyBytes.length; i < len; i++)
            {
                keyBytes[i] = 0; // keyBytes 리셋
            }
        }
        keyBytes = null;

        buttons = null;

        this.saltKey = null;
        super.release();
    }

    @Override
    public void deleteLastInput()
    {
        if ((entryCount - 1) == -1)
        {
            notifyListeners(0);
            return;
        }

        this.entryParts[entryCount - 1] = null;
        this.charBuffer[entryCount - 1] = '\u0000';
        this.keyBytes[entryCount - 1] = (byte) 0xff;
        if (entryCount > 0)
        {
            --entryCount;
        }
        if (config.getBackspaceCount() != 0)
        {
            this.backspaced = true;
        }
        // 키패드를 누른 후의 byte값.
        String tempEntry = "";
        for (int i = 0; i < entryCount; i++)
        {
            if (!this.entryParts[i].equals(null))
            {
                tempEntry += this.entryParts[i];
            }
            else
            {
                NFilterLOG.log(AttributeNames.xorDecode(""), LogTags.lookup(""));
            }
        }
        keyboardSession.setDefaultKey();
        config.setLastInput(tempEntry.getBytes());
        notifyListeners(0);
    }

    @Override
    public View findViewByName(String name)
    {
        if (!config.isCustomLayout())
        {
            return keypadLayout.findViewById(resources.getIdentifier(name, AttributeNames.xorDecode(""), resourcePackage));
        }
        return super.findViewByName(name);
    }

    @Override
    public void onRequest(KeypadLayout layout)
    {
        layoutKeypad(layout);
    }


    public KeypadPanel(Context context, String packageName, KeypadConfig config)
    {
        super(context, packageName, config);
        int inputBufferMaxLength = this.bufferMaxLength = config.getMaxLength();
        if (inputBufferMaxLength > 64)
        {
            inputBufferMaxLength = 64;
            this.bufferMaxLength = inputBufferMaxLength;
        }

        this.buttons = new ImageButton[buttonCount];
        this.entryParts = new String[inputBufferMaxLength];
        this.keyBytes = new byte[inputBufferMaxLength];
        this.charBuffer = new char[inputBufferMaxLength];

        this.sendHash = config.isSendHash();
        this.sendEncoded = config.isSendEncoded();
        this.shuffled = config.isShuffled();
        this.useTalkback = config.isUseTalkback();
        this.noHeadsetDescription = config.getNoHeadsetDescription();
        this.encryptPayload = config.isEncryptPayload();
    }

    public KeypadPanel(Context context, KeypadConfig config)
    {
        super(context, config);
        int inputBufferMaxLength = this.bufferMaxLength = config.getMaxLength();
        if (inputBufferMaxLength > 64)
        {
            inputBufferMaxLength = 64;
            this.bufferMaxLength = inputBufferMaxLength;
        }

        this.buttons = new ImageButton[buttonCount];
        this.entryParts = new String[inputBufferMaxLength];
        this.keyBytes = new byte[inputBufferMaxLength];
        this.charBuffer = new char[inputBufferMaxLength];

        this.sendHash = config.isSendHash();
        this.sendEncoded = config.isSendEncoded();
        this.shuffled = config.isShuffled();
        this.useTalkback = config.isUseTalkback();
        this.noHeadsetDescription = config.getNoHeadsetDescription();
        this.encryptPayload = config.isEncryptPayload();
    }

    @SuppressLint("NewApi")
    private void setupButtons()
    {
        if (!config.isCustomLayout())
        {
            this.enterButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(AttributeNames.xorDecode(""), LogTags.lookup(""), resourcePackage));
        }
        else
        {
            this.enterButton = (ImageButton) findViewByName(AttributeNames.xorDecode(""));
        }
        if (this.enterButton != null)
        {
            this.enterButton.setEnabled(true);
            this.enterButton.setBackground(resources.getDrawable(getResourceId(LogTags.lookup(""), ResourceType.ID)));
            if (NFilterUtils.getInstance().getLanguage(context).equals(AttributeNames.xorDecode("")))
            {
                this.enterButton.setContentDescription(LogTags.lookup(""));
            }
            else
            {
                this.enterButton.setContentDescription(AttributeNames.xorDecode(""));
            }

            // Sound Enabled.
            boolean isDisabled = config.isSoundDisabled();
            this.enterButton.setSoundEffectsEnabled(!isDisabled);


            int imgId = getResourceId(config.getImageNames()[0], ResourceType.ID);
            if (imgId > 0)
                this.enterButton.setImageResource(imgId);
            imgId = getResourceId(config.getImageNames()[1], ResourceType.ID);
            if (imgId > 0)
                this.enterButton.setBackgroundResource(imgId);

            LinearLayout.LayoutParams enterLayoutParams = (LinearLayout.LayoutParams) enterButton.getLayoutParams();
            enterLayoutParams.height = buttonHeight;
            enterButton.setLayoutParams(enterLayoutParams);

            enterButton.setOnClickListener(new KeypadPanelDeleteClickListener(this));
            enterButton.setOnLongClickListener(new KeypadPanelRepeatDeleteListener(this));
            enterButton.setOnTouchListener(new KeypadPanelStopRepeatListener(this));

            if (config.hasBackgroundOverride())
            {
                this.enterButton.setBackgroundResource(getResourceId(LogTags.lookup(""), ResourceType.ID));
            }
        }
        if (!config.isCustomLayout())
        {
            this.backspaceButton = (ImageButton) keypadLayout.findViewById(resources.getIdentifier(AttributeNames.xorDecode(""), LogTags.lookup(""), resourcePackage));
        }
        else
            this.backspaceButton = (ImageButton) findViewByName(AttributeNames.xorDecode(""));
        if (this.backspaceButton != null)
        {
            this.backspaceButton.setEnabled(true);
            this.backspaceButton.setBackground(resources.getDrawable(getResourceId(LogTags.lookup(""), ResourceType.ID)));
            if (NFilterUtils.getInstance().getLanguage(context).equals(AttributeNames.xorDecode("")))
            {
                this.backspaceButton.setContentDescription(LogTags.lookup(""));
            }
            else
                this.backspaceButton.setContentDescription(AttributeNames.xorDecode(""));

            // Sound Enabled.
            boolean isDisabled = config.isSoundDisabled();
            this.backspaceButton.setSoundEffectsEnabled(!isDisabled);

            // 크기(넓이 높이)
            LinearLayout.LayoutParams enterLayoutParams = (LinearLayout.LayoutParams) backspaceButton.getLayoutParams();
            enterLayoutParams.height = buttonHeight;
            backspaceButton.setLayoutParams(enterLayoutParams);

            int imgId = getResourceId(config.getButtonNames()[0], ResourceType.ID);
            if (imgId > 0)
                this.backspaceButton.setImageResource(imgId);
            imgId = getResourceId(config.getButtonNames()[1], ResourceType.ID);
            if (imgId > 0)
                this.backspaceButton.setBackgroundResource(imgId);
            backspaceButton.setOnClickListener(new ShuffleAndNotifyClickListener(this));

            if (config.hasBackgroundOverride())
                this.backspaceButton.setBackgroundResource(getResourceId(LogTags.lookup(""), ResourceType.ID));
        }
        if (!config.isCustomLayout())
        {
            this.actionButton = (Button) keypadLayout.findViewById(resources.getIdentifier(AttributeNames.xorDecode(""), LogTags.lookup(""), resourcePackage));
        }
        else
            this.actionButton = (Button) findViewByName(AttributeNames.xorDecode(""));
        if (this.actionButton != null)
        {
            this.actionButton.setBackground(resources.getDrawable(getResourceId(LogTags.lookup(""), ResourceType.ID)));
            if (NFilterUtils.getInstance().getLanguage(context).equals(AttributeNames.xorDecode("")))
            {
                this.actionButton.setContentDescription(LogTags.lookup(""));
            }
            else
                this.actionButton.setContentDescription(AttributeNames.xorDecode(""));

            LinearLayout.LayoutParams enterLayoutParams = (LinearLayout.LayoutParams) actionButton.getLayoutParams();
            enterLayoutParams.height = buttonHeight;
            actionButton.setLayoutParams(enterLayoutParams);

            // Sound Enabled.
            boolean isDisabled = config.isSoundDisabled();
            this.actionButton.setSoundEffectsEnabled(!isDisabled);

            if (!(config.getButtonNames()[0] == null))
            {
                if (!config.getButtonNames()[0].equals(""))
                    this.actionButton.setText(config.getButtonNames()[0]);
            }

            int imgId = getResourceId(config.getButtonNames()[1], ResourceType.ID);
            if (imgId > 0)
                this.actionButton.setBackgroundResource(imgId);
            actionButton.setOnClickListener(new ShuffleDigitsClickListener(this));

            if (config.hasBackgroundOverride())
                this.backspaceButton.setBackgroundResource(getResourceId(LogTags.lookup(""), ResourceType.ID));
        }
    }

    public static LinearLayout getKeypadLayout(KeypadPanel panel)
    {
        return panel.keypadLayout;
    }

    public static int getSelectedIndex(KeypadPanel panel)
    {
        return panel.selectedIndex;
    }

    public static int setSelectedIndex(KeypadPanel panel, int selectedIndex)
    {
        return panel.selectedIndex = selectedIndex;
    }

    public static String peekTagDigit(KeypadPanel panel, View view)
    {
        return panel.getTagDigit(view);
    }
    public static ImageButton getEnterButton(KeypadPanel panel)
    {
        return panel.enterButton;
    }
    public static int[] randomDigitsOf(KeypadPanel panel)
    {
        return panel.randomDigits();
    }

    public static void notifyListenersOf(KeypadPanel panel, long timeout)
    {
        panel.notifyListeners(timeout);
    }

    public static void handleKeyPressOf(KeypadPanel panel, View view, int[] digits)
    {
        panel.handleKeyPress(view, digits);
    }

    public static ImageButton getBackspaceButton(KeypadPanel panel)
    {
        return panel.backspaceButton;
    }

    public static void refreshOf(KeypadPanel panel, int[] digits, boolean clearInput)
    {
        panel.refresh(digits, clearInput);
    }
}
