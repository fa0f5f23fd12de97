/*
 * Class-level fixture shared by the browser tests. startBrowser starts an HTTP server over
 * target/www and a headless Chromium, storing both, along with a shared wait, in static fields
 * that subclasses use. stopBrowser shuts them down. pageUrl reads the server's bound port, so it
 * works only after startBrowser has run.
 */
package dk.melbenia.webkit.demo;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.WebDriverWait;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * Serves the compiled target/www over HTTP on a loopback port and drives Debian's Chromium at it.
 */
public abstract class BrowserTestCase {

    private static final Path WWW = Paths.get("target", "www").toAbsolutePath();

    protected static HttpServer server;
    protected static ChromeDriver driver;
    protected static WebDriverWait wait;

    @BeforeClass
    public static void startBrowser() throws Exception {
        // Port 0 lets the system pick a free port, which pageUrl reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Drops the leading slash, resolves the path against WWW and normalizes it. A path
            // such as "/../pom.xml" then falls outside WWW, and the startsWith check answers 404.
            // getPath excludes the query string, so a page URL with parameters still maps to its
            // file.
            Path file = WWW.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(WWW) || !Files.isRegularFile(file)) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            String name = file.toString();
            String type = name.endsWith(".html") ? "text/html" : name.endsWith(".js") ? "application/javascript"
                    : name.endsWith(".css") ? "text/css" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", type);
            // The exact body length is declared before the bytes are written.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();

        System.setProperty("webdriver.chrome.driver", "/usr/bin/chromedriver");
        ChromeOptions options = new ChromeOptions();
        options.setBinary("/usr/bin/chromium");
        options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-background-networking",
                "--disable-component-update", "--disable-sync", "--no-first-run", "--window-size=1024,1400");
        driver = new ChromeDriver(options);
        wait = new WebDriverWait(driver, Duration.ofSeconds(10));
        // A model event may rebuild the whole table between finding a cell and reading it.
        wait.ignoring(StaleElementReferenceException.class);
    }

    @AfterClass
    public static void stopBrowser() {
        // Null checks let teardown run even if startBrowser failed partway.
        if (driver != null) {
            driver.quit();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    protected static String pageUrl(String module, String page) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/dk.melbenia.webkit.demo." + module + "/" + page;
    }

    /**
     * Waits for the alert that the page raises, returns its text and closes it.
     */
    protected static String acceptAlert() {
        // Polls until an alert is present, up to the 10-second limit. The alert is then looked up
        // again to accept it.
        String text = wait.until(d -> d.switchTo().alert()).getText();
        driver.switchTo().alert().accept();
        return text;
    }
}
