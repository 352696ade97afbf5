/*
 * Declares one permission name as a string constant, nested in a class named permission.
 */
package dortevia.lyric.com.learnjapanese;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lyric.learn_chinese.permission.C2D_MESSAGE";
    }
}
