/*
 * Runs under Robolectric and checks two parts of the legacy database upgrade. The first test
 * plants a default.realm file and a file in the old external content folder. It starts the app
 * from its launcher intent through TWXAppDriver while TWXTestServer runs, steps the driver, then
 * expects the realm file gone, the content moved under TWXFileKit.localPath and exactly one root
 * collection activity. The second test builds a DynamicRealmObject from a map and checks that
 * dynamicObjectToObject copies each value present, nulls included, onto the matching Room setters.
 */
package com.allalin.articlelibrary.data.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.ui.activities.collection.browse.TWXBrowseCollectionActivity;
import com.allalin.test.TWXAppDriver;
import com.allalin.test.TWXTestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import io.realm.DynamicRealmObject;

/**
 * The start upgrades a legacy Realm database (and content kept in the old external folder)
 * before it goes on to the root collection; TWXRealmToRoomConverter maps Realm fields onto the Room
 * models.
 */
@RunWith(RobolectricTestRunner.class)
public class TWXRealmToRoomConverterTest {

    @Test
    public void startUpgradesLegacyRealmAndFilesThenOpensRootOnce() throws Exception {
        TWXTestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        File realm = new File(app.getFilesDir(), "default.realm");
        // createNewFile returns true only if no file existed, so the run starts with exactly this
        // empty legacy file.
        assertTrue(realm.createNewFile());
        File legacy = new File(app.getExternalFilesDir(null), "content/YOUR_APPLICATION_ID/item-old/page.txt");
        assertTrue(legacy.getParentFile().mkdirs());
        Files.write(legacy.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        TWXAppDriver driver = new TWXAppDriver();
        driver.launch(TWXAppDriver.launcherIntent(), TWXBrowseCollectionActivity.class);
        // The 50 steps are a fixed bound, not a wait on a condition; conversion and moving must
        // finish within them.
        for (int i = 0; i < 50; i++) driver.step();

        assertFalse("the legacy realm file is removed once converted", realm.exists());
        File moved = new File(TWXFileKit.localPath(app), "YOUR_APPLICATION_ID/item-old/page.txt");
        assertEquals("kept", new String(Files.readAllBytes(moved.toPath()), StandardCharsets.UTF_8));
        // Once the content has moved, this must report false, so a later start moves nothing
        // again.
        assertFalse(TWXFileKit.checkIfMovesToDataAreNeeded(app));
        // Counting root activities catches the upgrade path and the normal start each opening the
        // root.
        long roots = driver.activities.stream().filter(a -> a instanceof TWXBrowseCollectionActivity).count();
        assertEquals("the root collection opens once", 1, roots);
    }

    @Test
    public void realmFieldsMapOntoRoomModelGettersAndSetters() {
        Map<String, Object> values = new HashMap<>();
        values.put("id", "legacy-project");
        values.put("title", "Legacy");
        values.put("titleFontSize", 21.5f);
        values.put("keepAllDataOffline", true);
        values.put("isEntitlementsRequired", true); // older schema: the boolean kept its "is"
        values.put("summary", null);
        // The object is built by reflection from its Map constructor, so no Realm instance is
        // needed.
        DynamicRealmObject realmObject = ReflectionHelpers.callConstructor(DynamicRealmObject.class,
                ClassParameter.from(Map.class, values));

        TWXProject project = new TWXProject();
        // These values are preset so the asserts can tell a copied null from a field that was left
        // untouched.
        project.setSummary("before");
        project.setOwner("me");
        TWXRealmToRoomConverter.dynamicObjectToObject(realmObject, project);

        assertEquals("legacy-project", project.getId());
        assertEquals("Legacy", project.getTitle());
        assertEquals(21.5f, project.getTitleFontSize(), 0f);
        assertTrue(project.isKeepAllDataOffline());
        assertTrue(project.isEntitlementsRequired());
        assertNull("a null Realm value is copied", project.getSummary());
        assertEquals("a field the Realm object lacks stays", "me", project.getOwner());
    }
}
