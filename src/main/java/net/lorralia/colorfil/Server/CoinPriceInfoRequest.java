/*
 * Prepares a GET result request for the coin price info address, reloading the stored config first
 * when needed.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class CoinPriceInfoRequest extends GetResultRequest{
    public CoinPriceInfoRequest(){
        RequestURL.ensureLoaded(RequestURL.coinPriceInfoUrl);
        url = RequestURL.coinPriceInfoUrl;
    }
}
