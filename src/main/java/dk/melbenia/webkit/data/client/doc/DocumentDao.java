/*
 * Builds query URLs for a document service, fetches them as JSON through JSONRequestBuilder, and
 * converts the returned objects into Document instances with Meta entries. Both public methods
 * return at once and deliver a result or a failure later through the given callback. The service
 * URL and account fixed at construction are sent with every request.
 */
package dk.melbenia.webkit.data.client.doc;

import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;

import dk.melbenia.webkit.data.client.DataRequestCallback;
import dk.melbenia.webkit.data.client.JSONRequestBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentDao {

    private String serviceUrl;
    private String account;

    public DocumentDao(String serviceUrl, String account) {
        this.serviceUrl = serviceUrl;
        this.account = account;
    }

    public void getSpecificDocument(String id, final DataRequestCallback<Document> callback) {
        // Id and account are URL-encoded so characters such as & or = inside them cannot break the
        // query string.
        String url = serviceUrl + "?command=SpecificDoc&id=" + URL.encodeComponent(id) + "&account=" + URL.encodeComponent(account);
        JSONRequestBuilder jrb = new JSONRequestBuilder(url);
        jrb.sendRequest(new DataRequestCallback<JSONValue>() {

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onSuccess(JSONValue data) {
                // If the response is not a JSON object, or jsonToDocument fails, the exception is
                // caught by JSONRequestBuilder and reaches the caller's onError.
                callback.onSuccess(jsonToDocument((JSONObject) data));
            }
        });
    }

    public void listDocuments(Integer skip, Integer count, String after, String until, String filter, Boolean metaonly, String sortfield, Boolean sortreverse, final DataRequestCallback<List<Document>> callback) {
        // Each null argument is left out of the query. Numbers and booleans are appended unencoded
        // because their text holds no reserved characters. Example: skip 10, count 20 and metaonly
        // true give "...&account=X&skip=10&count=20&metaonly=true".
        String url = serviceUrl + "?command=ListDocs&account=" + URL.encodeComponent(account);

        if(skip != null) {
            url += "&skip=" + skip;
        }

        if(count != null) {
            url += "&count=" + count;
        }

        if(after != null) {
            url += "&after=" + URL.encodeComponent(after);
        }

        if(until != null) {
            url += "&until=" + URL.encodeComponent(until);
        }

        if(filter != null) {
           url += "&filter=" + URL.encodeComponent(filter);
        }

        if(metaonly != null) {
            url += "&metaonly=" + metaonly;
        }

        if(sortfield != null) {
            url += "&sortfield=" + URL.encodeComponent(sortfield);
        }

        if(sortreverse != null) {
            url += "&sortreverse=" + sortreverse;
        }

        JSONRequestBuilder jrb = new JSONRequestBuilder(url);
        jrb.sendRequest(new DataRequestCallback<JSONValue>() {

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onSuccess(JSONValue data) {
                try {
                    List<Document> docs = new ArrayList<Document>();
                    // The response must be a JSON array of objects; a wrong shape throws here and
                    // goes to onError below.
                    JSONArray json = (JSONArray) data;
                   
                    // Documents keep the array's order.
                    for(int i=0;i<json.size();i++) {
                        docs.add(jsonToDocument((JSONObject) json.get(i)));
                    }

                    callback.onSuccess(docs);
                } catch (Exception ex) {
                    callback.onError(ex);
                }
            }
        });
    }

    /**
     * Content is optional, but the object must carry a Meta object. Each Meta value is either a
     * single string or an array of strings.
     */
    private Document jsonToDocument(JSONObject json) {
         Document doc = new Document();

         if (json.containsKey("Content")) {
            doc.setContent(json.get("Content").isString().stringValue());
         }

         // Unlike Content, Meta is read without a containsKey check, so this code requires it to
         // be present.
         JSONObject metaJson = json.get("Meta").isObject();
         Iterator<String> metaIterator = metaJson.keySet().iterator();

         while (metaIterator.hasNext()) {
            String key = metaIterator.next();
            Meta meta = new Meta(key);
            JSONValue value = metaJson.get(key);
            // An array gives one Meta with several values in array order. Example:
            // {"tags":["a","b"]} yields Meta "tags" with values a then b, while {"author":"x"}
            // yields one value. A non-string element makes isString() return null and throws.
            if (value.isArray() != null) {
               for (int i = 0; i < value.isArray().size(); i++) {
                  meta.addValue(value.isArray().get(i).isString().stringValue());
               }
            } else {
               meta.addValue(value.isString().stringValue());
            }

            doc.getMetaValues().add(meta);
        }
        return doc;
    }
}
