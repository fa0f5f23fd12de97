package com.google.gwt.http.client;

/**
 * Subclass of RequestBuilder placed in the com.google.gwt.http.client package.
 */
public class RequestBuilderWrapper extends RequestBuilder{

    /**
     * Plain pass-through to RequestBuilder; adds no behaviour of its own.
     */
    public RequestBuilderWrapper(Method httpMethod, String url) {
        super(httpMethod, url);
    }
}
