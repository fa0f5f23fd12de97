/*
 * Browser tests of the Demo page. Before each test the page is reloaded, and the test waits for a
 * WTable, so changes made by one test never carry into the next. The helpers pick the demo table,
 * count elements under a table, and find a WButton by its title text. Together the tests cover
 * table rendering and selection, column and model changes, the alert, the menu position, the
 * dialog and the header panel.
 */
package dk.melbenia.webkit.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

import java.util.List;

public class DemoPageTest extends BrowserTestCase {

    @Before
    public void openDemo() {
        driver.get(pageUrl("Demo", "Demo.html"));
        wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("table.gwt-WTable")));
    }

    /** The first WTable is the demo table; the second sits in the WHeaderPanel. */
    private WebElement demoTable() {
        // Relies on document order: the demo table comes before the header panel's table.
        return driver.findElements(By.cssSelector("table.gwt-WTable")).get(0);
    }

    private int count(WebElement table, String css) {
        // Selectors start with ":scope" so that "> tbody > tr" counts only this table's own rows,
        // not rows of nested or other tables.
        return table.findElements(By.cssSelector(css)).size();
    }

    private WebElement button(String title, int index) {
        List<WebElement> buttons = driver.findElements(
                By.xpath("//div[contains(@class,'gwt-WButton')][.//div[@class='gwt-WButton-title' and text()='" + title + "']]"));
        // index chooses among buttons that share a title, in document order; "Klik" has two, and
        // index 1 is the second.
        return buttons.get(index);
    }

    @Test
    public void tableShowsModelAndSelectsClickedRow() {
        WebElement table = demoTable();
        assertEquals(5, count(table, ":scope > thead th"));
        assertEquals(6, count(table, ":scope > tbody > tr"));
        // findElement takes the first match, so this is column 5 of the first body row.
        assertEquals("73.50", table.findElement(By.cssSelector(":scope > tbody > tr > td:nth-child(5)")).getText());

        WebElement row = table.findElements(By.cssSelector(":scope > tbody > tr")).get(2);
        row.findElement(By.cssSelector("td")).click();
        assertTrue(row.getAttribute("class").contains("SelectedRow"));
    }

    @Test
    public void tableFollowsColumnChangeAndNewModel() {
        button("Plugable animation", 0).click();
        // The wait allows for the table being rebuilt. The count of one thead then shows that the
        // old header was replaced rather than added alongside it.
        wait.until(d -> count(demoTable(), ":scope > thead th") == 3);
        assertEquals(1, count(demoTable(), ":scope > thead"));

        button("Change model", 0).click();
        wait.until(d -> count(demoTable(), ":scope > thead th") == 2);
        assertEquals(1, count(demoTable(), ":scope > tbody > tr"));
    }

    @Test
    public void buttonRaisesAlert() {
        button("Carlsberg", 0).click();
        assertEquals("Clicked WButton.", acceptAlert());
    }

    @Test
    public void menuOpensBesideButtonAndRunsCommand() {
        WebElement klik = button("Klik", 0);
        klik.click();
        WebElement item = wait.until(ExpectedConditions.visibilityOfElementLocated(
                By.xpath("//td[contains(@class,'gwt-MenuItem') and text()='KDE 4.2 i Januar']")));
        // The menu must open to the right: its item's left edge is at or past the button's right
        // edge.
        assertTrue(item.getLocation().getX() >= klik.getLocation().getX() + klik.getSize().getWidth());

        item.click();
        assertEquals("You selected a menu item!", acceptAlert());
    }

    @Test
    public void secondKlikOpensDialog() {
        button("Klik", 1).click();
        WebElement caption = wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector(".gwt-DialogBox .Caption")));
        assertEquals("Nyhed", caption.getText());
    }

    @Test
    public void headerPanelShowsHeaderAboveTable() {
        WebElement panel = driver.findElement(By.cssSelector(".gwt-WHeaderPanel"));
        WebElement header = panel.findElement(By.cssSelector(".gwt-WHeaderPanel-header"));
        WebElement table = panel.findElement(By.cssSelector("table.gwt-WTable"));
        assertEquals("Header", header.getText());
        // A smaller y means higher on the page, so the header sits above the table.
        assertTrue(header.getLocation().getY() < table.getLocation().getY());
        assertEquals(2, count(table, ":scope > tbody > tr"));
    }
}
