/*
 * Shows a list of news items in a RecyclerView: onCreateViewHolder inflates one row layout,
 * MyViewHolder caches its header, description, date and image views, and onBindViewHolder fills
 * them from the NewsDataRecords at the bound position. Each of the four fields is shown only when
 * its value is non-null and non-empty and is hidden otherwise, so a reused row never keeps the
 * previous item's content. Timestamps go through GetDate, which formats them in English and then
 * passes them through LanguageManger. The adapter keeps the caller's list by reference, so the
 * caller must notify it after changing that list.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.NewsDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<NewsDataRecords> dataSet;

    public NewsAdapter(Context context, ArrayList<NewsDataRecords> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
    }

    /**
     * Looks up the four child views once per inflated row, so binding does not repeat findViewById
     * calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView news_header, news_description, date;
        ImageView news_main_img;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.news_header = (TextView) itemView.findViewById(R.id.news_header);
            this.news_description = (TextView) itemView.findViewById(R.id.news_description);
            this.date = (TextView) itemView.findViewById(R.id.date);
            this.news_main_img = (ImageView) itemView.findViewById(R.id.news_main_img);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_adapter, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(itemView);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int listPosition) {

        TextView news_header = holder.news_header;
        TextView news_description = holder.news_description;
        TextView date = holder.date;
        ImageView news_main_img =holder.news_main_img;


        // Font and theme color are applied on every bind, so a theme change reaches recycled rows
        // the next time they are bound.
        news_header.setTypeface(Utility.Roboto_bold(context));

        news_header.setTextColor(ColorThemeManager.Instance().getThemeColorValue());

        if (dataSet.get(listPosition).getNewsheader() != null && !dataSet.get(listPosition).getNewsheader().equals("")) {
            news_header.setVisibility(View.VISIBLE);
            news_header.setText(dataSet.get(listPosition).getNewsheader());
        }else{
            news_header.setVisibility(View.GONE);
        }
        if (dataSet.get(listPosition).getNewstext() != null && !dataSet.get(listPosition).getNewstext().equals("")) {
            news_description.setVisibility(View.VISIBLE);
            // Flag 0 is the legacy HTML mode on API 24 and up; older devices only offer the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                news_description.setText(Html.fromHtml(dataSet.get(listPosition).getNewstext(), 0)); // for 24 api and more
            } else {
                news_description.setText(Html.fromHtml(dataSet.get(listPosition).getNewstext()));// or for older api
            }
        }else{
            news_description.setVisibility(View.GONE);
        }
        if (dataSet.get(listPosition).getNews_ts() != null && !dataSet.get(listPosition).getNews_ts().equals("")) {
             date.setVisibility(View.VISIBLE);
             // GetDate returns an empty string when parsing fails, so the date view is then
             // visible but blank.
             date.setText(GetDate(dataSet.get(listPosition).getNews_ts()));
        }else{
            date.setVisibility(View.GONE);
        }

        if (dataSet.get(listPosition).getNewsimage() != null && !dataSet.get(listPosition).getNewsimage().equals("")) {
            news_main_img.setVisibility(View.VISIBLE);
            // fit() sizes the image to the view's measured bounds, and centerInside keeps the
            // whole image visible without cropping.
            Picasso.with(context).load(dataSet.get(listPosition).getNewsimage()).fit().centerInside().into(news_main_img);
        } else {
            news_main_img.setVisibility(View.GONE);
        }





    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Parses the timestamp and picks one of two English patterns: when its month abbreviation
     * matches the current month's, the month is left out and only weekday, day and time remain;
     * otherwise the abbreviated month follows the weekday. Only month names are compared, so the
     * year plays no part in that choice.
     */
    public String GetDate(String s) {
        String formatted = "";
        try {
            String format = "yyyyy-MM-dd HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(s);
            System.out.println(date);
            String month = new SimpleDateFormat("MMM", Locale.ENGLISH).format(date);
            Calendar calendar = Calendar.getInstance();
            String currentMonth = new SimpleDateFormat("MMM", Locale.ENGLISH).format(calendar.getTime());
            if (currentMonth.equals(month)) {
                formatted = new SimpleDateFormat("EE dd HH:mm", Locale.ENGLISH).format(date);
            } else {
                formatted = new SimpleDateFormat("EE MMM dd HH:mm", Locale.ENGLISH).format(date);
            }
            return LanguageManger.getInstance().convertedDateByLang(formatted);
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("date :" + formatted);
            // On failure formatted is still empty, so callers get an empty string, not the raw
            // input.
            return formatted;
        }
    }

    /**
     * Reformats a 24-hour time into 12-hour English form, for example 9:05 becomes 09:05 AM; on
     * parse failure it returns an empty string.
     */
    public String GetTime(String s) {
        String formatted = "";
        try {
            String format = "H:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Date date = sdf.parse(s);
            System.out.println(date);
            formatted = new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(date);
            if (formatted.startsWith("0:00 PM")) {
                formatted = "12:00 PM";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }


}
