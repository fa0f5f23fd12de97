package dk.melbenia.webkit.io.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.ScriptElement;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.json.client.JSONObject;

/**
 * Script-tag (JSONP) request dressed up as an XMLHttpRequest-like object. It exposes readyState,
 * status, responseText, onreadystatechange and open/send/abort.
 */
class WDomainRequest extends JavaScriptObject {

    public final static int UNINITIALIZED = 0;
    public final static int OPEN = 1;
    public final static int SENT = 2;
    public final static int RECEIVING = 3;
    public final static int LOADED = 4;

    protected WDomainRequest() {
    }

    /**
     * Must run once on the object from createObject. An id of 3 gives the callback name
     * "JSONCallback_3".
     */
    private void init() {
        publish();
        setId(createId());
        setCallbackName("JSONCallback_" + getId());
        GWT.log("WDomainRequest initialized. [id=" + getId() + ";callback=" + getCallbackName() + "]", null);
    }

    /**
     * Puts a no-op handler in place so fireChange can always call onreadystatechange.
     */
    private final native void publish() /*-{

    var caller = this;

    caller.onreadystatechange = function(){
    };
    }-*/;

    /**
     * Rebinds abort to the Java abort before each notification, so the handler can abort this
     * object.
     */
    private final native void fireChange() /*-{
    this.abort = function() {

    @dk.melbenia.webkit.io.client.WDomainRequest::abort(Ldk/melbenia/webkit/io/client/WDomainRequest;)(this);
    }
    this.onreadystatechange();
    }-*/;

    public final native int getStatus() /*-{
    return this.status;
    }-*/;

    private final native void setStatus(int v) /*-{
    this.status = v;
    }-*/;

    public final native String getStatusText() /*-{
    return this.statusText;
    }-*/;

    private final native void setStatusText(String v) /*-{
    this.statusText = v;
    }-*/;

    public final native int getReadyState() /*-{
    return this.readyState;
    }-*/;

    private final native void setReadyState(int v) /*-{
    this.readyState = v;
    }-*/;

    public final native String getResponseText() /*-{
    return this.responseText;
    }-*/;

    private final native void setResponseText(String v) /*-{
    this.responseText = v;
    }-*/;

    public final native JavaScriptObject getReadyStateChangeCallback() /*-{
    return this.onreadystatechange;
    }-*/;

    private final native void setReadyStateChangeCallback(JavaScriptObject v) /*-{
    this.onreadystatechange = v;
    }-*/;

    private final native int getId() /*-{
    return this.id;
    }-*/;

    private final native void setId(int v) /*-{
    this.id = v;
    }-*/;

    public final native String getCallbackName() /*-{
    return this.callbackName;
    }-*/;

    private final native void setCallbackName(String v) /*-{
    this.callbackName = v;
    }-*/;

    public final native String getUrl() /*-{
    return this.url;
    }-*/;

    private final native void setUrl(String v) /*-{
    this.url = v;
    }-*/;

    public final native ScriptElement getScriptElement() /*-{
    return this.scriptElement;
    }-*/;

    private final native void setScriptElement(ScriptElement v) /*-{
    this.scriptElement = v;
    }-*/;

    /**
     * A response carrying an "error" key sets status to its number and responseText to null. Any
     * other response gets status 200 and is re-serialized into responseText.
     */
    private static final void callback(WDomainRequest request, JavaScriptObject js) {
        request.setReadyState(LOADED);
        JSONObject json = new JSONObject(js);
        if (json.containsKey("error")) {
            request.setStatus((int) json.get("error").isNumber().doubleValue());
            request.setResponseText(null);
        } else {
            request.setStatus(200);
            request.setResponseText(Json.stringify(js));
        }

        // Cleanup runs before the notification, so the handler sees LOADED with the global and
        // script already removed.
        removeCallbackMethod(request);
        detachScriptElement(request);

        request.fireChange();
    }

    /**
     * The counter lives on the window, so ids are unique across all requests: 1, 2, 3, and so on.
     */
    private static final native int createId() /*-{
    if($wnd.callbackid) {
    $wnd.callbackid++;
    return $wnd.callbackid;
    }else{
    $wnd.callbackid = 1;
    return 1;
    }
    }-*/;

    /**
     * The URL names "<callbackName>.cb", so the loaded script calls window[callbackName].cb(json).
     */
    private static final native void addCallbackMethod(WDomainRequest caller) /*-{

    // Add the callback method as a global callable method. Bound to this request caller.
    $wnd[caller.callbackName] = {cb: function(){

    caller.callback = function() {
    @dk.melbenia.webkit.io.client.WDomainRequest::callback(Ldk/melbenia/webkit/io/client/WDomainRequest;Lcom/google/gwt/core/client/JavaScriptObject;)(caller, arguments[0]);
    };
    caller.callback(arguments[0]);
    }};


    }-*/;

