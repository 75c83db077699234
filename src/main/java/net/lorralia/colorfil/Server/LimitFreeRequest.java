/*
 * Prepares a GET result request for the limit-free address, reloading the stored config first when
 * needed.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class LimitFreeRequest extends GetResultRequest{
    public LimitFreeRequest(){
        RequestURL.ensureLoaded(RequestURL.limitFreeUrl);
        url = RequestURL.limitFreeUrl;
    }
}
