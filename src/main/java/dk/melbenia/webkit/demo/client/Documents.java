/*
 * Builds a page that lists documents and opens them on demand, driven by the query string. The
 * field initializers create the DAO from the service and account parameters. onModuleLoad lays out
 * the link column, the table and the message label, then asks the DAO for the list. On success,
 * each document's first Title value becomes a table row with an empty Content cell and a link.
 * Clicking a link fetches that document by its first Id value and writes its content into the row
 * through the shared model. A failure of either request replaces the message label's text.
 */
package dk.melbenia.webkit.demo.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.http.client.URL;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

import dk.melbenia.webkit.data.client.DataRequestCallback;
import dk.melbenia.webkit.data.client.doc.Document;
import dk.melbenia.webkit.data.client.doc.DocumentDao;
import dk.melbenia.webkit.ui.client.WColumnPanel;
import dk.melbenia.webkit.ui.client.WTableLink;
import dk.melbenia.webkit.ui.client.table.DefaultTableModel;
import dk.melbenia.webkit.ui.client.table.WTable;

import java.util.List;

/**
 * Example entry point: lists an account's documents from the document service and opens them.
 * The page's query string names the service and account, and may carry skip, count, after, until,
 * filter, sortfield and sortreverse for the list.
 */
public class Documents implements EntryPoint {

    private final DocumentDao dao = new DocumentDao(parameter("service"), parameter("account"));
    private final WColumnPanel panel = new WColumnPanel(2);
    private final Label message = new Label();

    /**
     * Window.Location.getParameter leaves escapes such as %26 undecoded, so the query string is
     * read here and each value decoded whole.
     */
    private static String parameter(String name) {
        // Strips one leading "?" and splits the raw string on "&", so an escaped %26 stays inside
        // its value. The first pair whose name matches wins, so a repeated name yields its first
        // value. Matching on name plus "=" keeps "count" from matching a "countx=" pair.
        for (String pair : Window.Location.getQueryString().replaceFirst("^\\?", "").split("&")) {
            if (pair.startsWith(name + "=")) {
                // Decoding happens after the split, so "filter=R%26D" yields "R&D" rather than
                // being cut at the ampersand.
                return URL.decodeComponent(pair.substring(name.length() + 1));
            }
        }
        return null;
    }

    /**
     * A present but non-numeric value makes Integer.valueOf throw NumberFormatException; an absent
     * one gives null.
     */
    private static Integer integerParameter(String name) {
        return parameter(name) == null ? null : Integer.valueOf(parameter(name));
    }

    private void showError(Throwable throwable) {
        message.setText(throwable.getMessage());
    }

    public void onModuleLoad() {
        VerticalPanel vp = new VerticalPanel();
        vp.add(panel);
        vp.add(message);
        RootPanel.get().add(vp);

        // Boolean.valueOf gives true only for "true" in any letter case, so "yes" means false; an
        // absent parameter stays null.
        Boolean sortreverse = parameter("sortreverse") == null ? null : Boolean.valueOf(parameter("sortreverse"));
        dao.listDocuments(integerParameter("skip"), integerParameter("count"), parameter("after"), parameter("until"),
                parameter("filter"), true, parameter("sortfield"), sortreverse, new DataRequestCallback<List<Document>>() {

            public void onError(Throwable throwable) {
                showError(throwable);
            }

            public void onSuccess(List<Document> docs) {
                Object[][] rows = new Object[docs.size()][];
                for (int i = 0; i < docs.size(); i++) {
                    // Only the first Title value is shown. The Content cell starts as an empty
                    // string, which marks a row that has not been opened yet.
                    rows[i] = new Object[]{docs.get(i).getMetaValues().get("Title").getValues().get(0), ""};
                }
                // The model keeps this rows array, so a later setValueAt from a click writes into
                // these same rows.
                DefaultTableModel model = new DefaultTableModel(rows, new Object[]{"Title", "Content"});
                for (int i = 0; i < docs.size(); i++) {
                    // Links are added in list order, so link i stands beside row i; opener
                    // captures i for that reason.
                    WTableLink link = new WTableLink((String) rows[i][0]);
                    link.addClickListener(opener(docs.get(i).getMetaValues().get("Id").getValues().get(0), model, i));
                    panel.add(0, link);
                }
                WTable table = new WTable(model);
                table.setAnimationEnabled(true);
                panel.add(1, table);
            }
        });
    }

    /**
     * Fetches the document with the given id and puts its content into the row's Content column.
     */
    private ClickListener opener(final String id, final DefaultTableModel model, final int row) {
        // Each click issues a fresh request, so clicking again refetches the document and
        // overwrites the cell.
        return new ClickListener() {

            public void onClick(Widget sender) {
                dao.getSpecificDocument(id, new DataRequestCallback<Document>() {

                    public void onError(Throwable throwable) {
                        showError(throwable);
                    }

                    public void onSuccess(Document doc) {
                        model.setValueAt(doc.getContent(), row, 1);
                    }
                });
            }
        };
    }
}
