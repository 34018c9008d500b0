/*
 * Lists nearby tournaments, one row per Tournaments_NearbyRecords, with event name, city, distance
 * in kilometres and a date-range line. getView parses the start and end dates to compare their
 * months. It then picks helpers that run GetDate, which fills the shared day, dayOfWeek and month
 * fields. Each helper joins those fields into text converted by the language manager.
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

public class SearchAdapter extends BaseAdapter {
    Context context;
    public ArrayList<Tournaments_NearbyRecords> searchdata;
    LayoutInflater vi;
    /**
     * Scratch fields: GetDate writes them and the date helpers read them straight after, so calls
     * must not interleave.
     */
    String day = "";
    String dayOfWeek = "";
    String month = "";
    public double mLattitude;
    public double mLongitude;

    public SearchAdapter(Context context, ArrayList<Tournaments_NearbyRecords> searchdata) {
        super();
        this.context = context;
        this.searchdata = searchdata;
        this.vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return searchdata.size();
    }

    @Override
    public Object getItem(int i) {
        return searchdata.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        viewHolder home;

        // A recycled row keeps its viewHolder in the tag, so the views are looked up only on first
        // inflation.
        if (convertView == null) {

            convertView = vi.inflate(R.layout.search_list, null);
            home = new viewHolder();
            home.NearbyText = (TextView) convertView.findViewById(R.id.nearby_text_name);
            home.NearbtCity = (TextView) convertView.findViewById(R.id.nearby_city);
            home.NearbyDate = (TextView) convertView.findViewById(R.id.nearby_date);
            home.NearbyDistance = (TextView) convertView.findViewById(R.id.nearby_distance);

            convertView.setTag(home);
        } else {
            home = (viewHolder) convertView.getTag();
        }
        home.NearbyText.setTypeface(Utility.Roboto_regular(context));

        home.NearbyDistance.setTypeface(Utility.Roboto_light_italic(context));
        home.NearbyDate.setTypeface(Utility.Roboto_italic(context));

        home.NearbyText.setText(searchdata.get(i).getEventname());
        home.NearbtCity.setText(searchdata.get(i).getCity());

        double distance = searchdata.get(i).getDistance();
        // The stored distance is divided by 1000 and shown with one decimal and a "Km" label, so
        // 2500 becomes 2.5.
        distance = distance / 1000;
        String dist = String.format("%.1f", distance);
        home.NearbyDistance.setText(dist + "  Km ");

        // If either date fails to parse it stays null. setTime then throws inside the second try
        // block, which is caught, and the date line is not set.
        Date date1 = null, date2 = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyy-MM-dd");
        try {
            date1 = sdf.parse(searchdata.get(i).getStartdate());
            date2 = sdf.parse(searchdata.get(i).getEnddate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        try {
            cal1.setTime(date1);
            cal2.setTime(date2);
            // Only the month fields are compared, not the years. In the same month the start shows
            // only weekday and day before the full end date; otherwise both full dates are joined
            // with a dash.
            if (cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
                home.NearbyDate.setText(String.format("%s %s | %s", getStartDate(i), getEndDate(i),
                        searchdata.get(i).getCity()));
            } else if (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
                home.NearbyDate.setText(String.format("%s - %s | %s", getStartDate1(i), getEndDate(i),
                        searchdata.get(i).getCity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Clears the scratch fields first, so a date that fails to parse gives blanks instead of the
     * previous row's values. It returns weekday, day and month.
     */
    private String getEndDate(int i) {
        day = "";
        dayOfWeek = "";
        month = "";
        GetDate(searchdata.get(i).getEnddate());

        String endDate = dayOfWeek + " " + day + " " + month;
        String list=LanguageManger.getInstance().convertedDateByLang(endDate);
        return list;
    }

    /**
     * Leaves out the month because it is used only when both dates fall in the same month and the
     * end date already shows it.
     */
    private String getStartDate(int i) {
        day = "";
        dayOfWeek = "";
        month = "";
        GetDate(searchdata.get(i).getStartdate());

        String startDate = dayOfWeek + " " + day ;
         String list=LanguageManger.getInstance().convertedDateByLang(startDate);
        return list;

    }
    /**
     * Same as getStartDate but includes the month, for ranges that cross months.
     */
    private String getStartDate1(int i) {
        day = "";
        dayOfWeek = "";
        month = "";
        GetDate(searchdata.get(i).getStartdate());

        String startDate = dayOfWeek + " " + day + " " + month;
        String list=LanguageManger.getInstance().convertedDateByLang(startDate);
        return list;

    }
    /**
     * Fills day, dayOfWeek and month from an English-formatted date. The day pattern pads with
     * spaces, and the month ends in a space. The weekday is language-converted here, and the
     * callers convert the joined string again.
     */
    public void GetDate(String date) {

        Date dt = null;

        try {

            SimpleDateFormat formatter = new SimpleDateFormat("yyyyy-MM-dd");

            dt = formatter.parse(date);
            System.out.println(dt);

            SimpleDateFormat sdf = new SimpleDateFormat("MMM ", Locale.ENGLISH);

            day = new SimpleDateFormat(" dd ", Locale.ENGLISH).format(dt);
            dayOfWeek = new SimpleDateFormat("EE", Locale.ENGLISH).format(dt);
            dayOfWeek=LanguageManger.getInstance().convertedDateByLang(dayOfWeek);
            month = sdf.format(dt);

        } catch (ParseException e2) {
            e2.printStackTrace();
        }
        System.out.println("day :" + day);
        System.out.println("dayOfWeek :" + dayOfWeek);
        System.out.println("month :" + month);
    }

    /**
     * Caches the four text views of a search row in its tag.
     */
    static class viewHolder {


        public TextView NearbyText;
        public TextView NearbtCity;
        public TextView NearbyDistance;
        public TextView NearbyDate;

    }
}
