/*
 * Prepares a GET request for the package address, which comes from AppInfo and needs no config.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class ThumZipUrlRequest extends GetResultRequest {

    public ThumZipUrlRequest(){
        this.url = RequestURL.packageUrl;
    }
}
