/*
 * Lists AppItems, each with its name and an icon loaded by Glide. A tap passes the app's link to
 * openUrl on the context, which has to implement ActionCallback. NewAppsAdapter reuses this
 * unchanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import callbacks.ActionCallback;
import model.AppItem;
import photo.editor.glitch.horror.prank.editor.R;

/** A promoted-apps list of the home screen: each app's icon and name; a tap opens its link. */
public class FirstAppsAdapter extends RecyclerView.Adapter<FirstAppsAdapter.Holder> {
    private final Context context;
    private final List<AppItem> apps;

    public FirstAppsAdapter(Context context, List<AppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppItem app = apps.get(position);
        holder.name.setText(app.name);
        // Glide loads in the background and replaces any earlier request on the same recycled
        // ImageView, so a reused row won't end up with the old icon.
        Glide.with(context).load(app.icon).into(holder.icon);
        // Captures the AppItem bound now; the listener is set again on every bind, so a recycled
        // row opens its current app.
        holder.itemView.setOnClickListener(v -> ((ActionCallback) context).openUrl(app.link));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.appicon);
            name = view.findViewById(R.id.appname);
        }
    }
}
