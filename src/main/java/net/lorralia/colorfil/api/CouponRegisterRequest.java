/*
 * A POST request that registers a coupon code for a user. It makes sure the register URL is loaded
 * before reading it, and sends uid and code. run() executes it and returns the OkHttp Response.
 */
package net.lorralia.colorfil.api;

import java.io.IOException;

import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.util.Network.PostRequest;

import okhttp3.Response;

public class CouponRegisterRequest extends PostRequest {

    public CouponRegisterRequest(String uid, String code) {
        RequestURL.ensureLoaded(RequestURL.couponRegisterUrl);
        this.url = RequestURL.couponRegisterUrl;
        addParam("uid", uid);
        addParam("code", code);
    }

    public Response run() throws IOException {
        return execute();
    }
}
