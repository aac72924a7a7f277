package de.dornevik.app.comparator;

import de.dornevik.app.models.Facility;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Puts favorite facilities of one client first, then sorts by the number inside the facility name.
 */
public class FacilityComparator implements Comparator<Facility> {

    private final ArrayList<String> favorites;
    private final int cid;

    /**
     * Favorite entries have the form "cid|bid", e.g. client 3 and facility 17 give "3|17".
     */
    public FacilityComparator(ArrayList<String> favorites, int cid) {
        this.favorites = favorites;
        this.cid = cid;
    }


    @Override
    public int compare(Facility o1, Facility o2) {

        boolean favoriteO1 = this.favorites.contains(cid + "|" + o1.getBid());
        boolean favoriteO2 = this.favorites.contains(cid + "|" + o2.getBid());

        if (favoriteO1 && !favoriteO2) {
            return -1;
        }

        if (!favoriteO1 && favoriteO2) {
            return 1;
        }



        return extractInt(o1.getFacility_name()).compareTo(extractInt(o2.getFacility_name()));
    }

    /**
     * Joins every digit in the name into one number, so "Haus 2 Teil 10" gives 210; null counts as
     * 0. Any number of digits is taken.
     */
    BigInteger extractInt(String s) {
        String num = "";
        if (s != null) {
            num = s.replaceAll("\\D", "");
        }
        // return 0 if no digits found
        return num.isEmpty() ? BigInteger.ZERO : new BigInteger(num);
    }

}
