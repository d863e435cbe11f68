/*
 * Binds the schedules ListView to a list of HashMaps, one row per map. getView reuses a recycled
 * row when it is given one, fills four text fields from the map's string entries, and hides the
 * row's menu anchor for the show-more entry. The item id is simply the position.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quasarix.otoreport.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of the schedules list, one map each as JadwalTrxActivity.onResult builds them.
 */
public class ScheduleAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list whose elements must be HashMaps with String values; getView casts both, so any
     * other element type throws ClassCastException.
     */
    private final ArrayList items;

    public ScheduleAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating only when convertView is null lets the ListView recycle rows; every field is
        // set again below, so a recycled row keeps nothing from its previous map.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_jadwal, parent, false);
        HashMap item = (HashMap) items.get(position);
        String id = (String) item.get("iddata");
        ((TextView) row.findViewById(R.id.iddata)).setText(id);
        ((TextView) row.findViewById(R.id.jenisjadwal)).setText((String) item.get("jenisjadwal"));
        ((TextView) row.findViewById(R.id.waktujadwal)).setText((String) item.get("waktujadwal"));
        ((TextView) row.findViewById(R.id.pesancp)).setText((String) item.get("pesancp"));
        // The show-more row has no actions, so it shows no menu anchor.
        row.findViewById(R.id.dropdown).setVisibility("showmore".equals(id) ? View.INVISIBLE : View.VISIBLE);
        return row;
    }
}
