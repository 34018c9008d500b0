/*
 * Shows a list of menu records as three kinds of row: a top header for level "1" records, a
 * secondary header for other records with a non-empty parent id, and a plain item for the rest.
 * Each bind sets Roboto typefaces and the current theme colour from ColorThemeManager, then shows
 * exactly one of the three layouts in the row. Tapping a top header or plain item calls getSubMenu
 * on the hosting TournamentActivity's infoFragment with the record's menu id, then stores that id
 * under MENU_ID in the user settings preferences. Clicks only work when the adapter's context is a
 * TournamentActivity.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.TournamentActivity;
import com.ralbedor.katrineholm.Model.MenuInfoDataRecords;
import com.ralbedor.katrineholm.Model.SubMenuDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class MenuInfoAdapter  extends RecyclerView.Adapter<MenuInfoAdapter.MyViewHolder> {
	ProgressDialog progress;
	String event = "";
	private Context context;
	ArrayList<SubMenuDataRecords> subMenuDataRecords=new ArrayList<SubMenuDataRecords>();
	String language = CommonConstants.DEFAULT_LANGUAGE_NAME;
	LayoutInflater vi;
	/**
	 * Holds the caller's list itself, not a copy; getItemCount and onBindViewHolder index it
	 * directly, so the caller must notify the adapter after changing it.
	 */
	ArrayList<MenuInfoDataRecords> menuInfoDataRecords;

	public MenuInfoAdapter(Context context, ArrayList<MenuInfoDataRecords> menuInfoDataRecords) {
		this.menuInfoDataRecords = menuInfoDataRecords;
		this.context=context;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Passing the parent with attach set to false gives the row layout params from the
		// RecyclerView without adding it, since RecyclerView attaches rows itself.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.menu_info_adapter, parent, false);

		return new MyViewHolder(itemView);
	}

	@Override
	public int getItemCount() {
		return menuInfoDataRecords.size();
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {

		TextView information_header = holder.information_header;
		TextView sub_text = holder.sub_text;
		ImageView head_line = holder.head_line;
		ImageView sub_line = holder.sub_line;
		ImageView arrow = holder.arrow;
		RelativeLayout header_layout =holder.header_layout;
		RelativeLayout sub_layout =holder.sub_layout;
		TextView sub_header_text=holder.sub_header_text;
		ImageView sub_head_line=holder.sub_head_line;
		RelativeLayout sub_header_layout =holder.sub_header_layout;

		information_header.setTypeface(Utility.Roboto_bold(context));
		sub_header_text.setTypeface(Utility.Roboto_medium(context));
		sub_text.setTypeface(Utility.Roboto_medium(context));

		int themeColor = ColorThemeManager.Instance().getThemeColorValue();
		head_line.setBackgroundColor(themeColor);
		sub_head_line.setBackgroundColor(themeColor);

		information_header.setTextColor(themeColor);
		sub_header_text.setTextColor(themeColor);

		// Level and parent id are tested with equals on the returned values, so each record needs
		// a non-null menu level, and non-level-1 records a non-null parent id.
		MenuInfoDataRecords menuInfoDataRecords_data = menuInfoDataRecords.get(position);
		String menu_header = menuInfoDataRecords_data.getMenu_header();
		String level = menuInfoDataRecords_data.getMenu_level();
		// Every branch sets all three layouts, because a recycled holder may still show the layout
		// of the record it last held.
		if (level.equals("1")) {
			holder.sub_layout.setVisibility(View.GONE);
			holder.header_layout.setVisibility(View.VISIBLE);
			holder.sub_header_layout.setVisibility(View.GONE);

			holder.information_header.setText(menu_header);
		} else {
			String hasParent = menuInfoDataRecords_data.getMenuid_parent();

			// A non-empty parent id marks the record as a secondary header; an empty one makes it
			// a plain item.
			if (!hasParent.equals("")) {
				//Secondary Header
				holder.sub_header_layout.setVisibility(View.VISIBLE);
				holder.sub_layout.setVisibility(View.GONE);
				holder.header_layout.setVisibility(View.GONE);
				holder.sub_header_text.setText(menu_header);
			} else {
				holder.sub_layout.setVisibility(View.VISIBLE);
				holder.sub_header_layout.setVisibility(View.GONE);
				holder.header_layout.setVisibility(View.GONE);
				holder.sub_text.setText(menu_header);
			}
		}

		// Captured as final so each row's listener keeps the id of the record bound at that
		// moment.
		final String strMenuID = menuInfoDataRecords_data.getMenuid();
		// Level "1" rows, which show header_layout, get the click there; every other row gets it
		// on sub_layout.
		if (menuInfoDataRecords_data.getMenu_level().equals("1")) {

			holder.header_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The cast fails unless the context is a TournamentActivity; any exception
					// ends the click silently, and the id is then not saved, since saving comes
					// after the getSubMenu call.
					try {

						//Open the fragment
						((TournamentActivity)context).infoFragment.getSubMenu(strMenuID);
						//save menuid in preference
						SharedPreferences prefs =context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(CommonConstants.MENU_ID, String.valueOf(strMenuID));
						// commit writes synchronously, so the menu id is in the preference file
						// before onClick returns.
						editor.commit();

					} catch (Exception e) {

					}
				}
			});
		} else {
			// Secondary header rows also reach here, but they hide sub_layout, so the listener on
			// it has no visible area in those rows.
			holder.sub_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					try {

						//Open the fragment
						((TournamentActivity)context).infoFragment.getSubMenu(strMenuID);
						//save menuid in preference
						SharedPreferences prefs =context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString(CommonConstants.MENU_ID, String.valueOf(strMenuID));
						editor.commit();

					} catch (Exception e) {

					}
				}
			});
		}
	}

	/**
	 * Looks up each row's views once per inflated layout, so binding a recycled row needs no
	 * further findViewById calls.
	 */
	public static class MyViewHolder extends RecyclerView.ViewHolder {

		public TextView information_header,sub_text,sub_header_text;
		public ImageView head_line,sub_line,arrow,sub_head_line;
		public RelativeLayout header_layout,sub_layout,sub_header_layout;

		public MyViewHolder(View itemView) {
			super(itemView);

			information_header = (TextView) itemView.findViewById(R.id.header_text);
			sub_text = (TextView) itemView.findViewById(R.id.sub_text);
			head_line = (ImageView) itemView.findViewById(R.id.head_line);
			sub_line = (ImageView) itemView.findViewById(R.id.sub_line);
			arrow = (ImageView) itemView.findViewById(R.id.info_arrow);
			header_layout =(RelativeLayout)itemView.findViewById(R.id.header_layout);
			sub_layout =(RelativeLayout)itemView.findViewById(R.id.sub_layout);
			sub_header_text=(TextView)itemView.findViewById(R.id.sub_header_text);
			sub_head_line=(ImageView)itemView.findViewById(R.id.sub_head_line);
			sub_header_layout =(RelativeLayout)itemView.findViewById(R.id.sub_header_layout);

		}
	}


	static class viewHolder {
		public TextView information_header,sub_text;
		public ImageView head_line,sub_line,arrow;
		public RelativeLayout header_layout,sub_layout;
	}

}
