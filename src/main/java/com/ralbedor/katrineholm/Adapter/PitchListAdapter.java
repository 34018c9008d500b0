/*
 * Lists pitches in a ListView, one text row per PitchesDataRecords showing its pitch name in
 * Roboto black. getView inflates a row and stores a viewHolder in its tag only when no recycled
 * view is given, then sets the text and font on every call. The constructor keeps the list by
 * reference, so getCount and getView read its current contents.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.katrineholm.Model.XML_Model.PitchesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class PitchListAdapter extends BaseAdapter {
    Context context;
    ArrayList<PitchesDataRecords> pitchDataRecords;
    LayoutInflater vi;

    public PitchListAdapter(Context context, ArrayList<PitchesDataRecords> matchRecordView) {
        this.context = context;
        this.pitchDataRecords = matchRecordView;
        vi = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return pitchDataRecords.size();
    }

    public Object getItem(int i) {
        return pitchDataRecords.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    /**
     * Holds the row's single TextView, so recycled rows skip the lookup.
     */
    static class viewHolder {
        public TextView class_text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder = null;

        if (convertView == null) {
            try {
                convertView = vi.inflate(R.layout.class_adapter, null);
            }catch(Exception e){
                e.printStackTrace();
            }
            holder = new viewHolder();

            holder.class_text = (TextView) convertView.findViewById(R.id.class_text);
            //noinspection ConstantConditions
            convertView.setTag(holder);
        } else {
            holder = (viewHolder) convertView.getTag();
        }
        // Only IllegalArgumentException is caught here; any other exception from the record or the
        // font reaches the ListView.
        try {


            holder.class_text.setText(pitchDataRecords.get(position).getPitch_name());

            holder.class_text.setTypeface(Utility.Roboto_black(context));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return convertView;
    }

}
