/*
 * Base for text watchers that keep the EditText they watch, reachable through getEditText, leaving
 * the TextWatcher callbacks to subclasses.
 */
package com.torneza.apps.baselibrary.framework;

import android.text.TextWatcher;
import android.widget.EditText;

public abstract class CustomTextWatcher implements TextWatcher {

    private EditText editText;

    public CustomTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public EditText getEditText() {
        return this.editText;
    }

}
