/*
 * Concatenates two path parts with no separator added, either into a caller's StringBuilder or as
 * a new string.
 */
package android.support.v4.media;

/** Joins path parts. */
public class PathParts {

    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String join(String a, String b) {
        return a + b;
    }
}
