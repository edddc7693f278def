/*
 * Opens a title-less dialog listing the prefix string array, then closes it after copying the
 * tapped entry into the activity's static prefixView. The dialog is sized from a 1080x1920
 * reference layout scaled to the current screen. Its list adapter is stored on the activity as
 * optionsAdapter.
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

public class PrefixDialogClickListener implements View.OnClickListener {
    public final RingtoneMakerActivity activity;

    public PrefixDialogClickListener(RingtoneMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String[] prefixes;
        final Dialog dialog = new Dialog(activity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView or Android throws, so the content
        // view is set only after it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.prefix_dialog);
        ListView listView = dialog.findViewById(R.id.stylelist);
        LinearLayout headline = (LinearLayout) dialog.findViewById(R.id.mainLay);
        LinearLayout header = (LinearLayout) dialog.findViewById(R.id.header);
        LinearLayout pe = (LinearLayout) dialog.findViewById(R.id.pe);
        int displayWidthSize;
        int displayHeightSize;
        displayWidthSize = activity.getResources().getDisplayMetrics().widthPixels;
        displayHeightSize = activity.getResources().getDisplayMetrics().heightPixels;
        // Sizes scale a 1080x1920 design. On a 720x1280 screen the panel gets 720*948/1080 = 632
        // by 1280*1465/1920 = 976 pixels, and the header gets 632 by 1280*145/1920 = 96. Integer
        // division truncates, and multiplying first keeps the precision.
        int headlineWidth = displayWidthSize * 948 / 1080;
        int headlineHeight = displayHeightSize * 1465 / 1920;
        int headerWidth = displayWidthSize * 948 / 1080;
        int headerHeight = displayHeightSize * 145 / 1920;
        RelativeLayout.LayoutParams headlineDetails = new RelativeLayout.LayoutParams(headlineWidth, headlineHeight);
        // RelativeLayout params are used so the panel can be centered with CENTER_IN_PARENT.
        headlineDetails.addRule(RelativeLayout.CENTER_IN_PARENT);
        headline.setLayoutParams(headlineDetails);
        LinearLayout.LayoutParams headerDetails = new LinearLayout.LayoutParams(headerWidth, headerHeight);
        header.setLayoutParams(headerDetails);


        prefixes = activity.getResources().getStringArray(R.array.prefix);


        // The adapter is kept on the activity in optionsAdapter, replacing any earlier one.
        activity.optionsAdapter = new StringSpinnerAdapter(activity, prefixes);
        listView.setAdapter(activity.optionsAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // pos indexes the same prefixes array given to the adapter, so the chosen text
                // goes straight into the shared prefixView. The speak and save listeners later
                // read that view and treat "none" as no prefix.
                RingtoneMakerActivity.prefixView.setText(prefixes[pos]);
                dialog.dismiss();

            }
        });


        dialog.show();
    }
}
