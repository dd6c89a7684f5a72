/*
 * Drives the app end to end under Robolectric, from the browse grid into the detail pager, through
 * TWXAppDriver against a started TWXTestServer. Each test launches the root collection, taps a
 * cell by its title and waits for TWXDetailCollectionActivity. Then it polls the pager's current
 * content item, the Room analytics view rows and the action bar. The second test blocks the
 * database thread from the moment the pager creates its first page fragment until the pager has
 * reported that page. The third round-trips a page fragment's argument Bundle through a Parcel.
 */
package com.allalin.articlelibrary.ui;

import static com.allalin.test.TWXAppDriver.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXContentItem;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.detail.TWXDetailCollectionActivity;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/** A tapped cell opens the detail pager at its item; swiping, the TOC, share, navigation tools, analytics per page. */
@RunWith(RobolectricTestRunner.class)
public class TWXNavigatorTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets its own driver and its
     * own lists of activities and outgoing intents.
     */
    private final TWXAppDriver driver = new TWXAppDriver();

    @Test
    public void tappedCellOpensThePagerAtItsItemAndEachPageIsCounted() {
        // The server must be up before the launch, because the start activity loads the project
        // from it before the browse screen appears.
        TWXTestServer.start();
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.tapCell(browse, "An HTML article");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // current() stays null until the pager's item for that page is loaded, so the null check
        // must come before reading its id.
        driver.waitFor(() -> current(detail) != null && "item-html".equals(current(detail).getId()));
        // Analytics view rows are written in the background, so the test polls Room until the row
        // for the item appears.
        driver.waitFor(() -> viewedItems().contains("item-html"));
        assertEquals("An HTML article", detail.getSupportActionBar().getTitle().toString());

        // swipe to the next item
        int page = detail.itemsPager.getCurrentItem();
        // Passing false jumps straight to the page without smooth scrolling, so the page change is
        // reported without running an animation.
        detail.itemsPager.setCurrentItem(page + 1, false);
        // The test waits for any id other than the tapped one, because which item comes next
        // depends on the collection's order.
        driver.waitFor(() -> current(detail) != null && !"item-html".equals(current(detail).getId()));
        // The id is copied into a local so the lambda below can capture it.
        String next = current(detail).getId();
        driver.waitFor(() -> viewedItems().contains(next));
        assertEquals(current(detail).getTitleText(), detail.getSupportActionBar().getTitle().toString());

        // table of contents lists the collection's items and jumps to the one picked
        detail.onDetailPageToggleTOC();
        // The TOC list is a private field read by reflection under the name menuTocListview;
        // renaming that field breaks this test.
        RecyclerView toc = ReflectionHelpers.getField(detail, "menuTocListview");
        // The list is filled after it becomes visible, so the test waits for both the visibility
        // and an expected title.
        driver.waitFor(() -> toc.getVisibility() == View.VISIBLE && TWXAppDriver.texts(toc).contains("An HTML article"));
        assertTrue(TWXAppDriver.texts(toc).toString(), TWXAppDriver.texts(toc).contains("A page-layout article"));

        // navigation tools toggle the action bar
        assertTrue(detail.getSupportActionBar().isShowing());
        detail.onDetailPageToggleNavigationTools();
        // The action bar hides through the activity's own handling, so the test polls instead of
        // asserting at once.
        driver.waitFor(() -> !detail.getSupportActionBar().isShowing());

        // share sends the item's title as subject
        detail.onDetailPageShowShare(current(detail));
        // The driver records intents aimed at other apps in otherApps; the share arrives as a
        // chooser wrapping the ACTION_SEND intent.
        driver.waitFor(() -> driver.otherApps.stream().anyMatch(i -> Intent.ACTION_CHOOSER.equals(i.getAction())));
        // The last recorded intent is taken as the chooser, and the send intent is unwrapped from
        // its EXTRA_INTENT.
        Intent send = driver.otherApps.get(driver.otherApps.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(current(detail).getTitleText(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Opening the share sheet must leave the detail screen open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void anItemLoadedAfterThePagersFirstPageEventIsStillCountedAndTitled() {
        TWXTestServer.start();
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        // a slow database thread, held from the creation of the pager's first page until the pager has reported its page
        AtomicReference<CountDownLatch> hold = new AtomicReference<>();
        // The callback holds the database when the pager creates its first page fragment, so the
        // page's item cannot load yet.
        FragmentManager.FragmentLifecycleCallbacks slowPages = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentCreated(@NonNull FragmentManager manager, @NonNull Fragment page, Bundle state) {
                // Only the first created fragment takes the hold; later pages see a non-null latch
                // and leave it alone, so there is a single latch to release.
                if (hold.get() == null) {
                    hold.set(TWXAppDriver.holdDatabase());
                }
            }
        };
        // Fragment callbacks must go on the detail activity's own fragment manager, which exists
        // only once that activity is created. Application-wide activity callbacks catch that
        // moment; false registers them for top-level fragments only.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle state) {
                if (activity instanceof TWXDetailCollectionActivity) {
                    ((TWXDetailCollectionActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(slowPages, false);
                }
            }

            // The remaining lifecycle methods are required by the interface and are left empty.
            @Override public void onActivityStarted(@NonNull Activity activity) { }
            @Override public void onActivityResumed(@NonNull Activity activity) { }
            @Override public void onActivityPaused(@NonNull Activity activity) { }
            @Override public void onActivityStopped(@NonNull Activity activity) { }
            @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle state) { }
            @Override public void onActivityDestroyed(@NonNull Activity activity) { }
        });
        driver.tapCell(browse, "An HTML article");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // The test waits until the database is held, the adapter is set and the pager has reported
        // its current page as its last page. This is the state before the item has loaded.
        driver.waitFor(() -> hold.get() != null && detail.itemsPager.getAdapter() != null
                && detail.itemsPager.getLastPage() == detail.itemsPager.getCurrentItem());
        // With the database held, the current page has no content item yet.
        assertEquals(null, current(detail));
        // Releasing the latch lets the held database work go on, so the item loads after the page
        // event has already passed.
        hold.get().countDown();

        // The view is still counted and the title still set even though the item arrived after the
        // page event.
        driver.waitFor(() -> viewedItems().contains("item-html"));
        assertEquals("An HTML article", detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aPagesArgumentsSurviveBeingParcelledAsTheSystemSavesThem() {
        TWXTestServer.start();
        TWXBrowseCollectionActivity browse = driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        driver.tapCell(browse, "An HTML article");
        TWXDetailCollectionActivity detail = driver.runUntil(TWXDetailCollectionActivity.class);
        // The test polls until the page fragment for the tapped item exists in the fragment
        // manager.
        driver.waitFor(() -> page(detail, "item-html") != null);
        Bundle arguments = page(detail, "item-html").getArguments();
        TWXCollectionStyle style = arguments.getParcelable("style");

        // a page's arguments are parcelled with the state saved when the app is put away, and read back on return
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle and reading it back from position 0 mimics saved state being
        // restored. readBundle is given the style's class loader so the style can be unparcelled.
        arguments.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = parcel.readBundle(TWXCollectionStyle.class.getClassLoader());
        // recycle returns the Parcel to the pool once the Bundle has been read out of it.
        parcel.recycle();
        TWXCollectionStyle restoredStyle = restored.getParcelable("style");
        // The restored style is a new object, so the ids are compared instead of the references.
        assertEquals(style.getId(), restoredStyle.getId());
    }

    // ----- helpers

    private static TWXContentItem current(TWXDetailCollectionActivity detail) {
        // Returns the content item of the pager's current page, or null while that item is not
        // loaded yet, as the second test relies on.
        return detail.itemsPager.getContentItem(detail.itemsPager.getCurrentItem());
    }

    private static Fragment page(TWXDetailCollectionActivity detail, String itemId) {
        // Finds a page by the contentItemId string in its arguments; it returns null when no
        // current fragment matches, for example before the page is created.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && itemId.equals(f.getArguments().getString("contentItemId"))) {
                return f;
            }
        }
        return null;
    }

    private static List<String> viewedItems() {
        // Collects the content item id of every analytics view row in Room. Duplicates are kept,
        // so callers only check that an id is present.
        return query(db -> db.analyticsViewDao().getAll().stream().map(v -> v.getContentItemId()).collect(Collectors.toList()));
    }
}
