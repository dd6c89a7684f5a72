/*
 * Robolectric tests for the PDF jobs: downloading a PDF item into the PDF viewer, turning its
 * pages and sharing it, and following links inside a PDF. Every test opens the same PDF item
 * through openPdfItem: launch, tap Media, then tap the item. The helper also checks that the
 * download-progress screen showed the item and finished first. The link tests start the server on
 * a variant where the item's PDF is replaced by a generated one. In that file each page is one
 * full-page link, so a tap in the middle of the viewer follows it. The touch helpers send only
 * DOWN and UP events built with MotionEvent.obtain.
 */
package com.allalin.articlelibrary.ui.activities.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toolbar;

import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.pdflibrary.TWXPdfViewActivity;
import com.allalin.pdflibrary.models.TWXPdfReaderOptions;
import com.allalin.pdflibrary.view.TWXPdfViewer;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;
import com.foxit.sdk.pdf.PDFDoc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** PDF items download, then open in the PDF viewer; a link in a PDF to an external PDF downloads that first. */
@RunWith(RobolectricTestRunner.class)
public class TWXPdfJobsTest {

    /**
     * The address under which variantWithLinkedPdf places the copy of the sample PDF as
     * files/external.pdf on the test server.
     */
    private static final String EXTERNAL_URL = "http://127.0.0.1:8787/files/YOUR_APPLICATION_ID/external.pdf";
    /**
     * The reference PDF; its byte length is compared with the downloaded external file to prove
     * that the whole file arrived.
     */
    private static final File SAMPLE_PDF = new File(TWXTestServer.SAMPLE, "projects/YOUR_APPLICATION_ID/items/item-pdf.pdf");

    @Test
    public void pdfItemDownloadsThenShowsItsPagesTurnsAndShares() throws Exception {
        // Serves the unmodified content, so the PDF item is the original two-page document.
        TWXTestServer.start();
        TWXAppDriver driver = new TWXAppDriver();
        TWXPdfViewActivity viewer = openPdfItem(driver);

        // Only one progress screen is expected; the second open at the end of the test must not
        // add another.
        assertEquals(1, count(driver, TWXPDFDownloadProgressActivity.class));
        // The viewer receives the local file path in its options extra; loading that file checks
        // the download itself and not only the screen.
        TWXPdfReaderOptions options = viewer.getIntent().getParcelableExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS);
        PDFDoc downloaded = new PDFDoc(options.getPath());
        // A null password is passed, so the file must open without one.
        downloaded.load(null);
        assertEquals(2, downloaded.getPageCount());
        Toolbar toolbar = toolbar(viewer);
        assertTrue(TWXAppDriver.texts(toolbar).contains("A PDF document"));
        // The subtitle is "current / total" with one-based page numbers.
        assertEquals("1 / 2", String.valueOf(toolbar.getSubtitle()));

        TWXPdfViewer pages = TWXAppDriver.find(viewer.getWindow().getDecorView(), TWXPdfViewer.class);
        // A right-to-left drag moves forward one page: getCurrentPage is zero-based, so it reads 1
        // while the subtitle shows "2 / 2".
        swipeLeft(pages);
        assertEquals(1, pages.getCurrentPage());
        assertEquals("2 / 2", String.valueOf(toolbar.getSubtitle()));

