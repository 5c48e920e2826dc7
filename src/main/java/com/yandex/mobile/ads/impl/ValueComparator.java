/*
 * Compares two scored items by their score values, placing lower values first.
 */
package com.yandex.mobile.ads.impl;

import java.util.Comparator;

import kotlin.ranges.RangesKt;

// Orders items by ascending score value.
final class ValueComparator implements Comparator {
    public ValueComparator() {
    }

    @Override
    public final int compare(final Object first, final Object second) {
        final ScoredItem item1 = (ScoredItem) first;
        final ScoredItem item2 = (ScoredItem) second;
        final Score score1 = item1.getScore();
        final Score score2 = item2.getScore();
        // The long difference is clamped to -1..1 before the int cast, so scores 7 and 3 give 4,
        // which returns 1.
        return (int)RangesKt.coerceIn(score1.getValue() - score2.getValue(), -1L, 1L);
    }
}
