/*
 * Prepares a GET result request for the category list address from the loaded server config.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.GetResultRequest;

public class CategoryRequest extends GetResultRequest{
    public CategoryRequest() {
        RequestURL.ensureLoaded(RequestURL.categoryUrl);
        this.url = RequestURL.categoryUrl;
    }
}
