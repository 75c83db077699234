/*
 * A POST request for one user's coupon list. The coupon list URL is loaded before it is read into
 * url, uid is the only parameter, and run() returns the OkHttp Response or throws IOException.
 */
package net.lorralia.colorfil.api;

import java.io.IOException;

import net.lorralia.colorfil.Server.RequestURL;
import net.lorralia.colorfil.util.Network.PostRequest;

import okhttp3.Response;

public class CouponListRequest extends PostRequest {

    public CouponListRequest(String uid) {
        RequestURL.ensureLoaded(RequestURL.couponListUrl);
        this.url = RequestURL.couponListUrl;
        addParam("uid", uid);
    }

    public Response run() throws IOException {
        return execute();
    }
}
