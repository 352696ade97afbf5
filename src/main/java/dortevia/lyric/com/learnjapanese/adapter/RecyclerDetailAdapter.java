/*
 * Shows JapaneseItem rows with the word, its meaning and its translation, plus per-row controls:
 * record the user's voice through Utils, play that recording from external storage, play the
 * bundled raw sound "<sound>_f", share, and toggle a bookmark that DatabaseAccessor stores. The
 * list and the context are static, so the latest constructor call or setFilter decides what every
 * instance shows. globalPosition marks one selected row, which is drawn shaded and expanded;
 * tapping a row moves the mark and rebinds every row. mp plays the raw sounds and mp2 the
 * recordings, and each play handler stops the other player before starting its own.
 */
package dortevia.lyric.com.learnjapanese.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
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

import dortevia.lyric.com.learnjapanese.Constants;
import dortevia.lyric.com.learnjapanese.R;
import dortevia.lyric.com.learnjapanese.Utils;
import dortevia.lyric.com.learnjapanese.db.DatabaseAccessor;
import dortevia.lyric.com.learnjapanese.model.JapaneseItem;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RecyclerDetailAdapter extends RecyclerView.Adapter<RecyclerDetailAdapter.ViewHolder> {
    /**
     * Applied to the English word and meaning texts on every bind.
     */
    private Typeface fontEnglish;
    @SuppressLint("StaticFieldLeak")
    private static Context context;
    /**
     * Static, so it is shared by all instances; the constructor and setFilter both replace it.
     */
    private static List<JapaneseItem> items;
    /**
     * True means the next microphone tap starts a recording and false means it stops one; because
     * this flag sits on the adapter, a recording started on one row is stopped by a microphone tap
     * on any row.
     */
    private boolean recorderButtonClick = true;
    /**
     * Created anew when a recording starts and used again to stop that recording.
     */
    private Utils utils;
    /**
     * -1 means no row is selected; otherwise it holds the adapter position of the last tapped row.
     */
    private int globalPosition = -1;


    /**
     * Player for the raw "_f" sounds; each play tap replaces it through MediaPlayer.create.
     */
    MediaPlayer mp;
    /**
     * Player for the user's recordings; a new one is made each time a recording plays.
     */
    MediaPlayer mp2;

    public RecyclerDetailAdapter(Context context, List<JapaneseItem> wordItems) {
        RecyclerDetailAdapter.items = wordItems;
        RecyclerDetailAdapter.context = context;
        this.mp = new MediaPlayer();
        this.mp2 = new MediaPlayer();
        this.fontEnglish = Typeface.createFromAsset(context.getAssets(), "times_new_roman.ttf");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item_recyclerview, parent, false);
        return new ViewHolder(v);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final JapaneseItem item = items.get(position);

        holder.englishText.setTypeface(fontEnglish);
        holder.englishTranslatorText.setTypeface(fontEnglish);
        holder.englishText.setText(item.getWord());
        holder.englishTranslatorText.setText(item.getWord_meaning());
        holder.japaneasText.setText("" + item.getWord_translator());
        // Clears any bitmap that a recycled holder still shows from an earlier row.
        holder.image.setImageBitmap(null);

        // Only the value 1 shows the filled star; 0 or any other value shows the empty one.
        if (item.getBookmark()==1){
            System.out.println("bookmark 1 ");
            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_black_24dp);
        }else {
            System.out.println("bookmark 0 ");

            holder.bookmarkImage.setBackgroundResource(R.drawable.ic_star_border_black_24dp);

        }

        // The record-related buttons appear only when Utils finds a saved recording for this
        // item's sound name.
        if (Utils.checkAudioFileExist(item.getSound())) {
            holder.soundRecorderPlay.setVisibility(View.VISIBLE);
            holder.isRecorderButton.setVisibility(View.VISIBLE);
        } else {
            holder.isRecorderButton.setVisibility(View.GONE);
            holder.soundRecorderPlay.setVisibility(View.GONE);
        }

        holder.hideLayout.setVisibility(View.GONE);

        // Marks the first match of the search text in red. Indices come from the lower-cased word
        // and are applied to the displayed text, for example "Water" with search "at" gives 1 to
        // 3, which colours "at".
        String name = item.getWord().toLowerCase(Locale.getDefault());
        if (name.contains(Constants.SEARCH_STRING)) {
            int startPos = name.indexOf(Constants.SEARCH_STRING);
            int endPos = startPos + Constants.SEARCH_STRING.length();

            // The span is built on the text set a few lines above, so the highlight joins the word
            // already shown.
            Spannable spanString = Spannable.Factory.getInstance().newSpannable(holder.englishText.getText());
            ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
            spanString.setSpan(fcs, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.englishText.setText(spanString);
        }

        // The listener is set on each bind and keeps the position from that bind, which it uses to
        // name the recording.
        holder.soundRecorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap switches the icon to pause and starts recording under the item's
                // sound name; the next tap stops it.
                if (recorderButtonClick) {
                    holder.soundRecorder.setImageResource(R.drawable.ic_pause_black_24dp);
                    utils = new Utils();
                    utils.startRecording(items.get(position).getSound());

                    recorderButtonClick = false;
                } else {
                    // The requested rebind runs on a later layout pass and then resets the play
                    // button from the file check and the panel from globalPosition.
                    notifyItemChanged(position);
                    holder.soundRecorderPlay.setVisibility(View.VISIBLE);
                    holder.soundRecorder.setImageResource(R.drawable.ic_mic_black_24dp);
                    utils.stopRecording(true);
                    recorderButtonClick = true;
                    holder.hideLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Holders are recycled, so both the shade and the panel are set on every bind: with
        // globalPosition 3, row 3 is grey and expanded and every other row is white and collapsed.
        holder.cardView.setCardBackgroundColor(position == globalPosition ? 0xfff2f2f2 : Color.WHITE);
        if (position == globalPosition) {
            holder.hideLayout.setVisibility(View.VISIBLE);
        } else {
            holder.hideLayout.setVisibility(View.GONE);
        }
        holder.itemView.setTag(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The filtered list is copied into items, the list the adapter shows, and every row is rebound.
     */
    public void setFilter(List<JapaneseItem> filteredItems) {
        // Because items is static, the filtered list replaces the rows of every instance, not only
        // this one.
        items = new ArrayList<>();
        items.addAll(filteredItems);
        notifyDataSetChanged();
    }

    /**
     * Listeners are attached once per holder and find their item through getAdapterPosition at
     * click time.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView englishText,englishTranslatorText,japaneasText;
        ImageView soundRecorder,soundRecorderPlay,isRecorderButton;
        ImageView playImage,shareImage,bookmarkImage;
        LinearLayout hideLayout;
        RelativeLayout mainLayout,soundPlayingState,recordPlayingState;
        CardView cardView;
        ProgressBar progressBar1,recorderProgressBar;

        ViewHolder(final View itemView){
            super(itemView);
            image = itemView.findViewById(R.id.image);
            englishText = itemView.findViewById(R.id.englishText);
            englishTranslatorText = itemView.findViewById(R.id.englishTranslateText);
            japaneasText = itemView.findViewById(R.id.japaneasText);
            soundRecorder = itemView.findViewById(R.id.soundRecorder);
            soundRecorderPlay = itemView.findViewById(R.id.soundRecorderPlay);
            isRecorderButton = itemView.findViewById(R.id.isRecorderButton);
            playImage=itemView.findViewById(R.id.playImage);
            shareImage=itemView.findViewById(R.id.shareImage);
            bookmarkImage=itemView.findViewById(R.id.bookmarkImage);
            hideLayout=itemView.findViewById(R.id.hideLayoutView);
            mainLayout = itemView.findViewById(R.id.mainLayout);
            soundPlayingState=itemView.findViewById(R.id.soundPlayingState);
            recordPlayingState=itemView.findViewById(R.id.recordPlayingState);
            cardView=itemView.findViewById(R.id.cardView);
            progressBar1=itemView.findViewById(R.id.progressBar1);
            recorderProgressBar=itemView.findViewById(R.id.recorderProgressBar);

            // Plays the user's recording of this row's sound, stored as "<sound>.m4a" in the
            // "Voice Recorder" folder of external storage.
            soundRecorderPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.checkAudioFileExist(items.get(getAdapterPosition()).getSound())) {
                        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Voice Recorder/" + items.get(getAdapterPosition()).getSound() + ".m4a");
                        try{
                            if (mp.isPlaying()) {
                                // Stopping
                                mp.stop();
                                // A released player cannot be queried again, so a fresh one
                                // replaces it.
                                mp.release();
                                mp = new MediaPlayer();
                            }


                            // Each play makes a fresh mp2, so the earlier instance is no longer
                            // referenced here.
                            mp2 = new MediaPlayer();
                            mp2.setDataSource(String.valueOf(file));
                            // prepare is synchronous, so the file is opened and ready before
                            // start.
                            mp2.prepare();
                            mp2.start();

                            
                            // The play button is hidden while the recording plays, and the
                            // completion listener brings it back.
                            recordPlayingState.setVisibility(View.VISIBLE);
                            soundRecorderPlay.setVisibility(View.GONE);
                            
                            recorderProgressBar.setProgress(mp2.getDuration());

                            mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mediaPlayer) {
                                    recordPlayingState.setVisibility(View.GONE);
                                    soundRecorderPlay.setVisibility(View.VISIBLE);
                                }
                            });
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Flips the bookmark between 1 and 0, writes it to the database under the item's id as
            // a string, and updates the in-memory item. The rebind then redraws the star from the
            // new value: an item at 1 becomes 0 and shows the empty star.
            bookmarkImage.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onClick(View v) {
                    if (items.get(getAdapterPosition()).getBookmark() == 1) {
                        items.get(getAdapterPosition()).setBookmark(0);
                        DatabaseAccessor.updateBookMark("" + items.get(getAdapterPosition()).getId(), 0);
                        bookmarkImage.setBackgroundResource(R.drawable.ic_star_black_24dp);
                        notifyItemChanged(getAdapterPosition());
                    } else {
                        DatabaseAccessor.updateBookMark("" + items.get(getAdapterPosition()).getId(), 1);
                        bookmarkImage.setBackgroundResource(R.drawable.ic_star_border_black_24dp);
                        items.get(getAdapterPosition()).setBookmark(1);
                        notifyItemChanged(getAdapterPosition());
                    }
                }
            });

            // The button and the playing panel are disabled until playback completes, so repeated
            // taps cannot start a second sound.
            playImage.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onClick(View v) {
                    playImage.setVisibility(View.GONE);
                    soundPlayingState.setVisibility(View.VISIBLE);
                    playImage.setEnabled(false);
                    soundPlayingState.setEnabled(false);


                    // Each row plays its own sound, the raw "<sound>_f" that RecyclerDetailAdapter2
                    // plays too.
                    String audioName = items.get(getAdapterPosition()).getSound() + "_f"; //without extension

                    Log.e("player", "Playing");
                    // The name is looked up among the raw resources at run time, so sound "abc"
                    // must have a raw file named "abc_f".
                    int resID = context.getResources().getIdentifier(audioName, "raw", context.getPackageName());
                    // create returns a player that is already prepared, so start can follow
                    // without calling prepare.
                    mp = MediaPlayer.create(context, resID);
                    if (mp.isPlaying()) {
                        // Stopping
                        mp.stop();
                        mp.release();
                    }

                    // A released mp2 is replaced, so the next isPlaying call on it does not throw.
                    if (mp2.isPlaying()) {
                        // Stopping
                        mp2.stop();
                        mp2.release();
                        mp2 = new MediaPlayer();
                    }

                    mp.start();
                    
                    progressBar1.setProgress(mp.getDuration());

                    // On completion the play button comes back and both views are enabled again.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            soundPlayingState.setVisibility(View.GONE);
                            playImage.setVisibility(View.VISIBLE);

                            playImage.setEnabled(true);
                            soundPlayingState.setEnabled(true);
                        }
                    });
                }
            });

            // Shares the word, its translation and its meaning through the Utils dialog.
            shareImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.shareTextDialog(context, items.get(getAdapterPosition()).getWord(),
                            items.get(getAdapterPosition()).getWord_translator(),
                            items.get(getAdapterPosition()).getWord_meaning());
                }
            });

            // Collapsed when the holder is created; each bind then decides from globalPosition.
            hideLayout.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onClick(View view) {

                    // The colour is set on this holder's card; the rebind gives only the row at
                    // globalPosition this colour.
                    cardView.setCardBackgroundColor(0xfff2f2f2);
                    // The rebind redraws every row, so the previous selection loses its shade and
                    // panel and this row gains them.
                    globalPosition = getAdapterPosition();
                    notifyDataSetChanged();


                    // getAdapterPosition is -1 after notifyDataSetChanged, so the tapped row is
                    // read from globalPosition.
                    String audioName = items.get(globalPosition).getSound() + "_f"; //without extension

                    // Plays the same raw "_f" sound as the play button, looked up by name in the
                    // same way.
                    int resID = context.getResources().getIdentifier(audioName, "raw", context.getPackageName());
                    mp = MediaPlayer.create(context, resID);

                    if (mp.isPlaying()) {
                        // Stopping
                        mp.stop();
                        mp.release();
                    }

                    if (mp2.isPlaying()) {
                        // Stopping
                        mp2.stop();
                        mp2.release();
                        mp2 = new MediaPlayer();
                    }

                    // Unlike the play button handler, this one leaves the views enabled, so
                    // further taps can start playback again.
                    soundPlayingState.setVisibility(View.VISIBLE);
                    playImage.setVisibility(View.GONE);

                    mp.start();

                    // get total duration
                    // set Progress bar values
                    progressBar1.setProgress(mp.getDuration());


                    // On completion only the visibility swaps back, since nothing was disabled
                    // here.
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {

                            soundPlayingState.setVisibility(View.GONE);
                            playImage.setVisibility(View.VISIBLE);

                        }
                    });
                }
            });
        }
    }
}
