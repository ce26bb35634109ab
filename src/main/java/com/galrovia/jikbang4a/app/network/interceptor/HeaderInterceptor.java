package com.galrovia.jikbang4a.app.network.interceptor;

import com.galrovia.jikbang4a.app.network.factory.UserAgentFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's User-Agent and OS type to every request, unless the request sets them itself.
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
        return chain.proceed(builder.build());
    }
}
