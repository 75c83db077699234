/*
 * Prepares a GET result request for the sale purchase address, reloading the stored config first
 * when needed.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class SalePurchaseRequest extends GetResultRequest{
    public SalePurchaseRequest(){
        RequestURL.ensureLoaded(RequestURL.salePurchaseUrl);
        url = RequestURL.salePurchaseUrl;
    }
}
