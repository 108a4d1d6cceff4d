/*
 * Checks three static helpers in Utils under Robolectric: listing files below a path, formatting
 * byte counts, and taking a file extension. Each test compares fixed inputs with exact expected
 * outputs.
 */
package com.telteren.apps.deviceinfo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Rule
    public TemporaryFolder temporaryFolder = new TemporaryFolder();

    @Test
    public void getFilesListsTheFolderFirstThenItsEntriesByName() throws Exception {
        File folder = temporaryFolder.getRoot();
        File b = temporaryFolder.newFile("b.txt");
        File a = temporaryFolder.newFolder("a");
        // b.txt is created before folder a, yet a comes first after the root, so the entries are
        // ordered by name rather than by creation.
        assertEquals(Arrays.asList(folder, a, b), Utils.getFiles(folder.getPath()));
        File missing = new File(folder, "missing");
        // A path that doesn't exist still gives a one-element list holding that path.
        assertEquals(Arrays.asList(missing), Utils.getFiles(missing.getPath()));
    }

    @Test
    public void formatSizeUsesTheLargestUnitUpToGigabytes() {
        assertEquals("1023 B", Utils.formatSize(1023));
        assertEquals("1.0 KB", Utils.formatSize(1024));
        assertEquals("1.5 MB", Utils.formatSize(1536L * 1024));
        // 2048 × 1024³ bytes stays in GB as 2048.0, so no unit above GB is used.
        assertEquals("2048.0 GB", Utils.formatSize(2048L * 1024 * 1024 * 1024));
    }

    @Test
    public void getExtensionTakesOnlyTheFileNamesLastDot() {
        assertEquals("gz", Utils.getExtension("/sdcard/backup.tar.gz"));
        // The dot in the directory v1.2 is ignored, since only the final name segment is searched.
        assertEquals("", Utils.getExtension("/sdcard/v1.2/README"));
        // A name that ends in a dot gives an empty extension.
        assertEquals("", Utils.getExtension("/sdcard/notes."));
    }
}
