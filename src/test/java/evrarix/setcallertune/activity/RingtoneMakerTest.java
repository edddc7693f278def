/*
 * Runs the name-ringtone maker as a user would, then checks its rules: the prefix, suffix and
 * language dialogs, the voice, speaking, saving, volume and the speech engine's lifecycle. setUp
 * marks four locales available, builds the activity through full setup and fires the engine's init
 * callback by hand. Each test then reaches the engine through the activity's static ttsEngine
 * field. Dialog choices go through pick, which opens a dialog, clicks one list entry and checks
 * that the dialog closed. The MissingDataTts shadow is enabled for one test only, through @Config,
 * to make chosen locales report missing data.
 */
package evrarix.setcallertune.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import app.ui.RingtoneFragment;
import evrarix.setcallertune.R;
import evrarix.setcallertune.TestSupport;

/** The name-ringtone maker as a user runs it, then its rules. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneMakerTest {
    private ActivityController<RingtoneMakerActivity> controller;
    private RingtoneMakerActivity maker;

    /** A TextToSpeech whose engine lacks the data (-1) of the locales in {@link #missing}. */
    @Implements(TextToSpeech.class)
    public static class MissingDataTts extends ShadowTextToSpeech {
        /**
         * Static so a test can fill it before picking; tearDown clears it because it outlives each
         * test.
         */
        static final Set<Locale> missing = new HashSet<>();

        @Implementation
        @Override
        protected int setLanguage(Locale locale) {
            // The base shadow is still called for every locale, and its answer is returned
            // unchanged for locales not in the set.
            int result = super.setLanguage(locale);
            return missing.contains(locale) ? TextToSpeech.LANG_MISSING_DATA : result;
        }
    }

    @Before
    public void setUp() {
        TestSupport.startServer();
        TestSupport.setOnline(true);
        // Only these four locales are marked available; a language outside them, such as the Hindi
        // entry, is answered as not supported.
        for (Locale locale : new Locale[]{Locale.US, Locale.UK, Locale.FRENCH, Locale.JAPANESE}) {
            ShadowTextToSpeech.addLanguageAvailability(locale);
        }
        controller = Robolectric.buildActivity(RingtoneMakerActivity.class).setup();
        maker = controller.get();
        // The host's engine binds: its init callback arrives.
        engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @After
    public void tearDown() {
        MissingDataTts.missing.clear();
        TestSupport.setOnline(true);
    }

    private static ShadowTextToSpeech engine() {
        // ttsEngine is replaced on each resume, so it is read anew on every call rather than
        // cached.
        return shadowOf(RingtoneMakerActivity.ttsEngine);
    }

    private String text(int id) {
        return ((TextView) maker.findViewById(id)).getText().toString();
    }

    /** Clicks the view, then picks the list entry of the dialog it opened; returns the list. */
    private ListView pick(int id, int position) {
        maker.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.stylelist);
        // The item view comes from the adapter, so the click works without laying out the dialog's
        // list; the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertFalse(dialog.isShowing());
        return list;
    }

    @Test
    public void prefixAndSuffixStartAtEntryOneAndTheDialogsSetThePick() {
        assertEquals("Hello ", text(R.id.tv_prefix));
        assertEquals(", your phone is ringing", text(R.id.tv_suffix));
        // Entry 2 of the six prefixes is "Hi ", and entry 0 of the five suffixes is "none".
        ListView list = pick(R.id.lay_pre, 2);
        assertEquals(6, list.getCount());
        assertEquals("Hi ", text(R.id.tv_prefix));
        assertEquals(5, pick(R.id.lay_suf, 0).getCount());
        assertEquals("none", text(R.id.tv_suffix));
    }

    @Test
    public void languagePickSetsTheEngineAndLabelAndAnUnsupportedOneFallsBack() {
        ListView list = pick(R.id.lang_line, 4);
        // Nine languages, with Gujarati last at index 8; entry 4 is French.
        assertEquals(9, list.getCount());
        assertEquals("Gujarati", ((TextView) list.getAdapter().getView(8, null, list).findViewById(R.id.t)).getText());
        assertEquals(Locale.FRENCH, engine().getCurrentLanguage());
        assertEquals("French", text(R.id.sp_lang));
        // Hindi is not supported (-2): the toast, the label and engine back to entry 0, and the chain ends.
        pick(R.id.lang_line, 7);
        assertEquals("Not Supported Language Choose Another One!!", ShadowToast.getTextOfLatestToast());
        // After the not-supported answer, both the engine and the label are back at entry 0,
        // English (US).
        assertEquals(Locale.US, engine().getCurrentLanguage());
        assertEquals("English (US)", text(R.id.sp_lang));
    }

    @Test
    @Config(shadows = MissingDataTts.class)
    public void missingDataFallsBackDownTheListAndTheLabelFollowsTheEngine() {
        // US, Japanese and Korean lack their data: the chain goes on to English (UK), which works.
        MissingDataTts.missing.add(Locale.US);
        MissingDataTts.missing.add(Locale.JAPANESE);
        MissingDataTts.missing.add(Locale.KOREAN);
        // Three locales report missing data; the chain moves past them and settles on English
        // (UK), and the label follows the engine.
        pick(R.id.lang_line, 1);
        assertEquals(Locale.UK, engine().getCurrentLanguage());
        assertEquals("English (UK)", text(R.id.sp_lang));
        // With every language but Chinese missing, the chain ends on Chinese.
        for (Locale locale : maker.locales) {
            MissingDataTts.missing.add(locale);
        }
        MissingDataTts.missing.remove(Locale.CHINESE);
        pick(R.id.lang_line, 0);
        assertEquals(Locale.CHINESE, engine().getCurrentLanguage());
        assertEquals("Chinese", text(R.id.sp_lang));
    }

    @Test
    public void theRadioButtonsSetTheVoice() {
        maker.maleButton.performClick();
        // The male and female buttons pick engine voices whose names contain "male_3" and
        // "female_1".
        assertTrue(engine().getCurrentVoice().getName().contains("male_3"));
        maker.femaleButton.performClick();
        assertTrue(engine().getCurrentVoice().getName().contains("female_1"));
    }

    @Test
    public void speakSaysPrefixNameSuffixAndNoneStandsForNoText() {
        maker.playButton.performClick();
        // An empty name sets an error on the field and nothing is spoken.
        assertEquals("Please Write Something", maker.nameEditText.getError().toString());
        assertNull(engine().getLastSpokenText());
        maker.nameEditText.setText("Anna");
        maker.playButton.performClick();
        // Prefix, name and suffix are joined with no extra spaces: "Hello " + "Anna" + ", your
        // phone is ringing".
        assertEquals("Hello Anna, your phone is ringing", engine().getLastSpokenText());
        pick(R.id.lay_pre, 0);
        pick(R.id.lay_suf, 0);
        maker.playButton.performClick();
        // With entry 0, "none", picked for both prefix and suffix, only the name is spoken.
        assertEquals("Anna", engine().getLastSpokenText());
    }

    @Test
    public void saveAsksOnlineAndForStorageThenWritesTheTuneTheDownloadsTabLists() {
        maker.nameEditText.setText("Anna");
        TestSupport.setOnline(false);
        maker.saveButton.performClick();
        assertEquals("Please Check Internet Connection!!", ShadowToast.getTextOfLatestToast());
        TestSupport.setOnline(true);
        maker.saveButton.performClick();
        // Without storage permissions, save asks for them with request code 101 and opens no
        // progress dialog.
        assertEquals(101, shadowOf(maker).getLastRequestedPermission().requestCode);
        assertFalse(maker.progressDialog.isShowing());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        maker.saveButton.performClick();
        ShadowTextToSpeech tts = engine();
        // The tune is written to the "Set Caller Tune" folder as Anna_ followed by digits and
        // .mp3, and the file must exist.
        File saved = tts.getLastSynthesizeToFile();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Set Caller Tune"), saved.getParentFile());
        assertTrue(saved.getName().matches("Anna_\\d+\\.mp3") && saved.isFile());
        assertEquals("Hello Anna, your phone is ringing", tts.getLastSynthesizeToFileText());
        assertTrue(maker.progressDialog.isShowing());
        // The dialog is still open after four seconds but closed after five, and the engine is
        // shut when it closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(maker.progressDialog.isShowing() && !tts.isShutdown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(maker.progressDialog.isShowing());
        assertTrue(tts.isShutdown());
        // The shut engine fails to speak (ERROR): the toast, and the closed dialog stays closed.
        maker.playButton.performClick();
        assertEquals("Not Supported Language Choose Another One!!", ShadowToast.getTextOfLatestToast());

        DownloadHomeActivity downloads = Robolectric.buildActivity(DownloadHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 of the downloads screen lists the saved tune first.
        RingtoneFragment tab = (RingtoneFragment) ((DownloadHomeActivity.TabAdapter) downloads.viewPager.getAdapter()).getItem(0);
        assertEquals(saved.getAbsolutePath(), tab.audioPaths.get(0));
    }

    @Test
    public void theSeekBarSetsTheVolumeAndTheTruncatedPercentage() {
        AudioManager audio = (AudioManager) maker.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = maker.volumeSeekBar;
        // The host's music stream: 0 of 15.
        assertEquals(15, bar.getMax());
        assertEquals("0%", text(R.id.progress_text));
        bar.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // 46.67 is truncated.
        assertEquals("46%", text(R.id.progress_text));
        bar.setProgress(15);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("100%", text(R.id.progress_text));
    }

    @Test
    public void eachResumeShutsTheEngineItReplacesAndDestroyShutsTheLast() {
        // Creating builds an engine and resuming builds another: the first is shut down.
        ActivityController<RingtoneMakerActivity> other = Robolectric.buildActivity(RingtoneMakerActivity.class).create();
        TextToSpeech created = RingtoneMakerActivity.ttsEngine;
        other.start().resume();
        TextToSpeech resumed = RingtoneMakerActivity.ttsEngine;
        // Resuming builds a new engine and shuts the one that create() built.
        assertTrue(shadowOf(created).isShutdown() && !shadowOf(resumed).isShutdown());
        // Back from the background: the engine of the last resume is shut down, the new one speaks.
        other.pause().stop().restart().start().resume();
        // A restart's resume again shuts the previous engine; the new one is brought up by the
        // init callback below and then speaks.
        assertTrue(shadowOf(resumed).isShutdown() && !engine().isShutdown());
        engine().getOnInitListener().onInit(TextToSpeech.SUCCESS);
        other.get().nameEditText.setText("Anna");
        other.get().playButton.performClick();
        assertEquals("Hello Anna, your phone is ringing", engine().getLastSpokenText());
        TextToSpeech last = RingtoneMakerActivity.ttsEngine;
        other.pause().stop().destroy();
        // destroy shuts the engine of the last resume.
        assertTrue(shadowOf(last).isShutdown());
    }

    @Test
    public void playBeforeAnySaveWithAnEngineThatCannotSpeakShowsTheToast() {
        // An engine not bound (no engine, or not yet up; here shut down) answers ERROR; no save opened a dialog.
        RingtoneMakerActivity.ttsEngine.shutdown();
        maker.nameEditText.setText("Anna");
        maker.playButton.performClick();
        assertEquals("Not Supported Language Choose Another One!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackArrowLeaves() {
        // The back arrow only finishes the activity.
        maker.backButton.performClick();
        assertTrue(maker.isFinishing());
    }
}
