package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import evrarix.setcallertune.R;

import model.AppItem;

/**
 * The cells of the exit screen's app grid: icon and name of each app.
 */
public class AppGridAdapter extends BaseAdapter {

    public final Context context;
    public final ArrayList<AppItem> apps;

    public AppGridAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.app_item_cell, parent, false);
        }
        AppItem app = apps.get(position);
        ((TextView) cell.findViewById(R.id.tv_app_name)).setText(app.app_name);
        h2.b_2.e(context).l(app.app_icon).z((ImageView) cell.findViewById(R.id.iv_app_icon));
        return cell;
    }
}
