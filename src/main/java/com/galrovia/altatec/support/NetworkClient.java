package com.galrovia.altatec.support;

import android.content.Context;
import android.net.Uri;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.galrovia.altatec.models.User;
import com.galrovia.altatec.models.v1.response.App;
import com.galrovia.jikbang4a.app.models.AppMainResponse;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.view.MainBannerViewPager;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Settings;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * The app's Volley client for the API host: one request queue for the app, and one method a
 * request. Answers are JSON, read with Gson into the listener's type; requests of a signed-in
 * user carry the user token.
 */
public class NetworkClient {

    private static NetworkClient instance;

    private final Context context;
    private final RequestQueue requestQueue;
    private final Gson gson = new Gson();

    private NetworkClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.requestQueue = Volley.newRequestQueue(this.context);
    }

    public static synchronized NetworkClient getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkClient(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * 앱 버전 확인. Blocks until the answer arrives, so it must not run on the main thread. A
     * failed request throws its VolleyError (ServerError for an error status).
     */
    public App checkAppVersionSync(String versionName) throws VolleyError, InterruptedException {
        RequestFuture<String> future = RequestFuture.newFuture();
        String url = url("/v1/app/android").appendQueryParameter("current", versionName).build().toString();
        AltatecRequest request = new AltatecRequest(Request.Method.GET, url, future);
        future.setRequest(request);
        requestQueue.add(request);
        try {
            return gson.fromJson(future.get(), App.class);
        } catch (ExecutionException e) {
            if (e.getCause() instanceof VolleyError) {
                throw (VolleyError) e.getCause();
            }
            throw new VolleyError(e.getCause());
        } catch (JsonSyntaxException e) {
            throw new ParseError(e);
        }
    }

    /**
     * 오피스텔 건물: buildings in the map bounds with their numbers of items that pass the filter
     * (the filter's query string, as Settings.ItemFilter.toQueryString gives it).
     */
    public void officetel(LatLngBounds bounds, String filterQuery,
                          Response.Listener<ArrayList<ItemsResponse.Officetel>> listener,
                          Response.ErrorListener errorListener) {
        String url = url("/v3/officetels")
                .appendQueryParameter("lat_south", Double.toString(bounds.southwest.latitude))
                .appendQueryParameter("lat_north", Double.toString(bounds.northeast.latitude))
                .appendQueryParameter("lng_west", Double.toString(bounds.southwest.longitude))
                .appendQueryParameter("lng_east", Double.toString(bounds.northeast.longitude))
                .build().toString();
        if (filterQuery != null && !filterQuery.isEmpty()) {
            url = url + "&" + filterQuery;
        }
        get(url, new TypeToken<ArrayList<ItemsResponse.Officetel>>() {
        }.getType(), listener, errorListener);
    }

    /**
     * 회원가입: a new account with the confirmed phone (cert and token of the SMS check).
     */
    public void register(String cert, String token, String email, String name, String password,
                         String confirm, Response.Listener<User> listener,
                         Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", cert);
        params.put("authtoken", token);
        params.put("email", email);
        params.put("user_name", name);
        params.put("password1", password);
        params.put("password2", confirm);
        post(url("/v1/account/register").build().toString(), params, User.class, listener, errorListener);
    }

    /**
     * 이메일로 가입: a new account with the e-mail only.
     */
    public void register(String email, Response.Listener<User> listener,
                         Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        post(url("/v1/account/register").build().toString(), params, User.class, listener, errorListener);
    }

    /**
     * 추가정보: phone (cert and token of the SMS check), name and password for the signed-in user.
     */
    public void addInfo(String cert, String token, String name, String password, String confirm,
                        Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", cert);
        params.put("authtoken", token);
        params.put("user_name", name);
        params.put("password1", password);
        params.put("password2", confirm);
        post(url("/v1/user/me").build().toString(), params, String.class, listener, errorListener);
    }

    /**
     * 이메일 확인: the account of an e-mail. An account without a password comes back signed in
     * (user_type 1 with its token); otherwise the password is still to be given.
     */
    public void signin(String email, Response.Listener<User> listener,
                       Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        post(url("/v1/account/login1").build().toString(), params, User.class, listener, errorListener);
    }

    /**
     * 비밀번호 찾기: sends the password reset mail.
     */
    public void searchpassword(String email, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        post(url("/v1/account/password").build().toString(), params, String.class, listener, errorListener);
    }

    /**
     * 인증문자 요청: the answer is the token to confirm the code with.
     */
    public void sendAuth(String phone, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        post(url("/v1/account/auth/sms").build().toString(), params, String.class, listener, errorListener);
    }

    /**
     * 인증번호 확인: the answer is the confirmed phone number.
     */
    public void confirmAuth(String code, String token, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("authtoken", token);
        post(url("/v1/account/auth/sms").build().toString(), params, String.class, listener, errorListener);
    }

    /**
     * 전화번호 변경: to the phone the code was sent to.
     */
    public void changePhoneNum(String code, String token, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("authtoken", token);
        post(url("/v1/user/me").build().toString(), params, String.class, listener, errorListener);
    }

    public void changeName(String name, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("user_name", name);
        post(url("/v1/user/me").build().toString(), params, String.class, listener, errorListener);
    }

    public void changePW(String password, String newPassword, String confirm,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, String> params = new HashMap<>();
        params.put("old_password", password);
        params.put("password1", newPassword);
        params.put("password2", confirm);
        post(url("/v1/user/me").build().toString(), params, String.class, listener, errorListener);
    }

    /**
     * 메인: the user's zzims and notices for the main screen; lat and lng may be null.
     */
    public void appMain(Double lat, Double lng, String uuid, Response.Listener<AppMainResponse> listener,
                        Response.ErrorListener errorListener) {
        Uri.Builder builder = url("/v1/app/main").appendQueryParameter("uuid", uuid);
        if (lat != null && lng != null) {
            builder.appendQueryParameter("lat", lat.toString()).appendQueryParameter("lng", lng.toString());
        }
        get(builder.build().toString(), AppMainResponse.class, listener, errorListener);
    }

    public void mainBannerImage(String position, Response.Listener<List<MainBannerViewPager.BannerModel>> listener,
                                Response.ErrorListener errorListener) {
        get(url("/v1/app/banner").appendQueryParameter("location", position)
                        .appendQueryParameter("platform", "android").build().toString(),
                new TypeToken<List<MainBannerViewPager.BannerModel>>() {
                }.getType(), listener, errorListener);
    }

    /**
     * Banners of the app's closing dialog.
     */
    public void finishBannerImage(Response.Listener<List<MainBannerViewPager.BannerModel>> listener,
                                  Response.ErrorListener errorListener) {
        mainBannerImage("finish", listener, errorListener);
    }

    /**
     * The Handlebars template of that name, as text.
     */
    public void handlebars(String name, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        AltatecRequest request = new AltatecRequest(Request.Method.GET,
                url("/v1/app/templates").appendPath(name).build().toString(), listener, errorListener);
        requestQueue.add(request);
    }

    /**
     * 매물목록: the items of these ids, with their details.
     */
    public void items(int[] itemIds, Response.Listener<ItemsResponse> listener,
                      Response.ErrorListener errorListener) {
        items(itemIds, true, listener, errorListener);
    }

    public void items(int[] itemIds, boolean detail, Response.Listener<ItemsResponse> listener,
                      Response.ErrorListener errorListener) {
        StringBuilder ids = new StringBuilder();
        if (itemIds != null) {
            for (int id : itemIds) {
                ids.append(ids.length() > 0 ? "," : "").append(id);
            }
        }
        Uri.Builder builder = url("/v3/items").appendQueryParameter("detail", Boolean.toString(detail))
                .appendQueryParameter("item_ids", ids.toString());
        get(builder.build().toString(), ItemsResponse.class, listener, errorListener);
    }

    /**
     * 중개사무소 매물: a user's (agent's) items.
     */
    public void useritems(int userNo, Response.Listener<ItemsResponse.SimpleRegion> listener,
                          Response.ErrorListener errorListener) {
        get(url("/v1/users").appendPath(Integer.toString(userNo)).appendPath("items").build().toString(),
                ItemsResponse.SimpleRegion.class, listener, errorListener);
    }

    /**
     * A user's (agent's) items of an ad slot, within radius km of the slot's place.
     */
    public void userAditems(int userNo, int adId, float radius,
                            Response.Listener<ItemsResponse.SimpleRegion> listener,
                            Response.ErrorListener errorListener) {
        get(url("/v1/users").appendPath(Integer.toString(userNo)).appendPath("items")
                        .appendPath("ad").appendPath(Integer.toString(adId))
                        .appendQueryParameter("radius", Float.toString(radius)).build().toString(),
                ItemsResponse.SimpleRegion.class, listener, errorListener);
    }

    /**
     * 찜 목록 of the signed-in user.
     */
    public void zzimitems(Response.Listener<ItemsResponse.SimpleRegion> listener,
                          Response.ErrorListener errorListener) {
        get(url("/v1/users/me/items/zzim").build().toString(), ItemsResponse.SimpleRegion.class,
                listener, errorListener);
    }

    private Uri.Builder url(String path) {
        return Uri.parse(Constants.API_HOSTNAME + path).buildUpon();
    }

    private String userToken() {
        return new Settings(context).getUserToken();
    }

    private <T> void get(String url, Type type, Response.Listener<T> listener,
                         Response.ErrorListener errorListener) {
        AltatecRequest request = new AltatecRequest(Request.Method.GET, url,
                parsing(type, listener, errorListener), errorListener);
        request.withUserToken(userToken());
        requestQueue.add(request);
    }

    private <T> void post(String url, final Map<String, String> params, Type type,
                          Response.Listener<T> listener, Response.ErrorListener errorListener) {
        AltatecRequest request = new AltatecRequest(Request.Method.POST, url,
                parsing(type, listener, errorListener), errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> given = new HashMap<>();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getValue() != null) given.put(e.getKey(), e.getValue());
                }
                return given;
            }
        };
        request.withUserToken(userToken());
        requestQueue.add(request);
    }

    /**
     * Reads the body into the listener's type. A String listener gets the body as it is; a body
     * that is not the expected JSON goes to the error listener as a ParseError.
     */
    @SuppressWarnings("unchecked")
    private <T> Response.Listener<String> parsing(final Type type, final Response.Listener<T> listener,
                                                  final Response.ErrorListener errorListener) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                if (type == String.class) {
                    listener.onResponse((T) body);
                    return;
                }
                T value;
                try {
                    value = gson.fromJson(body, type);
                } catch (JsonSyntaxException e) {
                    errorListener.onErrorResponse(new ParseError(e));
                    return;
                }
                listener.onResponse(value);
            }
        };
    }
}
