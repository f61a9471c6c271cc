/*
 * Keeps a whole save as the first record of a named record store. A read handle copies that record
 * into memory when it opens and closes the store at once. A write handle gathers bytes in memory
 * and stores them only in close, replacing the first record or adding one to an empty store.
 */
package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.rms.RecordStore;

// one record of a record store, read or written as a stream
public final class Storage
{
    private String name;
    private DataInputStream input = null;
    private ByteArrayOutputStream bytes = null;
    private DataOutputStream output = null;

    private Storage(String name)
    {
        this.name = name;
    }

    // null when there is no such store
    public static Storage openForRead(String name)
    {
        try
        {
            // Passing false stops the store from being created, so a missing store throws here and
            // the method returns null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            Storage storage = new Storage(name);
            try
            {
                // An empty store still gives a handle, but its input stays null, so callers must
                // check getInputStream before reading.
                if (store.getNumRecords() > 0)
                    storage.input = new DataInputStream(new ByteArrayInputStream(store.getRecord(firstRecord(store))));
            }
            finally
            {
                // The store is closed even when reading the record fails; that exception still
                // reaches the outer catch.
                store.closeRecordStore();
            }
            return storage;
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    public static Storage openForWrite(String name)
    {
        Storage storage = new Storage(name);
        storage.bytes = new ByteArrayOutputStream();
        storage.output = new DataOutputStream(storage.bytes);
        return storage;
    }

    public DataInputStream getInputStream()
    {
        return input;
    }

    public DataOutputStream getOutputStream()
    {
        return output;
    }

    // a write handle writes its bytes down here
    public void close() throws IOException
    {
        // A read handle has no output, so close does nothing for it, and a second close after a
        // successful write also returns here.
        if (output == null)
            return;
        output.flush();
        byte[] data = bytes.toByteArray();
        try
        {
            // Passing true creates the store on first save.
            RecordStore store = RecordStore.openRecordStore(name, true);
            try
            {
                // When the store already holds a record, its first one is overwritten, so repeated
                // saves keep one record instead of adding more.
                if (store.getNumRecords() > 0)
                    store.setRecord(firstRecord(store), data, 0, data.length);
                else
                    store.addRecord(data, 0, data.length);
            }
            finally
            {
                store.closeRecordStore();
            }
        }
        catch (Exception ex)
        {
            // Record store failures become IOException; output stays set, so a failed close can be
            // called again.
            throw new IOException(ex.toString());
        }
        output = null;
    }

    private static int firstRecord(RecordStore store) throws Exception
    {
        // This takes the id that an enumeration with no filter and no comparator gives first; for
        // a store holding one record, that is its only record.
        return store.enumerateRecords(null, null, false).nextRecordId();
    }
}
