/*
 * Prepares a POST request to the coin-plus address from the config, sending this install's unique
 * id as uuid and the given typeNo as text.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.util.Network.PostRequest;

public class CoinPlusRequest extends PostRequest {

    public CoinPlusRequest(int typeNo){
        RequestURL.ensureLoaded(RequestURL.coinPlusUrl);
        this.url = RequestURL.coinPlusUrl;
        addParam("uuid", App.getUniqueId());
        addParam("typeNo", String.valueOf(typeNo));
    }
}
