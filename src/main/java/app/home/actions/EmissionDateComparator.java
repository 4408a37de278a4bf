/*
 * Raw Comparator for Emission objects; the casts throw ClassCastException for any other element
 * type.
 */
package app.home.actions;

import at.rallevex.android.multiscreen.tvstarinski.ropotarnica.AbstractHomeItemRecordings;

import hr.cs.aviion.core.model.Emission;

import java.util.Comparator;
import java.util.Date;

// Orders emissions newest first, by modification date or else start time.
public class EmissionDateComparator implements Comparator {


    public EmissionDateComparator(AbstractHomeItemRecordings.RecordingsCallback callback) {
    }

    @Override
    public int compare(Object a, Object b) {
        Emission fi = (Emission) a;
        Emission si = (Emission) b;

        // Example: a modification date of null and a start of 10:00 yields 10:00; a modification
        // date of 12:00 wins over any start.
        Date fi_date = fi.getModificationDate() != null ? fi.getModificationDate() : fi.getTimeStart();
        Date si_date = si.getModificationDate() != null ? si.getModificationDate() : si.getTimeStart();

        // Emissions without a date are placed after those with one.
        if(fi_date !=null && si_date != null) {
            // A later time returns -1, so it sorts first: 12:00 comes before 10:00.
            if(fi_date.getTime()>si_date.getTime())
                return -1;
            else if(fi_date.getTime()<si_date.getTime())
                return 1;
            else
                return 0;
        }

        if(fi_date != null)
            return -1;
        if(si_date != null)
            return 1;
        // Two undated emissions compare as equal.
        return 0;
    }
}
