/*
 * Contract for a number-animating view: target value, duration, end callback and start.
 */
package app.part.step.ui.widget;

public interface IRiseNumber {

	void start();
	void withNumber(int number);
	void withNumber(float number);
	void setDuration(long duration);
	void setOnEndListener(RiseNumberTextView.EndListener callback);

}
