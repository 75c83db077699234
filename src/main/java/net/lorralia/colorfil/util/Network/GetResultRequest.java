/*
 * Runs blocking HTTP calls through one OkHttpClient, shared with PostRequest, so all requests use
 * its single connection pool.
 */
package net.lorralia.colorfil.util.Network;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET of url. The caller reads the body and checks isSuccessful itself.
 */
public class GetResultRequest {
    static final OkHttpClient client = new OkHttpClient();

    protected String url;

    public GetResultRequest() {
    }

    public GetResultRequest(String url) {
        this.url = url;
    }

    /**
     * Blocks until the server answers, and the caller owns the Response and must close it. It
     * throws on network failure but not on an error status.
     */
    public Response execute() throws IOException {
        return client.newCall(new Request.Builder().url(url).build()).execute();
    }

    /**
     * The headers alone: the body's length and the server's date.
     */
    public Response head() throws IOException {
        return client.newCall(new Request.Builder().url(url).head().build()).execute();
    }
}
