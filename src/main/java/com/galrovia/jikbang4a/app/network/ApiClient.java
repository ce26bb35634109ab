/*
 * Declares four Retrofit 1 service interfaces, each bound to its own host, and static factories
 * that turn them into working clients over OkHttp 3. Every factory builds a RestAdapter with a
 * fresh OkHttpClient carrying a 30-second connect timeout and HeaderInterceptor, then installs a
 * converter: plain Gson, Gson with an epoch-millisecond Date adapter, or StringBodyConverter for
 * raw text. Built services are kept in static fields; getWWWService, getMicroService and
 * getApisService build once and then return the cached instance, while both ApiService factories
 * build anew on each call and overwrite apiService. Methods taking a Callback run asynchronously;
 * the rest block the calling thread and throw the unchecked RetrofitError on failure, whether or
 * not they declare it.
 */
package com.galrovia.jikbang4a.app.network;

import com.galrovia.jikbang4a.app.models.AddrData;
import com.galrovia.jikbang4a.app.models.AgentProfile;
import com.galrovia.jikbang4a.app.models.InquiryData;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.galrovia.jikbang4a.app.models.NewsItem;
import com.galrovia.jikbang4a.app.models.RegisteredEmail;
import com.galrovia.jikbang4a.app.models.Report;
import com.galrovia.jikbang4a.app.models.ReviewSettings;
import com.galrovia.jikbang4a.app.models.SectionListItemResponse;
import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.models.apt.APTItemDataResult;
import com.galrovia.jikbang4a.app.models.apt.APTOnlineInfo;
import com.galrovia.jikbang4a.app.models.apt.Agents;
import com.galrovia.jikbang4a.app.models.apt.AptRequestRegisterItem;
import com.galrovia.jikbang4a.app.models.apt.GrossAreaName;
import com.galrovia.jikbang4a.app.network.interceptor.HeaderInterceptor;
import com.galrovia.jikbang4a.support.AppConfig;
import com.galrovia.jikbang4a.support.AppConstants;
import com.galrovia.jikbang4a.support.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.jakewharton.retrofit.Ok3Client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.AndroidLog;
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

/**
 * All members are static; callers reach services through the factory methods rather than an
 * instance.
 */
public class ApiClient {
    /**
     * Endpoints on AppConstants.WWW_HOST, read through a plain Gson converter with no Date
     * adapter, so any Date field here uses Gson's default parsing.
     */
    public interface WWWService {

        /**
         * Both query values are primitives and always sent; the Void result tells the caller only
         * that no RetrofitError was thrown.
         */
        @GET("/api/img_delprocess")
        Void img_delprocess(@Query("temp_item_id") int itemId,
                            @Query("temp_position") int position) throws RetrofitError;

        @GET("/api/getUserByToken")
        User getUserByToken(@Query("user_token") String userToken) throws RetrofitError;

        /**
         * The Callback<Void> learns only success or failure, never a body; inq_type is an int and
         * so is always sent.
         */
        @GET("/api/addInqLog")
        void addInqLog(@Query("item_id") int itemId, @Query("phone") String phone,
                       @Query("inq_type") int inq_type, Callback<Void> callback);

        /**
         * Blocking form; the next overload sends the same GET with the same four query values and
         * hands the String to a callback instead. A null value drops that query parameter rather
         * than sending it empty.
         */
        @GET("/api/google/oauth/sign")
        String getUserTokenByGoogleAccessToken(@Query("email") String email,
                                               @Query("user_id") String user_id,
                                               @Query("name") String name,
                                               @Query("id_token") String id_token) throws RetrofitError;

        @GET("/api/google/oauth/sign")
        void getUserTokenByGoogleAccessToken(@Query("email") String email,
                                             @Query("user_id") String user_id,
                                             @Query("name") String name,
                                             @Query("id_token") String id_token,
                                             Callback<String> callback) throws RetrofitError;
    }

    /**
     * Bound to whatever endpoint the first getMicroService call passes; later endpoints are
     * ignored once the instance exists.
     */
    public interface MicroService {
        /**
         * Blocking, and although nothing is declared, a network or HTTP failure still surfaces as
         * RetrofitError because it is unchecked.
         */
        @GET("/app/review/settings.json")
        ReviewSettings getReviewSettings();
    }

