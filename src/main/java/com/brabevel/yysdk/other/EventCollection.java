/*
 * Serializable, synchronized wrapper around an ArrayList of events that EventStorage writes to
 * disk and reads back as one object. A collection can be merged into another or filled from a
 * list.
 */
package com.brabevel.yysdk.other;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Events container
 */
public final class EventCollection<T> implements Serializable {

    /**
     * Must stay unchanged for collections already saved to disk to remain readable by Java
     * deserialization.
     */
    private static final long serialVersionUID = 20190926021L;
    final ArrayList<T> eventsList = new ArrayList();


    synchronized void add(EventCollection<T> eventCollection) {
        if (!eventCollection.eventsList.isEmpty()) {
            eventsList.addAll(eventCollection.eventsList);
        }

    }

    public synchronized void add(T t) {
        eventsList.add(t);

    }

    synchronized void add(List<T> events) {
        if (!events.isEmpty()) {
            eventsList.addAll(events);
        }

    }


    /**
     * Returns the backing list itself, not a copy, so callers see and change the same storage.
     */
    public synchronized ArrayList<T> getList() {
        return eventsList;
    }


    synchronized boolean isEmpty() {
        return eventsList.size() == 0;

    }

    synchronized int size() {
        return eventsList.size();
    }

    synchronized JSONArray toJsonArray() {
        JSONArray array = new JSONArray();
        for (int i = 0; i < eventsList.size(); ++i) {

        }
        return array;
    }
}
