/*
 * Shows JapaneseItem entries as picture tiles and plays a sound when one is tapped. Both the image
 * and the sound are found by position rather than by an item field: the tile at position n uses
 * mipmap and raw resources named "a" followed by n+1, so the first tile uses a1. A single static
 * MediaPlayer is shared by all tiles, so starting one sound releases the one before.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.List;

public class RecyclerViewImageAdapter extends RecyclerView.Adapter<RecyclerViewImageAdapter.ViewHolder> {

    /**
     * Static so the static ViewHolder's listener can reach it for resource lookups, players and
     * toasts; each constructor call overwrites it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    private static List<JapaneseItem> items;
    private Typeface fontEnglish;
    /**
     * Null until the first tap that finds a sound; shared across every instance of this adapter.
     */
    public static MediaPlayer mp;

    public RecyclerViewImageAdapter(Context context, List<JapaneseItem> items) {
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


            // getAdapterPosition is read here before any bind, so this logs
            // RecyclerView.NO_POSITION, which is -1.
            Log.e("mika","pos  "+getAdapterPosition());

            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {

                    // For the tile at adapter position 2 this looks up raw/a3; a missing resource
                    // gives 0 and shows the toast.
                    int resID = context.getResources().getIdentifier("a"+(getAdapterPosition()+1), "raw", context.getPackageName());
                    if (resID != 0) {
                        // The player of an earlier tap is released, which stops its sound.
                        if (mp != null) {
                            mp.release();
                        }
                        mp = MediaPlayer.create(context, resID);

                        if(mp.isPlaying()){
                            mp.stop();
                            mp.release();
                        }


                        mp.start();

                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                            }
                        });
                    }
                    else {
                        Toast.makeText(context, "Audio Not Found", Toast.LENGTH_SHORT).show();
                    }

                }
            });


        }
    }


    @Override
    public RecyclerViewImageAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.food_item_recyclerview, parent, false);
        return new RecyclerViewImageAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewImageAdapter.ViewHolder holder, final int position) {
        JapaneseItem item = items.get(position);

        // The item's image field is shown as text here and is not used to find the picture.
        holder.jpText.setText(item.getImage() + "");

        // Capitalises only the first character, so "apple" becomes "Apple"; the word needs at
        // least one character, as substring(0, 1) throws on an empty string.
        String cap = item.getWord().substring(0, 1).toUpperCase() + item.getWord().substring(1);
        holder.englishText.setText(cap);

        holder.englishText.setTypeface(fontEnglish);

        holder.image.setImageBitmap(null);

        // Uses the same naming scheme as the sound lookup, taken from the bind position: position
        // 0 shows mipmap a1, and with no match the id is 0 and the background is cleared.
        int imageId = holder.image.getContext().getResources()
                .getIdentifier("a" + (position + 1), "mipmap", holder.image.getContext().getPackageName());

        holder.image.setBackgroundResource(imageId);


        holder.itemView.setTag(item);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
