/*
 * Prepares a POST request to the coin-minus address from the config, sending this install's unique
 * id as uuid and the given typeNo as text.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.App;
import net.lorralia.colorfil.util.Network.PostRequest;

public class CoinMinusRequest extends PostRequest {
    public CoinMinusRequest(int typeNo){
        RequestURL.ensureLoaded(RequestURL.coinMinusUrl);
        this.url = RequestURL.coinMinusUrl;
        addParam("uuid", App.getUniqueId());
        addParam("typeNo", String.valueOf(typeNo));

    }
}
