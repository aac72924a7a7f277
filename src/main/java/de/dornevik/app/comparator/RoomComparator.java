/*
 * Orders rooms by floor label, then by room number. Each label first has all whitespace removed,
 * then getLevel puts it into a band: -2 for substitute rooms, -1 for KG/UG or numbers up to -1, 0
 * for EG or the number 0, 1 for OG or numbers from 1, 2 for DG and 3 for anything else. Different
 * bands sort in ascending band order, with substitute rooms always last. Inside one band, the code
 * picks among three steps: the same label compares by room number, numeric labels compare by
 * value, and other labels compare by the digits they contain.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.Room;

import java.util.Comparator;

public class RoomComparator implements Comparator<Room> {


    @Override
    public int compare(Room o1, Room o2) {

        String floor1 = o1.getFloor().replaceAll("\\s+", "");
        String floor2 = o2.getFloor().replaceAll("\\s+", "");

        int level1 = getLevel(floor1);
        int level2 = getLevel(floor2);

        // Band order: EG (0) before OG (1) before DG (2) before unrecognised labels (3). A band -2
        // room goes last whichever side it is on.
        if(level1 != level2) {

            if(level1 == -2) {
                return 1;
            }
            if(level2 == -2) {
                return -1;
            }

            // The bands differ here, so this never yields 0. For example, band -1 against band 0
            // gives -1.
            return (level1 >= level2) ? 1 : -1;
        }
        else {

            // Identical stripped labels: "2. OG" and "2.OG" both become "2.OG", so their rooms are
            // ordered by room number as strings.
            if(floor1.equals(floor2)) {
                return o1.getRoomNumber().compareTo(o2.getRoomNumber());
            }
            else if(isNumeric(floor1) && isNumeric(floor2)) {
                // In band 1, purely numeric labels sort by descending value: "2" against "1" gives
                // -1, so "2" comes first. In other bands they sort ascending, so "-2" comes before
                // "-1".
                if(level1 == 1) {
                    return (Double.parseDouble(floor1) <= Double.parseDouble(floor2)) ? 1 : -1;
                }
                else {
                    return (Double.parseDouble(floor1) >= Double.parseDouble(floor2)) ? 1 : -1;
                }
            }
            else {

                // Labels with text are compared by the digits pulled out of them. For "2.OG"
                // against "1.OG" that is 2 against 1, so in band 1 the result is 1 and "1.OG"
                // comes first, while "2.UG" comes before "1.UG".
                int int1 = extractInt(floor1);
                int int2 = extractInt(floor2);

                // Different labels with the same digits, such as "1.OG" and "OG1", compare as
                // equal.
                if(int1 == int2) {
                    return 0;
                }

                if (level1 == 1) {
                    // OG first first last second
                    return (int1 >= int2) ? 1 : -1;
                }
                else if (level1 == -1) {
                    // KG, UG first first last second
                    return (int1 <= int2) ? 1 : -1;
                }
                else {
                    // DG, Substitute last elements
                    return (int1 >= int2) ? 1 : -1;
                }
            }
        }
    }

    /**
     * Concatenates all digits, so "1.5OG" gives 15 and a label without digits gives 0. More digits
     * than an int holds make Integer.parseInt throw NumberFormatException.
     */
    int extractInt(String s) {
        String num = s.replaceAll("\\D", "");
        // return 0 if no digits found
        return num.isEmpty() ? 0 : Integer.parseInt(num);
    }

    /**
     * The tests run in order, so the first match wins: a label containing both "DG" and "OG" is
     * band 2. A decimal such as "0.5" or "-0.5" passes none of the numeric bounds and falls
     * through to 3.
     */
    int getLevel (String s) {
        if (s.contains("Ersatzraum") || s.contains("Substitute")) {
            return -2;
        }
        if (s.contains("DG")) {
            return 2;
        }
        // isNumeric also accepts decimals like "1.5", so numeric labels are parsed as doubles.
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
     * Accepts an optional sign, digits and an optional dot followed by at least one digit, such as
     * "-2", "1.5" or ".5". It rejects "1." and labels with letters.
     */
    public boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?\\d*\\.?\\d+");
    }

}
