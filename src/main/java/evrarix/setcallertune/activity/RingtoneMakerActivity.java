/*
 * Builds a spoken caller tune from a prefix, a typed name and a suffix using TextToSpeech, with
 * volume and voice controls. onCreate finds the views and sets the back, play, save, prefix,
 * suffix and language clicks to listener classes, passing them the activity. The context, engine,
 * prefix, suffix and name field are static, so they can be reached without an activity reference.
 * On Android M and later it asks for write-settings access and finishes when that screen returns
 * RESULT_OK. The engine is created in onCreate and again on every resume, and it is shut down in
 * onDestroy.
 */
package evrarix.setcallertune.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import java.util.Locale;

import app.ui.BackButtonListener;
import app.ui.LanguageDialogOpener;
import app.ui.PrefixDialogClickListener;
import app.ui.SaveAudioClickListener;
import app.ui.SpeakClickListener;
import app.ui.StringSpinnerAdapter;
import app.ui.SuffixDialogClickListener;

import evrarix.setcallertune.R;

public class RingtoneMakerActivity extends BaseActivity {

	public String[] permissions = new String[]{ Manifest.permission.READ_EXTERNAL_STORAGE,
		Manifest.permission.WRITE_EXTERNAL_STORAGE};


	public static Context activityContext;
	public static TextToSpeech ttsEngine;
	public static TextView prefixView;
	public static TextView suffixView;
	public static EditText nameEditText;
	
	public StringSpinnerAdapter optionsAdapter;

	public Voice[] voices;
	/**
	 * Only locales[0], the US locale, is read in this class: for the engine language and for both
	 * voices.
	 */
	public Locale locales[] = {Locale.US, Locale.JAPANESE, Locale.KOREAN,
			Locale.UK, Locale.FRENCH, Locale.GERMAN,
			Locale.CHINESE
	};


	public ProgressDialog progressDialog;
	public TextView progressText;
	public AudioManager audioManager;
	public SeekBar volumeSeekBar;


	public RelativeLayout prefixLayout;
	public RelativeLayout suffixLayout;
	public TextView languageText;
	public LinearLayout languageLine;

	public ImageView playButton;
	public ImageView saveButton;
	public ImageView backButton;
	public RadioButton femaleButton, maleButton;


