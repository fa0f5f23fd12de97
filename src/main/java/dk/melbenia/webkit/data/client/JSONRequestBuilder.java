/*
 * Fetches a URL with an HTTP GET and hands the parsed JSON, or any failure, to a
 * DataRequestCallback. Each instance wraps one WRequestBuilder fixed to GET, whose timeout can be
 * read and set before sendRequest is called. Every failure path ends in the callback's onError:
 * starting the request, transport, an unexpected status or parsing.
 */
package dk.melbenia.webkit.data.client;

import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONValue;

import dk.melbenia.webkit.io.client.WRequestBuilder;

public class JSONRequestBuilder {

    private WRequestBuilder reqBuilder;

    public JSONRequestBuilder(String url) {
        reqBuilder = new WRequestBuilder(RequestBuilder.GET, url);
    }

    public int getTimeoutMillis() {
        return reqBuilder.getTimeoutMillis();
    }

    public void setTimeoutMillis(int millis) {

        reqBuilder.setTimeoutMillis(millis);
    }

    public void sendRequest(final DataRequestCallback<JSONValue> callback) {
        try {
            // A null body is passed because a GET carries no request data.
            reqBuilder.sendRequest(null, new RequestCallback() {

                @Override
                public void onError(Request request, Throwable exception) {
                    callback.onError(exception);
                }

                @Override
                public void onResponseReceived(Request request, Response response) {
                    // Only status 200 counts as success; any other code, including other 2xx codes
                    // such as 204, is reported as an error.
                    if (response.getStatusCode() == 200) {
                        // The try also covers the caller's onSuccess, so a parse failure and an
                        // exception thrown by the caller's own handler both end in onError.
                        try {
                            JSONValue value = JSONParser.parse(response.getText());
                            callback.onSuccess(value);
                        } catch (Exception ex) {
                            callback.onError(ex);
                        }
                    } else {
                        // The message carries the status code, the status text and the response
                        // body, so the server's own explanation reaches the caller.
                        callback.onError(new Exception("Server responded with HTTP " + response.getStatusCode() + " " + response.getStatusText() + ": " + response.getText()));
                    }
                }
            });
        } catch (RequestException e) {
            // Failures raised while starting the request go through the same callback, so callers
            // handle a single error path.
            callback.onError(e);
        }
    }
}
