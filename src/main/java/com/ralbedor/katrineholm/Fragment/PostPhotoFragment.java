/*
 * Runs the admin tab that posts one photo with a comment. GetSharedPreferences reads the event and
 * user and enables or disables the form; it runs when the view is built and again on cancel.
 * Picking an image returns through onActivityResult, where EncodedImage turns the file into Base64
 * text kept in image and shown in the preview. Send requires that text and hands it to
 * PostImageData, which clears the form only when the server answers with status 0. EncodedImage is
 * static, and the match info tab uses it for its own photo posts.
 */
package com.ralbedor.katrineholm.Fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.ralbedor.katrineholm.Activity.AdminActivity;
import com.ralbedor.katrineholm.Activity.HomePageActivity;
import com.ralbedor.katrineholm.Managers.LanguageManger;
import com.ralbedor.katrineholm.Model.PostDataModel;
import com.ralbedor.katrineholm.Model.RequestApi;
import com.ralbedor.katrineholm.Model.ServiceGenerator;
import com.ralbedor.katrineholm.R;
import com.ralbedor.katrineholm.Utilitys.CommonConstants;
import com.ralbedor.katrineholm.Utilitys.Utility;

import java.io.File;
import java.io.FileInputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Admin tab for posting a photo with a comment, as PostInfoFragment posts text. Posting works only
 * while a user id is stored in the preferences.
 */
public class PostPhotoFragment extends Fragment {
    /**
     * onActivityResult checks this code, so results of other requests are ignored.
     */
    private static final int PICK_IMAGE = 4;

    TextView not_logged_text, user_name, pick_text, send_text, cancel_text;
    EditText comment_edit;
    ImageView photo_preview;
    /**
     * Reread by GetSharedPreferences both when the view is built and on cancel, so a later login
     * is picked up.
     */
    String event = "", login_user_id = "", soctype = "";
    /**
     * The picked photo, Base64-encoded as the server takes it; empty until one is picked.
     */
    String image = "";
    /**
     * A new dialog is made for each send, and it is dismissed in both the reply and the failure
     * callback.
     */
    ProgressDialog progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View vi = inflater.inflate(R.layout.postphoto_fragment, container, false);
        not_logged_text = vi.findViewById(R.id.not_logged_text);
        user_name = vi.findViewById(R.id.user_name);
        pick_text = vi.findViewById(R.id.pick_text);
        send_text = vi.findViewById(R.id.send_text);
        cancel_text = vi.findViewById(R.id.cancel_text);
        comment_edit = vi.findViewById(R.id.comment_edit);
        photo_preview = vi.findViewById(R.id.photo_preview);

        pick_text.setText(LanguageManger.getInstance().getCaption("admin_04"));
        send_text.setText(LanguageManger.getInstance().getCaption("admin_0005"));
        cancel_text.setText(LanguageManger.getInstance().getCaption("cancel"));
        pick_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_IMAGE);
            }
        });
        send_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a missing photo blocks sending; the comment may be empty and is not
                // trimmed.
                if (image.equals("")) {
                    Toast.makeText(getContext(), LanguageManger.getInstance().getCaption("post_info_1"), Toast.LENGTH_SHORT).show();
                } else {
                    PostImageData(comment_edit.getText().toString());
                }
            }
        });
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AdminActivity) getActivity()).viewPager.setCurrentItem(0);
                // The cast needs AdminActivity as the host. Cancel switches to the pager's first
                // page and rereads the login, but leaves the picked photo and the comment in
                // place.
                GetSharedPreferences();
            }
        });
        GetSharedPreferences();
        return vi;
    }

    /**
     * Rereads the event and the user and enables the form only for a logged-in user.
     */
    public void GetSharedPreferences() {
        SharedPreferences preferences = getActivity().getSharedPreferences(CommonConstants.USER_SETTINGS_PREFERENCE, Context.MODE_PRIVATE);
        event = preferences.getString(CommonConstants.EVENT_ID, "");
        login_user_id = preferences.getString(CommonConstants.USER_ID, "");
        soctype = preferences.getString(CommonConstants.SOCTYPE, "");
        // Logged in means only a non-empty stored user id.
        boolean loggedIn = !login_user_id.equals("");
        user_name.setText(LanguageManger.getInstance().correctUserName(preferences.getString(CommonConstants.USER_NAME, "")));
        user_name.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        not_logged_text.setText(LanguageManger.getInstance().getCaption("alerT_04"));
        not_logged_text.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        // Disabled views do not run their click listeners, so without a user neither picking nor
        // sending can start.
        pick_text.setEnabled(loggedIn);
        send_text.setEnabled(loggedIn);
        comment_edit.setEnabled(loggedIn);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null result leaves any earlier photo and its preview as they were.
        String encoded = EncodedImage(getActivity(), data.getData());
        if (encoded != null) {
            image = encoded;
            // The preview is decoded from the same Base64 text that will be sent, so it shows
            // exactly what the server receives.
            byte[] bytes = Base64.decode(image, Base64.NO_WRAP);
            photo_preview.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
    }

    /**
     * The picked image scaled down and turned upright by Utility.decodeFile, as PNG bytes in
     * Base64, or null when the picker gives no readable file.
     */
    public static String EncodedImage(Context context, Uri uri) {
        // A file URI already carries the path; any other URI is resolved through the media store's
        // data column.
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }
            // A query with no row gives a null path, and the method then returns null.
            path = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
        }
        if (path == null) {
            return null;
        }
        try {
            // Runs before the file's length is taken, so the bytes read are those of the file
            // after decodeFile; its return value is not used.
            Utility.decodeFile(path);
            File file = new File(path);
            // The buffer is sized from the file's length in bytes.
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            in.read(bytes);
            in.close();
            // NO_WRAP keeps the text on one line, and onActivityResult decodes it with the same
            // flag.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the photo with its comment; on status 0 the form is cleared and the post is confirmed.
     */
    private void PostImageData(String comment) {
        // Shown while the request runs; its message is the posting_data caption.
        progress = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progress.setMessage(LanguageManger.getInstance().getCaption("posting_data"));
        progress.show();
        // The admin post always sends the type "image" and the file type "png", and an empty
        // string in the sixth argument.
        ServiceGenerator.createService(RequestApi.class).post_data(HomePageActivity.auth, "post_admin", event, "image",
                soctype, login_user_id, "", comment, image, "png").enqueue(new Callback<PostDataModel>() {
            @Override
            public void onResponse(Call<PostDataModel> call, Response<PostDataModel> response) {
                // Dismissed first, whatever the reply holds.
                progress.dismiss();
                // On a non-zero status or an empty body, the form is kept and no message is shown.
                if (response.body() != null && response.body().getStatus() == 0) {
                    Utility.AlertPopup(getContext(), LanguageManger.getInstance().getCaption("app_name"),
                            LanguageManger.getInstance().getCaption("post_info_3"), 9, 0);
                    // With image empty again, the send button refuses until a new photo is picked.
                    image = "";
                    comment_edit.setText("");
                    photo_preview.setImageDrawable(null);
                }
            }

            @Override
            public void onFailure(Call<PostDataModel> call, Throwable t) {
                // On failure only the dialog closes; the photo and the comment stay for another
                // try.
                progress.dismiss();
            }
        });
    }
}
