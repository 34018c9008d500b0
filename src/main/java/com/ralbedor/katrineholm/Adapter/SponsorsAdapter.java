/*
 * RecyclerView adapter for sponsors. Each item shows the sponsor link text and, when an image URL
 * is present, the image loaded with Picasso. Tapping the image opens the link in whatever activity
 * handles a VIEW intent, after giving it an https scheme when it has none.
 */
package com.ralbedor.katrineholm.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.SponsorsDataRecords;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SponsorsAdapter extends RecyclerView.Adapter<SponsorsAdapter.MyViewHolder> {

    Context context;
    public ArrayList<SponsorsDataRecords> sponsersDataRecordses;
    LayoutInflater vi;
    String day = "";
    String dayOfWeek = "";
    String month = "";

    String event = "";
    String recid = "";

    ProgressDialog progress;

    public SponsorsAdapter(Context context, ArrayList<SponsorsDataRecords> sponsersDataRecordses) {
        super();
        this.context = context;
        this.sponsersDataRecordses = sponsersDataRecordses;
        this.vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void GetSharedPreferences() {
        SharedPreferences pref = context.getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);

        event = pref.getString(CommonConstants.EVENT_ID, "");

    }

    /**
     * Inflates with attachToRoot false so the RecyclerView attaches the item itself with the
     * parent's layout params.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.sponsors_list, viewGroup, false);

        return new MyViewHolder(itemView);
    }





    /**
     * Looks up the link text and image views once for each holder, and bindings reuse them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView sponsor_text;
        ImageView sponser_image;

        public MyViewHolder(View itemView) {
            super(itemView);
            sponsor_text = (TextView) itemView.findViewById(R.id.sponsor_link);
            sponser_image = (ImageView) itemView.findViewById(R.id.sponsor_image);
        }

    }


    @Override
    public int getItemCount() {
        return sponsersDataRecordses.size();
    }



    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, final int i) {
       // Final copies let the click listener below read this holder's views.
       final TextView sponsor_text = viewHolder.sponsor_text;
        final ImageView sponser_image = viewHolder.sponser_image;

        SponsorsDataRecords data = sponsersDataRecordses.get(i);
        viewHolder.sponsor_text.setText(data.getSponsorlink());

        String str = data.getSponsorimage();
        // Without an image URL the image is hidden, so the tap handler can only fire for sponsors
        // that have an image.
        if (data.getSponsorimage() != null && !data.getSponsorimage().equals("")) {
            viewHolder.sponser_image.setVisibility(View.VISIBLE);
            Picasso.with(context).load(str).placeholder(R.drawable.loadingimage).fit().centerInside().into(sponser_image);
        } else
            viewHolder.sponser_image.setVisibility(View.GONE);



    // A new listener is set on every bind, so it always captures the position just bound.
    sponser_image.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String web = "";
            // Empty link text shows the "sponser_01" caption as a toast instead of opening
            // anything.
            if (sponsor_text.getText().toString().equals("") || sponsor_text.getText().toString() == null) {
                Toast.makeText(context, LanguageManger.getInstance().getCaption("sponser_01"), Toast.LENGTH_SHORT).show();
            } else {
                // The link is read again from the list at the bound position, not from the text
                // view.
                web = sponsersDataRecordses.get(i).getSponsorlink();

                if (web.equals("")) {
                } else {
                    // Add a scheme when the link does not start with one
                    if (!web.toLowerCase().startsWith("https://") && !web.toLowerCase().startsWith("http://")) {
                        web = "https://" + web;
                    }
                    // Errors from parsing the URI or starting the activity, such as no app
                    // handling it, are swallowed, and the tap then does nothing.
                    try {
                        Uri uri = Uri.parse(web);
                        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }

        }
    });
    }



    static class viewHolder {
        public TextView sponsor_text;
        public ImageView sponser_image;

    }
}
