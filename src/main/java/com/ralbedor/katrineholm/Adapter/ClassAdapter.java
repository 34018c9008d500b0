/*
 * Binds event class records to list rows, each showing the class id and class name joined by " - "
 * in the black Roboto typeface. Rows are inflated once and reused through a view holder kept in
 * the view tag, and getItemId returns the position.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.katrineholm.Model.XML_Model.Event_classesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class ClassAdapter extends BaseAdapter{
    Context context;
    LayoutInflater vi;
    /**
     * The list the rows show; getCount, getItem and getView all index it by position.
     */
    ArrayList<Event_classesDataRecords> event_classesDataRecords;
    public ClassAdapter(Context context, ArrayList<Event_classesDataRecords> event_classesDataRecords) {

        this.context = context;
        this.event_classesDataRecords = event_classesDataRecords;
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return event_classesDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return event_classesDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final viewHolder holder;
        // A new row is inflated only when no recycled view is passed in; an exception from
        // inflation is caught and logged.
        if (convertView == null) {
            try {
                convertView = vi.inflate(R.layout.class_adapter, null);
            }catch (Exception e){
                e.printStackTrace();
            }
            holder = new viewHolder();
            holder.class_text = (TextView) convertView.findViewById(R.id.class_text);
            convertView.setTag(holder);
        } else
        {
            holder = (viewHolder) convertView.getTag();
        }

        // Only an IllegalArgumentException from building or styling the text is caught and logged;
        // the row is still returned.
        try {

            // A class id of "P12" with the name "Boys" gives the text "P12 - Boys".
            String strJoin = event_classesDataRecords.get(position).getClass_id()+ " - "+event_classesDataRecords.get(position).getClassname();
            holder.class_text.setText(strJoin);
            holder.class_text.setTypeface(Utility.Roboto_black(context));

        }catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Caches a row's text view so that recycled rows skip findViewById.
     */
    static class viewHolder
    {
        public TextView class_text;
    }

}
