/*
 * Orders duty status entries by ascending time, parsing both date-time strings with TimeUtils on
 * each comparison and comparing the results.
 */
package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

import com.vellaria.transflonowplus.util.TimeUtils;

import java.util.Comparator;

public class DutyStatusDateTimeComparator implements Comparator<SortableDutyStatusModel> {

    @Override
    public int compare(SortableDutyStatusModel o1, SortableDutyStatusModel o2) {
        String dateTime1 = o1.getDateTime();
        String dateTime2 = o2.getDateTime();

        return TimeUtils.getDateTimeFromString(dateTime1).compareTo(TimeUtils.getDateTimeFromString(dateTime2));
    }
}
