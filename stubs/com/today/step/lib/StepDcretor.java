// Stand-in for the TodayStepCounter library's step detector: today's steps, from system property today.step.count or set by a test.
package com.today.step.lib;

public class StepDcretor {
    public static int CURRENT_SETP = Integer.getInteger("today.step.count", 0);
}
