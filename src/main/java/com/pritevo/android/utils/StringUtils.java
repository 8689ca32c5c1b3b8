/*
 * Splits text into alternating runs of digits and non-digits.
 */
package com.pritevo.android.utils;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * 把字符串分成连续的数字段（types 0）和其它字符段（types 1），endIndex不含
     */
    public static List<Cell> getStringType(String text) {
        List<Cell> cells = new ArrayList<>();
        if (text == null) {
            return cells;
        }
        // For example "ab12c" gives the cells (types 1, 0..2), (0, 2..4) and (1, 4..5), each run
        // ending where the digit test flips. Null and empty text give an empty list.
        for (int i = 0; i < text.length(); ) {
            int types = Character.isDigit(text.charAt(i)) ? 0 : 1;
            int end = i;
            // The first pass always matches, since the character at i has its own type, so i grows
            // on every outer step.
            while (end < text.length() && (Character.isDigit(text.charAt(end)) ? 0 : 1) == types) {
                end++;
            }
            Cell cell = new Cell();
            cell.types = types;
            cell.startIndex = i;
            cell.endIndex = end;
            cells.add(cell);
            i = end;
        }
        return cells;
    }

    public static class Cell {
        public int types;
        public int startIndex;
        public int endIndex;
    }
}
