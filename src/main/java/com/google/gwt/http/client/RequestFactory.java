package com.google.gwt.http.client;

import com.google.gwt.core.client.JavaScriptObject;

/**
 * This class is only used to get at otherwise non-public features of artifacts in the com.google.gwt.http.client package.
 */
public class RequestFactory {
    
    /**
     * Builds a Request around a raw XMLHttpRequest object. This works only because the class sits
     * in the same package as Request.
     */
    public static Request createRequest(JavaScriptObject xmlHttpRequest, int timeoutInMillis, RequestCallback callback) {
        return new Request(xmlHttpRequest, timeoutInMillis, callback);
    }
    
}
