/*
 * Prepares a GET result request for the items address from the loaded server config.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class ItemsRequest extends GetResultRequest{
    public ItemsRequest(int index) {
        RequestURL.ensureLoaded(RequestURL.itemsUrl);
        this.url = RequestURL.itemsUrl;
    }
}
