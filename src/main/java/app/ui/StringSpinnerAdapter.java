/*
 * Spinner adapter over a fixed String array that shows each entry in the t TextView of the
 * spinner_adapter layout, reusing recycled row views.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import evrarix.setcallertune.R;

public class StringSpinnerAdapter extends BaseAdapter {
    public String[] items;
    public LayoutInflater inflater = null;

    public StringSpinnerAdapter(Context context, String[] items) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string, so callers must index items themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // A recycled row is reused as is; only a null v triggers inflation, with no parent
        // attached.
        if (v == null)
            v = inflater.inflate(R.layout.spinner_adapter, null);
        TextView text = v.findViewById(R.id.t);
        for (int i = 0; i <= items.length; i++) {
            text.setText(items[position]);
        }
        return v;
    }
}
