/*
 * Part of the backend stand-in (see Backend): the content that the server holds, read from the plain
 * data files in stubs/backend/data (on the class path as backend/data/NAME).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class Data {
    private Data() {
    }

    /** The text of data file [name] (e.g. "qifu/gods.json"). */
    public static String text(String name) {
        try (InputStream in = Data.class.getResourceAsStream("/backend/data/" + name)) {
            if (in == null) throw new IllegalArgumentException("no data file backend/data/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Data file [name] parsed as JSON. */
    public static JsonElement json(String name) {
        return JsonParser.parseString(text(name));
    }
}
