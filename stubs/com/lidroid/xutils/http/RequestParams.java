// Stand-in for xUtils 2's RequestParams: the form fields of a request body.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RequestParams {

    private final StringBuilder body = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        if (body.length() > 0) body.append('&');
        body.append(name).append('=').append(value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    public String encode() {
        return body.toString();
    }
}
