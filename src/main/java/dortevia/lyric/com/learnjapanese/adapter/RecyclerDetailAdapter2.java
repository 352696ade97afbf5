/*
 * Binds a list of JapaneseItem rows to expandable cards that show the word, its translation and
 * its meaning, and plays each row's sound from raw resources. A tap on a card stores its position
 * in globalPosition, plays the sound and rebinds every row, so onBindViewHolder can grey that one
 * card and show its hidden layout while the others stay white and collapsed. The bookmark button
 * flips the item's flag in memory and in the database, then rebinds that row. items and context
 * are static, so constructing a new adapter replaces them for every instance.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dortevia.lyric.com.learnjapanese.Constants;
import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.Utils;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerDetailAdapter2 extends RecyclerView.Adapter<RecyclerDetailAdapter2.ViewHolder> {

    /**
     * Shared by every instance and overwritten by each constructor call; all listeners use it for
     * resource lookups, players and toasts.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Static list that the adapter shows; both the constructor and setFilter replace it, and
     * positions from getAdapterPosition index into it.
     */
    private static List<JapaneseItem> items;
    private Typeface fontEnglish;
    private Utils utils;
    private boolean recorderButtonClick = true;
    /**
     * Position of the card last tapped; -1 matches no row, so until the first tap every card is
     * white with its hidden layout gone.
     */
    private int globalPosition =-1;
    public RecyclerDetailAdapter2(Context context, List<JapaneseItem> items) {
        this.items = items;
        this.context = context;
        // Both players exist from construction, so the first click can release mp and test mp2
        // without a null check.
        mp = new MediaPlayer();
        mp2 = new MediaPlayer();
        // Loaded once here from the app's assets and applied to both English text views on every
        // bind.
        fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }


    /**
     * Holds one card's views and wires its listeners once per holder; each listener reads
     * getAdapterPosition at click time, so it acts on the row currently bound rather than the row
     * bound when the holder was made.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView image,playImage,isRecorderButton,shareImage,bookmarkImage;
        TextView englishText,japaneasText,englishTranslatorText;
        LinearLayout hideLayout;
        RelativeLayout mainLayout;
        ProgressBar progressBar1,recorderProgressBar;
        RelativeLayout soundPlayingState,recordPlayingState;
        CardView cardView;

        ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
            englishText = itemView.findViewById(R.id.englishText);
            englishTranslatorText = itemView.findViewById(R.id.englishTranslateText);
            japaneasText = itemView.findViewById(R.id.japaneasText);

            isRecorderButton = itemView.findViewById(R.id.isRecorderButton);
            playImage = itemView.findViewById(R.id.playImage);
            shareImage = itemView.findViewById(R.id.shareImage);
            bookmarkImage = itemView.findViewById(R.id.bookmarkImage);
            hideLayout = itemView.findViewById(R.id.hideLayoutView);
            mainLayout = itemView.findViewById(R.id.mainLayout);

            soundPlayingState = itemView.findViewById(R.id.soundPlayingState);
            recordPlayingState = itemView.findViewById(R.id.recordPlayingState);

            cardView = itemView.findViewById(R.id.cardView);

            progressBar1 = itemView.findViewById(R.id.progressBar1);
            recorderProgressBar = itemView.findViewById(R.id.recorderProgressBar);


            //Bookmark Image Button
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Toggles between 1 and 0: the in-memory item and the database row, keyed by
                    // the id as a string, both get the new value, and notifyItemChanged rebinds
                    // the row so onBindViewHolder sets the star from the updated flag.
                    if (items.get(getAdapterPosition()).getBookmark() == 1){
                        items.get(getAdapterPosition()).setBookmark(0);
                        DatabaseAccessor.updateBookMark("" + items.get(getAdapterPosition()).getId(),0);
                        bookmarkImage.setBackgroundResource(R.drawable.ic_star_black_24dp);
                        notifyItemChanged(getAdapterPosition());
                    }
                    else

                    {
                        DatabaseAccessor.updateBookMark("" + items.get(getAdapterPosition()).getId(),1);
                        bookmarkImage.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
                        items.get(getAdapterPosition()).setBookmark(1);
                        notifyItemChanged(getAdapterPosition());
                    }


                }
            });


            playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The raw resource name is the item's sound plus "_f", so a sound of "cat"
                    // looks up raw/cat_f; getIdentifier returns 0 when no such resource exists,
                    // which leads to the toast.
                    int resID = context.getResources().getIdentifier(items.get(getAdapterPosition()).getSound() + "_f", "raw", context.getPackageName());
                    if (resID != 0) {
                        // The player of an earlier click is released, which stops its sound, and a
                        // fresh one is created and assigned to mp.
                        mp.release();
                        mp = MediaPlayer.create(context, resID);

                        if(mp.isPlaying()){
                            mp.stop();
                            mp.release();
                        }

                        if(mp2.isPlaying()){

                            mp2.stop();
                            mp2.release();
                        }

                        mp.start();
                        // Sets the bar's progress to the clip length in milliseconds reported by
                        // getDuration.
                        progressBar1.setProgress(mp.getDuration());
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

            shareImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {


                    Utils.shareTextDialog(context,items.get(getAdapterPosition()).getWord(),
                            items.get(getAdapterPosition()).getWord_translator(),items.get(getAdapterPosition()).getWord_meaning());


                }
            });

            // Collapsed at creation; onBindViewHolder decides visibility for each row afterwards.
            hideLayout.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Colours the card this holder is bound to at the time of the click; the
                    // rebind gives only the row at globalPosition this colour.
                    cardView.setCardBackgroundColor(Color.parseColor("#F2F2F2"));

                    // Stored so that the rebind at the end of this handler expands and greys only
                    // this row.
                    globalPosition = getAdapterPosition();
                    Log.e("mika pos ",getAdapterPosition()+"");

                    Log.e("mika pos ",getAdapterPosition()+"");

                    // Same lookup and playback as the play button: a raw resource named after the
                    // sound plus "_f", and a toast when it is missing.
                    int resID = context.getResources().getIdentifier(items.get(getAdapterPosition()).getSound() + "_f", "raw", context.getPackageName());
                    if (resID != 0) {
                        mp.release();
                        mp = MediaPlayer.create(context, resID);

                        if(mp.isPlaying()){
                            mp.stop();
                            mp.release();
                        }

                        if(mp2.isPlaying()){

                            mp2.stop();
                            mp2.release();
                        }

                        mp.start();
                        progressBar1.setProgress(mp.getDuration());
                        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                            }
                        });
                    }
                    else {
                        Toast.makeText(context, "Audio Not Found", Toast.LENGTH_SHORT).show();
                    }

                    // Rebinds every row rather than one, because the previously selected card must
                    // also return to white and collapse.
                    notifyDataSetChanged();



                }
            });

        }
    }

    @Override
    public RecyclerDetailAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_item_recyclerview_2, parent, false);
        return new RecyclerDetailAdapter2.ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final RecyclerDetailAdapter2.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Every view state is set on each bind, because holders are reused and would otherwise
        // keep the previous row's star, highlight and expansion.
        JapaneseItem item_recycler = items.get(position);

        holder.englishText.setTypeface(fontEnglish);
        holder.englishTranslatorText.setTypeface(fontEnglish);

        holder.englishText.setText(item_recycler.getWord());
        holder.englishTranslatorText.setText(item_recycler.getWord_meaning());
        holder.japaneasText.setText(item_recycler.getWord_translator()+"");

        holder.image.setImageBitmap(null);

        // Filled star for bookmark 1, outline for any other value.
        if (item_recycler.getBookmark() == 1){

            System.out.println("bookmark 1 ");
            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_black_24dp);

        }
        else
        {
            System.out.println("bookmark 0 ");
            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_border_black_24dp);

        }

        holder.hideLayout.setVisibility(View.GONE);




        // Search highlighting: the word is lowercased with the default locale, and the first
        // occurrence of Constants.SEARCH_STRING is coloured red in the displayed text. For the
        // word "Hello" and the search "ll", startPos is 2 and endPos is 4, so "ll" turns red.
        String name = item_recycler.getWord().toLowerCase(Locale.getDefault());

        if (name.contains(Constants.SEARCH_STRING)){

            int startPos = name.indexOf(Constants.SEARCH_STRING);
            int endPos = startPos + Constants.SEARCH_STRING.length();

            Spannable spanString = Spannable.Factory.getInstance().newSpannable(holder.englishText.getText());
            ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.RED);
            spanString.setSpan(highlightSpan, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.englishText.setText(spanString);

        }

        // Only the row at globalPosition is greyed and expanded; every other row is reset to white
        // and collapsed.
        holder.cardView.setCardBackgroundColor(position == globalPosition ? Color.parseColor("#F2F2F2") : Color.WHITE);
        if(position == globalPosition){
            holder.hideLayout.setVisibility(View.VISIBLE);
            }
            else {
            holder.hideLayout.setVisibility(View.GONE);

        }

        holder.itemView.setTag(item_recycler);

    }

    /**
     * The filtered list is copied into items, the list the adapter shows, and every row is rebound.
     */
    public void setFilter(List<JapaneseItem> filteredItems) {

        // A new list is built from the filtered items, so later changes to the caller's list do
        // not reach the adapter; because items is static, this also replaces the list of every
        // other instance.
        items = new ArrayList<>();
        items.addAll(filteredItems);
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * mp plays the current row's sound and is replaced on each play; mp2 is created in the
     * constructor and is otherwise only stopped and released here if it is playing.
     */
    MediaPlayer mp;
    MediaPlayer mp2;

}
