/*
 * Holds a document's optional text content and its metadata list, which is created once and
 * changed in place through its getter.
 */
package dk.melbenia.webkit.data.client.doc;

public class Document {

    private String content;
    private MetaList metaValues = new MetaList();

    public Document() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MetaList getMetaValues() {
        return metaValues;
    }
}