    /**
     * The token header here is spelled AltatecUserToken, while ApiService uses Altatec-UserToken.
     * Keep each spelling for its own service when adding methods.
     */
    public interface ApisService {

        /**
         * aptId fills the path, so it must be non-null; Retrofit 1 throws before sending when a
         * path value is null.
         */
        @GET("/property/apartments/{aptId}/areas/size/v1")
        void aptItemsFilterArea(@Path("aptId") Integer aptId,
                                Callback<List<GrossAreaName.Item>> callback);

        /**
         * Boolean flags left null are omitted from the URL, so callers send only the filters they
         * need; is_limit travels as "limit".
         */
        @GET("/property/apartments/search")
        void getRegisterAddrData(@Query("q") String query, @Query("location") String location,
                                 @Query("is_apt") Boolean is_apt, @Query("limit") Boolean is_limit,
                                 @Query("is_searchable") Boolean is_searchable,
                                 @Query("all_dong") Boolean all_dong,
                                 Callback<ItemsResponse.AddrResponse> callback) throws RetrofitError;

        /**
         * Same GET as getAptItemsList with vritemIds, item_ids and citem_ids absent; passing null
         * for those three there yields the same URL.
         */
        @GET("/property/apartments/{apartmentId}/items/v6")
        void getAptItemsListAutoOrder(@Header("AltatecUserToken") String token,
                                      @Path("apartmentId") Integer apartmentId, @Query("q") String q,
                                      @Query("detail") Boolean isDetail,
                                      Callback<APTItemDataResult> callback);

        /**
         * Any of the three id strings left null is left out of the query.
         */
        @GET("/property/apartments/{apartmentId}/items/v6")
        void getAptItemsList(@Header("AltatecUserToken") String token,
                             @Path("apartmentId") Integer apartmentId, @Query("q") String q,
                             @Query("detail") Boolean isDetail, @Query("vritemIds") String virtualIds,
                             @Query("item_ids") String itemIds,
                             @Query("citem_ids") String citemIds,
                             Callback<APTItemDataResult> callback);

        /**
         * The reply is read as a flat map from string key to string value.
         */
        @GET("/property/apartments/items/status/v1")
        void getAptItemsStatus(@Query("item_ids") String itemIds,
                               Callback<Map<String, String>> callback);

        @GET("/property/apartments/items/{itemId}/v3")
        void getAptItemDetail(@Header("AltatecUserToken") String token,
                              @Path("itemId") Integer itemId,
                              Callback<APTItemDataResult.AptDetailItem> callback);

        /**
         * Blocking POST; the InquiryData body is serialized to JSON by the Gson converter that
         * createApisService always installs.
         */
        @POST("/property/apartments/items/{itemIds}/inquiry/v1")
        Void sendRegisterAptItemInquiry(@Path("itemIds") Integer itemIds, @Body InquiryData body);


        /**
         * The HashMap body is sent as a flat JSON object of string pairs, with the user token
         * header alongside.
         */
        @POST("/property/apartments/items/{itemIds}/report/v1")
        Void sendRegisterAptItemReport(@Path("itemIds") Integer itemIds,
                                       @Header("AltatecUserToken") String token,
                                       @Body HashMap<String, String> body);

        /**
         * id is a primitive int and always fills the path; the item ids travel in the "q" query.
         */
        @GET("/property/apartments/{apartmentId}/quota/v1")
        void pullAPTAgentQuotaList(@Path("apartmentId") int id,
                                   @Query("q") String item_ids,
                                   Callback<Agents> callback);

        @GET("/property/agents/{userNo}/v1")
        void agentDetail(@Path("userNo") Integer userNo,
                         Callback<AgentProfile> callback);

        /**
         * Adds agentNo to the query; with agentNo null this sends exactly the request of the
         * overload above.
         */
        @GET("/property/agents/{userNo}/v1")
        void agentDetail(@Path("userNo") Integer userNo,
                         @Query("agentNo") Integer agentNo,
                         Callback<AgentProfile> callback);


        /**
         * itemId is a primitive and always fills the path.
         */
        @GET("/property/apartments/items/c/{itemId}/v2")
        void pullAPTOnlineInfoData(@Path("itemId") int itemId,
                                   @Query("q") String q,
                                   Callback<APTOnlineInfo> callback);


