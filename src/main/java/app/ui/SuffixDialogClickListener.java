/*
 * Opens a title-less dialog listing the suffix string array, then closes it after writing the
 * tapped entry into the activity's static suffixView. Dialog sizes are scaled from a 1080x1920
 * reference to the current screen, and the list adapter is kept on the activity as optionsAdapter.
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

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.RingtoneMakerActivity;

public class SuffixDialogClickListener implements View.OnClickListener {
    public final RingtoneMakerActivity activity;

    public SuffixDialogClickListener(RingtoneMakerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        final String[] suffixes;
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to come before setContentView, which is why the layout is set
        // only after it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.suffix_dialog);
        ListView listView = dialog.findViewById(R.id.stylelist);
        LinearLayout headline = (LinearLayout) dialog.findViewById(R.id.mainLay);
        LinearLayout header = (LinearLayout) dialog.findViewById(R.id.header);
        int displayWidthSize;
        int displayHeightSize;
        displayWidthSize = activity.getResources().getDisplayMetrics().widthPixels;
        displayHeightSize = activity.getResources().getDisplayMetrics().heightPixels;
        // Scaling from a 1080x1920 design on a 1080x2340 screen gives a 948 by 2340*1465/1920 =
        // 1785 pixel panel and a 948 by 2340*145/1920 = 176 pixel header, with integer division
        // truncating each result.
        int headlineWidth = displayWidthSize * 948 / 1080;
        int headlineHeight = displayHeightSize * 1465 / 1920;
        int headerWidth = displayWidthSize * 948 / 1080;
        int headerHeight = displayHeightSize * 145 / 1920;
        RelativeLayout.LayoutParams headlineDetails = new RelativeLayout.LayoutParams(headlineWidth, headlineHeight);
        // RelativeLayout params let the panel be centered with CENTER_IN_PARENT.
        headlineDetails.addRule(RelativeLayout.CENTER_IN_PARENT);
        headline.setLayoutParams(headlineDetails);
        LinearLayout.LayoutParams headerDetails = new LinearLayout.LayoutParams(headerWidth, headerHeight);
        header.setLayoutParams(headerDetails);


        suffixes = activity.getResources().getStringArray(R.array.suffix);


        // This replaces any adapter held in optionsAdapter.
        activity.optionsAdapter = new StringSpinnerAdapter(activity, suffixes);
        listView.setAdapter(activity.optionsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // pos indexes the same suffixes array the adapter shows, so the chosen entry is
                // copied as is into suffixView. The speak and save listeners read that view later
                // and treat "none" as no suffix.
                RingtoneMakerActivity.suffixView.setText(suffixes[pos]);
                dialog.dismiss();

            }
        });


        dialog.show();
    }
}
