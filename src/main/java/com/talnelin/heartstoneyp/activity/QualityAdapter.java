/*
 * Supplies the rows of the quality popup, one per quality code, mapping the codes "LD", "HD" and
 * "SD" to fixed labels.
 */
package com.talnelin.heartstoneyp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.liux.app.R;

import java.util.List;

class QualityAdapter extends BaseAdapter {
    final PlayerActivity activity;
    private Context context;
    private List<String> qualities;

    public QualityAdapter(PlayerActivity playeractivity, Context context, List<String> qualities) {
        super();
        activity = playeractivity;
        // A null list leaves both fields null, so the adapter reports zero items and getView is
        // not called for any row.
        if (qualities != null) {
            this.context = context;
            this.qualities = qualities;
        }
    }

    public int getCount() {
        return qualities == null ? 0 : qualities.size();
    }

    public Object getItem(int position) {
        return qualities == null ? null : qualities.get(position);
    }

    public long getItemId(int position) {
        return qualities == null ? 0L : position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View qualitiesItem = LayoutInflater.from(context).inflate(R.layout.item_moshi, null);
        TextView label = (TextView) qualitiesItem.findViewById(R.id.item_moshi);
        // Only positions 0 to 2 get a label; any code other than the three known ones gets the
        // fourth label, and later positions get empty text.
        if (qualities != null && position <= 2) {
            if ("LD".equalsIgnoreCase(qualities.get(position))) {
                label.setText("标清");
            } else if ("HD".equalsIgnoreCase(qualities.get(position))) {
                label.setText("高清");
            } else if ("SD".equalsIgnoreCase(qualities.get(position))) {
                label.setText("超清");
            } else {
                label.setText("流畅");
            }
        } else {
            label.setText("");
        }
        return qualitiesItem;
    }
}
