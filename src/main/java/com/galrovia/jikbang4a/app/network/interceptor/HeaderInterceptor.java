package com.galrovia.jikbang4a.app.network.interceptor;

import android.content.Context;

import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.network.factory.UserAgentFactory;
import com.galrovia.jikbang4a.support.Settings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's headers to every request that does not set them itself: User-Agent, OS type, and
 * for a signed-in user the device id and user token.
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        if (request.header("User-Agent") == null) {
            builder.header("User-Agent", UserAgentFactory.getUserAgent());
        }
        if (request.header("AltatecOsType") == null) {
            builder.header("AltatecOsType", "android");
        }
        // V1's application; under the V3 host (the root MainApplication) there is none and no user headers are added.
        Context context = MainApplication.instance != null ? MainApplication.getMainApplicationContext() : null;
        if (context != null) {
            Settings settings = new Settings(context);
            if (request.header("AltatecDeviceId") == null && settings.uuid() != null) {
                builder.header("AltatecDeviceId", settings.uuid());
            }
            String token = settings.getUserToken();
            if (token != null && !token.isEmpty() && request.header("AltatecUserToken") == null
                    && request.header("Altatec-UserToken") == null) {
                builder.header("AltatecUserToken", token);
            }
        }
        return chain.proceed(builder.build());
    }
}
