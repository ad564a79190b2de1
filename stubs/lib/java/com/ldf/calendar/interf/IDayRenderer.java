// Stand-in for the SuperCalendar library (com.ldf.calendar), which no registry here serves, in the
// app's modified form: copy() is given the booking days and the user type, so every cell renders
// the same data.
package com.ldf.calendar.interf;

import com.ldf.calendar.model.NormalTimeEntity;

import java.util.List;

public interface IDayRenderer {

    /**
     * Redraws the cell for its current day and state.
     */
    void refreshContent();

    /**
     * A new renderer of the same kind for another cell.
     */
    IDayRenderer copy(List<NormalTimeEntity.ListBean> list, int userType);
}
