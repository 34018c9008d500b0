/*
 * Binds arena records to list rows, each showing the arena name in bold Roboto. Rows are inflated
 * once and reused through a view holder kept in the view tag, and getItemId returns the position.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.XML_Model.ArenaDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class ArenaAdapter extends BaseAdapter
{
    Context context;
    LayoutInflater vi;
    /**
     * The list the rows show; getCount, getItem and getView all index it by position.
     */
    public ArrayList<ArenaDataRecords> arenaDataRecords;
    String event = "";
    DBUtility dbUtility;
    DBHelper dbHelper;

    public ArenaAdapter(Context context, ArrayList<ArenaDataRecords> arenaDataRecords) {
        this.context = context;
        this.arenaDataRecords = arenaDataRecords;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;
    }

    @Override
    public int getCount() {
        return arenaDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return arenaDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ArenaAdapter.viewHolder holder;

        // Inflates a row only when no recycled view is passed in, caching its text view in the
        // tag.
        if (convertView == null)
        {
            convertView = vi.inflate(R.layout.arena_adapter, null);
            holder = new viewHolder();
            holder.arena_text = (TextView) convertView.findViewById(R.id.arena_text);
            convertView.setTag(holder);
        }
        else
        {
            holder = (viewHolder) convertView.getTag();
        }

        // The typeface and text are set on every bind, because a recycled row still holds the
        // previous arena's name.
        holder.arena_text.setTypeface(Utility.Roboto_bold(context));
        holder.arena_text.setText(arenaDataRecords.get(position).getArena_name());

        return convertView;
    }

    /**
     * Holds a row's views; getView looks up and fills only arena_text.
     */
    static class viewHolder
    {
        TextView arena_text;
        Button btn_add_fav;
        Switch switch1;
        ImageView flag;
    }
}
