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

    /**
     * With a null list, no context or list is kept, and the adapter reports zero items.
     */
    public QualityAdapter(PlayerActivity playeractivity, Context context1, List<String> arraylist) {
        super();
        activity = playeractivity;
        if (arraylist != null) {
            context = context1;
            qualities = arraylist;
        }
    }

    public int getCount() {
        return qualities == null ? 0 : qualities.size();
    }

    public Object getItem(int i) {
        return qualities == null ? null : qualities.get(i);
    }

    public long getItemId(int i) {
        return qualities == null ? 0L : (long) i;
    }

    /**
     * A new row is inflated on every call.
     */
    public View getView(int i, View view, ViewGroup viewgroup) {
        View qualitiesItem = LayoutInflater.from(context).inflate(R.layout.item_moshi, null);
        TextView textview1 = (TextView) qualitiesItem.findViewById(R.id.item_moshi);
        // Only positions 0 to 2 get a label. The codes LD, HD and SD match case-insensitively to
        // fixed labels, and any other code gets the default label. Higher positions get empty
        // text.
        if (qualities != null && 2 >= i) {
            if ("LD".equalsIgnoreCase(qualities.get(i))) {
                textview1.setText("标清");
            } else if ("HD".equalsIgnoreCase(qualities.get(i))) {
                textview1.setText("高清");
            } else if ("SD".equalsIgnoreCase(qualities.get(i))) {
                textview1.setText("超清");
            } else {
                textview1.setText("流畅");
            }
        } else {
            textview1.setText("");
        }
        return qualitiesItem;
    }
}
