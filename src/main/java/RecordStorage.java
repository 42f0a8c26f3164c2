/*
 * Keeps save state in record store "jms" as two records. Record 1 is a 22-byte header (an int,
 * created and updated times, a flag and a mode byte), and record 2 is a data block of caller-given
 * length. The parsed header fields and raw bytes are held in static fields. openStore creates both
 * records when fewer than two exist; otherwise it reads and parses them, and on an open or parse
 * failure it deletes the store and recurses. readResource loads jar resources fully into memory.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage
{
    public static final void openStore(final int savedLength, final String version, final GameScene game) throws IOException
    {
        RecordStore store = null;
        try
        {
            try
            {
                store = RecordStore.openRecordStore("jms", true);
            }
            catch (final Throwable t)
            {
                // broken store: drop it and start over
                RecordStore.deleteRecordStore("jms");
                openStore(savedLength, version, game);
                return;
            }
            try
            {
                // In a new store, addRecord assigns IDs 1 and 2, which the else branch reads back
                // by those IDs.
                if (store.getNumRecords() < 2)
                {
                    // first

                    headerRecord = new byte[22]; // 4+8+8+1+1

                    store.addRecord(headerRecord, 0, headerRecord.length);

                    // Creation and update times start equal.
                    createdTime = updatedTime = System.currentTimeMillis();

                    // data

                    dataRecord = new byte[savedLength];

                    store.addRecord(dataRecord, 0, dataRecord.length);

                    writeHeader();
                }
                else // later
                {
                    try
                    {
                        headerRecord = store.getRecord(1);
                        dataRecord = store.getRecord(2);

                        // Parses only the first 22 bytes, in the order writeHeader writes them.
                        final DataInputStream dis = new DataInputStream(new ByteArrayInputStream(headerRecord, 0, 22));
                        try
                        {
                            // The leading int is skipped; writeHeader always stores 0 there.
                            dis.readInt();
                            createdTime = dis.readLong();
                            updatedTime = dis.readLong();
                            stateFlag = dis.readBoolean();
                            savedMode = dis.readUnsignedByte();
                        }
                        finally
                        {
                            dis.close();
                        }
                    } // try
                    catch (final Throwable t)
                    {
                        // An open store can't be deleted, so this call's handle is closed first
                        // and the finally block below skips it.
                        store.closeRecordStore();
                        store = null;
                        RecordStore.deleteRecordStore("jms");
                        openStore(savedLength, version, game);
                    } // catch
                } // else
            }
            finally
            {
                // Runs on every path; after a recursive retry the handle is already closed.
                if (store != null)
                    store.closeRecordStore();
            }
        } // try
        catch (final RecordStoreException e)
        {
            // storage unavailable: go on without saved data
        }
    } // RECORD STORAGE

    /**
     * Serialises the static header fields through RecordStoreOutputStream over headerRecord; the
     * field order and sizes must match what openStore reads back.
     */
    static private void writeHeader() throws IOException
    {
        final DataOutputStream dos = RecordStoreOutputStream.create(1, headerRecord, 0);

        try
        {
            dos.writeInt(0);
            dos.writeLong(createdTime);
            dos.writeLong(updatedTime);
            dos.writeBoolean(stateFlag);
            dos.writeByte(savedMode);

            dos.flush();
        }
        finally
        {
            dos.close();
        }
    }

    /**
     * Both arrays stay null until openStore reaches the point that assigns them.
     */
    public static byte[] headerRecord;
    public static byte[] dataRecord;

    // record props
    public static long createdTime;
    public static long updatedTime;
    // game props
    public static boolean stateFlag;
    public static int savedMode;

    public static final DataInputStream openResource(final String name) throws IOException
    {
        // The leading "/" makes the name resolve from the root of the application's jar rather
        // than relative to the midlet class's package.
        return new DataInputStream(GameScene.midlet.getClass().getResourceAsStream("/" + name));
    }

    /**
     * Copies the whole resource into memory so callers such as MidiPlayer get a stream that
     * supports reset and rereading.
     */
    public static final ByteArrayInputStream readResource(final String name) throws IOException
    {
        final DataInputStream dis = openResource(name);
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try
        {
            for (int b; (b = dis.read()) != -1;)
                baos.write(b);

            baos.flush();

            return new ByteArrayInputStream(baos.toByteArray());
        }
        finally
        {
            // Closes both streams whether the copy succeeds or throws; closing a
            // ByteArrayOutputStream does not affect the array already returned.
            dis.close();
            baos.close();
        }
    }
} // RecordStorage
