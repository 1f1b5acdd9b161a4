// Stand-in for xUtils 2's RequestParams: the form fields of a request body.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /**
     * The fields form-encoded; a null value is sent empty.
     */
    public String encode() {
        StringBuilder body = new StringBuilder();
        for (String[] param : bodyParams) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(param[0], StandardCharsets.UTF_8)).append('=')
                    .append(param[1] == null ? "" : URLEncoder.encode(param[1], StandardCharsets.UTF_8));
        }
        return body.toString();
    }
}
