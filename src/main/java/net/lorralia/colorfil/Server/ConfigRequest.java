/*
 * Prepares a POST request to a fixed config address, sending the given name, and needs no loaded
 * config.
 */
package net.lorralia.colorfil.Server;

import net.lorralia.colorfil.util.Network.PostRequest;

public class ConfigRequest extends PostRequest {
    public ConfigRequest(String name) {
        url = "http://app.example/service/config";
        addParam("name", name);
    }
}
