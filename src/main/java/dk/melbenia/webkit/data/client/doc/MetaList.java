/*
 * Metadata list with a lookup that returns the first Meta whose key matches, or null; the key must
 * be non-null.
 */
package dk.melbenia.webkit.data.client.doc;

import java.util.ArrayList;

public class MetaList extends ArrayList<Meta> {

    public Meta get(String key) {
        for(Meta meta: this) {
            if(key.equals(meta.getKey())) {
                return meta;
            }
        }

        return null;
    }
}
