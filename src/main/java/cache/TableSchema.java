/*
 * Keeps a table's columns in the order added: bare names serve index lookups, and "name type"
 * pieces build the CREATE TABLE statement.
 */
package cache;

import java.util.ArrayList;
import java.util.List;

/** A table's name and columns, and the statement that creates it. */
public class TableSchema {
    public final String name;
    private final List<String> columns = new ArrayList<>();
    private final List<String> definitions = new ArrayList<>();

    public TableSchema(String name) {
        this.name = name;
    }

    public TableSchema addColumn(String column, String definition) {
        columns.add(column);
        definitions.add(column + " " + definition);
        return this;
    }

    public int getColumnCount() {
        return columns.size();
    }

    public int getColumnIndex(String column) {
        return columns.indexOf(column);
    }

    /**
     * For example, cache with key VARCHAR and data BLOB and the constraint PRIMARY KEY(key) gives
     * CREATE TABLE cache(key VARCHAR, data BLOB, PRIMARY KEY(key)). A null constraint drops the
     * last part.
     */
    public String createSql(String constraint) {
        StringBuilder sb = new StringBuilder("CREATE TABLE ").append(name).append('(');
        sb.append(String.join(", ", definitions));
        if (constraint != null) sb.append(", ").append(constraint);
        return sb.append(')').toString();
    }
}
