/*
 * Lists groups as rows showing the group name and, when the record's show-table flag is "YES", a
 * theme-tinted standing icon. Tapping the icon starts GroupFixtureActivity with the group's id,
 * class id and name plus a "standing" extra of 1. Rows are recycled through a holder kept in the
 * view tag, so all row content is set again on every bind.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.katrineholm.Activity.GroupFixtureActivity;
import com.ralbedor.katrineholm.Model.XML_Model.GroupDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {
	Context context;
	LayoutInflater vi;
	ArrayList<GroupDataRecords> groupDataRecords;
	public GroupAdapter(Context context,ArrayList<GroupDataRecords> groupDataRecords) {
		this.context=context;
		this.groupDataRecords=groupDataRecords;

		// The inflater is fetched once and reused for every new row.
		vi=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		// The id is the position, so it is not stable across list changes.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final viewHolder holder;
		if (convertView == null) {
			try {
				convertView = vi.inflate(R.layout.group_adapter, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			holder = new viewHolder();
			holder.group_text = (TextView) convertView
					.findViewById(R.id.group_text);
			holder.standing=(ImageView)convertView
					.findViewById(R.id.standing);

			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// Only IllegalArgumentException is caught here; other exceptions from binding propagate to
		// the list.
		try {
			String group_Text=groupDataRecords.get(position).getGroup_name();
			// Pipe characters are removed, so "A|B" is shown as "AB".
			if(group_Text.contains("|")){
				group_Text = group_Text.replace("|","");
			}
			holder.group_text.setText(group_Text);
			holder.group_text.setTypeface(Utility.Roboto_black(context));
			// The flag must equal "YES" exactly; "yes" or any other value hides the icon, and the
			// visibility is set both ways so a recycled row never keeps the old state.
			if(groupDataRecords.get(position).getGroup_showtable().equals("YES")){
				holder.standing.setVisibility(View.VISIBLE);
			}else{
				holder.standing.setVisibility(View.GONE);
			}
			int theme_color_value= ColorThemeManager.Instance().getThemeColorValue();
			// SRC_OUT draws the theme colour only where the icon's own pixels are transparent, so
			// the icon shape shows as a cut-out in the theme colour.
			holder.standing.setColorFilter(theme_color_value, PorterDuff.Mode.SRC_OUT);
			// Reattached on every bind so that a recycled row opens the group at its current
			// position. No class_name is passed: GroupFixtureActivity looks it up from this
			// record's class_id.
			holder.standing.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent standing = new Intent(context, GroupFixtureActivity.class);
					standing.putExtra("group_id", groupDataRecords.get(position).getGroup_id());
					standing.putExtra("class_id", groupDataRecords.get(position).getClass_id());
					standing.putExtra("group_name", groupDataRecords.get(position).getGroup_name());
					standing.putExtra("standing", 1);
					context.startActivity(standing);
				}
			});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return convertView;
	}
	static class viewHolder
	{
		public TextView group_text;
		ImageView standing;

	}
}
