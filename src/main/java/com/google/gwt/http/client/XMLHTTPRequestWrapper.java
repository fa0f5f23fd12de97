package com.google.gwt.http.client;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * This class is only used to get at otherwise non-public features of artifacts in the com.google.gwt.http.client package.
 * Call XMLHTTPRequestWrapper.open(javascriptobject, ...) and then XMLHTTPRequestWrapper.send(javascriptobject, ...)
 */
public class XMLHTTPRequestWrapper {
    
    /**
     * Forwards to XMLHTTPRequest.open. Call it before send on the same object, as the class
     * comment requires.
     */
    public static String open(JavaScriptObject xmlHttpRequest, String httpMethod, String url, boolean async) {
        return XMLHTTPRequest.open(xmlHttpRequest, httpMethod, url, async);
    }
    
    /**
     * Forwards to XMLHTTPRequest.send. The returned String is passed back unchanged.
     */
    public static String send(JavaScriptObject xmlHttpRequest, Request req, String requestData, RequestCallback callback) {
        return XMLHTTPRequest.send(xmlHttpRequest, req, requestData, callback);
    }
}
