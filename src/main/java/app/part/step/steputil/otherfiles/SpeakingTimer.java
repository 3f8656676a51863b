/*
 * Declares a Listener whose single speak() method is the callback.
 */
package app.part.step.steputil.otherfiles;

/**
 * 语音播报计时
 */
public class SpeakingTimer {

    public interface Listener {
        public void speak();
    }
}
