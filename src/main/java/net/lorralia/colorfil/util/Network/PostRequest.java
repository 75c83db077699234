/*
 * Builds a form-encoded POST: a subclass sets url and adds parameters with addParam, then execute
 * sends them through the client shared with GetResultRequest.
 */
package net.lorralia.colorfil.util.Network;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A form-encoded POST of the added parameters to url.
 */
public class PostRequest {
    protected String url;
    /**
     * Accumulates across calls, so each execute sends everything added so far.
     */
    private final FormBody.Builder params = new FormBody.Builder();

    protected void addParam(String name, String value) {
        params.add(name, value);
    }

    public Response execute() throws IOException {
        return GetResultRequest.client.newCall(new Request.Builder().url(url).post(params.build()).build()).execute();
    }
}