        /**
         * Sends both the device id and the user token as headers; the reply is read as a
         * string-to-string map.
         */
        @POST("/property/apartments/{apartmentId}/items/request/v1")
        void aptRegisterItem(@Header("AltatecDeviceId") String deviceId,
                             @Header("AltatecUserToken") String userToken,
                             @Path("apartmentId") Integer apartmentId,
                             @Body AptRequestRegisterItem aptReqItem,
                             Callback<HashMap<String, String>> callback);
    }

    /**
     * Endpoints on AppConstants.API_HOST with the Altatec-UserToken header spelling. Which
     * converter applies depends on the isGson flag given to createApiService or
     * createSecondApiService: methods returning model types need a service built with true, and
     * String results come back as raw body text only when it was false.
     */
    public interface ApiService {

        @GET("/v1/user/me")
        void getUserData(@Header("Altatec-UserToken") String token, @Query("uuid") String udid,
                         Callback<User> callback);

        /**
         * The four bounding-box doubles are always sent; floor is inserted without URL-encoding,
         * so the caller must pass it already URL-safe, and null Integer or String filters are
         * dropped.
         */
        @GET("/v2/officetels/items")
        void officetelitems2(@Query("lat_south") double lat_s, @Query("lat_north") double lat_n,
                             @Query("lng_west") double lng_w, @Query("lng_east") double lng_e,
                             @Query("sales_type") String sales_type,
                             @Query("deposit_s") Integer deposit_start,
                             @Query("deposit_e") Integer deposit_end,
                             @Query("rent_s") Integer rent_start, @Query("rent_e") Integer rent_end,
                             @Query("include_manage_cost") String manage,
                             @Query("room") String room,
                             @Query(value="floor", encodeValue=false) String floor,
                             @Query("parking") String parking, @Query("building") String building,
                             Callback<SectionListItemResponse> callback);

        /**
         * Here both room and floor skip URL-encoding.
         */
        @GET("/v2/officetels/{building_id}")
        void officetels2(@Path("building_id") int building_id,
                         @Query("sales_type") String sales_type,
                         @Query("deposit_s") Integer deposit_start,
                         @Query("deposit_e") Integer deposit_end,
                         @Query("rent_s") Integer rent_start, @Query("rent_e") Integer rent_end,
                         @Query("include_manage_cost") String manage,
                         @Query(value="room", encodeValue=false) String room,
                         @Query(value="floor", encodeValue=false) String floor,
                         @Query("parking") String parking,
                         @Query("building") String building,
                         Callback<SectionListItemResponse> callback);

        /**
         * Same path as the overload above but filters only by deposit, rent, room and room_gubuns.
         */
        @GET("/v2/officetels/{building_id}")
        void officetels2(@Path("building_id") int building_id,
                         @Query("deposit_s") Integer deposit_start,
                         @Query("deposit_e") Integer deposit_end,
                         @Query("rent_s") Integer rent_start, @Query("rent_e") Integer rent_end,
                         @Query("room") String room, @Query("room_gubuns") String room_gubuns,
                         Callback<SectionListItemResponse> callback);

        /**
         * Same bounding box as the first officetelitems2, with the narrower deposit, rent and room
         * filter set.
         */
        @GET("/v2/officetels/items")
        void officetelitems2(@Query("lat_south") double lat_s, @Query("lat_north") double lat_n,
                             @Query("lng_west") double lng_w, @Query("lng_east") double lng_e,
                             @Query("deposit_s") Integer deposit_start,
                             @Query("deposit_e") Integer deposit_end,
                             @Query("rent_s") Integer rent_start, @Query("rent_e") Integer rent_end,
                             @Query("room") String room, @Query("room_gubuns") String room_gubuns,
                             Callback<SectionListItemResponse> callback);

        /**
         * detail is a primitive boolean and so is always sent, as "true" or "false".
         */
        @GET("/v1/items2")
        void getItems(@Header("Altatec-UserToken") String token, @Query("local1") String local1,
                      @Query("local2") String local2, @Query("local3") String local3,
                      @Query("deposit_s") Integer deposit_start,
                      @Query("deposit_e") Integer deposit_end, @Query("rent_s") Integer rent_start,
                      @Query("rent_e") Integer rent_end, @Query("room") String room,
                      @Query("room_gubuns") String room_gubuns, @Query("detail") boolean isDetail,
                      Callback<ItemsResponse.SimpleRegion> callback);

