package android.support.v4.media;

/** Joins path parts. */
public class e_2 {

    public static String p(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String A(String a, String b) {
        return a + b;
    }
}
