/*
 * Orders attributes alphabetically by name, ignoring letter case, using the JDK's case-insensitive
 * string order.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.Attribute;

import java.util.Comparator;

public class AttributeComparator implements Comparator<Attribute> {

    @Override
    public int compare(Attribute o1, Attribute o2) {
        return String.CASE_INSENSITIVE_ORDER.compare(o1.getName(), o2.getName());
    }
}
