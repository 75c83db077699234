/*
 * Prepares a GET result request for the support address from the loaded server config.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class SupportRequest extends GetResultRequest {
    public SupportRequest() {
        RequestURL.ensureLoaded(RequestURL.supportUrl);
        this.url = RequestURL.supportUrl;
    }
}
