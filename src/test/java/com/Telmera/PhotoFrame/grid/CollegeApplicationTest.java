/*
 * Checks that Robolectric starts the manifest's application class, and that this class sets up the
 * universal image loader and Paper storage, so a value written through Paper's default book reads
 * back unchanged.
 */
package com.Telmera.PhotoFrame.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.paperdb.Paper;

@RunWith(RobolectricTestRunner.class)
public class CollegeApplicationTest {

    @Test
    public void manifestApplicationInitialisesImageLoaderAndPaper() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CollegeApplication);
        assertTrue(ImageLoader.getInstance().isInited());
        Paper.book().write("key", "value");
        assertEquals("value", Paper.book().read("key"));
    }
}
