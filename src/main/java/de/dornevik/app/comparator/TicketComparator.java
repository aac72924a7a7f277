/*
 * Orders tickets by descending id. It never returns 0, so two tickets with the same id compare as
 * 1.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.Ticket;

import java.util.Comparator;

public class TicketComparator implements Comparator<Ticket> {

    @Override
    public int compare(Ticket o1, Ticket o2) {
        return o1.getId() <= o2.getId() ? 1 : -1;
    }
}
