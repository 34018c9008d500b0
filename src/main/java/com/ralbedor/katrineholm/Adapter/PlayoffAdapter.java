/*
 * Backs a BaseAdapter list with one label per GroupDataRecords entry. getView reuses rows through
 * a holder stored in the view tag and shows only the last word of the group name. It tints the
 * label with the theme color when the record's group id equals the static
 * GroupMatchesFragment.nSelectedGroupID, and with gray_avail otherwise. Because the selection
 * lives in that shared static field, a new selection shows only once getView runs again for the
 * rows.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Fragment.GroupMatchesFragment;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;

import java.util.ArrayList;

public class PlayoffAdapter extends BaseAdapter {

    private Context context;
    ProgressDialog progress;
    ArrayList<GroupDataRecords> groupDataRecords;
    String event ="";
    String language ="";
    String colors = "";

    LayoutInflater layoutInflater;
    DBUtility dbUtility;
    DBHelper dbHelper;

    /**
     * Gets the inflater from the context's system services and fetches the DBUtility instance and
     * its chatDBHelper; getView uses neither database object.
     */
    public PlayoffAdapter(Context context, ArrayList<GroupDataRecords> groupDataRecords2) {
        this.groupDataRecords = groupDataRecords2;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        dbHelper = dbUtility.chatDBHelper;

    }

    @Override
    public int getCount() {
        return groupDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return groupDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A new row is inflated only when the list has no view to recycle. Its holder goes into
        // the view tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.playoff_group_listview, null);

            holder = new viewHolder();
            holder.playoff_name = (TextView) convertView.findViewById(R.id.group_name);

            convertView.setTag(holder);

        } else {
            holder = (viewHolder) convertView.getTag();
        }

        try {

            String input = groupDataRecords.get(position).getGroup_name();

            // only the last word of the group name is shown
            String output = input.substring(input.lastIndexOf(" ") + 1).trim();

            holder.playoff_name.setText(output);
            holder.playoff_name.setPadding(5, 2, 5,2);
        }catch (StringIndexOutOfBoundsException e){
            e.printStackTrace();
        }

        // Read on every getView call, so the tint follows whatever theme color ColorThemeManager
        // reports at that moment.
        int theme_color = ColorThemeManager.Instance().getThemeColorValue();

        // The null check runs first, so with no selection every label is gray. equals is called on
        // the selected id, so a null record id compares unequal.
        if(GroupMatchesFragment.nSelectedGroupID!= null && GroupMatchesFragment.nSelectedGroupID.equals(groupDataRecords.get(position).getGroup_id())){

            ViewCompat.setBackgroundTintList(holder.playoff_name,
                    ColorStateList.valueOf(theme_color));
        }
        else{

            ViewCompat.setBackgroundTintList(holder.playoff_name,
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.gray_avail)));
        }

        return convertView;
    }

    static class viewHolder {
        TextView playoff_name;
    }
}
