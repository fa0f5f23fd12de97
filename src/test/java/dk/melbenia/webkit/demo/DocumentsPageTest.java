/*
 * Runs the Documents page against a Node script on a free loopback port, which is started after
 * the base class's browser fixture and stopped after the class. The service URL is passed in the
 * page's service parameter. Tests read link labels and the Content column to check sorting,
 * filtering, date ranges, paging, an escaped value, opening documents and error messages.
 */
package dk.melbenia.webkit.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Documents example against the document service stand-in in stubs/.
 */
public class DocumentsPageTest extends BrowserTestCase {

    private static Process service;
    private static int servicePort;

    @BeforeClass
    public static void startService() throws Exception {
        // Binds port 0 on loopback only to learn a free port, then closes the socket so the Node
        // process can bind that port.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            servicePort = socket.getLocalPort();
        }
        service = new ProcessBuilder("node", "stubs/document-service.js", String.valueOf(servicePort), "stubs/documents.json")
                .inheritIO().start();
        // Tries to connect every 100 ms. After 51 failed attempts, about 5 seconds of sleeps, the
        // last connection error is thrown and the class fails.
        for (int tries = 0; ; tries++) {
            try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), servicePort)) {
                return;
            } catch (java.io.IOException notYet) {
                if (tries == 50) {
                    throw notYet;
                }
                Thread.sleep(100);
            }
        }
    }

    @AfterClass
    public static void stopService() {
        if (service != null) {
            service.destroy();
        }
    }

    private void open(String query) {
        // The service URL goes in unescaped. It holds ":" and "/" but no "&", so the page's split
        // on "&" keeps it whole.
        driver.get(pageUrl("Documents", "Documents.html") + "?service=http://127.0.0.1:" + servicePort + "/docs&" + query);
    }

    private List<WebElement> links() {
        // Waits until at least one link exists, so an empty result would end in a timeout, not an
        // empty list.
        return wait.until(ExpectedConditions.presenceOfAllElementsLocatedBy(By.cssSelector(".gwt-WTableLink")));
    }

    private List<String> linkTitles() {
        List<String> titles = new ArrayList<String>();
        for (WebElement link : links()) {
            titles.add(link.findElement(By.cssSelector(".gwt-WTableLink-label")).getText());
        }
        return titles;
    }

    private String content(int row) {
        // nth-child counts from 1, hence row + 1; the selector finds the first WTable on the page.
        return driver.findElement(By.cssSelector("table.gwt-WTable > tbody > tr:nth-child(" + (row + 1) + ") > td:nth-child(2)")).getText();
    }

    @Test
    public void listsTitlesSortedAsAskedAndOpensDocuments() {
        open("account=melbenia&sortfield=Title&sortreverse=true");
        assertEquals(Arrays.asList("Nyhed", "Linux paa skrivebordet", "Kubuntu paa alle platforme", "KDE 4.2 i Januar",
                "Animerede tabeller"), linkTitles());
        // A row that has not been opened shows the empty string the page puts there.
        assertEquals("", content(0));

        links().get(0).findElement(By.cssSelector(".gwt-WTableLink-icon")).click();
        // Fetches are asynchronous, so the test waits for the text. The checks after the second
        // click show that each link writes only its own row and leaves other rows unchanged.
        wait.until(d -> content(0).equals("The new widget library is ready."));
        links().get(2).findElement(By.cssSelector(".gwt-WTableLink-icon")).click();
        wait.until(d -> content(2).equals("Kubuntu now runs on every platform."));
        assertEquals("The new widget library is ready.", content(0));
        assertEquals("", content(1));
    }

    @Test
    public void passesFilterDatesAndPagingToService() {
        open("account=melbenia&filter=LINUX&after=2008-11-03&until=2009-01-31");
        assertEquals(Arrays.asList("Kubuntu paa alle platforme"), linkTitles());

        open("account=melbenia&sortfield=Date&skip=1&count=2");
        // Sorted by Date, skip=1 and count=2 should yield the second and third documents.
        assertEquals(Arrays.asList("Kubuntu paa alle platforme", "Nyhed"), linkTitles());

        // %26 must reach the service as "&" inside the filter. Split on or left undecoded, the
        // filter would be "R" or "R%26D", and the expected single match would differ.
        open("account=melbenia&filter=R%26D");
        assertEquals(Arrays.asList("Animerede tabeller"), linkTitles());
    }

    private String message() {
        // Matches only a label with that prefix, so the empty message label is not picked before
        // an error arrives.
        return wait.until(ExpectedConditions.visibilityOfElementLocated(
                By.xpath("//div[@class='gwt-Label' and starts-with(text(), 'Server responded with HTTP')]"))).getText();
    }

    @Test
    public void serviceErrorsAreShown() {
        open("account=nobody");
        // message() is called twice: once for the failure text, once for the value tested.
        assertTrue(message(), message().startsWith("Server responded with HTTP 404"));

        // The page server answers 404 here, so the script does not load.
        driver.get(pageUrl("Documents", "Documents.html") + "?service=" + pageUrl("Documents", "nodocs") + "&account=melbenia");
        // The service URL points at a missing file on the page server, so the script load fails
        // and the reported status is 0.
        assertTrue(message(), message().startsWith("Server responded with HTTP 0"));
    }
}
