/*
 * Binds AppItem entries to RecyclerView rows that show the name and a Glide-loaded icon, and makes
 * each row open the item's app_link with an ACTION_VIEW intent. Holders look up the icon and name
 * views once when created, so binding only sets values through them.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import evrarix.setcallertune.R;

import model.AppItem;

import com.bumptech.glide.Glide;

/**
 * The splash screens' app list: icon and name of each app; a tap opens the app's link.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.AppViewHolder> {

    public final Context context;
    public final ArrayList<AppItem> apps;

    public AppRecyclerAdapter(Context context, ArrayList<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and left unattached, since RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item_cell, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // Final so the click listener can capture it; each bind installs a new listener, so a
        // recycled row opens the link of the item it now shows.
        final AppItem app = apps.get(position);
        holder.name.setText(app.app_name);
        Glide.with(context).load(app.app_icon).into(holder.icon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failure while starting the activity, such as no app to handle the link, ends
                // in a toast instead of a crash.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.app_link)));
                } catch (Exception e) {
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
        }
    }
}
