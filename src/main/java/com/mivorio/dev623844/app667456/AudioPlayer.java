package com.mivorio.dev623844.app667456;

/**
 * States that the audio service broadcasts.
 */
final class AudioPlayer {
    private AudioPlayer() {
    }

    /**
     * Constant names are enum names, so renaming Paused changes what name() returns.
     */
    enum State {
        Paused
    }
}
