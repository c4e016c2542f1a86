package com.vellaria.transflodocscan.api.base;

import com.vellaria.transflodocscan.api.PTCClient;

/**
 * Base of the library's public features (such as scanning): each one is named and belongs to the
 * client it was built from.
 */
public abstract class PTCComponent {

    private final String name;
    private final PTCClient client;

    protected PTCComponent(String name, PTCClient client) {
        this.name = name;
        this.client = client;
    }

    public String getName() {
        return name;
    }

    public PTCClient getClient() {
        return client;
    }
}
