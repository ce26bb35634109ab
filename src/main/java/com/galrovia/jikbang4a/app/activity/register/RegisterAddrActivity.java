/*
 * Lets the user enter a room's address on a bundled HTML page shown in a web view, and turns the
 * page's navigation requests into app screens. onCreate settles the room id, taken from the intent
 * or newly generated. For one room type with no incoming id, it also registers that type with the
 * server in the background. It then wires a web client that intercepts three app-scheme URLs and a
 * chrome client that shows JavaScript alerts as app dialogs, and loads the page with its
 * placeholders filled. Choices made in other screens come back through onActivityResult and are
 * passed into the page's setAddress or setDanji functions.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.os.AsyncTaskCompat;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.app.ui.apt.activities.APTRegisterRoomActivity;
import com.galrovia.jikbang4a.app.view.ZBWebView;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.WebViewSupport;
import com.galrovia.altatec.v2.api.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igaworks.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class RegisterAddrActivity extends BaseActivity {
    public static final String TAG = RegisterAddrActivity.class.getSimpleName();

    @BindView(R.id.web_view)
    ZBWebView webView;

    /**
     * Shared by every dialog this screen opens (JavaScript alerts, the apartment redirect prompt,
     * server error messages), so a new one can dismiss whatever is still showing.
     */
    private AlertDialog dialog;

    /**
     * Sent to the page, the server call and the next screens, so all of them refer to the same
     * room.
     */
    private String roomUuid = null;
    private String roomType = null;
    /**
     * Set only when a Danji comes back in onActivityResult; read when the page reports "done" so
     * its building_floor can go to the next screen.
     */
    ItemsResponse.Danji selectedDanji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_addr);
        ButterKnife.bind(this);


        // The intro screen is started on top of this one while setup below continues, so backing
        // out of the intro lands here.
        if (this.getIntent().getBooleanExtra("fromMain", false)) {
            startActivity(new Intent(RegisterAddrActivity.this, RegisterIntroActivity.class).putExtra("isFirst", true));
        }

        if(getIntent().getStringExtra("uuid") != null) {
            roomUuid = getIntent().getStringExtra("uuid");
        }
        if(getIntent().getStringExtra("type") != null) {
            roomType = getIntent().getStringExtra("type");
        }
        // A missing or empty id gets a new one: a random UUID's 36 characters minus its four
        // hyphens, leaving 32 hex digits.
        if (roomUuid == null || roomUuid.length() == 0) {
            roomUuid = UUID.randomUUID().toString().replaceAll("\\-", "").replaceAll(":", "").trim();
        }



        //uuid가 없고 직거래방을 새로 등록하는 경우 실행한다.
        if (getIntent().getStringExtra("uuid") == null && StringUtils.equals(roomType ,"직거래")) {
            // This branch only runs when the intent carried no uuid, so the room is new and its
            // type is registered with the server at once.
            roomUuid = UUID.randomUUID().toString().replaceAll("\\-", "").replaceAll(":", "").trim();
            startSafely();
        }

        toolbar.setTitle("방 주소 입력");
        toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_30x30_nor_black);
        toolbar.inflateMenu(R.menu.menu_register_room_step1);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Exact matches of three app-scheme URLs are handled natively and return true, so the
        // WebView never tries to load them; every other URL goes to the shared client.
        webView.setWebViewClient(new WebViewSupport.WebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result;
                if (StringUtils.equals("altatec://app/room/done", url)) { // 다음 버튼 클릭 '방 주소 입력'
                    AnalyticsManager.sendEvent(RegisterAddrActivity.this, "방내놓기-주소입력", "다음", "", 1L);
                    // The type and calling activity extras are passed along unchanged, so later
                    // steps see the same values this screen received.
                    Intent i = new Intent(RegisterAddrActivity.this, RegisterAddRoomImageActivity.class)
                            .putExtra("uuid", roomUuid)
                            .putExtra("type", getIntent().getStringExtra("type"))
                            .putExtra("activity", (ComponentName) getIntent().getParcelableExtra("activity"));
                    if (selectedDanji != null) {
                        i.putExtra("building_floor", selectedDanji.building_floor);
                    }
                    startActivity(i);
                    result = true;
                } else if(StringUtils.equals("altatec://app/room/direct", url)) { // 서비스 미 운영지역 '방 주소 입력'
                    startActivity(new Intent(RegisterAddrActivity.this, RegisterNoServiceActivity.class).putExtra("uuid", roomUuid).putExtra("type", getIntent().getStringExtra("type")).putExtra("activity", (ComponentName) getIntent().getParcelableExtra("activity")));
                    result = true;
                }else if(StringUtils.equals("altatec://app/room/redirect_apt", url)) { // 아파트 다이렉트 페이지 강제 모달
                    // btn_1 and btn_2 are the dialog's first and second buttons, given the labels
                    // in the array in that order.
                    View dialogView = Helper.createRegisterRoomDialogView(RegisterAddrActivity.this, "", getString(R.string.txt_addroom_redirect_apt), null, new String[]{"취소", "확인"});
                    View cancelBtn = dialogView.findViewById(R.id.btn_1);
                    View openBtn = dialogView.findViewById(R.id.btn_2);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    });
                    openBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            dialog = null;

                            Intent homeIntent = new Intent(RegisterAddrActivity.this, MainActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Builds a stack of main screen then apartment registration, so
                            // backing out of the apartment screen returns to the main screen; the
                            // flags let an existing main screen be reused instead of stacked
                            // again.
                            TaskStackBuilder.create(RegisterAddrActivity.this)
                                    .addNextIntent(homeIntent)
                                    .addNextIntent(new Intent(RegisterAddrActivity.this, APTRegisterRoomActivity.class))
                                    .startActivities();
                        }
                    });
                    dialog = new AlertDialog.Builder(RegisterAddrActivity.this).setView(dialogView).create();
                    dialog.show();

                    result = true;
                }else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
                return result;
            }
        });
        webView.setWebChromeClient(new WebViewSupport.WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                boolean handled = true;
                Logger.d(TAG, String.format("onJsAlert message=%s", message));
                result.cancel();

                if(dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = Helper.registerRoomStyleDialog(RegisterAddrActivity.this, message, null, null);
                if(dialog != null) {
                    dialog.show();
                } else {
                    // When the helper gives no dialog, returning false leaves the alert to the
                    // WebView's default handling.
                    handled = false;
                }
                return handled;
            }
        });

        loadRoomList();
    }

    @Override
    public void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        if(res == RESULT_OK && req == 1000) {
            Serializable item = data.getSerializableExtra("item");
            if(item instanceof ItemsResponse.Address) {
                ItemsResponse.Address address = (ItemsResponse.Address) item;
                webView.loadUrl("javascript:setAddress('" + js(address.local1) + "','" + js(address.local2) + "','" + js(address.local3) + "','" + js(address.address2) + "')");
            } else if(item instanceof ItemsResponse.Danji){
                selectedDanji = (ItemsResponse.Danji) item;
                webView.loadUrl("javascript:setDanji('" + js(selectedDanji.id) + "','" + js(selectedDanji.category) + "','" + js(selectedDanji.name) + "','" + js(selectedDanji.local1) + "','" + js(selectedDanji.local2) + "','" + js(selectedDanji.local3) + "','" + js(selectedDanji.address2) + "','" + js(selectedDanji.lat) + "','" + js(selectedDanji.lng) + "',undefined,'"+ js(selectedDanji.building_floor) +"')");
            }
        }
    }

    private static String js(Object value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\u0025");
    }

    /**
     * Posts the user token, room id and room type in a background task. Success does nothing. A
     * failure with no response, or any 5xx status (e.g. 503/100 = 5), shows a retry toast. Any
     * other status, e.g. 409/100 = 4, shows the server's message in a dialog that closes this
     * screen.
     */
    private void startSafely() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    ApiClient.getApiService(false).postDataType(settings.getUserToken(),
                            roomUuid,
                            roomType);
                } catch (RetrofitError e) {
                    Logger.e(TAG, e.getMessage(), e);
                    if(e != null && e.getResponse() != null) {
                        Logger.d(TAG, "status code = " +e.getResponse().getStatus());
                        if(e.getResponse().getStatus()/100 == 5) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RegisterAddrActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    // The error body is tried as a JSON object of string fields;
                                    // if it does not parse, res stays null and the raw body text
                                    // becomes the dialog message.
                                    Type type = new TypeToken<Map<String, String>>(){}.getType();
                                    String body = e.getBody() == null ? "" : e.getBody().toString().trim();
                                    Map<String, String> res = null;
                                    try {
                                        res = new Gson().fromJson(body, type);
                                    } catch (JsonSyntaxException notJson) {
                                        // res stays null, so the body text is shown.
                                    }

                                    dialog = Helper.registerRoomStyleDialog(RegisterAddrActivity.this, res != null ? res.get("message") : body, res != null ? res.get("subMessage") : null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    });
                                    // Cancelling the dialog also finishes the screen, matching its
                                    // button.
                                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialog) {
                                            finish();
                                        }
                                    });
                                    if(dialog != null) {
                                        dialog.show();
                                    }
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterAddrActivity.this, "현재 요청하신 작업을 완료 할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }

                return null;
            }
        }.execute(null, null, null);
    }

    /**
     * executeParallel runs this on the thread pool, so loading the page does not queue behind
     * startSafely's task on the serial executor.
     */
    private void loadRoomList() {
        AsyncTaskCompat.executeParallel(new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    InputStream is = null;
                    try {
                        is = getAssets().open("room1.html");
                        String html = IOUtils.toString(is, Charset.forName("UTF-8"));
                        html = StringUtils.replace(html, "\"./", "\"file:///android_asset/");
                        // About half of the loads replace one placeholder token with the other;
                        // the rest keep the page's own token.
                        if(Math.random() >= 0.5) {
                            Logger.d(TAG, "map api 1");
                            html = html.replaceAll("MAP_API_KEY_PLACEHOLDER_1", "MAP_API_KEY_PLACEHOLDER_2");
                        } else {
                            Logger.d(TAG, "map api 2");
                        }
                        html = StringUtils.replace(html, "{{uuid}}", roomUuid);
                        Logger.d(TAG, roomUuid);
                        html = StringUtils.replace(html, "{{token}}", settings.getUserToken());
                        // StringUtils.replace returns the text unchanged when the replacement is
                        // null, so a missing type extra or token leaves its placeholder in the
                        // page.
                        html = StringUtils.replace(html, "{{type}}", getIntent().getStringExtra("type"));
                        Logger.d(TAG, getIntent().getStringExtra("type"));
                        html = StringUtils.replace(html , "{{api_host}}" , Constants.API_HOSTNAME);
                        Logger.d(TAG, getIntent().getStringExtra("type"));

                        final String finalHtml = html;
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // The WebView may only be touched on the UI thread; the base URL
                                // sets the origin the page runs under.
                                webView.loadDataWithBaseURL(Constants.WWW_HOSTNAME, finalHtml, "text/html", "utf-8", null);
                            }
                        });

                    } catch(Exception e) {
                        Logger.e(TAG, e.getMessage(), e);
                    }finally {
                        // closeQuietly accepts the null stream left when open itself fails.
                        IOUtils.closeQuietly(is);
                    }

                    return null;
                }
            }
        );
    }
}
