package dortevia.lyric.com.learnjapanese.model;

/**
 * One kana with its romaji and the path of its sound in the assets.
 */
public class Alphabet {
    private String jpWord;
    private String enWord;
    private String sound;

    /**
     * sound is an asset path such as "kana/ki.wav". enWord holds the romaji.
     */
    public Alphabet(String jpWord, String enWord, String sound) {
        this.jpWord = jpWord;
        this.enWord = enWord;
        this.sound = sound;
    }

    public String getJpWord() {
        return jpWord;
    }

    public String getEnWord() {
        return enWord;
    }

    public String getSound() {
        return sound;
    }
}
