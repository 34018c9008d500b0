/*
 * Feeds a spinner with language records, showing each record's name and a drawable looked up by
 * name from its image field. getView and getDropDownView inflate spinner_adapter only when no view
 * is offered for reuse. Each caches the name and image views in a viewHolder stored as the view's
 * tag, then binds the record at the position. The two methods differ in how they build the
 * drawable name and in what they do when a name or image is empty.
 */
package com.ralbedor.katrineholm.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.katrineholm.Activity.TournamentActivity;
import com.ralbedor.katrineholm.Model.LanguageDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.util.ArrayList;

public class LanguageSpinnerAdapter extends BaseAdapter {

    Context context;

    LayoutInflater vi;
    ArrayList<LanguageDataRecords> languageDataRecords;

    static class viewHolder {
        public TextView news_header, news_description, date;
        public ImageView news_main_img;
    }


    /**
     * Only a TournamentActivity can construct it, and the adapter keeps a reference to the given
     * list.
     */
    public LanguageSpinnerAdapter(TournamentActivity mainActivity, ArrayList<LanguageDataRecords> languageDataRecords) {

        context = mainActivity;
        this.languageDataRecords = languageDataRecords;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return languageDataRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return languageDataRecords.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        // A recycled view brings its viewHolder back through getTag, so setting the typeface and
        // looking up views happen once per inflated view.
        if (convertView == null) {
            try {
                convertView = vi.inflate(R.layout.spinner_adapter, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new viewHolder();
            holder.news_header = (TextView) convertView
                    .findViewById(R.id.news_description);
            holder.news_main_img = (ImageView) convertView
                    .findViewById(R.id.language_img);
            holder.news_header.setTypeface(Utility.Roboto_bold(context));

            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();


        try {
            String bgImg_lang = languageDataRecords.get(position).getLang_image();
            // An "n" is appended before ".png" is stripped, so "flag.png" looks up the drawable
            // "flagn". replaceAll takes a regex, so the dot matches any character. getIdentifier
            // returns 0 when no drawable has that name.
            String str = bgImg_lang + "n";
            String imgName = str.replaceAll(".png", "");
            int res = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());


            // The name and image are set only when non-empty. Otherwise the recycled view is
            // cleared of the previous values.
            if (languageDataRecords.get(position).getLang_name() != null && !languageDataRecords.get(position).getLang_name().equals("")) {
                holder.news_header.setText(languageDataRecords.get(position).getLang_name());

            } else {
                holder.news_header.setText("");
            }
            if (languageDataRecords.get(position).getLang_image() != null && !languageDataRecords.get(position).getLang_image().equals("")) {


                holder.news_main_img.setImageResource(res);
            } else {
                holder.news_main_img.setImageDrawable(null);
            }
            System.out.println("res  " + res);
        } catch (IllegalArgumentException e) {
            // Only IllegalArgumentException is caught here; any other exception reaches the
            // spinner.
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        viewHolder holder;
        if (convertView == null) {
            try {
                convertView = vi.inflate(R.layout.spinner_adapter, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder = new viewHolder();
            holder.news_header = (TextView) convertView
                    .findViewById(R.id.news_description);
            holder.news_main_img = (ImageView) convertView
                    .findViewById(R.id.language_img);
            holder.news_header.setTypeface(Utility.Roboto_bold(context));

            convertView.setTag(holder);
        } else
            holder = (viewHolder) convertView.getTag();


        try {
            holder.news_header.setVisibility(View.VISIBLE);

            String bgImg_lang = languageDataRecords.get(position).getLang_image();
            // Here a null image becomes an empty string and no suffix is added, so "flag.png"
            // looks up "flag".
            String str = bgImg_lang == null ? "" : bgImg_lang;
            String imgName = str.replaceAll(".png", "");
            int res = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
            // Unlike getView, an empty name or image leaves the recycled view's previous text or
            // drawable in place.
            if (languageDataRecords.get(position).getLang_name() != null && !languageDataRecords.get(position).getLang_name().equals("")) {
                holder.news_header.setText(languageDataRecords.get(position).getLang_name());

            }
            if (languageDataRecords.get(position).getLang_image() != null && !languageDataRecords.get(position).getLang_image().equals("")) {

                holder.news_main_img.setImageResource(res);

            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return convertView;
    }

}
