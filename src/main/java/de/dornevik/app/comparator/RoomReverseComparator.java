/*
 * Orders rooms with the same floor-label bands as RoomComparator, but reverses most of the order.
 * Bands sort descending, so DG comes before OG and OG before EG, yet substitute rooms still go
 * last. Within a band, numeric and digit comparisons are reversed too. Rooms on an identical floor
 * label still sort by ascending room number.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.Room;

import java.util.Comparator;

public class RoomReverseComparator implements Comparator<Room> {


    @Override
    public int compare(Room o1, Room o2) {

        String floor1 = o1.getFloor().replaceAll("\\s+", "");
        String floor2 = o2.getFloor().replaceAll("\\s+", "");

        int level1 = getLevel(floor1);
        int level2 = getLevel(floor2);

        if(level1 != level2) {

            if(level1 == -2) {
                return 1;
            }
            if(level2 == -2) {
                return -1;
            }

            // Bands differ, so 0 is never returned. Band 0 against band 1 gives 1, which puts EG
            // after OG.
            return (level1 <= level2) ? 1 : -1;
        }
        else {

            if(floor1.equals(floor2)) {
                // Not reversed: rooms sharing a stripped label keep ascending string order of room
                // numbers.
                return o1.getRoomNumber().compareTo(o2.getRoomNumber());
            }
            else if(isNumeric(floor1) && isNumeric(floor2)) {
                if(level1 == 1) {
                    // In band 1, numeric labels sort ascending ("1" before "2"). Elsewhere they
                    // sort descending, so "-1" comes before "-2".
                    return (Double.parseDouble(floor1) >= Double.parseDouble(floor2)) ? 1 : -1;
                }
                else {
                    return (Double.parseDouble(floor1) <= Double.parseDouble(floor2)) ? 1 : -1;
                }
            }
            else {

                // Digit comparison: in band 1, "2.OG" comes before "1.OG". In band -1, "1.UG"
                // comes before "2.UG", because 1 against 2 gives -1.
                int int1 = extractInt(floor1);
                int int2 = extractInt(floor2);

                // Labels with equal digits, such as "1.OG" and "OG1", compare as equal.
                if(int1 == int2) {
                    return 0;
                }

                if (level1 == 1) {
                    // OG first first last second
                    return (int1 <= int2) ? 1 : -1;
                }
                else if (level1 == -1) {
                    // KG, UG first first last second
                    return (int1 >= int2) ? 1 : -1;
                }
                else {
                    // DG, Substitute last elements
                    return (int1 <= int2) ? 1 : -1;
                }
            }
        }

    }


    /**
     * Joins every digit into one int, so "1.5OG" gives 15. No digits gives 0, and too many digits
     * throw NumberFormatException.
     */
    int extractInt(String s) {
        String num = s.replaceAll("\\D", "");
        // return 0 if no digits found
        return num.isEmpty() ? 0 : Integer.parseInt(num);
    }

    /**
     * Uses the same band mapping and check order as RoomComparator: a substitute label beats
     * everything else, and DG is tested before OG.
     */
    int getLevel (String s) {
        if (s.contains("Ersatzraum") || s.contains("Substitute")) {
            return -2;
        }
        if (s.contains("DG")) {
            return 2;
        }
        if (s.contains("OG") || (isNumeric(s) && Double.parseDouble(s) >= 1)) {
            return 1;
        }
        if (s.contains("EG") || (isNumeric(s) && Double.parseDouble(s) == 0)) {
            return 0;
        }
        if (s.contains("KG") || s.contains("UG") ||(isNumeric(s) && Double.parseDouble(s) <= -1)) {
            return -1;
        }
        return 3;
    }

    /**
     * Optional sign, optional integer part and dot, then at least one digit. "1." does not match.
     */
    public boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?\\d*\\.?\\d+");
    }

}
