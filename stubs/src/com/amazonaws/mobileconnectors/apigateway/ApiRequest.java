// Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiRequest (aws-android-sdk-apigateway-core).
package com.amazonaws.mobileconnectors.apigateway;

import java.util.LinkedHashMap;
import java.util.Map;

/** A request to send through a client's execute(ApiRequest): method, path, query, headers, body. */
public class ApiRequest {
    private String httpMethod = "GET";
    private String path = "";
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private byte[] body;

    public ApiRequest() {
    }

    public ApiRequest withHttpMethod(String method) {
        this.httpMethod = method;
        return this;
    }

    public ApiRequest withPath(String path) {
        this.path = path;
        return this;
    }

    public ApiRequest withParameter(String name, String value) {
        parameters.put(name, value);
        return this;
    }

    public ApiRequest withHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ApiRequest withBody(byte[] body) {
        this.body = body;
        return this;
    }

    public ApiRequest withBody(String body) {
        this.body = body == null ? null : body.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return this;
    }

    public String getHttpMethod() {
        return httpMethod;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
