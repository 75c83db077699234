/*
 * Prepares a GET request for the thumbnail list address, which comes from AppInfo and needs no
 * config.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class ThumItemRequest extends GetResultRequest {

    public ThumItemRequest(){
        this.url = RequestURL.thumbnailListUrl;
    }
}
