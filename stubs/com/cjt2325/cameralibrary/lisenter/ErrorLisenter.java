// Stand-in for cjt2325 cameralibrary's ErrorLisenter: told when the camera cannot be used.
package com.cjt2325.cameralibrary.lisenter;

public interface ErrorLisenter {
    void onError();

    void AudioPermissionError();
}
