/*
 * Binds a list of nearby tournament records to list rows showing name, organizer, distance and a
 * date range. getView reuses rows through a holder kept in the view tag, then parses the record's
 * start and end dates to choose between a short range (start without month) and a full range
 * joined by a dash. The date helpers share the day, dayOfWeek and month fields: GetDate fills them
 * from one date string, and each helper clears them, calls it and reads them straight after, so
 * these calls must not interleave.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.Tournaments_NearbyRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Find_TournamentsAdapter extends BaseAdapter  {
	
	ArrayList<Tournaments_NearbyRecords> tournaments_nearbyRecords;

	private Context context;
	LayoutInflater vi;
	/**
	 * Scratch outputs of GetDate, overwritten by each helper call; they hold no state between
	 * rows.
	 */
	String day = "";
	String dayOfWeek = "";
	String month="";
	
	public Find_TournamentsAdapter(Context context,ArrayList<Tournaments_NearbyRecords> tournaments_nearbyRecords) {
		this.tournaments_nearbyRecords=tournaments_nearbyRecords;
		this.context = context;
		// The inflater is fetched once here and reused for every new row.
		vi = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return tournaments_nearbyRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return tournaments_nearbyRecords.get(position);
	}


	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever the list order or size changes.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		Date startDate=null;
		Date endDate=null;
		final viewHolder holder;

			// Children are looked up only when a new row is inflated; a recycled row brings its
			// holder back through the tag.
			if (convertView == null) {
				convertView = vi.inflate(R.layout.tournament_nearby, null);
				holder = new viewHolder();
				holder.NearbyText = (TextView) convertView
						.findViewById(R.id.nearby_text_name);
				holder.NearbtCity = (TextView) convertView
						.findViewById(R.id.nearby_city);
				holder.NearbyDate=(TextView)convertView
						.findViewById(R.id.nearby_date);
				holder.NearbyDistance=(TextView)convertView
						.findViewById(R.id.nearby_distance);

				convertView.setTag(holder);

			} else {
				holder = (viewHolder) convertView.getTag();
			}
		holder.NearbyText.setTypeface(Utility.Roboto_regular(context));
		holder.NearbyDistance.setTypeface(Utility.Roboto_light_italic(context));
		holder.NearbyDate.setTypeface(Utility.Roboto_italic(context));
		holder.NearbyText.setText(tournaments_nearbyRecords.get(position).getEventname());
		holder.NearbtCity.setText(tournaments_nearbyRecords.get(position).getOrganizer());


		// If either parse fails, that date stays null, so setTime below throws; the exception is
		// only logged and the distance and date text are then not set for this row.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyy-MM-dd");
		try {
			 startDate = formatter.parse(tournaments_nearbyRecords.get(position).getStartdate());
			 endDate = formatter.parse(tournaments_nearbyRecords.get(position).getEnddate());

		} catch (ParseException e) {
			e.printStackTrace();
		}

		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
		try {
			cal1.setTime(startDate);
			cal2.setTime(endDate);

			// distance is given in metres, shown in kilometres
			Double distance=tournaments_nearbyRecords.get(position).getDistance()/1000.0;

			// Uses the default locale with one decimal, so 12345 metres gives 12.345 and is shown
			// as "12.3", or "12,3" where the locale uses a decimal comma.
			String rounded= String.format("%.1f",distance);

			holder.NearbyDistance.setText(rounded+" "+ LanguageManger.getInstance().getCaption("search_01")+" ");
			// Only the month field is compared: 12 Jun to 14 Jun takes the short form, where the
			// start omits its month, while 30 Jun to 2 Jul takes the full form joined by " - ".
			if(cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)){
				holder.NearbyDate.setText(getStartDate(position)+" "+getEndDate(position)+" | "+tournaments_nearbyRecords.get(position).getOrganizer());
			}
			else{
				holder.NearbyDate.setText(getStartDate1(position)+" - "+getEndDate(position)+" | "+tournaments_nearbyRecords.get(position).getOrganizer());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Resets the shared fields, fills them from the end date and returns weekday, day and month,
	 * translated through LanguageManger.
	 */
	private String getEndDate(int position) {

		day = "";
		dayOfWeek = "";
		month="";
		GetDate(tournaments_nearbyRecords.get(position).getEnddate());
		String start_date= dayOfWeek+" "+day+" "+month;
		return LanguageManger.getInstance().convertedDateByLang(start_date);
	}

	/**
	 * Start of a same-month range: weekday and day only, because the end part that follows carries
	 * the month.
	 */
	private String getStartDate(int position) {
		day = "";
		dayOfWeek = "";
		month = "";
		GetDate(tournaments_nearbyRecords.get(position).getStartdate());
		String start_date= dayOfWeek+" "+day;
		return LanguageManger.getInstance().convertedDateByLang(start_date);
	}
	/**
	 * Start of a range spanning months, so the month is kept.
	 */
	private String getStartDate1(int position) {
		day = "";
		dayOfWeek = "";
		month = "";
		GetDate(tournaments_nearbyRecords.get(position).getStartdate());
		String start_date= dayOfWeek+" "+day+" "+month;
		return LanguageManger.getInstance().convertedDateByLang(start_date);
	}
	/**
	 * Parses the date string and writes day, dayOfWeek and month; on a parse failure the fields
	 * keep their previous values, which the helpers have just cleared to empty.
	 */
	public void GetDate(String date){
		try
		{
			SimpleDateFormat formatterRequired = new SimpleDateFormat( "yyyyy-MM-dd" );

			Date newDate = formatterRequired.parse( date );
			System.out.println(newDate);
			String pattern1 = "MMM ";
			// The fixed English locale keeps weekday and month text independent of the device
			// locale; only the weekday is passed through LanguageManger here.
			SimpleDateFormat lang_month = new SimpleDateFormat(pattern1, Locale.ENGLISH);
			day = new SimpleDateFormat( " dd ", Locale.ENGLISH).format(newDate);
			dayOfWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(newDate);
			dayOfWeek = LanguageManger.getInstance().convertedDateByLang(dayOfWeek);
			month=lang_month.format(newDate);
		}
		catch( ParseException pe )
		{
			pe.printStackTrace();
		}
		System.out.println("day :"+day);
		System.out.println("dayOfWeek :"+dayOfWeek);
		System.out.println("month :"+month);
	}
	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	static class viewHolder {
		public TextView NearbyText;
		public TextView NearbtCity;
		public TextView NearbyDate;
		public TextView NearbyDistance;
	}
}
