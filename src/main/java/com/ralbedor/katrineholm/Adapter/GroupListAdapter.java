/*
 * Shows each group as a label holding the last word of its name, tinted with the theme colour when
 * its id equals the static GroupMatchesFragment.nSelectedGroupID and grey otherwise. Because the
 * selection is read from that static field while binding, a change of selection shows only once
 * the rows are bound again. Rows are recycled through a holder kept in the view tag.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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

public class GroupListAdapter extends BaseAdapter {

	ArrayList<GroupDataRecords> groupDataRecords;
	private Context context;
	LayoutInflater vi;
	DBUtility dbUtility;
	DBHelper dbHelper;
	public GroupListAdapter(Context context, ArrayList<GroupDataRecords> groupDataRecords) {
		this.groupDataRecords=groupDataRecords;
		this.context = context;
		// The inflater is fetched once and reused for every new row.
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dbUtility= DBUtility.Instance(context);
		dbHelper=dbUtility.chatDBHelper;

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
		// The id is the position, so it changes when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final viewHolder holder;
		if (convertView == null) {
			convertView = vi.inflate(R.layout.playoff_group_listview, null);
			holder = new viewHolder();
			holder.playoff_name=(TextView)convertView.findViewById(R.id.group_name);
			holder.team1_player_image = (ImageView) convertView.findViewById(R.id.team1_player_image);

			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// show only the last word of the group name
		String gname=groupDataRecords.get(position).getGroup_name();
		// Takes the text after the last space, so "Group A" shows "A"; a name without a space
		// gives lastIndexOf -1 and is shown whole.
		holder.playoff_name.setText(gname.substring(gname.lastIndexOf(' ') + 1).trim());
		int theme_color_value= ColorThemeManager.Instance().getThemeColorValue();
		// The null check keeps equals from being called before any group is selected; ids are
		// compared as strings.
		if(GroupMatchesFragment.nSelectedGroupID != null && GroupMatchesFragment.nSelectedGroupID.equals(groupDataRecords.get(position).getGroup_id())){
			// Both branches set a tint, so a recycled row never keeps the previous row's
			// highlight.
			ViewCompat.setBackgroundTintList(holder.playoff_name,ColorStateList.valueOf(theme_color_value));
		}else {
			ViewCompat.setBackgroundTintList(holder.playoff_name,ColorStateList.valueOf(ContextCompat.getColor(context,R.color.gray_avail)));
		}
		return convertView;
	}


	static class viewHolder {
		TextView playoff_name;
		ImageView team1_player_image;
	}

}
