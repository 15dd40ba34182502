package androidx.constraintlayout.core.state;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Listeners that only need to exist, chosen by id: 6 ignores a failed main API request. */
public class b implements Response.ErrorListener {
    public final int c;

    public b(int c) {
        this.c = c;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
