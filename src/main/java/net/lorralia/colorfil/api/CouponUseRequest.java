/*
 * A POST request that uses a coupon code for a user. The use URL is loaded before url is set from
 * it, and uid and code are sent. run() returns the OkHttp Response.
 */
package net.lorralia.colorfil.api;

import java.io.IOException;

import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.util.Network.PostRequest;

import okhttp3.Response;

public class CouponUseRequest extends PostRequest {

    public CouponUseRequest(String uid, String code) {
        RequestURL.ensureLoaded(RequestURL.couponUseUrl);
        this.url = RequestURL.couponUseUrl;
        addParam("uid", uid);
        addParam("code", code);
    }

    public Response run() throws IOException {
        return execute();
    }
}
