// Stand-in for the TodayStepCounter library's step service: reports StepDcretor.CURRENT_SETP and stores it as today's steps.
package com.today.step.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class VitalityStepService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        saveToday();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        saveToday();
        return new ISportStepInterface.Stub() {
            @Override
            public int getCurrTimeSportStep() {
                return StepDcretor.CURRENT_SETP;
            }
        };
    }

    private void saveToday() {
        StepDbUtils.createDb(this, "stepcount");
        String today = DateUtils.dateFormat(System.currentTimeMillis(), "yyyy年MM月dd日");
        StepDbUtils.liteOrm.save(new VitalityStepData(today, StepDcretor.CURRENT_SETP));
    }
}