    /**
     * A script that fails to load, such as on a server error or an unreachable host, ends the
     * request as a response of {"error":0} would, so the handler sees LOADED with status 0.
     */
    private static final native void addErrorMethod(WDomainRequest caller) /*-{
    caller.scriptElement.onerror = function() {
    @dk.melbenia.webkit.io.client.WDomainRequest::callback(Ldk/melbenia/webkit/io/client/WDomainRequest;Lcom/google/gwt/core/client/JavaScriptObject;)(caller, {error: 0});
    };
    }-*/;

    private static final native void removeCallbackMethod(WDomainRequest caller) /*-{
    $wnd[caller.callbackName] = null;
    }-*/;

    private final static void attachScriptElement(WDomainRequest caller) {
        Document.get().getBody().appendChild(caller.getScriptElement());
    }

    private final static void detachScriptElement(WDomainRequest caller) {
        // Before send, and after the response or an abort, there is no attached script to remove.
        if (caller.getScriptElement() != null && caller.getScriptElement().getParentElement() != null) {
            Document.get().getBody().removeChild(caller.getScriptElement());
        }
    }

    /**
     * The method, user and pass arguments are ignored. "x?a=1" becomes
     * "x?a=1&cb=JSONCallback_1.cb&_callback=JSONCallback_1.cb&random=N".
     */
    private final static void open(WDomainRequest caller, String method, String url, String user, String pass) throws RequestException {
        String cbparam = "cb=" + caller.getCallbackName() + ".cb&_callback=" + caller.getCallbackName() + ".cb";

        // A "?" at index 0 is treated as absent.
        if (url.indexOf("?") > 0) {
            url += "&" + cbparam;
        } else {
            url += "?" + cbparam;
        }

        // N runs from 0 to 100000, so repeated URLs differ.
        url += "&random=" + Math.floor(Math.random() * 100001);

        caller.setUrl(url);
        GWT.log("WDomainRequest url: " + url, null);

        addCallbackMethod(caller);

        GWT.log("WDomainRequest opened. [id=" + caller.getId() + ";callback=" + caller.getCallbackName() + "]", null);
        caller.setReadyState(OPEN);
        caller.fireChange();
    }

    /**
     * The data argument is ignored. The request is made by attaching the script element, so open
     * must have set the URL first.
     */
    public final static void send(WDomainRequest caller, String data) {

        ScriptElement scriptElement = Document.get().createScriptElement();
        scriptElement.setAttribute("language", "JavaScript"); // TODO: Is this neccesary?
        scriptElement.setAttribute("src", caller.getUrl());
        caller.setScriptElement(scriptElement);
        addErrorMethod(caller);

        attachScriptElement(caller);

        GWT.log("WDomainRequest sent. [id=" + caller.getId() + ";callback=" + caller.getCallbackName() + "]", null);

        caller.setReadyState(SENT);
        caller.fireChange();
    }

    /**
     * Status is left unchanged, and responseText becomes null.
     */
    public static final void abort(WDomainRequest caller) {
        detachScriptElement(caller);
        removeCallbackMethod(caller);
        GWT.log("WDomainRequest aborted. [id=" + caller.getId() + ";callback=" + caller.getCallbackName() + "]", null);

        caller.setReadyState(LOADED);
        caller.setResponseText(null);
        caller.fireChange();
    }

    /**
     * The JS open(m,u,s,su,sp) passes su and sp as user and pass and drops s. abort does nothing
     * until the first fireChange rebinds it.
     */
    public final static native WDomainRequest createObject() /*-{
    var caller = {
    status: 0,
    statusText: null,
    readyState: 0,
    responseText: null,
    onreadystatechange: function() { },
    id: -1,
    callbackName: null,
    scriptElement: null,
    url: null,
    callback: function(js) { },

    open: function(m,u,s,su,sp){
    @dk.melbenia.webkit.io.client.WDomainRequest::open(Ldk/melbenia/webkit/io/client/WDomainRequest;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)(this,m,u,su,sp);
    },
    send: function(s) {
    @dk.melbenia.webkit.io.client.WDomainRequest::send(Ldk/melbenia/webkit/io/client/WDomainRequest;Ljava/lang/String;)(this,s);
    },
    abort: function() {

    }
    };
    return caller;
    }-*/;

    /**
     * Returns an object that is ready for open.
     */
    public final static WDomainRequest newInstance() {
        WDomainRequest r = createObject();
        r.init();
        return r;
    }
}
