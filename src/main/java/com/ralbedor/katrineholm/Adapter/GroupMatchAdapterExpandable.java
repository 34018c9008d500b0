/*
 * Backs an expandable list in which each group holds a date and its games: the group header shows
 * the date in the theme colour, and each child row shows one game with time, round, pitch, team
 * names, images, goals and an optional end-of-match label. getChildView looks up pitch names,
 * logos and countries in the local database through DBUtility, and sets the bold typeface on team
 * 1's name when it equals TeamMatchesActivity.team_id, otherwise on team 2's name when that
 * matches. GetDate and GetTime write their results into the strTime and time fields, which the
 * callers read right after, so each call must be followed directly by its read. The club-logo
 * preference is read once, in the constructor.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.katrineholm.Activity.TeamMatchesActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.MatchesExpandableListView;
import com.ralbedor.katrineholm.Model.XML_Model.GamesDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class GroupMatchAdapterExpandable extends BaseExpandableListAdapter {
	ArrayList<MatchesExpandableListView> matchAdapterExandables = new ArrayList<MatchesExpandableListView>();
	ArrayList<GamesDataRecords> gamesDataRecords = new ArrayList<GamesDataRecords>();
	Context context;
	LayoutInflater vi;

	/**
	 * Scratch outputs of GetDate and GetTime, overwritten by each call.
	 */
	String strTime;
	String time;
	DBUtility dbUtility;
	DBHelper dbHelper;
	/**
	 * Read only in the constructor, so changing the preference takes effect only in a new adapter.
	 */
	boolean bUseTeamLogo=false;

	public GroupMatchAdapterExpandable(Context context,ArrayList<MatchesExpandableListView> matchAdapterExandables) {
		this.matchAdapterExandables=matchAdapterExandables;
		this.context = context;
		vi=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dbUtility= DBUtility.Instance(context);
		dbHelper=dbUtility.chatDBHelper;

		SharedPreferences user_settings = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
		// Defaults to false when the preference has never been stored, which means country flags
		// are used.
		bUseTeamLogo = user_settings.getBoolean(CommonConstants.USE_CLUB_LOGO_FLAG, false);

	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Items are not exposed here; rows read games directly from matchAdapterExandables.
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of that date's game list.
		return matchAdapterExandables.get(groupPosition).getGamesDataRecords().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return matchAdapterExandables.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(final int groupPosition,boolean isExpanded, View convertView, ViewGroup parent) {

		final viewHolder holder;


		// Group headers are recycled through their holder, unlike child rows.
		if (convertView == null) {
			convertView = vi.inflate(R.layout.group_matches_group, null);
			holder = new viewHolder();
			holder.brandName=(TextView)convertView
					.findViewById(R.id.match_date);

			holder.group_line=(ImageView) convertView
					.findViewById(R.id.match_margin);

			holder.group_name=(TextView)convertView.findViewById(R.id.group_name);
			convertView.setTag(holder);

		} else {
			holder = (viewHolder) convertView.getTag();
		}
		holder.brandName.setTypeface(Utility.Roboto_boldItalic(context));

		// If the date does not parse, strTime keeps the text from the previous call.
		GetDate(matchAdapterExandables.get(groupPosition).getDate());
		holder.brandName.setText(strTime);
		int theme_color_value= ColorThemeManager.Instance().getThemeColorValue();
		holder.brandName.setTextColor(theme_color_value);
		// The divider line takes the same theme colour as the date text.
		holder.group_line.setBackgroundColor(theme_color_value);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Every id is 0, so none is stable.
		return false;
	}


	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
							 ViewGroup parent) {

		final viewHolder1 holder;
		// A readable database handle is fetched on each child bind and passed to every lookup
		// below.
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// a fresh row is inflated every time, so bold team names do not carry over
		convertView = vi.inflate(R.layout.match_adapter, null);
		holder = new viewHolder1();
		holder.match_time=(TextView)convertView
				.findViewById(R.id.match_time);

		holder.group_name=(TextView)convertView
				.findViewById(R.id.group_name);
		holder.pitch_name=(TextView) convertView
				.findViewById(R.id.pitch_name);
		holder.winner_team1_goal=(TextView)convertView
				.findViewById(R.id.winner_team1_goal);
		holder.winner_team2_goal=(TextView)convertView
				.findViewById(R.id.winner_team2_goal);
		holder.winner_team_2_name=(TextView)convertView
				.findViewById(R.id.winner_team_2_name);
		holder.winner_team_1_name=(TextView)convertView
				.findViewById(R.id.winner_team_1_name);

		holder.winner_team1_image=(ImageView) convertView
				.findViewById(R.id.winner_team1_image);
		holder.winner_team2_image=(ImageView)convertView
				.findViewById(R.id.winner_team2_image);
		holder.match_layout=(RelativeLayout)convertView
				.findViewById(R.id.match_layout);
		holder.end_of_match_text=(TextView)convertView
				.findViewById(R.id.end_of_match_text);
		convertView.setTag(holder);

		// The record lookup sits outside the try, so a bad group or child index is not caught
		// here.
		final GamesDataRecords records = matchAdapterExandables.get(groupPosition).getGamesDataRecords().get(childPosition);
		try {

			holder.match_time.setTypeface(Utility.Roboto_black(context));
			holder.winner_team1_goal.setTypeface(Utility.Roboto_black(context));
			holder.winner_team2_goal.setTypeface(Utility.Roboto_black(context));
			holder.group_name.setTypeface(Utility.Roboto_black(context));

			setTeamFlagImage(holder.winner_team1_image, db, records.getTeam1_id());
			setTeamFlagImage(holder.winner_team2_image, db, records.getTeam2_id());

			if(TeamMatchesActivity.team_id.equals(records.getTeam1_id())){
				holder.winner_team_1_name.setTypeface(Utility.Roboto_black(context));
			}else if(TeamMatchesActivity.team_id.equals(records.getTeam2_id())){
				holder.winner_team_2_name.setTypeface(Utility.Roboto_black(context));
			}
			// The raw start time set here is replaced two steps later by the formatted time, e.g.
			// "1430" becomes "14:30 ".
			holder.match_time.setText(records.getTime_start());
			holder.group_name.setText(records.getRound_name());
			holder.pitch_name.setText(dbUtility.getPitchNameFromid(db, records.getPitch_id()));
			GetTime(records.getTime_start());
			holder.match_time.setText(time);
			// A null or empty goal value is shown as "-", e.g. for a game not yet played.
			if(records.getTeam1_goals()!=null && !records.getTeam1_goals().isEmpty()){
				holder.winner_team1_goal.setText(records.getTeam1_goals());
			}else{
				holder.winner_team1_goal.setText("-");
			}
			if(records.getTeam2_goals()!=null && !records.getTeam2_goals().isEmpty()) {
				holder.winner_team2_goal.setText(records.getTeam2_goals());
			}else {
				holder.winner_team2_goal.setText("-");
			}

			holder.winner_team_2_name.setText(records.getTeam2_name());
			holder.winner_team_1_name.setText(records.getTeam1_name());

			// The label is hidden when the value is null or empty; otherwise its text passes
			// through LanguageManger.correctedEndofMatch.
			if(records.getEndofmatch()!=null && !records.getEndofmatch().equals("")){
				holder.end_of_match_text.setVisibility(View.VISIBLE);
				String endOfMatch = records.getEndofmatch();
				holder.end_of_match_text.setText(LanguageManger.getInstance().correctedEndofMatch(endOfMatch));
			}else{
				holder.end_of_match_text.setVisibility(View.GONE);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Loads the club logo when the preference is on and the database holds a non-empty URL;
	 * otherwise it shows a drawable named after the team's country.
	 */
	private void setTeamFlagImage(ImageView teamImage, SQLiteDatabase db, String teamID) {

		boolean bok = false;
		if(bUseTeamLogo) {

			String logoUrl = dbUtility.getTeamLogoFromId(db, teamID);
			if (logoUrl != null && !logoUrl.isEmpty()) {
				try {
					Picasso.with(context).load(logoUrl).fit().centerInside().into(teamImage);
					// bok only records that the Picasso request was issued without throwing; a
					// load that fails later does not reach the fallback.
					bok = true;
				} catch (Exception e) {

				}
			}
		}

		// fall back to the country flag drawable
		if(!bok) {
			String countryName = dbUtility.getCountryFromID(db, teamID);
			Resources mResources;
			String mPackageName = context.getApplicationContext().getPackageName();
			mResources = context.getResources();
			// The country value must equal a drawable's resource name, e.g. "sweden" resolves to
			// R.drawable.sweden; an unknown name gives id 0, decodeResource then returns null and
			// the image is cleared.
			int resourceId = mResources.getIdentifier(mPackageName + ":drawable/" + countryName, null, null);
			Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
			teamImage.setImageBitmap(mBitmap);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows receive click callbacks from the list.
		return true;
	}


	/**
	 * Parses a compact date of four-digit year, month and day with no separators, and writes
	 * strTime as weekday, day and short month in English, e.g. "Sat  15 Jun ", then passes it
	 * through LanguageManger.
	 */
	public void GetDate(String date){
		SimpleDateFormat formatterRequired;
		Date newDate = null;
		try
		{
			formatterRequired = new SimpleDateFormat( "yyyyMMdd" );

			newDate = formatterRequired.parse( date );
			System.out.println(newDate);

			strTime=new SimpleDateFormat( "EE  dd MMM ", Locale.ENGLISH).format(newDate);
			strTime= LanguageManger.getInstance().convertedDateByLang(strTime);
		}
		catch( ParseException pe )
		{
			pe.printStackTrace();
		}
		System.out.println("date :"+strTime);

	}

	public void GetTime(String time){
		Date date =null;
		try {
			// Expects four digits of hour and minute with no separator, e.g. "0905" becomes "09:05
			// ".
			SimpleDateFormat formatterRequired = new SimpleDateFormat("HHmm");
			date = formatterRequired.parse(time);


			System.out.println(date);

			// The parameter shadows the field, so the field is qualified explicitly.
			GroupMatchAdapterExpandable.this.time =new SimpleDateFormat("HH:mm ", Locale.ENGLISH).format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		System.out.println("date :"+GroupMatchAdapterExpandable.this.time);

	}

	/**
	 * Holder for the date headers.
	 */
	static class viewHolder {
		public TextView brandName;
		public ImageView group_line;
		public TextView group_name;
		public TextView playoff_name;
		public TextView qual;
		LinearLayout playoff_layout;
		RelativeLayout group_selector_layout;


	}
	/**
	 * Holder for game rows; it is rebuilt on each bind because child rows are inflated fresh.
	 */
	static class viewHolder1 {
		public TextView match_time;
		public TextView match_date;
		public TextView group_name;
		public TextView pitch_name;
		public TextView winner_team1_goal;
		public TextView winner_team2_goal;
		public TextView winner_team_1_name;
		public TextView winner_team_2_name;
		public ImageView winner_team1_image;
		public ImageView winner_team2_image;
		public ImageView match_margin;
		public TextView end_of_match_text;
		RelativeLayout date_layout;
		RelativeLayout match_layout;
	}
}
