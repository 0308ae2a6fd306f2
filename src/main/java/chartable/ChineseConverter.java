/*
 * Converts text character by character using a table read once from the classpath resource
 * /cfg/ts.tab, whose characters form consecutive pairs. getInstance creates the shared converter
 * lazily on its first call. convert and convertChar map each character through the first-to-second
 * map and keep unknown characters unchanged.
 */
package chartable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChineseConverter {
    private static ChineseConverter instance;
    private Map<Character, Character> t2s;
    private Map<Character, Character> s2t;

    private ChineseConverter() throws IOException {
        List<Character> chars = loadConversionTable();

        t2s = new HashMap<>();
        s2t = new HashMap<>();

        // the table holds pairs of characters
        for (int i = 0; i < chars.size(); i += 2) {
            // Example: a resource holding abcd maps a to b and c to d in t2s, and the reverse in
            // s2t; newlines in the file count as characters too.
            t2s.put(chars.get(i), chars.get(i+1));
            s2t.put(chars.get(i+1), chars.get(i));
        }
    }

    public static ChineseConverter getInstance() throws IOException {
        if (instance == null) {
            instance = new ChineseConverter();
        }

        return instance;
    }

    private List<Character> readResourceChars(String name, String encoding) throws IOException {
        List<Character> result = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream(name), encoding));

        while (true) {
            int readChar = reader.read();

            if (readChar == -1) {
                break;
            }

            result.add( (char) readChar);
        }
        reader.close();

        return result;
    }

    private List<Character> loadConversionTable() throws IOException {
        List<Character> result = readResourceChars("/cfg/ts.tab", "UTF-8");

        // An odd character count cannot form pairs, so loading stops with an unchecked exception.
        if (result.size() % 2 != 0) {
            throw new RuntimeException("The conversion table may be damaged or not exists");
        }

        return result;
    }

    public Character convertChar(char c) {
        if (t2s.get(c) == null) {
            return c;
        } else {
            return t2s.get(c);
        }
    }

    public String convert(String s) {
        // Each char maps to exactly one char, so with a to b in the table "ax" becomes "bx".
        char[] result = new char[s.length()];

        for (int i = 0; i < s.length(); ++i) {
            result[i] = convertChar(s.charAt(i));
        }

        return new String(result);
    }
}
