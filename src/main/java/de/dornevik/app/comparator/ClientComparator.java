/*
 * Sorts clients so that those whose id is in the favorites list come first, then orders each group
 * by name in case-sensitive natural string order.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.Client;

import java.util.ArrayList;
import java.util.Comparator;

public class ClientComparator implements Comparator<Client> {


    private final ArrayList<String> favorites;

    public ClientComparator(ArrayList<String> favorites) {
        this.favorites = favorites;
    }


    @Override
    public int compare(Client o1, Client o2) {

        // Favorites are held as strings, so the numeric id is turned into its decimal text before
        // the lookup; id 42 matches only the entry "42".
        boolean favoriteO1 = this.favorites.contains("" + o1.getCid());
        boolean favoriteO2 = this.favorites.contains("" + o2.getCid());

        if (favoriteO1 && !favoriteO2) {
            return -1;
        }

        if (!favoriteO1 && favoriteO2) {
            return 1;
        }

        // Reached when both or neither are favorites, so the name decides inside each group.
        return o1.getName().compareTo(o2.getName());
    }

}