        /**
         * radius is a float sent as text, so 0.5f becomes "0.5".
         */
        @GET("/v3/items/ad/{ad_id}")
        void aditems(@Path("ad_id") int ad_id, @Query("radius") float radius,
                     @Query("deposit_s") Integer deposit_start,
                     @Query("deposit_e") Integer deposit_end,
                     @Query("rent_s") Integer rent_start, @Query("rent_e") Integer rent_end,
                     @Query("building") String building, @Query("room") String room,
                     @Query("include_manage_cost") String manage,
                     @Query("parking") String parking, Callback<SectionListItemResponse> callback);

        @GET("/v1/area/search")
        ItemsResponse.AddrResponse getRegisterAddrData(@Query("q") String query,
                                                       @Query("location") String location)
                throws RetrofitError;

        /**
         * Same search as the overload above with location left out entirely.
         */
        @GET("/v1/area/search")
        ItemsResponse.AddrResponse getRegisterAddrData(@Query("q") String query)
                throws RetrofitError;

        @GET("/v1/json/address/app")
        AddrData[] getAddrData() throws RetrofitError;

        @GET("/v1/json/agents")
        List<ItemsResponse.UserResponse> getAgentList(@Query("location") String location)
                throws RetrofitError;

        /**
         * Adds room_id to the location filter of the overload above.
         */
        @GET("/v1/json/agents")
        List<ItemsResponse.UserResponse> getAgentList(@Query("location") String location,
                                                      @Query("room_id") String room_id)
                throws RetrofitError;

        @GET("/v1/rooms")
        List<ItemsResponse.RoomResponse> getRoomList(@Header("Altatec-UserToken") String token)
                throws RetrofitError;

        /**
         * Same GET as the blocking getRoomList, with the list handed to a callback.
         */
        @GET("/v1/rooms")
        void getRoomList(@Header("Altatec-UserToken") String token,
                         Callback<List<ItemsResponse.RoomResponse>> callback) throws RetrofitError;

        @GET("/v1/rooms/{room_id}")
        ItemsResponse.RoomDetailResponse getDetailData(@Path("room_id") String room_id)
                throws RetrofitError;

        @GET("/v1/rooms/copy/{room_id}")
        ItemsResponse.RoomDetailResponse copyRoom(@Header("Altatec-UserToken") String token,
                                                  @Path("room_id") String room_id)
                throws RetrofitError;

        /**
         * postDataType, postImagePath and dropRoomData all POST to /v1/rooms/{room_id}, each
         * carrying a single form field: type, images or status.
         */
        @FormUrlEncoded
        @POST("/v1/rooms/{room_id}")
        String postDataType(@Header("Altatec-UserToken") String token,
                            @Path("room_id") String room_id, @Field("type") String item_type)
                throws RetrofitError;

        @FormUrlEncoded
        @POST("/v1/rooms/{room_id}")
        String postImagePath(@Header("Altatec-UserToken") String token,
                             @Path("room_id") String room_id, @Field("images") String img_path)
                throws RetrofitError;

        /**
         * Unlike the two posts above, reads the reply as a RoomDetailResponse.
         */
        @FormUrlEncoded
        @POST("/v1/rooms/{room_id}")
        ItemsResponse.RoomDetailResponse dropRoomData(@Header("Altatec-UserToken") String token,
                                                      @Path("room_id") String room_id,
                                                      @Field("status") String drop)
                throws RetrofitError;

        /**
         * The Void result carries nothing; success means only that no RetrofitError was thrown.
         */
        @DELETE("/v1/rooms/{room_id}")
        Void deleteRoomData(@Header("Altatec-UserToken") String token,
                            @Path("room_id") String room_id) throws RetrofitError;

        /**
         * The String result is raw body text only when the service was built with isGson false.
         */
        @FormUrlEncoded
        @POST("/v1/account/sms")
        String getSMSAuthToken(@Field("phone") String phoneNumber) throws RetrofitError;

        /**
         * Posts authtoken and code together; the reply is read as a list of RegisteredEmail.
         */
        @FormUrlEncoded
        @POST("/v1/account/auth/email")
        ArrayList<RegisteredEmail> getEmailsByPhone(@Field("authtoken") String authtoken,
                                                    @Field("code") String code)
                throws RetrofitError;

