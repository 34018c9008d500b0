/*
 * Shows a match's live feed in a RecyclerView, drawing each LiveDataModel row as a period header,
 * a live event line or a user's social post, depending on its type. On every bind,
 * onBindViewHolder reloads the event id, user id and admin flag from the user settings preferences
 * through GetColorCode, then picks which of the row layout's three sections to show and fills it.
 * The share button runs TestTask, which opens the Facebook share dialog held by the hosting
 * MatchesActivity. The delete button calls DeletePost, which sends a post_delete request; on a
 * zero status it removes the row from the shared list and calls SetPostExists on the
 * InfoMatchFramgent.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.widget.ShareDialog;
import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Activity.MatchesActivity;
import com.ralbedor.katrineholm.Fragment.InfoMatchFramgent;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.DeleteModel;
import com.ralbedor.katrineholm.Model.LiveDataModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.ColorThemeManager;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDataAdapter extends RecyclerView.Adapter<LiveDataAdapter.MyViewHolder> {

    /**
     * Used for resources, preferences and dialogs. TestTask casts it to MatchesActivity, so the
     * adapter has to be built with that activity as its context.
     */
    private Context context;
    /**
     * The constructor replaces this with the caller's list reference, not a copy, so a row removed
     * in DeletePost also disappears from the caller's list.
     */
    ArrayList<LiveDataModel> liveDataModels = new ArrayList<>();
    /**
     * GetColorCode fills these from preferences on each bind. event goes into the delete request,
     * while user_id and admin_state decide whether the delete icon shows. Each falls back to an
     * empty string when its key is missing.
     */
    String event = "", user_id = "", admin_state = "";
    /**
     * Dialog for the current delete request. DeletePost assigns it before getColorForProgressBar
     * tints it, and the request callback dismisses it.
     */
    ProgressDialog progress;
    /**
     * Receives SetPostExists calls when a post is deleted, both on click and again after a
     * successful response.
     */
    InfoMatchFramgent infoMatchFramgent;

    @Override
    public LiveDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.livedata_adapter, parent, false);
        return new LiveDataAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Preferences are read on every bind, so a change of user or admin flag shows on the next
        // redraw without rebuilding the adapter.
        GetColorCode();
        holder.live_comments.setTypeface(Utility.Roboto_regular(context));
        holder.start_comment.setTypeface(Utility.Roboto_boldItalic(context));
        holder.count_teams.setTypeface(Utility.Roboto_boldItalic(context));

        // Several codes share one icon: GO and G use the goal icon, W2 and R the red icon, AS and
        // A the assist icon. A null or unlisted code leaves live_type hidden, as the layout sets it.
        holder.live_type.setVisibility(View.GONE);
        if (liveDataModels.get(position).getLive_type() != null) {
            if (liveDataModels.get(position).getLive_type().equals("GO")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_goal));
            } else if (liveDataModels.get(position).getLive_type().equals("W")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_warn));
            } else if (liveDataModels.get(position).getLive_type().equals("GP")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_goalpenalty));
            } else if (liveDataModels.get(position).getLive_type().equals("AS")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_assist));
            } else if (liveDataModels.get(position).getLive_type().equals("MV")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_bell));
            } else if (liveDataModels.get(position).getLive_type().equals("OG")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_owngoal));
            } else if (liveDataModels.get(position).getLive_type().equals("G")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_goal));
            } else if (liveDataModels.get(position).getLive_type().equals("W2")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_red));

            } else if (liveDataModels.get(position).getLive_type().equals("R")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_red));

            } else if (liveDataModels.get(position).getLive_type().equals("A")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_assist));
            } else if (liveDataModels.get(position).getLive_type().equals("SU")) {
                holder.live_type.setVisibility(View.VISIBLE);
                holder.live_type.setBackground(context.getResources().getDrawable(R.drawable.ev_subst));

            }
        }


        // The row type picks the section. It must be non-null, since equals is called on it
        // directly. A type other than the five handled leaves all three sections as the holder
        // last had them.
        String layout_info = liveDataModels.get(position).getType();

        // A period header hides both the live comment section and the social section and shows
        // only the period text.
        if (layout_info.equals("start_period")) {
            holder.social_layout.setVisibility(View.GONE);
            holder.start_period_layout.setVisibility(View.VISIBLE);
            holder.live_comment_layout.setVisibility(View.GONE);
            holder.start_comment.setText(liveDataModels.get(position).getPeriod_info());
        } else if (layout_info.equals("live")) {
            holder.live_comment_layout.setVisibility(View.VISIBLE);
            holder.social_layout.setVisibility(View.GONE);
            holder.start_period_layout.setVisibility(View.GONE);
            holder.count_teams.setVisibility(View.VISIBLE);
            // The live time goes into count_teams with a trailing space, separating it from the
            // comment text shown beside it.
            holder.count_teams.setText(liveDataModels.get(position).getLive_time() + " ");

            // From API 24 (N) on, fromHtml takes a mode flag; older versions only offer the
            // one-argument form, so the SDK check picks the overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.live_comments.setText(Html.fromHtml(liveDataModels.get(position).getLive_info(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.live_comments.setText(Html.fromHtml(liveDataModels.get(position).getLive_info()));
            }

        } else if (layout_info.equals("start")) {
            // "start" and "end" reuse the live comment section with the plain info text.
            // count_teams is not set on these paths, so it keeps whatever the holder last showed.
            holder.live_comment_layout.setVisibility(View.VISIBLE);
            holder.social_layout.setVisibility(View.GONE);
            holder.start_period_layout.setVisibility(View.GONE);
            holder.live_comments.setText(liveDataModels.get(position).getInfo());

        } else if (layout_info.equals("social")) {
            // The post image loads only for a non-null, non-empty URL. Otherwise postImage is
            // hidden so a row without an image takes no space for it.
            if (liveDataModels.get(position).getUser_image() != null && !liveDataModels.get(position).getUser_image().equals("")) {
                Picasso.with(context).load(liveDataModels.get(position).getUser_image()).fit().centerInside().into(holder.postImage);
                holder.postImage.setVisibility(View.VISIBLE);
            } else
                holder.postImage.setVisibility(View.GONE);
            holder.live_comment_layout.setVisibility(View.GONE);
            holder.social_layout.setVisibility(View.VISIBLE);
            holder.start_period_layout.setVisibility(View.GONE);

            // time_txt is first filled from user_ts via GetTime. If getTime is also non-null, the
            // later check overwrites it, so the getTime value wins when both exist.
            if (liveDataModels.get(position).getUser_ts() != null) {
                holder.time_txt.setText(GetTime(liveDataModels.get(position).getUser_ts()));
            }
            if (liveDataModels.get(position).getUser_thumbnail() != null) {
                Picasso.with(context).load(liveDataModels.get(position).getUser_thumbnail()).fit().into(holder.user_img);
            }
            // Each null field skips its setter, so that view keeps the text or image the holder
            // had before.
            if (liveDataModels.get(position).getUser_comment() != null) {
                holder.comment_txt.setTextColor(ContextCompat.getColor(context, R.color.pc_black));
                holder.comment_txt.setText(liveDataModels.get(position).getUser_comment());
            }

            if (liveDataModels.get(position).getUser_name() != null) {
                // A poster named exactly Guest gets the localized sett_12 caption instead of the
                // raw name.
                if (liveDataModels.get(position).getUser_name().equals("Guest")) {
                    holder.username.setText(LanguageManger.getInstance().getCaption("sett_12"));
                } else {
                    holder.username.setText(liveDataModels.get(position).getUser_name());

                }
            }

            if (liveDataModels.get(position).getTime() != null) {
                holder.time_txt.setText(liveDataModels.get(position).getTime());
            }
        } else if (layout_info.equals("end")) {
            holder.live_comment_layout.setVisibility(View.VISIBLE);
            holder.social_layout.setVisibility(View.GONE);
            holder.start_period_layout.setVisibility(View.GONE);
            holder.live_comments.setText(liveDataModels.get(position).getInfo());

        }

        // The delete icon shows on rows posted by the stored user. The admin check after this runs
        // last, so an admin_state of "1" shows the icon on every row regardless of owner.
        if (user_id.equals(liveDataModels.get(position).getUser_id())) {
            holder.delete_image.setVisibility(View.VISIBLE);
        } else {
            holder.delete_image.setVisibility(View.GONE);

        }

        if (admin_state.equals("1")) {
            holder.delete_image.setVisibility(View.VISIBLE);
        }

        // The listener captures the position from this bind; TestTask uses it to pick which row's
        // data to share.
        holder.share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is a local dialog, separate from the progress field that DeletePost uses.
                final ProgressDialog progress = new ProgressDialog(context);
                progress.setMessage(LanguageManger.getInstance().getCaption("Loading"));
                progress.show();
                new TestTask(position).execute();
                Runnable progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        progress.cancel();
                    }
                };
                // The Handler attaches to the looper of the thread running onClick, the main
                // thread. The dialog is therefore cancelled there after 3000 ms, whether or not
                // sharing has finished.
                Handler pdCanceller = new Handler();
                pdCanceller.postDelayed(progressRunnable, 3000);

            }
        });

        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SetPostExists runs right after the request is queued, before any response
                // arrives. DeletePost calls it again when the delete succeeds.
                DeletePost(liveDataModels.get(position).getMessage_id(), position);
                infoMatchFramgent.SetPostExists();
            }
        });
    }


    /**
     * Builds Facebook share content for the row at pos and shows it through MatchesActivity's
     * shareDialog. It returns null, and onPostExecute only calls the superclass.
     */
    private class TestTask extends AsyncTask<String, Void, String> {

        int pos = 0;

        public TestTask(int pos) {
            this.pos = pos;
        }


        @Override
        protected String doInBackground(String... params) {

            // A non-empty post image URL is shared as a plain link. With no image, an Open Graph
            // action is built instead, using the post's comment as its description.
            String url = liveDataModels.get(pos).getUser_image();
            if (url != null && !url.equals("")) {
                // canShow reports whether the dialog supports link content; when it doesn't,
                // nothing is shown and the task just returns.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    ShareLinkContent linkContent = new ShareLinkContent.Builder()
                            .setContentUrl(Uri.parse(url))
                            .build();
                    ((MatchesActivity) context).shareDialog.show(linkContent);  // Show facebook ShareDialog
                }
            } else {
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    // The object is put into the action under the key book, and
                    // setPreviewPropertyName names that same key so the dialog previews it. The
                    // two strings must stay equal.
                    ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                            .putString("og:type", "books.book")
                            .putString("og:title", "Procup")
                            .putString("og:description", liveDataModels.get(pos).getUser_comment())
                            .putString("books:isbn", "0-553-57340-3")
                            .build();
                    ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                            .setActionType("books.reads")
                            .putObject("book", object)
                            .build();
                    ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                            .setPreviewPropertyName("book")
                            .setAction(action)
                            .build();
                    ((MatchesActivity) context).shareDialog.show(content);  // Show facebook ShareDialog

                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }


    /**
     * Formats a timestamp as weekday, day and 24-hour time. The month abbreviation is added only
     * when it differs from the current month's, and the text then goes through LanguageManger for
     * translation.
     */
    public String GetDate(String date_txt) {
        String month_abbv = "";
        String convert_date = "";
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyy-MM-dd HH:mm");
            Date parsedDate = sdf1.parse(date_txt);
            System.out.println(parsedDate);
            // The parsed date's month is written as an English abbreviation so it can be compared
            // with the current month's abbreviation as plain strings.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM", Locale.ENGLISH);
            convert_date = sdf.format(parsedDate);

            // this month name
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat month_date = new SimpleDateFormat("MMM");
            month_abbv = month_date.format(calendar.getTime());

            // Only the month abbreviations are compared, not the year.
            if (month_abbv.equals(convert_date)) {
                SimpleDateFormat outputFormat = new SimpleDateFormat("EE dd HH:mm", Locale.ENGLISH);
                convert_date = outputFormat.format(parsedDate);
            } else {
                SimpleDateFormat outputFormat = new SimpleDateFormat("EE MMM dd HH:mm", Locale.ENGLISH);
                convert_date = outputFormat.format(parsedDate);
            }
            return LanguageManger.getInstance().convertedDateByLang(convert_date);
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println("date :" + convert_date);
            return LanguageManger.getInstance().convertedDateByLang(convert_date);
        }
    }

    /**
     * Formats a social post timestamp. A time on today's date gives hh:mm, and any other day gives
     * dd MMM hh:mm; both use the 12-hour clock with no AM/PM marker. Text that can't be parsed
     * yields an empty string.
     */
    public String GetTime(String date_txt) {
        try {
            // The input pattern reads hours with hh, the 12-hour field, alongside minutes and
            // seconds.
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            Date date = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Both today and the parsed date are reduced to yyyy-MM-dd strings in the default time
            // zone. The check is therefore by calendar day: a post from late yesterday still gets
            // the longer form.
            String date_now = sdf.format(date);

            Date parsedDate = sdf1.parse(date_txt);
            System.out.println(parsedDate);
            SimpleDateFormat todate = new SimpleDateFormat("yyyy-MM-dd");
            String date_compare = todate.format(parsedDate);

            if (date_now.equals(date_compare)) {
                SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm", Locale.ENGLISH);
                String convert_date = outputFormat.format(parsedDate);
                return LanguageManger.getInstance().convertedDateByLang(convert_date);
            } else {
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM hh:mm", Locale.ENGLISH);
                String convert_date = outputFormat.format(parsedDate);
                return LanguageManger.getInstance().convertedDateByLang(convert_date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public int getItemCount() {
        // Every list item is one row; there are no extra header or footer rows.
        return liveDataModels.size();
    }

    /**
     * Looks up every view of livedata_adapter once per holder. share_txt gets its localized
     * share_01 caption here, because that text is the same on every row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView comment_txt, time_txt, username, like_count, count_teams, live_comments, share_txt;
        CircleImageView user_img;
        ImageView thump_image, delete_image;
        ImageView postImage;

        TextView start_comment;
        ImageView share_img, live_type;
        RelativeLayout start_period_layout, social_layout, live_comment_layout, share_layout;


        public MyViewHolder(View view) {
            super(view);
            comment_txt = (TextView) view.findViewById(R.id.comment_txt);
            time_txt = (TextView) view.findViewById(R.id.time_txt);
            username = (TextView) view.findViewById(R.id.username);
            like_count = (TextView) view.findViewById(R.id.like_count);
            count_teams = (TextView) view.findViewById(R.id.count_teams);
            live_comments = (TextView) view.findViewById(R.id.live_comments);

            user_img = (CircleImageView) view.findViewById(R.id.user_img);
            thump_image = (ImageView) view.findViewById(R.id.thump_image);
            delete_image = (ImageView) view.findViewById(R.id.delete_image);
            postImage = (ImageView) view.findViewById(R.id.postImage);

            start_comment = (TextView) view.findViewById(R.id.start_comment);
            share_img = (ImageView) view.findViewById(R.id.share_img);

            start_period_layout = (RelativeLayout) view.findViewById(R.id.start_period_layout);
            social_layout = (RelativeLayout) view.findViewById(R.id.social_layout);
            live_comment_layout = (RelativeLayout) view.findViewById(R.id.live_comment_layout);
            share_layout = (RelativeLayout) view.findViewById(R.id.share_layout);
            live_type = (ImageView) view.findViewById(R.id.live_type);
            share_txt = (TextView) view.findViewById(R.id.share_text);

            share_txt.setText(LanguageManger.getInstance().getCaption("share_01"));

        }
    }

    /**
     * Keeps the caller's list and fragment references. Rows are bound from this list, and the
     * fragment is notified through it after deletions.
     */
    public LiveDataAdapter(Context context, ArrayList<LiveDataModel> liveDataModels, InfoMatchFramgent infoMatchFramgent) {
        this.context = context;
        this.liveDataModels = liveDataModels;
        this.infoMatchFramgent = infoMatchFramgent;
    }


    /**
     * Reads the event id, user id and admin login state from the user settings preferences into
     * the shared fields. It must run before the delete-icon checks and before DeletePost builds
     * its request.
     */
    private void GetColorCode() {
        SharedPreferences preferences = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = preferences.getString(CommonConstants.EVENT_ID, "");
        user_id = preferences.getString(CommonConstants.USER_ID, "");
        admin_state = preferences.getString(CommonConstants.ADMIN_LOGIN_STATE, "");


    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only hands back a
     * holder to the position it was first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Shows a tinted, indeterminate dialog and sends an asynchronous post_delete request for
     * message_id under the stored event. The position is used to remove the row once the server
     * reports success.
     */
    private void DeletePost(final String message_id, final int position) {
        progress = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
        progress.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_dialog));
        progress.setMessage(LanguageManger.getInstance().getCaption("id_deleting_data"));
        progress.setIndeterminate(true);
        // This must come after the dialog is assigned to the field, because the helper sets the
        // drawable on the progress field.
        getColorForProgressBar();
        progress.show();
        RequestApi requestApi = ServiceGenerator.createService(RequestApi.class);
        // The request uses the static HomePageActivity.auth value, so that value has to be set
        // before a delete is tried. Retrofit runs the callback on the main thread.
        requestApi.delete_social_post(HomePageActivity.auth, "post_delete", event, message_id
        ).enqueue(new Callback<DeleteModel>() {
            @Override
            public void onResponse(Call<DeleteModel> call, Response<DeleteModel> response) {
                try {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    // If the body is null, as Retrofit returns for an error HTTP code, getStatus
                    // throws inside the try; by then the dialog is already dismissed, and the
                    // exception is only printed.
                    if (response.body().getStatus() == 0) {
                        // Only a status of 0 shows the logs_03 alert, removes the row and
                        // refreshes the list. Any other status only dismisses the dialog and
                        // leaves the row in place.
                        Utility.AlertPopup(context, LanguageManger.getInstance().getCaption("app_name"),
                                LanguageManger.getInstance().getCaption("logs_03"), 1, 0);
                        liveDataModels.remove(position);
                        infoMatchFramgent.SetPostExists();
                        // A full refresh rebinds every row, which gives the click listeners fresh
                        // positions after the removal has shifted the later rows up by one.
                        notifyDataSetChanged();
                    }

                    if (progress != null) {
                        progress.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DeleteModel> call, Throwable t) {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

    /**
     * Tints the delete dialog's spinner with the theme color taken from ColorThemeManager.
     */
    private void getColorForProgressBar() {
        int themeColorValue = ColorThemeManager.Instance().getThemeColorValue();
        // A temporary ProgressBar supplies the default indeterminate drawable. mutate gives this
        // copy its own state, so the SRC_IN filter, which paints the drawable's own pixels in the
        // theme color, doesn't also tint other bars sharing that drawable.
        ProgressBar prog = new ProgressBar(context);
        Drawable drawable = prog.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(themeColorValue, PorterDuff.Mode.SRC_IN);
        progress.setIndeterminateDrawable((drawable));
    }

}
