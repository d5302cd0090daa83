// Stand-in for the encoders library's JSON encoder context.
package encoding;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

public final class JsonEncoderContext {
    public final JsonWriter jsonWriter;
    private final Map<Class<?>, ObjectEncoder> objectEncoders;
    private final ObjectEncoder fallbackEncoder;

    public JsonEncoderContext(Writer writer, Map<Class<?>, ObjectEncoder> objectEncoders, Map<Class<?>, ObjectEncoder> valueEncoders,
                              ObjectEncoder fallbackEncoder, boolean ignoreNulls) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    // one JSON object, written by the encoder registered for the value's class, else the fallback
    public JsonEncoderContext add(Object value) throws IOException {
        ObjectEncoder encoder = this.objectEncoders.getOrDefault(value.getClass(), this.fallbackEncoder);
        this.jsonWriter.beginObject();
        encoder.encode(value, this.jsonWriter);
        this.jsonWriter.endObject();
        return this;
    }

    // the document needs no closing token; the caller flushes
    public void close() {
    }
}
