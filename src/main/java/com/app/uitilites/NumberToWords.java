/*
 * Spells an int by peeling off crores, lakhs, thousands and hundreds from the largest down,
 * spelling each count recursively, then adding the words for the last two digits.
 */
package com.app.uitilites;

/**
 * Spells a whole amount in lower-case words with the Indian grouping (crore, lakh, thousand),
 * e.g. 150250 gives "one lakh fifty thousand two hundred fifty".
 */
public class NumberToWords {

    private static final String[] UNITS = {"", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty",
            "seventy", "eighty", "ninety"};

    public static String convert(int amount) {
        if (amount == 0) {
            return "zero";
        }
        if (amount < 0) {
            // Widening to long before negating keeps Integer.MIN_VALUE from overflowing:
            // -2147483648 becomes 2147483648.
            return "minus " + convert(-(long) amount);
        }
        return convert((long) amount);
    }

    private static String convert(long n) {
        StringBuilder words = new StringBuilder();
        // Counts above 99 are spelled recursively: 2147483647 / 10000000 is 214, so it begins "two
        // hundred fourteen crore".
        n = append(words, n, 10000000, "crore");
        n = append(words, n, 100000, "lakh");
        n = append(words, n, 1000, "thousand");
        n = append(words, n, 100, "hundred");
        if (n > 0) {
            words.append(belowHundred((int) n));
        }
        return words.toString().trim();
    }

    private static long append(StringBuilder words, long n, long unit, String name) {
        if (n >= unit) {
            words.append(convert(n / unit)).append(' ').append(name).append(' ');
        }
        return n % unit;
    }

    private static String belowHundred(int n) {
        if (n < 20) {
            return UNITS[n];
        }
        // The trim drops the space after a round ten: 40 gives "forty", 45 gives "forty five".
        return (TENS[n / 10] + " " + UNITS[n % 10]).trim();
    }
}
