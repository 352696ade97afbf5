/*
 * Holds one row of any of the three tables. The constructor used decides which fields are filled,
 * and the rest stay null or 0. Only bookmark has a setter, so an in-memory row can follow a
 * bookmark change.
 */
package dortevia.lyric.com.learnjapanese.model;

/**
 * One row of the category, food or phrase table: categories and foods use id, word and image;
 * phrases use the other fields.
 */
public class JapaneseItem {
    private int id;
    private String word;
    private String image;
    private String word_meaning;
    private String word_translator;
    private String sound;
    /**
     * Set to 1 for a bookmarked phrase in the tests' updateBookMark calls; rows built by the
     * three-argument constructor keep 0.
     */
    private int bookmark;

    /**
     * Used for categories and foods; the phrase fields stay null and bookmark stays 0.
     */
    public JapaneseItem(int id, String word, String image) {
        this.id = id;
        this.word = word;
        this.image = image;
    }

    /**
     * Used for phrases; image stays null.
     */
    public JapaneseItem(int id, String word, String word_meaning, String word_translator, String sound, int bookmark) {
        this.id = id;
        this.word = word;
        this.word_meaning = word_meaning;
        this.word_translator = word_translator;
        this.sound = sound;
        this.bookmark = bookmark;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getImage() {
        return image;
    }

    public String getWord_meaning() {
        return word_meaning;
    }

    public String getWord_translator() {
        return word_translator;
    }

    public String getSound() {
        return sound;
    }

    public int getBookmark() {
        return bookmark;
    }

    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }
}
