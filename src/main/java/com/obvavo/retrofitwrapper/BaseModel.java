package com.obvavo.retrofitwrapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Base of WebRequest and of every request and response model. It declares no public fields, because
 * WebRequest.setRequestModel sends each public field of a request model as a parameter.
 */
public class BaseModel {

    /**
     * A whitespace-only value counts as invalid.
     */
    public boolean isValidString(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /**
     * Returns "" for null, so the result can be shown or concatenated directly.
     */
    public String getValidString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Formats with two decimals, e.g. "12.5" gives "12.50". A blank or non-numeric value gives "0.00".
     */
    public String getValidDecimalFormat(String value) {
        double number = 0;
        if (isValidString(value)) {
            try {
                number = Double.parseDouble(value.trim());
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        return getValidDecimalFormat(number);
    }

    public String getValidDecimalFormat(double value) {
        // Locale.US keeps "." as the decimal separator in every locale. A new instance per call is
        // needed because DecimalFormat is not thread-safe.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounds half-even by default, so 0.125 gives "0.12".
        return decimalFormat.format(value);
    }

    public String capitalizeFirstChar(String value) {
        if (!isValidString(value)) {
            // Blank values come back unchanged, and null gives "".
            return getValidString(value);
        }
        // Only the first character changes, using the default locale's case rules.
        return value.substring(0, 1).toUpperCase(Locale.getDefault()) + value.substring(1);
    }
}
