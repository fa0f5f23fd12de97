/*
 * Callback pair receiving either a Throwable on failure or a JavaScriptObject result.
 */
package dk.melbenia.webkit.io.client;

import com.google.gwt.core.client.JavaScriptObject;

public interface JSONPRequestHandler {

    void onError(Throwable throwable);
    
    void onRequestComplete(JavaScriptObject json);
    
}
