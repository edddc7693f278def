package app.ui;

import android.speech.tts.TextToSpeech;

import evrarix.setcallertune.activity.RingtoneMakerActivity;

public class TtsShutdownTask implements Runnable {
    public final RingtoneMakerActivity activity;
    public final int synthesisResult;

    public TtsShutdownTask(RingtoneMakerActivity activity, int synthesisResult) {
        this.activity = activity;
        this.synthesisResult = synthesisResult;
    }

    @Override
    public void run() {
        // Only SUCCESS does anything. A failing dismiss is swallowed, so the engine is still
        // stopped and shut down.
        if (this.synthesisResult == TextToSpeech.SUCCESS) {
            try {
                activity.progressDialog.dismiss();
            } catch (Exception exception) {
            }
            if (RingtoneMakerActivity.ttsEngine != null) {
                RingtoneMakerActivity.ttsEngine.stop();
                RingtoneMakerActivity.ttsEngine.shutdown();
            }
        }
    }
}
