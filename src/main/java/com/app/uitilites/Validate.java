/*
 * Checks read the field's text trimmed of outer spaces, so whitespace alone counts as empty and
 * adds no length.
 */
package com.app.uitilites;

import android.widget.EditText;

/**
 * Input checks for forms. A failed check puts its message on the field, focuses it and returns
 * false.
 */
public class Validate {

    public static final int MIN_PASSWORD_LENGTH = 6;

    public boolean validPassword(EditText editText) {
        if (getText(editText).isEmpty()) {
            return showError(editText, "Please enter password");
        }
        return true;
    }

    public boolean validPasswordLength(EditText editText) {
        String text = getText(editText);
        if (text.isEmpty()) {
            return showError(editText, "Please enter password");
        }
        // Length is counted after trimming: "  12345  " has 5 characters and fails.
        if (text.length() < MIN_PASSWORD_LENGTH) {
            return showError(editText, "Password must be at least " + MIN_PASSWORD_LENGTH + " characters");
        }
        return true;
    }

    public boolean validConfirmPassword(String newPassword, EditText confirm) {
        // Both sides are trimmed and a null newPassword counts as "", so an empty confirm field
        // passes against it.
        if (!getText(confirm).equals(newPassword == null ? "" : newPassword.trim())) {
            return showError(confirm, "Password and confirm password do not match");
        }
        return true;
    }

    private String getText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    private boolean showError(EditText editText, String message) {
        // Focus comes first so the error is set on the field that now has focus.
        editText.requestFocus();
        editText.setError(message);
        return false;
    }
}
