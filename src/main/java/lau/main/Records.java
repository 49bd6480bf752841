package lau.main;

import javax.microedition.rms.RecordStore;

/**
 * Keeps the challenge progress in the phone's record store, as the text of one number in its
 * first record.
 */
public final class Records
{
    private static final String STORE_NAME = "progress";

    public final void saveProgress(int progress)
    {
        try
        {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            byte[] data = String.valueOf(progress).getBytes();
            // Record IDs start at 1, so the first save adds record 1 and every later save
            // overwrites it.
            if (store.getNumRecords() == 0)
            {
                store.addRecord(data, 0, data.length);
            } else
            {
                store.setRecord(1, data, 0, data.length);
            }
            store.closeRecordStore();
        }
        catch(Exception exception)
        {
            // A failure is only printed, and the caller is not told.
            System.out.println((new StringBuffer("----------RECORDS----")).append(exception).toString());
        }
    }
}
