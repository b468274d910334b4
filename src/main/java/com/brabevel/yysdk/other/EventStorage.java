/*
 * Persists event collections to a private app file with Java serialization and reads them back.
 * Saving merges the new events with whatever the file already holds, because the file is rewritten
 * whole each time. Reading through readAndClearStore deletes the file afterwards, so the same
 * events are not returned twice. All methods are static and synchronized on the class, so the
 * read-then-write in saveEventToDisk cannot interleave with another call here. Failures are logged
 * rather than thrown and yield an empty collection or a false result.
 */
package com.brabevel.yysdk.other;

import android.content.Context;

import com.brabevel.sdk.utils.LogUtil;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Event Storage
 */
public final class EventStorage {

    /**
     * Matches by substring, so a stored name that merely contains fileName, such as "events_old"
     * for "events", also counts as present.
     */
    private static synchronized boolean isEventFileExist(Context context, String fileName) {
        String[] fileList = context.getApplicationContext().fileList();
        boolean isExists = false;
        for (String existFileName : fileList) {
            if (existFileName.contains(fileName)) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * Read Files And Delete
     */
    public static synchronized <T> EventCollection<T> readAndClearStore(Context context, String fileName) {
        // An absent file gives an empty collection. Otherwise the contents are read first and the
        // file is deleted afterwards; a failed delete is only logged, so the same events may be
        // read again on the next call.
        LogUtil.d("Trying to read events from log file, waiting....");
        if (!isEventFileExist(context, fileName)) {
            LogUtil.d("Event file does not exist, return directly");
            return new EventCollection();
        }
        EventCollection<T> res = readStorage(context, fileName);
        LogUtil.d("Read Events should success, read Events count: " + res.size());
        try {
            File file = context.getApplicationContext().getFileStreamPath(fileName);
            if (!file.delete()) {
                LogUtil.d("Events file delete fail somehow");
            }
        } catch (Exception e) {
            LogUtil.d("Delete File has Exception, this may cause repeat event post: " + e);
        }


        return res;

    }

    /**
     * Copies the items of the single stored EventCollection into a fresh one; any failure returns
     * the empty fresh collection.
     */
    private static synchronized <T> EventCollection<T> readStorage(Context context, String fileName) {
        EventCollection<T> res = new EventCollection();
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;

        try {
            fileInputStream = context.getApplicationContext().openFileInput(fileName);
            objectInputStream = new ObjectInputStream(fileInputStream);
            // A stream that holds a header but no object ends in EOFException here, which is
            // ignored and leaves the result empty.
            try {
                EventCollection<T> eventCollection = (EventCollection<T>) objectInputStream.readObject();
                if (eventCollection != null) {
                    res.add(eventCollection);
                }
            } catch (EOFException ignore) {
            }
        } catch (FileNotFoundException e) {
            LogUtil.d("Event File Not found when read, this is expected since we might never storage any event to file");
        } catch (Exception e) {
            LogUtil.d("Unexpected Exception while read events from file: " + e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    LogUtil.d("Events File InputStream: " + e.getMessage());
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    LogUtil.d("Event Object InputStream: " + e);
                }
            }

        }

        return res;
    }

    /**
     * Write to Disk
     */
    public static synchronized <T> boolean saveEventToDisk(Context context, String fileName, EventCollection<T> set) {
        // An empty set counts as success and leaves the file untouched.
        if (set.size() == 0) {
            return true;
        }

        LogUtil.d("Trying to storage Events to file, waiting.....");
        // New events go first and events already on disk follow. openFileOutput with MODE_PRIVATE
        // truncates the file, so they would otherwise be lost.
        EventCollection<T> eventCollection = new EventCollection();
        eventCollection.add(set);
        if (isEventFileExist(context, fileName)) {
            EventCollection<T> existEvent = readStorage(context, fileName);
            eventCollection.add(existEvent);
        }

        FileOutputStream fileOutputStream = null;
        ObjectOutputStream objectOutputStream = null;
        boolean isSuccess = false;

        try {
            fileOutputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            objectOutputStream = new ObjectOutputStream(fileOutputStream);
            // The whole merged collection is written as one object, matching readStorage, which
            // reads exactly one.
            objectOutputStream.writeObject(eventCollection);
            objectOutputStream.flush();
            isSuccess = true;
            LogUtil.d("Storage Events should success, storage%s events :" + set.size());
        } catch (Exception e) {
            LogUtil.d("Unexpected Exception while write events to file: " + e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtil.d("Events File OutputStream: " + e);
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    LogUtil.d("Events Object OutputStream: " + e);
                }
            }

        }
        // True only when writing and flushing succeeded; close errors after that are logged and
        // leave the result unchanged.
        return isSuccess;
    }
}
