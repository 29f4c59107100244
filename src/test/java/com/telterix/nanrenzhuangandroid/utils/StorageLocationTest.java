/*
 * Tests StorageLocationFactory.createStorageLocation on three directories. The app's external
 * files directory is reported with volume id "internal". Any other directory gets a volume id
 * written to a .volumeid file next to a .nomedia file, and the same location comes back on a
 * second call. A directory whose .volumeid cannot be written as a file gives null.
 */
package com.telterix.nanrenzhuangandroid.utils;

import android.app.Application;

import com.google.common.io.Files;
import com.telterix.nanrenzhuangandroid.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StorageLocationTest extends AppTestBase {

    @Test
    public void anExternalDirectoryKeepsItsVolumeIdAndOneWhoseIdCantBeWrittenIsLeftOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StorageLocationFactory factory = graph().get(StorageLocationFactory.class);

        assertEquals("internal", factory.createStorageLocation(app.getExternalFilesDir(null)).getVolumeId());

        File card = new File(app.getFilesDir(), "card/Android/data");
        StorageLocation first = factory.createStorageLocation(card);
        assertFalse(first.isInternal());
        assertTrue(first.canWrite());
        // The location's volume id is the first line of the .volumeid file written into the
        // directory.
        assertEquals(first.getVolumeId(), Files.asCharSource(new File(card, ".volumeid"), StandardCharsets.UTF_8).readFirstLine());
        assertTrue(new File(card, ".nomedia").exists());
        // A second call on the same directory gives a location equal to the first.
        assertEquals(first, factory.createStorageLocation(card));

        File broken = new File(app.getFilesDir(), "broken");
        // Making .volumeid a directory means the id file cannot be written there.
        assertTrue(new File(broken, ".volumeid").mkdirs());
        assertNull(factory.createStorageLocation(broken));
    }
}
