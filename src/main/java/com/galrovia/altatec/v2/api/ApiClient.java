/*
 * Builds Retrofit 1 REST adapters for several hosts and declares the endpoint interfaces they turn
 * into proxies. Each factory sets a host, full request and response logging, a JSON or plain-text
 * converter and an OkHttp client from Helper, then creates one interface. ApiService is rebuilt on
 * every call, while the other services are built on first use and then cached in static fields. In
 * the interfaces, methods that return a value run synchronously and throw RetrofitError, and void
 * methods with a trailing Callback run asynchronously and report through success or failure. A
 * shared no-op callback and a converter that returns raw body text complete the toolkit.
 */
package com.galrovia.altatec.v2.api;

import com.galrovia.jikbang4a.app.models.APTDataResult;
import com.galrovia.jikbang4a.app.models.AddrData;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.DanjiResult3;
import com.galrovia.jikbang4a.app.models.ImageFile;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.RegisteredEmail;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.support.Constants;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.altatec.models.ItemResult;
import com.galrovia.altatec.models.NewsItem;
import com.galrovia.altatec.models.Report;
import com.galrovia.altatec.models.ReviewSettings;
import com.galrovia.altatec.models.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.altatec.apigateway.model.AptAvgMarker;
import com.altatec.apigateway.model.AptMarker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class ApiClient {
    /**
     * Log tag used by CALLBACK_EMPTY, which resolves to "ApiClient".
     */
    private static final String TAG = ApiClient.class.getSimpleName();

    /**
     * Holds only the most recent ApiService proxy, because getApiService and getNewsApiService
     * both overwrite it on every call and never read it back.
     */
    private static ApiService apiService;
    /**
     * Set on the first call to its factory and returned unchanged after that, so it lives for the
     * rest of the process.
     */
    private static WWWService wwwService;
    private static WWW2Service www2Service;
    private static MicroService microService;
    /**
     * Cached like the other services, and it always points at FormService.HOST.
     */
    private static FormService formService;
    private static LambdaService lambdaService;
    private static ApisService apisService;

    /**
     * Builds a fresh adapter each time, so the flag applies only to the proxy returned by this
     * call. Passing true maps JSON onto the declared model types. Passing false hands back each
     * response body as a String through StringConverter, whatever return type the method declares.
     */
    public static ApiService getApiService(boolean doEnableGson) {
        Logger.d("ApiService", "Host: " + Constants.API_HOSTNAME);

        // Level FULL writes headers and bodies of every call to the Android log under the tag
        // "retrofit".
        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setEndpoint(Constants.API_HOSTNAME)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("retrofit"));

        if (doEnableGson) {
            GsonBuilder builder = new GsonBuilder();
            // Server dates arrive as epoch milliseconds, so the JSON number 1000 becomes a Date
            // one second after 1970-01-01 UTC. A value that is not a JSON primitive, or a string
            // that cannot be read as a long, makes Gson throw while parsing and the call fails.
            builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
                    return new Date(json.getAsJsonPrimitive().getAsLong());
                }
            });
            final Gson gson = builder.create();
            restBuilder.setConverter(new GsonConverter(gson));
        } else {
            // Affects responses only. Multipart and form bodies are built as TypedOutput by
            // Retrofit and never pass through toBody.
            restBuilder.setConverter(new StringConverter());
        }

        // The client must be set before build(), because the adapter takes its settings from the
        // builder at that moment.
        restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

        RestAdapter restAdapter = restBuilder.build();
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        // Callers holding an earlier proxy keep using it, since replacing the field does not
        // affect proxies already handed out.
        apiService = restAdapter.create(ApiService.class);

        return apiService;
    }

    /**
     * Uses the same host, converter choice and interface as getApiService and assigns the same
     * static field, so the two methods return equivalent proxies.
     */
    public static ApiService getNewsApiService(boolean doEnableGson) {
        Logger.d("ApiService", "Host: " + Constants.API_HOSTNAME);

        RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                .setEndpoint(Constants.API_HOSTNAME)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setLog(new AndroidLog("retrofit"));

        if (doEnableGson) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
                    return new Date(json.getAsJsonPrimitive().getAsLong());
                }
            });
            final Gson gson = builder.create();
            restBuilder.setConverter(new GsonConverter(gson));
        } else {
            restBuilder.setConverter(new StringConverter());
        }

        restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

        RestAdapter restAdapter = restBuilder.build();
        restAdapter.setLogLevel(RestAdapter.LogLevel.FULL);
        apiService = restAdapter.create(ApiService.class);

        return apiService;
    }

    /**
     * Built lazily on first call. The plain Gson has no Date adapter, so any Date field falls back
     * to Gson's default date handling rather than epoch milliseconds.
     */
    public static WWWService getWWWService() {
        // Runs on every call, including those that only return the cached instance.
        Logger.d("WWWService", "Host: " + Constants.URI_HOSTNAME);

        if(wwwService == null) {
            RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                    .setEndpoint(Constants.URI_HOSTNAME)
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setConverter(new GsonConverter(new Gson()));

            restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

            RestAdapter restAdapter = restBuilder.build();
            wwwService = restAdapter.create(WWWService.class);
        }

        return wwwService;
    }
    /**
     * Same setup as getWWWService but on WWW_HOSTNAME. It exposes only the synchronous Google
     * sign-in call, which WWWService also declares against its own host.
     */
    public static WWW2Service getWWW2Service() {
        Logger.d("www2Service", "Host: " + Constants.WWW_HOSTNAME);

        if(www2Service == null) {
            RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                    .setEndpoint(Constants.WWW_HOSTNAME)
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setConverter(new GsonConverter(new Gson()));

            restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

            RestAdapter restAdapter = restBuilder.build();
            www2Service = restAdapter.create(WWW2Service.class);
        }

        return www2Service;
    }

    /**
     * Always targets FormService.HOST and uses plain Gson, with the callback bodies delivered as
     * String.
     */
    public static FormService getFormService() {
        if(formService == null) {
            // Uses the same lock object as getMicroService, getLambdaService and getApisService,
            // so only one of these builders runs at a time.
            synchronized (MicroService.class) {
                RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                        .setEndpoint(FormService.HOST)
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .setLog(new AndroidLog("retrofit"))
                        .setConverter(new GsonConverter(new Gson()));

                restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

                RestAdapter restAdapter = restBuilder.build();
                formService = restAdapter.create(FormService.class);
            }
        }

        return formService;
    }

    /**
     * HOST is used only when the proxy is first built. Later calls return the cached proxy even if
     * they pass a different HOST, and the log line still prints the argument.
     */
    public static MicroService getMicroService(final String HOST) {
        Logger.d("MicroService", "Host: " + HOST);

        if(microService == null) {
            synchronized (MicroService.class) {
                RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                        .setEndpoint(HOST)
                        .setLogLevel(RestAdapter.LogLevel.FULL)
                        .setConverter(new GsonConverter(new Gson()));

                restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

                RestAdapter restAdapter = restBuilder.build();
                microService = restAdapter.create(MicroService.class);
            }
        }

        return microService;
    }

    /**
     * Targets TREVI_HOSTNAME and uses the epoch-millisecond Date adapter, unlike the plain-Gson
     * services above.
     */
    public static LambdaService getLambdaService() {
        if(lambdaService == null) {
            synchronized (MicroService.class) {
                RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                        .setEndpoint(Constants.TREVI_HOSTNAME)
                        .setLogLevel(RestAdapter.LogLevel.FULL);

                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
                        return new Date(json.getAsJsonPrimitive().getAsLong());
                    }
                });
                final Gson gson = builder.create();
                restBuilder.setConverter(new GsonConverter(gson));

                restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

                RestAdapter restAdapter = restBuilder.build();
                lambdaService = restAdapter.create(LambdaService.class);
            }
        }

        return lambdaService;
    }

    /**
     * Same construction as getLambdaService but on APIS_HOSTNAME, so AgentProfile and
     * APTDataResult dates are read as epoch milliseconds.
     */
    public static ApisService getApisService() {
        if(apisService == null) {
            synchronized (MicroService.class) {
                RestAdapter.Builder restBuilder = new RestAdapter.Builder()
                        .setEndpoint(Constants.APIS_HOSTNAME)
                        .setLogLevel(RestAdapter.LogLevel.FULL);

                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                    @Override
                    public Date deserialize(final JsonElement json, final Type type, final JsonDeserializationContext context) throws JsonParseException {
                        return new Date(json.getAsJsonPrimitive().getAsLong());
                    }
                });
                final Gson gson = builder.create();
                restBuilder.setConverter(new GsonConverter(gson));

                restBuilder.setClient(new OkClient(Helper.getOkHttpClient()));

                RestAdapter restAdapter = restBuilder.build();
                apisService = restAdapter.create(ApisService.class);
            }
        }

        return apisService;
    }

    /**
     * This host takes the token, device and OS values in "AltatecUserToken", "AltatecDeviceId" and
     * "AltatecOsType" headers. ApiService spells its token header "Altatec-UserToken"; keep each
     * interface's spelling.
     */
    public interface ApisService {

        /**
         * Asynchronous lookup of one agent profile; the header arguments come in OS, device, token
         * order.
         */
        @GET("/property/agents/{userNo}/v1")
        void agentDetail(@Path("userNo") Integer userNo,
                         @Header("AltatecOsType") String osType,
                         @Header("AltatecDeviceId") String deviceId,
                         @Header("AltatecUserToken") String userToken,
                         Callback<AgentProfile> cb);

        @GET("/property/agents/{userNo}/v1")
        void agentDetail(@Path("userNo") Integer userNo,
                         @Header("AltatecOsType") String osType,
                         @Header("AltatecDeviceId") String deviceId,
                         @Header("AltatecUserToken") String userToken,
                         @Query("agentNo") Integer agentNo,
                         Callback<AgentProfile> cb);

        /**
         * Header arguments here come in token, device, OS order, the reverse of agentDetail, so
         * arguments must follow each signature. The box bounds go out as n, w, e and s, and
         * searchText as q.
         */
        @GET("/property/apartments/location/v1")
        void onPullAPTDanji(@Header("AltatecUserToken") String AltatecUserToken,
                @Header("AltatecDeviceId") String AltatecDeviceId,
                @Header("AltatecOsType") String AltatecOsType,
                @Query("markerSize") String markerSize,
                @Query("markerType") String markerType,
                @Query("n") String topLatitude,
                @Query("w") String leftLongitude,
                @Query("e") String rightLongitude,
                @Query("s") String bottomLatitude,
                @Query("q") String searchText,
                Callback<APTDataResult> response);
    }

    /**
     * Proxy bound to whichever host the first getMicroService call supplied. The string fields are
     * interface constants, implicitly public static final.
     */
    public interface MicroService {
        String S3_HOST = "https://s3-ap-northeast-1.amazonaws.com";
        String S_ZIGBNAG_COM = "/static.example";
        String ZIGBNAG = "/altatec";

        @GET("/app/review/settings.json")
        ReviewSettings getReviewSettings();

    /**
     * Arguments are south, north, west, east, and each double is written into the query with its
     * toString form.
     */
    @GET("/location/apartments")
    void getLocal3Data(@Query("s") final double south,  @Query("n") final double north,
                       @Query("w") final double west,   @Query("e") final double east,
                       final Callback<DanjiResult3[]> callback);
    }


    /**
     * The four calls take the same w, e, n, s box as strings. The local1, local2 and local3 paths
     * return averaged markers, and the plain location path returns AptMarker and also takes a q
     * term.
     */
    public interface LambdaService {

        @GET("/apartments/location/local1")
        void apartmentsLocationLocal1Get(@Query("w") String leftLongitude, @Query("e") String rightLongitude, @Query("n") String topLatitude, @Query("s") String bottomLatitude, Callback<AptAvgMarker> responseCallback) throws RetrofitError;

        @GET("/apartments/location/local2")
        void apartmentsLocationLocal2Get(@Query("w") String leftLongitude, @Query("e") String rightLongitude, @Query("n") String topLatitude, @Query("s") String bottomLatitude, Callback<AptAvgMarker> responseCallback) throws RetrofitError;

        @GET("/apartments/location/local3")
        void apartmentsLocationLocal3Get(@Query("w") String leftLongitude, @Query("e") String rightLongitude, @Query("n") String topLatitude, @Query("s") String bottomLatitude, Callback<AptAvgMarker> responseCallback) throws RetrofitError;

        @GET("/apartments/location")
        void apartmentsLocationGet(@Query("w") String leftLongitude, @Query("e") String rightLongitude, @Query("n") String topLatitude, @Query("s") String bottomLatitude, @Query("q") String q, Callback<AptMarker> responseCallback) throws RetrofitError;
    }

    public interface WWWService {
        /**
         * The body is discarded and Callback<Void> only signals success or failure. Both ints are
         * always sent.
         */
        @GET("/api/addInqLog")
        void addInqLog(@Query("item_id") final int itemId,
                       @Query("phone") final String phone,
                       @Query("inq_type") final int inqType,
                       Callback<Void> cb);

        @GET("/api/getUserByToken")
        User getUserByToken(@Query("user_token") String userToken) throws RetrofitError;

        @GET("/api/google/oauth/sign")
        String getUserTokenByGoogleAccessToken(@Query("email") String email,
                                               @Query("user_id") String gid,
                                               @Query("name") String name,
                                               @Query("id_token") String accessToken) throws RetrofitError;

        @GET("/api/google/oauth/sign")
        void getUserTokenByGoogleAccessToken(@Query("email") String email,
                                               @Query("user_id") String gid,
                                               @Query("name") String name,
                                               @Query("id_token") String accessToken, Callback<String> cb) throws RetrofitError;

        @GET("/api/img_delprocess")
        Void img_delprocess(@Query("temp_item_id") int itemId,
                            @Query("temp_position") int idx) throws RetrofitError;
    }

    public interface WWW2Service {
        /**
         * Sends the same request shape as WWWService's synchronous sign-in, but against
         * WWW_HOSTNAME.
         */
        @GET("/api/google/oauth/sign")
        String getUserTokenByGoogleAccessToken(@Query("email") String email,
                                               @Query("user_id") String gid,
                                               @Query("name") String name,
                                               @Query("id_token") String accessToken) throws RetrofitError;
    }

    /**
     * Authenticated calls here send the token in the hyphenated "Altatec-UserToken" header. How
     * responses are decoded depends on the doEnableGson flag given to the factory that built the
     * proxy.
     */
    public interface ApiService {

        /**
         * 매물삭제
         */
        @DELETE("/v1/rooms/{room_id}")
        Void deleteRoomData(@Header("Altatec-UserToken") String userToken,
                            @Path("room_id") String roomId) throws RetrofitError;

        /**
         * This path is shared with postDataType and postImagePath. Each sends one different form
         * field, so the field name alone selects which attribute the POST carries.
         */
        @FormUrlEncoded
        @POST("/v1/rooms/{room_id}")
        ItemsResponse.RoomDetailResponse dropRoomData(@Header("Altatec-UserToken") String userToken,
                            @Path("room_id") String roomId,
                            @Field("status") String postJSONText) throws RetrofitError;

        /**
         * 내 매물 읽음
         */
        @GET("/v1/users/me/items/read")
        ItemsResponse.SimpleRegion getReadItemList(@Header("Altatec-UserToken") String userToken,
                                     @Query("uuid") String uuid,
                                     @Query("detail") boolean isDetail) throws RetrofitError;

        /**
         * 매물상세
         */
        @GET("/v1/rooms/{room_id}")
        ItemsResponse.RoomDetailResponse getDetailData(@Path("room_id") String roomId) throws RetrofitError;

        /**
         * 회원목록받기
         */
        @GET("/v1/json/agents")
        List<ItemsResponse.UserResponse> getAgentList(@Query("location") String location,
                                        @Query("room_id") String roomID
        ) throws RetrofitError;

        /**
         * 회원목록받기
         */
        @GET("/v1/json/agents")
        List<ItemsResponse.UserResponse> getAgentList(@Query("location") String location
        ) throws RetrofitError;

        /**
         * 주소정보받기
         */
        @GET("/v1/json/address/app")
        AddrData[] getAddrData() throws RetrofitError;

        /**
         * 주소검색
         */
        @GET("/v1/area/search")
        ItemsResponse.AddrResponse getRegisterAddrData(@Query("q") String searchWord) throws RetrofitError;

        /**
         * 주소검색
         */
        @GET("/v1/area/search")
        ItemsResponse.AddrResponse getRegisterAddrData(@Query("q") String searchWord,
                                         @Query("location") String location
        ) throws RetrofitError;

        /**
         * 주소검색
         */
        @GET("/v1/area/search")
        void getRegisterAddrData(@Query("q") String searchWord,
                                 @Query("location") String location,
                                 @Query("is_apt") Boolean isApt,
                                 @Query("limit") Boolean aLimit,
                                 @Query("is_searchable") Boolean isSearchable,
                                 Callback<ItemsResponse.AddrResponse> Callback) throws RetrofitError;

        /**
         * 매물목록
         */
        @GET("/v1/items?detail=true")
        void items(@Header("Altatec-UserToken") String userToken,
                   @Query("item_ids") int[] itemIds,
                   Callback<ItemsResponse> Callback);


        /**
         * 매물목록받기
         */
        @GET("/v1/rooms")
        List<ItemsResponse.RoomResponse> getRoomList(@Header("Altatec-UserToken") String userToken) throws RetrofitError;

        /**
         * Shares the POST path with dropRoomData, but sends the value as the "type" field and
         * returns the body as a String.
         */
        @FormUrlEncoded
        @POST("/v1/rooms/{room_id}")
        String postDataType(@Header("Altatec-UserToken") String userToken,
                            @Path("room_id") String roomId,
                            @Field("type") String postJSONText) throws RetrofitError;

        /**
         * Sends the image list text in the "images" form field to the same room path.
         */
        @FormUrlEncoded
        @POST("/v1/rooms/{room_id}")
        String postImagePath(@Header("Altatec-UserToken") String userToken,
                             @Path("room_id") String roomId,
                             @Field("images") String postJSONText) throws RetrofitError;

        /**
         * 인증문자요청
         */
        @FormUrlEncoded
        @POST("/v1/account/sms")
        String getSMSAuthToken(@Field("phone") String phone) throws RetrofitError;

        /**
         * POST	/v1/account/auth/email	e메일요청
         */
        @FormUrlEncoded
        @POST("/v1/account/auth/email")
        ArrayList<RegisteredEmail> getEmailsByPhone(@Field("authtoken") String authtoken,
                                                          @Field("code") String code
        ) throws RetrofitError;


        /**
         * The metadata rides in the query string, and only the file goes into the multipart body
         * as the record_file part.
         */
        @Multipart
        @POST("/v1/report/record")
        Void record(@Query("phone") String phone,
                    @Query("phone_to") String phoneTo,
                    @Query("item_id") Integer itemId,
                    @Query("record_date") String dateRecord,
                    @Query("record_type") String type,
                    @Part("record_file") ProgressTypedFile thumbnail) throws RetrofitError;


        /**
         * A null Integer filter is left out of the URL. The two booleans are always sent, as
         * "true" or "false".
         */
        @GET("/v1/search/getItemByRect")
        ItemResult getItemByRect(@Query("lat_south") double latitudeBottomLeft,
                                 @Query("lat_north") double latitudeTopRight,
                                 @Query("lng_west") double longitudeBottomLeft,
                                 @Query("lng_east") double longitudeTopRight,
                                 @Query("level") int zoomLevel,
                                 @Query("deposit_s") Integer depositStart,
                                 @Query("deposit_e") Integer depositEnd,
                                 @Query("rent_s") Integer rentStart,
                                 @Query("rent_e") Integer rentEnd,
                                 @Query("room_types") String room_types,
                                 @Query("room_gubuns") String room_gubuns,
                                 @Query("order_num") Integer order_num,
                                 @Query("user_token") String user_token,
                                 @Query("items") boolean itemsIsTrue,
                                 @Query("ad") boolean adIsTrue) throws RetrofitError;

        /**
         * Asynchronous v2 box search. The room filter here is a single "room" parameter rather
         * than room_types.
         */
        @GET("/v2/items")
        void  getItemByRect2(
                @Query("lat_south") double latitudeBottomLeft,
                @Query("lat_north") double latitudeTopRight,
                @Query("lng_west") double longitudeBottomLeft,
                @Query("lng_east") double longitudeTopRight,
                @Query("deposit_s") Integer depositStart,
                @Query("deposit_e") Integer depositEnd,
                @Query("rent_s") Integer rentStart,
                @Query("rent_e") Integer rentEnd,
                @Query("room") String room,
                @Query("room_gubuns") String room_gubuns,
                Callback<SectionListItemResponse> Callback);

        /**
         * Region search by local1, local2 and local3. Null filter values are omitted, and detail
         * is always sent.
         */
        @GET("/v1/items2")
        void getItems(@Header("Altatec-UserToken") String userToken,
                      @Query("local1") String local1,
                      @Query("local2") String local2,
                      @Query("local3") String local3,
                      @Query("deposit_s") Integer depositStart,
                      @Query("deposit_e") Integer depositEnd,
                      @Query("rent_s") Integer rentStart,
                      @Query("rent_e") Integer rentEnd,
                      @Query("room_types") String room_types,
                      @Query("room_gubuns") String room_gubuns,
                      @Query("detail") boolean isDetailTrue,
                      Callback<ItemsResponse.SimpleRegion> Callback);

        /**
         * The int argument named item_id fills the {ad_id} path segment. Results come from within
         * radius of that ad, filtered like the box searches.
         */
        @GET("/v2/items/ad/{ad_id}")
        void aditems2(@Path("ad_id") int item_id,
                  @Query("radius") float radius,
                  @Query("deposit_s") Integer depositStart,
                  @Query("deposit_e") Integer depositEnd,
                  @Query("rent_s") Integer rentStart,
                  @Query("rent_e") Integer rentEnd,
                  @Query("room") String room,
                  @Query("room_gubuns") String room_gubuns,
                  Callback<SectionListItemResponse> Callback);

        /**
         * Same parameters and result type as getItemByRect2, under the officetel path.
         */
        @GET("/v2/officetels/items")
        void officetelitems2(
                @Query("lat_south") double latitudeBottomLeft,
                @Query("lat_north") double latitudeTopRight,
                @Query("lng_west") double longitudeBottomLeft,
                @Query("lng_east") double longitudeTopRight,
                @Query("deposit_s") Integer depositStart,
                @Query("deposit_e") Integer depositEnd,
                @Query("rent_s") Integer rentStart,
                @Query("rent_e") Integer rentEnd,
                @Query("room") String room,
                @Query("room_gubuns") String room_gubuns,
                Callback<SectionListItemResponse> Callback);

        /**
         * The int argument fills the {building_id} path segment.
         */
        @GET("/v2/officetels/{building_id}")
        void officetels2(@Path("building_id") int item_id,
                      @Query("deposit_s") Integer depositStart,
                      @Query("deposit_e") Integer depositEnd,
                      @Query("rent_s") Integer rentStart,
                      @Query("rent_e") Integer rentEnd,
                      @Query("room") String room,
                      @Query("room_gubuns") String room_gubuns,
                      Callback<SectionListItemResponse> Callback);

        /**
         * Synchronous. Without a callback it blocks the caller, and on failure it throws
         * RetrofitError.
         */
        @GET("/v1/report/count")
        Report reportCounts(@Header("Altatec-UserToken") String user_token);

        /**
         * Callback<Response> receives the raw HTTP response without conversion, which lets
         * CALLBACK_EMPTY serve as a fire-and-forget handler for these pattern posts.
         */
        @FormUrlEncoded
        @POST("/v2/pattern/agent")
        void patternAgent(
            @Field("uuid") String uuid,
            @Field("danji_id") String danji_id,
            @Field("agent_id") String agent_id,
            Callback<Response> Callback);

        /**
         * Same raw-response pattern; it records a value against a danji for the given uuid.
         */
        @FormUrlEncoded
        @POST("/v2/pattern/danji")
        void patternDanji(
            @Field("uuid") String uuid,
            @Field("danji_id") String danji_id,
            @Field("value") String value,
            Callback<Response> Callback);

        /**
         * The widest pattern post: it sends uuid, danji, agent, item and value together.
         */
        @FormUrlEncoded
        @POST("/v2/pattern/inquiry")
        void patternInquiry(
            @Field("uuid") String uuid,
            @Field("danji_id") String danji_id,
            @Field("agent_id") String agent_id,
            @Field("item_no") String item_no,
            @Field("value") String value,
            Callback<Response> Callback);

        /**
         * Records an item view for the uuid, with a raw Response callback.
         */
        @FormUrlEncoded
        @POST("/v2/pattern/item")
        void patternItem(
            @Field("uuid") String uuid,
            @Field("item_no") String item_no,
            Callback<Response> Callback);

        /**
         * Records a review item for the uuid.
         */
        @FormUrlEncoded
        @POST("/v2/pattern/review")
        void patternReview(
            @Field("uuid") String uuid,
            @Field("review_item_id") String review_item_id,
            Callback<Response> Callback);

        /**
         * POST	/v2/contactus
         */
        @POST("/v2/contactus")
        void report(@Header("User-Agent") String user_agent,
                    @Query("email") String view_type,
                    @Query("phone") String phone,
                    @Query("title") String title,
                    @Query("content") String content,
                    @Query("name") String name,
                    @Body MultipartTypedOutput attachment,
                    Callback<String> Callback) throws RetrofitError;

        /**
         * 매물문의  POST /v2/inquiry
         */
        @FormUrlEncoded
        @POST("/v2/inquiry")
        void inquiry(@Field("item_id") int item_id,
                     @Field("phone") String phone,
                     @Field("type") String type,
                     @Field("comment") String comment,
                     Callback<String> Callback);

        /**
         * Shares the Java name report with the contactus call above and is told apart only by its
         * parameter list. It is a synchronous GET that returns the body as a String.
         */
        @GET("/v1/item/{item_id}/report")
        String report(@Path("item_id") int item_id,
                      @Query("like") boolean isGoodCase,
                      @Query("option1") String selectedButton,
                      @Query("option2") String message,
                      @Query("package") String packageName,
                      @Query("version") String version,
                      @Query("token") String token,
                      @Query("phone") String phone,
                      @Query("uuid") String uuid
        ) throws RetrofitError;

        /**
         * Retrofit 1 writes these Date values with toString(), so they appear in the URL in Java's
         * default date text form, not as epoch milliseconds.
         */
        @GET("/v1/report/count")
        Report reportCounts(@Header("Altatec-UserToken") String userToken,
                            @Query("start_date") Date start_date,
                            @Query("end_date") Date end_date);

        /**
         * POST	/v1/item/visit
         */
        @POST("/v1/item/visit")
        void requestReward(@Header("User-Agent") String user_agent,
                           @Query("item_id") int item_id,
                           @Query("type") String type,
                           @Query("phone") String phone,
                           @Query("name") String name,
                           @Query("date") String date,
                           @Query("hour") String hour,
                           @Query("minute") String minute,
                           @Body MultipartTypedOutput attachment,
                           Callback<String> Callback) throws RetrofitError;


        /**
         * 인증사용자 정보 가져오기  GET /v1/user/me
         */
        @GET("/v1/user/me")
        void getUserData(@Header("Altatec-UserToken") String userToken,
                         @Query("uuid") String uuid,
                         Callback<User> Callback);

        /**
         * 이메일 login
         */
        @FormUrlEncoded
        @POST("/v1/account/login2")
        User signin(@Field("email") String email,
                    @Field("password") String password) throws RetrofitError;
        /**
         * 이메일 login
         */
        @FormUrlEncoded

        @POST("/v1/account/login2")
        void signin(@Field("email") String email,
                    @Field("password") String password, Callback<User> cb) throws RetrofitError;

        /**
         * POST	/v1/items/:item_id/zzim	찜
         * @param item_id 아이템ID
         * @param status false/true
         */
        @FormUrlEncoded
        @POST("/v1/items/{item_id}/zzim")
        Response updateZzimState(@Header("Altatec-UserToken") String userToken,
            @Path("item_id") int item_id,
            @Field("status") String status
        ) throws RetrofitError;

        /**
         * POST	/v1/user/me/photos	프로필 사진 업로드
         */
        @Multipart
        @POST("/v1/user/me/photos")
        void uploadImage(@Header("Altatec-UserToken") String userToken, @Part("file") ImageFile imageFile, Callback<String> cb) throws RetrofitError;

        /**
         * GET	/v1/app/links?location=news_apt	아파트 뉴스
         */
        @GET("/v1/app/links?location=news_apt")
        void ZBNewsAPT(Callback<List<NewsItem>> cb);

        /**
         * GET	/v1/app/links?location=news	뉴스
         */
        @GET("/v1/app/links?location=news")
        void ZBNews(Callback<List<NewsItem>> cb);


        /**
         * A GET that copies a room and returns the new room's detail; the token header is
         * required.
         */
        @GET("/v1/rooms/copy/{room_id}")
        ItemsResponse.RoomDetailResponse copyRoom(@Header("Altatec-UserToken") String userToken,
                                                  @Path("room_id") String roomId) throws RetrofitError;
    }

    /**
     * Shared, stateless handler that only logs, so many calls can reuse one instance. The field is
     * public and non-final, so any code can reassign it.
     */
    public static Callback<Response> CALLBACK_EMPTY = new Callback<Response>() {

        @Override
        public void success(Response s, Response response) {
            Logger.d(TAG, "success");
        }

        @Override
        public void failure(RetrofitError error) {
            // The format string calls the error's toString(), so the log shows its message and not
            // a stack trace.
            Logger.d(TAG, String.format("failure: error=%s", error));
        }
    };

    /**
     * GET /formResponse?entry.172618213=TEXT&entry.1589702996=TEXT&entry.937613978=TEXT&entry.889996282=TEXT
     */
    public interface FormService {
        /**
         * Base address for FormService. Retrofit 1 joins it with the path "/formResponse".
         */
        String HOST = "https://docs.google.com/forms/d/FORM_ID_PLACEHOLDER/";

        /**
         * The four strings fill the entry query fields in order, each paired with the entry name
         * on its own annotation. A null argument leaves that entry out.
         */
        @GET("/formResponse")
        void postPushFailedData(@Query("entry.172618213") String _entry172618213,
            @Query("entry.1589702996") String _entry1589702996,
            @Query("entry.937613978") String _entry937613978,
            @Query("entry.889996282") String _entry889996282,
            Callback<String> Callback) throws RetrofitError;
    }

    // Reads the raw response body as plain text
    static class StringConverter implements Converter {
        /**
         * The requested type is ignored and the body is always returned as a String. A read error
         * is reported to the caller as a ConversionException.
         */
        @Override
        public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
            // Starts as null, but it is either assigned the text or the method throws, so null is
            // never returned.
            String body = null;
            try {
                // Reads the whole body into memory, so very large responses are held in full as
                // one String.
                body = fromStream(typedInput.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }

            return body;
        }

        @Override
        public TypedOutput toBody(Object o) {
            // Returning null means any @Body value that is not already a TypedOutput has no
            // request body under this converter. The MultipartTypedOutput arguments above bypass
            // it.
            return null;
        }

        /**
         * Decodes bytes with the platform default charset, because InputStreamReader is created
         * without one.
         */
        public static String fromStream(InputStream in) throws IOException {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder out = new StringBuilder();
            // On Android this is "\n". A body of "a\r\nb" therefore comes back as "a\nb\n", with
            // line endings normalised and a separator added after the last line as well.
            String newLine = System.getProperty("line.separator");
            String line;
            // readLine returns null only at end of stream, so an empty body yields "".
            while ((line = reader.readLine()) != null) {
                out.append(line);
                out.append(newLine);
            }
            // The stream is read to the end but not closed here.
            return out.toString();
        }

    }
}
