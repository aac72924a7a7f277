/*
 * Each Extras entry becomes one row whose look depends on its type. Type 0 shows a text comment,
 * titled with the matching attribute's name when one is found. Type 1 loads a photo from the file
 * path stored in the input and scales it to the window width. Type 5 reads the input as JSON into
 * a Fault and shows its comment. For any other type, the inflated row is returned without changes.
 */
package de.dornevik.app.list_adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import de.dornevik.app.R;
import de.dornevik.app.models.Attribute;
import de.dornevik.app.models.Extras;
import de.dornevik.app.models.Fault;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

public class ExtrasListAdapter extends ArrayAdapter<Extras> {
    private List<Extras> data;
    private final int layoutResourceId;
    private final Context context;
    /**
     * This list is only used to find the attribute name for comment titles, matched by attribute
     * id.
     */
    private List<Attribute> attributes;

    public ExtrasListAdapter(Context ctx, int layoutId, List<Extras> objects, ArrayList<Attribute> att) {
        super(ctx, layoutId, objects);

        layoutResourceId = layoutId;
        context = ctx;
        data = objects;
        attributes = att;
    }

    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View listitem = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        TextView title = listitem.findViewById(R.id.extras_list_title);
        TextView comment = listitem.findViewById(R.id.extras_list_comment);
        ImageView photo = listitem.findViewById(R.id.extras_list_image);


        if (data.get(position).getType() == 0) {
            photo.setVisibility(View.GONE);
            // An AttId of 0 means the comment belongs to no attribute, so the plain title is used.
            if (data.get(position).getAttId() == 0) {
                title.setText("Kommentar");
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !attributes.isEmpty()) {
                // The first attribute whose id equals the entry's AttId is used. If none matches,
                // the lookup gives null, which falls back to the plain title.
                Attribute attr = attributes.stream().filter((att) -> {
                    return data.get(position).getAttId() == att.getAttributeId();
                }).findFirst().orElse(null);
                if (attr != null) {
                    title.setText("Kommentar zu " + attr.getName());
                } else {
                    title.setText("Kommentar");
                }
            } else {
                title.setText("Kommentar");
            }
            comment.setText(data.get(position).getInput());
        } else if (data.get(position).getType() == 1) {
            comment.setVisibility(View.GONE);
            title.setText("Foto");
            // For photos, the input holds a URI string, and only its path part is used to open a
            // local file. If the file does not exist, the image view stays visible but empty.
            Uri uri = Uri.parse(data.get(position).getInput());
            File imgFile = new File(uri.getPath());
            if (imgFile.exists()) {
                //Scale the image to the screen width
                try (FileInputStream fis = new FileInputStream(imgFile)) {
                    Bitmap bmp = BitmapFactory.decodeStream(fis);
                    if (bmp != null) {
                        int screenwidth = ((Activity) context).getWindow().getDecorView().getWidth();
                        // The scale keeps the aspect ratio. For example, a window width of 1080
                        // and a 2160x1440 bitmap give scale 0.5, and the result is 1080x720.
                        float scale = (float) screenwidth / bmp.getWidth();
                        int scaledheight = (int) (bmp.getHeight() * scale);
                        bmp = Bitmap.createScaledBitmap(bmp, screenwidth, scaledheight, true);
                        photo.setImageBitmap(bmp);
                    }
                } catch (Exception e) {
                    // Any exception from reading, decoding or scaling is printed, and the row is
                    // shown without a picture.
                    e.printStackTrace();
                }
            }
        } else if (data.get(position).getType() == 5) {
            photo.setVisibility(View.GONE);
            title.setText(context.getResources().getString(R.string.survey_add_fault));
            // For faults, the input is a JSON-encoded Fault, and only its comment field is
            // displayed.
            Fault fault = new Gson().fromJson(data.get(position).getInput(), Fault.class);
            comment.setText(fault.comment);
        }

        return listitem;
    }
}
