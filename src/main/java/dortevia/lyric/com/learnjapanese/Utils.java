/*
 * Records the user's voice and shares phrases. startRecording creates and starts a recorder
 * writing AAC audio in an MPEG-4 container, and stopRecording stops that same recorder, so one
 * instance must see start before stop. The static helpers build the same file path for existence
 * checks and send a phrase through the system share chooser.
 */
package dortevia.lyric.com.learnjapanese;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Records the user's own take of a phrase to "Voice Recorder/<name>.m4a" on external storage, the
 * file the detail adapter replays, and shares a phrase as text.
 */
public class Utils {
    /**
     * Holds only the recorder from the latest startRecording; a second start before a stop
     * replaces the reference.
     */
    private MediaRecorder recorder;

    /**
     * For example, the name "p2" gives the path <external storage>/Voice Recorder/p2.m4a.
     */
    private static File audioFile(String name) {
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Voice Recorder/" + name + ".m4a");
    }

    public void startRecording(String name) {
        File file = audioFile(name);
        // Creates the output folder so it exists before the recorder opens the file.
        file.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        // MediaRecorder requires this order: source, then output format, then encoder and output
        // file, then prepare and start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * startRecording must have run first on this instance; true frees the recorder, and false
     * leaves it allocated after the stop.
     */
    public void stopRecording(boolean release) {
        recorder.stop();
        if (release) {
            recorder.release();
        }
    }

    public static boolean checkAudioFileExist(String name) {
        return audioFile(name).exists();
    }

    public static void shareTextDialog(Context context, String word, String japanese, String meaning) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Builds three lines (word, Japanese, meaning), for example "Konnichiwa\nこんにちは\nHello";
        // the word also titles the chooser.
        intent.putExtra(Intent.EXTRA_TEXT, word + "\n" + japanese + "\n" + meaning);
        context.startActivity(Intent.createChooser(intent, word));
    }
}
