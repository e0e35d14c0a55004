/*
 * Checks that the application is its own singleton and loads nine word bubbles whose sizes are
 * scaled by density times two thirds.
 */
package com.solririo.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solririo.model.Word;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MyApplicationTest {

    @Test
    public void wordsAreReadFromRawWordScaledByDensity() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertEquals(app, MyApplication.getInstance());
        ArrayList<Word> words = app.getWords();
        assertEquals(9, words.size());
        Word first = words.get(0);
        assertEquals("word_bubble_0.png", first.getImg());
        float density = app.getResources().getDisplayMetrics().density;
        // At density 2.0, a width of 270 becomes 270*2*2/3 = 360 and a bottom of 30 becomes 40;
        // the int cast truncates any fraction.
        assertEquals((int) (270 * density * 2 / 3), first.getW());
        assertEquals((int) (30 * density * 2 / 3), first.getBottom());
        assertTrue(words.get(8).getImg().endsWith("_8.png"));
    }
}
