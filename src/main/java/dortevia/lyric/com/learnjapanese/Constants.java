package dortevia.lyric.com.learnjapanese;

/**
 * Holds state shared between the search screen and the detail adapters.
 */
public class Constants {
    /**
     * The search screen's query, lowercased; the detail adapters colour it in each word.
     */
    public static String SEARCH_STRING = "";
}
