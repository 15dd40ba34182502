package renderscript;

import android.renderscript.Allocation;
import android.renderscript.RSIllegalArgumentException;
import android.renderscript.ScriptIntrinsicBlur;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stands in for RenderScript's blur intrinsic, which does nothing under Robolectric: a Gaussian
 * blur in plain Java on the bytes of ShadowAllocation, as the intrinsic does it (sigma 0.4 r + 0.6,
 * taps out to ceil(r), edges clamped, each byte channel on its own). The radius must be in (0, 25].
 * Registered for the tests and the start command in src/test/resources/robolectric.properties.
 */
@Implements(ScriptIntrinsicBlur.class)
public class ShadowScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    @Implementation
    protected void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new RSIllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    @Implementation
    protected void setInput(Allocation input) {
        this.input = input;
    }

    @Implementation
    protected void forEach(Allocation output) {
        ShadowAllocation in = Shadow.extract(input);
        ShadowAllocation out = Shadow.extract(output);
        int w = in.width;
        int h = in.height;
        int ch = in.data.length / (w * h);
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] k = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            k[i + r] = (float) Math.exp(-i * i / (2 * sigma * sigma));
            sum += k[i + r];
        }
        for (int i = 0; i < k.length; i++) {
            k[i] /= sum;
        }
        float[] rows = new float[in.data.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < ch; c++) {
                    float acc = 0;
                    for (int i = -r; i <= r; i++) {
                        int xi = Math.min(w - 1, Math.max(0, x + i));
                        acc += k[i + r] * (in.data[(y * w + xi) * ch + c] & 0xff);
                    }
                    rows[(y * w + x) * ch + c] = acc;
                }
            }
        }
        byte[] result = new byte[in.data.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                for (int c = 0; c < ch; c++) {
                    float acc = 0;
                    for (int i = -r; i <= r; i++) {
                        int yi = Math.min(h - 1, Math.max(0, y + i));
                        acc += k[i + r] * rows[(yi * w + x) * ch + c];
                    }
                    result[(y * w + x) * ch + c] = (byte) Math.min(255, Math.round(acc));
                }
            }
        }
        // Unlike a RenderScript launch, which is queued and finished before a later copyTo reads
        // the output, this blur runs at once on the caller's thread. The output's bytes are
        // replaced by a new array of the input's size.
        out.data = result;
    }
}
