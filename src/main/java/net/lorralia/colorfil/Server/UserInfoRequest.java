/*
 * Prepares a POST request to the configured user info address, sending this install's unique id as
 * uuid after a stored-config reload when needed.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.util.Network.PostRequest;

public class UserInfoRequest extends PostRequest {

    public UserInfoRequest(){
        RequestURL.ensureLoaded(RequestURL.userInfoUrl);
        this.url = RequestURL.userInfoUrl;
        addParam("uuid", App.getUniqueId());
    }
}
