/*
 * Orders attributes by name in descending order, ignoring case, by swapping the two arguments to
 * the case-insensitive comparison.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.Attribute;

import java.util.Comparator;

public class AttributeReverseComparator implements Comparator<Attribute> {

    @Override
    public int compare(Attribute o1, Attribute o2) {
        return String.CASE_INSENSITIVE_ORDER.compare(o2.getName(), o1.getName());

    }
}
