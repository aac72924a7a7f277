/*
 * Orders survey metadata by date in descending compareTo order, then by bName ascending when the
 * dates are equal. Any exception, such as one from a null date or name, makes the comparison
 * return -1.
 */
package de.dornevik.app.comparator;

import de.dornevik.app.models.SurveysMeta;

import java.util.Comparator;

public class SurveyComparator implements Comparator<SurveysMeta> {

    @Override
    public int compare(SurveysMeta o1, SurveysMeta o2) {

        try {

            if(o2.getDate().equals(o1.getDate())) {
                return o1.getbName().compareTo(o2.getbName());
            }
            return o2.getDate().compareTo(o1.getDate());

        } catch (Exception e) {
            return -1;
        }
    }
}