        @FormUrlEncoded
        @POST("/v1/account/login2")
        User signin(@Field("email") String email, @Field("password") String pwd)
                throws RetrofitError;

        /**
         * Same POST as the blocking signin, with the User handed to a callback.
         */
        @FormUrlEncoded
        @POST("/v1/account/login2")
        void signin(@Field("email") String email, @Field("password") String pwd,
                    Callback<User> callback) throws RetrofitError;

        /**
         * Declares nothing, yet failures still arrive as unchecked RetrofitError.
         */
        @GET("/v1/report/count")
        Report reportCounts(@Header("Altatec-UserToken") String token);

        /**
         * Multipart POST whose only part is the recording; every other value rides in the query
         * string, with record_date and record_type passed as text exactly as given.
         */
        @Multipart
        @POST("/v1/report/record")
        Void record(@Query("phone") String phone, @Query("phone_to") String phone_to,
                    @Query("item_id") Integer item_id, @Query("record_date") String record_date,
                    @Query("record_type") String record_type,
                    @Part("record_file") RecordFilePart record_file) throws RetrofitError;

        /**
         * Every value goes in the query string of a GET, including package and version; like is a
         * primitive boolean and always sent.
         */
        @GET("/v1/item/{item_id}/report")
        String report(@Path("item_id") int item_id, @Query("like") boolean like,
                      @Query("option1") String optional1, @Query("option2") String optional2,
                      @Query("package") String packageName, @Query("version") String version,
                      @Query("token") String status_token, @Query("phone") String phoneNumber,
                      @Query("uuid") String uuid) throws RetrofitError;

        /**
         * The location query is fixed in the path itself, so ZBNews and ZBNewsAPT differ only in
         * its value.
         */
        @GET("/v1/app/links?location=news")
        void ZBNews(Callback<List<NewsItem>> callback);

        @GET("/v1/app/links?location=news_apt")
        void ZBNewsAPT(Callback<List<NewsItem>> callback);



        /**
         * Shares the name report with the GET above but is a separate POST; the caller supplies
         * User-Agent and builds the multipart body, while the text fields go in the query string.
         */
        @POST("/v2/contactus")
        void report(@Header("User-Agent") String ua_header,
                    @Query("email") String email,
                    @Query("phone") String phone,
                    @Query("title") String title,
                    @Query("content") String content,
                    @Query("name") String name,
                    @Body MultipartTypedOutput multipartTypedOutput, Callback<String> callback)
                throws RetrofitError;

        /**
         * Parameter for parameter the same as requestApartReward below; only the path differs.
         */
        @POST("/v1/item/visit")
        void requestReward(@Header("User-Agent") String ua_header,
                           @Query("item_id") int item_id,
                           @Query("type") String type,
                           @Query("phone") String phone,
                           @Query("name") String name,
                           @Query("date") String date,
                           @Query("hour") String hour,
                           @Query("minute") String minute,
                           @Body MultipartTypedOutput multipartTypedOutput,
                           Callback<String> callback) throws RetrofitError;

        @POST("/v1/apartment/item/visit")
        void requestApartReward(@Header("User-Agent") String ua_header,
                                @Query("item_id") int item_id,
                                @Query("type") String type,
                                @Query("phone") String phone,
                                @Query("name") String name,
                                @Query("date") String date,
                                @Query("hour") String hour,
                                @Query("minute") String minute,
                                @Body MultipartTypedOutput multipartTypedOutput,
                                Callback<String> callback) throws RetrofitError;

        /**
         * The item id field is named item_id here but itemId in sendApartMessage.
         */
        @FormUrlEncoded
        @POST("/v2/inquiry")
        void sendOneRoomMessage(@Field("item_id") int item_id,
                                @Field("phone") String phone,
                                @Field("type") String type,
                                @Field("comment") String comment,
                                Callback<String> callback);

        @FormUrlEncoded
        @POST("/v2/apartments/inquiry")
        void sendApartMessage(@Field("itemId") int item_id,
                              @Field("phone") String phone,
                              @Field("comment") String comment,
                              @Field("device") String deviceId,
                              @Field("os") String os,
                              @Field("uuid") String uuid,
                              Callback<String> callback);

