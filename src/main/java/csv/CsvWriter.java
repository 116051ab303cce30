package csv;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * Writes rows as comma-separated lines: every field in double quotes, a quote inside a field
 * doubled, a null field empty, each line ended by a newline.
 */
public final class CsvWriter {
    private final Writer writer;

    public CsvWriter(Writer writer) {
        this.writer = writer;
    }

    public void writeAll(List<String[]> rows) throws IOException {
        for (String[] row : rows) {
            writeNext(row);
        }
        writer.flush();
    }

    public void writeNext(String[] row) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < row.length; i++) {
            if (i > 0) {
                line.append(',');
            }
            line.append('"');
            if (row[i] != null) {
                line.append(row[i].replace("\"", "\"\""));
            }
            line.append('"');
        }
        line.append('\n');
        writer.write(line.toString());
    }

    public void close() throws IOException {
        writer.close();
    }
}
