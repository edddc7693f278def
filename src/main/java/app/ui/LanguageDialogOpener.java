/*
 * Click listener that shows a borderless, titleless dialog listing the language names from a
 * string array. On a selection it switches the activity's shared text-to-speech engine to the
 * matching locale and shows the chosen name in the activity's label. Positions map to the
 * activity's locales array by index, so the string array and locales must stay aligned. When the
 * chosen language is rejected, it steps through the first locales in order.
 */
package app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Locale;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.RingtoneMakerActivity;

public class LanguageDialogOpener implements View.OnClickListener {
    public final RingtoneMakerActivity activity;

    public LanguageDialogOpener(RingtoneMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity);
        // The window background is made transparent so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.language_dialog);
        
        ListView listView = dialog.findViewById(R.id.stylelist);
        LinearLayout mainLayout = dialog.findViewById(R.id.mainLay);
        LinearLayout headerLayout = dialog.findViewById(R.id.header);
        
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Scales a 1080x1920 design to the screen, with integer division rounding down. A 720x1280
        // screen gives 720*850/1080 = 566 wide and 1280*1055/1920 = 703 high.
        int dialogWidth = screenWidth * 850 / 1080;
        int dialogHeight = screenHeight * 1055 / 1920;
        
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        mainParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setLayoutParams(mainParams);
        
        // The header keeps the dialog width and takes 130/1920 of the screen height, which is 86
        // px on a 1280 px screen.
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(dialogWidth, screenHeight * 130 / 1920));
        
        final String[] languageArray = activity.getResources().getStringArray(R.array.lang);
        // Each click of the opener replaces the activity's optionsAdapter with a new adapter.
        activity.optionsAdapter = new StringSpinnerAdapter(activity, languageArray);
        listView.setAdapter(activity.optionsAdapter);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int resultCode;
                
                // Positions 7 and 8 use language tags instead of the activity's locale list.
                if (position == 7) {
                    resultCode = RingtoneMakerActivity.ttsEngine.setLanguage(Locale.forLanguageTag("hin"));
                } else if (position == 8) {
                    resultCode = RingtoneMakerActivity.ttsEngine.setLanguage(Locale.forLanguageTag("guj"));
                } else {
                    // Other positions index locales directly, so a position past the end of
                    // locales throws.
                    resultCode = RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[position]);
                }
                
                // setLanguage returns -1 for missing language data and -2 for an unsupported
                // language, and either one starts the fallback. The dialog is dismissed and the
                // label is reset to the first name before locales[0] is tried.
                if (resultCode == -1 || resultCode == -2) {
                    Toast.makeText(activity, "Not Supported Language Choose Another One!!", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    activity.languageText.setText(languageArray[0]);
                    
                    // Each further step runs only when the previous setLanguage returned exactly
                    // -1. A -2 or any success ends the chain, and the label keeps the name set
                    // last. The label can advance to languageArray[6], so both arrays need at
                    // least seven entries on this path.
                    if (RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[0]) == -1) {
                        RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[0]);
                        activity.languageText.setText(languageArray[1]);
                        
                        if (RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[1]) == -1) {
                            RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[1]);
                            activity.languageText.setText(languageArray[2]);
                            
                            if (RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[2]) == -1) {
                                RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[2]);
                                activity.languageText.setText(languageArray[3]);
                                
                                if (RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[3]) == -1) {
                                    RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[4]);
                                    activity.languageText.setText(languageArray[4]);
                                    
                                    if (RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[4]) == -1) {
                                        RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[5]);
                                        activity.languageText.setText(languageArray[5]);
                                        
                                        if (RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[5]) == -1) {
                                            RingtoneMakerActivity.ttsEngine.setLanguage(activity.locales[6]);
                                            activity.languageText.setText(languageArray[6]);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // On success the label shows the picked name and the dialog closes.
                    activity.languageText.setText(languageArray[position]);
                    dialog.dismiss();
                }
            }
        });
        
        dialog.show();
    }
}