        // The first toolbar item is share; performIdentifierAction returns true only when the item
        // was handled.
        assertTrue(toolbar.getMenu().performIdentifierAction(toolbar.getMenu().getItem(0).getItemId(), 0));
        // Intents sent outside the app are collected in driver.otherApps, and the share action
        // goes through a system chooser.
        driver.waitFor(() -> driver.otherApps.stream().anyMatch(i -> Intent.ACTION_CHOOSER.equals(i.getAction())));
        Intent chooser = driver.otherApps.get(driver.otherApps.size() - 1);
        // The chooser wraps the real intent in EXTRA_INTENT; its subject must be the item's title.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("A PDF document", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Once downloaded, the item opens straight in the viewer.
        viewer.finish();
        TWXBrowseCollectionActivity media = driver.runUntil(TWXBrowseCollectionActivity.class);
        driver.tapCell(media, "A PDF document");
        driver.waitFor(() -> count(driver, TWXPdfViewActivity.class) == 2);
        // A second viewer appears but the progress count stays at 1, because the already
        // downloaded file is not fetched again.
        assertEquals(1, count(driver, TWXPDFDownloadProgressActivity.class));
    }

    @Test
    public void linkInAPdfToAnExternalPdfDownloadsItThenOpensIt() throws Exception {
        // The PDF item becomes a one-page document whose whole page links to the external PDF's
        // URL.
        TWXTestServer.start(variantWithLinkedPdf(EXTERNAL_URL));
        TWXAppDriver driver = new TWXAppDriver();
        TWXPdfViewActivity viewer = openPdfItem(driver);
        TWXPdfViewer pages = TWXAppDriver.find(viewer.getWindow().getDecorView(), TWXPdfViewer.class);
        // The link rectangle covers the full page, so the centre of the viewer is enough to hit
        // it.
        tap(pages, pages.getWidth() / 2f, pages.getHeight() / 2f);

        driver.waitFor(() -> count(driver, TWXPdfViewActivity.class) == 2);
        // The activity just below the new viewer is the external download screen, which must have
        // finished and must name the file "external.pdf".
        Activity download = driver.activities.get(driver.activities.size() - 2);
        assertTrue(download instanceof TWXExternalPDFDownloadProgressActivity && download.isFinishing());
        assertTrue(TWXAppDriver.texts(download.getWindow().getDecorView()).contains("external.pdf"));
        TWXPdfViewActivity external = (TWXPdfViewActivity) driver.activities.get(driver.activities.size() - 1);
        TWXPdfReaderOptions options = external.getIntent().getParcelableExtra(TWXPdfViewActivity.EXTRA_PDF_OPTIONS);
        assertEquals(SAMPLE_PDF.length(), new File(options.getPath()).length());
        Toolbar toolbar = toolbar(external);
        // An external PDF belongs to no item, so the toolbar shows the project's title instead of
        // an item title.
        assertTrue(TWXAppDriver.texts(toolbar).contains("Sample Project"));
        assertEquals("1 / 2", String.valueOf(toolbar.getSubtitle()));
        assertEquals("no item, so nothing to share", 0, toolbar.getMenu().size());
    }

    @Test
    public void linksInAPdfToAPageAndToAnotherItemTurnThePageAndOpenTheItem() throws Exception {
        // Two pages: the first links to page 2 of this item and the second links to item-image in
        // the media collection.
        TWXTestServer.start(variantWithLinkedPdf("tp-pagelink://item-pdf/2", "tp-collection://media/item-image"));
        TWXAppDriver driver = new TWXAppDriver();
        TWXPdfViewActivity viewer = openPdfItem(driver);
        TWXPdfViewer pages = TWXAppDriver.find(viewer.getWindow().getDecorView(), TWXPdfViewer.class);
        tap(pages, pages.getWidth() / 2f, pages.getHeight() / 2f);
        // The page link turns to zero-based page 1, which is the second page holding the item
        // link.
        driver.waitFor(() -> pages.getCurrentPage() == 1);

        tap(pages, pages.getWidth() / 2f, pages.getHeight() / 2f);
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // Waits until the detail pager has bound its current item, so getId does not run on null.
        driver.waitFor(() -> detail.itemsPager.getContentItem(detail.itemsPager.getCurrentItem()) != null);
        assertEquals("item-image", detail.itemsPager.getContentItem(detail.itemsPager.getCurrentItem()).getId());
    }

    // ** Helpers

    /** Launches the app, opens the Media collection from the root, then its PDF item, until the viewer shows. */
    private static TWXPdfViewActivity openPdfItem(TWXAppDriver driver) {
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.tapCell(root, "Media");
        // The root and the Media collection are both browse activities, so a count of two means
        // Media is open.
        driver.waitFor(() -> count(driver, TWXBrowseCollectionActivity.class) == 2);
        // The cell is tapped in the newest activity, which is the Media browser.
        driver.tapCell(driver.activities.get(driver.activities.size() - 1), "A PDF document");
        TWXPdfViewActivity viewer = driver.runUntil(TWXPdfViewActivity.class);
        // Throws NoSuchElementException if the item opened without a progress screen, and fails
        // the test.
        Activity progress = driver.activities.stream().filter(TWXPDFDownloadProgressActivity.class::isInstance).findFirst().get();
        assertTrue(progress.isFinishing());
        assertTrue(TWXAppDriver.texts(progress.getWindow().getDecorView()).contains("A PDF document"));
        return viewer;
    }

    private static int count(TWXAppDriver driver, Class<? extends Activity> cls) {
        // Counts every activity the driver has started that is an instance of cls, including
        // finished ones still in its list.
        return (int) driver.activities.stream().filter(cls::isInstance).count();
    }

    private static Toolbar toolbar(Activity activity) {
        return TWXAppDriver.find(activity.getWindow().getDecorView(), Toolbar.class);
    }

    /**
     * Touches down at 90% of the width and lifts at 10% at mid-height, with no move events in
     * between.
     */
    private static void swipeLeft(TWXPdfViewer pages) {
        float y = pages.getHeight() / 2f;
        touch(pages, MotionEvent.ACTION_DOWN, pages.getWidth() * 0.9f, y);
        touch(pages, MotionEvent.ACTION_UP, pages.getWidth() * 0.1f, y);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /**
     * Down time and event time are both the current uptime, and the meta state is 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to the MotionEvent pool once dispatched; it is not used after this.
        event.recycle();
    }

    /** The sample content (the sample PDF also served as an external file), the PDF item's pages each one link over the page. */
    private static File variantWithLinkedPdf(String... links) throws Exception {
        // The identity lambda keeps the content as it is; only the two files written below differ.
        File root = TWXTestServer.variant(new File("target/content-pdf-link"), text -> text);
        StringBuilder kids = new StringBuilder();
        StringBuilder pages = new StringBuilder();
        // Objects 1 and 2 are the catalog and the page tree, so link i gets page object 3+2i and
        // annotation 4+2i. With two links, pages 3 and 5 carry annotations 4 and 6, and Kids reads
        // "3 0 R 5 0 R ".
        for (int i = 0, page = 3; i < links.length; i++, page += 2) {
            kids.append(page).append(" 0 R ");
            // The link's Rect equals the MediaBox, so the whole page is one URI action carrying
            // links[i] as its text.
            pages.append(page).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Annots [").append(page + 1).append(" 0 R] >> endobj\n")
                    .append(page + 1).append(" 0 obj << /Type /Annot /Subtype /Link /Rect [0 0 595 842] /A << /S /URI /URI (").append(links[i]).append(") >> >> endobj\n");
        }
        String pdf = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
                + "2 0 obj << /Type /Pages /Kids [" + kids + "] /Count " + links.length + " >> endobj\n"
                + pages + "trailer << /Root 1 0 R >>\n%%EOF\n";
        // REPLACE_EXISTING lets a second test in the same run overwrite the copy left by the
        // first.
        Files.copy(SAMPLE_PDF.toPath(), new File(root, "projects/YOUR_APPLICATION_ID/files/external.pdf").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // ISO-8859-1 writes each character of the text as exactly one byte.
        Files.write(new File(root, "projects/YOUR_APPLICATION_ID/items/item-pdf.pdf").toPath(), pdf.getBytes(StandardCharsets.ISO_8859_1));
        return root;
    }
}
