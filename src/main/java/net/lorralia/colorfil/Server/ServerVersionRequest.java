/*
 * Prepares a GET result request for the server version address, reloading the stored config first
 * when needed.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class ServerVersionRequest extends GetResultRequest {
    public ServerVersionRequest() {
        RequestURL.ensureLoaded(RequestURL.versionUrl);
        this.url = RequestURL.versionUrl;
    }
}
