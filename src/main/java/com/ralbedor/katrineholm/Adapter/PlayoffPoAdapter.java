/*
 * Supplies rows for a BaseAdapter list, one per PoClassDataRecords entry, using the
 * playoff_po_listview layout. getView inflates a row when none can be recycled and caches its four
 * text views, po_A to po_D, in a holder kept in the view tag. It writes no record data into those
 * views, so each row shows the layout as inflated. The constructor gets the inflater and the
 * DBUtility instance with its chatDBHelper.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Model.XML_Model.PoClassDataRecords;
import com.ralbedor.katrineholm.R;

import java.util.ArrayList;

public class PlayoffPoAdapter extends BaseAdapter {

    private Context context;
    ArrayList<PoClassDataRecords> poClassDataRecords;

    LayoutInflater layoutInflater;
    DBUtility dbUtility;
    DBHelper dbHelper;

    public PlayoffPoAdapter(Context context, ArrayList<PoClassDataRecords> groupDataRecords2) {
        this.poClassDataRecords = groupDataRecords2;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;

    }

    @Override
    public int getCount() {
        // The count and items come straight from the list passed to the constructor, and getItemId
        // returns the position itself.
        return poClassDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return poClassDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.playoff_po_listview, null);

            holder = new viewHolder();
            holder.po_A = (TextView) convertView.findViewById(R.id.po_A);
            holder.po_B = (TextView) convertView.findViewById(R.id.po_B);
            // The layout ids for C and D are lowercase, po_c and po_d, unlike po_A and po_B.
            holder.po_C = (TextView) convertView.findViewById(R.id.po_c);
            holder.po_D = (TextView) convertView.findViewById(R.id.po_d);

            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Created once per inflated row and reached again through the view tag, so recycled rows skip
     * the id lookups.
     */
    static class viewHolder {
        TextView playoff_name,po_A, po_B, po_C, po_D;
    }
}
