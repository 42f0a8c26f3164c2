/*
 * Collects DataOutputStream writes in memory. On close, it copies them into a caller-supplied
 * record image at the given offset and rewrites that whole image as one record of the "jms" store,
 * which must already exist. Nothing reaches storage until close is called.
 */
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordStoreOutputStream extends DataOutputStream
{
    
    public ByteArrayOutputStream stream;
    public int recordId;
    public byte[] buffer;
    public int offset;
    
    public static final DataOutputStream create(int recordId, byte[] buffer, int offset)
    {
        return new RecordStoreOutputStream(new ByteArrayOutputStream(), recordId, buffer, offset);
    }
    
    private RecordStoreOutputStream(ByteArrayOutputStream stream, int recordId, byte[] buffer, int offset)
    {
        super(stream);
        this.stream = stream;
        this.recordId = recordId;
        this.buffer = buffer;
        this.offset = offset;
    }
    
    public final void close() throws IOException
    {
        
        try
        {
            
            stream.flush();
            byte[] written = stream.toByteArray();
            // The buffer must have room for every written byte past offset; bytes outside that
            // range are written back unchanged.
            System.arraycopy(written, 0, this.buffer, this.offset, written.length);
            RecordStore recordStore = RecordStore.openRecordStore("jms", false);
            
            try { recordStore.setRecord(this.recordId, this.buffer, 0, this.buffer.length); }
            finally { recordStore.closeRecordStore(); }
            
        }
        catch (RecordStoreFullException exception)
        {
            throw new IOException("RECORD STORE FULL EXCEPTION");
        }
        catch (RecordStoreException exception)
        {
            throw new IOException(exception.getMessage());
        }
        
    }
    
}
