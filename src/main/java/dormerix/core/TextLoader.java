/*
 * Loads a tab-separated text table from a resource into a Hashtable of six-string arrays keyed by
 * text id, and answers lookups by language index. load reads the whole resource into memory and
 * decodes it as UTF-8 before parse splits it into lines and columns.
 */
package dormerix.core;

import dormerix.system.ResourceLoader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

// the text table: a line per key, KEY<TAB>eng<TAB>ger<TAB>spa<TAB>ita<TAB>fra<TAB>por
public final class TextLoader
{
    private Hashtable texts = new Hashtable();

    // every language is read; getText picks one
    public static TextLoader load(String path, int language)
    {
        TextLoader table = new TextLoader();
        try
        {
            InputStream in = ResourceLoader.openStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0)
                bytes.write(buffer, 0, n);
            in.close();
            table.parse(new String(bytes.toByteArray(), "UTF-8"));
        }
        catch (Exception ex)
        {
            Logger.log(16, "texts " + path + " not loaded: " + ex);
        }
        // After any failure, including a missing resource whose null stream throws on read, the
        // table is empty and every getText returns its key.
        return table;
    }

    private void parse(String data)
    {
        int start = 0;
        while (start < data.length())
        {
            int end = data.indexOf('\n', start);
            if (end < 0) end = data.length();
            String line = data.substring(start, end);
            start = end + 1;
            if (line.endsWith("\r")) line = line.substring(0, line.length() - 1);
            if (line.length() == 0) continue;

            String[] columns = new String[7];
            int count = 0;
            int from = 0;
            while (count < columns.length)
            {
                int tab = line.indexOf('\t', from);
                // At most seven columns are kept; text after a seventh tab is dropped.
                columns[count++] = line.substring(from, tab < 0 ? line.length() : tab);
                if (tab < 0) break;
                from = tab + 1;
            }
            String[] values = new String[6];
            for (int i = 0; i < values.length; i++)
                values[i] = i + 1 < count ? columns[i + 1] : "";
            texts.put(columns[0], values);
        }
    }

    // never null: a missing key gives the key itself
    public String getText(int language, String key)
    {
        String[] values = (String[]) texts.get(key);
        if (values == null)
            return key;
        // language must be 0 to 5, or this throws.
        return values[language];
    }
}
