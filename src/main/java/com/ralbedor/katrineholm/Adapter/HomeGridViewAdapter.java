/*
 * Drives the home screen menu grid, where position i pairs the tag string result[i] with the
 * drawable id imageId[i]. onCreateViewHolder picks a phone or tablet layout. onBindViewHolder
 * turns the tag into a localized caption, icon, unread badge and theme colors. The icon's click
 * listener switches on the same tag to move the activity's ViewPager, start another activity or
 * open an external URL. The context is cast to TournamentActivity and Activity throughout, and
 * unread counts, share mode and links are read from that activity's fields and statics at bind or
 * click time.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Activity.FixtureActivity;
import com.ralbedor.katrineholm.Activity.MapActivity;
import com.ralbedor.katrineholm.Activity.MyScheduleActivity;
import com.ralbedor.katrineholm.Activity.PitchListActivity;
import com.ralbedor.katrineholm.Activity.SponsorsActivity;
import com.ralbedor.katrineholm.Activity.TournamentActivity;
import com.ralbedor.katrineholm.Activity.WinnersActivity;
import com.ralbedor.katrineholm.Database.DBHelper;
import com.ralbedor.katrineholm.Database.DBUtility;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HomeGridViewAdapter extends RecyclerView.Adapter<HomeGridViewAdapter.MyViewHolder> {


    /**
     * Menu tags, read in parallel with imageId; imageId needs at least as many entries, because
     * binding indexes both lists with the same position.
     */
    ArrayList<String> result;
    Context context;
    ArrayList<Integer> imageId;
    /**
     * Static, so each new adapter overwrites it with its own context's inflater.
     */
    private static LayoutInflater inflater = null;
    DBHelper dbHelper;
    DBUtility dbUtility;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView os_text, unread_values;
        ImageView os_img, bg_images;
        RelativeLayout main_layout;

        public MyViewHolder(View view) {
            super(view);
            os_text = (TextView) view.findViewById(R.id.os_texts);
            bg_images = (ImageView) view.findViewById(R.id.bg_images);
            os_img = (ImageView) view.findViewById(R.id.os_images);
            unread_values = (TextView) view.findViewById(R.id.unread_values);
            main_layout = (RelativeLayout) view.findViewById(R.id.main_layout);

        }
    }

    /**
     * Keeps references to the caller's lists, so later changes to those lists show up on the next
     * bind.
     */
    public HomeGridViewAdapter(Context mainActivity, ArrayList<String> prgmNameList, ArrayList<Integer> prgmImages) {
        result = prgmNameList;
        context = mainActivity;
        imageId = prgmImages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dbUtility = DBUtility.Instance(context);
        // dbHelper is the DBUtility singleton's chatDBHelper; the Tourna-ment click reads the
        // arena list through it.
        dbHelper = dbUtility.chatDBHelper;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        // Devices whose smallest width is 600dp or more get the tablet item layout; the choice
        // depends only on the configuration, not on the item.
        if (context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_grid_tablet, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_grid, parent, false);
        }

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        TextView os_text = holder.os_text;

        ImageView os_img = holder.os_img;
        ImageView bg_images = holder.bg_images;
        TextView unread_values = holder.unread_values;

        // Runs on every bind, so recycled holders get the tablet width applied again.
        setScreenSize(holder);


        String value = result.get(position);

        if (value != null) {
            // Rows with an empty tag or an image id of 0 skip caption and badge binding and keep
            // whatever the recycled holder showed.
            if (!value.equals("") && imageId.get(position) != 0) {
                try {
                    // The three registration tags show captions held in TournamentActivity
                    // statics. Any other tag is shown raw here until the localized override below
                    // replaces it.
                    if (value.equals("TEAMS_REG")) {
                        holder.os_text.setText(TournamentActivity.TEAMS_REG);
                        holder.os_img.setImageResource(imageId.get(position));

                    } else if (value.equals("PLAYERREG")) {
                        holder.os_text.setText(TournamentActivity.PLAYERREG);
                        holder.os_img.setImageResource(imageId.get(position));

                    } else if (value.equals("REFREG")) {
                        holder.os_text.setText(TournamentActivity.REFREG);
                        holder.os_img.setImageResource(imageId.get(position));

                    } else {
                        holder.os_text.setText(result.get(position));
                        holder.os_img.setImageResource(imageId.get(position));

                    }
                } catch (Exception e) {
                }

                // This runs after the block above, so the caption overrides the raw tag text. The
                // unread badge is hidden when the count is null, "0" or empty, and on other rows.
                holder.unread_values.setVisibility(View.GONE);
                // Only News and Information rows carry an unread badge; their counts are read from
                // the TournamentActivity context on every bind.
                if (value.equals("News")) {
                    String txt = LanguageManger.getInstance().getCaption("main_news");
                    holder.os_text.setText(txt);
                    // The badge appears only for a non-null, non-empty count other than "0", and
                    // the count string is shown as is; for example "3" shows "3".
                    if ((((TournamentActivity) context).unread_news_count == null) || (((TournamentActivity) context).unread_news_count.equals("0")) || (((TournamentActivity) context).unread_news_count.equals(""))) {
                        holder.unread_values.setVisibility(View.GONE);
                    } else {
                        holder.unread_values.setVisibility(View.VISIBLE);
                        holder.unread_values.setText(((TournamentActivity) context).unread_news_count);
                    }

                } else if (value.equals("Information")) {
                    String txt = LanguageManger.getInstance().getCaption("main_info");
                    holder.os_text.setText(txt);
                    if ((((TournamentActivity) context).unread_info_count == null) || (((TournamentActivity) context).unread_info_count.equals("0")) || (((TournamentActivity) context).unread_info_count.equals(""))) {
                        holder.unread_values.setVisibility(View.GONE);
                    } else {
                        holder.unread_values.setVisibility(View.VISIBLE);
                        holder.unread_values.setText(((TournamentActivity) context).unread_info_count);
                    }
                } else if (value.equals("Winners")) {
                    String txt = LanguageManger.getInstance().getCaption("winners_01");
                    holder.os_text.setText(txt);
                } else if (value.equals("Weather")) {
                    String txt = LanguageManger.getInstance().getCaption("main_weather");
                    holder.os_text.setText(txt);
                } else if (value.equals("Tourna-ment")) {
                    String txt = LanguageManger.getInstance().getCaption("main_tournament");
                    holder.os_text.setText(txt);
                } else if (value.equals("Sponsors")) {
                    String txt = LanguageManger.getInstance().getCaption("main_sponser");
                    holder.os_text.setText(txt);
                } else if (value.equals("Map Of The Area")) {
                    String txt = LanguageManger.getInstance().getCaption("map_01");
                    holder.os_text.setText(txt);
                } else if (value.equals(CommonConstants.MENU_ITEM_TAG_MY_SCHEDULE)) {
                    String txt = LanguageManger.getInstance().getCaption("main_schedule");
                    holder.os_text.setText(txt);
                }
            }
        }
        // The theme color is painted as the background and also applied as a DARKEN filter on the
        // same image, so the tile follows the current theme on each bind.
        int themeColor = ColorThemeManager.Instance().getThemeColorValue();
        bg_images.setBackgroundColor(themeColor);
        holder.bg_images.setColorFilter(themeColor, PorterDuff.Mode.DARKEN);

        // The listener is set on the icon view only. position is final and captured here, so a
        // click acts on the position the holder had when it was bound.
        holder.os_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences settings = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
                // While the stored EVENT_ID equals "1", every tile is blocked and only the
                // localized id_wait_loading message is shown.
                if (settings.getString(CommonConstants.EVENT_ID, "").equals("1")) {
                    Toast.makeText(context, LanguageManger.getInstance().getCaption("id_wait_loading"), Toast.LENGTH_SHORT).show();

                } else {
                    String value = result.get(position);
                    if (value.equals("News")) {
                        // Resetting the count and calling notifyDataSetChanged rebinds the grid so
                        // the badge disappears. Any exception in this block, including a
                        // ClassCastException from a context that is not a TournamentActivity, is
                        // swallowed.
                        try {
                            ((TournamentActivity) context).resetUnreadNewsCount();
                            HomeGridViewAdapter.this.notifyDataSetChanged();
                            // With isShare set, the target page index is one higher: News opens
                            // page 2 instead of 1.
                            if (TournamentActivity.isShare) {
                                ((TournamentActivity) context).viewPager.setCurrentItem(2);
                            } else {
                                ((TournamentActivity) context).viewPager.setCurrentItem(1);
                            }
                        } catch (Exception e) {

                        }

                    } else if (value.equals("Information")) {
                        try {
                            ((TournamentActivity) context).resetUnreadInfoCount();
                            HomeGridViewAdapter.this.notifyDataSetChanged();
                            // The same shift applies here: Information opens page 3 with isShare
                            // set and page 2 without it.
                            if (TournamentActivity.isShare) {
                                ((TournamentActivity) context).viewPager.setCurrentItem(3);
                            } else {
                                ((TournamentActivity) context).viewPager.setCurrentItem(2);
                            }
                        } catch (Exception e) {

                        }

                    } else if (value.equals("Sponsors")) {
                        // Sponsors receives the event image, the name and the start and end dates
                        // from the activity as extras.
                        Intent intent = new Intent(context, SponsorsActivity.class);
                        intent.putExtra("event_img", ((TournamentActivity) context).event_image);
                        intent.putExtra("event_name", ((TournamentActivity) context).event_name);
                        intent.putExtra("start_date", ((TournamentActivity) context).startDate);
                        intent.putExtra("end_date", ((TournamentActivity) context).endDate);
                        context.startActivity(intent);
                    } else if (value.equals("Map Of The Area")) {
                        Intent intent = new Intent(context, MapActivity.class);
                        context.startActivity(intent);
                    } else if (value.equals("Winners")) {
                        Intent intent = new Intent(context, WinnersActivity.class);
                        context.startActivity(intent);
                    } else if (value.equals("Weather")) {
                        String url = TournamentActivity.weather;
                        Uri webpage = Uri.parse(url);
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            webpage = Uri.parse("http://" + url);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    } else if (value.equals("TEAMS_REG")) {

                        String url = TournamentActivity.team_link;
                        Uri webpage = Uri.parse(url);
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            webpage = Uri.parse("http://" + url);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    } else if (value.equals("PLAYERREG")) {
                        String url = TournamentActivity.player_link;
                        Uri webpage = Uri.parse(url);
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            webpage = Uri.parse("http://" + url);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    } else if (value.equals("REFREG")) {
                        String url = TournamentActivity.refreg_link;
                        Uri webpage = Uri.parse(url);
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            webpage = Uri.parse("http://" + url);
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    } else if (value.equals("Tourna-ment")) {
                        // Opens a readable database on each click to count the stored arenas. With
                        // no arenas the pitch list opens; otherwise the fixtures open.
                        SQLiteDatabase db = dbHelper.getReadableDatabase();
                        if (dbUtility.GetArenaList(db).size() == 0) {
                            Intent intent = new Intent(context, PitchListActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, FixtureActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (value.equals(CommonConstants.MENU_ITEM_TAG_MY_SCHEDULE)) {
                        Intent intent = new Intent(context, MyScheduleActivity.class);
                        context.startActivity(intent);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count follows result only.
        return result.size();
    }

    /**
     * Parses a "yyyyy-MM-dd HH:mm" string in the default locale, reformats it as "MMM dd HH:mm"
     * with English month names, and passes that to LanguageManger for translation. On a parse
     * failure it returns an empty string, because date1 is only set after a successful parse.
     */
    public String GetDate(String s_date) {
        String date1 = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyy-MM-dd HH:mm");
            Date date = sdf.parse(s_date);

            System.out.println(date);
            SimpleDateFormat sdfs = new SimpleDateFormat("MMM dd HH:mm", Locale.ENGLISH);

            date1 = sdfs.format(date);
            return LanguageManger.getInstance().convertedDateByLang(date1);

        } catch (ParseException e) {

            e.printStackTrace();
            System.out.println("date :" + date1);
            return date1;
        }
    }


    /**
     * Converts 24-hour "H:mm" input to 12-hour "hh:mm a" in English; for example "14:05" becomes
     * "02:05 PM" and "9:30" becomes "09:30 AM". A parse failure returns an empty string.
     */
    public String GetTime(String s_time) {
        String time1 = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("H:mm");
            Date parsedTime = inputFormat.parse(s_time);
            System.out.println(parsedTime);
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            time1 = outputFormat.format(parsedTime);
            if (time1.startsWith("0:00 PM")) {
                time1 = "12:00 PM";
            }
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return time1;
    }

    /**
     * Fills Utility's cached screen size on first use, detected by screenHeight being 0. On
     * tablets it then sets main_layout's width to 800 * screenWidth / benchmarkWidth, multiplying
     * before the integer division; with screenWidth 1200 and benchmarkWidth 1600 the width is 600.
     * Any exception, including a context that is not an Activity, is logged and the layout is left
     * unchanged.
     */
    private void setScreenSize(MyViewHolder view) {
        try {
            if (Utility.screenHeight == 0) {
                Utility.GetScreenDimensions(context);
            }

            if (Utility.isTabletDevice((Activity) context)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.main_layout
                        .getLayoutParams();
                layoutParams.width = (800 * Utility.screenWidth)
                        / Utility.benchmarkWidth;

                view.main_layout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
