package dk.melbenia.webkit.data.client.doc;

import java.util.ArrayList;
import java.util.List;

/**
 * One meta field of a Document: a key and its values in the order they were added.
 */
public class Meta {

    private String key;
    private List<String> values = new ArrayList<String>();

    public Meta(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void addValue(String value) {
        values.add(value);
    }

    public List<String> getValues() {
        return values;
    }
}
