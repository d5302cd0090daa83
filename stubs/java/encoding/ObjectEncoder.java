// Stand-in for the encoders library's object encoder.
package encoding;

import android.util.JsonWriter;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, JsonWriter writer) throws IOException;
}
