package renderscript;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.RenderScript;

import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Stands in for the memory of a RenderScript Allocation made from a bitmap, because Robolectric's
 * RenderScript natives do nothing. The allocation keeps a copy of the bitmap's pixel bytes (as
 * RenderScript sees them: premultiplied, 4 bytes a pixel for ARGB_8888); copyFrom(Bitmap)
 * replaces them and copyTo(Bitmap) writes them back. ShadowScriptIntrinsicBlur works on them.
 * Registered for the tests and the start command in src/test/resources/robolectric.properties.
 */
@Implements(Allocation.class)
public class ShadowAllocation {
    /** The cells, row by row, {@code data.length / (width * height)} bytes each. */
    byte[] data;
    int width;
    int height;

    @Implementation
    protected static Allocation createFromBitmap(RenderScript rs, Bitmap b, Allocation.MipmapControl mips, int usage) {
        Allocation allocation = reflector(AllocationReflector.class).createFromBitmap(rs, b, mips, usage);
        ShadowAllocation shadow = Shadow.extract(allocation);
        shadow.width = b.getWidth();
        shadow.height = b.getHeight();
        shadow.copyFrom(b);
        return allocation;
    }

    @Implementation
    protected void copyFrom(Bitmap b) {
        // No size or format check is made here, unlike Allocation, which throws
        // RSIllegalArgumentException for a bitmap that does not match it. The width and height
        // kept from createFromBitmap are not updated.
        ByteBuffer buffer = ByteBuffer.allocate(b.getByteCount());
        b.copyPixelsToBuffer(buffer);
        data = buffer.array();
    }

    @Implementation
    protected void copyTo(Bitmap b) {
        b.copyPixelsFromBuffer(ByteBuffer.wrap(data));
    }

    /** The real factory, which makes the Allocation object itself. */
    @ForType(Allocation.class)
    interface AllocationReflector {
        @Static
        @Direct
        Allocation createFromBitmap(RenderScript rs, Bitmap b, Allocation.MipmapControl mips, int usage);
    }
}
