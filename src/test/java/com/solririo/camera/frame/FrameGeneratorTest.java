/*
 * Checks FrameGenerator, reached through getInstance. For each count from 2 to 9, getAllFrames(n)
 * gives frames whose getShapeSize is n, and the default pick among them has id 1; a count of 10
 * gives null. After readAllFrames, the count lookups filter the loaded frames.
 */
package com.solririo.camera.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solririo.camera.AppTestRunner;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class FrameGeneratorTest {

    @Test
    public void framesOfACountParseWithOneCellPerPhotoAndIdOneAsDefault() {
        FrameGenerator g = FrameGenerator.getInstance();
        for (int n = 2; n <= 9; n++) {
            List<Frame> frames = g.getAllFrames(n);
            for (Frame f : frames) {
                assertEquals(n, f.getShapeSize());
            }
            assertEquals(1, g.getDefaultFramByShapeCount(frames).getId());
        }
        assertNull(g.getAllFrames(10));
    }

    @Test
    public void theCombinedAssetIsFilteredByCount() {
        FrameGenerator g = FrameGenerator.getInstance();
        // The count lookups below run after readAllFrames. A count with no frames, such as 12, is
        // expected to give an empty list and a null default rather than throw.
        g.readAllFrames();
        assertEquals(2, g.getFramesByShapeCount(2).size());
        assertEquals(3, g.getFramesByShapeCount(5).size());
        assertEquals(5, g.getDefaultFramByShapeCount(5).getShapeSize());
        assertEquals(0, g.getFramesByShapeCount(12).size());
        assertNull(g.getDefaultFramByShapeCount(12));
    }
}
