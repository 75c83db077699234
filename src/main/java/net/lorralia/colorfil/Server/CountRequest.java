/*
 * Prepares a GET request whose address is the configured count address with the given id appended
 * directly, adding no separator.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class CountRequest extends GetResultRequest {
    public CountRequest(String uniqID) {
        RequestURL.ensureLoaded(RequestURL.countUrl);
        this.url = RequestURL.countUrl +uniqID;
    }
}
