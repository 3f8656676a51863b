/*
 * Callback pair implemented by the calorie and distance notifiers, which add to their totals on
 * each onStep.
 */
package app.part.step.steputil.otherfiles;

public interface StepListener {
    public void onStep();
    public void passValue();
}