        /**
         * Multipart upload with a single part named file; the reply reaches the callback as a
         * String.
         */
        @Multipart
        @POST("/v1/user/me/photos")
        void uploadImage(@Header("Altatec-UserToken") String token,
                         @Part("file") ImageUploadPart file,
                         Callback<String> callback) throws RetrofitError;

        /**
         * Returns Retrofit's raw Response, so the body skips the converter and the caller reads
         * status and body itself.
         */
        @FormUrlEncoded
        @POST("/v1/items/{item_id}/zzim")
        Response updateZzimState(@Header("Altatec-UserToken") String userToken,
                                 @Path("item_id") int item_id,
                                 @Field("status") String status) throws RetrofitError;

        /**
         * Blocking read; detail is a primitive and always sent.
         */
        @GET("/v1/users/me/items/read")
        ItemsResponse.SimpleRegion getReadItemList(@Header("Altatec-UserToken") String token,
                                                   @Query("uuid") String udid,
                                                   @Query("detail") boolean isDetail)
                throws RetrofitError;


    }

    private static final String tag = ApiClient.class.getSimpleName();

    /**
     * Cached services: apiService is replaced by each createApiService or createSecondApiService
     * call, while the other three are set once and then reused.
     */
    private static ApiService apiService;
    private static WWWService wwwService;
    private static ApisService apisService;
    private static MicroService microService;

    /**
     * Shared, stateless callback that only logs the outcome, folding the error's toString into the
     * message through %s.
     */
    public static Callback<Response> defaultCallback = new Callback<Response>() {
        @Override
        public void success(Response result, Response response) {
            Logger.log(tag, "success");
        }

        @Override
        public void failure(RetrofitError error) {
            Logger.log(tag, String.format("failure: error=%s", error));
        }
    };

