/*
 * Shows text in which each {term} is drawn bold with its braces removed, by rewriting the text in
 * setText before the base view stores it.
 */
package com.torneza.apps.baselibrary.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchSnippet extends AppCompatTextView {
    /**
     * Matches an opening brace, one or more characters other than a closing brace, and a closing
     * brace, so an empty {} stays plain text.
     */
    private static final Pattern PATTERN_SEARCH_TERM = Pattern.compile("(\\{[^\\}]+\\})", Pattern.DOTALL);

    public SearchSnippet(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            Matcher searchTermsMatch = PATTERN_SEARCH_TERM.matcher(text);
            SpannableStringBuilder sp = new SpannableStringBuilder(text);

            List<String> searchTerms = new ArrayList<>();
            while (searchTermsMatch.find()) {
                String searchTerm = searchTermsMatch.group(1);
                searchTerms.add(searchTerm);
            }

            for (String searchTerm : searchTerms) {
                // For "a {b} c", index is 2 and endIndex 5, so bold covers {b}. The closing brace
                // is deleted first so index still points at the opening one, and the span shrinks
                // to b, giving "a b c".
                int index = sp.toString().indexOf(searchTerm);
                int endIndex = index + searchTerm.length();
                sp.setSpan(new StyleSpan(Typeface.BOLD), index, endIndex, 0);
                sp.delete(endIndex - 1, endIndex);
                sp.delete(index, index + 1);
            }

            text = sp;
        }
        super.setText(text, type);
    }
}
