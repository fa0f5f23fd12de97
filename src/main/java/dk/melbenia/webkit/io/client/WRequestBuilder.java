/*
 * Replaces only sendRequest, and uses the same XMLHTTPRequestWrapper helpers for open and send,
 * but on a WDomainRequest. The call is asynchronous, and the URL, method and timeout come from the
 * superclass builder.
 */
package dk.melbenia.webkit.io.client;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilderWrapper;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.RequestFactory;
import com.google.gwt.http.client.XMLHTTPRequestWrapper;

/**
 * RequestBuilder that makes its request through a WDomainRequest (JSONP) instead of an
 * XMLHttpRequest, so the service may live on another domain.
 */
public class WRequestBuilder extends RequestBuilderWrapper {

    public WRequestBuilder(Method httpMethod, String url) {
        super(httpMethod, url);
    }

    @Override
    public Request sendRequest(String requestData, RequestCallback callback) throws RequestException {
        WDomainRequest domainRequest = WDomainRequest.newInstance();
        // open returns an error text or null. A non-null result is raised as RequestException
        // before anything is sent.
        String openError = XMLHTTPRequestWrapper.open(domainRequest, getHTTPMethod(), getUrl(), true);
        if (openError != null) {
            throw new RequestException(openError);
        }

        // The Request is created before sending so that send can hand it, with the callback, to
        // the response handling.
        Request request = RequestFactory.createRequest(domainRequest, getTimeoutMillis(), callback);
        String sendError = XMLHTTPRequestWrapper.send(domainRequest, request, requestData, callback);
        if (sendError != null) {
            throw new RequestException(sendError);
        }
        return request;
    }
}
