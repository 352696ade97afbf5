/*
 * Binds a list of Alphabet entries to rows that show a 1-based counter, the Japanese text and the
 * upper-cased English text, and plays an entry's sound asset when its row is tapped. Playback goes
 * through the static mediaPlayer, which the tap handler reuses after a reset, or first replaces
 * when it is still playing. Nothing in this class gives mediaPlayer its first value, so a tap
 * before it is set fails inside the handler's catch block and plays nothing.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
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
import dortevia.lyric.com.learnjapanese.model.Alphabet;

import java.util.ArrayList;

/**
 * The context and players are static, so creating a second adapter replaces them for every
 * existing adapter and holder; the list is each adapter's own, so both pager pages keep their
 * script.
 */
public class AlphabetRecyclerAdapter extends RecyclerView.Adapter<AlphabetRecyclerAdapter.ViewHolder> {
    private Typeface fontEnglish;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    private ArrayList<Alphabet> items;
    public static MediaPlayer mp;
    public static MediaPlayer mediaPlayer;

    public AlphabetRecyclerAdapter(Context context, ArrayList<Alphabet> wordItems) {
        items = wordItems;
        AlphabetRecyclerAdapter.context = context;
        this.fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.alphabet_item_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Alphabet item = items.get(position);

        // Positions are 0-based, so the first row shows 1; joining with a string makes this text,
        // not a call to setText(int), which would take a resource id.
        holder.counterTextView.setText(""+(position+1));
        holder.jpWordTextView.setText(item.getJpWord());
        holder.enWordTextView.setText(item.getEnWord().toUpperCase());
        // Rows before index 80 get size 40 and the rest get size 20, so index 79 shows at 40 and
        // index 80 at 20.
        if (position<80){
            holder.jpWordTextView.setTextSize(40);
        }else {
            holder.jpWordTextView.setTextSize(20);
        }
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each holder finds its views once and attaches one click listener, which reads the tapped
     * entry through getAdapterPosition at click time and so keeps up with rebinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView counterTextView;
        public TextView jpWordTextView;
        public TextView enWordTextView;
        ImageView settingImage,soundImage;

        public ViewHolder(final View itemView){
            super(itemView);
            counterTextView = itemView.findViewById(R.id.counterTextView);
            jpWordTextView = itemView.findViewById(R.id.jpWordTextView);
            enWordTextView = itemView.findViewById(R.id.enWordTextView);

            settingImage = itemView.findViewById(R.id.settingImageView);
            soundImage = itemView.findViewById(R.id.soundImageView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint({"LongLogTag", "SimpleDateFormat"})
                @Override
                public void onClick(View view) {
                    Toast.makeText(context,"Hello",Toast.LENGTH_SHORT).show();
                    try{
                        // mediaPlayer is set by AlphabetInfoFragment, which creates this adapter.
                        if (mediaPlayer.isPlaying()) {
                            // Stopping
                            mediaPlayer.stop();
                            // A released player cannot be used again, so a new one takes its place
                            // before a source is set.
                            mediaPlayer.release();
                            mediaPlayer = new MediaPlayer();
                        }
                        // The entry's sound value is opened as an asset path through the static
                        // context.
                        AssetFileDescriptor afd = context.getAssets().openFd(items.get(getAdapterPosition()).getSound());
                        // A player whose sound has ended still holds that source: reset it so
                        // the new one can be set.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());

                        // The descriptor can be closed once setDataSource has returned, since the
                        // player holds its own copy of it.
                        afd.close();
                        // prepare is synchronous, so the click handler waits here until the asset
                        // is ready to start.
                        mediaPlayer.prepare();
                        mediaPlayer.start();

                    }catch (Exception e){
                        // Any failure, such as a missing asset or an unset player, is only logged,
                        // and nothing plays.
                        Log.e("player","message "+e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

        }
    }
}
