// Stand-in for the TodayStepCounter library's VitalityStepData: the steps of one day, stored by LiteOrm.
package com.today.step.lib;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("step")
public class VitalityStepData {
    @PrimaryKey(AssignType.BY_MYSELF)
    @Column("today")
    private String today;

    @Column("step")
    private int step;

    VitalityStepData() {
    }

    VitalityStepData(String today, int step) {
        this.today = today;
        this.step = step;
    }
}
