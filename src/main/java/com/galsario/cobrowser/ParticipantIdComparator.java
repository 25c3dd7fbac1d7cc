/*
 * Orders participants by ascending id, with equal ids comparing as 0; compare hands every call to
 * compareById.
 */
package com.galsario.cobrowser;

import java.util.Comparator;

/**
 * Compare client id.  The lower id is first.
 */
public class ParticipantIdComparator
        implements Comparator<Participant> {
    public int compareById(final Participant object1, final Participant object2) {
        // Compares explicitly instead of subtracting, so two ids of opposite sign far apart cannot
        // overflow and flip the order.
        return (object1.getId() < object2.getId()) ? -1 : ((object1.getId() > object2.getId()) ? 1 : 0);
    }

    @Override
    public int compare(final Participant object1, final Participant object2) {
        return compareById(object1, object2);
    }
}
