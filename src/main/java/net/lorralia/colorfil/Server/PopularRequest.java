/*
 * Prepares a GET result request for the popular list address, reloading the stored config first
 * when needed.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class PopularRequest extends GetResultRequest{
    public PopularRequest(){
        RequestURL.ensureLoaded(RequestURL.popularUrl);
        url = RequestURL.popularUrl;
    }
}
