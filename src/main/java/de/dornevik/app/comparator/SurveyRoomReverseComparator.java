/*
 * Orders survey rooms by the same precomputed level values as SurveyRoomComparator. Between
 * different bands it keeps the same ascending band order, with band -2 last. Within a band, every
 * comparison has its operands swapped, so each within-band order is reversed.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.SurveyRoom;

import java.util.Comparator;
import java.util.Objects;

public class SurveyRoomReverseComparator implements Comparator<SurveyRoom> {
    @Override
    public int compare(SurveyRoom o1, SurveyRoom o2) {

        if(o2.getFloor() == null && o1.getFloor() == null) {
            // Rooms with no floor on either side sort by descending room id.
            return o2.getRoomID() - o1.getRoomID();
        }

        int level1 = o1.getLevel();
        int level2 = o2.getLevel();

        if(level1 != level2) {

            if(level1 == -2) {
                return 1;
            }
            if(level2 == -2) {
                return -1;
            }

            // Same as the forward comparator: the lower band comes first and band -2 goes last.
            return (level1 >= level2) ? 1 : -1;
        }
        else {

            if(o2.getFloor().equals(o1.getFloor())) {

                if(Objects.equals(o2.getRoomNumber(), o1.getRoomNumber())) {
                    // Equal numbers, including both null, give descending room id.
                    return o2.getRoomID() - o1.getRoomID();
                }
                else {
                    // With the arguments swapped, nullsFirst yields the reverse: numbered rooms in
                    // descending order and a room without a number last.
                    return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(o2.getRoomNumber(), o1.getRoomNumber());
                }
            }
            else if(o2.getLevelInt() != o1.getLevelInt()) {
                // In band 1, a lower levelInt comes first (2 before 3). In other bands a higher
                // one does, so -1 comes before -2.
                if(level1 == 1) {
                    return (o2.getLevelInt() <= o1.getLevelInt()) ? 1 : -1;
                }
                else {
                    return (o2.getLevelInt() >= o1.getLevelInt()) ? 1 : -1;
                }
            }
            else {
                // Same levelInt: numberInt decides with the forward order inverted. In band 1, 2
                // sorts before 1.
                int int2 = o2.getNumberInt();
                int int1 = o1.getNumberInt();

                if(int2 == int1) {
                    return 0;
                }

                if (level1 == 1) {
                    // OG first first last second
                    return (int2 >= int1) ? 1 : -1;
                }
                else if (level1 == -1) {
                    // KG, UG first first last second
                    return (int2 <= int1) ? 1 : -1;
                }
                else {
                    // DG, Substitute last elements
                    return (int2 >= int1) ? 1 : -1;
                }
            }
        }

    }
}
