/*
 * Robolectric tests that check what the detail pages show once the app has fetched content from
 * the local test server: an HTML article rendered into a local index.html, the movie player's
 * media item, a downloaded image, a remote web page and embedded web content. They also check that
 * an image download that failed with 404 is tried again on reopening, and that the movie player
 * sits below the action bar. Each test drives the app through TWXAppDriver, which runs the main
 * looper in steps. The small helpers compose: page finds a detail fragment by class and content
 * item id, view turns a missing page into an empty View, loaded picks a web view that has loaded a
 * URL, and await polls until a supplier gives non-null. The content directory is built once by
 * content() and cached in a static field, so every test starts the server on the same files.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import static com.allalin.test.TWXAppDriver.bitmap;
import static com.allalin.test.TWXAppDriver.findAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.articlelibrary.ui.detail.TWXDetailViewPager;
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;
import java.util.function.Supplier;

/** HTML articles, web pages, embedded web content, images and movies opened from the browse screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TWXDetailPageWebviewerTest {

    private static final String FILES = "/YOUR_APPLICATION_ID/";

    @Before
    public void startServer() throws Exception {
        // Runs before each test; only the first call to content() builds the directory, and later
        // calls return the cached one.
        TWXTestServer.start(content());
    }

    @Test
    public void htmlArticleAndMediaItemsShowTheirContent() throws Exception {
        TWXAppDriver driver = new TWXAppDriver();

        // HTML article: index.json + the project's content template -> index.html, shown in the web view
        TWXDetailCollectionActivity html = TWXDetailPageArticleTest.open(driver, "An HTML article");
        File index = new File(TWXFileKit.localPath(RuntimeEnvironment.getApplication()), "YOUR_APPLICATION_ID/item-html/index.html");
        // The supplier stays null until the generated file exists, so reading it below cannot run
        // ahead of its writing.
        WebView web = await(driver, () -> index.isFile() ? loaded(page(html, TWXDetailPageWebviewer.class, "item-html")) : null);
        // The web view must show the generated local file, not a server URL.
        assertEquals("file://" + index.getPath(), shadowOf(web).getLastLoadedUrl());
        String page = new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8);
        // The page text is the assertion message, so a failure prints the whole generated HTML.
        assertTrue(page, page.contains("<title>An HTML article</title>") && page.contains("<p class=\"category\">Samples</p>")
                && page.contains("<img src=\"images/header.jpg\"") && page.contains("<p>Lighthouses along the northern coast"));
        // Finishing matters: runUntil skips finishing activities, so the next call returns the
        // root browse screen, not this detail screen.
        html.finish();

        // the Media collection (a collection link) and its movie item; the pager holds its neighbours too
        TWXBrowseCollectionActivity root = driver.runUntil(TWXBrowseCollectionActivity.class);
        driver.tapCell(root, "Media");
        // runUntil returns the latest non-finishing browse activity, which is now the Media
        // collection opened by the tap.
        TWXBrowseCollectionActivity media = driver.runUntil(TWXBrowseCollectionActivity.class);
        driver.tapCell(media, "A movie");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);

        // movie item: ExoPlayer prepared with the item's file
        driver.waitFor(() -> !findAll(view(page(detail, TWXDetailPageMovie.class, "item-movie")), TWXMoviePlayer.class).isEmpty());
        // The player view exists at this point, but its media item is set later, hence the second
        // wait.
        TWXMoviePlayer movie = findAll(view(page(detail, TWXDetailPageMovie.class, "item-movie")), TWXMoviePlayer.class).get(0);
        driver.waitFor(() -> movie.getPlayer().getCurrentMediaItem() != null);
        assertEquals("http://127.0.0.1:8787/package" + FILES + "item-movie.mp4",
                movie.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

        // image item: the downloaded image, drawn to fit the page
        // (Picasso's fit() waits for a drawn frame: the driver's steps let frame time pass, as on a device)
        driver.waitFor(() -> findAll(view(page(detail, TWXDetailPageImage.class, "item-image")),
                ImageView.class).stream().anyMatch(v -> bitmap(v) != null && bitmap(v).getHeight() > 0));

        // swiped on to the web page item: its remote URL; then embedded web content: its downloaded index.html
        TWXDetailViewPager pager = detail.findViewById(com.allalin.articlelibrary.R.id.my_viewpager);
        // Moving the pager makes it build the page at that position; page() then finds its
        // fragment by item id.
        pager.setCurrentItem(3);
        WebView remote = await(driver, () -> loaded(page(detail, TWXDetailPageWebviewer.class, "item-web")));
        assertEquals("http://127.0.0.1:8787/files" + FILES + "web/index.html", shadowOf(remote).getLastLoadedUrl());
        pager.setCurrentItem(4);
        WebView embedded = await(driver, () -> loaded(page(detail, TWXDetailPageWebviewer.class, "item-embedded")));
        assertEquals("file://" + new File(TWXFileKit.localPath(RuntimeEnvironment.getApplication()),
                "YOUR_APPLICATION_ID/item-embedded/index.html").getPath(), shadowOf(embedded).getLastLoadedUrl());
    }

    @Test
    public void anImageWhoseDownloadFailedDownloadsWhenOpenedAgain() throws Exception {
        // the image's file is not on the server yet: its download URL answers 404
        File root = TWXTestServer.variant(Files.createTempDirectory("variant").toFile(), text -> {
            JSONObject json = new JSONObject(text);
            for (int i = 0; i < json.getJSONArray("items").length(); i++) {
                JSONObject item = json.getJSONArray("items").getJSONObject(i);
                if ("item-image".equals(item.getString("id"))) {
                    // Points only item-image at a file the server does not have yet; every other
                    // item is left as it was.
                    item.put("content_data", "{server}/files" + FILES + "later/image.jpg");
                }
            }
            return json.toString();
        });
        Path project = root.toPath().resolve("projects" + FILES);
        Path image = root.toPath().resolve("image.jpg");
        // Moves the image out of the project tree so that no download URL serves it.
        Files.move(project.resolve("items/item-image.jpg"), image);
        // Restarts the server on this variant root, replacing the content that @Before served.
        TWXTestServer.start(root);
        TWXAppDriver driver = new TWXAppDriver();
        TWXBrowseCollectionActivity media = openMedia(driver);
        driver.tapCell(media, "An image");
        TWXDetailCollectionActivity failed = driver.runUntil(TWXDetailCollectionActivity.class);
        // The failure shows as text on the image page, which names the missing path.
        driver.waitFor(() -> TWXAppDriver.texts(view(page(failed, TWXDetailPageImage.class, "item-image"))).stream()
                .anyMatch(t -> t.contains("Not found: later/image.jpg")));
        // Finishing this activity keeps runUntil below from returning it instead of the new detail
        // screen.
        failed.finish();

        // once the file is there, opening the image again downloads and shows it
        Files.createDirectories(project.resolve("files/later"));
        // Puts the image at the path the rewritten content_data names, under the project's files
        // folder, so the second download succeeds.
        Files.move(image, project.resolve("files/later/image.jpg"));
        driver.tapCell(media, "An image");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // A bitmap with a height above zero shows the download ran again instead of keeping the
        // earlier failure.
        driver.waitFor(() -> findAll(view(page(detail, TWXDetailPageImage.class, "item-image")),
                ImageView.class).stream().anyMatch(v -> bitmap(v) != null && bitmap(v).getHeight() > 0));
    }

    @Test
    public void aMoviePageKeepsItsPlayerBelowTheActionBar() {
        TWXAppDriver driver = new TWXAppDriver();
        driver.tapCell(openMedia(driver), "A movie");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // findFirst().orElse(null) gives await a null until the page has built its player.
        TWXMoviePlayer movie = await(driver, () -> findAll(view(page(detail, TWXDetailPageMovie.class, "item-movie")), TWXMoviePlayer.class)
                .stream().findFirst().orElse(null));

        // one action bar height above the player, as above a web page's web view
        int actionBar = TWXPixelKit.scaledPixel(TWXDeviceKit.getActionBarHeight(detail), detail);
        // Rules out a zero height, which would let the equality below hold with no margin at all.
        assertTrue(actionBar > 0);
        assertEquals(actionBar, ((ViewGroup.MarginLayoutParams) movie.getLayoutParams()).topMargin);
    }

    /** The Media collection, opened from the root collection at launch. */
    private static TWXBrowseCollectionActivity openMedia(TWXAppDriver driver) {
        TWXBrowseCollectionActivity root = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.tapCell(root, "Media");
        return driver.runUntil(TWXBrowseCollectionActivity.class);
    }

    static <T> T await(TWXAppDriver driver, Supplier<T> value) {
        // Polls by stepping the driver; the value returned is a second evaluation of the supplier,
        // taken after the condition held.
        driver.waitFor(() -> value.get() != null);
        return value.get();
    }

    static <T extends Fragment> T page(TWXDetailCollectionActivity activity, Class<T> cls, String itemId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments of the asked class have their arguments read, so those fragments must
            // carry arguments; null is returned while the pager has not built the page yet.
            if (cls.isInstance(f) && itemId.equals(f.getArguments().getString("contentItemId"))) {
                return cls.cast(f);
            }
        }
        return null;
    }

    static View view(Fragment page) {
        // A blank View stands in for a missing page or view, so findAll and texts return empty
        // results instead of failing, and waits simply go on.
        return page == null || page.getView() == null ? new View(RuntimeEnvironment.getApplication()) : page.getView();
    }

    /** The page's web view once it has loaded a URL, else null. */
    private static WebView loaded(Fragment page) {
        for (WebView w : findAll(view(page), WebView.class)) {
            // A URL ending in "null" counts as not loaded yet, so waits go on until a real URL is
            // loaded.
            if (shadowOf(w).getLastLoadedUrl() != null && !shadowOf(w).getLastLoadedUrl().endsWith("null")) {
                return w;
            }
        }
        return null;
    }

    /**
     * Shared content root for all tests in this class; written only inside the synchronized
     * content().
     */
    private static File content;

    /**
     * The sample content plus a last root item "item-elements": item-layout's folder with the test variant's XML and the
     * files it names. Made once and served by all tests here, so the server is not restarted between them.
     */
    static synchronized File content() throws Exception {
        if (content != null) {
            return content;
        }
        // Built in a fresh temporary directory, so the copies below never meet existing files.
        File root = Files.createTempDirectory("variant").toFile();
        TWXTestServer.variant(root, text -> {
            JSONObject json = new JSONObject(text);
            // Copies the first item through toString, so setting id, name and sort_order changes
            // only the new item, which is appended at the end.
            JSONObject item = new JSONObject(json.getJSONArray("items").getJSONObject(0).toString());
            json.getJSONArray("items").put(item.put("id", "item-elements").put("name", "item-elements").put("sort_order", 99));
            return json.toString();
        });

        Path items = root.toPath().resolve("projects/YOUR_APPLICATION_ID/items");
        Path article = items.resolve("item-elements");
        Files.createDirectories(article.resolve("seq"));
        Files.createDirectories(article.resolve("WebResources"));
        // Try-with-resources closes the directory stream; the cast lets a for-each run over the
        // stream's iterator.
        try (Stream<Path> files = Files.list(items.resolve("item-layout"))) {
            for (Path p : (Iterable<Path>) files::iterator) {
                Files.copy(p, article.resolve(p.getFileName().toString()));
            }
        }
        // publication.xml comes from the test resources next to this class and replaces any file
        // of that name copied from item-layout.
        try (InputStream xml = TWXDetailPageWebviewerTest.class.getResourceAsStream("publication.xml")) {
            Files.copy(xml, article.resolve("publication.xml"), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.copy(items.resolve("item-movie.mp4"), article.resolve("movie.mp4"));
        // The two sequence frames are copies of item-layout's state images.
        Files.copy(article.resolve("state_a.png"), article.resolve("seq/frame_000.png"));
        Files.copy(article.resolve("state_b.png"), article.resolve("seq/frame_001.png"));
        Files.copy(items.resolve("item-embedded/index.html"), article.resolve("WebResources/index.html"));
        // The cache is set only after every copy succeeds, so an exception leaves it null and the
        // next call builds it again.
        content = root;
        return root;
    }
}
