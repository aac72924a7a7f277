/*
 * Orders survey rooms using level values held on each room (getLevel, getLevelInt, getNumberInt)
 * instead of parsing labels. Different level bands sort ascending, with band -2 last. Rooms on the
 * same floor sort by room number, with a missing number first and ties broken by room id. Other
 * rooms in one band compare by levelInt, then by numberInt.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.SurveyRoom;

import java.util.Comparator;
import java.util.Objects;

public class SurveyRoomComparator implements Comparator<SurveyRoom> {
    @Override
    public int compare(SurveyRoom o1, SurveyRoom o2) {

        // Rooms with no floor on either side compare only by ascending room id, so the level
        // values are not consulted.
        if(o1.getFloor() == null && o2.getFloor() == null) {
            return o1.getRoomID() - o2.getRoomID();
        }

        int level1 = o1.getLevel();
        int level2 = o2.getLevel();

        // Band order mirrors RoomComparator: lower band first, band -2 always last, and 0 is never
        // returned here.
        if(level1 != level2) {

            if(level1 == -2) {
                return 1;
            }
            if(level2 == -2) {
                return -1;
            }

            return (level1 >= level2) ? 1 : -1;
        }
        else {

            if(o1.getFloor().equals(o2.getFloor())) {

                if(Objects.equals(o1.getRoomNumber(), o2.getRoomNumber())) {
                    // Equal numbers, including both null, fall back to ascending room id. This
                    // gives a stable order for otherwise identical rooms.
                    return o1.getRoomID() - o2.getRoomID();
                }
                else {
                    // A room without a number sorts before the numbered rooms of its floor.
                    return Comparator.nullsFirst(Comparator.<String>naturalOrder()).compare(o1.getRoomNumber(), o2.getRoomNumber());
                }
            }
            else if(o1.getLevelInt() != o2.getLevelInt()) {
                // Different floors in one band: in band 1 a higher levelInt comes first (3 before
                // 2, since 2 <= 3 returns 1 for the 2). Other bands sort ascending, so -2 comes
                // before -1.
                if(level1 == 1) {
                    return (o1.getLevelInt() <= o2.getLevelInt()) ? 1 : -1;
                }
                else {
                    return (o1.getLevelInt() >= o2.getLevelInt()) ? 1 : -1;
                }
            }
            else {
                // Same levelInt but different floor text: numberInt decides, and equal values give
                // 0.
                int int1 = o1.getNumberInt();
                int int2 = o2.getNumberInt();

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

}