	/**
	 * Sent with the write-settings intent; onActivityResult does not compare it and reacts only to
	 * the result code.
	 */
	public int writeSettingsRequestCode = 102; // Write settings access
												// request code

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	@SuppressLint("WrongConstant")
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// Set before the layout and listeners so the static context is in place when they are
		// built.
		activityContext = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ringtone_maker);

		femaleButton = (RadioButton) findViewById(R.id.rbf);
		maleButton = (RadioButton) findViewById(R.id.rbm);
		languageLine = (LinearLayout) findViewById(R.id.lang_line);

		prefixLayout = (RelativeLayout) findViewById(R.id.lay_pre);
		suffixLayout = (RelativeLayout) findViewById(R.id.lay_suf);
		languageText = (TextView) findViewById(R.id.sp_lang);

		LinearLayout languageLayout = (LinearLayout) findViewById(R.id.lay_lang);
		RelativeLayout editLayout = (RelativeLayout) findViewById(R.id.lay_edit);

		prefixView = (TextView) findViewById(R.id.tv_prefix);
		nameEditText = (EditText) findViewById(R.id.et_name);
		suffixView = (TextView) findViewById(R.id.tv_suffix);

		playButton = (ImageView) findViewById(R.id.btn_play);
		saveButton = (ImageView) findViewById(R.id.btn_save);

		progressText = (TextView) findViewById(R.id.progress_text);
		volumeSeekBar = (SeekBar) findViewById(R.id.volume_seekbar);
		backButton = (ImageView) findViewById(R.id.back);


		// Index 1 of the prefix and suffix arrays is shown by default, so each array needs at
		// least two entries.
		prefixView.setText(getResources().getStringArray(R.array.prefix)[1]);
		suffixView.setText(getResources().getStringArray(R.array.suffix)[1]);

		backButton.setOnClickListener(new BackButtonListener(this));
		playButton.setOnClickListener(new SpeakClickListener(this));
		saveButton.setOnClickListener(new SaveAudioClickListener(this));
		prefixLayout.setOnClickListener(new PrefixDialogClickListener(this));
		suffixLayout.setOnClickListener(new SuffixDialogClickListener(this));
		languageLine.setOnClickListener(new LanguageDialogOpener(this));

		// Settings.System.canWrite exists only from API 23, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!Settings.System.canWrite(this)) {
				Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
				intent.setData(Uri.parse("package:" + this.getPackageName()));
				startActivityForResult(intent, writeSettingsRequestCode);
			}
		}


		// One slot that holds the voice chosen by the radio buttons.
		voices = new Voice[1];

		// Both radio listeners run the same test on femaleButton, so a change on either picks the
		// female voice when it is checked and the male voice otherwise.
		femaleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (femaleButton.isChecked())
				{
					// Both voices use the US locale with high quality, low latency, no network
					// requirement and no feature set.
					voices[0] = new Voice("en-us-x-sfg#female_1-local", locales[0], Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, null);
					ttsEngine.setVoice(voices[0]);
				}
				else
				{
					voices[0] = new Voice("en-us-x-sfg#male_3-local", locales[0], Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, null);
					ttsEngine.setVoice(voices[0]);
				}
			}
		});

		maleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (femaleButton.isChecked())
				{
					voices[0] = new Voice("en-us-x-sfg#female_1-local", locales[0], Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, null);
					ttsEngine.setVoice(voices[0]);
				}
				else
				{
					voices[0] = new Voice("en-us-x-sfg#male_3-local", locales[0], Voice.QUALITY_HIGH, Voice.LATENCY_LOW, false, null);
					ttsEngine.setVoice(voices[0]);
				}


			}
		});

		// Initialisation is asynchronous; onInit sets the US language on success or shows a toast
		// on failure.
		ttsEngine = new TextToSpeech(getApplicationContext(),
				new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					ttsEngine.setLanguage(locales[0]);
				} else {
					Toast.makeText(getApplicationContext(),"TTS Initialization failed!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// The percentage is the volume over this maximum; a volume of 7 with a maximum of 15 gives
		// 700/15 = 46.67, shown as "46%".
		final int maxVolume = audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC );
		volumeSeekBar.setMax( audioManager.getStreamMaxVolume( AudioManager.STREAM_MUSIC ) );
		volumeSeekBar.setProgress( audioManager.getStreamVolume( AudioManager.STREAM_MUSIC ) );

		int currentVolume = audioManager.getStreamVolume(audioManager.STREAM_MUSIC);
		float ratio = (float) (currentVolume * 100) / maxVolume;
		progressText.setText( (int) ratio + "%"  );

		volumeSeekBar.setProgress(currentVolume);
		volumeSeekBar.setMax(maxVolume);


		volumeSeekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {


			@Override
			public void onProgressChanged(SeekBar seekBar,
					int progress, boolean fromUser) {
				// Passing 0 as the flags sets the music stream volume without showing the system
				// volume panel; the percentage is truncated by the int cast.
				float ratio = (float) (progress * 100) / maxVolume;
				new StringBuilder().append(ratio).append("'2");
				// Set the media volume level
				audioManager.setStreamVolume( AudioManager.STREAM_MUSIC, progress, 0 );

				progressText.setText( (int) ratio + "%"  );

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any RESULT_OK finishes this screen, whatever the request code.
		if (resultCode == RESULT_OK) {
			this.finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// stop ends any speech in progress before shutdown frees the engine.
		if (ttsEngine != null) {
			ttsEngine.stop();
			ttsEngine.shutdown();
		}

	}

	@Override
	public void onResume() {
		// onResume also runs after onCreate, so on launch this replaces and shuts down the engine
		// onCreate just built.
		super.onResume();
		try {
			// A new engine is built on every resume and replaces the static reference; the
			// previous one is then stopped and shut down. If construction throws a
			// RuntimeException, the previous reference is kept and the method returns.
			TextToSpeech previous = ttsEngine;
			ttsEngine = new TextToSpeech(getApplicationContext(),
					new TextToSpeech.OnInitListener() {

				@Override
				public void onInit(int status) {
					if (status == TextToSpeech.SUCCESS) {
						// The callback reads the static field, so it sets the language on
						// whichever engine is current when it runs.
						ttsEngine.setLanguage(locales[0]);
					} else {
						Toast.makeText(getApplicationContext(),"TTS Initialization failed!",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			if (previous != null) {
				previous.stop();
				previous.shutdown();
			}
		} catch (RuntimeException ex) {
			return;
		}
	}

}
