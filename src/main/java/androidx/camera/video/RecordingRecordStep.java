package androidx.camera.video;

import app.util.PrivateCalls;

public final class RecordingRecordStep implements Runnable {
    // selects which call run() dispatches
    public final int kind;
    public final Recorder.RecordingRecord recordingRecord;
    public final Object argument;

    /**
     * Each constructor fixes its own kind, so recordingRecord and argument always hold the types that kind's branch
     * casts to.
     */
    public RecordingRecordStep(Recorder.RecordingRecord recordingRecord, VideoRecordEvent event) {
        this.kind = 1;
        this.recordingRecord = recordingRecord;
        this.argument = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Recorder's resume step for a recording (its pause step is RecorderPauseRunnable's).
                PrivateCalls.call(Recorder.class, (Recorder) this.argument, "lambda$resume$5", new Class<?>[] {Recorder.RecordingRecord.class}, this.recordingRecord);
                return;

            default:
                PrivateCalls.call(Recorder.RecordingRecord.class, this.recordingRecord, "lambda$updateVideoRecordEvent$6", new Class<?>[] {VideoRecordEvent.class}, (VideoRecordEvent) this.argument);
                return;
        }
    }

    public RecordingRecordStep(Recorder recorder, Recorder.RecordingRecord recordingRecord) {
        this.kind = 0;
        // Here argument holds the Recorder, while the other constructor stores the event there.
        this.argument = recorder;
        this.recordingRecord = recordingRecord;
    }
}
