/*
 * Lists JapaneseItem categories as tiles showing a word, a mipmap image and the item's id, and
 * opens a detail screen when a tile is tapped. onBindViewHolder writes the id into jpText, and the
 * click handler reads that text back as the value passed to the next activity, so the two must
 * stay in step. The tile at position 0 opens DetailActivityWithImage and every other tile opens
 * DetailsItemActivity.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dortevia.lyric.com.learnjapanese.DetailActivityWithImage;
import dortevia.lyric.com.learnjapanese.DetailsItemActivity;
import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    /**
     * Static because ViewHolder is a static nested class and its click listener needs a context to
     * build and start intents; each constructor call overwrites it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private static List<JapaneseItem> items;
    private Typeface fontEnglish;
    public static MediaPlayer mp;
    public static int layout = 0;

    public RecyclerViewAdapter(Context context, List<JapaneseItem> items) {
        this.items = items;
        this.context = context;

        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");


    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView englishText, jpText;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            englishText = itemView.findViewById(R.id.englishText);
            jpText = itemView.findViewById(R.id.jpText);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    // The id shown in jpText becomes value_pass, and the English word becomes
                    // titleName, for either activity.
                    String val = jpText.getText().toString();
                    // The screen is chosen by adapter position, not by item: whatever item sits at
                    // position 0 opens the image-based detail screen.
                    if (getAdapterPosition() == 0) {

                        Intent intent = new Intent(context, DetailActivityWithImage.class);
                        intent.putExtra("value_pass",val);
                        intent.putExtra("titleName",englishText.getText().toString());

                        context.startActivity(intent);
                    }
                    else {

                        Intent intent = new Intent(context, DetailsItemActivity.class);
                        intent.putExtra("value_pass",val);
                        intent.putExtra("titleName",englishText.getText().toString());

                        context.startActivity(intent);

                    }

                }
            });

        }
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recyclerview, parent, false);
        return new RecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, final int position) {
        JapaneseItem item_recycler = items.get(position);

        // The id as text, which the click handler reads back.
        holder.jpText.setText(item_recycler.getId() + "");

        holder.englishText.setText(item_recycler.getWord());

        holder.englishText.setTypeface(fontEnglish);

        holder.image.setImageBitmap(null);




        // The image name stored in the item is looked up among mipmap resources; getIdentifier
        // returns 0 when none matches, and setBackgroundResource(0) clears the background.
        int imageId = holder.image.getContext().getResources()
                .getIdentifier(item_recycler.getImage(), "mipmap", holder.image.getContext().getPackageName());

        holder.image.setBackgroundResource(imageId);







        holder.itemView.setTag(item_recycler);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
