/*
 * Supplies a grid with one cell per AppItem, showing its app_name and an icon that Glide loads
 * from app_icon. The list is kept as passed in, so count and cells follow whatever that list holds
 * when the grid asks.
 */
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

import com.bumptech.glide.Glide;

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
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular app.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused; only when the grid has none to give is a new one inflated,
        // unattached because the grid adds it itself.
        View cell = convertView;
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.app_item_cell, parent, false);
        }
        // Name and icon are both set on every call, so a reused cell never shows the previous
        // app's values.
        AppItem app = apps.get(position);
        ((TextView) cell.findViewById(R.id.tv_app_name)).setText(app.app_name);
        Glide.with(context).load(app.app_icon).into((ImageView) cell.findViewById(R.id.iv_app_icon));
        return cell;
    }
}