    /**
     * Builds a new RestAdapter and OkHttpClient on every call, stores the service in apiService
     * and returns it; true selects Gson with the Date adapter, false selects StringBodyConverter.
     */
    public static ApiService createApiService(boolean isGson) {

        Logger.log("ApiService", "Host: " + AppConstants.API_HOST);

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(AppConstants.API_HOST)
                .setLogLevel(getLogLevel())
                .setLog(new AndroidLog("retrofit"));

        if (isGson) {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            // Dates arrive as epoch milliseconds
            gsonBuilder.registerTypeAdapter(Date.class,
                    new JsonDeserializer<Date>() {
                        public Date deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
                            // A value of 0 gives the epoch instant; a numeric string such as
                            // "1000" also works because getAsLong parses string primitives; an
                            // object or array makes getAsJsonPrimitive throw
                            // IllegalStateException.
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
            final Gson gson = gsonBuilder.create();
            builder.setConverter(new GsonConverter(gson));
        } else {
            // Every response body becomes a String whatever the declared return type.
            builder.setConverter(new StringBodyConverter());
        }

        // Each service gets its own client and so its own connection pool.
        builder.setClient(new Ok3Client(createHttpClient()));
        RestAdapter apiAdapter = builder.build();
        // Applies getLogLevel to the built adapter as well as to the builder.
        apiAdapter.setLogLevel(getLogLevel());
        apiService = apiAdapter.create(ApiService.class);

        return apiService;
    }
    

    /**
     * Builds the service step for step as createApiService does and also stores it in apiService,
     * so whichever of the two ran last owns that field.
     */
    public static ApiService createSecondApiService(boolean isGson) {

        Logger.log("ApiService", "Host: " + AppConstants.API_HOST);

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(AppConstants.API_HOST)
                .setLogLevel(getLogLevel())
                .setLog(new AndroidLog("retrofit"));

        if (isGson) {
            final GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Date.class,
                    new JsonDeserializer<Date>() {
                        public Date deserialize(JsonElement json, Type typeOfT,
                                                JsonDeserializationContext context) throws JsonParseException {
                            return new Date(json.getAsJsonPrimitive().getAsLong());
                        }
                    });
            final Gson gson = gsonBuilder.create();
            builder.setConverter(new GsonConverter(gson));
        } else {
            builder.setConverter(new StringBodyConverter());
        }

        builder.setClient(new Ok3Client(createHttpClient()));
        RestAdapter apiAdapter = builder.build();
        apiAdapter.setLogLevel(getLogLevel());
        apiService = apiAdapter.create(ApiService.class);

        return apiService;
    }

    /**
     * Builds the service on the first call only, yet logs the host on every call; unlike the other
     * factories it sets no AndroidLog.
     */
    public static WWWService getWWWService(){
        Logger.log("WWWService", "Host: " + AppConstants.WWW_HOST);

        if(wwwService == null){
            RestAdapter.Builder builder = new RestAdapter.Builder()
                    .setEndpoint(AppConstants.WWW_HOST)
                    .setLogLevel(getLogLevel())
                    .setConverter(new GsonConverter(new Gson()));

            builder.setClient(new Ok3Client(createHttpClient()));
            RestAdapter wwwAdapter = builder.build();
            wwwService = wwwAdapter.create(WWWService.class);
            return wwwService;
        }else{
            return wwwService;
        }
    }

    /**
     * The endpoint matters only on the first call; later calls return the instance built then,
     * whatever endpoint they pass. Building happens under a lock on MicroService.class, the same
     * lock createApisService takes.
     */
    public static MicroService getMicroService(final String endpoint){
        Logger.log("MicroService", "Host: " + endpoint);

        if (microService == null) {
            synchronized (MicroService.class) {
                RestAdapter.Builder builder = new RestAdapter.Builder()
                        .setEndpoint(endpoint)
                        .setLogLevel(getLogLevel())
                        .setLog(new AndroidLog("retrofit"))
                        .setConverter(new GsonConverter(new Gson()));

                builder.setClient(new Ok3Client(createHttpClient()));
                RestAdapter microAdapter = builder.build();
                microAdapter.setLogLevel(getLogLevel());

                microService = microAdapter.create(MicroService.class);
                return microService;
            }
        } else {
            return microService;
        }
    }


    /**
     * Always targets AppConstants.APIS_HOST.
     */
    public static ApisService getApisService(){
        return createApisService(AppConstants.APIS_HOST);
    }

    /**
     * Built once, always with the Gson Date adapter, so ApisService has no raw-string mode.
     */
    private static ApisService createApisService(final String endpoint){
        if(apisService == null){
            synchronized (MicroService.class) {
                RestAdapter.Builder builder = new RestAdapter.Builder()
                        .setEndpoint(endpoint)
                        .setLogLevel(getLogLevel());
                final GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(Date.class,
                        new JsonDeserializer<Date>() {
                            public Date deserialize(JsonElement json, Type typeOfT,
                                                    JsonDeserializationContext context) throws JsonParseException {
                                return new Date(json.getAsJsonPrimitive().getAsLong());
                            }
                        });
                final Gson gson = gsonBuilder.create();
                builder.setConverter(new GsonConverter(gson));
                builder.setClient(new Ok3Client(createHttpClient()));
                RestAdapter apisAdapter = builder.build();
                apisService = apisAdapter.create(ApisService.class);
                return apisService;
            }
        }else{
            return apisService;
        }
    }


    /**
     * Both branches yield NONE, so Retrofit logs nothing whatever AppConfig.DEBUG says.
     */
    private static RestAdapter.LogLevel getLogLevel() {
        return AppConfig.DEBUG ? RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.NONE;
    }

    /**
     * Returns a new client per call; 30000 ms is a 30-second connect timeout, while read and write
     * timeouts stay at OkHttp's defaults. HeaderInterceptor is added as an application
     * interceptor, so it runs once per call rather than once per network hop.
     */
    private static OkHttpClient createHttpClient() {
        final OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS);
        httpClientBuilder.interceptors().add(new HeaderInterceptor());

        return httpClientBuilder.build();
    }

    // Returns the raw response body as a string
    private static class StringBodyConverter implements Converter {


        /**
         * Ignores the requested type and returns text; an IOException is wrapped as
         * ConversionException, which Retrofit reports as a conversion RetrofitError.
         */
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {

            try {
                return readStream(body.in());
            } catch (IOException e) {
                throw new ConversionException(e);
            }
        }

        /**
         * Produces no request body; it returns null for any object.
         */
        @Override
        public TypedOutput toBody(Object object) {
            return null;
        }

        /**
         * Decodes with the platform default charset, line by line, appending the system line
         * separator after every line including the last: with "\n" as separator, a body "a\r\nb"
         * comes back as "a\nb\n", and an empty body gives "".
         */
        static String readStream(InputStream is) throws IOException {
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            String newLine = System.getProperty("line.separator");
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append(newLine);
            }
            return sb.toString();
        }
    }

}
