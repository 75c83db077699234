/*
 * Prepares a GET result request for the need-update address, reloading the stored config first
 * when needed.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class NeedUpdateRequest extends GetResultRequest{
    public NeedUpdateRequest(){
        RequestURL.ensureLoaded(RequestURL.needUpdateUrl);
        url = RequestURL.needUpdateUrl;
    }
}
