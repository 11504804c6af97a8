/*
 * Checks how SearchSnippet reads its markup: a term wrapped in braces loses the braces in the
 * shown text and gets a bold StyleSpan. show() sets the text, asserts the string that is
 * displayed, and returns each bold span as "start-end". The pairs are separated by spaces, and the
 * result is empty when the text carries no spans.
 */
package com.torneza.apps.baselibrary.ui.widget;

import static org.junit.Assert.*;

import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchSnippetRulesTest {

    /** Returns "start-end" of each bold span. */
    private static String show(String text, String expectedShown) {
        SearchSnippet snippet = new SearchSnippet(RuntimeEnvironment.getApplication(), null);
        snippet.setText(text);
        CharSequence shown = snippet.getText();
        assertEquals(expectedShown, shown.toString());
        StringBuilder bold = new StringBuilder();
        // Text without braces may come back as a plain string, which has no spans to read.
        if (shown instanceof Spanned) {
            Spanned sp = (Spanned) shown;
            for (StyleSpan s : sp.getSpans(0, sp.length(), StyleSpan.class)) {
                assertEquals(Typeface.BOLD, s.getStyle());
                bold.append(sp.getSpanStart(s)).append('-').append(sp.getSpanEnd(s)).append(' ');
            }
        }
        return bold.toString().trim();
    }

    @Test
    public void bracedTermIsUnwrappedAndBold() {
        // After "{" is removed, "b" sits at offset 2 of "a b c", so the span is 2-3.
        assertEquals("2-3", show("a {b} c", "a b c"));
    }

    @Test
    public void twoTermsAreBothBold() {
        // The offsets are in the shown text "red and blue": "red" covers 0-3, and "blue" starts at
        // 8 and ends at 12 once both pairs of braces are gone.
        assertEquals("0-3 8-12", show("{red} and {blue}", "red and blue"));
    }

    @Test
    public void textWithoutBracesIsUnchanged() {
        assertEquals("", show("plain words", "plain words"));
    }
}
